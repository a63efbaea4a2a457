/*
 * Logs in a User with uid 71001, loads the wish cache as on start through WishCacheXmlTest, and
 * types keywords into SearchWishActivity's search field. A keyword with matches must fill the list
 * and hide the empty-result text. One with no match must show that text and hide the list.
 */
package com.dalvinix.core.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.TestUsers;
import com.dalvinix.core.media.WishCacheXmlTest;
import com.dalvinix.core.model.common.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Searching the wish catalogue by keyword. */
@RunWith(RobolectricTestRunner.class)
public class SearchWishTest {

	@Test
	public void keywordListsTheMatchingWishesAndNoMatchSaysSo() throws Exception {
		User me = new User();
		me.setUid("71001");
		TestUsers.logIn(me);
		WishCacheXmlTest.loadAsOnStart();
		SearchWishActivity search = Robolectric.buildActivity(SearchWishActivity.class).setup().get();
		EditText input = (EditText) search.findViewById(R.id.et_search);
		ListView list = (ListView) search.findViewById(R.id.list_view);
		TextView empty = (TextView) search.findViewById(R.id.search_result);

		input.setText("游");
		// Idling the main looper runs any work queued by the text change before the rows are read.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			names.add(((TextView) row.findViewById(R.id.item_tv_name_plate_list)).getText().toString());
		}
		// Sorting the names makes the check independent of the adapter's row order.
		Collections.sort(names);
		assertEquals("[周边游, 桌游, 自驾游]", names.toString());
		assertEquals(View.GONE, empty.getVisibility());

		input.setText("潜水");
		// No looper idle precedes these checks, so the no-match state is expected to be set as the
		// text changes.
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(search.getString(R.string.search_result_null), empty.getText().toString());
	}
}
