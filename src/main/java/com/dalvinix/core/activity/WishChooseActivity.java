/*
 * Edits the current user's wish list and mood. onCreate copies the wishes and mood from
 * UserSession, registers a receiver for the wish-add broadcast and binds the views. refreshHeader
 * then builds one WishTileView per wish in a four-column grid. Tapping a tile removes it and
 * republishes the remaining list as tempWishList in ParamsData, and finishEditing later commits
 * the list to the session and broadcasts the change. Leaving saves the mood through FeelSaveTask
 * when it differs from the starting value. changed marks delete-badge editing, while dataChanged
 * marks an edited list.
 */
package com.dalvinix.core.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.dalvinix.core.R;
import com.dalvinix.core.SysApplication;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.adapter.MoodAdapter;
import com.dalvinix.core.media.WishCache;
import com.dalvinix.core.model.common.Wish;
import com.dalvinix.core.model.common.WishList;
import com.dalvinix.core.model.common.WishVerb;
import com.dalvinix.core.utils.BroadCastUtils;
import com.dalvinix.core.utils.DeviceInfoUtils;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.HttpAsyncTask;
import com.dalvinix.core.utils.ParamsData;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.utils.Tool;
import com.dalvinix.core.utils.WishUtils;
import com.dalvinix.core.view.DisallowTouchGradview;
import com.dalvinix.core.view.ItemClickListener;
import com.dalvinix.core.view.UserHeadView;
import com.dalvinix.core.view.WishTileView;

import java.util.ArrayList;
import java.util.List;

public class WishChooseActivity extends BaseActivity implements  ItemClickListener {
    Button addWishButton;
    Button confirmButton;
    GridLayout wishGrid;
    MoodAdapter wishAdapter;
    private UserHeadView avatarView;
    private DisallowTouchGradview moodGridView;
    List<Wish> wishList;
    WishList savedWishList;
    private int initialFeel;
    private ImageView closeButton,shareButton;
    /**
     * Number of wishes shown as tiles. It is set from wishList in onCreate and lowered by one per
     * removed tile, but addWishTile does not raise it.
     */
    int wishCount = 0;
    /**
     * Set when the list itself was edited. finishEditing commits only while it is true and then
     * resets it.
     */
    boolean dataChanged = false;
    /**
     * True while tiles show their delete badges. New tiles follow it, and the back key is
     * swallowed while it is set.
     */
    boolean changed = false;
    List<WishTileView> wishTiles = new ArrayList<WishTileView>();
    /**
     * Working copy of wishList, published to ParamsData under tempWishList and refilled after each
     * removal.
     */
    List<Wish> tempWishes = new ArrayList<Wish>();
    private boolean expired = false;
    private String mode;
    private ImageView addWishImage; // 新增按钮
    private ImageView centerAddWish; // 中间新增许愿按钮
    private ImageView moodTitle; // mood标题
    private ImageView wishTipView; // wish提示标题
    private ImageView walkView;
    private BroadcastReceiver wishAddReceiver = new WishAddReceiver(this);

    private void refreshHeader() {
        avatarView.setUser(UserSession.getInstance().getCurrentUser().getUid(), UserSession.getInstance().getCurrentUser().getAvatartime());
        wishAdapter.setState(UserSession.getInstance().getCurrentUser().getFeel());
        // 根据性别设置头像上的ImageView
        if (Tool.isMale(UserSession.getInstance().getCurrentUser().getGender())) {
            moodTitle.setBackgroundResource(R.drawable.ic_mood_male_white_title);
            wishTipView.setBackgroundResource(R.drawable.ic_wish_tip_male_white_title);
        } else {
            moodTitle.setBackgroundResource(R.drawable.ic_mood_female_white_title);
            wishTipView.setBackgroundResource(R.drawable.ic_wish_tip_female_white_title);
        }

        // Replaces each of the first wishCount entries with the WishCache copy for the same id and
        // builds its tile, so the grid shows cached data. wishList must hold at least wishCount
        // entries.
        if (wishCount != 0) {
            for (int i = 0; i < wishCount; i++) {
                Wish refreshWish = WishCache.getInstance().getWish(wishList.get(i).getId());
                addWishTile(refreshWish);
                wishList.set(i, refreshWish);
            }
        }

        // Width and height both use the computed tile width, so the add image is square and the
        // same size as a tile.
        addWishImage.getLayoutParams().width = WishUtils.calculateWidgetWidth(screenWidth);
        addWishImage.getLayoutParams().height = WishUtils.calculateWidgetWidth(screenWidth);

        // Opening with mode wishExpire starts in delete mode. Both flags are set, every tile shows
        // its badge, and the confirm button appears if there is any wish.
        if ("wishExpire".equals(mode)) {
            expired = true;
            dataChanged = true;
            changed = true;
            for (WishTileView tile : wishTiles) {
                tile.showDeleteBadge();
            }
            if (wishCount != 0) {
                confirmButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 更新添加按钮
     */
    private void updateAddButtons(int childCount) {
        // Both branches make addWishImage visible, but only a non-empty grid also hides the centre
        // add image and stops the add image's animation. With zero children the centre image is
        // left as it was.
        if (childCount == 0) {
            addWishImage.setVisibility(View.VISIBLE);
        } else {
            addWishImage.setVisibility(View.VISIBLE);
            centerAddWish.setVisibility(View.GONE);
            addWishImage.clearAnimation();
        }
    }

    /**
     * This method and markDataChanged each set one flag on the given activity and always return
     * true.
     */
    static boolean markChanged(WishChooseActivity activity) {
        activity.changed = true;
        return true;
    }

    static boolean markDataChanged(WishChooseActivity activity) {
        activity.dataChanged = true;
        return true;
    }

    /**
     * 保存愿望
     */
    static void saveWishes(WishChooseActivity activity) {
        activity.executeHttpTask(new HttpAsyncTask(activity.context, new SaveWishTask(activity)));
    }

    /**
     * 确认编辑结果
     */
    static void finishEditing(WishChooseActivity activity) {
        // Leaves delete mode first: changed is cleared and every badge is hidden.
        if (activity.changed) {
            activity.changed = false;
        }
        for (WishTileView tile : activity.wishTiles) {
            tile.hideDeleteBadge();
        }
        // Nothing is committed unless the list was edited. Either way, the add buttons are
        // refreshed and the confirm button is hidden afterwards.
        if (activity.dataChanged) {
            // The session list is written only when the device is connected. Offline, only a toast
            // is shown, yet dataChanged is still reset and the branches below still run.
            if (DeviceInfoUtils.isConnect(activity.context)) {
                UserSession.getInstance().setWishes(activity.wishList);
                if (activity.wishCount == 0) {
                    activity.addWishButton.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtils.show(activity.context, activity.getResources().getString(R.string.net_none));
            }
            activity.dataChanged = false;
            // An empty list asks for confirmation through WishChooseExitCallback instead of
            // leaving.
            if (activity.wishList.size() == 0) {
                DialogHelper.showConfirmDialog(activity.context,
                        activity.getString(R.string.not_wish_dialog_title_describe), new WishChooseExitCallback(activity));
            } else {
                // The edit count grows by one per commit and stops at 3: 0 becomes 1, 2 becomes 3,
                // and 3 stays 3.
                if (UserSession.getInstance().getWishEditCount() < 3) {
                    UserSession.getInstance().setWishEditCount(UserSession.getInstance().getWishEditCount() + 1);
                }
                BroadCastUtils.sendBroadCast(activity.context, "android.intent.action.WISH_CHANGED_ACTION");
                // Goes through onBackPressed, so a changed mood is saved before the screen closes.
                activity.onBackPressed();
            }
        }
        activity.updateAddButtons(activity.wishCount);
        activity.confirmButton.setVisibility(View.GONE);
    }

    /**
     * 打开愿望选择页面
     */
    static void openWishSelect(WishChooseActivity activity) {
        // Any tile still showing a badge puts the activity back into delete mode before the
        // selection screen opens.
        for (WishTileView tile : activity.wishTiles) {
            if (tile.isDeleteBadgeShown()) {
                activity.changed = true;
                break;
            }
        }
        // Ids are joined with commas and no trailing comma: ids 3 and 7 give "3,7", and an empty
        // list gives an empty string. WishSelectActivity splits this string back into ids under
        // mode addWish.
        StringBuffer buffer = new StringBuffer();
        for (Wish wish : activity.wishList) {
            if (buffer.length() > 0) {
                buffer.append(",");
            }
            buffer.append(wish.getId());
        }
        Bundle bundle = new Bundle();
        bundle.putString("mode", "addWish");
        bundle.putString("wishIds", buffer.toString());
        SysApplication.startActivity(activity.context, WishSelectActivity.class, bundle);
    }

    /**
     * 添加热门愿望
     */
    static void addWish(WishChooseActivity activity) {
        activity.executeHttpTask(new HttpAsyncTask(activity.context, new HotWishLoadTask(activity)));
    }

    /**
     * 添加愿望块
     */
    public final void addWishTile(Wish wish) {
        final WishTileView tile = new WishTileView(context, WishUtils.calculateWidgetWidth(screenWidth));
        // The wish id becomes the view id, so it must parse as an int or Integer.parseInt throws.
        tile.setId(Integer.parseInt(wish.getId()));// 设置id
        WishCache.getInstance();
        // The first verb entry for the wish labels the tile when one exists. Otherwise the wish
        // name does.
        List<WishVerb> verbs = WishCache.findVerbsByWishId(wish.getId());
        if (!verbs.isEmpty()) {
            tile.setLabel(verbs.get(0).getVerbs());
        } else {
            tile.setLabel(wish.getName());
        }
        // The tag carries the Wish so onItemClick can remove the matching list entry.
        tile.setTag(wish);
        tile.setWish(wish, 2);
        tile.setItemClickListener(this);// 设置Item的点击回调
        if (changed) {
            tile.showDeleteBadge();
        } else {
            tile.hideDeleteBadge();
        }

        // Inserting at the current tile count keeps tiles in add order ahead of any other grid
        // children. wishTiles is appended only afterwards, so the index is taken before the new
        // tile is counted.
        wishGrid.addView(tile, wishTiles.size());

        // 更新新增按钮
        updateAddButtons(wishGrid.getChildCount());

        // Once the grid has more than one child, the tile gets a right margin of a third of the
        // tile width, for example 30 for a width of 90.
        if (wishGrid.getChildCount() > 1) {
            ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) tile.getLayoutParams();
            param.rightMargin = WishUtils.calculateWidgetWidth(screenWidth) / 3;
            tile.setLayoutParams(param);
        }
        tile.setOnLongClickListener(new WishChooseLongClickListener(this, (byte) 0));
        // Neither wishCount nor wishList changes here.
        wishTiles.add(tile);

    }

    @Override
    public final void onItemClick(final WishTileView tile) {
        // The tapped tile's tag gives its Wish. wishList.remove drops the first entry equal to it.
        Wish wish = (Wish) tile.getTag();
        wishGrid.removeView(tile);
        wishCount--;

        wishTiles.remove(tile);
        wishList.remove(wish);

        dataChanged = true;

        // tempWishes is rebuilt from the remaining list and republished, so ParamsData reflects
        // the removal.
        tempWishes.clear();
        tempWishes.addAll(wishList);
        ParamsData.addData("tempWishList", tempWishes);

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.long_alpha_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.alpha_in, R.anim.long_alpha_out);

        // 从当前用户中获取许愿列表
        wishList = UserSession.getInstance().getCurrentUser().getWishList();
        initialFeel = UserSession.getInstance().getCurrentUser().getFeel();
        // A null session list becomes an empty list so later code can iterate it, and wishCount
        // then stays 0.
        if (null != wishList) {
            wishCount = wishList.size();
            tempWishes.addAll(wishList);
        } else {
            wishList = new ArrayList<Wish>();
        }

        if (null != getIntent() && null != getIntent().getExtras()) {
            mode = getIntent().getExtras().getString("mode");
        }
        // Published before the layout is built, even when the list is empty.
        ParamsData.addData("tempWishList", tempWishes);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.WISH_ADD_ACTION");
        // Registered on context and unregistered in onDestroy, so each created instance must reach
        // onDestroy.
        context.registerReceiver(wishAddReceiver, filter);
        setContentView(R.layout.wish_choose_layout);
        avatarView = (UserHeadView) findViewById(R.id.user_avatar);
        addWishButton = (Button) findViewById(R.id.btn_add_wish);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        closeButton=(ImageView) findViewById(R.id.btn_close_page);
        shareButton=(ImageView) findViewById(R.id.btn_share_mood);
        moodTitle = (ImageView) findViewById(R.id.mood_title);
        wishTipView = (ImageView) findViewById(R.id.img_wish_tip);
        centerAddWish = (ImageView) findViewById(R.id.center_add_wish);
        walkView=(ImageView)findViewById(R.id.walk_view);
        addWishImage = (ImageView) findViewById(R.id.img_add_wish);
        moodGridView = (DisallowTouchGradview) findViewById(R.id.mood_gridView);
        wishGrid = (GridLayout) findViewById(R.id.mlayout);
        wishGrid.setColumnCount(4);
        wishGrid.setAlignmentMode(GridLayout.ALIGN_MARGINS);

        // With no wishes, the large add button and centre add image are shown and the small add
        // image is hidden. With wishes, only the add button is hidden. The confirm button starts
        // hidden in both cases.
        if (0 == wishCount) {
            addWishButton.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.GONE);
            addWishImage.setVisibility(View.INVISIBLE); // 新增按钮设置不可见
            centerAddWish.setVisibility(View.VISIBLE); // 中间新增许愿按钮可见
        } else {
            addWishButton.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
        }

        // On a freshly created activity the adapter is always null here, so a new MoodAdapter is
        // attached.
        if (null == wishAdapter) {
            wishAdapter = new MoodAdapter(this);
            moodGridView.setAdapter(wishAdapter);
        } else {
            wishAdapter.notifyDataSetChanged();
        }

        moodGridView.setOnItemClickListener(new FeelItemClickListener(this));

        // Each of the seven clickable views gets its own WishChooseClickListener instance.
        addWishImage.setOnClickListener(new WishChooseClickListener(this, (byte) 0));
        centerAddWish.setOnClickListener(new WishChooseClickListener(this, (byte) 0));
        walkView.setOnClickListener(new WishChooseClickListener(this, (byte) 0));
        confirmButton.setOnClickListener(new WishChooseClickListener(this, (byte) 0));
        addWishButton.setOnClickListener(new WishChooseClickListener(this, (byte) 0));
        shareButton.setOnClickListener(new WishChooseClickListener(this, (byte) 0));
        closeButton.setOnClickListener(new WishChooseClickListener(this, (byte) 0));
        // Runs last because it needs the views, the adapter and wishCount set above.
        refreshHeader();

    }

    @Override
    public void onBackPressed() {
        // Compares the mood chosen in the adapter with the value read in onCreate. Only a change
        // starts FeelSaveTask; otherwise the screen finishes directly.
        if (initialFeel != wishAdapter.getState()) {
            // 保存心情
            executeHttpTask(new HttpAsyncTask(context, new FeelSaveTask(this)));
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        context.unregisterReceiver(wishAddReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In delete mode or with no wishes the back key is consumed and onBackPressed is not
        // reached from it. Other keys fall through.
        if (changed || wishCount == 0) {
            switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
