/*
 * Turns raw JSON response strings from the activity, participant, comment, film and trailer
 * endpoints into model objects. Each public parse method returns null for a null or empty string.
 * Otherwise it reads a shared envelope: a message, a nested res object with result, did, sid and
 * uid, and a data object. It then passes nested arrays or keyed objects to private list helpers,
 * which call single-item parsers such as parseActivity, parseCinema or parseVideoItem. Nested
 * values are read as text with getString or optString, parsed again with a new JSONObject or
 * JSONArray, and treated as no data when that text is "{}" or "[]". All methods are static, keep
 * no state and catch their own parse failures, so callers get null, a partly filled object or a
 * shorter list instead of an exception.
 */
package com.m1905.dd.mobile.parser;

import android.text.TextUtils;

import com.m1905.dd.mobile.model.ActFilm;
import com.m1905.dd.mobile.model.ActInfo;
import com.m1905.dd.mobile.model.ActListResponse;
import com.m1905.dd.mobile.model.ActRelation;
import com.m1905.dd.mobile.model.ActScore;
import com.m1905.dd.mobile.model.ActUser;
import com.m1905.dd.mobile.model.ActVideo;
import com.m1905.dd.mobile.model.BaseBean;
import com.m1905.dd.mobile.model.BaseExercise;
import com.m1905.dd.mobile.model.Cinema;
import com.m1905.dd.mobile.model.CityCinema;
import com.m1905.dd.mobile.model.CommentListResponse;
import com.m1905.dd.mobile.model.ExerciseWrapper;
import com.m1905.dd.mobile.model.SignListResponse;
import com.m1905.dd.mobile.model.VideoListResponse;
import com.m1905.dd.mobile.util.AppLogger;
import com.m1905.dd.mobile.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 对原始的返回字符串进行分析,将其对应成model对象后返回
 * parse开头的方法是解析成对应与json的model对象
 */
public class ResponseParser
{

	/**
	 * 基础返回接口
	 * @param response
	 * @return
	 */
	public static BaseBean parseBaseResponse(String response)
	{
		// The raw text is logged before the empty check, so the logger also receives null or empty
		// input.
		AppLogger.info(response);

		// TextUtils.isEmpty treats null and "" alike, so both return null before any bean is
		// created.
		if(TextUtils.isEmpty(response))
			return null;

		BaseBean base = null;

		try
		{
			base = new BaseBean();

			// 处理外围包裹数据
			JSONObject json = new JSONObject(response);

			// getString throws when message or res is missing. The catch below then turns the
			// whole result into null rather than a half-filled bean.
			base.setMessage(json.getString("message"));
			String res = json.getString("res");
			
			// res arrives as a nested object, and getString returns its JSON text, so it is parsed
			// again here. When that text is "{}", the block is skipped and code, did, sid and uid
			// keep the bean's initial values.
			if (!TextUtils.isEmpty(res) && !res.equals("{}")) {
				JSONObject jObject = new JSONObject(res);
				// code is -1 when the result key is absent. Otherwise it is whatever
				// StringUtils.toInt returns for the text, with -1 passed as its second argument.
				// The same envelope block appears in every public response parser below.
				base.setCode(jObject.has("result") ? StringUtils.toInt(jObject.getString("result"), -1) : -1);
				base.setDid(jObject.has("did") ? jObject.getString("did") : "");
				base.setSid(jObject.has("sid") ? jObject.getString("sid") : "");
				base.setUid(jObject.has("uid") ? jObject.getString("uid") : "");
			}
			
		}
		catch(Exception e) // 捕捉所有的异常
		{
			AppLogger.error(e.getMessage());
			// Any failure throws away the partly built bean, so callers get either a parsed
			// envelope or null.
			base = null;
		}

		return base;
	}
	
	

	/**
	 * 活动列表接口
	 * @param response
	 * @return
	 */
	public static ActListResponse parseActivityListResponse(String response)
	{
		AppLogger.info(response);

		if(TextUtils.isEmpty(response))
			return null;

		ActListResponse actListResp = null;

		try
		{
			actListResp = new ActListResponse();

			// 1, message
			// 2, res : {did:1, sid: 2, uid: 3}
			// 3, data 
			JSONObject json = new JSONObject(response);

			// Unlike parseBaseResponse, the catch here keeps actListResp. A missing message, res
			// or data key therefore returns an object holding only the fields set before the
			// failure.
			actListResp.setMessage(json.getString("message"));
			String res = json.getString("res");
			if (!TextUtils.isEmpty(res) && !res.equals("{}")) {
				JSONObject jObject = new JSONObject(res);
				actListResp.setCode(jObject.has("result") ? StringUtils.toInt(jObject.getString("result"), -1) : -1);
				actListResp.setDid(jObject.has("did") ? jObject.getString("did") : "");
				actListResp.setSid(jObject.has("sid") ? jObject.getString("sid") : "");
				actListResp.setUid(jObject.has("uid") ? jObject.getString("uid") : "");
			}
			// data carries the paging fields and the activity array. When it is "{}", the paging
			// setters are never called.
			String data = json.getString("data");
			if (!TextUtils.isEmpty(data) && !data.equals("{}")) {
				// data : {pi: 1, ps: 2, count: 3, activity: [Activity]}
				JSONObject jObject = new JSONObject(data);
				// optInt falls back to -1 when pi, ps or count is absent or not numeric. For
				// example, {"pi":"2"} gives 2 and {"pi":"x"} gives -1.
				actListResp.setPage(jObject.optInt("pi", -1));
				actListResp.setPageSize(jObject.optInt("ps", -1));
				actListResp.setTotal(jObject.optInt("count", -1));
				
				// getString throws if the activity key is missing. The page fields already set
				// survive, because the catch does not reset actListResp.
				String activities = jObject.getString("activity");
				// Both "{}" and "[]" count as no activities. setItems is then skipped, so the
				// items keep the response object's initial value.
				if (!TextUtils.isEmpty(activities) && !activities.equals("{}") && !activities.equals("[]")) {
					actListResp.setItems(parseActivityList(activities));
				}
			}
		}
		catch(Exception e) // 捕捉所有的异常
		{
			AppLogger.error(e.getMessage());
		}

		return actListResp;
	}
	
	/**
	 * 参与用户列表接口
	 * @param response
	 * @return
	 */
	public static SignListResponse parseUserListResponse(String response)
	{
		AppLogger.info(response);

		if(TextUtils.isEmpty(response))
			return null;

		SignListResponse userListResp = null;

		try
		{
			userListResp = new SignListResponse();

			// 处理外围包裹数据
			JSONObject json = new JSONObject(response);
			// Envelope handling matches parseActivityListResponse: a missing key throws into a
			// catch that returns the partly filled object.
			userListResp.setMessage(json.getString("message"));

			String res = json.getString("res");
			
			if (!TextUtils.isEmpty(res) && !res.equals("{}")) {
				// 3, res : {did:1, sid: 2, uid: 3}
				JSONObject jObject = new JSONObject(res);
				userListResp.setCode(jObject.has("result") ? StringUtils.toInt(jObject.getString("result"), -1) : -1);
				userListResp.setDid(jObject.has("did") ? jObject.getString("did") : "");
				userListResp.setSid(jObject.has("sid") ? jObject.getString("sid") : "");
				userListResp.setUid(jObject.has("uid") ? jObject.getString("uid") : "");
			}
			
			String data = json.getString("data");
			if (!TextUtils.isEmpty(data) && !data.equals("{}")) {
				// 4, data : {pi: 1, ps: 2, count: 3, item: [users]}
				JSONObject jObject = new JSONObject(data);
				userListResp.setPage(jObject.optInt("pi", -1));
				userListResp.setPageSize(jObject.optInt("ps", -1));
				userListResp.setTotal(jObject.optInt("count", -1));
				// The participant array sits under item, not activity. A missing item key throws
				// and leaves items unset while keeping the page fields.
				String item = jObject.getString("item");
				// {}说明为查询不到数据的情况
				if (!TextUtils.isEmpty(item) && !item.equals("{}") && !item.equals("[]")) {
					userListResp.setItems(parseUserList(item));
				}
			}
			
		}
		catch(Exception e) // 捕捉所有的异常
		{
			AppLogger.error(e.getMessage());
		}

		return userListResp;
	}

	/**
	 * 评论列表接口
	 * @param response
	 * @return
	 */
	public static CommentListResponse parseCommentListResponse(String response)
	{
		AppLogger.info(response);

		if(TextUtils.isEmpty(response))
			return null;

		CommentListResponse commentListResp = null;

		try
		{
			commentListResp = new CommentListResponse();

			// 处理外围包裹数据
			JSONObject json = new JSONObject(response);
			// Mirrors the participant parser, but each element of item becomes an ActScore through
			// parseCommentList.
			commentListResp.setMessage(json.getString("message"));

			String res = json.getString("res");
			
			if (!TextUtils.isEmpty(res) && !res.equals("{}")) {
				// res : {did:1, sid: 2, uid: 3}
				JSONObject jObject = new JSONObject(res);
				commentListResp.setCode(jObject.has("result") ? StringUtils.toInt(jObject.getString("result"), -1) : -1);
				commentListResp.setDid(jObject.has("did") ? jObject.getString("did") : "");
				commentListResp.setSid(jObject.has("sid") ? jObject.getString("sid") : "");
				commentListResp.setUid(jObject.has("uid") ? jObject.getString("uid") : "");
			}
			
			String data = json.getString("data");
			if (!TextUtils.isEmpty(data) && !data.equals("{}")) {
				// data : {pi: 1, ps: 2, count: 3, item: [comments]}
				JSONObject jObject = new JSONObject(data);
				commentListResp.setPage(jObject.optInt("pi", -1));
				commentListResp.setPageSize(jObject.optInt("ps", -1));
				commentListResp.setTotal(jObject.optInt("count", -1));
				String item = jObject.getString("item");
				if (!TextUtils.isEmpty(item) && !item.equals("{}") && !item.equals("[]")) {
					commentListResp.setItems(parseCommentList(item));
				}
			}
			
		}
		catch(Exception e) // 捕捉所有的异常
		{
			AppLogger.error(e.getMessage());
		}

		return commentListResp;
	}

	/**
	 * 活动详情页面接口
	 * @param response
	 * @return
	 */
	public static ExerciseWrapper parseActivityDetailResponse(String response) {
		// This method prints the raw response to standard output instead of passing it to
		// AppLogger.
		System.out.println(response);
		if (TextUtils.isEmpty(response))
			return null;
		ExerciseWrapper mobileBaseBean = null;
		try {
			mobileBaseBean = new ExerciseWrapper();

			// 处理外围包裹数据
			JSONObject json = new JSONObject(response);
			// message, res and data are read with optString here, so a missing key does not throw.
			// Only text that fails to parse as JSON reaches the catch.
			mobileBaseBean.setMessage(json.optString("message", ""));

			String res = json.optString("res", "");
			
			if (!TextUtils.isEmpty(res) && !res.equals("{}")) {
				// 3, res : {did:1, sid: 2, uid: 3}
				JSONObject jObject = new JSONObject(res);
				mobileBaseBean.setCode(jObject.has("result") ? StringUtils.toInt(jObject.getString("result"), -1) : -1);
				mobileBaseBean.setDid(jObject.has("did") ? jObject.getString("did") : "");
				mobileBaseBean.setSid(jObject.has("sid") ? jObject.getString("sid") : "");
				mobileBaseBean.setUid(jObject.has("uid") ? jObject.getString("uid") : "");
			}
			
			String data = json.optString("data", "");
			if (!TextUtils.isEmpty(data) && !data.equals("{}")) {
				// 4, data : {activity: {...}}
				JSONObject jObject = new JSONObject(data);
				// activity is optional too. "[]" is filtered out before new JSONObject, which
				// would throw on array text. parseActivity still returns null for an empty object.
				String activity = jObject.optString("activity", "");
				
				if (!TextUtils.isEmpty(activity) && !activity.equals("{}") && !activity.equals("[]")) {
					mobileBaseBean.setExercise(parseActivity(new JSONObject(activity)));
				}
			}
			
		} catch (Exception e) {
			AppLogger.error(e.getMessage());
			// As in parseBaseResponse, any failure returns null instead of a partial wrapper.
			mobileBaseBean = null;
		}
		return mobileBaseBean;
	}

	/**
	 * 活动统计接口
	 * @param response
	 * @return
	 */
	public static ActInfo parseActivityStatsResponse(String response) {
		AppLogger.info(response);
		if (TextUtils.isEmpty(response))
			return null;
		ActInfo mobileInfo = null;
		try {
			mobileInfo = new ActInfo();
			JSONObject json = new JSONObject(response);
			// message and res are optional, but data is read with getString. A response without
			// data therefore throws and comes back with only the envelope fields set.
			mobileInfo.setMessage(json.optString("message", ""));
			
			String res = json.optString("res", "");
			if (!TextUtils.isEmpty(res) && !res.equals("{}")) {
				JSONObject jObject = new JSONObject(res);
				mobileInfo.setCode(jObject.has("result") ? StringUtils.toInt(jObject.getString("result"), -1) : -1);
				mobileInfo.setDid(jObject.has("did") ? jObject.getString("did") : "");
				mobileInfo.setSid(jObject.has("sid") ? jObject.getString("sid") : "");
				mobileInfo.setUid(jObject.has("uid") ? jObject.getString("uid") : "");
			}
			
			String data = json.getString("data");
			if (!TextUtils.isEmpty(data) && !data.equals("{}")) {
				JSONObject jObject = new JSONObject(data);
				String activity = jObject.optString("activity", "");
				if (!TextUtils.isEmpty(activity) && !activity.equals("{}") && !activity.equals("[]")) {
					JSONObject activity_jObject = new JSONObject(activity);
					// Every counter and remaining time defaults to 0 when absent, so a real 0
					// cannot be told apart from a missing field.
					mobileInfo.setRegNumber(activity_jObject.optLong("reg_number", 0));
					mobileInfo.setLikeNumber(activity_jObject.optLong("like_number", 0));
					mobileInfo.setPv(activity_jObject.optLong("pv", 0));
					mobileInfo.setRemainingEndTime(activity_jObject.optLong("remaining_end_time", 0));
					mobileInfo.setRemainingScoreEndTime(activity_jObject.optLong("remaining_score_end_time", 0));
				}
			}
	} catch (Exception e) {
			// The catch keeps mobileInfo, so partial results are returned rather than null.
			AppLogger.error(e.getMessage());
		}
		return mobileInfo;
	}

	
	/**
	 * 用户-活动关系接口
	 * @param response
	 * @return
	 */
	public static ActRelation parseUserRelatedResponse(String response) {
		AppLogger.info(response);
		if (TextUtils.isEmpty(response))
			return null;
		ActRelation mobileUserRelation = null;
		try {
			mobileUserRelation = new ActRelation();
			JSONObject json = new JSONObject(response);
			mobileUserRelation.setMessage(json.optString("message", ""));
			
			String res = json.optString("res", "");
			if (!TextUtils.isEmpty(res) && !res.equals("{}")) {
				JSONObject jObject = new JSONObject(res);
				mobileUserRelation.setCode(jObject.has("result") ? StringUtils.toInt(jObject.getString("result"), -1) : -1);
				mobileUserRelation.setDid(jObject.has("did") ? jObject.getString("did") : "");
				mobileUserRelation.setSid(jObject.has("sid") ? jObject.getString("sid") : "");
				mobileUserRelation.setUid(jObject.has("uid") ? jObject.getString("uid") : "");
			}
			
			String data = json.getString("data");
			if (!TextUtils.isEmpty(data) && !data.equals("{}")) {
				JSONObject jObject = new JSONObject(data);
				String userrelatedinfo = jObject.optString("userrelatedinfo", "");
				// userrelatedinfo有可能为空
				if (!TextUtils.isEmpty(userrelatedinfo) && !userrelatedinfo.equals("{}") && !userrelatedinfo.equals("[]")) {
					JSONObject userrelate_jObject = new JSONObject(userrelatedinfo);
					// Each flag is true for any nonzero integer, and false for 0, a missing key or
					// a non-numeric value. For example, is_like 2 gives true and is_like "x" gives
					// false.
					mobileUserRelation.setLike(userrelate_jObject.optInt("is_like", 0) == 0 ? false : true);
					mobileUserRelation.setRecomment(userrelate_jObject.optInt("is_recomment", 0) == 0 ? false : true);
					mobileUserRelation.setPrize(userrelate_jObject.optInt("is_prize", 0) == 0 ? false : true);
					mobileUserRelation.setSet(userrelate_jObject.optInt("is_set", 0) == 0 ? false : true);
					mobileUserRelation.setAttend(userrelate_jObject.optInt("is_m_attend", 0) == 0 ? false : true);
					mobileUserRelation.setSign(userrelate_jObject.optInt("is_m_sign_in", 0) == 0 ? false : true);
					
				}
			}
	} catch (Exception e) {
			// As with the stats parser, a failure returns the relation object with whatever fields
			// were already filled.
			AppLogger.error(e.getMessage());
		}
		return mobileUserRelation;
	}

	/**
	 * 活动
	 * @param actJsonObj
	 * @return
	 */
	private static BaseExercise parseActivity(JSONObject actJsonObj)
	{
		// An empty JSON object yields null, which the list parsers drop rather than adding an
		// empty exercise.
		if(actJsonObj == null || actJsonObj.length() == 0)
			return null;

		BaseExercise exercise;
		try
		{
			exercise = new BaseExercise(); 
			// 活动ID
			exercise.setActId(actJsonObj.optInt("act_id", 0));
			// 活动名称
			exercise.setActTitle(actJsonObj.optString("title", ""));
			
			// cinema_arr is read as text and parsed as a JSON array. When the key is absent, the
			// empty string makes new JSONArray throw inside parseCinemaList, which then returns an
			// empty list rather than null.
			String cinema_arr = actJsonObj.optString("cinema_arr", "");
			// 影院列表
			exercise.setLstActCinema(parseCinemaList(cinema_arr));
			
			// city_cinema_arr is a keyed object, not an array, so parseAreaMap is used. A missing
			// key again gives an empty list.
			String city_cinema_arr = actJsonObj.optString("city_cinema_arr", "");
			// 城市影院列表
			exercise.setLstActCityCinema(parseAreaMap(city_cinema_arr));
			
			// 电影缩略图片
			exercise.setActThumb(actJsonObj.optString("m_thumb_small", ""));
			// 映时时间
			exercise.setMovieTime(actJsonObj.optString("movie_time", ""));
			// 电影简介
			exercise.setMcontent(actJsonObj.optString("m_content", ""));
			// 主办方
			exercise.setOrganizers(actJsonObj.optString("organizers", ""));
			// 参与开始时间
			exercise.setBeginTime(actJsonObj.optLong("begin_time", 0));
			// 参与结束时间
			exercise.setEndTime(actJsonObj.optLong("end_time", 0));
			// 评分开始时间
			exercise.setScoreStartTime(actJsonObj.optLong("score_start_time", 0));
			// 评分结束时间
			exercise.setScoreEndTime(actJsonObj.optLong("score_end_time", 0));
			
			// 活动参加剩余时间（截止日期 – 当前时间）
			exercise.setSignEndTime(actJsonObj.optLong("remaining_end_time", 0));
			// 活动评分剩余时间（评分结束日期 – 当前时间）
			exercise.setVoteEndTime(actJsonObj.optLong("remaining_score_end_time", 0));
			
			// 活动投票数
			exercise.setVotesNumber(actJsonObj.optInt("votesnumber", 0));
			// 报名人数
			exercise.setRegNumber(actJsonObj.optInt("reg_number", 0));
			// 电影Id
			exercise.setMdbid(actJsonObj.optInt("mdbid", -1));
			// 活动点赞数
			exercise.setLikeNumber(actJsonObj.optInt("like_number", 0));
			// 活动内容
			exercise.setMcontent(actJsonObj.optString("m_content", ""));
			// 活动标记位
			exercise.setStatus(actJsonObj.optInt("status", -1));
			// 新手攻略链接
			exercise.setPlayUrl(actJsonObj.optString("url", ""));
			// 主办单位
			exercise.setShareUrl(actJsonObj.optString("danwei", ""));
			// 会员标记位
			exercise.setSortIndex(actJsonObj.optInt("movie_class", -1));
			
			
			// 以下字段为活动关联性接口字段
			
			// 是否点赞
			exercise.setLike(actJsonObj.optInt("is_like", 0) == 0 ? false : true);
			// 是否推荐 
			exercise.setRecomment(actJsonObj.optInt("is_recomment", 0) == 0 ? false : true);
			// 是否获奖
			exercise.setPrize(actJsonObj.optInt("is_prize", 0) == 0 ? false : true);
			// 是否入围
			exercise.setSet(actJsonObj.optInt("is_set", 0) == 0 ? false : true);
			// 是否参加
			exercise.setAttend(actJsonObj.optInt("is_m_attend", 0) == 0 ? false : true);
			// 用户是否签到
			exercise.setSignIn(actJsonObj.optInt("is_m_sign_in", 0) == 0 ? false : true);
			
		}
		catch(Exception e) // 捕捉所有的异常
		{
			AppLogger.error(e.getMessage());
			// Any exception throws away the partly built exercise and returns null, so a caller
			// never sees a half-set BaseExercise.
			exercise = null;
		}

		return exercise;
	}

	/**
	 * 影院map -> CityCinema
	 * @param combinedCinemaJsonObj
	 * @return
	 */
	private static CityCinema parseArea(JSONObject combinedCinemaJsonObj)
	{
		// Empty area objects return null and are dropped by parseAreaMap.
		if(combinedCinemaJsonObj == null || combinedCinemaJsonObj.length() == 0)
			return null;

		CityCinema combinedCinema;
		try
		{
			combinedCinema = new CityCinema();
			// 关联id id
			combinedCinema.setLinkId(combinedCinemaJsonObj.optInt("link_id", 0));
			// 地区名称
			combinedCinema.setArea(combinedCinemaJsonObj.optString("area", ""));
			// 地区id
			combinedCinema.setAreaId(combinedCinemaJsonObj.optInt("area_id", 0));
			// 地区子id
			combinedCinema.setAreaSonId(combinedCinemaJsonObj.optInt("area_son_id", 0));
			// 地区 子区域
			combinedCinema.setAreaSon(combinedCinemaJsonObj.optString("area_son", ""));
			
			
			// Inside an area, cinema_arr is a keyed object and goes through parseCinemaMap. This
			// differs from the array of the same name in parseActivity.
			String cinema_arr = combinedCinemaJsonObj.optString("cinema_arr", "");
			// 影院列表
			combinedCinema.setLstCinema(parseCinemaMap(cinema_arr));
			
		}
		catch(Exception e) // 捕捉所有的异常
		{
			AppLogger.error(e.getMessage());
			combinedCinema = null;
		}

		return combinedCinema;
	}

	/**
	 * 影院
	 * @param cinemaJsonObj
	 * @return
	 */
	private static Cinema parseCinema(JSONObject cinemaJsonObj)
	{
		if(cinemaJsonObj == null || cinemaJsonObj.length() == 0)
			return null;

		Cinema cinema;
		try
		{
			// Numeric ids default to 0 when absent or non-numeric. is_showcinema becomes true for
			// any nonzero value.
			cinema = new Cinema();
			// 关联id id
			cinema.setLinkId(cinemaJsonObj.optInt("link_id", 0));
			// 影院名称
			cinema.setCinemaTitle(cinemaJsonObj.optString("cinema", ""));
			// 地区id
			cinema.setAreaId(cinemaJsonObj.optInt("area_id", 0));
			// 地区子id
			cinema.setAreaSonId(cinemaJsonObj.optInt("area_son_id", 0));
			// 影院id
			cinema.setCinemaId(cinemaJsonObj.optInt("cinema_id", 0));

			// 是否显示影院
			cinema.setShowCinema(cinemaJsonObj.optInt("is_showcinema", 0) == 0 ? false : true);
		}
		catch(Exception e) // 捕捉所有的异常
		{
			AppLogger.error(e.getMessage());
			cinema = null;
		}

		return cinema;
	}

	/**
	 * 参与用户
	 * @param userJsonObj
	 * @return
	 */
	private static ActUser parseUser(JSONObject userJsonObj)
	{
		if(userJsonObj == null || userJsonObj.length() == 0)
			return null;
		ActUser user;
		try
		{
			// Text fields default to the empty string, and qualified and ctime default to 0. An
			// object missing all but one key still produces a user.
			user = new ActUser();

			// 用户uid
			user.setUid(userJsonObj.optString("uid", ""));
			// 用户名
			user.setUname(userJsonObj.optString("uname", ""));
			// 用户实名
			user.setRealName(userJsonObj.optString("realname", ""));
			// 审核不通过原因
			user.setReason(userJsonObj.optString("reason", ""));
			// 用户头像
			user.setAvatar(userJsonObj.optString("avatar", ""));
			// 审核状态
			user.setQualified(userJsonObj.optInt("qualified", 0));
			// 报名时间
			user.setCtime(userJsonObj.optLong("ctime", 0));
		}
		catch(Exception e) // 捕捉所有的异常
		{
			AppLogger.error(e.getMessage());
			user = null;
		}

		return user;
	}
	
	/**
	 * 评论
	 * @param userJsonObj
	 * @return
	 */
	private static ActScore parseComment(JSONObject userJsonObj)
	{
		if(userJsonObj == null || userJsonObj.length() == 0)
			return null;
		ActScore user;
		try
		{
			// Built like parseUser, but into an ActScore. score is read as a double, the 0L
			// fallback widens to 0.0, and a numeric string such as "4.5" gives 4.5.
			user = new ActScore();

			// 用户uid
			user.setUid(userJsonObj.optString("uid", ""));
			// 用户名
			user.setUname(userJsonObj.optString("uname", ""));
			// 评论内容
			user.setContent(userJsonObj.optString("content", ""));
			// 微博id
			user.setWeiboId(userJsonObj.optString("weibo_id", ""));
			// 用户头像
			user.setAvatar(userJsonObj.optString("avatar", ""));
			// 评分
			user.setScore(userJsonObj.optDouble("score", 0L));
			// 评论时间
			user.setCtime(userJsonObj.optLong("ctime", 0));
		}
		catch(Exception e) // 捕捉所有的异常
		{
			AppLogger.error(e.getMessage());
			user = null;
		}

		return user;
	}
	
	/**
	 * 影院列表
	 * @param jsonStr
	 * @return
	 */
	private static List parseCinemaList(String jsonStr)
	{
		// The list is created before parsing, so the method never returns null. Bad or missing
		// input gives an empty list.
		List list = new ArrayList();

		try
		{
			JSONArray jsonArray =  new JSONArray(jsonStr);
			int length = jsonArray.length();

			for(int i = 0; i < length; i++)
			{
				// getJSONObject throws when an element is not an object, which ends the loop while
				// keeping earlier items. For example, [{"cinema_id":1},5,{"cinema_id":2}] yields
				// only the first cinema.
				Cinema cinema = parseCinema(jsonArray.getJSONObject(i));
				// Empty objects come back null from parseCinema and are skipped, so the list can
				// be shorter than the array.
				if(cinema != null)
				{
					list.add(cinema);
				}
			}
		}
		catch(Exception e) // 捕捉所有的异常
		{
			AppLogger.error(e.getMessage());
		}

		return list;
	}

	/**
	 * 影院Map
	 * @param jsonStr
	 * @return
	 */
	private static List parseCinemaMap(String jsonStr)
	{
		List list = new ArrayList();

		try
		{
			JSONObject jsonObject =  new JSONObject(jsonStr);
			// Keys are used only to look up each value and are not stored. The first value that is
			// not a JSON object stops the walk, and the cinemas gathered so far are returned.
			Iterator iterator = jsonObject.keys();

			while(iterator.hasNext())
			{
				// key
				Object key = iterator.next();
				// value
				Cinema cinema = parseCinema(jsonObject.getJSONObject(key.toString()));
				if(cinema != null)
				{
					list.add(cinema);
				}
			}
		}
		catch(Exception e) // 捕捉所有的异常
		{
			AppLogger.error(e.getMessage());
		}

		return list;
	}
	
	/**
	 * 地区Map
	 * @param jsonStr
	 * @return
	 */
	private static List parseAreaMap(String jsonStr)
	{
		List list = new ArrayList();

		try
		{
			JSONObject jsonObject =  new JSONObject(jsonStr);
			// Same walk as parseCinemaMap: each keyed value becomes a CityCinema through
			// parseArea, and nulls are dropped.
			Iterator iterator = jsonObject.keys();

			while(iterator.hasNext())
			{
				// key
				Object key = iterator.next();
				// value
				CityCinema area = parseArea(jsonObject.getJSONObject(key.toString()));
				if(area != null)
				{
					list.add(area);
				}
			}
		}
		catch(Exception e) // 捕捉所有的异常
		{
			AppLogger.error(e.getMessage());
		}

		return list;
	}
	

	/**
	 * 活动
	 * @param jsonStr
	 * @return
	 */
	private static List parseActivityList(String jsonStr) {
		List list = new ArrayList();

		try
		{
			JSONArray jsonArray =  new JSONArray(jsonStr);
			
			int length = jsonArray.length();

			for(int i = 0; i < length; i++)
			{
				// Null activities from empty objects are skipped. A non-object element ends the
				// loop and keeps the activities parsed before it.
				BaseExercise activity = parseActivity(jsonArray.getJSONObject(i));
				if(activity != null)
				{
					list.add(activity);
				}
			}
		}
		catch(Exception e) // 捕捉所有的异常
		{
			AppLogger.error(e.getMessage());
		}

		return list;
	}


	/**
	 * 参与用户
	 * @param jsonStr
	 * @return
	 */
	private static List parseUserList(String jsonStr)
	{
		List list = new ArrayList();
		try
		{
			JSONArray jsonArray =  new JSONArray(jsonStr);
			int length = jsonArray.length();

			for(int i = 0; i < length; i++)
			{
				// Same rules as parseCinemaList: empty objects are skipped, and a non-object
				// element stops the loop.
				ActUser user = parseUser(jsonArray.getJSONObject(i));
				if(user != null)
				{
					list.add(user);
				}
			}
		} catch(Exception e) // 捕捉所有的异常
		{
			AppLogger.error(e.getMessage());
		}

		return list;
	}
	
	/**
	 * 评论列表
	 * @param jsonStr
	 * @return
	 */
	private static List parseCommentList(String jsonStr)
	{
		List list = new ArrayList();
		try
		{
			JSONArray jsonArray =  new JSONArray(jsonStr);
			int length = jsonArray.length();

			for(int i = 0; i < length; i++)
			{
				// Same rules as parseUserList, producing ActScore items.
				ActScore user = parseComment(jsonArray.getJSONObject(i));
				if(user != null)
				{
					list.add(user);
				}
			}
		} catch(Exception e) // 捕捉所有的异常
		{
			AppLogger.error(e.getMessage());
		}

		return list;
	}
	
	/**
	 * Parses the film detail response. It does not log the raw text, and it requires data through
	 * getString. The film fields sit directly in data rather than under a nested key.
	 */
	public static ActFilm parseMovieDetail(String response) {
		if (TextUtils.isEmpty(response))
			return null;
		ActFilm mobileUserMovie = null;
		try {
			mobileUserMovie = new ActFilm();
			JSONObject json = new JSONObject(response);
			mobileUserMovie.setMessage(json.optString("message", ""));
			
			String res = json.optString("res", "");
			if (!TextUtils.isEmpty(res) && !res.equals("{}")) {
				JSONObject jObject = new JSONObject(res);
				mobileUserMovie.setCode(jObject.has("result") ? StringUtils.toInt(jObject.getString("result"), -1) : -1);
				mobileUserMovie.setDid(jObject.has("did") ? jObject.getString("did") : "");
				mobileUserMovie.setSid(jObject.has("sid") ? jObject.getString("sid") : "");
				mobileUserMovie.setUid(jObject.has("uid") ? jObject.getString("uid") : "");
			}
			
			String data = json.getString("data");
			if (!TextUtils.isEmpty(data) && !data.equals("{}")) {
				// mdbid is kept as text here, whereas parseActivity reads the same key with
				// optInt.
				JSONObject jObject = new JSONObject(data);
				// Mdbid
				mobileUserMovie.setFilmId(jObject.optString("mdbid", ""));
				// 主演
				mobileUserMovie.setActor(jObject.optString("starring", ""));
				// 导演
				mobileUserMovie.setDirector(jObject.optString("director", ""));
				// 年份
				mobileUserMovie.setShowTime(jObject.optString("frutntime", ""));
				// 关于电影
				mobileUserMovie.setDescription(jObject.optString("description", ""));
				// 图片链接
				mobileUserMovie.setThumb(jObject.optString("img", ""));
			}
	} catch (Exception e) {
			// The catch keeps mobileUserMovie, so a failure returns the partly filled ActFilm
			// rather than null.
			AppLogger.error(e.getMessage());
		}
		return mobileUserMovie;
	}
	
/**************************************************	** 以下为与活动无关 **	*****************************************************/
	
	/**
	 * 预告片
	 * @param obj
	 * @return
	 */
	private static ActVideo parseVideoItem(JSONObject obj)
	{
		if(obj == null || obj.length() == 0)
			return null;
		ActVideo video;
		try
		{
			video = new ActVideo();

			// id is -1 when absent. Otherwise the text goes through StringUtils.toInt with -1 as
			// its second argument, and type below follows the same rule.
			video.setId(obj.has("id") ? StringUtils.toInt(obj.getString("id"), -1) : -1);

			// getString returns the text of non-string values as well, so a numeric img, title or
			// url is stored as its digits.
			video.setImg(obj.has("img") ? obj.getString("img") : "");

			video.setTitle(obj.has("title") ? obj.getString("title") : "");

			// time differs: an absent key gives -1, while a present one goes through
			// StringUtils.toInt with 0, not -1, as its second argument.
			video.setTime(obj.has("time") ? StringUtils.toInt(obj.getString("time"), 0) : -1);

			video.setType(obj.has("type") ? StringUtils.toInt(obj.getString("type"), -1) : -1);

			video.setDescription(obj.has("description") ? obj.getString("description") : "");

			video.setUrl(obj.has("url") ? obj.getString("url") : "");

			video.setPlayUrl(obj.has("playurl") ? obj.getString("playurl") : "");
		}
		catch(Exception e) // 捕捉所有的异常
		{
			AppLogger.error(e.getMessage());
			// Any failure returns null, and parseVideoList then leaves this trailer out.
			video = null;
		}

		return video;
	}
	
	/**
	 * 获取下一级list(该结构list属性与其它不同,特殊处理)
	 * @param response
	 * @return
	 */
	public static VideoListResponse parseVideoListResponse(String response) {
		AppLogger.info(response);
		if (TextUtils.isEmpty(response))
			return null;
		VideoListResponse mobileUserVideo = null;
		try {
			mobileUserVideo = new VideoListResponse();
			JSONObject json = new JSONObject(response);
			mobileUserVideo.setMessage(json.optString("message", ""));
			
			String res = json.optString("res", "");
			if (!TextUtils.isEmpty(res) && !res.equals("{}")) {
				JSONObject jObject = new JSONObject(res);
				mobileUserVideo.setCode(jObject.has("result") ? StringUtils.toInt(jObject.getString("result"), -1) : -1);
				mobileUserVideo.setDid(jObject.has("did") ? jObject.getString("did") : "");
				mobileUserVideo.setSid(jObject.has("sid") ? jObject.getString("sid") : "");
				mobileUserVideo.setUid(jObject.has("uid") ? jObject.getString("uid") : "");
			}
			
			// data is optional here through optString, unlike the activity, participant and
			// comment list parsers.
			String data = json.optString("data", "");
			if (!TextUtils.isEmpty(data) && !data.equals("{}")) {
				JSONObject jObject = new JSONObject(data);
				mobileUserVideo.setPage(jObject.optInt("pi", -1));
				mobileUserVideo.setPageSize(jObject.optInt("ps", -1));
				mobileUserVideo.setTotal(jObject.optInt("count", -1));
				
				// Trailers have no key of their own, so the whole data text, paging fields
				// included, goes to parseVideoList.
				mobileUserVideo.setItems(parseVideoList(data));
			}
			
	} catch (Exception e) {
			// A failure keeps the partly filled response rather than returning null.
			AppLogger.error(e.getMessage());
		}
		return mobileUserVideo;
	}

	/**
	 * 预告片列表: data内除pi/ps/count外的每个键都是一个预告片
	 * @param jsonStr
	 * @return
	 */
	private static List parseVideoList(String jsonStr)
	{
		List list = new ArrayList();

		try
		{
			JSONObject jsonObject =  new JSONObject(jsonStr);
			Iterator<String> iterator = jsonObject.keys();

			while(iterator.hasNext())
			{
				// key
				Object key = iterator.next();
				// The skip ignores case, so "PI" or "Count" are skipped too. Any other key whose
				// value is not an object makes getJSONObject throw and ends the walk with the
				// trailers collected so far. For example,
				// {"pi":1,"ps":10,"count":2,"a":{...},"b":{...}} yields two trailers.
				if(!key.toString().equalsIgnoreCase("pi") && !key.toString().equalsIgnoreCase("ps")
						&& !key.toString().equalsIgnoreCase("count"))
				{
					// value
					ActVideo video = parseVideoItem(jsonObject.getJSONObject(key.toString()));
					// Empty trailer objects come back null and are left out, so the list can be
					// shorter than count.
					if(video != null)
					{
						list.add(video);
					}
				}
			}
		}
		catch(Exception e) // 捕捉所有的异常
		{
			AppLogger.error(e.getMessage());
		}

		return list;
	}

}
