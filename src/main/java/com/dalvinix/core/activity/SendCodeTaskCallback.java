/*
 * Requests an SMS verification code for the owner's phone number. before starts the owner's
 * countdown thread and shows a hint containing the number. run sends the request with type "1" for
 * the password-recovery flow and "0" otherwise, then stores the response in result. after reads
 * that result to pick a toast, so it depends on run having completed and assigned result.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;

import com.dalvinix.core.R;
import com.dalvinix.core.api.UserApi2;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.utils.Task;
import com.dalvinix.core.utils.ToastUtils;

final class SendCodeTaskCallback extends Task {
  private UserList result;

  final EnterCaptchaActivity owner;

  SendCodeTaskCallback(EnterCaptchaActivity owner) {this.owner = owner;}

  /* (non-Javadoc)
   * @see com.dalvinix.core.utils.Task#after(java.lang.String)
   */
  public final @Override void after(String msg) {
    // Code 0 is success. Code 10002 shows the server message, stops the countdown and schedules
    // FinishActivityRunnable after 800 ms. Any other code only shows the message.
    if (result.getCode() == 0) {
      ToastUtils.show(owner.context, R.string.hint_code_success);
    } else if (result.getCode() == 10002) {
      ToastUtils.show(owner.context, msg);
      owner.counting = false;
      owner.handler.postDelayed(new FinishActivityRunnable(SendCodeTaskCallback.this),
          800L);
    } else {
      ToastUtils.show(owner.context, msg);
    }
  }

  /* (non-Javadoc)
   * @see com.dalvinix.core.utils.Task#before()
   */
  public final @Override void before() {
    new Thread(owner.countdownTask).start();
    owner.tipView.setText(owner.getString(R.string.tv_hint_code_before)
        + owner.phoneNum
        + owner.getString(R.string.tv_hint_code_after));
  }

  /* (non-Javadoc)
   * @see com.dalvinix.core.utils.Task#run(android.os.Bundle[])
   */
  public final @Override String run(Bundle... args) {
    // mobileInfo may be null; the null check comes before the string comparison.
    if (owner.mobileInfo != null && owner.mobileInfo.equals("findPwd")) {
      // sendVerifyCode
      result = (UserList) UserApi2.getInstance().sendVerifyCode(
          owner.phoneNum,
          "1");
    } else {
      // sendVerifyCode
      result = (UserList) UserApi2.getInstance().sendVerifyCode(
          owner.phoneNum,
          "0");
    }

    // 保存返回的uid (绑定手机号时仍为已登录的帐号)
    if (!result.isEmpty() && !"unbind".equals(owner.mobileInfo)) {
      owner.session.setUid(result.first().getUid());
    }

    // The server message returned here becomes the msg argument passed to after.
    return result.getMessage();
  }
}
