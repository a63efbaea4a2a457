/*
 * Exercises a meeting's voice clip and picture on its edit and publish screens against the test
 * API server. Before each test a new Sina user is logged in and the wish cache is loaded. Two
 * tests open the meeting's info screen and build MeetingSupplementActivity from the intent the
 * info screen started. They check the clip after deleting it or uploading a new one. The third
 * hands the publish screen a path to a picture that does not exist and expects the upload to be
 * given up with a toast.
 */
package com.dalvinix.core.activity;

import static com.dalvinix.core.activity.MeetingMembersTest.openInfo;
import static com.dalvinix.core.activity.MeetingMembersTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.TestServers;
import com.dalvinix.core.TestUsers;
import com.dalvinix.core.api.ForumApi;
import com.dalvinix.core.media.WishCache;
import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.model.common.ForumList;
import com.dalvinix.core.utils.Config;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A meeting's voice clip and picture through its screens: deleting and recording the clip, uploading the picture. */
@RunWith(RobolectricTestRunner.class)
public class MeetingMediaTest {

	@BeforeClass
	public static void startServers() {
		TestServers.start();
	}

	@Before
	public void logInAndLoadWishes() throws Exception {
		TestUsers.logIn(TestUsers.signUpBySina("老李"));
		// Runs before every test, since each one opens screens that publish or edit a meeting.
		WishCache.getInstance().initCache();
	}

	@Test
	public void deletedVoiceClipGivesTheRecorderBack() throws Exception {
		File clip = File.createTempFile("clip", ".amr");
		// Only the AMR magic line is written, because the upload needs a file but not playable
		// audio.
		Files.write(clip.toPath(), "#!AMR\n".getBytes());
		Bundle bundle = new Bundle();
		bundle.putString("title", "周末爬山");
		bundle.putString("wishId", "7001");
		bundle.putString("Filedata", clip.getPath());
		// the length as the publish screen shows and sends it
		bundle.putString("speechDuration", "3\"");
		// The clip is uploaded with the form, and the first forum in the response is the new
		// meeting.
		Forum forum = (Forum) ((ForumList) ForumApi.postForum(bundle)).getData().get(0);
		// the owner edits it from its info screen
		MeetingInfoActivity info = openInfo(forum.getId());
		// The info screen shows the stored length exactly as it was sent.
		assertEquals("3\"", ((TextView) info.findViewById(R.id.meeting_voice_lenght)).getText().toString());
		info.findViewById(R.id.meeting_supplement_layout).performClick();
		// Built from the intent the info screen started, so the supplement screen gets the same
		// extras a real click passes.
		final MeetingSupplementActivity supplement = Robolectric
				.buildActivity(MeetingSupplementActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();

		supplement.findViewById(R.id.voice_delete_button).performClick();
		// Deleting asks for confirmation, and the positive button runs the delete as the screen's
		// first async task, which is awaited next.
		ShadowDialog.getLatestDialog().findViewById(R.id.custom_alert_positive).performClick();
		waitFor(() -> supplement.asyncTasks.get(0).getStatus() == AsyncTask.Status.FINISHED);

		assertEquals(View.GONE, supplement.findViewById(R.id.meeting_supplement_voice_layout).getVisibility());
		assertEquals(View.VISIBLE, supplement.recorderButton.getVisibility());
		// The server's empty speech field shows that the clip was removed there, not only hidden
		// on screen.
		assertEquals("", ((ForumList) ForumApi.getForumInfo(forum.getId(), "0")).first().getSpeech());
	}

	@Test
	public void voiceRecordedOnTheEditScreenShowsItsLengthToTheOwnerAsToEveryoneElse() throws Exception {
		// publish(0, 0) makes a fresh meeting for the logged-in user, which then goes through the
		// same supplement path as above.
		MeetingInfoActivity info = openInfo(MeetingMembersTest.publish(0, 0).getId());
		info.findViewById(R.id.meeting_supplement_layout).performClick();
		final MeetingSupplementActivity supplement = Robolectric
				.buildActivity(MeetingSupplementActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
		// as the recorder leaves a clip of 2.3 s
		File clip = File.createTempFile("clip", ".amr");
		Files.write(clip.toPath(), "#!AMR\n".getBytes());
		supplement.speechPath = clip.getPath();
		// The length is typed with a single quote, yet the info screen must show 3 followed by a
		// double quote, the form the publish screen uses.
		supplement.voiceDuration.setText("3'");

		supplement.findViewById(R.id.meeting_supplement).performClick();
		// The upload is the supplement screen's first HTTP task, and the info screen is checked
		// only after it has finished.
		waitFor(() -> supplement.httpTasks.get(0).getStatus() == AsyncTask.Status.FINISHED);

		// The info screen, still open beneath, shows the new length without being reopened.
		assertEquals("3\"", ((TextView) info.findViewById(R.id.meeting_voice_lenght)).getText().toString());
	}

	@Test
	public void pictureThatCannotBeUploadedIsGivenUpWithANotice() throws Exception {
		ActivityController<MeetingPublishActivity> publishing = Robolectric.buildActivity(MeetingPublishActivity.class).setup();
		final MeetingPublishActivity publish = publishing.get();
		// The publish screen's first request must finish before a picture is handed to it.
		waitFor(() -> publish.httpTasks.get(0).getStatus() == AsyncTask.Status.FINISHED);
		File missing = new File(Config.IMAGE_FILE_CACHE_DIR, "missing.webp");
		// Passes a file URI for a file that was never created in the image cache directory, with
		// image mode 3.
		publishing.newIntent(new Intent().putExtra("wishId", "7001").putExtra("image_path", "file:///" + missing)
				.putExtra("image_mode", 3));
		// The progress indicator shows at once, before the upload attempt fails.
		assertEquals(View.VISIBLE, publish.picLoadingProgress.getVisibility());

		// The hidden progress indicator marks the attempt as over, and the toast then reports the
		// failure.
		waitFor(() -> publish.picLoadingProgress.getVisibility() == View.GONE);
		assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());
	}
}
