package com.dalvinix.core.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.SysApplication;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.cache.MessageDBOperator;
import com.dalvinix.core.friend.ContactFragment;
import com.dalvinix.core.friend.MessageListFragment;
import com.dalvinix.core.friend.MyselfFragment;
import com.dalvinix.core.friend.NearbyFragment;
import com.dalvinix.core.im.messaging.NotificationHelper;
import com.dalvinix.core.im.service.IMCoreService;
import com.dalvinix.core.media.WishCache;
import com.dalvinix.core.model.NearbyFilter;
import com.dalvinix.core.model.im.MessageContentType;
import com.dalvinix.core.model.im.MessageStatus;
import com.dalvinix.core.model.im.SystemUpgradeMessage;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.utils.Tool;
import com.dalvinix.core.utils.Utils;
import com.dalvinix.core.view.UserHeadView;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.FileInputStream;
import java.util.List;

public class AppInterfaceActivity extends BaseActivity implements View.OnClickListener {
	View[] tabs;
	private Button publishButton;
	UserHeadView userHead;
	private TextView messageNumView;
	private TextView contactNumView;
	private int currentTab;
	private long lastBackPressTime;
	private long lastNearbyClickTime;
	private long lastMessageClickTime;
	private long lastContactClickTime;
	NearbyFragment nearbyFragment = null;
	private MessageListFragment messageFragment = null;
	ContactFragment contactFragment = null;
	private MyselfFragment myselfFragment = null;
	private BroadcastReceiver updateReceiver = new MessageUpdateReceiver(this);
	
	private void switchTab(int oldTab, int newTab) {
		tabs[oldTab].setSelected(false);
		// Index order in tabs is 0 nearby, 1 message, 2 contact, 3 myself, matching the array
		// built in onCreate; both indexes must be in 0..3.
		tabs[newTab].setSelected(true);
		// Fragments are created lazily on first visit and afterwards only hidden and shown, so
		// each keeps its state across tab switches.
		FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
		switch (oldTab) {
		case 0:
			if (nearbyFragment != null)localFragmentTransaction.hide(nearbyFragment);
			break;
		case 1:
			if (messageFragment != null)localFragmentTransaction.hide(messageFragment);
			break;
		case 2:
			if (contactFragment != null)localFragmentTransaction.hide(contactFragment);
			break;
		case 3:
			if (myselfFragment != null)localFragmentTransaction.hide(myselfFragment);
			break;
		}
		switch (newTab) {
		case 0:
			if (nearbyFragment == null) {
				nearbyFragment = new NearbyFragment();
				localFragmentTransaction.add(R.id.content_layout, nearbyFragment, "nearby");
			}
			localFragmentTransaction.show(nearbyFragment);
			break;
		case 1:
			if (messageFragment == null) {
				messageFragment = new MessageListFragment();
				localFragmentTransaction.add(R.id.content_layout, messageFragment, "message");
			}
			localFragmentTransaction.show(messageFragment);
			break;
		case 2:
			if (contactFragment == null) {
				contactFragment = new ContactFragment();
				localFragmentTransaction.add(R.id.content_layout, contactFragment, "contact");
			}
			localFragmentTransaction.show(contactFragment);
			break;
		case 3:
			if (myselfFragment == null) {
				myselfFragment = new MyselfFragment();
				localFragmentTransaction.add(R.id.content_layout, myselfFragment, "myself");
			}
			localFragmentTransaction.show(myselfFragment);
		}
		// Allowing state loss lets a tab switch triggered after onSaveInstanceState (for example
		// from onNewIntent) commit without throwing.
		localFragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * A NEW_MESSAGE intent jumps to the message tab by simulating a click, so the same path as a
	 * user tap runs, including the double-tap check.
	 */
	private void handleIntent(Intent intent) {
		if (intent != null) {
			if ("android.intent.action.NEW_MESSAGE".equals(intent.getAction())) {
				if (tabs[1] != null) {
					tabs[1].performClick();
				}
			}
		}
	}

	/**
	 * Push registration must happen once per app, so this matches both our pid and the package
	 * name; a secondary process has a different process name and returns false.
	 */
	private boolean isMainProcess() {
		List<ActivityManager.RunningAppProcessInfo> localList = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
		String str = getPackageName();
		int localPid = android.os.Process.myPid();
		for(ActivityManager.RunningAppProcessInfo localRunningAppProcessInfo:localList) {
			if (localRunningAppProcessInfo.pid == localPid && str.equals(localRunningAppProcessInfo.processName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The message badge shows the group count from the database; zero or less hides it entirely
	 * rather than showing "0".
	 */
	final void updateMessageBadge() {
		int unreadCount = MessageDBOperator.getInstance().getTotalGroupCount();
		if (unreadCount > 0) {
			this.messageNumView.setText(String.valueOf(unreadCount));
			this.messageNumView.setVisibility(View.VISIBLE);
		} else {
			this.messageNumView.setVisibility(View.GONE);
		}
	}
	
    final void updateContactBadge() {
        int unreadCount = MessageDBOperator.getInstance().getUnreadTotal();
        if (unreadCount > 0) {
            this.contactNumView.setText(String.valueOf(unreadCount));
            this.contactNumView.setVisibility(View.VISIBLE);
        } else {
            this.contactNumView.setVisibility(View.GONE);
        }
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Request codes 0 and 1 with result 1 carry a JSON filter for the nearby list; these
		// assume nearbyFragment already exists, which onCreate guarantees.
		if (requestCode == 0 && resultCode == 1) {
			NearbyFilter localNearbyFilter3 = Utils.parse(intent.getStringExtra("filter"), NearbyFilter.class);
			nearbyFragment.setPrimaryFilter(localNearbyFilter3);
		} else if (requestCode == 1 && resultCode == 1) {
			NearbyFilter localNearbyFilter2 = Utils.parse(intent.getStringExtra("filter"), NearbyFilter.class);
			nearbyFragment.setSecondaryFilter(localNearbyFilter2);
		} else {
			// Codes 6 to 8 are photo flows driven by myselfFragment, so they only work after the
			// myself tab has been opened at least once.
			switch (requestCode) {
			case 6:
				if (intent != null) {
					myselfFragment.uploadPhoto(myselfFragment.getPhotoUri());
				}
				break;
			case 7:
				try {
					// The file is opened only to check it is non-empty before cropping; an
					// unreadable or missing file is caught and cropping is skipped.
					FileInputStream localFileInputStream = new FileInputStream(((Uri) myselfFragment.getPhotoUris().get(0)).getPath());
					if (localFileInputStream.available() > 0) {
						Tool.startPhotoZoom(this, myselfFragment.getPhotoUris());
					}
					localFileInputStream.close();
				} catch (Exception localException1) {
					localException1.printStackTrace();
				}
				break;
			case 8:
				if (intent != null) {
					try {
						Object localObject = myselfFragment;
						((MyselfFragment) localObject).uploadPhoto((Uri) myselfFragment.getPhotoUris().get(1));
					} catch (Exception localException2) {
						localException2.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		Intent localIntent;
		// When the offline dialog is up, back dismisses it and logs out, then still falls through
		// to the double-press exit check below.
		if (DialogHelper.offLineIsShow()) {
			DialogHelper.getOffLineDialog().dismiss();
			SysApplication.logout();
		} 
		// Two presses within 2000 ms send the user to the home screen instead of finishing, so
		// this activity stays alive; the time is reset to 0 so a third press starts over.
		if (SystemClock.elapsedRealtime() - this.lastBackPressTime < 2000L) {
			lastBackPressTime = 0L;
			localIntent = new Intent("android.intent.action.MAIN");
			localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			localIntent.addCategory("android.intent.category.HOME");
			startActivity(localIntent);
		} else {
			ToastUtils.show(this.context, "再按一次退出找你玩");
			lastBackPressTime = SystemClock.elapsedRealtime();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nearby_tab:
			// Tapping a tab that is not current switches to it; tapping the current tab twice
			// within 400 ms triggers its secondary action instead.
			if (currentTab != 0) {
				switchTab(currentTab, 0);
				currentTab = 0;
			} else if (SystemClock.elapsedRealtime() - lastNearbyClickTime < 400L) {
				nearbyFragment.refreshCurrentList();
			} else {
				lastNearbyClickTime = SystemClock.elapsedRealtime();
			}
			break;
		case R.id.message_tab:
			if (currentTab != 1) {
				switchTab(currentTab, 1);
				currentTab = 1;
			} else if (SystemClock.elapsedRealtime() - lastMessageClickTime < 400L) {
				messageFragment.scrollToNextUnread();
			} else {
				lastMessageClickTime = SystemClock.elapsedRealtime();
			}
			break;
		case R.id.contact_tab:
			if (currentTab != 2) {
				switchTab(currentTab, 2);
				currentTab = 2;
			} else if (SystemClock.elapsedRealtime() - lastContactClickTime < 400L) {
				contactFragment.stopRefresh();
			} else {
				lastContactClickTime = SystemClock.elapsedRealtime();
			}
			break;		
		case R.id.myself_tab:
			// The myself tab has no double-tap action, so a repeat tap does nothing.
			if (currentTab == 3) return;
			switchTab(currentTab, 3);
			this.currentTab = 3;
			break;
		case R.id.activity_publish:
			SysApplication.startActivity(this.context, MeetingPublishActivity.class);
			break;
		default:
			return;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Passing null discards any saved state, so restored fragments are not recreated on top of
		// the fresh nearby fragment added below.
		super.onCreate(null);
		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
		setContentView(R.layout.fragment_tabs);
		userHead = (UserHeadView) findViewById(R.id.myself_icon);
		userHead.setNormalColor(Color.parseColor("#239475"));
		userHead.setBackgroundColor(Color.parseColor("#ffffff"));
		userHead.setUser(UserSession.getInstance().getCurrentUser().getUid(),UserSession.getInstance().getCurrentUser().getAvatartime());
		publishButton = (Button) findViewById(R.id.activity_publish);
		messageNumView = (TextView) findViewById(R.id.message_num);
		contactNumView = (TextView) findViewById(R.id.contact_num);
		View contactBtn = findViewById(R.id.contact_tab);
		View nearbyBtn = findViewById(R.id.nearby_tab);
		View messageBtn = findViewById(R.id.message_tab);
		tabs = new View[] {nearbyBtn, messageBtn, contactBtn,findViewById(R.id.myself_tab) };
		// The nearby fragment is added here directly, so switchTab never sees it null for tab 0
		// and currentTab starts at 0 to match.
		nearbyFragment = new NearbyFragment();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.content_layout, nearbyFragment, "nearby");
		transaction.addToBackStack(null);
		transaction.commit();
		nearbyBtn.setSelected(true);
		publishButton.setOnClickListener(this);
		tabs[0].setOnClickListener(this);
		tabs[1].setOnClickListener(this);
		tabs[2].setOnClickListener(this);
		tabs[3].setOnClickListener(this);
		IntentFilter itf = new IntentFilter();
		itf.addAction("android.intent.action.MESSAGE_UPDATE_ACTION");
		itf.addAction("android.intent.action.FANS_MESSAGE_UPDATE_ACTION");
		itf.addAction("android.intent.action.CONVENE_MESSAGE_UPDATE_ACTION");
		itf.addAction("android.intent.action.RECOMMEND_MESSAGE_UPDATE_ACTION");
		itf.addAction("android.intent.action.WISH_CHANGED_ACTION");
        itf.addAction("android.intent.action.REFRESH_WALK_ACTION");
		itf.addAction("android.intent.action.MYSELF_UPDATE_ACTION");        
		// Registered on context, which BaseActivity sets to this activity; onDestroy unregisters
		// the same receiver.
		context.registerReceiver(updateReceiver, itf);
		WishCache.getInstance().syncWithServer(new WishUpdateCallback(this));
		// Register for push only in the app's main process
		if (isMainProcess()) {
			MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
		}
		Logger.setLogger(this, new PushLogger(this));
		// Handled last so the tabs and their listeners exist before a NEW_MESSAGE intent clicks
		// the message tab.
		handleIntent(getIntent());
	}
	
	@Override
	public void onDestroy() {
		this.context.unregisterReceiver(this.updateReceiver);
		super.onDestroy();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
        updateContactBadge();
        updateMessageBadge();
		// A login from another device takes priority: the offline handling runs and the IM service
		// is not started.
		if (MessageDBOperator.getInstance().isOtherDeviceLogin()) {
			SysApplication.handleOffLine();
		} else {
			startService(new Intent(context, IMCoreService.class));
			SystemUpgradeMessage upgradeMessage = MessageDBOperator.getInstance().getUpgradeMessage();
			if ((upgradeMessage != null) && (upgradeMessage.getMessageStatus() == MessageStatus.UNREAD)) {
				int versionCode = upgradeMessage.getVersionCode();
				try {
					// The dialog appears only if the announced versionCode is newer than the
					// installed one.
					if (versionCode > getPackageManager().getPackageInfo(getPackageName(), 0).versionCode) {
						String msg = "版本号：" + upgradeMessage.getVersionName() + 
								      "\n文件大小：" + upgradeMessage.getFileSize() + 
								      "\n更新日期：" + upgradeMessage.getUpgradeDate() + 
								      "\n更新日志：\n" + upgradeMessage.getUpgradeLog() + 
								      "\n";
						DialogHelper.showConfirmDialog(context, msg, new UpgradeConfirmCallback(this, upgradeMessage));
					}
				} catch(Exception ex){
					ex.printStackTrace();
				} finally {
					// The upgrade message is marked read in finally, so it is shown at most once
					// even if the version check throws.
					MessageDBOperator.getInstance().markTypeRead(MessageContentType.UPGRADE);
				}
			} else if (MessageDBOperator.getInstance().getUnbindMessage() != null) {
				DialogHelper.showConfirmDialog(context, getString(R.string.hint_unbind_mobile), new UnbindDialogCallback(this));
			}
			// The message list is refreshed only when its tab is visible, since a hidden fragment
			// refreshes itself when shown.
			if (tabs[1].isSelected() && this.messageFragment != null) {
			    this.messageFragment.refreshAdapter();
			}
		}
		NotificationHelper.getInstance().cancelAll();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) { return true; }
}
