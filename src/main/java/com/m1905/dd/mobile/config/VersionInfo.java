/*
 * Mutable version record: the constructor takes all five values, and setters can later change
 * code, name, mini and lastUpdate, but versionId stays fixed. formatVersion and toString render
 * whatever values are current.
 */
package com.m1905.dd.mobile.config;

public class VersionInfo{

	private int versionId;
	
    private int versionCode;
	
	private String versionName;
	
	private long versionMini;
	
	private long lastUpdate;
	
	/**
	 * AppGlobals builds the shared instance with id 1400 and code 1, so its formatVersion output
	 * begins "1400/1/".
	 */
	public VersionInfo(int versionId,int versionCode,String versionName,long versionMini,long lastUpdate){
		this.versionId = versionId;
		this.versionCode = versionCode;
		this.versionName = versionName;
		this.versionMini = versionMini;
		this.lastUpdate = lastUpdate;
	}

	public long getVersionMini() {
    	return versionMini;
    }

	/**
	 * Changing values on the shared instance leaves AppPaths.versionKey as it was, because that
	 * key was built once at class load.
	 */
	public void setVersionCode(int versionCode) {
    	this.versionCode = versionCode;
    }

	public void setVersionMini(long versionMini) {
    	this.versionMini = versionMini;
    }

	public void setVersionName(String versionName) {
    	this.versionName = versionName;
    }

	public long getLastUpdate() {
    	return lastUpdate;
    }

	public void setLastUpdate(long lastUpdate) {
    	this.lastUpdate = lastUpdate;
    }

	/**
	 * @return	identifier/code/mini
	 */
	public String formatVersion(){
		return versionId + "/" + versionCode + "/" + versionMini;
	}

	@Override
    public String toString() {
	    return "Version [versionId=" + versionId + ", versionCode="
	            + versionCode + ", versionName=" + versionName
	            + ", versionMini=" + versionMini + ", lastUpdate=" + lastUpdate
	            + "]";
    }
}
