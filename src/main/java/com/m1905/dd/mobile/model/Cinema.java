/*
 * Holds one cinema entry: a link id, two area ids, a title, a cinema id, a showCinema flag and a
 * leader string. It serializes directly because it holds only Strings and primitives, its setters
 * store values without checks, and toString prints every getter for logging.
 */
package com.m1905.dd.mobile.model;

import java.io.Serializable;

public class Cinema implements Serializable {

    private int linkId;
    private int areaId;
    private int areaSonId;
    private String cinemaTitle;
    private int cinemaId;
    /**
     * A plain flag that defaults to false; the class never reads it to filter anything.
     */
    private boolean showCinema;

    private String leader;
	public int getLinkId() {
		return linkId;
	}
	public void setLinkId(int linkId) {
		this.linkId = linkId;
	}
	public void setCinemaTitle(String cinemaTitle) {
		this.cinemaTitle = cinemaTitle;
	}
	public void setShowCinema(boolean showCinema) {
		this.showCinema = showCinema;
	}
	public int getAreaId() {
		return areaId;
	}
	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}
	public int getAreaSonId() {
		return areaSonId;
	}
	public void setAreaSonId(int areaSonId) {
		this.areaSonId = areaSonId;
	}
	public String getCinemaTitle() {
		return cinemaTitle;
	}
	public void setCinemaId(int cinemaId) {
		this.cinemaId = cinemaId;
	}
	public int getCinemaId() {
		return cinemaId;
	}
	public boolean isShowCinema() {
		return showCinema;
	}
	public String getLeader() {
		return leader;
	}
	@Override
	public String toString() {
		return "Cinema [getLinkId()=" + getLinkId() + ", getAreaId()="
				+ getAreaId() + ", getAreaSonId()=" + getAreaSonId()
				+ ", getCinemaTitle()=" + getCinemaTitle() + ", getCinemaId()="
				+ getCinemaId() + ", isShowCinema()=" + isShowCinema()
				+ ", getLeader()=" + getLeader() + "]";
	}

}
