/*
 * Parses JSON responses for followed-user lists and for a bare status reply. The page parsers read
 * "message", a "res" status object and a "data" object. Each element of its "follows" array
 * becomes an Attention item tagged with its array index, and the list is then sorted with
 * ItemComparator. parseStatus reads only the message and status part. All methods are static, keep
 * no shared state, and log and swallow exceptions.
 */
package com.m1905.dd.mobile.parser;

import android.text.TextUtils;

import com.m1905.dd.mobile.model.BaseBean;
import com.m1905.dd.mobile.model.Attention;
import com.m1905.dd.mobile.model.FollowListResponse;
import com.m1905.dd.mobile.util.ItemComparator;
import com.m1905.dd.mobile.util.AppLogger;
import com.m1905.dd.mobile.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FollowParser {

	/**
	 * Returns null for a null or empty object, or when filling the item throws, so parseFollows
	 * skips it. counter, the element's array index, is stored as indexKey.
	 */
	private static Attention createFollow(int counter, JSONObject obj) {
		if (null == obj || 0 == obj.length()) {
			return null;
		}
		Attention item = null;
		try {
			item = new Attention();
			item.setIndexKey(counter);

			item.setFollowId(obj.optString("follow_id", ""));
			item.setFid(obj.optString("fid", ""));
			// is_friend feeds both isFriend and attendType; either is -1 when the key is missing
			// or not numeric.
			item.setIsFriend(obj.optInt("is_friend", -1));

			item.setAttendType(obj.optInt("is_friend", -1));
			item.setAvatar(obj.optString("avatar", ""));
			item.setUname(obj.optString("uname", ""));
			item.setNoteName(obj.optString("notename", ""));
		} catch (Exception ex) {
			AppLogger.error(ex.getMessage());
			item = null;
		}
		return item;
	}

	/**
	 * Returns null only for empty input; after that the response is returned even when parsing
	 * stops partway, with only the fields set before the exception.
	 */
	public static FollowListResponse parseFollowPage(String jsonStr) {
		AppLogger.info(jsonStr);
		if (TextUtils.isEmpty(jsonStr))
			return null;
		JSONObject obj;
		JSONObject objData;
		FollowListResponse ret = null;
		String strItem;
		try {
			ret = new FollowListResponse();
			obj = new JSONObject(jsonStr);
			ret.setErrorMsg(obj.getString("message"));
			String strRes = obj.getString("res");
			if (!TextUtils.isEmpty(strRes) && !strRes.equals("{}")) {
				objData = new JSONObject(strRes);
				ret.setCode(objData.has("result") ? StringUtils.toInt(
						objData.getString("result"), -1) : -1);
				ret.setMessage(objData.has("did") ? objData.getString("did")
						: "");
				ret.setDetail(objData.has("sid") ? objData.getString("sid")
						: "");
				ret.setHint(objData.has("uid") ? objData.getString("uid") : "");
			}
			String strData = obj.getString("data");
			// This tests only for null and "{}", so an empty data string reaches the JSONObject
			// constructor, throws there and ends parsing with the status fields kept.
			if (strData != null && !strData.equals("{}")) {
				objData = new JSONObject(strData);
				strItem = objData.getString("follows");
				// Paging numbers are set only when follows holds entries. An empty, "{}" or "[]"
				// follows string leaves total, page size, page and items untouched.
				if (!TextUtils.isEmpty(strItem) && !strItem.equals("{}")
						&& !strItem.equals("[]")) {
					ret.setTotal(objData.optInt("count", -1));
					ret.setPageSize(objData.optInt("ps", -1));
					ret.setPage(objData.optInt("pi", -1));
					ret.setItems(parseFollows(strItem));
				}
			}
		} catch (Exception ex) {
			AppLogger.error(ex.getMessage());
		}
		return ret;
	}

	/**
	 * Reads userid instead of follow_id, fid and notename. A null or empty object, or a thrown
	 * exception, gives null.
	 */
	private static Attention createFollowUser(int counter, JSONObject obj) {
		if (null == obj || 0 == obj.length()) {
			return null;
		}
		Attention item = null;
		try {
			item = new Attention();
			item.setIndexKey(counter);

			item.setIsFriend(obj.optInt("is_friend", -1));
			item.setAttendType(obj.optInt("is_friend", -1));

			item.setAvatar(obj.optString("avatar", ""));
			item.setUname(obj.optString("uname", ""));
			item.setUserId(obj.optString("userid", ""));
		} catch (Exception ex) {
			AppLogger.error(ex.getMessage());
			item = null;
		}
		return item;
	}

	/**
	 * Same flow as parseFollowPage, with items built by parseFollowUsers.
	 */
	public static FollowListResponse parseFollowUserPage(String jsonStr) {
		AppLogger.info(jsonStr);
		if (TextUtils.isEmpty(jsonStr))
			return null;
		JSONObject obj;
		JSONObject objData;
		FollowListResponse ret = null;
		String strItem;
		try {
			ret = new FollowListResponse();
			obj = new JSONObject(jsonStr);
			ret.setErrorMsg(obj.getString("message"));
			String strRes = obj.getString("res");
			if (!TextUtils.isEmpty(strRes) && !strRes.equals("{}")) {
				objData = new JSONObject(strRes);
				ret.setCode(objData.has("result") ? StringUtils.toInt(
						objData.getString("result"), -1) : -1);
				ret.setMessage(objData.has("did") ? objData.getString("did")
						: "");
				ret.setDetail(objData.has("sid") ? objData.getString("sid")
						: "");
				ret.setHint(objData.has("uid") ? objData.getString("uid") : "");
			}
			String strData = obj.getString("data");
			if (strData != null && !strData.equals("{}")) {
				objData = new JSONObject(strData);
				strItem = objData.getString("follows");
				if (!TextUtils.isEmpty(strItem) && !strItem.equals("{}")
						&& !strItem.equals("[]")) {
					ret.setTotal(objData.optInt("count", -1));
					ret.setPageSize(objData.optInt("ps", -1));
					ret.setPage(objData.optInt("pi", -1));
					ret.setItems(parseFollowUsers(strItem));
				}
			}
		} catch (Exception ex) {
			AppLogger.error(ex.getMessage());
		}
		return ret;
	}

	/**
	 * Reads only message and the res status fields; a missing "message" or "res" key ends parsing
	 * with the remaining fields at their defaults.
	 */
	public static BaseBean parseStatus(String jsonStr) {
		System.out.println(jsonStr);
		if (TextUtils.isEmpty(jsonStr))
			return null;
		JSONObject obj;
		JSONObject objData;
		BaseBean ret = null;
		try {
			ret = new BaseBean();
			obj = new JSONObject(jsonStr);
			ret.setErrorMsg(obj.getString("message"));
			String strRes = obj.getString("res");
			if (!TextUtils.isEmpty(strRes) && !strRes.equals("{}")) {
				objData = new JSONObject(strRes);
				ret.setCode(objData.has("result") ? StringUtils.toInt(
						objData.getString("result"), -1) : -1);
				ret.setMessage(objData.has("did") ? objData.getString("did")
						: "");
				ret.setDetail(objData.has("sid") ? objData.getString("sid")
						: "");
				ret.setHint(objData.has("uid") ? objData.getString("uid") : "");
			}
		} catch (Exception ex) {
			AppLogger.error(ex.getMessage());
		}
		return ret;
	}

	/**
	 * A non-object element ends the loop. The items built before it are still sorted and returned.
	 */
	private static List parseFollows(String itemData) {
		List list = new ArrayList();
		try {
			JSONArray jsonArr = new JSONArray(itemData);
			for (int i = 0; i < jsonArr.length(); i++) {
				Attention item = createFollow(i, jsonArr.getJSONObject(i));
				if (null != item) {
					list.add(item);
				}
			}
		} catch (Exception ex) {
			AppLogger.error(ex.getMessage());
		}
		// Sorting runs after the try, so it also applies to a list cut short by an exception.
		Collections.sort(list, new ItemComparator());
		return list;
	}

	/**
	 * Same as parseFollows, but each element is built with createFollowUser.
	 */
	private static List parseFollowUsers(String itemData) {
		List list = new ArrayList();
		try {
			JSONArray jsonArr = new JSONArray(itemData);
			for (int i = 0; i < jsonArr.length(); i++) {
				Attention item = createFollowUser(i, jsonArr.getJSONObject(i));
				if (null != item) {
					list.add(item);
				}
			}
		} catch (Exception ex) {
			AppLogger.error(ex.getMessage());
		}
		Collections.sort(list, new ItemComparator());
		return list;
	}
}
