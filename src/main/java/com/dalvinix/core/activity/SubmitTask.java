/*
 * Submits the entered code from SubmitClickListener's activity. In the "findPwd" flow it verifies
 * the code; otherwise it registers an account or binds a phone number. before shows a progress
 * dialog, run calls the API in one of two ways, and after acts on the result code and then closes
 * the dialog. All state passes through the activity's fields: mobileInfo, phoneNum, code, pwd,
 * session and counting.
 */
package com.dalvinix.core.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dalvinix.core.R;
import com.dalvinix.core.SysApplication;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.api.UserApi2;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.task.MessageFetchTask;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.Task;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.utils.Tool;

final class SubmitTask extends Task {
  private UserList result;

  final SubmitClickListener outer;

  SubmitTask(SubmitClickListener outer) {this.outer = outer;}

  /* (non-Javadoc)
   * @see com.dalvinix.core.utils.Task#after(java.lang.String)
   */
  public final @Override void after(String msg) {
    super.after(msg);

    // On success there are three paths. findPwd opens the reset screen, finishes this one and
    // fetches messages. A non-null mobileInfo means binding: it saves the cellphone, opens
    // FindFriends or the main screen, and finishes all activities. A null mobileInfo means
    // registration: it opens the profile-completion screen and fetches messages.
    if (result.getCode() == 0) {
      if (outer.activity.mobileInfo != null
          && outer.activity.mobileInfo.equals("findPwd")) {
        // 跳转设置密码页面
        SysApplication.startActivity(outer.activity.context,
            ResetPasswordActivity.class, false);
        SysApplication.finishActivity((Activity) outer.activity.context);
        MessageFetchTask.create().execute();
      } else {
        if (result.first() != null) {
          // Saves the uid currently held in UserSession, together with the already hashed pwd.
          outer.activity.session.saveLogin(
              UserSession.getInstance().getUid(),
              outer.activity.pwd,
              result.first());
        }

        if (outer.activity.mobileInfo != null) {
          // 绑定电话号码
          ToastUtils.show(outer.activity.context,
              R.string.hint_phone_bind_success);
          outer.activity.session.setCellphone(outer.activity.phoneNum);
          // 页面跳转
          if ("Findfriends".equals(outer.activity.from)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromRecommend", true);
            SysApplication.startActivity(outer.activity.context,
                FindFriendsActivity.class, bundle);
          } else {
            SysApplication.startActivity(outer.activity.context,
                AppInterfaceActivity.class, true);
          }

          SysApplication.finishAll();
        } else {
          ToastUtils.show(outer.activity.context, R.string.hint_success);
          SysApplication.startActivity(outer.activity.context,
              UserInfoPerfectActivity.class, true);
          MessageFetchTask.create().execute();
        }
      }
      // The countdown flag is cleared on every success path.
      outer.activity.counting = false;
    } else {
      ToastUtils.show(outer.activity.context, msg);
    }
    // The progress dialog is closed after both success and failure.
    DialogHelper.closeProgress();
  }

  /* (non-Javadoc)
   * @see com.dalvinix.core.utils.Task#before()
   */
  public final @Override void before() {
    DialogHelper.showProgress(outer.activity.context,
        outer.activity.getString(R.string.tx_wait));
  }


  /* (non-Javadoc)
   * @see com.dalvinix.core.utils.Task#run(android.os.Bundle[])
   */
  public final @Override String run(Bundle... args) {
    if (outer.activity.mobileInfo != null
        && outer.activity.mobileInfo.equals("findPwd")) {
      // verifyCode
      result = (UserList) UserApi2.getInstance().verifyCode(
          outer.activity.phoneNum,
          outer.activity.code);
    } else {
      // register
      outer.activity.pwd = Tool.md5(outer.activity.pwd);
      Bundle bundle = new Bundle();
      bundle.putString("cellphone", outer.activity.phoneNum);
      bundle.putString("password", outer.activity.pwd);
      bundle.putString("verifycode", outer.activity.code);
      if (outer.activity.mobileInfo != null) {
        // mid, the logged-in user's uid, is sent only when binding a phone, that is when
        // mobileInfo is non-null.
        bundle.putString("mid", UserSession.getInstance().getUser().getUid());
      }
      result = (UserList) UserApi2.getInstance().register(bundle);
    }

    // This message becomes the msg argument passed to after.
    return result.getMessage();
  }
}
