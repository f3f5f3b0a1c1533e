package com.m1905.dd.mobile.model;

/**
 * The reply of JsonParser.parseFilmDetail: a picture's like count and my vote (range start and
 * end).
 */
public class FilmDetailResponse extends BaseBean {

	private IntRange range;

	public void setRange(IntRange range) {
		this.range = range;
	}

	public IntRange getRange() {
		return range;
	}
}
