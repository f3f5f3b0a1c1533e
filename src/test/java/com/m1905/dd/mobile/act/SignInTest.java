/*
 * Robolectric tests of the cinema sign-in flow: text with an emoji, a chosen cinema, photos from
 * the camera and from the album, then sending. Photos is registered under the MediaStore authority
 * so that the album and camera code reach it, and the @Before method resets it along with
 * ScaledBitmapLoader's and AppPaths' static lists, which every screen in the flow shares. photo()
 * writes real JPEG files, pick() opens the picker and taps a button, and back() returns a result
 * and waits until the loader and the grid agree. The tests then compare the grid, the pending
 * tasks and the sign-ins stored by the test server.
 */
package com.m1905.dd.mobile.act;

import static com.m1905.dd.mobile.act.ApplyTest.exercise;
import static com.m1905.dd.mobile.act.ApplyTest.login;
import static com.m1905.dd.mobile.act.ApplyTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.m1905.dd.mobile.AppTestCase;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.config.AppPaths;
import com.m1905.dd.mobile.model.Cinema;
import com.m1905.dd.mobile.util.ScaledBitmapLoader;
import com.m1905.dd.mobile.util.StorageUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Sign-in at the cinema: text, the cinema, photos from the camera and the album, sent as Filedata1..n. */
public class SignInTest extends AppTestCase {
	/** The phone's media store: its photos as one album, "相机", and the camera's file scan. */
	public static class Photos extends ContentProvider {
		/**
		 * Static, so it must be filled before a screen queries it, and it is cleared before each
		 * test.
		 */
		static final List<String> paths = new ArrayList<String>();

		public boolean onCreate() {
			return true;
		}

		/**
		 * Returns an empty cursor with the requested columns for any URI whose path does not end
		 * in /media.
		 */
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			MatrixCursor rows = new MatrixCursor(columns);
			for (int i = 0; uri.getPath().endsWith("/media") && i < paths.size(); i++) {
				// Values are given by position: a 1-based id, bucket id 7, bucket name, file path;
				// the caller's column array must list four columns in that order, or MatrixCursor
				// rejects the row for its length.
				rows.addRow(new Object[] {"" + (i + 1), "7", "相机", paths.get(i)});
			}
			return rows;
		}

		/** The camera's file: scanning gives it back as the place to write the picture. */
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			// The method name and extras are ignored; the arg path is simply handed back as a file
			// Uri.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String where, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String where, String[] args) {
			return 0;
		}
	}

	@Before
	public void noPhotosPicked() {
		// Static state outlives one test, so the lists, the load count and the pending tasks are
		// reset here before the new test adds its own.
		StorageUtil.createDirs();
		Photos.paths.clear();
		// Sends every MediaStore query and call in the test to a Photos instance.
		Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
		ScaledBitmapLoader.bitmaps.clear();
		ScaledBitmapLoader.paths.clear();
		ScaledBitmapLoader.loadCount = 0;
		AppPaths.pendingTasks.clear();
	}

	/** A photo file as the camera or gallery leaves it. */
	static String photo(String name) throws Exception {
		File file = new File(AppPaths.imageDir, name);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// A 40×30 bitmap compressed to JPEG at quality 90, so the file decodes as a real image.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file.getPath();
	}

	/** Taps the grid's add cell and the picker's button, and gives the screen started. */
	static Intent pick(SignInAct signIn, int button) throws Exception {
		GridView grid = (GridView) signIn.findViewById(R.id.sign_in_imageview);
		// The last grid cell is always the add cell: with no photo the count is 1 and the tap hits
		// position 0.
		grid.performItemClick(null, grid.getCount() - 1, 0);
		((Dialog) ShadowDialog.getLatestDialog()).findViewById(button).performClick();
		return shadowOf(signIn).getNextStartedActivity();
	}

	/** Comes back to the sign-in screen with the result, in SDK 35's order; it loads the picked photos. */
	static void back(ActivityController<SignInAct> controller, Intent sent, int resultCode) throws Exception {
		comeBackWith(controller, sent, resultCode, null);
		// Done once each loaded path has a pending task and the grid shows one cell per photo plus
		// the add cell; after one camera shot that is 1 task, 1 path, 2 cells.
		waitFor(() -> AppPaths.pendingTasks.size() == ScaledBitmapLoader.paths.size()
				&& ((GridView) controller.get().findViewById(R.id.sign_in_imageview)).getCount()
						== ScaledBitmapLoader.paths.size() + 1);
	}

	@Test
	public void signInWithACinemaCameraAndAlbumPhotos() throws Exception {
		login("1");
		// Four album photos, one more than the three that may be picked.
		Photos.paths.add(photo("a1.jpg"));
		Photos.paths.add(photo("a2.jpg"));
		Photos.paths.add(photo("a3.jpg"));
		Photos.paths.add(photo("a4.jpg"));
		ActivityController<SignInAct> controller = Robolectric.buildActivity(SignInAct.class,
				new Intent().putExtra("key_value", exercise(2, "1"))).setup();
		SignInAct signIn = controller.get();
		((EditText) signIn.findViewById(R.id.edt_content)).setText("影院音效很棒");

		signIn.findViewById(R.id.curcinema).performClick();
		Intent toCinema = shadowOf(signIn).getNextStartedActivity();
		SignCinemaAct cinemaAct = Robolectric.buildActivity(SignCinemaAct.class, toCinema).setup().get();
		ListView cinemas = (ListView) cinemaAct.findViewById(R.id.district_listView);
		// Taps the select control of the first row's view, then back returns that cinema as the
		// result.
		cinemas.getAdapter().getView(0, null, cinemas).findViewById(R.id.selectable).performClick();
		cinemaAct.findViewById(R.id.btn_back).performClick();
		shadowOf(signIn).receiveResult(toCinema, shadowOf(cinemaAct).getResultCode(), shadowOf(cinemaAct).getResultIntent());
		assertEquals("朝阳星美影城", signIn.cinemaButton.getText().toString());

		// A photo from the camera, written where the app asked, then two from the album (three at most).
		Intent camera = pick(signIn, R.id.btn_catchpic);
		// Moves the JPEG to the path the app asked for in EXTRA_OUTPUT, as a camera would.
		new File(photo("c.jpg")).renameTo(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		back(controller, camera, Activity.RESULT_OK);
		assertEquals(1, AppPaths.pendingTasks.size());
		Intent toAlbum = pick(signIn, R.id.btn_getpics);
		AlbumPicActivity album = Robolectric.buildActivity(AlbumPicActivity.class, toAlbum).setup().get();
		ListView albums = (ListView) album.findViewById(R.id.ablum_listview);
		// All four photos share bucket 7, so the album list has a single entry.
		assertEquals(1, albums.getCount());
		albums.performItemClick(null, 0, 0);
		Intent toGrid = shadowOf(album).getNextStartedActivity();
		ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, toGrid).setup().get();
		GridView photos = (GridView) grid.findViewById(R.id.gridView);
		// The camera photo already counts as one, so two album taps reach the limit of three and
		// the third tap only raises the toast.
		for (int i = 0; i < 3; i++) {
			photos.getAdapter().getView(i, null, photos).findViewById(R.id.imageView).performClick();
		}
		// Runs the posted main-looper work so the toast is shown before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("最多选择3张照片", toast());
		grid.findViewById(R.id.title_right_button).performClick();
		assertTrue(grid.isFinishing());
		// Both screens return RESULT_CANCELED, yet the sign-in still loads three photos, so the
		// picks do not travel in the result intent.
		shadowOf(album).receiveResult(toGrid, Activity.RESULT_CANCELED, null);
		assertTrue(album.isFinishing());
		back(controller, toAlbum, Activity.RESULT_CANCELED);
		assertEquals(3, AppPaths.pendingTasks.size());

		signIn.findViewById(R.id.btn_action).performClick();
		waitFor(() -> signIn.isFinishing());
		assertEquals("签到成功", toast());
		// A successful sign-in finishes with result code 1.
		assertEquals(1, shadowOf(signIn).getResultCode());
		JsonObject signin = server.db().getAsJsonArray("act_signins").get(0).getAsJsonObject();
		assertEquals("朝阳星美影城", signin.get("cinema").getAsString());
		assertEquals("影院音效很棒", signin.get("content").getAsString());
		JsonArray pics = signin.getAsJsonArray("pics");
		assertEquals(3, pics.size());
		// The exercise is fetched again and is now marked as signed in.
		assertTrue(exercise(2, "1").isSignIn());
	}

	@Test
	public void checksCameraPhotosDeletingEmojiDraftAndARefusal() throws Exception {
		login("2");
		ActivityController<SignInAct> controller = Robolectric.buildActivity(SignInAct.class,
				new Intent().putExtra("key_value", exercise(2, "2"))).setup();
		SignInAct signIn = controller.get();
		EditText content = (EditText) signIn.findViewById(R.id.edt_content);
		content.setText("排队");
		// Puts the cursor at the end, so the emoji tapped next is appended there.
		content.setSelection(2);
		signIn.findViewById(R.id.btn_emoji).performClick();
		((GridView) signIn.findViewById(R.id.facegridview)).performItemClick(null, 10, 0);
		assertEquals("排队[微笑]", content.getText().toString());
		signIn.findViewById(R.id.btn_action).performClick();
		assertEquals("还没选择影院哦", toast());
		// A new screen for the same exercise shows the unsent text, so the draft is kept across
		// screens.
		assertEquals("排队[微笑]", ((EditText) Robolectric.buildActivity(SignInAct.class,
				new Intent().putExtra("key_value", exercise(2, "2"))).setup().get()
				.findViewById(R.id.edt_content)).getText().toString());
		// Deleting asks for confirmation; the positive button clears the text once the looper has
		// run.
		signIn.findViewById(R.id.deleteLayout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", content.getText().toString());

		signIn.findViewById(R.id.curcinema).performClick();
		// The second cinema of the exercise is returned even with RESULT_CANCELED, so the screen
		// reads the extra whatever the code.
		Intent chosen = new Intent().putExtra("key_value", (Cinema) exercise(2, "2").getLstActCinema().get(1));
		shadowOf(signIn).receiveResult(shadowOf(signIn).getNextStartedActivity(), Activity.RESULT_CANCELED, chosen);
		signIn.findViewById(R.id.btn_action).performClick();
		assertEquals("还没选择图片哦", toast());

		// Two camera shots, each renamed into its own EXTRA_OUTPUT path and loaded before the next
		// pick.
		for (int i = 0; i < 2; i++) {
			Intent camera = pick(signIn, R.id.btn_catchpic);
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
			File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
			new File(photo("c.jpg")).renameTo(shot);
			back(controller, camera, Activity.RESULT_OK);
		}
		assertEquals(2, AppPaths.pendingTasks.size());

		GridView grid = (GridView) signIn.findViewById(R.id.sign_in_imageview);
		// Position 1 is the second photo; the viewer is opened with that index as its ID.
		grid.performItemClick(null, 1, 0);
		Intent toPhoto = shadowOf(signIn).getNextStartedActivity();
		assertEquals(1, toPhoto.getIntExtra("ID", -1));
		PicPhotoAct viewer = Robolectric.buildActivity(PicPhotoAct.class, toPhoto).setup().get();
		// The viewer deletes the photo it shows, so the first path must be the one that remains.
		Object first = ScaledBitmapLoader.paths.get(0);
		viewer.findViewById(R.id.title_bar_right_menu).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, viewer.photoList.size());
		viewer.findViewById(R.id.title_bar_left_menu).performClick();
		assertEquals(1, ScaledBitmapLoader.paths.size());
		assertEquals(first, ScaledBitmapLoader.paths.get(0));
		assertEquals(1, AppPaths.pendingTasks.size());
		// A full stop and restart must rebuild the grid from the single remaining photo: 1 photo
		// plus the add cell.
		controller.pause().stop().restart().resume();
		waitFor(() -> grid.getCount() == 2);

		signIn.findViewById(R.id.btn_action).performClick();
		// User 2 is refused by the server, so the screen stays open and no sign-in is stored.
		waitFor(() -> "您没有中奖，不能签到".equals(toast()));
		assertTrue(!signIn.isFinishing());
		assertEquals(0, server.db().getAsJsonArray("act_signins").size());
	}
}
