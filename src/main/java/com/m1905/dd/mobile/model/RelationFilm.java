/*
 * RelationBase subtype with ten fields: an id, a name and a thumb, a type, a double score, two
 * long counters, a release date string, a country and a genre. Unlike the other fields,
 * movieCountry has a setter but no getter.
 */
package com.m1905.dd.mobile.model;

public class RelationFilm extends RelationBase {

	private String relateId;
	
	private String relateName;
	
	private String relateThumb;
	
	private String movieType;
	
	/**
	 * The score is a double, so toString prints it with a decimal point, for example 7.0 rather
	 * than 7.
	 */
	private double movieScore;
	
	private long loveCount;
	
	private long weiboCount;
	
	/**
	 * The release date stays a raw string, and no format is checked here.
	 */
	private String releaseDate;
	
	private String movieCountry;
	
	private String movieGenre;
	
	
	/**
	 * Starts with null strings and a zero score and counters.
	 */
	public RelationFilm() {
	}


	public String getRelateId() {
    	return relateId;
    }


	public void setMovieScore(double movieScore) {
    	this.movieScore = movieScore;
    }


	public void setLoveCount(long loveCount) {
    	this.loveCount = loveCount;
    }


	public void setRelateId(String relateId) {
    	this.relateId = relateId;
    }


	public String getRelateName() {
    	return relateName;
    }


	public void setWeiboCount(long weiboCount) {
    	this.weiboCount = weiboCount;
    }


	public void setRelateName(String relateName) {
    	this.relateName = relateName;
    }


	public String getRelateThumb() {
    	return relateThumb;
    }


	public void setRelateThumb(String relateThumb) {
    	this.relateThumb = relateThumb;
    }


	public String getMovieGenre() {
    	return movieGenre;
    }


	public void setMovieCountry(String movieCountry) {
    	this.movieCountry = movieCountry;
    }


	public String getMovieType() {
    	return movieType;
    }


	public void setMovieGenre(String movieGenre) {
    	this.movieGenre = movieGenre;
    }


	public double getMovieScore() {
    	return movieScore;
    }


	public void setMovieType(String movieType) {
    	this.movieType = movieType;
    }


	public long getLoveCount() {
    	return loveCount;
    }


	public void setReleaseDate(String releaseDate) {
    	this.releaseDate = releaseDate;
    }


	public long getWeiboCount() {
    	return weiboCount;
    }


	public String getReleaseDate() {
    	return releaseDate;
    }


	/**
	 * Prints eight of the ten fields, leaving out movieCountry and movieGenre, and labels them
	 * with underscore names such as getMovie_score().
	 */
	@Override
    public String toString() {
	    return "RelationFilm [getRelateid()=" + getRelateId() + ", getRelatename()="
	            + getRelateName() + ", getRelatethumb()=" + getRelateThumb() + ", getMovie_type()="
	            + getMovieType() + ", getMovie_score()=" + getMovieScore() + ", getLove_count()="
	            + getLoveCount() + ", getWeibo_count()=" + getWeiboCount() + ", getReleasedate()="
	            + getReleaseDate() + "]";
    }
}
