/*
 * Runs the launch screen and decides from the session whether to auto-login a saved user or show
 * the guide and login entry. onCreate starts location and posts MainActivityStartupTask to the
 * handler. For a saved user with a connection it starts UserUpdateTask with the same handler and
 * code 1; without a connection it sets networkAvailable to false. Guide views are looked up only
 * for a new user or after a version upgrade. An upgrade shows the guide pager, and any other case
 * gets a fixed background with the login entry at once. scheduleSplashRunnable posts the
 * auto-login after one second.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.dialog.AlertDialogBuilder;
import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.adapter.MainPagerAdapter;
import com.dalvinix.core.media.LocationHelper;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.task.UserUpdateTask;
import com.dalvinix.core.utils.DeviceInfoUtils;
import com.dalvinix.core.utils.Tool;

/**
 * 首屏
 */

public class MainActivity extends BaseActivity {

    long startTime;
    ViewPager viewPager;
    ImageView pageDot1, pageDot2, pageDot3, pageDot4;
    RelativeLayout backgroundLayout;
    LinearLayout pointLayout;
    LinearLayout experienceLayout;
    private Button loginButton;
    private Button registerButton;
    private Button experienceButton;
    private FragmentManager fragmentManager;
    boolean autoLogin;
    boolean isVersionUpgrade;
    /**
     * Boxed so it can stay null: only the no-connection auto-login path assigns it, to false.
     */
    Boolean networkAvailable;
    Handler handler = new MainActivityHandler(this);
    /**
     * Holds the auto-login runnable last posted by scheduleSplashRunnable.
     */
    Runnable splashRunnable;
    private MainPagerAdapter pagerAdapter;

    /**
     * Needs the guide views found in onCreate, so it works only on that path.
     */
    final void showLoginEntry() {
        final Animation animation = AnimationUtils.loadAnimation(this.context, android.R.anim.fade_in);
        // One fade-in animation is shared by both buttons so they appear together.
        this.registerButton.startAnimation(animation);
        this.loginButton.startAnimation(animation);
        this.registerButton.setVisibility(View.VISIBLE);
        this.loginButton.setVisibility(View.VISIBLE);
        this.pointLayout.setVisibility(View.GONE);
        this.experienceLayout.setVisibility(View.GONE);
        // The pager gets its touch listener only once the login entry is showing.
        this.viewPager.setOnTouchListener(new MainActivityTouchListener(this));
    }

    /**
     * Resets exactly the three dots passed in, and leaves any other dot unchanged.
     */
    static void clearPointSelection(ImageView first, ImageView second, ImageView third) {
        first.setBackgroundResource(R.drawable.start_point_select_no);
        second.setBackgroundResource(R.drawable.start_point_select_no);
        third.setBackgroundResource(R.drawable.start_point_select_no);
    }

    /**
     * Returns whether the SD card is mounted; otherwise shows a notice dialog.
     */
    static boolean checkSdCard(MainActivity activity) {
        boolean mounted = false;
        // With no SD card mounted, a non-cancelable notice appears with
        // MainActivityExitDialogListener on its confirm button, and false is returned.
        if (!Tool.isSDCARDMounted()) {
            new AlertDialogBuilder(activity.context).setTitle("提示")
                    .setMessage("SD卡未挂载，请先挂载SD卡！").setCancelable(false)
                    .setPositiveButton("确认", new MainActivityExitDialogListener(activity)).show();
        } else {
            mounted = true;
        }
        return mounted;
    }

    static void scheduleSplashRunnable(MainActivity activity) {
        activity.splashRunnable = new MainActivityAutoLoginTask(activity);
        // 1000 ms delay on the activity's handler.
        activity.handler.postDelayed(activity.splashRunnable, 1000L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        setContentView(R.layout.activity_main);
        this.fragmentManager = getSupportFragmentManager();
        // A saved user is logged in automatically after the splash.
        this.autoLogin = UserSession.getInstance().isLoggedIn();
        isVersionUpgrade = UserSession.getInstance().isVersionUpgrade();
        LocationHelper.getInstance().startLocation();
        // Startup work is posted so onCreate doesn't wait for it; it runs on the main thread,
        // where the SD card notice can show.
        handler.post(new MainActivityStartupTask(this));
        if (autoLogin) {
            if (DeviceInfoUtils.isConnect(this.context)) {
                User user = UserSession.getInstance().getUser();
                // The saved user is refreshed by uid, and the task gets the same handler with code
                // 1.
                UserUpdateTask.create(handler, 1).execute(new String[]{user.getUid()});
            } else {
                networkAvailable = false;
            }
        }

        // Views are looked up only on this path; for a saved user without an upgrade these fields
        // stay null and the splash stays until the auto-login.
        if (!autoLogin || isVersionUpgrade) {
            viewPager = (ViewPager) findViewById(R.id.viewPage);
            loginButton = (Button) findViewById(R.id.btn_login);
            registerButton = (Button) findViewById(R.id.btn_register);
            pageDot1 = (ImageView) findViewById(R.id.img1);
            pageDot2 = (ImageView) findViewById(R.id.img2);
            pageDot3 = (ImageView) findViewById(R.id.img3);
            pageDot4 = (ImageView) findViewById(R.id.img4);
            backgroundLayout = (RelativeLayout) findViewById(R.id.rlay_bg);
            pointLayout = (LinearLayout) findViewById(R.id.lLay_point);
            experienceLayout = (LinearLayout) findViewById(R.id.experience_layout);
            experienceButton = (Button) findViewById(R.id.btn_experience);
            // Both entry buttons start hidden; showLoginEntry reveals them.
            this.registerButton.setVisibility(View.GONE);
            this.loginButton.setVisibility(View.GONE);
            // After a version upgrade the guide pages start at the first page, and otherwise the
            // login entry shows straight away.
            if (isVersionUpgrade) {
                pagerAdapter = new MainPagerAdapter(fragmentManager);
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(0);
            } else {
                viewPager.setBackgroundResource(R.drawable.guidance_page_five_bg);
                showLoginEntry();
            }

            viewPager.setOnPageChangeListener(new MainActivityPageChangeListener(this));
            registerButton.setOnClickListener(new MainActivityEnterTelClickListener(this));
            loginButton.setOnClickListener(new MainActivityLoginClickListener(this));
            experienceButton.setOnClickListener(new MainActivityGuidanceClickListener(this));
            // The splash background is hidden and runs the zoom_exit animation as it goes.
            backgroundLayout.setVisibility(View.GONE);
            backgroundLayout.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.zoom_exit));
            // The first-launch flag is cleared only here, so it stays set for a saved user
            // without an upgrade.
            if (autoLogin) {
                UserSession.getInstance().setFirstLaunch(false);
            }
        }
    }
}
