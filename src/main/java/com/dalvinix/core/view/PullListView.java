/*
 * ListView with an optional pull-down refresh header and a load-more footer, driven by a PullState
 * machine. onTouchEvent grows the header while the list sits at its top, and releasing moves the
 * state on; setState passes each change to the footer, the header, the refresh or load listener,
 * and the empty view. Callers give the expected total with setItemCount and report results through
 * onLoadComplete, which records whether more data is pending and ends refreshing or loading. The
 * adapter observer and layout listener are fields, so the same instances are registered and
 * removed.
 */
package com.dalvinix.core.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dalvinix.core.utils.LogUtils;

public class PullListView extends ListView {
    Context context;
    private static final String logTag = PullListView.class.getSimpleName();

    /**
     * True while a drag that began with the header at the top may resize it; cleared on release,
     * on scrolling away from the top, and when refresh starts or stops.
     */
    boolean pulling;
    /**
     * Whether more data is expected; in RESET the footer content shows only when this is set and
     * not all items are loaded.
     */
    boolean footerPending;
    /**
     * Set the first time the state reaches LOADING or REFRESHING; nothing in this class clears it.
     */
    private boolean loadingStarted;
    /**
     * Pairs each registration of dataObserver with one removal, across attach, detach and
     * setAdapter.
     */
    private boolean observerRegistered;
    /**
     * The header's visible height when the finger went down; a drag adds half its distance to
     * this.
     */
    private int headerHeightAtDown;
    /**
     * Expected total number of items, compared with the adapter's count to decide whether all data
     * is loaded.
     */
    private int itemCount;
    private float lastTouchY;
    private float touchDownY;

    PullHeaderView headerView;
    PullListFooter footerView;
    private PullListCallback loadListener;
    private OnLoadListener refreshListener;
    private DataSetObserver dataObserver = new AdapterDataObserver(this);
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new HeaderLayoutListener(this);

    /**
     * Texts read by the header and footer views, refreshed through setHeaderTexts and
     * setFooterTexts.
     */
    String headerPullText;
    String headerReleaseText;
    String headerRefreshText;
    String footerPullText;
    String footerReleaseText;
    String footerRefreshText;
    boolean refreshEnabled = true;
    PullMode mode = PullMode.NORMAL;
    PullState state = PullState.RESET;

    AdapterView.OnItemClickListener itemClickListener;
    AdapterView.OnItemLongClickListener itemLongClickListener;
    AdapterView.OnItemSelectedListener itemSelectedListener;
    /**
     * Shown in RESET when all data is loaded, hidden while pulling or refreshing.
     */
    View emptyView;

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Does nothing if the state is unchanged, so listeners fire once per change. The footer and
     * header update first, then the refresh listener on REFRESHING or the load listener on
     * LOADING, and the empty view last.
     */
    void setState(PullState newState) {
        if (newState != state) {
            final PullState prev = state;
            state = newState;

            if (mode.hasFooter())
                PullListFooter.onStateChanged(footerView, state);
            if (mode.hasHeader())
                headerView.onStateChanged(prev, state);

            if (state == PullState.REFRESHING && refreshListener != null)
                refreshListener.onRefresh(this);
            if (state == PullState.LOADING && loadListener != null) {
                loadListener.onPullStateChanged(this);
            }
            if (!loadingStarted
                    && (state == PullState.LOADING || state == PullState.REFRESHING)) {
                loadingStarted = true;
            }

            updateEmptyView();
        }
    }

    /**
     * Only refreshes the footer in RESET; in other states the new flag is used the next time
     * updateFooter runs.
     */
    private void setFooterPending(boolean pending) {
        if (footerPending != pending) {
            footerPending = pending;
            if (state == PullState.RESET) {
                updateFooter();
                if (mode.hasFooter())
                    PullListFooter.refreshHintText(footerView);
            }
        }
    }

    /**
     * True only in a mode with a header and with the first row flush with the top of the list;
     * with no rows shown it is false.
     */
    private boolean isHeaderAtTop() {
        return (mode.hasHeader()
                && getFirstVisiblePosition() == 0 && getChildAt(0) != null && getChildAt(
                0).getTop() == 0);
    }

    /**
     * E.g. with itemCount 0 and an empty adapter, RESET shows the empty view; states other than
     * RESET, PULL_TO_REFRESH and REFRESHING leave it as it is.
     */
    private void updateEmptyView() {
        if (state == PullState.RESET) {
            final boolean nomore = isAllDataLoaded();
            if (emptyView != null)
                emptyView.setVisibility(nomore ? View.VISIBLE : View.GONE);
        } else if (state == PullState.PULL_TO_REFRESH
                || state == PullState.REFRESHING) {
            if (emptyView != null)
                emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * In RESET the footer content shows only when more data is pending and the count has not
     * reached itemCount; PULL_TO_REFRESH and REFRESHING hide it; other states leave it.
     */
    final void updateFooter() {
        updateEmptyView();

        if (state == PullState.RESET) {
            final boolean nomore = isAllDataLoaded();
            if (mode.hasFooter())
                footerView.setContentShown(nomore ? false : footerPending);
        } else if (state == PullState.PULL_TO_REFRESH
                || state == PullState.REFRESHING) {
            if (mode.hasFooter())
                footerView.setContentShown(false);
        }
    }

    /**
     * Counts the caller's own adapter, unwrapping the HeaderViewListAdapter that ListView adds
     * around headers and footers, e.g. 20 rows with itemCount 20 gives true; with no adapter the
     * answer is true.
     */
    final boolean isAllDataLoaded() {
        boolean allLoaded = true;
        if (getAdapter() != null) {
            if (getAdapter() instanceof HeaderViewListAdapter)
                allLoaded = ((HeaderViewListAdapter) getAdapter())
                        .getWrappedAdapter().getCount() == itemCount;
            else
                allLoaded = getAdapter().getCount() == itemCount;
        }
        return allLoaded;
    }

    public final void registerLayoutListener() {
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public final void setItemCount(int count) {
        itemCount = count;
    }

    /**
     * The view is hidden at once and shown later by updateEmptyView.
     */
    public final void setEmptyHintView(View emptyView) {
        this.emptyView = emptyView;
        if (this.emptyView != null)
            this.emptyView.setVisibility(View.GONE);
    }

    /**
     * Header and footer views are created only the first time a mode needs them; a later mode
     * without them keeps them attached. super.addFooterView is used because this class's own
     * addFooterView refuses.
     */
    public final void setMode(PullMode mode) {
        if (this.mode != mode) {
            this.mode = mode;

            if (this.mode.hasHeader() && headerView == null) {
                headerView = new PullHeaderView(this, context);
                super.addHeaderView(headerView, null, true);
                // The header starts fully collapsed, and the footer content below starts hidden.
                headerView.setVisibleHeight(0, false);
                setHeaderDividersEnabled(false);
            }

            if (this.mode.hasFooter() && footerView == null) {
                footerView = new PullListFooter(this, context);
                super.addFooterView(footerView, null, true);
                footerView.setContentShown(false);
                setFooterDividersEnabled(false);
            }
        }
    }

    public final void setLoadListener(PullListCallback loadListener) {
        this.loadListener = loadListener;
    }

    public final void setRefreshListener(OnLoadListener listener) {
        this.refreshListener = listener;
    }

    public final void setHeaderTexts(String pullText, String releaseText,
                                     String refreshText) {
        this.headerPullText = pullText;
        this.headerReleaseText = releaseText;
        this.headerRefreshText = refreshText;
        if (mode.hasHeader()) {
            headerView.updateTexts();
        }
    }

    public final void setFooterTexts(String pullText, String releaseText,
                                     String refreshText) {
        this.footerPullText = pullText;
        this.footerReleaseText = releaseText;
        this.footerRefreshText = refreshText;
        if (mode.hasFooter()) {
            PullListFooter.refreshHintText(footerView);
        }
    }

    /**
     * more says whether further data exists; the flag is set before leaving REFRESHING or LOADING,
     * and in other states only the flag changes.
     */
    public final void onLoadComplete(boolean more) {
        setFooterPending(more);
        stopRefreshing();
    }

    public final void startLoadMore() {
        setFooterPending(true);
    }

    /**
     * With a header, refreshing ends through the in-between TURN_TO_RESET state; LOADING goes
     * straight to RESET.
     */
    public final void stopRefreshing() {
        if (state == PullState.REFRESHING) {
            setState(mode.hasHeader() ? PullState.TURN_TO_RESET : PullState.RESET);
            pulling = false;
        } else if (state == PullState.LOADING) {
            setState(PullState.RESET);
        }
    }

    /**
     * With a header, refresh begins through TURN_TO_REFRESH; without one it goes straight to
     * REFRESHING and calls the refresh listener.
     */
    public final void startRefresh() {
        setState(mode.hasHeader() ? PullState.TURN_TO_REFRESH : PullState.REFRESHING);
        pulling = false;
    }

    /**
     * Runs the scroll 300 ms later on this view's message queue.
     */
    public final void scrollToTopDelayed() {
        postDelayed(new DelayedScrollTask(this), 300);
    }

    public final void disableRefresh(){
        refreshEnabled=false;
    }

    /**
     * Far down the list it jumps to row 5 first, so the smooth scroll covers only a few rows, e.g.
     * from row 200 it jumps to 5 and then scrolls to 0.
     */
    public final void scrollToTop() {
        if (getFirstVisiblePosition() > 10)
            setSelection(5); // fast
        smoothScrollToPosition(0);
    }

    /**
     * Footers from outside are refused with a log entry; the list's own footer is added through
     * super in setMode.
     */
    @Override
    public void addFooterView(View v, Object data, boolean isSelectable) {
        LogUtils.e(logTag, "can't addFooterView to PullListView");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again after a detach, when onDetachedFromWindow removed the observer.
        if (getAdapter() != null && !observerRegistered) {
            getAdapter().registerDataSetObserver(dataObserver);
            observerRegistered = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (getAdapter() != null && observerRegistered) {
            getAdapter().unregisterDataSetObserver(dataObserver);
            observerRegistered = false;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = lastTouchY = ev.getY();
                // A pull can begin only when the list is not loading and the header row is at the
                // top.
                pulling = state != PullState.LOADING && isHeaderAtTop();

                if (mode.hasHeader()) {
                    headerView.onTouchDown();
                    headerHeightAtDown = headerView.visibleHeight;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Release settles the pull: READY_REFRESH starts refreshing, PULL_TO_REFRESH falls
                // back, and otherwise the header is just released.
                if (state == PullState.READY_REFRESH) {
                    setState(PullState.TURN_TO_REFRESH);
                } else if (state == PullState.PULL_TO_REFRESH) {
                    setState(PullState.TURN_TO_RESET);
                } else if (mode.hasHeader()) {
                    headerView.release();
                }
                pulling = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (isHeaderAtTop()) {
                    if (pulling) {
                        final float deltaY = ev.getY() - lastTouchY;
                        final ViewConfiguration conf = ViewConfiguration.get(context);
                        // Movement within the touch slop is ignored, so taps do not resize the
                        // header; the header grows by half the finger travel, e.g. a 200 px drag
                        // from 0 px gives 100 px.
                        if (Math.abs(touchDownY - ev.getY()) > conf.getScaledTouchSlop()) {
                            headerView.setVisibleHeight(
                                    headerHeightAtDown + (int) (ev.getY() - touchDownY) / 2,
                                    true);
                            // While dragging down, the event reaches ListView as a cancel, so the
                            // list does not scroll or select rows during the pull.
                            if (deltaY > 0)
                                ev.setAction(MotionEvent.ACTION_CANCEL);
                        }
                    }
                } else {
                    // Once the list leaves the top, the pull ends for the rest of this gesture,
                    // since only ACTION_DOWN sets pulling again.
                    pulling = false;
                }
                lastTouchY = ev.getY();
                break;
        }

        return super.onTouchEvent(ev);
    }

    /**
     * Moves the observer from the old adapter to the new one and works out the footer and empty
     * view for the new count.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (getAdapter() != null && observerRegistered) {
            getAdapter().unregisterDataSetObserver(dataObserver);
            observerRegistered = false;
        }
        super.setAdapter(adapter);
        updateFooter();

        if (adapter != null && !observerRegistered) {
            adapter.registerDataSetObserver(dataObserver);
            observerRegistered = true;
        }
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        if (null == listener) {
            super.setOnItemClickListener(listener);
            return;
        }

        // The caller's listener is kept in a field and a wrapper is installed in its place; null
        // clears it directly. The two methods below follow the same pattern.
        itemClickListener = listener;
        super.setOnItemClickListener(new ItemClickWrapper(
                this));
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        if (null == listener) {
            super.setOnItemLongClickListener(listener);
            return;
        }

        itemLongClickListener = listener;
        super.setOnItemLongClickListener(new ItemLongClickWrapper(
                this));
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        if (null == listener) {
            super.setOnItemSelectedListener(listener);
            return;
        }

        itemSelectedListener = listener;
        super.setOnItemSelectedListener(new ItemSelectedWrapper(
                this));
    }
}
