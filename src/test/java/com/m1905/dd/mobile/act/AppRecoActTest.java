/*
 * Drives the recommended-apps screen, opened from the Mine tab, against the test server's "apps"
 * records and checks what the screen shows. The first test waits for two apps to load, renders the
 * first row and taps its button, expecting a VIEW intent that carries that record's url. The
 * second test empties the records and waits for the error view. It then restores the saved copy
 * and taps the error view, expecting the list to load again.
 */
package com.m1905.dd.mobile.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.m1905.dd.mobile.R;

import org.junit.Test;

import java.util.concurrent.Callable;

/** Recommended apps from the Mine tab: the list, a tap on its link, the retry view. */
public class AppRecoActTest extends ProfileTestCase {
	@Test
	public void listsAppsAndOpensTheirLinks() throws Exception {
		final AppRecoAct reco = open(mineTab(), R.id.rl_app_reco, AppRecoAct.class);
		// The load is asynchronous, so the row is rendered only once both records have arrived;
		// before that the adapter would still be empty.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return reco.apps.size() == 2;
			}
		});
		ListView list = (ListView) reco.findViewById(R.id.listView);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("影讯助手", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("查影讯、看排片", ((TextView) row.findViewById(R.id.date)).getText().toString());
		row.findViewById(R.id.button).performClick();
		Intent link = waitForStarted(reco);
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(server.db().getAsJsonArray("apps").get(0).getAsJsonObject().get("url").getAsString(),
				link.getDataString());
	}

	@Test
	public void noAppsShowsRetryThatReloads() throws Exception {
		// The seeded records are copied before they are replaced, so the same two apps can be put
		// back for the reload.
		JsonArray apps = server.db().getAsJsonArray("apps").deepCopy();
		server.db().add("apps", new JsonArray());
		final AppRecoAct reco = open(mineTab(), R.id.rl_app_reco, AppRecoAct.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return visible(reco, R.id.load_err);
			}
		});
		assertEquals("没找到结果！", ((TextView) reco.findViewById(R.id.empty_txt)).getText().toString());
		// Restoring the records before the retry tap is what makes the reload return two apps
		// rather than the empty result again.
		server.db().add("apps", apps);
		click(reco, R.id.load_err);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return reco.apps.size() == 2 && visible(reco, R.id.listView);
			}
		});
		assertTrue(!visible(reco, R.id.load_err));
	}
}
