/*
 * Shows the wishes of one category in a PullListView taken from the host activity, along with a
 * side-bar index. loadWishes fills the wishes list from the activity's selected list, a network
 * task or WishCache, depending on the index, and most paths then send message 0 to handler, an
 * AdapterLoadHandler. setupSideBar builds the side-bar entries from the adapter's node keys.
 * Pulling the header or tapping the footer posts PrevWishRunnable or NextWishRunnable after 100
 * ms, and item taps go to WishItemClickListener, which reads wishes and selectedIds.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.media.WishCache;
import com.dalvinix.core.model.SortWish;
import com.dalvinix.core.model.common.Wish;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.utils.DeviceInfoUtils;
import com.dalvinix.core.utils.HttpAsyncTask;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.utils.Tool;
import com.dalvinix.core.view.OnLoadListener;
import com.dalvinix.core.view.PullListCallback;
import com.dalvinix.core.view.PullListView;
import com.dalvinix.core.view.PullMode;
import com.dalvinix.core.view.WishSideBar;

import java.util.ArrayList;
import java.util.List;

public final class WishDetailFragment extends Fragment implements PullListCallback, OnLoadListener {
    PullListView listView;
    WishSideBar sideBar;
    ProgressBar loadingBar;
    private TextView emptyView;

    WishAdapter adapter;
    List<SortWish> wishes = new ArrayList<SortWish>();
    /**
     * Ids of wishes the current user already has; filled in onCreateView and extended by
     * WishItemClickListener, and null before onCreateView.
     */
    List<String> selectedIds = null;
    /**
     * Receives message 0 after a load; what it does with the message lives in AdapterLoadHandler.
     */
    Handler handler = new AdapterLoadHandler(this);

    /**
     * Uses Integer.parseInt, so non-numeric text throws NumberFormatException.
     */
    static int toInt(String s) {
        return Integer.parseInt(s);
    }

    /**
     * Copies only pid, id, order, name and alias into a new Wish; every other field keeps the
     * value a fresh Wish has.
     */
    static Wish copyWish(Wish wish) {
        Wish copy = new Wish();
        copy.setPid(wish.getPid());
        copy.setId(wish.getId());
        copy.setwOrder(wish.getwOrder());
        copy.setName(wish.getName());
        copy.setAlias(wish.getAlias());
        return copy;
    }

    private void loadWishes(int index) {
        // A non-empty list is replaced rather than cleared, so a list shared with
        // WishSelectActivity.selectedWishes is not emptied here.
        if (!wishes.isEmpty()) {
            wishes = new ArrayList<SortWish>();
        }
        String pid;
        // Index 0 uses the activity's already selected wishes if there are any, else loads over
        // the network, else shows a toast and signals with the empty list. Any other index reads
        // that category's sorted wishes from WishCache by its id.
        if (0 == index) {
            if (!WishSelectActivity.selectedWishes.isEmpty()) {
                // The list is shared by reference, so later changes to either list show in both.
                wishes = WishSelectActivity.selectedWishes;
                handler.sendEmptyMessage(0);
            }
            else if (DeviceInfoUtils.isConnect(getActivity())) {
                new HttpAsyncTask(getActivity(), new WishLoadTask(this)).execute();
            }
            else {
                ToastUtils.show(getActivity(), getActivity().getResources().getString(R.string.check_connection));
                handler.sendEmptyMessage(0);
            }
            // Only index 0 sets the empty-hint view.
            listView.setEmptyHintView(emptyView);
        }
        else {
            // The pid is the id of the index-th entry in TitlesFragment's wishes, turned into a
            // string by concatenation.
            pid = ((Wish) WishSelectActivity.TitlesFragment.getWishes().get(index)).getId() + "";
            wishes = WishCache.getInstance().getSortedWishesByPid(pid);
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Static entry point that lets other classes in the package run the private loadWishes.
     */
    static void reloadWishes(WishDetailFragment fragment, int index) {
        fragment.loadWishes(index);
    }

    // fills the side bar with the node keys of the loaded wishes
    static void setupSideBar(WishDetailFragment fragment) {
        // The array length matches getNodeKeys, which already drops empty keys; the keys are
        // collected again on each access inside the loop.
        String[] letters = new String[fragment.adapter.getNodeKeys().size()];
        for (int i = 0; i < fragment.adapter.getNodeKeys().size(); i++) {
            if (!Tool.isEmpty(fragment.adapter.getNodeKeys().get(i))) {
                letters[i] = fragment.adapter.getNodeKeys().get(i);
            }
        }
        fragment.sideBar.setLetters(letters);
        fragment.sideBar.redraw();
        // Each setup call installs a new SideBarTouchListener in place of the previous one.
        fragment.sideBar.setLetterListener(new SideBarTouchListener(fragment));
    }

    @Override
    public void onRefresh(PullListView listView) {
        // Both pull callbacks defer their runnable by 100 ms on a new Handler bound to the calling
        // thread's looper.
        new Handler().postDelayed(new PrevWishRunnable(this), 100);
    }

    @Override
    public void onPullStateChanged(PullListView listView) {
        new Handler().postDelayed(new NextWishRunnable(this), 100);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views come from the activity's layout, not from inflater, and null is returned, so the
        // fragment adds no view of its own. With a null container nothing is set up or loaded.
        if (container != null) {
            listView = (PullListView) getActivity().findViewById(R.id.lv_wish_select);
            emptyView = (TextView) getActivity().findViewById(R.id.empty_view);
            loadingBar = (ProgressBar) getActivity().findViewById(R.id.loading);
            sideBar = (WishSideBar) getActivity().findViewById(R.id.sidebar);
            listView.disableRefresh();
            listView.setRefreshListener(this);
            listView.setLoadListener(this);
            listView.setMode(PullMode.NORMAL);
            listView.startLoadMore();
            // The header texts describe pulling to load the previous category and the footer texts
            // tapping to load the next, matching onRefresh and onPullStateChanged.
            listView.setHeaderTexts("下拉加载上一板块", "松开加载上一板块", "加载中……");
            listView.setFooterTexts("点击加载下一板块", "加载中……", "没有下一版块");
            listView.setOnItemClickListener(new WishItemClickListener(this));
            // selectedIds starts with the ids in the current user's wish list; a null list leaves
            // it empty.
            selectedIds = new ArrayList<String>();
            List<Wish> wishIds = UserSession.getInstance().getCurrentUser().getWishList();
            if (wishIds != null) {
                for (Wish id : wishIds) {
                    selectedIds.add(id.getId());
                }
            }
            // The first load uses the category index that WishSelectActivity.getWishPid returns.
            loadWishes(WishSelectActivity.getWishPid());
        }

        return null;
    }
}
