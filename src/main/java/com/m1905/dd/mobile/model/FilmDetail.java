/*
 * Film detail reply: on top of BaseBean's status fields it holds twelve strings. Only title has a
 * getter, and the other eleven can be set but are not read back by anything in this class.
 */
package com.m1905.dd.mobile.model;

public class FilmDetail extends BaseBean {
	
	private String title;
	
	private String director;
	
	private String actor;
	
	private String genre; //电影类型
	
	private String region; //所属地区
	
	private String language;
	
	private String releaseDate;
	
	private String duration;
	
	/**
	 * Score and duration are kept as strings, so any numeric use has to parse them first.
	 */
	private String score;
	
	private String summary;
	
	private String poster;
	
	private String trailer;

	public String getTitle() {
    	return title;
    }

	public void setTitle(String title) {
    	this.title = title;
    }

	public void setDirector(String director) {
    	this.director = director;
    }

	public void setActor(String actor) {
    	this.actor = actor;
    }

	public void setGenre(String genre) {
    	this.genre = genre;
    }

	public void setRegion(String region) {
    	this.region = region;
    }

	public void setLanguage(String language) {
    	this.language = language;
    }

	public void setReleaseDate(String releaseDate) {
    	this.releaseDate = releaseDate;
    }

	public void setDuration(String duration) {
    	this.duration = duration;
    }

	public void setScore(String score) {
    	this.score = score;
    }

	public void setSummary(String summary) {
    	this.summary = summary;
    }

	public void setPoster(String poster) {
    	this.poster = poster;
    }

	public void setTrailer(String trailer) {
    	this.trailer = trailer;
    }

}
