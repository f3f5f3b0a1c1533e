package com.m1905.dd.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command (not a test; its name keeps it out of the normal test run): with the
 * API server stand-in running, launches the manifest's launcher activity with AppContext as the
 * Application, follows each screen the start flow opens and prints it with its visible texts.
 */
public class StartApp extends AppTestCase {
	@Test
	public void run() throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		System.out.println("Application: " + app.getClass().getName());
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		String shownAs = "";
		while (intent != null) {
			Activity screen = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			intent = null;
			for (long end = System.currentTimeMillis() + 4000; intent == null && System.currentTimeMillis() < end;) {
				shadowOf(Looper.getMainLooper()).idle();
				intent = shadowOf(screen).getNextStartedActivity();
				Thread.sleep(50);
			}
			System.out.println("== " + screen.getClass().getSimpleName() + shownAs + ": "
					+ texts(screen.getWindow().getDecorView(), new StringBuilder()));
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				System.out.println("   dialog: " + texts(dialog.getWindow().getDecorView(), new StringBuilder()));
			}
			shownAs = "";
			if (intent == null && screen instanceof TabActivity) {
				// Robolectric's TabHost keeps the tabs' intents without starting them: open the current one
				intent = shadowOf(shadowOf(((TabActivity) screen).getTabHost()).getCurrentTabSpec()).getContentAsIntent();
				shownAs = " (" + screen.getClass().getSimpleName() + "'s current tab)";
			}
		}
	}

	private static StringBuilder texts(View view, StringBuilder out) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts(((ViewGroup) view).getChildAt(i), out);
		}
		return out;
	}
}
