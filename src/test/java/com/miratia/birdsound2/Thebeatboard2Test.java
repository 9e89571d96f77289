/*
 * Robolectric tests that launch the app's activity and drive it through its buttons, checking
 * playback, stop, saving a clip as a ringtone, and release of the player when the app is left.
 * Each test gets a freshly set-up activity from start(). The tests inspect the current MediaPlayer
 * by reading the activity's private player1 field. The ringtone file that a long press may create
 * is deleted after every test, so each test starts with that path free.
 */
package com.miratia.birdsound2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;

import com.google.ads.AdView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class Thebeatboard2Test {

	/**
	 * The path where a long press on Button07 writes its clip; the saving test reads it, the
	 * failure test blocks it, and the cleanup deletes it.
	 */
	private static final File THRUSH_RINGTONE = new File("/sdcard/media/audio/ringtones/07song_thrush1.mp3");

	/**
	 * Kept so a test can move the activity through its lifecycle, as pause() does below.
	 */
	private ActivityController<? extends Activity> app;
	private Thebeatboard2 board;

	/** Starts the app as a launcher does: from the launch intent that the manifest gives. */
	@Before
	public void start() throws Exception {
		// The host has no decoder to tell a clip's length: every clip is taken as ten seconds long.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
		Context context = RuntimeEnvironment.getApplication();
		// Taking the class from the manifest's launch intent means the cast below throws
		// ClassCastException if the launcher activity is not Thebeatboard2.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> activity =
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start and resume and makes the activity visible, so the buttons are
		// laid out and take clicks.
		app = Robolectric.buildActivity(activity, launch).setup();
		board = (Thebeatboard2) app.get();
	}

	@After
	public void deleteRingtone() {
		// Removes either the saved file or the empty directory that the failure test makes; it
		// returns false and does nothing when neither exists.
		THRUSH_RINGTONE.delete();
	}

	@Test
	public void startShowsAdAndTheEighteenBirds() {
		// ids and birds are parallel arrays: ids[6], Button07, must show birds[6], "Song Thrush".
		int[] ids = {R.id.Button01, R.id.Button02, R.id.Button03, R.id.Button04, R.id.Button05,
				R.id.Button06, R.id.Button07, R.id.Button08, R.id.Button09, R.id.Button10, R.id.Button11,
				R.id.Button12, R.id.Button13, R.id.Button14, R.id.Button15, R.id.Button16, R.id.Button17,
				R.id.Button18};
		String[] birds = {"Imperial Eagle", "Cuckoo", "Grebe", "Magpie", "Warbler", "Gull", "Song Thrush",
				"Starling", "Owl", "Robin", "Lapwing", "Ibis", "Goldfinch", "Azure Tit", "Pelican",
				"Nightingale", "Wagtail", "Swallow"};
		assertTrue(board.findViewById(R.id.adView) instanceof AdView);
		for (int i = 0; i < ids.length; i++) {
			assertEquals(birds[i], ((Button) board.findViewById(ids[i])).getText().toString());
		}
	}

	@Test
	public void tapPlaysItsClipAndAnotherTapReplacesIt() {
		// Button07 plays raw resource song_thrush1.
		board.findViewById(R.id.Button07).performClick();
		MediaPlayer thrush = player();
		assertEquals(R.raw.song_thrush1, shadowOf(thrush).getSourceResId());
		assertTrue(thrush.isPlaying());

		board.findViewById(R.id.Button01).performClick();
		assertFalse(thrush.isPlaying());
		// END means release() was called on the first player, and player1 now refers to a new one.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(thrush).getState());
		assertEquals(R.raw.imperial_eagle1, shadowOf(player()).getSourceResId());
		assertTrue(player().isPlaying());
	}

	@Test
	public void stopStopsTheClip() {
		board.findViewById(R.id.Button02).performClick();
		assertTrue(player().isPlaying());
		board.findViewById(R.id.stopbut).performClick();
		// player1 stays set after stop, or this call would throw NullPointerException.
		assertFalse(player().isPlaying());
	}

	@Test
	public void longPressSavesTheClipAsRingtone() throws Exception {
		board.findViewById(R.id.Button07).performLongClick();

		// Compares the saved file byte for byte with the source clip; the path is relative to the
		// module's working directory.
		assertArrayEquals(Files.readAllBytes(Paths.get("src/main/res/raw/song_thrush1.mp3")),
				Files.readAllBytes(THRUSH_RINGTONE.toPath()));
		// The scanner request is the first broadcast the app sends after launch.
		Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.fromFile(THRUSH_RINGTONE), scan.getData());
		List<ShadowContentResolver.InsertStatement> inserts =
				shadowOf(board.getContentResolver()).getInsertStatements();
		assertEquals(1, inserts.size());
		ContentValues row = inserts.get(0).getContentValues();
		assertEquals(THRUSH_RINGTONE.getPath(), row.getAsString(MediaStore.MediaColumns.DATA));
		// The title is "BirdSound-" plus the file name without ".mp3".
		assertEquals("BirdSound-07song_thrush1", row.getAsString(MediaStore.MediaColumns.TITLE));
		assertTrue(row.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
		assertTrue(row.getAsBoolean(MediaStore.Audio.Media.IS_NOTIFICATION));
		assertTrue(row.getAsBoolean(MediaStore.Audio.Media.IS_ALARM));
		assertEquals("Saved as Ringtone", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void saveThatCannotWriteTheFileReportsTheCard() {
		// mkdirs returns true only if it created the directory, so the path was free; a directory
		// at the file's own path makes writing the file fail.
		assertTrue(THRUSH_RINGTONE.mkdirs());
		board.findViewById(R.id.Button07).performLongClick();
		// After a failed write, nothing is inserted into the media store.
		assertTrue(shadowOf(board.getContentResolver()).getInsertStatements().isEmpty());
		assertEquals("Failed - Check your SDCard", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void leavingTheAppReleasesThePlayer() {
		board.findViewById(R.id.Button05).performClick();
		MediaPlayer warbler = player();
		// Pausing releases the player and clears player1.
		app.pause();
		assertNull(player());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(warbler).getState());
	}

	private MediaPlayer player() {
		// The field is looked up by name at run time, so renaming it in the activity breaks these
		// tests only when they run.
		return ReflectionHelpers.getField(board, "player1");
	}
}
