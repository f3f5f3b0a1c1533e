/*
 * Opens the WeChat entry activity with a request extra and checks how it reacts. A get request
 * launches StartAct, and a show request toasts its ext info only when that info is present. open()
 * builds the intent and takes the activity through its full setup, so the request has been handled
 * by the time it returns.
 */
package com.m1905.dd.mobile.wxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.m1905.dd.mobile.AppTestCase;
import com.m1905.dd.mobile.act.StartAct;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** WeChat's requests handed to the app's entry activity. */
public class WXEntryActivityTest extends AppTestCase {
	private WXEntryActivity open(String request, String extInfo) {
		Intent intent = new Intent().putExtra(WechatHandlerActivity.EXTRA_REQUEST, request);
		// A null extInfo leaves the extra out entirely rather than storing a null value under the
		// key.
		if (extInfo != null) {
			intent.putExtra(WechatHandlerActivity.EXTRA_EXT_INFO, extInfo);
		}
		return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
	}

	@Test
	public void messageRequestOpensTheApp() {
		Intent next = shadowOf(open(WechatHandlerActivity.REQUEST_GET, null)).getNextStartedActivity();
		assertEquals(StartAct.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void appExtendMessageToastsItsInfo() {
		open(WechatHandlerActivity.REQUEST_SHOW, "活动3");
		assertEquals("活动3", ShadowToast.getTextOfLatestToast());
		// The count stays at 1, so a show request without ext info shows no toast.
		open(WechatHandlerActivity.REQUEST_SHOW, null);
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
