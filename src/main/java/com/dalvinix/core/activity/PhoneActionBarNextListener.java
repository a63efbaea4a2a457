/*
 * Handles the next tap on the phone entry screen. Only when validatePhone passes does it bundle
 * the activity's mobileInfo, phone and from values, open the captcha entry screen with them and
 * finish the current activity; a failed check does nothing here.
 */
package com.dalvinix.core.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dalvinix.core.SysApplication;

final class PhoneActionBarNextListener implements View.OnClickListener {
    final EnterTelNumberActivity activity;

    PhoneActionBarNextListener(EnterTelNumberActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.validatePhone()) {
            Bundle bundle = new Bundle();
            bundle.putString("mobileInfo", this.activity.mobileInfo);
            bundle.putString("phoneNum", this.activity.phone);
            bundle.putString("from", this.activity.from);
            SysApplication.startActivity(this.activity.context, EnterCaptchaActivity.class,bundle);
            SysApplication.finishActivity((Activity) this.activity.context);
        }
    }
}
