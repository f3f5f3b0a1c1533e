/*
 * Tests MessageAct for seed user "1". The list loads one activity, and an item opens
 * DetailExerciseAct for the same act. Pulling up past that single page gives the no-more toast.
 * Pulling down reloads, so a like added to the server's act_likes shows up as a second item.
 */
package com.m1905.dd.mobile.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.BaseExercise;

import org.junit.Test;

import java.util.concurrent.Callable;

/** Messages from the Mine tab: the user's activities, paged, pulled to refresh; an item opens its detail. */
public class MessageActTest extends ProfileTestCase {
	@Test
	public void listsTheUsersActivitiesAndOpensOne() throws Exception {
		login("1");
		final MessageAct messages = open(mineTab(), R.id.rl_routine_msg, MessageAct.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return messages.items.size() == 1;
			}
		});
		BaseExercise act = (BaseExercise) messages.items.get(0);
		assertEquals("《长安小吏》点映会", act.getActTitle());
		ListView list = messages.refreshList.getRefreshableView();
		// The refreshable list counts its header views in positions, so the first item sits at
		// getHeaderViewsCount().
		shadowOf(list).performItemClick(list.getHeaderViewsCount());
		Intent detail = waitForStarted(messages);
		assertEquals(DetailExerciseAct.class.getName(), detail.getComponent().getClassName());
		assertEquals(act.getActId(), ((BaseExercise) detail.getSerializableExtra("key_value")).getActId());
		// The pull callbacks are called directly with null, as no gesture drives them here.
		messages.onPullUpToRefresh(null);
		waitForToast("暂无更多数据");
		assertEquals(1, messages.items.size());
		server.db().getAsJsonArray("act_likes").add(JsonParser.parseString("{\"act_id\":3,\"userid\":\"1\"}"));
		messages.onPullDownToRefresh(null);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return messages.items.size() == 2;
			}
		});
	}
}
