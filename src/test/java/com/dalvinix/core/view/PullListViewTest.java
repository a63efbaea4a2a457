/*
 * Drives PullListView with touch events and footer clicks, recording each refresh and load-more
 * callback in lists so each test can count them. A pull is judged by list.state and the header's
 * visible height after settle has run two seconds of main-looper time so that pending header
 * movement completes. Footer tests read the hint text.
 */
package com.dalvinix.core.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalvinix.core.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullListViewTest {

    private PullListView list;
    /**
     * Each callback adds the view it was given, so the count shows how many times a refresh or
     * load started and the element shows which list sent it.
     */
    private final List<PullListView> refreshed = new ArrayList<PullListView>();
    private final List<PullListView> loaded = new ArrayList<PullListView>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new PullListView(activity, null);
        activity.setContentView(list);
        // BOTH makes the pull-to-refresh path and the load-more path available to the same list.
        list.setMode(PullMode.BOTH);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[]{"a", "b", "c"}));
        list.setRefreshListener(new OnLoadListener() {
            @Override
            public void onRefresh(PullListView listView) {
                refreshed.add(listView);
            }
        });
        list.setLoadListener(new PullListCallback() {
            @Override
            public void onPullStateChanged(PullListView listView) {
                loaded.add(listView);
            }
        });
        // Runs layout and any pending work so every test starts from a settled, unpulled list.
        settle();
    }

    private void settle() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        // x is fixed at 10 and only y varies; each event goes straight to onTouchEvent rather than
        // through dispatch, so the list handles it as its own gesture.
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
        list.onTouchEvent(event);
        event.recycle();
    }

    private String footerHint() {
        return ((TextView) list.findViewById(R.id.footer_hint_text)).getText().toString();
    }

    @Test
    public void pullPastTheHeaderRefreshesOnceUntilStopped() {
        touch(MotionEvent.ACTION_DOWN, 0);
        touch(MotionEvent.ACTION_MOVE, 100);
        // A 100 px move only reaches PULL_TO_REFRESH, as the short-pull test shows; 600 px goes
        // past the point where releasing starts a refresh.
        touch(MotionEvent.ACTION_MOVE, 600);
        assertEquals(PullState.READY_REFRESH, list.state);
        touch(MotionEvent.ACTION_UP, 600);
        settle();

        assertEquals(1, refreshed.size());
        assertEquals(list, refreshed.get(0));
        // While refreshing, the header is held fully open, so its visible height equals its
        // content height.
        assertEquals(list.headerView.contentHeight, list.headerView.visibleHeight);

        list.stopRefreshing();
        settle();
        assertEquals(PullState.RESET, list.state);
        assertEquals(0, list.headerView.visibleHeight);
        // Stopping the refresh does not fire a second one.
        assertEquals(1, refreshed.size());
    }

    @Test
    public void shortPullSpringsBackWithoutRefreshing() {
        touch(MotionEvent.ACTION_DOWN, 0);
        touch(MotionEvent.ACTION_MOVE, 100);
        assertEquals(PullState.PULL_TO_REFRESH, list.state);
        touch(MotionEvent.ACTION_UP, 100);
        settle();

        assertEquals(PullState.RESET, list.state);
        assertEquals(0, list.headerView.visibleHeight);
        assertTrue(refreshed.isEmpty());
    }

    @Test
    public void disabledRefreshIgnoresThePull() {
        list.disableRefresh();
        touch(MotionEvent.ACTION_DOWN, 0);
        touch(MotionEvent.ACTION_MOVE, 100);
        touch(MotionEvent.ACTION_MOVE, 600);
        touch(MotionEvent.ACTION_UP, 600);
        settle();

        // The same 600 px pull that refreshes in the first test leaves the state at RESET once
        // refresh is disabled.
        assertEquals(PullState.RESET, list.state);
        assertTrue(refreshed.isEmpty());
    }

    @Test
    public void footerClickLoadsMoreUntilNothingIsLeft() {
        list.startLoadMore();
        assertEquals("点击加载更多", footerHint());

        list.footerView.performClick();
        assertEquals(1, loaded.size());
        assertEquals("加载中……", footerHint());
        // A second click while loading starts nothing new.
        list.footerView.performClick();
        assertEquals(1, loaded.size());

        // false reports that nothing more is left, so the footer shows the end hint and later
        // clicks start no load.
        list.onLoadComplete(false);
        assertEquals(PullState.RESET, list.state);
        assertEquals("没有更多了", footerHint());
        list.footerView.performClick();
        assertEquals(1, loaded.size());
    }

    @Test
    public void loadMoreStartedAgainAfterNothingWasLeftOffersTheClickAgain() {
        list.startLoadMore();
        list.footerView.performClick();
        list.onLoadComplete(false);

        list.startLoadMore();
        assertEquals("点击加载更多", footerHint());
    }

    @Test
    public void itemClicksCountRowsAfterThePullHeader() {
        final List<Integer> positions = new ArrayList<Integer>();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                positions.add(position);
            }
        });
        // Adapter rows come after the header, so list position 2 is adapter row 1: the listener
        // gets 2 minus the one header row. A click on the header at position 0 never reaches the
        // listener.
        list.performItemClick(list.getChildAt(2), 2, 2);
        list.performItemClick(list.headerView, 0, 0);

        assertEquals(1, positions.size());
        assertEquals(1, (int) positions.get(0));
    }
}
