/*
 * Profile editing screen. onCreate copies the session user's fields and builds the photo list.
 * Edits come back through onActivityResult from EditInfoActivity (nick, sign, school) or from the
 * album, camera and crop requests. The first value that differs sets modified and enables the
 * complete button. Saving, uploading, setting the avatar and deleting photos each run an
 * HttpAsyncTask only while the network is connected. Leaving with unsaved changes asks whether to
 * submit. onDestroy broadcasts a user-edit action once info was saved or the avatar changed.
 */
package com.dalvinix.core.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dialog.DatePickDialog;
import com.dalvinix.core.R;
import com.dalvinix.core.SysApplication;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.adapter.AvatarGridAdapter;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.utils.BroadCastUtils;
import com.dalvinix.core.utils.DateUtils;
import com.dalvinix.core.utils.DeviceInfoUtils;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.HttpAsyncTask;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.utils.Tool;
import com.dalvinix.core.view.ActionBar;
import com.dalvinix.core.view.PicGridView;
import com.dalvinix.core.view.UserHeadView;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 编辑用户信息
 */
public class UserInfoEditActivity extends BaseActivity implements View.OnClickListener {
	ActionBar titleBar;
	private UserHeadView userHead;

	LinearLayout addPhotoLayout;// 增加照片
	/**
	 * Index 0 holds a null placeholder whenever the list had fewer than 12 photos at load time.
	 */
	List<String> photos = new ArrayList<String>();
	AvatarGridAdapter photoAdapter;

	private LinearLayout nickLayout;
	private TextView nickText;
	private RelativeLayout ageLayout;
	TextView ageText;
	private RelativeLayout signLayout;
	private TextView signText;
	private LinearLayout schoolLayout;
	private TextView schoolText;
	private PicGridView photoGrid;
	private RelativeLayout.LayoutParams photoLayoutParams;

	int year;// 生日
	int month;
	int day;

	User user;
	Bundle params;

	String nickname;
	String avatarUrl;
	int maxPhotos;

	String name;
	String birthday;
	String birthdayText;
	String school;
	String sign;
	/**
	 * modified tracks unsaved edits, infoSaved a completed save, and avatarChanged an avatar
	 * update. The back handling and onDestroy read these flags.
	 */
	boolean modified = false;
	boolean avatarChanged = false;
	boolean infoSaved = false;

	/**
	 * Index 0 is the camera output and index 1 is the crop output; see the request cases below.
	 */
	List<Uri> photoUris;
	Uri cameraUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info_edit_layout);

		titleBar = (ActionBar) findViewById(R.id.user_edit_title_bar);
		userHead = (UserHeadView) findViewById(R.id.user_head);
		photoGrid = (PicGridView) findViewById(R.id.gridView);
		addPhotoLayout = (LinearLayout) findViewById(R.id.lLay_add);
		photoLayoutParams = (RelativeLayout.LayoutParams) addPhotoLayout.getLayoutParams();
		// Four square cells share the screen width minus 54 dp. Example: 360 dp at density 2 gives
		// (306 * 2) / 4 = 153 px, which also serves as the height and as the adapter's cell size.
		photoLayoutParams.width = (int) ((DeviceInfoUtils.getWidthDp(context) - 54) * DeviceInfoUtils.getDensity(context)) / 4;
		photoLayoutParams.height = photoLayoutParams.width;
		addPhotoLayout.setLayoutParams(photoLayoutParams);

		nickLayout = (LinearLayout) findViewById(R.id.rLay_nick);
		nickText = (TextView) findViewById(R.id.tv_nick);
		ageLayout = (RelativeLayout) findViewById(R.id.rLay_age);
		ageText = (TextView) findViewById(R.id.tv_age);
		signLayout = (RelativeLayout) findViewById(R.id.rLay_sign);
		signText = (TextView) findViewById(R.id.tv_sign);
		schoolLayout = (LinearLayout) findViewById(R.id.rLay_info_school);
		schoolText = (TextView) findViewById(R.id.tv_school);

		initViews();

		user = UserSession.getInstance().getUser();
		List<String> userPhotos = user.getPhotos();
		avatarUrl = user.getAvatar();
		params = new Bundle();

		// 更新默认的照片
		if (userPhotos != null && userPhotos.size() > 0) {
			for (String path : userPhotos) {
				if (path != null && path.equals(avatarUrl)) {
					photos.add(0, path);
				} else {
					photos.add(path);
				}
			}
		}

		// With fewer than 12 photos a null placeholder goes in front, so [b, a, c] becomes [null,
		// b, a, c].
		if (photos.size() < 12) {
			photos.add(0, null);
		}

		name = user.getName();
		nickText.setText(user.getName());

		// user.getBirthday() must be a numeric string, since Long.parseLong throws otherwise.
		// birthday and birthdayText start out equal.
		birthday = birthdayText = DateUtils.getDayString(Long.parseLong(user.getBirthday()));
		ageText.setText(birthdayText);

		school = user.getSchool();
		// "0" is treated as an unset school, and below as an unset sign, so the text view keeps
		// its layout default.
		if (!user.getSchool().equals("0"))
			schoolText.setText(user.getSchool());
		sign = user.getSign();
		if (!user.getSign().equals("0")) {
			signText.setText(user.getSign());
			signText.setVisibility(View.VISIBLE);
		}

		refreshHead();
		refreshPhotoGrid();

		titleBar.setLeftClickListener(this);
		titleBar.setRightClickListener(this);
		nickLayout.setOnClickListener(this);
		ageLayout.setOnClickListener(this);
		schoolLayout.setOnClickListener(this);
		signLayout.setOnClickListener(this);
		addPhotoLayout.setOnClickListener(addPhotoClickListener);
		photoGrid.setOnItemClickListener(photoItemClickListener);
	}

	@Override
	protected final void initViews() {
		titleBar.setLeftText(R.string.btn_return);
		titleBar.setRightText(R.string.btn_complete);
		titleBar.setRightEnabled(false);
		titleBar.setTitle(getString(R.string.tv_edit));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Unsaved edits consume the key and ask to submit. Once a save has happened, back
			// falls through to the default handling. With no edits the screen finishes and the key
			// is still passed on.
			if (modified && !infoSaved) {
				DialogHelper.showConfirmDialog(context, "您更新了数据，是否提交?",
						new UserInfoEditDialogCallback(this));
				return true;
			} else if (!modified) {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// 如果个人信息有变化，发广播修改本地个人信息
		if (infoSaved || avatarChanged) {
			BroadCastUtils.sendBroadCast(context, "android.intent.action.USER_EDIT_ACTION");
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request codes: 6 is album pick, 7 is camera, 8 is crop result, and 10, 11 and 12 are
		// sign, school and nick edits.
		case 6:// 本地相册
			// The picked photo is read from cameraUri and not from data. data is only checked for
			// being non-null.
			if (data != null) {
				uploadPhoto(cameraUri);
			}
			break;
		case 7:// 拍照，回调启动截图
			try {
				// An empty or unreadable photo file never starts the crop. Errors are only
				// printed.
				InputStream stream = new FileInputStream(photoUris.get(0).getPath());
				if (stream.available() > 0) {
					Tool.startPhotoZoom(this, photoUris);
				}
				stream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 8:// 截图完成，上传到服务器保存
			if (data != null) {
				// photoUris index 1 holds the crop output, while index 0 holds the camera's photo.
				uploadPhoto(photoUris.get(1));
			}
			break;
		case 12:// 修改昵称返回
			if (data != null) {
				// While nothing is modified, a null or unchanged result reverts to the session
				// value and keeps the complete button disabled. The first differing value sets
				// modified. After that, results are taken as they come.
				name = data.getStringExtra("param");
				if (!modified) {
					if (name == null || name.equals(user.getName())) {
						name = user.getName();
					} else {
						modified = true;
						titleBar.setRightEnabled(true);
					}
				}
				nickText.setText(name);
			}
			break;
		case 10:
			if (data != null) {
				// Same modified rule as the nick result, checked against the session sign.
				sign = data.getStringExtra("param");
				if (!modified) {
					if (sign == null || sign.equals(user.getSign())) {
						sign = user.getSign();
					} else {
						modified = true;
						titleBar.setRightEnabled(true);
					}
				}
				signText.setText(sign);
				signText.setVisibility(View.VISIBLE);
			}
			break;
		case 11:
			if (data != null) {
				// Same modified rule, checked against the session school.
				school = data.getStringExtra("param");
				if (!modified) {
					if (school == null || school.equals(user.getSchool())) {
						school = user.getSchool();
					} else {
						modified = true;
						titleBar.setRightEnabled(true);
					}
				}
				schoolText.setText(school);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_layout_back:
			// Unlike the back key, this does nothing when edits were already saved.
			if (modified && !infoSaved) {
				DialogHelper.showConfirmDialog(context, "您更新了数据，是否提交?", new UserInfoEditCallback(this));
			} else if (!modified) {
				finish();
			}
			break;
		case R.id.right_layout_view:
			saveUserInfo();
			break;
		case R.id.rLay_nick:
			// One params bundle is reused for every editor. "param" names the field and "info"
			// carries the current text. The request codes 12, 10 and 11 must match the cases in
			// onActivityResult.
			params.putString("param", "nick");
			params.putString("info", nickText.getText().toString());
			SysApplication.startActivityForResult(context, EditInfoActivity.class, 12, params, "params");
			break;
		case R.id.rLay_age:
			// Expects three dash-separated numbers. Example: "1990-05-20" gives year 1990, month 4
			// (Calendar months start at 0) and day 20. Any other shape starts the picker at
			// today's date.
			String[] temps = ageText.getText().toString().split("-");
			if (temps.length == 3) {
				year = Integer.parseInt(temps[0]);
				month = Integer.parseInt(temps[1]) - 1;
				day = Integer.parseInt(temps[2]);
			} else {
				Calendar calendar = Calendar.getInstance();
				year = calendar.get(Calendar.YEAR);
				month = calendar.get(Calendar.MONTH);
				day = calendar.get(Calendar.DAY_OF_MONTH);
			}
			new DatePickDialog(this, new BirthdaySetListener(this), year, month, day).show();

			break;
		case R.id.rLay_sign:
			params.putString("param", "sign");
			if (signText.getText().toString() != null)
				params.putString("info", signText.getText().toString());
			SysApplication.startActivityForResult(context, EditInfoActivity.class, 10, params, "params");
			break;
		case R.id.rLay_info_school:
			params.putString("param", "school");
			if (schoolText.getText().toString() != null)
				params.putString("info", schoolText.getText().toString());
			SysApplication.startActivityForResult(context, EditInfoActivity.class, 11, params, "params");
			break;

		default:
			break;
		}
	}

	/**
	 * These listeners are created at field initialisation and hold this activity.
	 */
	private View.OnClickListener addPhotoClickListener = new AvatarClickListener(this);
	private AdapterView.OnItemClickListener photoItemClickListener = new PhotoItemClickListener(this);

	final void refreshHead() {
		userHead.setUser(UserSession.getInstance().getUser().getUid(), UserSession.getInstance().getUser().getAvatartime());
	}

	public final void refreshPhotoGrid() {
		// A non-null first item means the list has no placeholder, so the separate add cell is
		// hidden.
		if (photos.get(0) != null) {
			addPhotoLayout.setVisibility(View.GONE);
		} else {
			addPhotoLayout.setVisibility(View.VISIBLE);
		}
		// The adapter is created once with photos and the cell width; later calls only notify it
		// that photos changed.
		if (photoAdapter == null) {
			photoAdapter = new AvatarGridAdapter(context, photos, photoLayoutParams.width);
			photoGrid.setAdapter(photoAdapter);
		} else {
			photoAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Keeps the first two slots and inserts new photos at index 2. Example: [null, b] becomes
	 * [null, b, n]; [null, b, a] becomes [null, b, n, a]. At 12 items index 0 is dropped and the
	 * new photo goes to index 1, so the size stays 12. Larger lists are left unchanged.
	 */
	public final void addPhoto(String newPhoto) {
		if (photos.size() <= 2) {
			photos.add(newPhoto);
		} else if (photos.size() < 12) {
			photos.add(2, newPhoto);
		} else if (photos.size() == 12) {
			photos.remove(0);
			photos.add(1, newPhoto);
		}
	}

	/**
	 * With no connection only a toast is shown; the save task result is handled by
	 * UserInfoEditTask.
	 */
	public final void saveUserInfo() {
		if (DeviceInfoUtils.isConnect(context)) {
			executeHttpTask(new HttpAsyncTask(context, new UserInfoEditTask(this)));
		} else {
			ToastUtils.show(context, getString(R.string.net_none));
		}
	}

	private void uploadPhoto(Uri path) {
		// A null Uri is ignored silently, without a toast.
		if (path != null) {
			if (DeviceInfoUtils.isConnect(context)) {
				executeHttpTask(new HttpAsyncTask(context, new UploadAvatarTask(this, path)));
			} else {
				ToastUtils.show(context, getString(R.string.net_none));
			}
		}
	}

	void setAvatar() {
		if (DeviceInfoUtils.isConnect(context)) {
			executeHttpTask(new HttpAsyncTask(context, new SaveSettingTask(this)));
		} else {
			ToastUtils.show(context, getString(R.string.net_none));
		}
	}

	void deletePhoto() {
		if (DeviceInfoUtils.isConnect(context)) {
			executeHttpTask(new HttpAsyncTask(context, new DeletePhotoTask(this)));
		} else {
			ToastUtils.show(context, getString(R.string.net_none));
		}
	}
}
