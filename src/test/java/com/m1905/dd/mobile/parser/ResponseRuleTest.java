/*
 * Checks the rule every job relies on, through two parsers. ResponseParser2.parseBaseBean turns
 * res.result into the code and the top-level message into the error text. JsonParser.parseStatus
 * does the same and also reads data.status as the type. The encrypted path must decrypt before it
 * parses. Every case builds its JSON with reply(), so only res.result and the message change from
 * case to case.
 */
package com.m1905.dd.mobile.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.m1905.dd.mobile.model.BaseBean;
import com.m1905.dd.mobile.model.TypedText;
import com.m1905.dd.mobile.util.CryptoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rule every job rests on: success only when res.result is 0, and the server's message is kept. */
@RunWith(RobolectricTestRunner.class)
public class ResponseRuleTest {
	/**
	 * Splices the result fragment in front of the empty did, sid and uid fields, so a fragment
	 * must end with a comma; passing "" leaves res with no result key at all. data.status is fixed
	 * at 1, which the type check relies on.
	 */
	private static String reply(String result, String message) {
		return "{\"message\":\"" + message + "\",\"res\":{" + result + "\"did\":\"\",\"sid\":\"\",\"uid\":\"\"},"
				+ "\"data\":{\"status\":1,\"message\":\"已发送\"}}";
	}

	@Test
	public void resultCodeAndMessage() {
		BaseBean ok = ResponseParser2.parseBaseBean(reply("\"result\":0,", "成功"));
		assertEquals(0, ok.getCode());
		assertEquals("成功", ok.getErrorMsg());
		// A quoted "3" must still give code 3, so the parser has to accept the result as a string
		// as well as a number.
		BaseBean refused = ResponseParser2.parseBaseBean(reply("\"result\":\"3\",", "密码错误"));
		assertEquals(3, refused.getCode());
		assertEquals("密码错误", refused.getErrorMsg());
		// With no result key the code is -1, not 0, so a missing field never counts as success.
		assertEquals(-1, ResponseParser2.parseBaseBean(reply("", "无结果")).getCode());

		TypedText status = JsonParser.parseStatus(reply("\"result\":5,", "失败"));
		assertEquals(5, status.getCode());
		assertEquals("失败", status.getErrorMsg());
		// The type comes from data.status, which reply() always sets to 1.
		assertEquals(1, JsonParser.parseStatus(reply("\"result\":0,", "成功")).getType());
	}

	@Test
	public void encryptedRepliesMustDecrypt() {
		assertEquals(0, ResponseParser2.parseBaseBean(CryptoUtils.encrypt(reply("\"result\":0,", "成功")), true).getCode());
		// Input that cannot be decrypted gives null, not a bean carrying an error code.
		assertNull(ResponseParser2.parseBaseBean("%%%", true));
	}
}
