/*
 * Models one weibo post as a serializable structure: the post's ids, author, text, time and type
 * strings, raw lists of pics and videos, three related objects plus an int relateType, an optional
 * nested subWeibo of the same class, and counts for favorites, forwards, comments and likes.
 * Setters store the references they are given, so lists and nested objects are shared with the
 * caller rather than copied. toString walks into subWeibo, so a chain of nested posts prints as
 * nested text.
 */
package com.m1905.dd.mobile.model;

import java.io.Serializable;
import java.util.List;

public class BaseWeibo implements Serializable {
    private String weiboId;
    private String userid;
    private String uname;
    private String avatar;
    private String content;
    private String title;
    private long ctime;
    private String operateType;
    private String weiboType;
    /**
     * Raw lists with no lazy creation: getPics and getVideos return null until their setters are
     * called, so callers must check before iterating.
     */
    private List pics;
    private List videos;
    /**
     * Starts at 0 explicitly; the class itself never switches on this value or checks it against
     * which related object is set.
     */
    private int relateType = 0;
    private RelationFilm relateFilm;
    private RelationActor relateActor;
    private RelationBill relateBill;
    /**
     * Same type as the enclosing object, so posts can nest to any depth; it stays null until
     * setSubWeibo is called.
     */
    private BaseWeibo subWeibo;
    private String subject;
    private String extra;
    private int favorite;
    private int forward;
    private int comment;
    private int likeCount;
	public String getExtra() {
		return extra;
	}
	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}
	public void setCtime(long ctime) {
		this.ctime = ctime;
	}
	public void setRelateActor(RelationActor relateActor) {
		this.relateActor = relateActor;
	}
	public void setRelateBill(RelationBill relateBill) {
		this.relateBill = relateBill;
	}
	public void setRelateFilm(RelationFilm relateFilm) {
		this.relateFilm = relateFilm;
	}
	public void setSubWeibo(BaseWeibo subWeibo) {
		this.subWeibo = subWeibo;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	public void setPics(List pics) {
		this.pics = pics;
	}
	public String getTitle() {
		return title;
	}
	public void setForward(int forward) {
		this.forward = forward;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setVideos(List videos) {
		this.videos = videos;
	}
	public int getLikeCount() {
		return likeCount;
	}
	public void setComment(int comment) {
		this.comment = comment;
	}
	public void setWeiboId(String weiboId) {
		this.weiboId = weiboId;
	}
	public int getForward() {
		return forward;
	}
	public void setFavorite(int favorite) {
		this.favorite = favorite;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public int getComment() {
		return comment;
	}
	public void setRelateType(int relateType) {
		this.relateType = relateType;
	}
	public void setUname(String uname) {
		this.uname = uname;
	}
	public int getFavorite() {
		return favorite;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getWeiboId() {
		return weiboId;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getUserid() {
		return userid;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getUname() {
		return uname;
	}
	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setWeiboType(String weiboType) {
		this.weiboType = weiboType;
	}
	public String getContent() {
		return content;
	}
	public String getSubject() {
		return subject;
	}
	public long getCtime() {
		return ctime;
	}
	public String getOperateType() {
		return operateType;
	}
	public String getWeiboType() {
		return weiboType;
	}
	public List getPics() {
		return pics;
	}
	public List getVideos() {
		return videos;
	}
	public int getRelateType() {
		return relateType;
	}
	public RelationFilm getRelateFilm() {
		return relateFilm;
	}
	public RelationActor getRelateActor() {
		return relateActor;
	}
	public RelationBill getRelateBill() {
		return relateBill;
	}
	public BaseWeibo getSubWeibo() {
		return subWeibo;
	}
	/**
	 * Some labels differ from the method names, such as getLstPic for getPics and getSubWeiBo for
	 * getSubWeibo, and title, subject, extra and likeCount are not printed. The nested subWeibo
	 * and the related objects print through their own toString, or as null when absent.
	 */
	@Override
	public String toString() {
		return "BaseWeiBo [getWeiboId()=" + getWeiboId() + ", getUserid()="
				+ getUserid() + ", getUname()=" + getUname()
				+ ", getAvatar()=" + getAvatar() + ", getContent()="
				+ getContent() + ", getCtime()=" + getCtime()
				+ ", getOperateType()=" + getOperateType() + ", getWeibotype()="
				+ getWeiboType() + ", getLstPic()=" + getPics()
				+ ", getLstVideo()=" + getVideos() + ", getRelateType()="
				+ getRelateType() + ", getRelateFilm()=" + getRelateFilm()
				+ ", getRelateActor()=" + getRelateActor()
				+ ", getRelateBill()=" + getRelateBill() + ", getSubWeiBo()="
				+ getSubWeibo() + ",getFavorite()="+getFavorite()+",getForward()="+getForward()+",getComment()="+getComment()+"]";
	}
}
