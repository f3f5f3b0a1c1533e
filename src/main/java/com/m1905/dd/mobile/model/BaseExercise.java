/*
 * Gathers one exercise entry into a single serializable object: id, title and thumbnail, two
 * lists, six long time points, counters, text, six boolean flags, links, a sort index, a status
 * and an mdbid. Values arrive through setters and leave through getters. The only logic is in the
 * two list getters, which create and keep an empty ArrayList when their field is null, so callers
 * get a list they can add to instead of null.
 */
package com.m1905.dd.mobile.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseExercise implements Serializable{

    private int actId;
    private String actTitle;
    /**
     * Raw List fields: the code fixes no element type, so callers must agree on what goes in and
     * cast when they read.
     */
    private List lstActCinema;
    private List lstActCityCinema;
    private String actThumb;
    private String movieTime;
    /**
     * The six time points are independent longs; no setter checks their order, so an endTime
     * before beginTime is accepted.
     */
    private long beginTime;
    private long endTime;
    private long scoreStartTime;
    private long scoreEndTime;
    private long voteEndTime;
    private long signEndTime;

    /**
     * The counters are ints with no bound check; a setter stores negatives as given.
     */
    private int votesNumber;
    private int regNumber;
    private int likeNumber;
    private String organizers;
    private String mcontent;

    private boolean like;
    private boolean recomment;
    private boolean set;
    private boolean prize;
    private boolean attend;
    /**
     * The field is named isSignIn, while its accessors are setSignIn and isSignIn.
     */
    private boolean isSignIn;
    private String playUrl;
    private int sortIndex;
    private String shareUrl;
    private int status;
    /**
     * An int id kept alongside actId; the class never relates the two.
     */
    private int mdbid;
	public int getStatus() {
		return status;
	}
	public int getMdbid() {
		return mdbid;
	}
	public int getActId() {
		return actId;
	}
	public void setActId(int actId) {
		this.actId = actId;
	}
	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}
	public void setActTitle(String actTitle) {
		this.actTitle = actTitle;
	}
	public void setLstActCinema(List lstActCinema) {
		this.lstActCinema = lstActCinema;
	}
	public void setLike(boolean like) {
		this.like = like;
	}
	public String getActTitle() {
		return actTitle;
	}
	public void setVotesNumber(int votesNumber) {
		this.votesNumber = votesNumber;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	public void setActThumb(String actThumb) {
		this.actThumb = actThumb;
	}
	public void setLstActCityCinema(List lstActCityCinema) {
		this.lstActCityCinema = lstActCityCinema;
	}
	public void setRecomment(boolean recomment) {
		this.recomment = recomment;
	}
	/**
	 * The first call on a null field stores a new empty ArrayList, and later calls return that
	 * same list, so items added through it stay in the object. Passing null to setLstActCinema
	 * clears this, and the next read creates a fresh empty list.
	 */
	public List getLstActCinema() {
		if(lstActCinema == null){
    		lstActCinema = new ArrayList();
    	}
		return lstActCinema;
	}
	public void setRegNumber(int regNumber) {
		this.regNumber = regNumber;
	}
	public void setScoreStartTime(long scoreStartTime) {
		this.scoreStartTime = scoreStartTime;
	}
	public void setMovieTime(String movieTime) {
		this.movieTime = movieTime;
	}
	public void setSet(boolean set) {
		this.set = set;
	}
	/**
	 * Same lazy creation as getLstActCinema, applied to the second list.
	 */
	public List getLstActCityCinema() {
		if(lstActCityCinema == null){
			lstActCityCinema = new ArrayList();
    	}
		return lstActCityCinema;
	}
	public void setLikeNumber(int likeNumber) {
		this.likeNumber = likeNumber;
	}
	public void setScoreEndTime(long scoreEndTime) {
		this.scoreEndTime = scoreEndTime;
	}
	public void setOrganizers(String organizers) {
		this.organizers = organizers;
	}
	public void setPrize(boolean prize) {
		this.prize = prize;
	}
	public String getActThumb() {
		return actThumb;
	}
	public void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}
	public void setVoteEndTime(long voteEndTime) {
		this.voteEndTime = voteEndTime;
	}
	public void setMcontent(String mcontent) {
		this.mcontent = mcontent;
	}
	public void setAttend(boolean attend) {
		this.attend = attend;
	}
	public String getMovieTime() {
		return movieTime;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setSignEndTime(long signEndTime) {
		this.signEndTime = signEndTime;
	}
	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}
	public void setSignIn(boolean isSignIn) {
		this.isSignIn = isSignIn;
	}
	public long getBeginTime() {
		return beginTime;
	}
	public void setMdbid(int mdbid) {
		this.mdbid = mdbid;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public long getEndTime() {
		return endTime;
	}
	public long getScoreStartTime() {
		return scoreStartTime;
	}
	public long getScoreEndTime() {
		return scoreEndTime;
	}
	public long getVoteEndTime() {
		return voteEndTime;
	}
	public long getSignEndTime() {
		return signEndTime;
	}
	public int getVotesNumber() {
		return votesNumber;
	}
	public int getRegNumber() {
		return regNumber;
	}
	public int getLikeNumber() {
		return likeNumber;
	}
	public String getOrganizers() {
		return organizers;
	}
	public String getMcontent() {
		return mcontent;
	}
	public boolean isLike() {
		return like;
	}
	public String getPlayUrl() {
		return playUrl;
	}
	public int getSortIndex() {
		return sortIndex;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public boolean isRecomment() {
		return recomment;
	}
	public boolean isSet() {
		return set;
	}
	public boolean isPrize() {
		return prize;
	}
	public boolean isAttend() {
		return attend;
	}
	public boolean isSignIn() {
		return isSignIn;
	}

	/**
	 * Leaves out voteEndTime, signEndTime, playUrl, sortIndex and shareUrl, so those never show in
	 * this text. Because it calls the list getters, printing an object whose lists are null stores
	 * empty lists in it.
	 */
	@Override
	public String toString() {
		return "BaseExercise [getActId()=" + getActId() + ", getActTitle()="
				+ getActTitle() + ", getLstActCinema()="
				+ getLstActCinema() + ", getLstActCityCinema()="
				+ getLstActCityCinema() + ", getActThumb()=" + getActThumb()
				+ ", getMovieTime()=" + getMovieTime() + ", getBeginTime()="
				+ getBeginTime() + ", getEndTime()=" + getEndTime()
				+ ", getScoreStartTime()=" + getScoreStartTime()
				+ ", getScoreEndTime()=" + getScoreEndTime()
				+ ", getVotesNumber()=" + getVotesNumber() + ", getRegNumber()="
				+ getRegNumber() + ", getLikeNumber()=" + getLikeNumber()
				+ ", getOrganizers()=" + getOrganizers() + ", getMcontent()="
				+ getMcontent() + ", isLike()=" + isLike() + ", isRecomment()="
				+ isRecomment() + ", isSet()=" + isSet() + ", isPrize()="
				+ isPrize() + ", isAttend()=" + isAttend() + ", isSignIn()="
				+ isSignIn() + ", getStatus()=" + getStatus() + ", getMdbid()="
				+ getMdbid() + "]";
	}

}
