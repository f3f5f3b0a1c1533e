package com.m1905.dd.mobile.model;

/**
 * The reply of JsonParser.parseFilmDetail: a picture's like count and my vote (range start and
 * end) and an image URL, which that parser leaves unset.
 */
public class FilmDetailResponse extends BaseBean {

	private IntRange range;

	private String imageUrl;

	public void setRange(IntRange range) {
		this.range = range;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
