/*
 * Turns server JSON responses into model beans. Every public method reads the same envelope:
 * "message" goes to errorMsg, and a "res" object gives code, message, detail and hint from
 * "result", "did", "sid" and "uid". Most methods then map a method-specific "data" payload onto
 * their bean. Three methods first pass the text through CryptoUtils.decrypt. Empty input yields
 * null, while a parse failure yields the bean with whatever fields were set before the exception;
 * list payloads go through parseListData and then parseAreas for each nested "sub" array.
 */
package com.m1905.dd.mobile.parser;

import android.text.TextUtils;

import com.m1905.dd.mobile.model.ActivityItem;
import com.m1905.dd.mobile.model.Area;
import com.m1905.dd.mobile.model.BaseBean;
import com.m1905.dd.mobile.model.FilmDetail;
import com.m1905.dd.mobile.model.ListBean;
import com.m1905.dd.mobile.model.ListData;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.util.AppLogger;
import com.m1905.dd.mobile.util.CryptoUtils;
import com.m1905.dd.mobile.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 接口返回 JSON 的解析
 */
public class ResponseParser2 {
    /**
     * Builds an ActivityItem from a response whose "data" block carries version and update fields;
     * those keys are stored in general-purpose setters of ActivityItem.
     */
    public static ActivityItem parseActivityItem(String str) {
        // Code used when "res" has no "result" key.
        int i = -1;
        // The raw response goes to standard output rather than AppLogger, unlike the other parsers
        // here.
        System.out.println(str);
        ActivityItem activityItem = null;
        // Null or empty input returns null; any other input returns a non-null item even if
        // parsing fails.
        if (!TextUtils.isEmpty(str)) {
            ActivityItem activityItem2 = new ActivityItem();
            try {
                JSONObject jSONObject = new JSONObject(str);
                // getString throws when "message" is absent, so such a response reaches the catch
                // with an item that has nothing set.
                activityItem2.setErrorMsg(jSONObject.getString("message"));
                String string = jSONObject.getString("res");
                // On Android, getString on a nested object returns its JSON text, which is why the
                // value is re-parsed; the "{}" check skips an empty object without creating a
                // second JSONObject.
                if (!(TextUtils.isEmpty(string) || string.equals("{}"))) {
                    JSONObject resJson = new JSONObject(string);
                    // Uses the one-argument StringUtils.toInt, unlike the other parsers, which
                    // pass -1 as a fallback; for example "result":"1" gives code 1, and a missing
                    // key gives -1 from i.
                    activityItem2.setCode(resJson.has("result") ? StringUtils.toInt(resJson.getString("result")) : i);
                    // The string variable is reused for each of the three ids, and an absent key
                    // stores "" rather than leaving the field unset.
                    string = resJson.has("did") ? resJson.getString("did") : "";
                    activityItem2.setMessage(string);
                    string = resJson.has("sid") ? resJson.getString("sid") : "";
                    activityItem2.setDetail(string);
                    string = resJson.has("uid") ? resJson.getString("uid") : "";
                    activityItem2.setHint(string);
                }
                // "data" is read only after "res" succeeds, and a missing "data" key throws, so
                // the returned item still keeps the envelope fields already set.
                string = jSONObject.getString("data");
                if (!TextUtils.isEmpty(string) && !string.equals("{}")) {
                    jSONObject = new JSONObject(string);
                    // Each key has its own default when absent: 0 for needupdate, forbidden and
                    // ShowUpdate, -1 for versioncode and versionmini, and "" for the string keys.
                    activityItem2.setPageSize(jSONObject.optInt("needupdate", 0));
                    activityItem2.setTotalCount(jSONObject.optInt("versioncode", -1));
                    // versionmini is read as an int and only then widened to the long timestamp.
                    activityItem2.setTimestamp((long) jSONObject.optInt("versionmini", -1));
                    activityItem2.setTitle(jSONObject.optString("versionname", ""));
                    activityItem2.setName(jSONObject.optString("versionlab", ""));
                    activityItem2.setStatus(jSONObject.optInt("forbidden", 0));
                    activityItem2.setSummary(jSONObject.optString("info", ""));
                    // Two URL-like keys are split across setters: "url" goes to imageUrl and
                    // "versionpicx" to iconUrl, while "versionpicy" further down lands in remark.
                    activityItem2.setImageUrl(jSONObject.optString("url", ""));
                    activityItem2.setIconUrl(jSONObject.optString("versionpicx", ""));
                    activityItem2.setKind(jSONObject.optInt("ShowUpdate", 0));
                    activityItem2.setSubtitle(jSONObject.optString("srcdata", ""));
                    activityItem2.setLinkUrl(jSONObject.optString("dstdata", ""));
                    activityItem2.setRemark(jSONObject.optString("versionpicy", ""));
                }
                activityItem = activityItem2;
            } catch (Exception e) {
                // The partly filled item is still returned so callers can read errorMsg; the log
                // line shows null there when "message" itself was missing.
                activityItem = activityItem2;
                AppLogger.error("版本升级数据返回：" + activityItem.getErrorMsg() + " error by: " + e.getMessage());
            }
        }
        return activityItem;
    }

    /**
     * Parses only the envelope, ignoring any "data" block, for responses whose caller needs just
     * the result code and ids.
     */
    public static BaseBean parseBaseBean(String str) {
        AppLogger.info(str);
        BaseBean baseBean = null;
        if (!TextUtils.isEmpty(str)) {
            BaseBean baseBean2 = new BaseBean();
            try {
                JSONObject jSONObject = new JSONObject(str);
                baseBean2.setErrorMsg(jSONObject.getString("message"));
                str = jSONObject.getString("res");
                if (!(TextUtils.isEmpty(str) || str.equals("{}"))) {
                    jSONObject = new JSONObject(str);
                    // A missing "result" key gives -1, and -1 is also passed to StringUtils.toInt
                    // as the fallback value it is given for the conversion.
                    baseBean2.setCode(jSONObject.has("result") ? StringUtils.toInt(jSONObject.getString("result"), -1) : -1);
                    str = jSONObject.has("did") ? jSONObject.getString("did") : "";
                    baseBean2.setMessage(str);
                    str = jSONObject.has("sid") ? jSONObject.getString("sid") : "";
                    baseBean2.setDetail(str);
                    str = jSONObject.has("uid") ? jSONObject.getString("uid") : "";
                    baseBean2.setHint(str);
                }
                baseBean = baseBean2;
            } catch (Exception e) {
                baseBean = baseBean2;
                AppLogger.error(e.getMessage());
            }
        }
        return baseBean;
    }

    /**
     * Decrypts only when encrypted is true and logs the decrypted text; if decryption returns an
     * empty string the method returns null, unlike parseEncryptedUser, which falls back to the raw
     * input.
     */
    public static BaseBean parseBaseBean(String str, boolean encrypted) {
        BaseBean baseBean = null;
        if (encrypted) {
            str = CryptoUtils.decrypt(str);
        }
        AppLogger.info(str);
        if (!TextUtils.isEmpty(str)) {
            BaseBean baseBean2 = new BaseBean();
            try {
                JSONObject jSONObject = new JSONObject(str);
                baseBean2.setErrorMsg(jSONObject.getString("message"));
                str = jSONObject.getString("res");
                if (!(TextUtils.isEmpty(str) || str.equals("{}"))) {
                    jSONObject = new JSONObject(str);
                    baseBean2.setCode(jSONObject.has("result") ? StringUtils.toInt(jSONObject.getString("result"), -1) : -1);
                    str = jSONObject.has("did") ? jSONObject.getString("did") : "";
                    baseBean2.setMessage(str);
                    str = jSONObject.has("sid") ? jSONObject.getString("sid") : "";
                    baseBean2.setDetail(str);
                    str = jSONObject.has("uid") ? jSONObject.getString("uid") : "";
                    baseBean2.setHint(str);
                }
                baseBean = baseBean2;
            } catch (Exception e) {
                baseBean = baseBean2;
                AppLogger.error(e.getMessage());
            }
        }
        return baseBean;
    }

    /**
     * Parses the envelope plus "data.item", a JSON array of entries with nested "sub" arrays, into
     * ListBean items.
     */
    public static ListBean parseListBean(String str) {
        AppLogger.info(str);
        ListBean listBean = null;
        if (!TextUtils.isEmpty(str)) {
            ListBean listBean2 = new ListBean();
            try {
                JSONObject jSONObject = new JSONObject(str);
                listBean2.setErrorMsg(jSONObject.getString("message"));
                str = jSONObject.getString("res");
                if (!(TextUtils.isEmpty(str) || str.equals("{}"))) {
                    JSONObject resJson = new JSONObject(str);
                    listBean2.setCode(resJson.has("result") ? StringUtils.toInt(resJson.getString("result"), -1) : -1);
                    str = resJson.has("did") ? resJson.getString("did") : "";
                    listBean2.setMessage(str);
                    str = resJson.has("sid") ? resJson.getString("sid") : "";
                    listBean2.setDetail(str);
                    str = resJson.has("uid") ? resJson.getString("uid") : "";
                    listBean2.setHint(str);
                }
                str = jSONObject.getString("data");
                // Only null and "{}" are filtered here, so an empty "data" string fails inside the
                // JSONObject constructor and lands in the catch, keeping the envelope fields.
                if (!(str == null || str.equals("{}"))) {
                    // "item" must be present inside "data", and its text is handed to
                    // parseListData, which expects a JSON array.
                    String string = new JSONObject(str).getString("item");
                    if (!(TextUtils.isEmpty(string) || string.equals("{}"))) {
                        // setItems is skipped for an empty or "{}" item, leaving the items field
                        // unset rather than set to an empty list.
                        listBean2.setItems(parseListData(string));
                    }
                }
                listBean = listBean2;
            } catch (Exception e) {
                listBean = listBean2;
                AppLogger.error(e.getMessage());
            }
        }
        return listBean;
    }

    /**
     * Tries to decrypt first, and when the result is empty it parses the input as given, so both
     * encrypted and plain JSON responses are accepted.
     */
    public static User parseEncryptedUser(String str) {
        String decrypted = CryptoUtils.decrypt(str);
        if (!TextUtils.isEmpty(decrypted)) {
            str = decrypted;
        }
        User user = null;
        if (!TextUtils.isEmpty(str)) {
            User user2 = new User();
            try {
                JSONObject jSONObject = new JSONObject(str);
                user2.setErrorMsg(jSONObject.getString("message"));
                str = jSONObject.getString("res");
                if (!(TextUtils.isEmpty(str) || str.equals("{}"))) {
                    JSONObject resJson = new JSONObject(str);
                    user2.setCode(resJson.has("result") ? StringUtils.toInt(resJson.getString("result"), -1) : -1);
                    str = resJson.has("did") ? resJson.getString("did") : "";
                    user2.setMessage(str);
                    str = resJson.has("sid") ? resJson.getString("sid") : "";
                    user2.setDetail(str);
                    str = resJson.has("uid") ? resJson.getString("uid") : "";
                    user2.setHint(str);
                }
                // The user fields sit two levels down, under "data" and then "item", and each
                // level is skipped when empty or "{}".
                str = jSONObject.getString("data");
                if (!(TextUtils.isEmpty(str) || str.equals("{}"))) {
                    str = new JSONObject(str).getString("item");
                    if (!(TextUtils.isEmpty(str) || str.equals("{}"))) {
                        jSONObject = new JSONObject(str);
                        // Every string field defaults to "" when its key is absent, so a partial
                        // profile never leaves these setters with null.
                        user2.setUserId(jSONObject.optString("userid", ""));
                        user2.setUserName(jSONObject.optString("username", ""));
                        user2.setUname(jSONObject.optString("uname", ""));
                        user2.setEmail(jSONObject.optString("email", ""));
                        user2.setAvatar(jSONObject.optString("avatar", ""));
                        user2.setLocation(jSONObject.optString("location", ""));
                        user2.setPhone(jSONObject.optString("phone", ""));
                        user2.setJob(jSONObject.optString("job", ""));
                        user2.setSex(jSONObject.optString("sex", ""));
                        user2.setTag(jSONObject.optString("tags", ""));
                        // "auth_mobile" goes to bio, "ver_type" to level with a default of 0, and
                        // "userremark" to token.
                        user2.setBio(jSONObject.optString("auth_mobile", ""));
                        user2.setLevel(jSONObject.optInt("ver_type", 0));
                        user2.setToken(jSONObject.optString("userremark", ""));
                        // Logs the assembled user only when an item was actually parsed.
                        AppLogger.info(user2.toString());
                    }
                }
                user = user2;
            } catch (Exception e) {
                user = user2;
                AppLogger.error(e.getMessage());
            }
        }
        return user;
    }

    /**
     * Same mapping as parseEncryptedUser, but with no decryption step and without logging the
     * input.
     */
    public static User parseUser(String str) {
        User user = null;
        if (!TextUtils.isEmpty(str)) {
            User user2 = new User();
            try {
                JSONObject jSONObject = new JSONObject(str);
                user2.setErrorMsg(jSONObject.getString("message"));
                str = jSONObject.getString("res");
                if (!(TextUtils.isEmpty(str) || str.equals("{}"))) {
                    JSONObject resJson = new JSONObject(str);
                    user2.setCode(resJson.has("result") ? StringUtils.toInt(resJson.getString("result"), -1) : -1);
                    str = resJson.has("did") ? resJson.getString("did") : "";
                    user2.setMessage(str);
                    str = resJson.has("sid") ? resJson.getString("sid") : "";
                    user2.setDetail(str);
                    str = resJson.has("uid") ? resJson.getString("uid") : "";
                    user2.setHint(str);
                }
                str = jSONObject.getString("data");
                if (!(TextUtils.isEmpty(str) || str.equals("{}"))) {
                    str = new JSONObject(str).getString("item");
                    if (!(TextUtils.isEmpty(str) || str.equals("{}"))) {
                        jSONObject = new JSONObject(str);
                        user2.setUserId(jSONObject.optString("userid", ""));
                        user2.setUserName(jSONObject.optString("username", ""));
                        user2.setUname(jSONObject.optString("uname", ""));
                        user2.setEmail(jSONObject.optString("email", ""));
                        user2.setAvatar(jSONObject.optString("avatar", ""));
                        user2.setLocation(jSONObject.optString("location", ""));
                        user2.setPhone(jSONObject.optString("phone", ""));
                        user2.setJob(jSONObject.optString("job", ""));
                        user2.setSex(jSONObject.optString("sex", ""));
                        user2.setTag(jSONObject.optString("tags", ""));
                        user2.setBio(jSONObject.optString("auth_mobile", ""));
                        user2.setLevel(jSONObject.optInt("ver_type", 0));
                        user2.setToken(jSONObject.optString("userremark", ""));
                        AppLogger.info(user2.toString());
                    }
                }
                user = user2;
            } catch (Exception e) {
                user = user2;
                AppLogger.error(e.getMessage());
            }
        }
        return user;
    }

    /**
     * Reads only "userid", which here sits directly under "data" with no "item" level, unlike the
     * other user parsers.
     */
    public static User parseUserId(String str) {
        AppLogger.info(str);
        User user = null;
        if (!TextUtils.isEmpty(str)) {
            User user2 = new User();
            try {
                JSONObject jSONObject = new JSONObject(str);
                user2.setErrorMsg(jSONObject.getString("message"));
                str = jSONObject.getString("res");
                if (!(TextUtils.isEmpty(str) || str.equals("{}"))) {
                    JSONObject resJson = new JSONObject(str);
                    user2.setCode(resJson.has("result") ? StringUtils.toInt(resJson.getString("result"), -1) : -1);
                    str = resJson.has("did") ? resJson.getString("did") : "";
                    user2.setMessage(str);
                    str = resJson.has("sid") ? resJson.getString("sid") : "";
                    user2.setDetail(str);
                    str = resJson.has("uid") ? resJson.getString("uid") : "";
                    user2.setHint(str);
                }
                str = jSONObject.getString("data");
                // An empty "data" string passes this check and then throws in the JSONObject
                // constructor, which leaves userId unset but keeps the envelope fields.
                if (str != null && !str.equals("{}")) {
                    user2.setUserId(new JSONObject(str).optString("userid", ""));
                }
                user = user2;
            } catch (Exception e) {
                user = user2;
                AppLogger.error(e.getMessage());
            }
        }
        return user;
    }

    /**
     * Decrypts with the same fallback to the raw input as parseEncryptedUser, then maps a flat
     * "data" object onto FilmDetail.
     */
    public static FilmDetail parseFilmDetail(String str) {
        String decrypted = CryptoUtils.decrypt(str);
        if (!TextUtils.isEmpty(decrypted)) {
            str = decrypted;
        }
        FilmDetail filmDetail = null;
        if (!TextUtils.isEmpty(str)) {
            FilmDetail filmDetail2 = new FilmDetail();
            try {
                JSONObject jSONObject = new JSONObject(str);
                filmDetail2.setErrorMsg(jSONObject.getString("message"));
                str = jSONObject.getString("res");
                if (!(TextUtils.isEmpty(str) || str.equals("{}"))) {
                    JSONObject resJson = new JSONObject(str);
                    filmDetail2.setCode(resJson.has("result") ? StringUtils.toInt(resJson.getString("result"), -1) : -1);
                    str = resJson.has("did") ? resJson.getString("did") : "";
                    filmDetail2.setMessage(str);
                    str = resJson.has("sid") ? resJson.getString("sid") : "";
                    filmDetail2.setDetail(str);
                    str = resJson.has("uid") ? resJson.getString("uid") : "";
                    filmDetail2.setHint(str);
                }
                str = jSONObject.getString("data");
                if (!(TextUtils.isEmpty(str) || str.equals("{}"))) {
                    jSONObject = new JSONObject(str);
                    // The keys are stored as shown: usercode→title, username→director, site→actor,
                    // email→genre, mobile→region, token→language, sp→releaseDate,
                    // vip_start_time→duration, vip_end_time→score, m1905_vip→summary,
                    // avatar→poster and nickname→trailer.
                    filmDetail2.setTitle(jSONObject.optString("usercode", ""));
                    filmDetail2.setDirector(jSONObject.optString("username", ""));
                    filmDetail2.setActor(jSONObject.optString("site", ""));
                    filmDetail2.setGenre(jSONObject.optString("email", ""));
                    filmDetail2.setRegion(jSONObject.optString("mobile", ""));
                    filmDetail2.setLanguage(jSONObject.optString("token", ""));
                    filmDetail2.setReleaseDate(jSONObject.optString("sp", ""));
                    filmDetail2.setDuration(jSONObject.optString("vip_start_time", ""));
                    filmDetail2.setScore(jSONObject.optString("vip_end_time", ""));
                    filmDetail2.setSummary(jSONObject.optString("m1905_vip", ""));
                    filmDetail2.setPoster(jSONObject.optString("avatar", ""));
                    filmDetail2.setTrailer(jSONObject.optString("nickname", ""));
                }
                filmDetail = filmDetail2;
            } catch (Exception e) {
                filmDetail = filmDetail2;
                AppLogger.error(e.getMessage());
            }
        }
        return filmDetail;
    }

    /**
     * Converts a JSON array of entries into ListData, attaching each entry's "sub" array as a list
     * of Area; invalid JSON gives an empty list rather than null.
     */
    private static List parseListData(String str) {
        List arrayList = new ArrayList();
        try {
            JSONArray jSONArray = new JSONArray(str);
            int i = 0;
            while (i < jSONArray.length()) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                ListData listData = new ListData();
                // Missing ids default to -1 and a missing name to "".
                listData.setId(jSONObject.optInt("id", -1));
                listData.setPid(jSONObject.optInt("pid", -1));
                listData.setName(jSONObject.optString("name", ""));
                // getString throws when "sub" is absent, which ends the whole loop; the list then
                // holds only the entries before that element, so for example three items with the
                // second lacking "sub" return one.
                String string = jSONObject.getString("sub");
                if (!(TextUtils.isEmpty(string) || string.equals("{}"))) {
                    listData.setList(parseAreas(string));
                }
                AppLogger.info("----" + listData.toString());
                arrayList.add(listData);
                i++;
            }
        } catch (Exception e) {
            AppLogger.error(e.getMessage());
        }
        return arrayList;
    }

    /**
     * Parses a "sub" array into Area objects, with id and pid defaulting to -1 and name to "".
     */
    private static List parseAreas(String str) {
        List arrayList = new ArrayList();
        try {
            JSONArray jSONArray = new JSONArray(str);
            int i = 0;
            while (i < jSONArray.length()) {
                // An element that is not a JSON object throws here, so the list returned holds
                // only the elements before it.
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                Area area = new Area();
                area.setId(jSONObject.optInt("id", -1));
                area.setPid(jSONObject.optInt("pid", -1));
                area.setName(jSONObject.optString("name", ""));
                AppLogger.info("--sub--" + area.toString());
                arrayList.add(area);
                i++;
            }
        } catch (Exception e) {
            AppLogger.error(e.getMessage());
        }
        return arrayList;
    }
}
