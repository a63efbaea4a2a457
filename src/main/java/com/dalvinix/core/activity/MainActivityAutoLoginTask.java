/*
 * Decides where the app goes at startup once location and network state are known. It opens the
 * profile-completion screen if the user lacks an avatar or a name, and the main interface
 * otherwise.
 */
package com.dalvinix.core.activity;

import android.content.Intent;

import com.dalvinix.core.SysApplication;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.media.LocationHelper;
import com.dalvinix.core.utils.LogUtils;
import com.dalvinix.core.utils.Tool;

final class MainActivityAutoLoginTask implements Runnable {

    final MainActivity activity;

    /**
     * Counts the delayed re-posts made so far; it starts at 0 in the constructor.
     */
    int retryCount;

    MainActivityAutoLoginTask(MainActivity activity) {
        this.activity = activity;
        this.retryCount = 0;
    }

    @Override
    public void run() {
        // While location is unknown or networkAvailable is still null, the splash runnable is
        // re-posted one second later. Example: if location is never found, runs 1 to 5 raise
        // retryCount to 5, and the sixth run proceeds anyway.
        if (retryCount < 5 && (!LocationHelper.getInstance().isLocated() || activity.networkAvailable == null)) {
            retryCount += 1;
            activity.handler.postDelayed(activity.splashRunnable, 1000);
        } else {
            LogUtils.i(activity.className, "autoLogin time = " + (System.currentTimeMillis() - activity.startTime));
            if (Tool.isEmpty(UserSession.getInstance().getCurrentUser().getAvatar())
                    || Tool.isEmpty(UserSession.getInstance().getCurrentUser().getName())) {
                SysApplication.startActivity(activity.context, UserInfoPerfectActivity.class, true);
            } else {
                Intent intent = new Intent(activity.context, AppInterfaceActivity.class);
                // This is an identity check against Boolean.TRUE, so null or false sends false;
                // autoboxed true from the handler is Boolean.TRUE.
                intent.putExtra("updateUser", activity.networkAvailable == Boolean.TRUE);
                SysApplication.startActivity(activity.context, intent, true);
            }

        }
    }

}
