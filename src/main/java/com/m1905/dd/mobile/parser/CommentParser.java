/*
 * Turns JSON response strings for paged comment and reply lists into result objects. Each page
 * parser reads a top-level "message" string, a "res" status object and a "data" object with paging
 * numbers and an "item" array. That array goes to parseComments or parseReplies, which build one
 * object per element through parseComment or parseAuthor. The methods are static and share no
 * state, and parse failures are logged through AppLogger and swallowed.
 */
package com.m1905.dd.mobile.parser;

import android.text.TextUtils;

import com.m1905.dd.mobile.model.PageListResult;
import com.m1905.dd.mobile.model.PageResult;
import com.m1905.dd.mobile.model.LinkItem;
import com.m1905.dd.mobile.model.MediaInfo;
import com.m1905.dd.mobile.util.AppLogger;
import com.m1905.dd.mobile.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentParser {

	/**
	 * Returns null only for an empty input; otherwise the PageResult is returned even after an
	 * exception, holding only the fields set before it.
	 */
	public static PageResult parseCommentPage(String jsonStr) {
		System.out.println(jsonStr);
		if (TextUtils.isEmpty(jsonStr))
			return null;
		JSONObject obj;
		JSONObject objData;
		PageResult page = null;
		String strItem;
		try {
			page = new PageResult();
			obj = new JSONObject(jsonStr);
			// getString throws when "message", "res" or "data" is absent, so a missing key ends
			// parsing there and leaves later fields at their defaults.
			page.setErrorMsg(obj.getString("message"));
			String strRes = obj.getString("res");
			// An empty or "{}" res skips the status fields. Example: res {"result":"0","did":"a"}
			// gives code 0, message "a", and empty detail and hint; without "result" the code is
			// -1.
			if (!TextUtils.isEmpty(strRes) && !strRes.equals("{}")) {
				objData = new JSONObject(strRes);
				page.setCode(objData.has("result") ? StringUtils.toInt(
						objData.getString("result"), -1) : -1);
				page.setMessage(objData.has("did") ? objData.getString("did")
						: "");
				page.setDetail(objData.has("sid") ? objData.getString("sid")
						: "");
				page.setHint(objData.has("uid") ? objData.getString("uid") : "");
			}
			String strData = obj.getString("data");
			if (!TextUtils.isEmpty(strData) && !strData.equals("{}")) {
				objData = new JSONObject(strData);
				// Each paging number is -1 when its key is absent or not numeric.
				page.setPage(objData.optInt("pi", -1));
				page.setPageSize(objData.optInt("ps", -1));
				page.setTotal(objData.optInt("count", -1));
				strItem = objData.getString("item");
				// An empty, "{}" or "[]" item string leaves the item list unset rather than empty.
				if (!TextUtils.isEmpty(strItem) && !strItem.equals("{}")
						&& !strItem.equals("[]")) {
					page.setItems(parseComments(strItem));
				}
			}
		} catch (Exception ex) {
			AppLogger.error(ex.getMessage());
		}
		return page;
	}

	/**
	 * Keys land in setters with other names: comment_id goes to nickname, content to detail and
	 * the ctime number to playCount. Missing keys become "" or 0; a null or empty object gives
	 * null, which parseComments drops.
	 */
	public static MediaInfo parseComment(JSONObject obj) {
		if (null == obj || 0 == obj.length()) {
			return null;
		}

		MediaInfo info = new MediaInfo();
		info.setNickname(obj.optString("comment_id", ""));
		info.setBrand(obj.optString("uid", ""));

		info.setCover(obj.optString("reply_comment_id", ""));
		info.setPoster(obj.optString("reply_uid", ""));

		info.setBanner(obj.optString("weibo_id", ""));
		info.setDetail(obj.optString("content", ""));

		info.setPlayCount(obj.optLong("ctime", 0));
		info.setDescription(obj.optString("isdel", ""));

		info.setExt(obj.optString("examine", ""));
		info.setHeadline(obj.optString("uname", ""));

		info.setTag(obj.optString("avatar", ""));
		return info;
	}

	/**
	 * Keeps only ctime, uname and avatar, as timestamp, title and url; a null or empty object
	 * gives null.
	 */
	public static LinkItem parseAuthor(JSONObject obj) {
		if (null == obj || 0 == obj.length()) {
			return null;
		}

		LinkItem info = new LinkItem();
		info.setTimestamp(obj.optLong("ctime", 0));
		info.setTitle(obj.optString("uname", ""));
		info.setUrl(obj.optString("avatar", ""));

		return info;
	}

	/**
	 * The list is created before the try, so it is never null. A malformed array or a non-object
	 * element ends the loop, and only the elements parsed before it are kept.
	 */
	public static List parseComments(String itemData) {
		List list = new ArrayList();
		try {
			JSONArray jsonArr = new JSONArray(itemData);
			for (int i = 0; i < jsonArr.length(); i++) {
				MediaInfo item = parseComment(jsonArr.getJSONObject(i));
				if (null != item) {
					list.add(item);
				}
			}
		} catch (Exception ex) {
			AppLogger.error(ex.getMessage());
		}
		return list;
	}

	/**
	 * Same flow as parseCommentPage, but parseReplies turns the items into LinkItem entries.
	 */
	public static PageListResult parseReplyPage(String jsonStr) {
		System.out.println(jsonStr);
		if (TextUtils.isEmpty(jsonStr))
			return null;
		JSONObject obj;
		JSONObject objData;
		PageListResult page = null;
		String strItem;
		try {
			page = new PageListResult();
			obj = new JSONObject(jsonStr);
			page.setErrorMsg(obj.getString("message"));
			String strRes = obj.getString("res");
			if (!TextUtils.isEmpty(strRes) && !strRes.equals("{}")) {
				objData = new JSONObject(strRes);
				page.setCode(objData.has("result") ? StringUtils.toInt(
						objData.getString("result"), -1) : -1);
				page.setMessage(objData.has("did") ? objData.getString("did")
						: "");
				page.setDetail(objData.has("sid") ? objData.getString("sid")
						: "");
				page.setHint(objData.has("uid") ? objData.getString("uid") : "");
			}
			String strData = obj.getString("data");
			if (!TextUtils.isEmpty(strData) && !strData.equals("{}")) {
				objData = new JSONObject(strData);
				page.setPage(objData.optInt("pi", -1));
				page.setPageSize(objData.optInt("ps", -1));
				page.setTotal(objData.optInt("count", -1));
				strItem = objData.getString("item");
				if (!TextUtils.isEmpty(strItem) && !strItem.equals("{}")
						&& !strItem.equals("[]")) {
					page.setItems(parseReplies(strItem));
				}
			}
		} catch (Exception ex) {
			AppLogger.error(ex.getMessage());
		}
		return page;
	}

	/**
	 * Mirrors parseComments with parseAuthor, skipping nulls and stopping early in the same way.
	 */
	public static List parseReplies(String itemData) {
		List list = new ArrayList();
		try {
			JSONArray jsonArr = new JSONArray(itemData);
			for (int i = 0; i < jsonArr.length(); i++) {
				LinkItem item = parseAuthor(jsonArr.getJSONObject(i));
				if (null != item) {
					list.add(item);
				}
			}
		} catch (Exception ex) {
			AppLogger.error(ex.getMessage());
		}
		return list;
	}
}
