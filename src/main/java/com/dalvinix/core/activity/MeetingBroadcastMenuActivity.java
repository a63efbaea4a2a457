/*
 * Shows a slide-in menu of share channels for the forum passed as a JSON "forum" extra. Each child
 * of menusWrapper gets a ShareClickListener for the channel at the same index in shareTypes, so
 * the layout's child order must match that array. onCreate builds the share wording, wires the
 * views, slides the menu in and runs ForumCacheTask. A back press slides the menu out and lets
 * MeetingBroadcastMenuFinishHandler close the screen after a delay, with a fade-out exit
 * transition.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.anim.MenuClickAnimation;
import com.dalvinix.core.anim.MenuLeaveAnimation;
import com.dalvinix.core.anim.SlideAnimation;
import com.dalvinix.core.anim.TransitionType;
import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.utils.Utils;

public class MeetingBroadcastMenuActivity extends BaseActivity {

    /**
     * Starts false, so the first toggleMenu call slides the menu in; animateMenuItem also forces
     * it to true.
     */
    boolean menuOpen;

    private ViewGroup menusWrapper;

    RelativeLayout broadcastLayout;

    TextView hintText1;

    TextView hintText2;

    Forum forum;

    String shareText;

    /**
     * Index i serves menu child i; a layout with more than six children throws
     * ArrayIndexOutOfBoundsException in initMenuViews.
     */
    public ShareChannel[] shareTypes = {ShareChannel.ZNW,
            ShareChannel.WINXIN, ShareChannel.FRIEND_LINE, ShareChannel.SINA,
            ShareChannel.TENCENT, ShareChannel.CONTACTS};

    AlphaAnimation fadeOutAnimation;

    Handler exitHandler = new MeetingBroadcastMenuFinishHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_broadcast_layout);
        context = this;

        if (getIntent() != null) {
            forum = Utils.parse(getIntent().getStringExtra("forum"),
                    Forum.class);
        }
        if (forum != null) {
            if (forum.getJoinStatus() == 1) {
                shareText = "我组织了一个  \"" + forum.getTitle() + " "
                        + "\"的活动，有空就来玩吧……";
            } else {
                shareText = "我发现了一个  \"" + forum.getTitle() + " "
                        + "\"的活动，有空就来玩吧……";
            }
        }

        initMenuViews();
        // Called after initMenuViews because it animates menusWrapper, which is only looked up
        // there.
        toggleMenu();
        broadcastLayout.setOnClickListener(new MeetingBroadcastMenuBackListener(this));
        executeTask(new ForumCacheTask(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initMenuViews() {
        broadcastLayout = (RelativeLayout) findViewById(R.id.broadcast_layout);
        menusWrapper = (ViewGroup) findViewById(R.id.menus_wrapper);
        hintText1 = (TextView) findViewById(R.id.text_hint1);
        hintText2 = (TextView) findViewById(R.id.text_hint2);

        for (int i = 0; i < menusWrapper.getChildCount(); i++) {
            menusWrapper.getChildAt(i).setOnClickListener(
                    new ShareClickListener(this, shareTypes[i]));
        }
        // forum is dereferenced here without a check, so a missing or unparsable forum extra
        // throws; the admin hints show only for joinStatus 1.
        if (forum.getJoinStatus() == 1) {
            hintText1.setText(getString(R.string.meeting_broadcast_text_admin_hint1_describe));
            hintText2.setText(getString(R.string.meeting_broadcast_text_admin_hint2_describe));
        } else {
            hintText1.setText(getString(R.string.meeting_broadcast_text_normal_hint1_describe));
            hintText2.setText(getString(R.string.meeting_broadcast_text_normal_hint2_describe));
        }
    }

    /**
     * Marks the menu as open and plays the click animation on the tapped view.
     */
    void animateMenuItem(View view) {
        menuOpen = true;
        Animation animation = new MenuLeaveAnimation();
        MenuClickAnimation selectAnimation = new MenuClickAnimation();
        animation.setInterpolator(new AnticipateInterpolator(2.0F));
        animation.setAnimationListener(new NoOpAnimationListener(this));
        view.startAnimation(selectAnimation);
    }

    /**
     * Slides the menu in or out over the screen height depending on menuOpen, then flips the flag
     * so the next call does the opposite.
     */
    private void toggleMenu() {
        if (!menuOpen) {
            SlideAnimation.animate(menusWrapper, TransitionType.SHOW,
                    screenHeight);
        } else {
            SlideAnimation.animate(menusWrapper, TransitionType.HIDE,
                    screenHeight);
        }
        menuOpen = !menuOpen;
    }

    void fadeOutHints() {
        // One 300 ms fade from opaque to transparent is shared by both hints;
        // VisibilityAnimationListener gets its callbacks.
        fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);
        fadeOutAnimation.setDuration(300L);
        fadeOutAnimation.setAnimationListener(new VisibilityAnimationListener(this));
        hintText1.setAnimation(fadeOutAnimation);
        hintText2.setAnimation(fadeOutAnimation);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so that the activity's exit uses the platform fade-out with no
        // enter animation.
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    public void onBackPressed () {
        // menuOpen is true after onCreate, so this slides the menu out.
        toggleMenu();
        // The 470 ms delay lets the hide slide play before MeetingBroadcastMenuFinishHandler gets message 0.
        exitHandler.sendEmptyMessageDelayed(0, 470);
    }
}
