/*
 * Hosts a five-tab friend finder whose tab index selects both the visible fragment and the action
 * bar's invite button. Fragments are added in a fixed order: find, phone, weixin bind, tencent,
 * sina. Three of them get the shared FindFriendsHandler. The invite methods read the selected
 * Friend lists that ParamsData holds under per-source keys, and onDestroy clears those keys. A tab
 * indicator one fifth of the screen wide is moved by moveIndicator, which remembers its last
 * position.
 */
package com.dalvinix.core.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.adapter.FragmentSwitcher;
import com.dalvinix.core.friend.FindFriendFragment;
import com.dalvinix.core.friend.PhoneFriendsFragment;
import com.dalvinix.core.friend.SinaFriendsFragment;
import com.dalvinix.core.friend.TencentFriendsFragment;
import com.dalvinix.core.friend.WeixinBindFragment;
import com.dalvinix.core.model.Friend;
import com.dalvinix.core.utils.DeviceInfoUtils;
import com.dalvinix.core.utils.ParamsData;
import com.dalvinix.core.view.ActionBar;

import java.util.ArrayList;
import java.util.List;

public class FindFriendsActivity extends BaseActivity {
  private ActionBar actionBar;
  private UserSession session = null;
  private RadioGroup tabGroup;

  /**
   * Index into fragments and the case value in updateActionBar: 0 find, 1 phone, 2 weixin, 3
   * tencent, 4 sina.
   */
  int currentTab;

  /**
   * 标签指示条
   */
  View tabIndicator;
  int indicatorXStart = 0;
  int indicatorWidth = 0;

  /**
   * A zero count shows the plain invite label and makes the matching invite method do nothing.
   */
  int phoneInviteCount, tencentInviteCount, sinaInviteCount;

  private FindFriendsHandler fragmentListener = new FindFriendsHandler(this);

  FragmentSwitcher tabAdapter;

  List<Fragment> fragments;
  FragmentManager fragmentManager = null;

  /**
   * A count of 3 gives the label "邀请(3)". Tabs 3 and 4 show the button only when the user's bound
   * third-party value is not "0". Any index outside 0..4 leaves the button unchanged.
   */
  final void updateActionBar() {
    switch (currentTab) {
      case 0:
        actionBar.setRightVisible(false);
        break;
      case 1:
        actionBar.setRightVisible(true);
        actionBar.setRightText(phoneInviteCount == 0 ? "邀请" : "邀请("
            + phoneInviteCount + ")");
        break;
      case 2:
        actionBar.setRightVisible(false);
        break;
      case 3:
        actionBar.setRightVisible(!session.getCurrentUser().getThirdparty()
            .getTencent().equals("0"));
        actionBar.setRightText(tencentInviteCount == 0 ? "邀请" : "邀请("
            + tencentInviteCount + ")");
        break;
      case 4:
        actionBar.setRightVisible(!session.getCurrentUser().getThirdparty().getSina()
            .equals("0"));
        actionBar.setRightText(sinaInviteCount == 0 ? "邀请" : "邀请("
            + sinaInviteCount + ")");
        break;
    }
  }

  /**
   * 将指示条从 fromX 平移到 toX
   */
  void moveIndicator(float fromX, float toX) {
    // fillAfter keeps the indicator at its end position, because a TranslateAnimation does not
    // move the view's layout position. indicatorXStart stores toX as the next starting point.
    TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0.0F, 0.0F);
    animation.setDuration(200L);
    animation.setFillAfter(true);
    tabIndicator.startAnimation(animation);
    indicatorXStart = (int) toX;
  }

  /**
   * A fragment that is already added gets onResume called directly; one that isn't is added into
   * the findtab_content container through a new transaction.
   */
  void switchTab(int index) {
    currentTab = index;
    tabAdapter.showFragment(index, false);
    Fragment fragment = fragments.get(index);
    tabAdapter.getCurrentFragment().onPause();
    if (fragment.isAdded()) {
      fragment.onResume();
    } else {
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.add(R.id.findtab_content, fragment);
      transaction.commit();
    }
  }

  /**
   * 通过短信邀请选中的通讯录好友
   */
  void invitePhoneFriends() {
    // Builds a semicolon-separated smsto URI from the checked friends' cellphones; two checked
    // friends A and B give "smsto:A;B". Nothing is sent when no friend is checked.
    if (phoneInviteCount != 0) {
      List<?> data = (List<?>) ParamsData.getData("phone_book_list");
      if (data != null) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < data.size(); i++) {
          if (((Friend) data.get(i)).isChecked()) {
            String cellphone = ((Friend) data.get(i)).getUser().getCellphone();
            if (buffer.length() != 0) {
              buffer.append(";");
            }
            buffer.append(cellphone);
          }
        }
        if (buffer.length() > 0) {
          Uri uri = Uri.parse("smsto:" + buffer.toString());
          Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
          intent.putExtra("sms_body",
              "\u4eb2\u7231\u7684\u5c0f\u4f19\u4f34\uff0c\u6700\u8fd1\u6211\u53d1\u73b0\u4e00\u4e2aapp\u5f88\u597d\u73a9\uff0c\u5feb\u6765\u4e0b\u8f7d\u5427\u2026\u2026http://invite.example/PPApp/Tpl/Index/codeUrl.html");
          startActivity(intent);
        }
      }
    }
  }

  /**
   * Checked names are joined with a trailing comma each, so Ann and Bob give "Ann,Bob,". The
   * "from" extra is 3 here and 4 for Sina, matching the tab index.
   */
  void inviteTencentFriends() {
    if (tencentInviteCount != 0) {
      List<?> data = (List<?>) ParamsData.getData("tencent_book_list");
      if (data != null) {
        Intent intent = new Intent(context, InviteActivity.class);
        intent.putExtra("from", 3);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
          if (((Friend) data.get(i)).isChecked()) {
            builder.append(((Friend) data.get(i)).getUser().getName() + ",");
          }
        }
        if (builder.length() > 0) {
          intent.putExtra("name", builder.toString());
          startActivity(intent);
        }
      }
    }
  }

  void inviteSinaFriends() {
    if (sinaInviteCount != 0) {
      List<?> data = (List<?>) ParamsData.getData("sina_book_list");
      if (data != null) {
        Intent intent = new Intent(context, InviteActivity.class);
        intent.putExtra("from", 4);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
          if (((Friend) data.get(i)).isChecked()) {
            builder.append(((Friend) data.get(i)).getUser().getName() + ",");
          }
        }
        if (builder.length() > 0) {
          intent.putExtra("name", builder.toString());
          startActivity(intent);
        }
      }
    }
  }

  /**
   * Runs from onCreate while currentTab is still 0, so updateActionBar hides the right button that
   * the line before made visible.
   */
  @Override
  protected final void initViews() {
    actionBar = (ActionBar) findViewById(R.id.action_bar);
    actionBar.setLeftClickListener(new FindFriendsCloseListener(this));
    actionBar.setTitle(getResources().getString(
        R.string.find_friends));
    actionBar.setRightLayoutEnabled(true);
    actionBar.setRightVisible(true);
    updateActionBar();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.find_friend_layout);
    session = UserSession.getInstance();

    overridePendingTransition(R.anim.push_up_in, R.anim.stay);
    fragments = new ArrayList<Fragment>();

    tabIndicator = findViewById(R.id.findline_bar);

    tabGroup = (RadioGroup) findViewById(R.id.group);
    android.widget.LinearLayout.LayoutParams l = (android.widget.LinearLayout.LayoutParams) tabIndicator
        .getLayoutParams();
    // The screen width in pixels divided by five; for example, 360 dp at density 3.0 is 1080 px,
    // giving a 216 px indicator.
    l.width = (int) (DeviceInfoUtils.getWidthDp(context) * DeviceInfoUtils.getDensity(context)) / 5;
    indicatorWidth = l.width;
    tabIndicator.setLayoutParams(l);

    SinaFriendsFragment sinaFragment = new SinaFriendsFragment(
        fragmentListener);
    FindFriendFragment findFragment = new FindFriendFragment();
    PhoneFriendsFragment phoneFragment = new PhoneFriendsFragment(
        fragmentListener);
    WeixinBindFragment weixinFragment = new WeixinBindFragment();
    TencentFriendsFragment tencentFragment = new TencentFriendsFragment(
        fragmentListener);

    fragments.add(findFragment);
    fragments.add(phoneFragment);
    fragments.add(weixinFragment);
    fragments.add(tencentFragment);
    fragments.add(sinaFragment);
    fragmentManager = getSupportFragmentManager();

    tabAdapter = new FragmentSwitcher(fragmentManager, fragments);
    // Tab 0 is shown first, before any listener is attached.
    tabAdapter.showFragment(0, true);
    initViews();

    tabGroup.setOnCheckedChangeListener(new FindFriendsRelayListener(this));
    actionBar.setRightClickListener(new FindFriendsModeClickListener(this));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Clears the shared selection lists so the next opening of this screen does not reuse stale
    // selections.
    ParamsData.addData("znw_book_list", null);
    ParamsData.addData("tencent_book_list", null);
    ParamsData.addData("sina_book_list", null);
    ParamsData.addData("phone_book_list", null);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back finishes with the slide-down animation, and the event is still passed to the superclass
    // afterwards.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
      overridePendingTransition(R.anim.stay, R.anim.push_down_out);
    }
    return super.onKeyDown(keyCode, event);
  }
}
