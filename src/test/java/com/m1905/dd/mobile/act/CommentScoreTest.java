/*
 * Checks the score-and-review screen for activity 2, opened with the exercise parsed from the
 * server's detail reply. In the first test, user 1 submits four stars with text. The screen should
 * then finish with result 1, add a new act_comments record, and the server should report the
 * activity as reviewed. The second test, as user 2, walks through each validation toast and then a
 * submission the server refuses.
 */
package com.m1905.dd.mobile.act;

import static com.m1905.dd.mobile.act.ApplyTest.exercise;
import static com.m1905.dd.mobile.act.ApplyTest.login;
import static com.m1905.dd.mobile.act.ApplyTest.open;
import static com.m1905.dd.mobile.act.ApplyTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.m1905.dd.mobile.AppTestCase;
import com.m1905.dd.mobile.R;

import org.junit.Test;

/** Scoring and reviewing an activity's film. */
public class CommentScoreTest extends AppTestCase {
	@Test
	public void scoreAndReview() throws Exception {
		login("1");
		assertFalse(exercise(2, "1").isRecomment());
		CommentScoreAct score = open(CommentScoreAct.class, exercise(2, "1"));
		((RatingBar) score.findViewById(R.id.share_rating_bar)).setRating(4);
		((EditText) score.findViewById(R.id.share_content_edit)).setText("节奏紧凑，配乐也很出彩，值得一看");
		score.findViewById(R.id.title_button).performClick();
		waitFor(() -> score.isFinishing());
		assertEquals("点评成功", toast());
		assertEquals(1, shadowOf(score).getResultCode());
		JsonArray comments = server.db().getAsJsonArray("act_comments");
		JsonObject review = comments.get(comments.size() - 1).getAsJsonObject();
		assertEquals("1", review.get("uid").getAsString());
		// Four stars arrive as a score of 8.0, twice the star count.
		assertEquals(8.0, review.get("score").getAsDouble(), 0);
		assertTrue(exercise(2, "1").isRecomment());
	}

	@Test
	public void scoreAndTextAreCheckedAndARefusalFails() throws Exception {
		login("2");
		CommentScoreAct score = open(CommentScoreAct.class, exercise(2, "2"));
		EditText text = (EditText) score.findViewById(R.id.share_content_edit);
		RatingBar rating = (RatingBar) score.findViewById(R.id.share_rating_bar);
		// The checks traced in order: nothing entered, text without a rating, a rating with short
		// text, then a rating with empty text. Each gives its own toast and sends nothing.
		score.findViewById(R.id.title_button).performClick();
		assertEquals("给电影打个分，说几句吧", toast());
		text.setText("剧情很好看，演员也很用心");
		score.findViewById(R.id.title_button).performClick();
		assertEquals("给电影打个分吧", toast());
		rating.setRating(3);
		// "好看" has two characters, below the ten-character minimum.
		text.setText("好看");
		score.findViewById(R.id.title_button).performClick();
		assertEquals("至少10个汉字哦", toast());
		text.setText("");
		score.findViewById(R.id.title_button).performClick();
		assertEquals("不写点影评，对得起这部电影吗？", toast());
		text.setText("剧情很好看，演员也很用心");
		score.findViewById(R.id.title_button).performClick();
		// After the refusal the screen stays open and act_comments keeps only its single seeded
		// record.
		waitFor(() -> "点评失败".equals(toast()));
		assertFalse(score.isFinishing());
		assertEquals(1, server.db().getAsJsonArray("act_comments").size());
	}
}
