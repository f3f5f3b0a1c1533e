/*
 * Turns JSON response strings from the server into model objects. Each public method reads the
 * top-level "message", then the optional "res" object for result code and did, sid and uid, then a
 * "data" part shaped for that response; private helpers turn nested objects and arrays into beans
 * and lists, and parseWeibo calls itself for a nested "subitem". The methods keep no shared state,
 * so they can be called in any order. Errors are caught and logged through AppLogger, so callers
 * get null, a partly filled object or an empty list instead of an exception.
 */
package com.m1905.dd.mobile.parser;

import android.text.TextUtils;

import com.m1905.dd.mobile.model.ActSummary;
import com.m1905.dd.mobile.model.BaseBean;
import com.m1905.dd.mobile.model.BaseWeibo;
import com.m1905.dd.mobile.model.FilmDetailResponse;
import com.m1905.dd.mobile.model.HomeAttention;
import com.m1905.dd.mobile.model.IntRange;
import com.m1905.dd.mobile.model.LazyPageResult;
import com.m1905.dd.mobile.model.ListHolder;
import com.m1905.dd.mobile.model.MixPicture;
import com.m1905.dd.mobile.model.MixVideo;
import com.m1905.dd.mobile.model.NewsResponse;
import com.m1905.dd.mobile.model.RelationActor;
import com.m1905.dd.mobile.model.RelationBill;
import com.m1905.dd.mobile.model.RelationFilm;
import com.m1905.dd.mobile.model.TitleBean;
import com.m1905.dd.mobile.model.TypedText;
import com.m1905.dd.mobile.util.AppLogger;
import com.m1905.dd.mobile.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields; every nested value is taken back out as JSON text with
 * getString or optString and parsed again, which is why most steps compare that text with "{}" or
 * "[]" first.
 */
public class JsonParser {
	
	/** 解析微博列表*/
	public static LazyPageResult parseWeiboPage(String s) {
		System.out.println(s);
		// Stays null only for null or empty input; once parsing starts the bean is created before
		// any JSON is read, so a later exception returns it partly filled.
		LazyPageResult weiBoResponse = null;
		JSONObject dataObj;
		JSONObject resObj;
		String temp;
		if (!TextUtils.isEmpty(s)) {
			try {
				weiBoResponse = new LazyPageResult();
				JSONObject jsonObj = new JSONObject(s);
				// getString throws when "message" is missing, which jumps to the catch and returns
				// a bean with nothing set.
				weiBoResponse.setErrorMsg(jsonObj.getString("message"));
				// 解析RES部分
				temp = jsonObj.getString("res");
				// An empty or "{}" "res" leaves code, did, sid and uid at the bean's defaults
				// instead of the -1 and "" used below.
				if (!TextUtils.isEmpty(temp) && !temp.equals("{}")) {
					resObj = new JSONObject(temp);
					// "result" is read as a string and passed to StringUtils.toInt with -1 as the
					// default; a missing key also gives -1.
					weiBoResponse.setCode(resObj.has("result") ? StringUtils.toInt(resObj.getString("result"), -1) : -1);
					weiBoResponse.setDid(resObj.has("did") ? resObj.getString("did") : "");
					weiBoResponse.setSid(resObj.has("sid") ? resObj.getString("sid") : "");
					weiBoResponse.setUid(resObj.has("uid") ? resObj.getString("uid") : "");
				}
				
				// 解析DATA部分
				temp = jsonObj.getString("data");
				// getString throws on a missing key rather than returning null, so in practice
				// only the literal "{}" skips this block.
				if (temp != null && !temp.equals("{}")) {
					dataObj = new JSONObject(temp);
					// "pi", "ps" and "count" fall back to -1 when absent or not numeric, e.g.
					// {"pi":2} gives page 2, page size -1, total -1.
					weiBoResponse.setPage(dataObj.optInt("pi", -1));
					weiBoResponse.setPageSize(dataObj.optInt("ps", -1));
					weiBoResponse.setTotal(dataObj.optInt("count", -1));
					
					String items = dataObj.getString("item");
					// "{}" and "[]" leave the items unset, so the caller may see no list at all
					// rather than an empty one.
					if (!TextUtils.isEmpty(items) && !items.equals("{}") && !items.equals("[]")) {
						List weibos = parseWeiboList(items);
						weiBoResponse.setItems(weibos);
					}
				}
			} catch (Exception e) {
				AppLogger.error(e.getMessage());
			}
		}
		return weiBoResponse;
	}
	
	/** 解析统计总数*/
	public static IntRange parseCount(JSONObject obj) {
		IntRange countObj = null;
		if (obj != null && obj.length() != 0) {
			try {
				countObj = new IntRange();
				countObj.setStart(obj.optInt("num", 0));
				countObj.setEnd(obj.optInt("status", 0));
			} catch (Exception e) {
				AppLogger.error(e.getMessage());
				countObj = null;
			}
		}
		return countObj;
	}
	
	/** 解析发布微博的状态*/
	public static TypedText parseStatus(String s) {
		AppLogger.info(s);
		TypedText statusResponse = null;
		JSONObject dataObj;
		JSONObject resObj;
		String temp;
		if (!TextUtils.isEmpty(s)) {
			try {
				statusResponse = new TypedText();
				JSONObject jsonObj = new JSONObject(s);
				statusResponse.setErrorMsg(jsonObj.getString("message"));
				// 解析RES部分
				temp = jsonObj.getString("res");
				if (!TextUtils.isEmpty(temp) && !temp.equals("{}")) {
					resObj = new JSONObject(temp);
					statusResponse.setCode(resObj.has("result") ? StringUtils.toInt(resObj.getString("result"), -1) : -1);
					statusResponse.setDid(resObj.has("did") ? resObj.getString("did") : "");
					statusResponse.setSid(resObj.has("sid") ? resObj.getString("sid") : "");
					statusResponse.setUid(resObj.has("uid") ? resObj.getString("uid") : "");
				}
				
				// 解析DATA部分
				temp = jsonObj.getString("data");
				// There is no "{}" guard here: "{}" gives type -1 and text "", while a missing
				// "data" key throws and leaves only message and res filled.
				dataObj = new JSONObject(temp);
				statusResponse.setType(dataObj.optInt("status", -1));	// 发表状态
				statusResponse.setText(dataObj.optString("message", ""));// 发表信息
			} catch (Exception e) {
				AppLogger.error(e.getMessage());			}
		}
		
		return statusResponse;
	}
	
	/** 解析某一条微博*/
	private static BaseWeibo parseWeibo(JSONObject weiboObj) {
		BaseWeibo weibo = null;
		JSONObject subObj;
		String temp;
		if (weiboObj != null && weiboObj.length() != 0) {
			try {
				weibo = new BaseWeibo();
				weibo.setWeiboId(weiboObj.optString("weibo_id", ""));// 微博id
				weibo.setTitle(weiboObj.optString("transpond_id", ""));// 转发微博id
				weibo.setUserid(weiboObj.optString("useruid", ""));	// 用户id
				weibo.setUname(weiboObj.optString("uname", ""));	// 用户名
				weibo.setAvatar(weiboObj.optString("avatar", ""));	// 头像
				weibo.setContent(weiboObj.optString("content", ""));// 微博内容
				// The same "content" value is stored both as content and as subject.
				weibo.setSubject(weiboObj.optString("content", ""));
				weibo.setExtra(weiboObj.optString("notename", ""));
				weibo.setCtime(weiboObj.optLong("ctime", -1));		// 发布时间
				weibo.setRelateType(weiboObj.optInt("relate_type", 0));		// 关联类型
				weibo.setFavorite(weiboObj.optInt("favorite", 0));
				weibo.setForward(weiboObj.optInt("transpond", 0));	// 转发数
				weibo.setComment(weiboObj.optInt("comment", 0));	// 评论数
				weibo.setLikeCount(weiboObj.optInt("is_favorite", 0));
				
				// 解析分享
				temp = weiboObj.optString("share", "");
				// "share" is optional; when it is empty, "{}" or "[]" the weibo type and operate
				// type stay unset.
				if (!TextUtils.isEmpty(temp) && !temp.equals("{}") && !temp.equals("[]")) {
					subObj = new JSONObject(temp);
					weibo.setWeiboType(subObj.optString("weibotype", ""));
					weibo.setOperateType(subObj.optString("OperateType", ""));
				}
				
				// 解析图片列表
				weibo.setPics(parsePicList(weiboObj.optString("pic", "")));
				
				// 解析视频
				weibo.setVideos(parseVideoList(weiboObj.optString("video", "")));
				
				// 解析有关电影
				weibo.setRelateFilm(parseRelatedFilm(weiboObj.optString("relate_film", "")));
				
				// 解析有关专题
				weibo.setRelateBill(parseArticle(weiboObj.optString("relate_special", "")));
				
				// 解析有关影人
				weibo.setRelateActor(parseRelatedActor(weiboObj.optString("relate_actor", "")));
				
				// 解析subitem
				temp = weiboObj.optString("subitem", "");
				// The nested weibo goes through this same method; if it fails it comes back null
				// and is stored as null while the outer weibo is kept. Depth is bounded only by
				// how deeply the JSON nests.
				if (!TextUtils.isEmpty(temp) && !temp.equals("{}") && !temp.equals("[]")) {
					subObj = new JSONObject(temp);
					BaseWeibo subWeibo = parseWeibo(subObj);
					weibo.setSubWeibo(subWeibo);
				}
				
			} catch (Exception e) {
				AppLogger.error(e.getMessage());
				weibo = null;
			}
		}
		return weibo;
	}
	
	/** 解析登录用户信息*/
	public static HomeAttention parseUserInfo(String s) {
		System.out.println(s);
		HomeAttention userInfo = null;
		JSONObject dataObj;
		JSONObject itemObj;
		JSONObject resObj;
		String temp;
		if (!TextUtils.isEmpty(s)) {
			try {
				userInfo = new HomeAttention();
				JSONObject jsonObj = new JSONObject(s);
				userInfo.setErrorMsg(jsonObj.getString("message"));
				// 解析RES部分
				temp = jsonObj.getString("res");
				if (!TextUtils.isEmpty(temp) && !temp.equals("{}")) {
					resObj = new JSONObject(temp);
					userInfo.setCode(resObj.has("result") ? StringUtils.toInt(resObj.getString("result"), -1) : -1);
					userInfo.setDid(resObj.has("did") ? resObj.getString("did") : "");
					userInfo.setSid(resObj.has("sid") ? resObj.getString("sid") : "");
					userInfo.setUid(resObj.has("uid") ? resObj.getString("uid") : "");
				}
				
				// 解析DATA部分
				temp = jsonObj.getString("data");
				// Early returns hand back the bean with message and res already filled.
				if (TextUtils.isEmpty(temp) || temp.equals("{}")) {
					return userInfo;
				}
				dataObj = new JSONObject(temp);
				
				// 解析ITEM部分
				temp = dataObj.getString("item");
				if (TextUtils.isEmpty(temp) || temp.equals("{}") || temp.equals("[]")) {
					return userInfo;
				}
				// "item" must be a single object here; an array makes the constructor throw a
				// JSONException that is logged.
				itemObj = new JSONObject(temp);
				userInfo.setFollowed(itemObj.optString("followed", ""));
				userInfo.setUserid(itemObj.optString("userid", ""));		// 用户id
				userInfo.setUname(itemObj.optString("uname", ""));			// 用户名
				userInfo.setAvator(itemObj.optString("avatar", ""));		// 头像
				userInfo.setRealName(itemObj.optString("real_name", ""));	// 真实姓名
				userInfo.setSex(itemObj.optString("sex", ""));				// 性别
				userInfo.setLocation(itemObj.optString("location", ""));	// 地点
				userInfo.setPhone(itemObj.optString("phone", ""));			// 手机
				userInfo.setTag(itemObj.optString("tag", ""));				// 标签
				userInfo.setBio(itemObj.optString("notename", ""));			// 简介
				
			} catch (JSONException e) {
				AppLogger.error(e.getMessage());
			}
		}
		return userInfo;
	}
	
	/** 解析有关电影*/
	private static RelationFilm parseFilm(JSONObject filmObj) {
		RelationFilm film = null;
		if (filmObj != null && filmObj.length() != 0) {
			try {
				film = new RelationFilm();
				film.setRelateId(filmObj.optString("filmid", ""));
				film.setRelateName(filmObj.optString("filmname", ""));
				film.setRelateThumb(filmObj.optString("filmthumb", ""));
				film.setMovieType(filmObj.optString("filmtype", ""));
				film.setMovieScore(filmObj.optDouble("filmscore", 0.0));
				film.setLoveCount(filmObj.optInt("filmcount", 0));
				film.setWeiboCount(filmObj.optInt("weibo_count", 0));
				film.setReleaseDate(filmObj.optString("releasedate", ""));
				
				// getString throws when "pic" is absent, and the catch then nulls the whole film,
				// so parseHotFilms drops films without a "pic" key.
				String temp = filmObj.getString("pic");
				if (!StringUtils.isEmpty(temp) && !temp.equals("{}") && !temp.equals("[]")) {
					JSONObject picObj = new JSONObject(temp);
					film.setMovieCountry(picObj.optString("small", ""));
					film.setMovieGenre(picObj.optString("big", ""));
				}
			} catch (Exception e) {
				AppLogger.error(e.getMessage());
				film = null;
			}
		}
		return film;
	}
	
	/** 解析影人*/
	private static RelationFilm parseActor(JSONObject actorObj) {
		RelationFilm actor = null;
		if (actorObj != null && actorObj.length() != 0) {
			try {
				actor = new RelationFilm();
				actor.setRelateId(actorObj.optString("filmid", ""));
				actor.setRelateName(actorObj.optString("filmname", ""));
				actor.setRelateThumb(actorObj.optString("relatethumb", ""));
				actor.setReleaseDate(actorObj.optString("birthday", ""));// 生辰
			} catch (Exception e) {
				AppLogger.error(e.getMessage());
				actor = null;
			}
		}
		return actor;
	}
	
	/** 解析搜索返回，作为搜索界面相关电影显示 */
	public static ListHolder parseSearchResult(String s) {
		AppLogger.info(s);
		
		ListHolder searchResult = null;
		JSONObject dataObj;
		JSONObject resObj;
		String temp;
		if (!TextUtils.isEmpty(s)) {
			try {
				searchResult = new ListHolder();
				JSONObject jsonObj = new JSONObject(s);
				searchResult.setErrorMsg(jsonObj.getString("message"));
				// 解析RES部分
				temp = jsonObj.getString("res");
				if (!TextUtils.isEmpty(temp) && !temp.equals("{}")) {
					resObj = new JSONObject(temp);
					searchResult.setCode(resObj.has("result") ? StringUtils.toInt(resObj.getString("result"), -1) : -1);
					searchResult.setDid(resObj.has("did") ? resObj.getString("did") : "");
					searchResult.setSid(resObj.has("sid") ? resObj.getString("sid") : "");
					searchResult.setUid(resObj.has("uid") ? resObj.getString("uid") : "");
				}
				
				// 解析DATA部分
				temp = jsonObj.getString("data");
				if (temp == null || temp.equals("{}")) {
					return searchResult;
				}
				dataObj = new JSONObject(temp);
				
				// 解析ITEM部分
				temp = dataObj.getString("item");
				// An empty, "{}" or "[]" item returns the envelope with no item list set.
				if (TextUtils.isEmpty(temp) || temp.equals("{}") || temp.equals("[]")) {
					return searchResult;
				}
				
				List items = parseRelatedItems(temp);
				searchResult.setItems(items);
				
			} catch (Exception e) {
				AppLogger.error(e.getMessage());			}
		}
		
		return searchResult;
	}

	/**
	 * 添加微博的成功与否返回信息
	 * @param s (String) json格式的字符串
	 * @return 服务器返回的微博id 或 失败的返回msg
	 * */
	public static TitleBean parseWeiboId(String s) {
		AppLogger.info(s);
		
		TitleBean response = null;
		JSONObject dataObj;
		JSONObject resObj;
		String temp;
		if (!TextUtils.isEmpty(s)) {
			try {
				response = new TitleBean();
				JSONObject jsonObj = new JSONObject(s);
				response.setErrorMsg(jsonObj.getString("message"));
				// 解析RES部分
				temp = jsonObj.getString("res");
				if (!TextUtils.isEmpty(temp) && !temp.equals("{}")) {
					resObj = new JSONObject(temp);
					response.setCode(resObj.has("result") ? StringUtils.toInt(resObj.getString("result"), -1) : -1);
					response.setDid(resObj.has("did") ? resObj.getString("did") : "");
					response.setSid(resObj.has("sid") ? resObj.getString("sid") : "");
					response.setUid(resObj.has("uid") ? resObj.getString("uid") : "");
				}
				
				// 解析DATA部分
				temp = jsonObj.getString("data");
				if (temp == null || temp.equals("{}")) {
					return response;
				}
				
				dataObj = new JSONObject(temp);
				response.setTitle(dataObj.optString("weibo_id", ""));
			} catch (Exception e) {
				AppLogger.error(e.getMessage());			}
		}
		
		return response;
	}
	
	/** 解析无Data部分的响应*/
	public static BaseBean parseBaseResponse(String s) {
		AppLogger.info(s);
		BaseBean response = null;
		String temp;
		JSONObject resObj;
		if (!TextUtils.isEmpty(s)) {
			try {
				response = new BaseBean();
				JSONObject jsonObj = new JSONObject(s);
				response.setErrorMsg(jsonObj.getString("message"));
				// 解析RES部分
				temp = jsonObj.getString("res");
				if (!TextUtils.isEmpty(temp) && !temp.equals("{}")) {
					resObj = new JSONObject(temp);
					response.setCode(resObj.has("result") ? StringUtils.toInt(resObj.getString("result"), -1) : -1);
					response.setDid(resObj.has("did") ? resObj.getString("did") : "");
					response.setSid(resObj.has("sid") ? resObj.getString("sid") : "");
					response.setUid(resObj.has("uid") ? resObj.getString("uid") : "");
				}
			} catch (Exception e) {
				AppLogger.error(e.getMessage());			}
		}
		
		return response;
	}
	
	/** 解析相关电影和影人 */
	private static List parseRelatedItems(String s) {
		List items = new ArrayList();
		
		try {
			List hotFilms = parseHotFilms(s);
			items.addAll(hotFilms);
			
			List actors = parseActors(s);
			items.addAll(actors);
		} catch (Exception e) {
			AppLogger.error(e);
		}
		
		return items;
	}
	
	/** 解析相关电影*/
	private static List parseHotFilms(String s) {
		List films = new ArrayList();
		
		JSONObject itemObj;
		JSONObject filmObj;
		try {
			itemObj = new JSONObject(s);
			String temp = itemObj.optString("hotfilm", "");
			if (TextUtils.isEmpty(temp) || temp.equals("{}") || temp.equals("[]")) {
				return films;
			}
			
			JSONArray filmArr = new JSONArray(temp);
			for (int i = 0; i < filmArr.length(); ++i) {
				filmObj = filmArr.getJSONObject(i);
				RelationFilm film = parseFilm(filmObj);
				if (film != null && !StringUtils.isEmpty(film.getRelateName())) {
					films.add(film);
				}
			}
		} catch (Exception e) {
			AppLogger.error(e.getMessage());
		}
		return films;
	}
	
	/** 解析影人*/
	private static List parseActors(String s) {
		// Unlike films, actors also need a non-empty birthday, so an entry with a name but no
		// "birthday" is dropped.
		List actors = new ArrayList();
		
		JSONObject itemObj;
		JSONObject actorObj;
		try {
			itemObj = new JSONObject(s);
			String temp = itemObj.optString("actors", "");
			if (TextUtils.isEmpty(temp) || temp.equals("{}") || temp.equals("[]")) {
				return actors;
			}
			
			JSONArray actorArr = new JSONArray(temp);
			for (int i = 0; i < actorArr.length(); ++i) {
				actorObj = actorArr.getJSONObject(i);
				RelationFilm actor = parseActor(actorObj);
				if (actor != null && !StringUtils.isEmpty(actor.getRelateName())
						&& !StringUtils.isEmpty(actor.getReleaseDate())) {
					actors.add(actor);
				}
			}
		} catch (Exception e) {
			AppLogger.error(e.getMessage());			}
		return actors;
	}
	
	/** 解析官方资讯*/
	public static NewsResponse parseNewsResponse(String s) {
		AppLogger.info(s);
		
		NewsResponse newsResponse = null;
		JSONObject dataObj;
		JSONObject resObj;
		String temp;
		if (!TextUtils.isEmpty(s)) {
			try {
				newsResponse = new NewsResponse();
				JSONObject jsonObj = new JSONObject(s);
				newsResponse.setErrorMsg(jsonObj.getString("message"));
				// 解析RES部分
				temp = jsonObj.getString("res");
				if (!TextUtils.isEmpty(temp) && !temp.equals("{}")) {
					resObj = new JSONObject(temp);
					newsResponse.setCode(resObj.has("result") ? StringUtils.toInt(resObj.getString("result"), -1) : -1);
					newsResponse.setDid(resObj.has("did") ? resObj.getString("did") : "");
					newsResponse.setSid(resObj.has("sid") ? resObj.getString("sid") : "");
					newsResponse.setUid(resObj.has("uid") ? resObj.getString("uid") : "");
				}
				
				// 解析DATA部分
				temp = jsonObj.getString("data");
				// An empty or "{}" data returns the envelope with no items set.
				if (TextUtils.isEmpty(temp) || temp.equals("{}")) {
					return newsResponse;
				}
				
				List news = parseNewsItems(temp);
				newsResponse.setItems(news);
			} catch (Exception e) {
				AppLogger.error(e.getMessage());			}
		}
		
		return newsResponse;
	}

	/** 解析官方资讯的条目列表*/
	private static List parseNewsItems(String s) {
		List items = new ArrayList();
		
		JSONArray itemArr;
		JSONObject itemObj;
		try {
			itemArr = new JSONArray(s);
			for (int i = 0; i < itemArr.length(); ++i) {
				itemObj = itemArr.getJSONObject(i);
				ActSummary item = new ActSummary();
				item.setCount(itemObj.optInt("id", -1));
				item.setThumb(itemObj.optString("title", ""));
				item.setUrl(itemObj.optString("content", ""));
				item.setTitle(itemObj.optString("thumb", ""));
				item.setDate(itemObj.optString("url", ""));
				
				items.add(item);
			}
		} catch (Exception e) {
			AppLogger.error(e.getMessage());			}
		
		return items;
	}

	/** 解析单个微博*/
	public static FilmDetailResponse parseFilmDetail(String s) {
		AppLogger.info(s);
		
		FilmDetailResponse response = null;
		JSONObject dataObj;
		JSONObject resObj;
		JSONObject subObj;
		String temp;
		if (!TextUtils.isEmpty(s)) {
			try {
				response = new FilmDetailResponse();
				JSONObject jsonObj = new JSONObject(s);
				response.setErrorMsg(jsonObj.getString("message"));
				// 解析RES部分
				temp = jsonObj.getString("res");
				if (!TextUtils.isEmpty(temp) && !temp.equals("{}")) {
					resObj = new JSONObject(temp);
					response.setCode(resObj.has("result") ? StringUtils.toInt(resObj.getString("result"), -1) : -1);
					response.setDid(resObj.has("did") ? resObj.getString("did") : "");
					response.setSid(resObj.has("sid") ? resObj.getString("sid") : "");
					response.setUid(resObj.has("uid") ? resObj.getString("uid") : "");
				}
				
				// 解析DATA部分
				temp = jsonObj.optString("data");
				if (temp == null || temp.equals("{}")) {
					return response;
				}
				dataObj = new JSONObject(temp);
				
				// 解析ITEM部分
				temp = dataObj.optString("item");
				// A missing or "{}" item leaves range unset; any other object is handed to
				// parseCount.
				if (TextUtils.isEmpty(temp) || temp.equals("{}")) {
					return response;
				}
				
				subObj = new JSONObject(temp);
				IntRange range = parseCount(subObj);
				response.setRange(range);
			} catch (Exception e) {
				AppLogger.error(e.getMessage());			}
		}
		
		return response;
	}
	
	/** 解析微博列表*/
	private static List parseWeiboList(String s) {
		List weiboList = new ArrayList();
		try {
			JSONArray weiboArr = new JSONArray(s);
			for (int i = 0; i < weiboArr.length(); ++i) {
				JSONObject weiboObj = weiboArr.getJSONObject(i);
				BaseWeibo weibo = parseWeibo(weiboObj);
				if (weibo != null) {
					weiboList.add(weibo);
				}
			}
		} catch (Exception e) {
			AppLogger.error(e.getMessage());
		}
		
		
		return weiboList;
	}

	/** 解析图片列表*/
	private static List parsePicList(String picsStr) {
		List picList = new ArrayList();
		try {
			JSONArray picsArr = new JSONArray(picsStr);
			for (int i = 0; i < picsArr.length(); ++i) {
				JSONObject picObj = picsArr.getJSONObject(i);
				MixPicture picItem = new MixPicture();
				picItem.setSubtitle(picObj.optString("url", ""));
				picItem.setImgUrl(picObj.optString("url", ""));
				picItem.setTitle(picObj.optString("attach_id", ""));
				picList.add(picItem);
			}
		} catch (Exception e) {
			AppLogger.error(e.getMessage());
		}
		return picList;
	}
	
	/** 解析视频*/
	private static List parseVideoList(String s) {
		List videoList = new ArrayList();
		try {
			JSONObject videoObj = new JSONObject(s);
			MixVideo item = new MixVideo();
			item.setSubtitle(videoObj.optString("thumb", ""));
			item.setPlayUrl(videoObj.optString("url", ""));
			videoList.add(item);
		} catch (Exception e) {
			AppLogger.error(e.getMessage());
		}
		return videoList;
	}
	
	/** 解析有关电影*/
	private static RelationFilm parseRelatedFilm(String s) {
		RelationFilm film = null;
		if (!TextUtils.isEmpty(s)) {
			try {
				JSONObject filmObj = new JSONObject(s);
				if (filmObj.length() != 0) {
					film = new RelationFilm();
					film.setRelateId(filmObj.optString("relateid", ""));
					film.setRelateName(filmObj.optString("relatename", ""));
					film.setRelateThumb(filmObj.optString("relatethumb", ""));
					film.setMovieType(filmObj.optString("movie_type", ""));
					film.setMovieScore(filmObj.optDouble("movie_score", 0.0));
					film.setLoveCount(filmObj.optInt("love_count", 0));
					film.setWeiboCount(filmObj.optInt("weibo_count", 0));
				}
			} catch (Exception e) {
				AppLogger.error(e.getMessage());
				film = null;
			}
		}
		return film;
	}
	
	/** 解析专题*/
	private static RelationBill parseArticle(String s) {
		RelationBill article = null;
		if (!TextUtils.isEmpty(s)) {
			try {
				JSONObject billObj = new JSONObject(s);
				if (billObj.length() != 0) {
					article = new RelationBill();
					article.setTitle(billObj.optString("title", ""));
					article.setContent(billObj.optString("content", ""));
					article.setNumVisit(billObj.optLong("num_visit", 0));
					article.setNumFilm(billObj.optInt("num_film", 0));
					article.setNumRss(billObj.optLong("num_rss", 0));
					article.setFlag(billObj.optString("flag", ""));
					article.setUserid(billObj.optString("userid", ""));
					article.setUname(billObj.optString("uname", ""));
					article.setShorturl(billObj.optString("shorturl", ""));
					article.setLabel(billObj.optString("label", ""));
					// ================ thumb ==================
					String temp = billObj.optString("thumb", "");
					if (!TextUtils.isEmpty(temp) && !temp.equals("{}") && !temp.equals("[]")) {
						JSONObject thumbObj = new JSONObject(temp);
						article.setBillThumbLeft(thumbObj.optString("left", ""));
						article.setBillThumbRTop(thumbObj.optString("right_top", ""));
						article.setBillThumbRBottom(thumbObj.optString("right_bottom", ""));
					}
				}
			} catch (Exception e) {
				AppLogger.error(e.getMessage());
				article = null;
			}
		}
		return article;
	}
	/** 解析有关影人*/
	private static RelationActor parseRelatedActor(String s) {
		RelationActor actor = null;
		if (!TextUtils.isEmpty(s)) {
			try {
				JSONObject actorObj = new JSONObject(s);
				if (actorObj.length() != 0) {
					actor = new RelationActor();
					actor.setRelateId(actorObj.optString("relateid", ""));
					actor.setRelateName(actorObj.optString("relatename", ""));
					actor.setRelateThumb(actorObj.optString("relatethumb", ""));
					actor.setVocation(actorObj.optString("vocation", ""));
					actor.setLoveCount(actorObj.optInt("love_count", 0));
					actor.setWeiboCount(actorObj.optInt("weibo_count", 0));
				}
			} catch (Exception e) {
				AppLogger.error(e.getMessage());
				actor = null;
			}
		}
		return actor;
	}

}
