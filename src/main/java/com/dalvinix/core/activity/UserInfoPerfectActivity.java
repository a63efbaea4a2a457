/*
 * Lets a user complete nickname, gender, birthday and avatar. onCreate fills the form from the
 * intent: a "local" login loads the stored small avatar, and a "third" login prefills nickname,
 * gender, birthday and a large avatar URL. A new avatar arrives through onActivityResult from the
 * gallery or from the camera then the crop. It is scaled, rounded, shown and uploaded at once by
 * UserInfoPerfectTask. checkInput normalises and validates the form fields, and submitProfile
 * packs them into submitParams for UserInfoPerfectSubmitTask.
 */
package com.dalvinix.core.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.dialog.DatePickDialog;
import com.android.dialog.DialogBuilder;
import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.api.UserApi2;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.utils.DeviceInfoUtils;
import com.dalvinix.core.utils.Http;
import com.dalvinix.core.utils.HttpAsyncTask;
import com.dalvinix.core.utils.PhotoUtils;
import com.dalvinix.core.utils.RegexVerify;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.utils.Tool;
import com.dalvinix.core.view.ActionBar;
import com.dalvinix.core.view.UserHeadView;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.List;

public class UserInfoPerfectActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Rounded avatar currently shown in headView; onDestroy recycles it if it is still live.
     */
    Bitmap headBitmap = null;
    UserList userList = null;
    UserSession accountManager = null;
    UserApi2 imageLoader = null;
    private Bundle intentExtras = null;
    /**
     * Set by checkInput from the birthday text through Tool.getTime, and sent as a string by
     * submitProfile.
     */
    long birthdayTime;
    /**
     * Created on the first submitProfile call and then reused, so keys from an earlier submit,
     * such as avatarUrl, stay in it on later submits.
     */
    Bundle submitParams = null;
    String thirdLargeAvatar = "";
    /**
     * Defaults to "local" and is replaced by the "login" extra; only "local" and "third" get their
     * own handling in onCreate.
     */
    private String loginType = "local";
    /**
     * Set once an avatar is shown; onDestroy then clears the headView drawable callback before
     * recycling.
     */
    boolean headChanged = false;
    String headPath = null;
    boolean firstLaunch = true;

    private UserHeadView headView;
    private EditText nickEdit;
    private RadioButton maleRadio;
    private RadioButton femaleRadio;
    TextView birthdayText;
    private ActionBar actionBar;
    String nickname;
    String gender;
    String birthday;
    /**
     * Date picker state; birthMonth is zero-based like Calendar months, which is why onClick
     * subtracts one from the parsed month.
     */
    int birthYear;
    int birthMonth;
    int birthDay;
    private DatePickDialog birthdayDialog = null;
    String thirdUnbind;
    /**
     * Cases 7 and 8 of onActivityResult need the camera output at index 0 and the crop target at
     * index 1.
     */
    List<Uri> photoUris;
    Uri cameraUri;
    boolean pendingFlag = false;
    boolean busyFlag = false;
    Handler uiHandler = new UploadHandler(this);
    Runnable delayedTask = new UploadCheckRunnable(this);
    Handler hintHandler = new UserInfoPerfectHandler(this);
    int spareInt;

    /**
     * Takes the path of a chosen or cropped image, decodes it at the head size, rounds it, shows
     * it and starts the avatar upload. A null Uri is ignored.
     */
    private void handleHeadPhoto(Uri path) {
        if (path != null) {
            try {
                this.headPath = path.getPath();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The same dimension is passed for width and height, so the decode targets a square.
            this.headBitmap = PhotoUtils.getSuitableBitmap(this.getResources().getDimensionPixelSize(R.dimen.user_perfect_info_head_width), getResources().getDimensionPixelSize(R.dimen.user_perfect_info_head_width), this.headPath,false);
            this.headBitmap = PhotoUtils.toRoundBitmap(this.headBitmap);
            this.headView.setImageDrawable(new BitmapDrawable(this.getResources(), this.headBitmap));
            PhotoUtils.delLocalFile();
            this.headChanged = true;
            // 提交头像
            if (DeviceInfoUtils.isConnect(context)) {
                // Without a connection the new avatar still shows and headChanged stays true; only
                // the upload is skipped.
                executeHttpTask(new HttpAsyncTask(context, new UserInfoPerfectTask(this)));
            } else {
                ToastUtils.show(context, getString(R.string.net_none));
            }
        }

    }


    private void loadAvatar(String url) {
        UserHeadView view = this.headView;
        AvatarLoadListener callback = new AvatarLoadListener(this);
        view.loadImage(url, callback);
    }

    /**
     * Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so the default is today's day
     * and zero-based month, twenty years back.
     */
    private void setDefaultBirthday() {
        Calendar calendar = Calendar.getInstance();
        this.birthYear = calendar.get(1) - 20;
        this.birthMonth = calendar.get(2);
        this.birthDay = calendar.get(5);
    }

    /**
     * Clears firstLaunch once the gender question is asked, so it is asked once.
     */
    final void resetGenderChoice() {
        this.firstLaunch = false;
    }

    /**
     * Drops the reference to headBitmap without recycling it, when the avatar failed to load.
     */
    final void onAvatarLoadFailed() {
        this.headBitmap = null;
    }

    /**
     * Marks the avatar as changed once the loaded avatar shows.
     */
    final void onAvatarLoaded() {
        this.headChanged = true;
    }

    /**
     * Sends the fields that checkInput has set and runs the submit task. The avatar URL and a
     * fresh avatar time are added only for a "third" login whose URL contains "http:" and whose
     * stored avatar is "0" or empty.
     */
    public final void submitProfile() {
        if (this.submitParams == null) {
            this.submitParams = new Bundle();
        }

        this.submitParams.putString("name", this.nickname);
        this.submitParams.putString("birthday", String.valueOf(this.birthdayTime));
        this.submitParams.putString("gender", this.gender);
        // The test looks for "http:" as written, so a URL beginning with "https:" does not match.
        if (this.loginType.equals("third") && this.thirdLargeAvatar.contains("http:") && (UserSession.getInstance().getUser().getAvatar().equals("0") || UserSession.getInstance().getUser().getAvatar().equals(""))) {
            this.submitParams.putString("avatarUrl", Http.encode(this.thirdLargeAvatar));
            String time = Tool.getTime();
            this.submitParams.putString("avatartime", time);
        }

        this.executeHttpTask(new HttpAsyncTask(this.context, new UserInfoPerfectSubmitTask(this)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.user_perfect_info_layout);
        this.accountManager = UserSession.getInstance();
        this.imageLoader = UserApi2.getInstance();
        this.headView = (UserHeadView) this.findViewById(R.id.user_head);
        this.nickEdit = (EditText) this.findViewById(R.id.et_nick);
        this.birthdayText = (TextView) this.findViewById(R.id.et_birthday);
        this.actionBar = (ActionBar) this.findViewById(R.id.user_perfect_bar);
        this.maleRadio = (RadioButton) this.findViewById(R.id.rb_male);
        this.femaleRadio = (RadioButton) this.findViewById(R.id.rb_female);
        this.headView.setImageResource(R.drawable.img_head_bg);
        // Without extras, loginType stays "local", but no avatar is loaded and no fields are
        // prefilled.
        this.intentExtras = this.getIntent().getExtras();
        if (this.intentExtras != null) {
            this.loginType = this.intentExtras.getString("login");
            if (this.loginType.equals("local")) {
                // The stored small avatar is loaded only for a uid other than "0" with a non-empty
                // avatar field.
                if (!UserSession.getInstance().getUser().getUid().equals("0") && !Tool.isEmpty(UserSession.getInstance().getUser().getAvatar())) {
                    String smallAvatar = Tool.getSmallAvatar(UserSession.getInstance().getUser().getUid(), UserSession.getInstance().getUser().getAvatartime());
                    this.loadAvatar(smallAvatar);
                }
            } else {
                if (this.loginType.equals("third")) {
                    this.nickname = this.intentExtras.getString("third_nick");
                    this.gender = this.intentExtras.getString("third_gender");
                    this.thirdLargeAvatar = this.intentExtras.getString("third_large_avatar");
                    this.thirdUnbind = this.intentExtras.getString("third_unbind");
                    if (this.intentExtras.getString("birthday") != null) {
                        this.birthday = this.intentExtras.getString("birthday");
                        // Dashes are stripped only to test for emptiness; a birthday made of
                        // dashes alone is kept in this.birthday but not shown in the label.
                        String digits = this.birthday.replaceAll("-", "");
                        if (!digits.equals("")) {
                            this.birthdayText.setText(this.birthday);
                        }
                    }

                    this.nickEdit.setText(this.nickname);
                    // "1" or "m" checks male, and "2" or "f" checks female; any other value leaves
                    // both radios unchecked.
                    if (!this.gender.equals("1") && !this.gender.equals("m")) {
                        if (this.gender.equals("2") || this.gender.equals("f")) {
                            this.femaleRadio.setChecked(true);
                        }
                    } else {
                        this.maleRadio.setChecked(true);
                    }

                    this.loadAvatar(this.thirdLargeAvatar);
                }
            }
        }

        this.headView.setOnClickListener(this);
        this.birthdayText.setOnClickListener(this);
        this.initViews();
    }

    /**
     * Reads the form into gender, nickname and birthday, shows a toast for each failure and
     * returns false on any failure. Male checked gives "1"; anything else gives "0", even when
     * neither radio is checked. The birthday is tested only after the nickname passes, and
     * birthdayTime is set only when the date passes checkDate.
     */
    public final boolean checkInput() {
        boolean result = true;
        if (this.maleRadio.isChecked()) {
            this.gender = "1";
        } else {
            this.gender = "0";
        }

        this.nickname = this.nickEdit.getText().toString().trim();
        this.birthday = this.birthdayText.getText().toString();

        if(!Tool.isEmpty(this.nickname)) {
            // A true result from checkString rejects the nickname.
            if(RegexVerify.checkString(this.nickname)) {
                ToastUtils.show(this.context, this.getString(R.string.hint_test_nick_special));
                result = false;
            }

            String withoutSpaces = this.nickname.replaceAll(" ", "");
            if(withoutSpaces.equals("")) {
                ToastUtils.show(this.context, this.getString(R.string.hint_test_nick_null));
                result = false;
            }
        } else {
            ToastUtils.show(this.context, this.getString(R.string.hint_test_nick_null));
            result = false;
        }

        if(result) {
            if(!TextUtils.isEmpty(this.birthday)) {
                if(!RegexVerify.checkDate(this.birthday)) {
                    ToastUtils.show(this.context, this.getString(R.string.hint_test_age));
                    result = false;
                } else {
                    this.birthdayTime = Tool.getTime(this.birthday);
                }
            } else {
                ToastUtils.show(this.context, this.getString(R.string.hint_test_age_null));
                result = false;
            }
        }

        return result;
    }

    @Override
    protected final void initViews() {
        this.actionBar.setLeftText(R.string.btn_return);
        this.actionBar.setRightText(R.string.btn_complete);
        this.actionBar.setTitle(this.getString(R.string.tv_perfect_info));
        this.actionBar.setLeftClickListener(new UserInfoPerfectBackListener(this));
        this.actionBar.setRightClickListener(new UserInfoPerfectSubmitListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 6 is the gallery pick, 7 the camera result (which goes on to cropping),
        // and 8 the crop result, which is read from photoUris index 1.
        switch (requestCode) {
            // The gallery result is handled through cameraUri, not through the returned intent,
            // which is only tested for null.
            case 6:
                if (data != null) {
                    this.handleHeadPhoto(this.cameraUri);
                }

                return;
            case 7:
                try {
                    InputStream stream = new FileInputStream(this.photoUris.get(0).getPath());
                    // Cropping starts only when the photo file is non-empty. Errors are printed
                    // and otherwise swallowed.
                    if (stream.available() > 0) {
                        Tool.startPhotoZoom(this, this.photoUris);
                    }

                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;
            case 8:
                if (data != null) {
                    try {
                        Uri croppedUri = this.photoUris.get(1);
                        this.handleHeadPhoto(croppedUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                return;
        }

    }

    /**
     * For the birthday label, text of three dash-separated parts A-B-C seeds the picker with year
     * A, month B minus one and day C, so a middle part of 07 gives month 6. Any other shape, or no
     * birthday, falls back to the default.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_birthday:
                if (this.birthday != null) {
                    String[] parts = this.birthday.split("-");
                    if (parts.length == 3) {
                        this.birthYear = Integer.parseInt(parts[0]);
                        this.birthMonth = Integer.parseInt(parts[1]);
                        // month is zero-based in the picker
                        this.birthMonth = this.birthMonth - 1;
                        this.birthDay = Integer.parseInt(parts[2]);
                    } else {
                        this.setDefaultBirthday();
                    }
                } else {
                    this.setDefaultBirthday();
                }

                // The dialog is built once with the first values, and later clicks reuse it, so
                // values recomputed above are not passed to it again.
                if (this.birthdayDialog == null) {
                    this.birthdayDialog = new DatePickDialog(this, new BirthdayPickListener(this), this.birthYear, this.birthMonth, this.birthDay);
                }

                this.birthdayDialog.show();
                return;
            // The avatar dialog offers a camera item and an album item; AvatarPickDialogListener
            // receives the choice.
            case R.id.user_head:
                (new DialogBuilder(this.context)).setTitle("提示").setItems(new String[]{"拍照获取", "相册获取"}, new AvatarPickDialogListener(this)).show();
                return;
            default:
                return;
        }
    }

    /**
     * Recycles headBitmap only while it is still live. When the avatar was changed, the headView
     * drawable's callback is cleared first, then the bitmap is recycled and garbage collection is
     * requested.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.headBitmap != null && !this.headBitmap.isRecycled()) {
            if (this.headChanged) {
                BitmapDrawable drawable = (BitmapDrawable) this.headView.getDrawable();
                if (drawable != null) {
                    drawable.setCallback(null);
                }
            }

            this.headBitmap.recycle();
            this.headBitmap = null;
        }

        System.gc();
    }


}
