/*
 * Film entry in a server reply: it inherits BaseBean's status fields and adds six strings. These
 * are set through setters and read through getters whose names end in 2.
 */
package com.m1905.dd.mobile.model;

public class ActFilm extends BaseBean {

	private String filmId;
	
	private String actor;
	
	private String director;
	
	private String showTime;
	
	private String description;
	
	private String thumb;

	public String getFilmId2() {
    	return filmId;
    }

	public void setFilmId(String filmId) {
    	this.filmId = filmId;
    }

	public String getActor2() {
    	return actor;
    }

	public void setActor(String actor) {
    	this.actor = actor;
    }

	public String getDirector2() {
    	return director;
    }

	public void setDirector(String director) {
    	this.director = director;
    }

	public String getShowTime2() {
    	return showTime;
    }

	public void setShowTime(String showTime) {
    	this.showTime = showTime;
    }

	public String getDescription2() {
    	return description;
    }

	public void setDescription(String description) {
    	this.description = description;
    }

	public String getThumb2() {
    	return thumb;
    }

	public void setThumb(String thumb) {
    	this.thumb = thumb;
    }

	/**
	 * Labels each value with the plain getter name, such as getActor(), although the value comes
	 * from the matching getter ending in 2. The inherited status fields are not printed.
	 */
	@Override
    public String toString() {
	    return "ActFilm [getFilmId()=" + getFilmId2() + ", getActor()=" + getActor2()
	            + ", getDirector()=" + getDirector2() + ", getShowTime()=" + getShowTime2()
	            + ", getDescription()=" + getDescription2() + ", getThumb()=" + getThumb2()
	            + "]";
    }
}
