/*
 * Holds descriptive text and image addresses for one media item: headline, tag, nickname, brand,
 * cover, poster, banner, detail, description, ext, and a long play count. It serializes directly
 * and only stores values; each setter keeps its argument unchanged, and there is no toString or
 * equals, so two instances with the same values are still distinct objects.
 */
package com.m1905.dd.mobile.model;

import java.io.Serializable;

public class MediaInfo implements Serializable {
    private String headline;
    private String tag;

    private String nickname;
    private String brand;
    private String cover;
    private String poster;
    /**
     * A long, so counts beyond the int range fit; the setter also accepts negatives.
     */
    private long playCount;
    private String banner;
    private String detail;

    private String description;
    private String ext;
    public String getHeadline() {
		return headline;
	}
	public void setPlayCount(long playCount) {
		this.playCount = playCount;
	}
	public void setHeadline(String headline) {
		this.headline = headline;
	}
	public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }
    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDetail() {
        return detail;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public long getPlayCount() {
        return playCount;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }
    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
