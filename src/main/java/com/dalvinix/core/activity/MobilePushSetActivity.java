/*
 * Push-notification settings screen. onCreate reads the current user's UserSetting from
 * UserSession and copies its four on/off flags into int fields and into the matching switches,
 * then attaches the listeners. While the page is open, onCheckedChanged keeps each int field at 1
 * or 0 to mirror its switch. Nothing is sent while the user toggles. onDestroy hands the activity
 * to a UserSettingSaveTask run through HttpAsyncTask, so the fields must hold the final state by
 * then.
 */
package com.dalvinix.core.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.model.common.UserSetting;
import com.dalvinix.core.utils.HttpAsyncTask;
import com.dalvinix.core.view.ActionBar;
import com.dalvinix.core.view.Switch;

/**
 * 系统设置中的推送设置页面
 *
 */
public class MobilePushSetActivity extends BaseActivity implements
        CompoundButton.OnCheckedChangeListener {

    private Context mContext = null;
    UserSession appContext = null;

    private ActionBar actionBar;// 标题栏的关闭和完成

    private Switch autoMatchSwitch;// 自动匹配
    private Switch friendRemindSwitch;// 允许圈友提醒
    private Switch newFriendRemindSwitch;// 允许好友申请提醒
    private Switch joinActionSwitch;// 允许参与活动

    /**
     * Read once in onCreate from the session user and used only to seed the switches; this
     * activity writes edits to the int fields, never back into this object.
     */
    UserSetting setting = null;// 用户的推送设置

    // 各个字段修改之后的结果。
    int friendRemindOn = 0;
    /**
     * Each flag is 1 for on and 0 for off; it starts at 0 and becomes 1 in onCreate only when the
     * stored setting is on.
     */
    int newFriendRemindOn = 0;
    int autoMatchOn = 0;
    int joinActionOn = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_mobile_push_set_layout);
        mContext = this;
        appContext = UserSession.getInstance();
        setting = UserSession.getInstance().getUser().getSetting();

        autoMatchSwitch = (Switch)findViewById(R.id.switch_auto_match);
        friendRemindSwitch = (Switch) findViewById(R.id.switch_friend_remind);
        joinActionSwitch = (Switch) findViewById(R.id.switch_join_action);
        newFriendRemindSwitch = (Switch) findViewById(R.id.switch_new_friend_remind);

        actionBar = (ActionBar) findViewById(R.id.actionBar);

        // Flag and switch are set together here because no listener is attached yet, so these
        // calls leave the int field to this code.
        if (setting.getMatchOn()) {
            autoMatchOn = 1;
            autoMatchSwitch.setChecked(true);
        }
        if (setting.getRecommendOn()) {
            friendRemindOn = 1;
            friendRemindSwitch.setChecked(true);
        }
        if (setting.getForumapplyOn()) {
            joinActionOn = 1;
            joinActionSwitch.setChecked(true);
        }
        if (setting.getNewfriendOn()) {
            newFriendRemindOn =1 ;
            newFriendRemindSwitch.setChecked(true);
        }
        initViews();


        // Listeners are attached only after the initial state is applied; from here on every
        // toggle updates its int field.
        autoMatchSwitch.setOnCheckedChangeListener(this);
        friendRemindSwitch.setOnCheckedChangeListener(this);
        joinActionSwitch.setOnCheckedChangeListener(this);
        newFriendRemindSwitch.setOnCheckedChangeListener(this);
        actionBar.setLeftClickListener(new MobilePushSetCloseListener(MobilePushSetActivity.this));


    }

    @Override
    protected final void initViews() {
        actionBar.setLeftText(R.string.btn_return);
        actionBar.setTitle(getString(R.string.tv_sys_push_msg));
        actionBar.setRightVisible(false);
    }

    @Override
    public void onCheckedChanged(CompoundButton cb, boolean checked) {
        // Dispatches on the view id; an id not listed falls to default and changes nothing.
        switch (cb.getId()) {
            case R.id.switch_new_friend_remind:// 允许好友申请提醒
                if (checked) {
                    newFriendRemindOn = 1;
                } else {
                    newFriendRemindOn = 0;
                }
                break;
            case R.id.switch_friend_remind:// 允许圈友推荐
                if (checked) {
                    friendRemindOn = 1;
                } else {
                    friendRemindOn = 0;
                }
                break;
            case R.id.switch_join_action:// 允许参与活动
                if (checked) {
                    joinActionOn = 1;
                } else {
                    joinActionOn = 0;
                }
                break;
            case R.id.switch_auto_match:// 自动匹配
                if (checked) {
                    autoMatchOn = 1;
                } else {
                    autoMatchOn = 0;
                }
                break;

            default:
                break;
        }
    }



    /**
     * The save task runs on every destroy, whether or not a switch changed, and only after
     * super.onDestroy has returned.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 离开页面时保存推送设置
        executeHttpTask(new HttpAsyncTask(mContext, new UserSettingSaveTask(
                MobilePushSetActivity.this)));
    }

}
