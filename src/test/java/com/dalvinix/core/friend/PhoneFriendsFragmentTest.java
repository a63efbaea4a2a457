/*
 * Fills the content resolver with a two-row phone book, one number unknown to the API and one of a
 * user signed up by phone, logs in a third user, runs MessageFetchTask and opens the find-friends
 * screen on its phone tab. The tests then check that the known contact is matched to its user and
 * listed first, that checking the other one builds an SMS invitation to its number, and that the
 * search screen swaps its result list for the no-result view.
 */
package com.dalvinix.core.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.TestServers;
import com.dalvinix.core.TestUsers;
import com.dalvinix.core.activity.FindFriendsActivity;
import com.dalvinix.core.activity.SearchUserActivity;
import com.dalvinix.core.adapter.FriendListAdapter;
import com.dalvinix.core.cache.ContactsOperator;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.task.MessageFetchTask;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;

/**
 * The phone tab of the find-friends screen: the phone book (a cursor on the contacts' phone rows,
 * as ContactsOperator reads them) matched with the API's users, and SMS invitations to the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneFriendsFragmentTest {
	/**
	 * known is the API user whose number is in the phone book; strangerPhone is a fresh number
	 * nobody signed up with.
	 */
	private User known;
	private String strangerPhone;
	private FindFriendsActivity activity;
	private ListView list;

	@BeforeClass
	public static void startServers() {
		TestServers.start();
	}

	@Before
	public void openPhoneTab() throws Exception {
		known = TestUsers.signUpByPhone(TestUsers.newPhone());
		strangerPhone = TestUsers.newPhone();
		RoboCursor contacts = new RoboCursor();
		contacts.setColumnNames(java.util.Arrays.asList("contact_id", "display_name", "data1"));
		// The known number is written with a country prefix, a space and a dash, so matching must
		// see past the format: 13800000000 would read +86 138-00000000.
		contacts.setResults(new Object[][] {
				{ 1, "李小红", strangerPhone },
				{ 2, "王小明", "+86 " + known.getCellphone().substring(0, 3) + "-" + known.getCellphone().substring(3) } });
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
				.setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contacts);
		ContactsOperator.reset();
		// A third user is logged in, so neither contact is the session user.
		TestUsers.logIn(TestUsers.signUpByPhone(TestUsers.newPhone()));
		// after a login the app uploads the phone book's numbers
		new MessageFetchTask().execute().get();

		activity = Robolectric.buildActivity(FindFriendsActivity.class).setup().get();
		activity.findViewById(R.id.phone_relay).performClick();
		// The list and its adapter exist only once the phone tab's fragment has loaded, so the
		// loop idles and sleeps until both are there or 10 seconds pass.
		long deadline = System.currentTimeMillis() + 10000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
			list = (ListView) activity.findViewById(R.id.list_view);
		} while ((list == null || list.getAdapter() == null) && System.currentTimeMillis() < deadline);
	}

	@Test
	public void contactWhoseNumberTheApiKnowsIsAFriendToFollow() {
		FriendListAdapter adapter = (FriendListAdapter) list.getAdapter();
		// The known contact is second in the cursor yet at index 0 here, so joined contacts come
		// ahead of the rest.
		assertEquals(2, adapter.getCount());
		assertTrue(adapter.getFriend(0).isJoined());
		assertEquals(known.getUid(), adapter.getFriend(0).getUser().getUid());
		View row = adapter.getView(0, null, list);
		assertEquals("王小明", ((TextView) row.findViewById(R.id.user_name)).getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.invite_check).getVisibility());
		assertFalse(adapter.getFriend(1).isJoined());
	}

	@Test
	public void checkedContactGetsTheSmsInvitation() {
		FriendListAdapter adapter = (FriendListAdapter) list.getAdapter();
		// Clicking the unjoined row checks it for invitation, and the action bar then shows the
		// count of checked contacts.
		list.performItemClick(adapter.getView(1, null, list), 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("邀请(1)", ((TextView) activity.findViewById(R.id.rightText)).getText().toString());

		activity.findViewById(R.id.right_layout_view).performClick();
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:" + strangerPhone, sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").contains("快来下载吧"));
	}

	@Test
	public void searchThatFindsNothingHidesThePreviousResult() {
		activity.findViewById(R.id.et_searchfriends).performClick();
		SearchUserActivity search = Robolectric
				.buildActivity(SearchUserActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		EditText field = (EditText) search.findViewById(R.id.et_search);
		field.setText("小明");
		assertEquals(View.VISIBLE, search.findViewById(R.id.list_view).getVisibility());

		field.setText("小刚");
		assertEquals(View.VISIBLE, search.findViewById(R.id.search_result).getVisibility());
		assertEquals(View.GONE, search.findViewById(R.id.list_view).getVisibility());
	}
}
