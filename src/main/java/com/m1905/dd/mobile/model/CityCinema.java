/*
 * Groups cinemas under one area: a link id, area and sub-area ids with their names, and a raw
 * list. The list getter creates and keeps an empty ArrayList the first time it finds the field
 * null, so callers can add to it directly.
 */
package com.m1905.dd.mobile.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CityCinema implements Serializable {

	private int linkId;
	private int areaId;
	private int areaSonId;
	private String area;
	private String areaSon;
	private List lstCinema;
	public int getLinkId() {
		return linkId;
	}
	public void setLinkId(int linkId) {
		this.linkId = linkId;
	}
	public void setLstCinema(List lstCinema) {
		this.lstCinema = lstCinema;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public int getAreaId() {
		return areaId;
	}
	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}
	public void setAreaSon(String areaSon) {
		this.areaSon = areaSon;
	}
	public int getAreaSonId() {
		return areaSonId;
	}
	public void setAreaSonId(int areaSonId) {
		this.areaSonId = areaSonId;
	}
	public String getArea() {
		return area;
	}
	public String getAreaSon() {
		return areaSon;
	}
	/**
	 * toString also calls this getter, so printing an instance that has no list stores an empty
	 * one in it.
	 */
	public List getLstCinema() {
		if(lstCinema == null){
			lstCinema = new ArrayList();
    	}
		return lstCinema;
	}
	@Override
	public String toString() {
		return "CityCinema [getLinkId()=" + getLinkId() + ", getAreaId()="
				+ getAreaId() + ", getAreaSonId()=" + getAreaSonId()
				+ ", getArea()=" + getArea() + ", getAreaSon()=" + getAreaSon()
				+ ", getLstCinema()=" + getLstCinema() + "]";
	}
}
