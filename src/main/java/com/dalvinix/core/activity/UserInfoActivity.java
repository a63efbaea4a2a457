/*
 * Shows a user profile on two ViewPager pages. The first page has mood, destination wishes, name
 * and location drawn on a gender-specific illustration; the second has details, wish tiles,
 * photos, contact relation and an interest toggle. onCreate reads the target uid, an optional JSON
 * user and the entry source from the intent, finds the views on both inflated pages, binds what it
 * already has, then asks UserUpdateTask for fresh data through handler. bindUser fills the first
 * page and calls bindUserInfo for the second, while bindRelation runs on each resume. isSelf
 * switches between owner features (edit, add photo, avatar upload via onActivityResult) and
 * visitor ones (message, invite, follow).
 */
package com.dalvinix.core.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.dialog.MenuDialog;
import com.dalvinix.core.R;
import com.dalvinix.core.SysApplication;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.cache.ContactsOperator;
import com.dalvinix.core.media.EmotionResources;
import com.dalvinix.core.media.WishCache;
import com.dalvinix.core.model.Contact;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.common.Wish;
import com.dalvinix.core.model.common.WishVerb;
import com.dalvinix.core.model.im.ChatUser;
import com.dalvinix.core.task.FollowTask;
import com.dalvinix.core.task.UserUpdateTask;
import com.dalvinix.core.utils.DeviceInfoUtils;
import com.dalvinix.core.utils.HttpAsyncTask;
import com.dalvinix.core.utils.LogUtils;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.utils.Tool;
import com.dalvinix.core.utils.Utils;
import com.dalvinix.core.view.AddPhotoListener;
import com.dalvinix.core.view.CheckedChangeListener;
import com.dalvinix.core.view.ElasticityScrollView;
import com.dalvinix.core.view.InterestedView;
import com.dalvinix.core.view.UserHeadView;
import com.dalvinix.core.view.UserPhotosView;
import com.dalvinix.core.view.WishTileView;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One instance serves as the click listener for its own buttons and head views, and as the
 * avatar-click, add-photo and checked-change listener of the photo view and the interest toggle,
 * so all of these arrive at the methods below.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener, com.dalvinix.core.view.AvatarClickListener,
        AddPhotoListener, CheckedChangeListener {
    private TextView wishText; // 他要去
    private UserHeadView firstUserHead, secondUserHead; // 用户头像
    private ElasticityScrollView elasticScrollView; // 第二个页面的弹性Scroll
    private LinearLayout setLayout; // 用户第一个页面的设置
    UserPhotosView photosView; // 第二个页面的用户相册
    private RelativeLayout historyLayout; // 第二个页面的历史活动
    private LinearLayout schoolLayout; // 第二个页面的学校
    private LinearLayout signLayout; // 第二个页面的个性签名
    private LinearLayout relationLayout; // 第二个页面的通讯录朋友
    private LinearLayout infoContainer; // 第二个页面的容纳控件
    InterestedView interestedView; // 是否想认识
    private LinearLayout dotLayout; // 滚动项的小圆点
    private RelativeLayout secondLayout;
    private TextView bottomSpacing;
    private TextView feelText; // 心情 (第一个页面)
    User user; // 用户
    private TextView userName; // 用户名字 (第一个页面)
    private TextView wishNameText; // 愿望名字 (第一个页面)
    private ImageView feelPic, // 心情
                feelBackground; // 心情背景
    private TextView feelTitle; // 心情title
    private TextView wishTitle; // 愿望title
    private TextView locationText; // 地址
    private ScrollView pageScroll; // 第一个页面的Scroll
    private RelativeLayout plank; // 床板
    private ImageView leftArm; // 左胳膊
    private ImageView rightArm; // 右胳膊
    private ImageView bottomBoard; // 床沿
    private RelativeLayout leftArrowLayout; // 左箭头
    private TextView rightText; // 右侧文字
    CheckBox dot1, dot2; // 滚动的小圆点
    ProgressBar headProgress; // 用户头像进度
    View firstPageView; // 第一个页面
    View secondPageView; // 第二个页面
    private ViewPager viewPager; // 滚动页
    private View loadLayout; // 加载页面
    /**
     * Holds the mood background bitmap read in bindUser; onDestroy clears its callback and
     * recycles the bitmap.
     */
    private BitmapDrawable feelDrawable;
    /**
     * Photo target URIs read in onActivityResult: entry 0 is checked for a captured file before
     * cropping, and entry 1 is uploaded for request code 8.
     */
    List<Uri> imageUris;
    /**
     * Uploaded for request code 6 when that result carries data.
     */
    Uri cameraUri;
    /**
     * True when userId equals the logged-in user's uid; it selects the edit label, the add-photo
     * placeholder and the hidden message button.
     */
    boolean isSelf; // 是否是自己
    /**
     * Set when the intent extra fromWhere is "fromMe"; it selects the slide-from-top enter and
     * exit animations and shows the settings row.
     */
    private boolean fromMe;
    /**
     * Avatar id taken from the bound user; photo URLs containing it after removing "_s" are moved
     * to the front and matched on head clicks.
     */
    private String avatar;
    /**
     * Built by bindUserInfo; for the owner it may start with the "add_avatar" placeholder, and for
     * others with no listed photos it holds one empty string per photo count.
     */
    List<String> photoUrls; // 要显示的相册Url
    private Bitmap headBitmap;
    private TextView nameText; // 用户名字
    private TextView ageText; // 用户年龄
    private TextView starText; // 用户星座
    private TextView distanceText; // 距自己的距离
    private TextView timeText; // 最近登录时间
    private ImageView genderIcon; // 性别
    private TextView relationInfo; // 通讯录 XXX朋友、"XXX" 的朋友
    private TextView signText; // 个性签名
    private TextView schoolText; // 学校
    private TextView historyText; // 第二页的历史活动
    private TextView historyCount; // 历史活动个数
    private Button setButton;
    private LinearLayout wishLayout; // 心愿
    private View buttonLayout; // 按钮(发消息)
    private View divider;
    private ImageView relationArrow; // 是否要显示箭头
    private Button sendButton; // 发消息

    /**
     * Stays "0" when the intent has no extras; otherwise it is the userId extra, used for loading,
     * following, history and relation menus.
     */
    String userId = "0";
    /**
     * At most three wish tiles; showWishes creates each slot lazily and reuses it on later
     * bindings.
     */
    private WishTileView[] wishViews = new WishTileView[3];
    /**
     * Registered in onCreate for the user-edit action and unregistered in onDestroy, so the two
     * calls must stay paired.
     */
    private BroadcastReceiver userEditReceiver = new UserInfoRefreshReceiver(this);
    /**
     * Passed to UserUpdateTask and FollowTask, which report back to this activity through it.
     */
    Handler handler = new UserInfoHandler(this);
    private PagerAdapter pagerAdapter = new UserInfoPagerAdapter(this);

    /**
     * 上传头像
     *
     * @param imageUri
     */
    private void uploadAvatar(Uri imageUri) {
        // A null URI does nothing; without a connection only a toast is shown and no upload
        // starts.
        if (imageUri != null) {
            if (DeviceInfoUtils.isConnect(context)) {
                // UploadHeadTask gets the activity and URI and runs wrapped in HttpAsyncTask
                // through the base class's executeHttpTask.
                executeHttpTask(new HttpAsyncTask(context, new UploadHeadTask(
                        UserInfoActivity.this, imageUri)));
            } else {
                ToastUtils.show(context, getString(R.string.net_none));
            }
        }
    }

    /**
     * 绑定用户信息
     *
     * @param user
     */
    void bindUser(User user) {
        // A null user keeps the loading overlay visible and changes nothing else; a non-null one
        // hides it and records the avatar id before bindUserInfo needs it for photo ordering.
        if (user != null) {
            loadLayout.setVisibility(View.GONE);
            avatar = user.getAvatar();
            // The first page is filled from the field this.user, not from the parameter; the
            // parameter only drives the null test and the avatar.
            if (this.user != null) {
                // Label for the second page: "我" when the bound user is the logged-in user,
                // otherwise a gendered pronoun from Tool.isMale, followed by "要去".
                wishText.setText((this.user.getUid().equals(UserSession.getInstance().getCurrentUser().getUid()) ? "我"
                        : (Tool.isMale(this.user.getGender()) ? "他" : "她")) + "要去");
                userName.setText(this.user.getName());
                // The feel value indexes the parallel mood arrays of EmotionResources; a failure
                // loading the background or setting the picture is swallowed, but the description
                // lookup after the try is not covered.
                try {
                    feelDrawable = new BitmapDrawable(getResources(), Tool.readBitMap(context,
                                EmotionResources.getInstance().getMoodBackgrounds()[this.user.getFeel()]));
                    // View.setBackground exists only from API 16; older versions need the
                    // deprecated setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT >= 16) {
                        feelBackground.setBackground(feelDrawable);
                    } else {
                        feelBackground.setBackgroundDrawable(feelDrawable);
                    }
                    feelPic.setImageResource(EmotionResources.getInstance().getMoodDrawables()[this.user.getFeel()]);
                } catch (Exception e) {
                }
                feelText.setText(EmotionResources.getInstance().getMoodDescriptions()[this.user.getFeel()]);
                // Shows "未知" for an empty location, then the distance after a comma and two
                // spaces.
                locationText.setText((TextUtils.isEmpty(this.user.getLocation()) ? "未知"
                        : this.user.getLocation()) + ",  " + this.user.getDistance());
                firstUserHead.setUser(this.user.getUid(), this.user.getAvatartime());
                StringBuffer buffer = new StringBuffer();
                // With no wishes the first page shows a gray 16dp hint; otherwise it uses 24dp
                // text in the label color.
                if (this.user.getWishIds().length == 0) {
                    buffer.append("还没有想好!");
                    wishNameText.setTextColor(getResources().getColor(R.color.gray));
                    wishNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                } else {
                    // Adds one line per wish from the first verb found for it; wishes with no
                    // verbs add nothing. A leading "去" is dropped and anything longer than three
                    // characters is cut to three plus "...", so "去看电影吧" becomes "看电影吧" and then
                    // "看电影...".
                    for (int i = 0; i < this.user.getWishIds().length; i++) {
                        Wish wish = WishCache.getInstance().getWish(this.user.getWishIds()[i]);
                        List<WishVerb> list = WishCache.getInstance().findVerbsByWishId(wish.getId());
                        if (!list.isEmpty()) {
                            String verb = list.get(0).getVerbs();
                            if (verb.startsWith("去")) {
                                verb = verb.substring(1, verb.length());
                            }
                            if (verb.length() > 3) {
                                buffer.append(verb.substring(0, 3) + "...\n");
                            } else {
                                buffer.append(verb + "\n");
                            }
                        }
                    }
                    wishNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                    wishNameText.setTextColor(getResources().getColor(
                            R.color.meeting_label_text_color));
                }
                wishNameText.setText(buffer);
                // The owner sees the edit label; visitors see "带他走" or "带她走" by gender.
                if (isSelf) {
                    rightText.setText(getResources().getString(R.string.tv_edit));
                } else {
                    rightText.setText("带" + (Tool.isMale(this.user.getGender()) ? "他" : "她")
                            + "走");
                }
                feelTitle.setText(Tool.isMale(this.user.getGender()) ? R.string.feel_male_title_describe : R.string.feel_female_title_describe);
                wishTitle.setText(Tool.isMale(this.user.getGender()) ? R.string.wish_male_title_describe : R.string.wish_female_title_describe);
                // Male and female illustrations use different plank sizes, arm widths and images;
                // in both branches the arms take the plank's height.
                if (Tool.isMale(this.user.getGender())) {
                    plank.getLayoutParams().height = (int) getResources().getDimension(R.dimen.myself_male_plank_height);
                    plank.getLayoutParams().width = (int) getResources().getDimension(R.dimen.myself_male_plank_width);
                    leftArm.getLayoutParams().width = (int) getResources().getDimension(R.dimen.myself_male_arm_width);
                    rightArm.getLayoutParams().width = (int) getResources().getDimension(R.dimen.myself_male_arm_width);
                    leftArm.setBackgroundResource(R.drawable.img_user_male_left_arm);
                    rightArm.setBackgroundResource(R.drawable.img_user_male_right_arm);
                    bottomBoard.setBackgroundResource(R.drawable.img_user_male_bottom_board);
                    leftArm.getLayoutParams().width = (int) getResources().getDimension(R.dimen.myself_male_arm_width);
                    rightArm.getLayoutParams().width = (int) getResources().getDimension(R.dimen.myself_male_arm_width);
                    rightArm.getLayoutParams().height = (int) getResources().getDimension(R.dimen.myself_male_plank_height);
                    leftArm.getLayoutParams().height = (int) getResources().getDimension(R.dimen.myself_male_plank_height);
                } else {
                    plank.getLayoutParams().height = (int) getResources().getDimension(R.dimen.myself_female_plank_height);
                    plank.getLayoutParams().width = (int) getResources().getDimension(R.dimen.myself_female_plank_width);
                    leftArm.setBackgroundResource(R.drawable.img_user_female_left_arm);
                    rightArm.setBackgroundResource(R.drawable.img_user_female_right_arm);
                    bottomBoard.setBackgroundResource(R.drawable.img_user_female_bottom_board);
                    leftArm.getLayoutParams().width = (int) getResources().getDimension(R.dimen.myself_female_arm_width);
                    rightArm.getLayoutParams().width = (int) getResources().getDimension(R.dimen.myself_female_arm_width);
                    rightArm.getLayoutParams().height = (int) getResources().getDimension(R.dimen.myself_female_plank_height);
                    leftArm.getLayoutParams().height = (int) getResources().getDimension(R.dimen.myself_female_plank_height);
                }
            }
            // Runs even when this.user is null; bindUserInfo then skips its data part but still
            // applies the owner spacing and shows the second page.
            bindUserInfo();
        } else {
            loadLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sorts the given array in place, then fills up to three tiles in id order; ids beyond the
     * third are not shown, and an empty array leaves existing tiles as they were.
     */
    private void showWishes(String[] wishIds) {
        if (wishIds.length > 0) {
            Arrays.sort(wishIds);
            for (int i = 0; i < wishViews.length; i++) {
                if (i < wishIds.length) {
                    Wish wish = WishCache.getInstance().getWish(wishIds[i]);
                    // A new tile is built with screenWidth / 6, inserted at its slot index and
                    // labelled with its first verb or, failing that, with the wish name.
                    if (wishViews[i] == null) {
                        WishTileView wishView = new WishTileView(context, screenWidth / 6);
                        wishLayout.addView(wishView, i);
                        List<WishVerb> list = WishCache.getInstance().findVerbsByWishId(wish.getId());
                        if (!list.isEmpty()) {
                            wishView.setLabel(list.get(0).getVerbs());
                        } else {
                            wishView.setLabel(wish.getName());
                        }
                        wishView.setWish(wish, 0);
                        // Every tile after the first gets a left margin of screenWidth / 25, e.g.
                        // 1080 / 25 = 43 px with integer division.
                        if (i > 0) {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) wishView
                                    .getLayoutParams();
                            params.setMargins(screenWidth / 25, 0, 0, 0);
                        }
                        wishViews[i] = wishView;
                    } else {
                        wishViews[i].setWish(wish, 0);
                        wishViews[i].setVisibility(View.VISIBLE);
                    }
                } else {
                    // Unused slots become INVISIBLE rather than GONE, so they still take their
                    // space in the row.
                    if (i < wishViews.length && wishViews[i] != null) {
                        wishViews[i].setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 绑定用户信息到界面
     */
    private void bindUserInfo(){
        // Fills the second page; it relies on avatar having been set by bindUser for photo
        // ordering.
        if(user != null){
            nameText.setText(user.getName());
            // Age comes from Tool.getAge applied to the birthday as a string; the star sign and
            // last-login text come from the birthday and gpstime.
            ageText.setText(Tool.getAge(String.valueOf(user.getBirthday()))+"岁");
            distanceText.setText(user.getDistance());
            starText.setText(Tool.getStar(user.getBirthday()));
            timeText.setText(Tool.getLastLoginTime(user.getGpstime()));
            divider.setVisibility(View.VISIBLE);
            // Gender "1" picks the blue male icon; any other value picks the pink female icon.
            genderIcon.setBackgroundResource(user.getGender().equals("1")?R.drawable.img_male_blue_icon:R.drawable.img_female_pink_icon);
            secondUserHead.setUser(user.getUid(), user.getAvatartime());
            // signEmpty and schoolEmpty are true when the value is present: non-null, non-empty
            // and not the string "0".
            boolean signEmpty = (user.getSign()!=null && user.getSign().length()>0 && !"0".equals(user.getSign()));
            boolean schoolEmpty = (user.getSchool()!=null && user.getSchool().length()>0 && !"0".equals(user.getSchool()));
            if(signEmpty){
                signText.setText(user.getSign());
                signLayout.setVisibility(View.VISIBLE);
            } else {
                signText.setText("");
                signLayout.setVisibility(View.GONE);
            }
            if(schoolEmpty){
                schoolText.setText(user.getSchool());
                schoolLayout.setVisibility(View.VISIBLE);
            } else {
                schoolText.setText("");
                schoolLayout.setVisibility(View.GONE);
            }
            // The container is hidden only when both sign and school are absent.
            infoContainer.setVisibility(schoolEmpty || signEmpty ? View.VISIBLE : View.GONE);
            // The count line appears only for a positive forum count, e.g. 2 gives "(2个即将举办)".
            if(user.getForumCount()>0){
                historyCount.setVisibility(View.VISIBLE);
                historyCount.setText("(" + user.getForumCount() + "个即将举办)");
            } else {
                historyCount.setVisibility(View.GONE);
            }
            showWishes(user.getWishIds());
            photoUrls = new ArrayList<String>();
            // Each stored photo name is split on dots and handed with the thumb suffix to
            // Tool.getUserPhotoAddress; a name made only of dots yields no parts and no URL.
            if(user.getPhotos()!=null && user.getPhotos().size()>0){
                for(int i=0;i<user.getPhotos().size();i++){
                    String path = user.getPhotos().get(i);
                    if(path != null){
                        String[] temp = path.split("\\.");
                        if(temp.length>0){
                            String url = Tool.getUserPhotoAddress(user.getUid(), temp, user.getThumbSuffix());
                            // The avatar photo goes to the front: with avatar "abc", a URL ending
                            // "abc_s.jpg" becomes "abc.jpg" once "_s" is removed, so it contains
                            // "abc" and is inserted at index 0. A later match would land ahead of
                            // it.
                            if(url.replaceAll("_s", "").contains(avatar)){
                                photoUrls.add(0, url);
                            } else {
                                photoUrls.add(url);
                            }
                        }
                    }
                }
            }
            for(int i = 0; i< photoUrls.size(); i++){
                LogUtils.e("TAG", photoUrls.get(i));
            }
            // The account owner gets an "add_avatar" placeholder at index 0 while fewer than 12
            // photos are listed. Index users must skip it, as onAvatarClick and onClick do.
            if (isSelf&&photoUrls.size()<12){
                photoUrls.add(0,"add_avatar");
            }
            // The list can only be empty here for visitors, because the owner's list holds the
            // placeholder whenever it has under twelve URLs; the album then gets one blank entry
            // per reported photo.
            if(photoUrls.isEmpty()){
                for(int i=0;i<user.getPhotoCount();i++){
                    photoUrls.add("");
                }
            }
            photosView.setPhotos(photoUrls);
        }
        // Outside the null check, so even before data arrives the owner's scroll view loses its
        // bottom margin and the spacer is shown, while a visitor's spacer is hidden.
        if(isSelf){
            ((RelativeLayout.LayoutParams)elasticScrollView.getLayoutParams()).bottomMargin = 0;
        }
        bottomSpacing.setVisibility(isSelf ? View.VISIBLE : View.GONE);
        secondLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示是否想认识
     */
    void bindFollow(User user) {
        // Only visitors see the interest toggle, preset from isFollowed.
        if (user != null && !isSelf) {
            interestedView.setVisibility(View.VISIBLE);
            interestedView.setChecked(user.isFollowed());
        }
    }

    /**
     * 查看通讯录朋友信息
     */
    final void bindRelation(User user) {
        // Only visitors see the relation row. Only the first relation entry is read, and only when
        // it splits on "," into exactly two parts; the second part is passed to
        // ContactsOperator.getContactsByNumber to find a local contact name.
        if(user != null && !isSelf){
            String contactName = "";
            String relationText = "";
            List<String> relationUser = user.getRelationUser();
            // Type 0 means no relation and the row cannot be tapped; 1 names the shared contact; 2
            // describes a friend of a contact; any other type leaves the text empty.
            switch (user.getRelationType()) {
                case 0:
                    relationText = "Ta还不在你的朋友圈中…";
                    relationLayout.setClickable(false);
                    relationArrow.setVisibility(View.GONE);
                    break;
                case 1:
                    if (relationUser != null && relationUser.size()>0){
                        String[] relationStrings = relationUser.get(0).split(",");
                        if (relationStrings.length == 2) {
                            List<Contact> list = ContactsOperator.getInstance()
                                    .getContactsByNumber(relationStrings[1]);
                            if (list != null && list.size() > 0) {
                                contactName = list.get(0).getName();
                            }
                        }
                    }
                    // With a contact name "A" the text becomes 通讯录朋友“A”; with no name the question
                    // mark is simply removed.
                    relationText = "通讯录朋友?".replace("?", contactName.length()>0?"“"+contactName+"”":contactName);
                    relationLayout.setClickable(false);
                    relationArrow.setVisibility(View.GONE);
                    break;
                case 2:
                    // The contact is named only when the logged-in user's relation setting is on.
                    // Otherwise “XX” is shown, and a tap goes through onClick to the switch menu,
                    // because the setting is off or no tag was set.
                    if (UserSession.getInstance().getCurrentUser().getSetting().isRelationOn()
                            && relationUser != null && relationUser.size()>0){
                        String[] relationStrings = relationUser.get(0).split(",");
                        if (relationStrings.length == 2){
                            List<Contact> list = ContactsOperator.getInstance().getContactsByNumber(relationStrings[1]);
                            if (list != null && list.size() > 0) {
                                contactName = list.get(0).getName();
                            }
                        }
                        relationText = "通讯录好友?的好友".replace("?", contactName.length()>0?"“"+contactName+"”":contactName);
                        // A first part other than "0" is stored as the row's tag, and onClick
                        // opens another UserInfoActivity for that id; "0" leaves the row
                        // untappable.
                        if (!relationStrings[0].equals("0")) {
                            relationLayout.setTag(relationStrings[0]);
                            relationLayout.setOnClickListener(this);
                            relationArrow.setVisibility(View.VISIBLE);
                        } else {
                            relationLayout.setClickable(false);
                            relationArrow.setVisibility(View.GONE);
                        }
                    } else {
                        relationText = "通讯录好友?的好友".replace("?", "“XX”");
                        relationLayout.setOnClickListener(this);
                        relationArrow.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
            relationInfo.setText(relationText);
            relationLayout.setVisibility(View.VISIBLE);
        }
    }

    /***
     * 设置图片上传 源
     */
    @Override
    public final void onAddPhotoClick() {
        // Offers camera and album as sources; PhotoSourceListener handles the choice for this
        // activity.
        new MenuDialog(context).setTitle("提示").setItems(new String[]{"拍照获取", "相册获取"},
                new PhotoSourceListener(this)).show();
    }

    /**
     * 打开图片浏览器
     */
    @Override
    public final void onAvatarClick(int index) {
        // Joins every URL except the "add_avatar" placeholder with ";", so index counts positions
        // in this filtered list: ["add_avatar","u1","u2"] yields "u1;u2", and index 0 means u1.
        StringBuffer path = new StringBuffer();
        for (int i = 0; i < photoUrls.size(); i++) {
            String string = photoUrls.get(i);
            if(!string.equals("add_avatar")){
                if (path.length() > 0) {
                    path.append(";");
                }
                path.append(string);
            }
        }
        Intent intent = new Intent(context,
                ImageBrowserActivity.class);
        intent.putExtra("image_type",
                "image_album");
        intent.putExtra("position", index);
        intent.putExtra("path", path.toString());
        // When Tool.isEmpty reports the joined path empty, a toast asks the user to wait instead
        // of opening the browser.
        if(Tool.isEmpty(path.toString())){
            ToastUtils.show(context, "请等待图片加载完成");
        } else {
            startActivity(intent);
            // The browser enters with the zoom animation and this activity gets no exit animation.
            overridePendingTransition(R.anim.zoom_enter, 0);
        }
    }

    @Override
    public final void onCheckedChanged(boolean isChecked) {
        // Sends the new checked state for userId to FollowTask; its result returns through
        // handler.
        FollowTask.create(handler, isChecked).execute(new String[]{userId});
    }

    @Override
    protected final void initViews() {
        // Called from onCreate after dotLayout has been found there; calling it earlier would
        // dereference a null dotLayout.
        headProgress = (ProgressBar) findViewById(R.id.pb_head);
        rightText = (TextView) findViewById(R.id.right_text);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        dot1 = (CheckBox) findViewById(R.id.img_dot1);
        dot2 = (CheckBox) findViewById(R.id.img_dot2);
        // leftArrowLayout must be found here before onCreate attaches its click listener.
        leftArrowLayout = (RelativeLayout) findViewById(R.id.left_arrow_layout);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new UserInfoPageChangeListener(this));
        dotLayout.setOnClickListener(new AccountInfoClickListener(this));
    }

    @Override
    public void finish() {
        // Applied right after super.finish, the fromMe transition replaces the default exit
        // animation and reverses the slide-in set in onCreate.
        super.finish();
        if (fromMe) {
            overridePendingTransition(R.anim.stay, R.anim.slide_out_to_top);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; the cases rely on data being non-null or on the captured file
        // having bytes.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 裁剪后上传图片
            case 6:
                if (data != null) {
                    uploadAvatar(cameraUri);
                }
                break;
            // 拍照获取原图
            case 7:
                try {
                    // Crops only when the file at imageUris entry 0 exists and has bytes; a
                    // missing file throws, the exception is only printed, and nothing is cropped.
                    FileInputStream fs = new FileInputStream(imageUris.get(0).getPath());
                    if (fs.available() > 0) {
                        Tool.startPhotoZoom(this, imageUris);
                    }
                    fs.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Uploads the second URI in imageUris when the result carries data; a list shorter
            // than two throws, and the exception is only printed.
            case 8:
                if (data != null) {
                    try {
                        uploadAvatar(imageUris.get(1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Until user is set, every click, including the back arrow, only shows a wait toast.
        if (user == null) {
            ToastUtils.show(context, "请等待数据加载完成");
        } else {
            // A fresh bundle per click, filled only by the cases that start another screen with
            // extras.
            Bundle bundle = new Bundle();
            switch (v.getId()) {
                case R.id.left_arrow_layout:
                    finish();
                    break;
                case R.id.first_user_head:
                case R.id.second_user_head:
                    // Finds the first URL that contains the avatar id once "_s" is removed. With
                    // the placeholder at index 0 the index is decreased by one to match
                    // onAvatarClick's filtered list, so a match at 1 opens position 0. No match
                    // does nothing.
                    for (int i = 0; i < photoUrls.size(); i++) {
                        if (photoUrls.get(i).replaceAll("_s", "")
                                .contains(avatar)) {
                            if (photoUrls.get(0).equals("add_avatar")) {
                                i--;
                            }
                            onAvatarClick(i);
                            break;
                        }
                    }
                    break;
                case R.id.right_text:
                    // The owner goes to the edit screen; a visitor gets a two-item menu whose
                    // choice MeetingChoiceListener handles.
                    if (isSelf) {
                        SysApplication.startActivity(context, UserInfoEditActivity.class, false);
                    } else {
                        final String[] menuList = new String[]{"邀请Ta参加活动",
                                "为Ta发起活动"};
                        new MenuDialog(context).setTitle("请选择").setItems(menuList, new MeetingChoiceListener(this)).show();
                    }
                    break;
                case R.id.send_button:
                    // The chat screen receives the bound user, converted to a ChatUser and
                    // serialized as JSON under "from".
                    bundle.putString("from", Utils.json(new ChatUser(user)));
                    SysApplication.startActivity(context, ChatActivity.class, bundle);
                    break;
                case R.id.rLay_history:
                    bundle.putString("uid", userId);
                    SysApplication.startActivity(context, MeetingHistoryActivity.class, bundle);
                    break;
                case R.id.relation_layout:
                    // With the relation setting on and a tag from bindRelation, this opens the
                    // same activity for the tagged uid; otherwise it opens the switch menu for the
                    // viewed uid.
                    if (UserSession.getInstance().getCurrentUser().getSetting().isRelationOn()
                            && relationLayout.getTag() != null) {
                        Intent intent = new Intent(context, UserInfoActivity.class);
                        intent.putExtra("userId", relationLayout.getTag().toString());
                        startActivity(intent);
                    } else {
                        bundle.putString("uid", userId);
                        SysApplication.startActivity(context, IntermediarySwitchMenuActivity.class, bundle);
                    }
                    break;
                case R.id.tv_set: // 设置
                    SysApplication.startActivity(context,
                            SystemSetActivity.class, false);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myself_fragment_layout);

        // Without extras, userId stays "0", isSelf and fromMe stay false, and no preloaded user
        // exists.
        if (getIntent().getExtras() != null) {
            userId = getIntent().getStringExtra("userId");
            isSelf = userId.equals(UserSession.getInstance().getCurrentUser().getUid());
            fromMe = "fromMe".equals(getIntent()
                    .getStringExtra("fromWhere"));
            // A user passed as JSON under "user" is bound before the network request starts; a
            // session-cached copy replaces it further down when one exists.
            String potentialUser = getIntent().getStringExtra("user");
            if (potentialUser != null) {
                user = Utils.parse(potentialUser, User.class);
            }
            // For fromMe the screen slides in from the top while the previous one stays; finish
            // applies the reverse.
            if (fromMe) {
                overridePendingTransition(R.anim.slide_in_from_top, R.anim.stay);
            }
        }
        // Both pages are inflated without a parent, and their views are looked up on these roots;
        // feelBackground, dotLayout and loadLayout come from the activity layout instead.
        firstPageView = LayoutInflater.from(this).inflate(
                R.layout.myself_first_page_view_layout, null);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        feelBackground = (ImageView) findViewById(R.id.feel_view_bg);
        secondPageView = LayoutInflater.from(this).inflate(
                R.layout.myself_second_page_view_layout, null);
        dotLayout = (LinearLayout) findViewById(R.id.lLay_dot);
        loadLayout = findViewById(R.id.load_layout);
        viewPager.setAdapter(pagerAdapter);

        // findViewById
        View firstView = firstPageView;
        pageScroll = (ScrollView) firstView.findViewById(R.id.page_scroll);
        feelText = (TextView) firstView.findViewById(R.id.feel_text);
        userName = (TextView) firstView.findViewById(R.id.user_name);
        feelPic = (ImageView) firstView.findViewById(R.id.feel_pic);
        feelTitle = (TextView) firstView.findViewById(R.id.feel_title);
        wishTitle = (TextView) firstView.findViewById(R.id.wish_title);
        locationText = (TextView) firstView.findViewById(R.id.location);
        wishNameText = (TextView) firstView.findViewById(R.id.first_page_wish_name);
        firstUserHead = (UserHeadView) firstView.findViewById(R.id.first_user_head);
        plank = (RelativeLayout) firstView.findViewById(R.id.plank);
        leftArm = (ImageView) firstView.findViewById(R.id.left_arm);
        rightArm = (ImageView) firstView.findViewById(R.id.right_arm);
        bottomBoard = (ImageView)firstView.findViewById(R.id.user_bottom_board);
        pageScroll.setOnTouchListener(new ConsumeTouchListener(this));
        View secondView = secondPageView;
        secondLayout = (RelativeLayout) secondView.findViewById(R.id.second_layout);
        secondUserHead = (UserHeadView) secondView.findViewById(R.id.second_user_head);
        nameText =  (TextView) secondView.findViewById(R.id.tv_name);
        ageText =  (TextView) secondView.findViewById(R.id.tv_age);
        starText =  (TextView) secondView.findViewById(R.id.tv_stars);
        distanceText =  (TextView) secondView.findViewById(R.id.tv_distance);
        timeText =  (TextView) secondView.findViewById(R.id.tv_time);
        genderIcon =  (ImageView) secondView.findViewById(R.id.img_gender);
        divider = secondView.findViewById(R.id.divide);
        wishText =  (TextView) secondView.findViewById(R.id.tv_wish);
        photosView =  (UserPhotosView) secondView.findViewById(R.id.user_info_upv_photos);
        wishLayout =  (LinearLayout) secondView.findViewById(R.id.lLay_wish);
        historyText =  (TextView) secondView.findViewById(R.id.tv_history);
        historyCount =  (TextView) secondView.findViewById(R.id.tv_history_count);
        historyLayout =  (RelativeLayout) secondView.findViewById(R.id.rLay_history);
        infoContainer =  (LinearLayout) secondView.findViewById(R.id.lLay_container_info);
        signText =  (TextView) secondView.findViewById(R.id.tv_sign);
        schoolText =  (TextView) secondView.findViewById(R.id.tv_school);
        setLayout =  (LinearLayout) secondView.findViewById(R.id.tv_set_layout);
        setButton =  (Button) secondView.findViewById(R.id.tv_set);
        schoolLayout =  (LinearLayout) secondView.findViewById(R.id.lLay_school);
        signLayout =  (LinearLayout) secondView.findViewById(R.id.lLay_sign);
        relationLayout =  (LinearLayout) secondView.findViewById(R.id.relation_layout);
        relationInfo =  (TextView) secondView.findViewById(R.id.relation_info);
        bottomSpacing =  (TextView) secondView.findViewById(R.id.bottom_spacing);
        relationArrow = (ImageView) secondView.findViewById(R.id.relation_arrow);
        buttonLayout =  (RelativeLayout) secondView.findViewById(R.id.btn_layout);
        sendButton =  (Button) secondView.findViewById(R.id.send_button);
        elasticScrollView = (ElasticityScrollView) secondView.findViewById(R.id.pullScroll);
        interestedView =  (InterestedView) secondView.findViewById(R.id.follow);
        // Must follow the lookups above, since it uses dotLayout, and precede the listener setup
        // below, which uses leftArrowLayout and rightText found inside it.
        initViews();
        // viewOnClick
        sendButton.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
        interestedView.setCheckedChangeListener(this);
        secondUserHead.setOnClickListener(this);
        firstUserHead.setOnClickListener(this);
        leftArrowLayout.setOnClickListener(this);
        rightText.setOnClickListener(this);
        photosView.setAddPhotoListener(this);
        photosView.setAvatarClickListener(this);
        setButton.setOnClickListener(this);
        // onDestroy unregisters this receiver with the same context.
        context.registerReceiver(userEditReceiver, new IntentFilter(
                "android.intent.action.USER_EDIT_ACTION"));
        // A copy held by UserSession takes precedence over the JSON extra.
        if (UserSession.getInstance().getUser(userId) != null) {
            user = UserSession.getInstance().getUser(userId);
        }
        // fromMe shows the settings, school and sign rows; bindUserInfo hides an empty school or
        // sign.
        if (fromMe) {
            buttonLayout.setVisibility(View.GONE);
            setLayout.setVisibility(View.VISIBLE);
            schoolLayout.setVisibility(View.VISIBLE);
            signLayout.setVisibility(View.VISIBLE);
        } else {
            buttonLayout.setVisibility(isSelf ? View.GONE : View.VISIBLE);
            setLayout.setVisibility(View.GONE);
            schoolLayout.setVisibility(View.GONE);
            signLayout.setVisibility(View.GONE);
        }
        // The owner sees the own-history title on the history row.
        if (isSelf) {
            historyText.setText(R.string.tv_my_history);
        }
        // Binds what is known now, which may be null and leave the loading overlay up. With a
        // connection it then makes headProgress visible and starts UserUpdateTask for userId,
        // whose result goes to handler.
        bindUser(user);
        if (DeviceInfoUtils.isConnect(context)) {
            headProgress.setVisibility(View.VISIBLE);
            UserUpdateTask.create(handler, 0).execute(new String[]{userId});
        } else {
            // Offline, only a toast is shown and the cached or passed data stays on screen.
            ToastUtils.show(context, getString(R.string.net_none));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must match the registration in onCreate; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        context.unregisterReceiver(userEditReceiver);
        // The head bitmap is recycled only when it is set and not yet recycled, after the head
        // drawable's callback is cleared.
        if (headBitmap != null && !headBitmap.isRecycled()) {
            ((BitmapDrawable) firstUserHead.getDrawable()).setCallback(null);
            headBitmap.recycle();
            headBitmap = null;
        }
        // The mood bitmap read in bindUser is recycled after its callback is cleared; any failure
        // is logged, not thrown.
        try {
            if (feelDrawable != null) {
                feelDrawable.setCallback(null);
                feelDrawable.getBitmap().recycle();
                feelDrawable = null;
            }
        } catch (Exception e) {
            LogUtils.e("TAG", e);
        }
        // Only a hint to the runtime to collect the released bitmaps.
        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume and reads the relation setting afresh each time; while user is
        // still null it does nothing.
        bindRelation(user);
    }
}
