/*
 * Robolectric tests of app start: StartAct is launched with the package's launch intent, checks in
 * with the test server, and hands off to SplashAct or HomeAct. Editing or removing the server's
 * version entry before launch drives the paths with no update, a forced update, an optional update
 * and a failed check. HomeAct.versionInfo is static: StartAct leaves an offered version there for
 * HomeAct to show, so tests that build HomeAct directly clear it first. start() and currentTab()
 * are shared helpers; the last test covers HomeAct's double back press.
 */
package com.m1905.dd.mobile.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.AppTestCase;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.city.CityDao;
import com.m1905.dd.mobile.util.AccountStore;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

/** The start: StartAct checks in with the server, then the splash or straight the home tabs. */
public class StartActTest extends AppTestCase {
	/** Launches StartAct as the launcher does and gives the screen it goes on to. */
	static Intent start() throws Exception {
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The started intent is the next screen StartAct goes to, HomeAct or SplashAct.
		return waitForStarted(Robolectric.buildActivity(StartAct.class, launch).setup().get());
	}

	/** The activity of HomeAct's current tab (Robolectric's TabHost keeps the tabs' intents). */
	static String currentTab() {
		return shadowOf(shadowOf(HomeAct.tabHost).getCurrentTabSpec()).getContentAsIntent().getComponent().getClassName();
	}

	@Test
	public void startReachesHomeWithItsThreeTabs() throws Exception {
		final AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		Intent next = start();
		assertEquals(HomeAct.class.getName(), next.getComponent().getClassName());
		// The push key comes back as the config title and is stored as the first comma-separated
		// field of the account info.
		assertEquals("dd-push-api-key", app.getConfig().getTitle());
		assertTrue(AccountStore.readAccountInfo(app).startsWith("dd-push-api-key,"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The city list and the splash URL are saved in the background after the hand-off,
				// so they are polled: 9 cities and a splash ending in /img/splash.png.
				return new CityDao(app).countCities() == 9 && AccountStore.getSplashUrl(app).endsWith("/img/splash.png");
			}
		});

		HomeAct home = Robolectric.buildActivity(HomeAct.class, next).setup().get();
		assertEquals(ActivitiesAct.class.getName(), currentTab());
		home.findViewById(R.id.home_tab_Friends).performClick();
		assertEquals(FriendsAct.class.getName(), currentTab());
		home.findViewById(R.id.home_tab_Mine).performClick();
		assertEquals(MineAct.class.getName(), currentTab());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void cachedSplashIsShownBeforeHome() throws Exception {
		// The first start only stores the splash URL; once it is stored, a second start goes to
		// SplashAct.
		start();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !AccountStore.getSplashUrl(RuntimeEnvironment.getApplication()).isEmpty();
			}
		});
		Intent next = start();
		assertEquals(SplashAct.class.getName(), next.getComponent().getClassName());
		SplashAct splash = Robolectric.buildActivity(SplashAct.class, next).setup().get();
		assertTrue(splash.splashView.getBackground() != null);
		assertEquals(HomeAct.class.getName(), waitForStarted(splash).getComponent().getClassName());
	}

	@Test
	public void forcedUpdateHoldsTheStartAndDownloads() throws Exception {
		JsonObject version = server.db().getAsJsonObject("version");
		// Raising the minimum version along with the version code makes StartAct hold on an update
		// dialog instead of going on.
		version.addProperty("versioncode", 3);
		version.addProperty("versionmini", 2);
		version.addProperty("versionlab", "V3.0");
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		final StartAct start = Robolectric.buildActivity(StartAct.class, launch).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return start.updateDialog != null;
			}
		});
		AlertDialog dialog = start.updateDialog;
		assertTrue(dialog.isShowing());
		assertEquals("新版本V3.0", ((TextView) dialog.findViewById(R.id.appvername)).getText().toString());
		// While the dialog shows, nothing has been started.
		assertNull(shadowOf(start).getNextStartedActivity());

		dialog.findViewById(R.id.btn_app_update_now).performClick();
		assertFalse(dialog.isShowing());
		Intent install = waitForStarted(start);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// The install intent points at the downloaded file, which must be non-empty.
		assertTrue(new File(install.getData().getPath()).length() > 0);
	}

	@Test
	public void failedUpdateCheckStillStartsTheApp() throws Exception {
		// Without a version entry the check fails, yet the start still reaches home and leaves no
		// version to offer.
		server.db().remove("version");
		assertEquals(HomeAct.class.getName(), start().getComponent().getClassName());
		assertNull(HomeAct.versionInfo);
	}

	@Test
	public void optionalUpdateIsOfferedOnHome() throws Exception {
		server.db().getAsJsonObject("version").addProperty("versioncode", 2);
		Intent next = start();
		// Only the version code is raised, so StartAct goes on and leaves the offer in
		// HomeAct.versionInfo for home.
		assertEquals(2, HomeAct.versionInfo.getPageSize());
		HomeAct home = Robolectric.buildActivity(HomeAct.class, next).setup().get();
		AlertDialog offer = home.updateDialog;
		assertTrue(offer.isShowing());
		offer.findViewById(R.id.home_UpdateDlgYesBtn).performClick();
		// Accepting clears the static offer and opens a separate progress dialog.
		assertNull(HomeAct.versionInfo);
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(progress != offer && progress.isShowing());
		// The negative button cancels the download; home stays open.
		progress.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(progress.isShowing());
		assertFalse(home.isFinishing());
	}

	@Test
	public void backTwiceWithinTwoSecondsLeavesHome() throws Exception {
		// Cleared so no update offer pops up over the key handling.
		HomeAct.versionInfo = null;
		HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		home.dispatchKeyEvent(back);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(home.isFinishing());
		// Moving the clock 2100 ms, past the two-second window, makes the next press only arm the
		// exit again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		home.dispatchKeyEvent(back);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(home.isFinishing());
		// The third press comes within the window of the second, so home finishes.
		home.dispatchKeyEvent(back);
		assertTrue(home.isFinishing());
	}
}
