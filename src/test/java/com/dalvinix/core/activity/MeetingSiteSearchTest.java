/*
 * Opens MeetingSiteActivity for a freshly signed-up, logged-in user with 公园 in the search_key
 * extra. It waits for the address list to fill, reads the address_details text of each result row,
 * and expects the three parks in order of distance.
 */
package com.dalvinix.core.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.TestServers;
import com.dalvinix.core.TestUsers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The place search of the meeting's place screen, around the position the device reports. */
@RunWith(RobolectricTestRunner.class)
public class MeetingSiteSearchTest {

	@BeforeClass
	public static void startServers() {
		TestServers.start();
	}

	@Test
	public void placeSearchNearThePositionListsTheNearestFirst() throws Exception {
		TestUsers.logIn(TestUsers.signUpByPhone(TestUsers.newPhone()));
		final MeetingSiteActivity site = Robolectric
				.buildActivity(MeetingSiteActivity.class, new Intent().putExtra("search_key", "公园")).setup().get();
		final ListView list = (ListView) site.findViewById(R.id.address_list);

		// The results arrive asynchronously, so the test polls through MeetingPublishTest.waitFor
		// until the list has an adapter holding more than one row.
		MeetingPublishTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);

		List<String> names = new ArrayList<String>();
		// A ListView's adapter counts footer views too, so subtracting getFooterViewsCount keeps
		// the loop to result rows. With three results and one footer the count is four and i runs
		// from 0 to 2.
		for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.address_details)).getText()
					.toString());
		}
		// 中山公园 is some 500 m away, 北海公园 and 景山公园 nearly 2 km
		assertEquals(Arrays.asList("中山公园", "北海公园", "景山公园"), names);
	}
}
