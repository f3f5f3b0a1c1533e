package com.m1905.dd.mobile.act;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.AppTestCase;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.parser.ResponseParser2;
import com.m1905.dd.mobile.util.AccountStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** The Mine tab's tests: the start's HomeAct, a logged-in seed user, the screens the tab opens. */
public abstract class ProfileTestCase extends AppTestCase {
	protected AppContext app() {
		return (AppContext) RuntimeEnvironment.getApplication();
	}

	/** Logs the seed user in as LoginCallback's success path does: AppContext and AccountStore. */
	protected User login(String userid) {
		JsonObject item = user(userid).deepCopy();
		item.add("auth_mobile", item.get("phone"));
		User user = ResponseParser2.parseUser("{\"message\":\"\",\"res\":{\"result\":0,\"did\":\"\"},\"data\":{\"item\":"
				+ item + "}}");
		user.setUpass(item.get("password").getAsString());
		app().setUser(user);
		AccountStore.saveUser(app(), user);
		AccountStore.saveUserId(app(), user.getUserId());
		return user;
	}

	/** The user's record in the server's state. */
	protected JsonObject user(String userid) {
		for (JsonElement e : server.db().getAsJsonArray("users")) {
			if (e.getAsJsonObject().get("userid").getAsString().equals(userid)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/**
	 * HomeAct with its Mine tab picked; Robolectric can't host a TabActivity's child, so the tab's
	 * MineAct is started here from the tab's intent.
	 */
	protected MineAct mineTab() {
		HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().get();
		home.findViewById(R.id.home_tab_Mine).performClick();
		Intent tab = shadowOf(shadowOf(HomeAct.tabHost).getCurrentTabSpec()).getContentAsIntent();
		return Robolectric.buildActivity(MineAct.class, tab).setup().get();
	}

	/** Clicks the view and starts the activity it opens. */
	protected <T extends Activity> T open(Activity from, int viewId, Class<T> type) throws Exception {
		from.findViewById(viewId).performClick();
		return next(from, type);
	}

	protected <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		Intent intent = waitForStarted(from);
		org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	protected static void click(Activity a, int viewId) {
		a.findViewById(viewId).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static boolean visible(Activity a, int viewId) {
		return a.findViewById(viewId).getVisibility() == View.VISIBLE;
	}
}
