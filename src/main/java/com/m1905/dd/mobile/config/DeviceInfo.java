/*
 * Read-only device description: every field is set once in the constructor and is only read back
 * through getters. toString prints all five values in one bracketed line.
 */
package com.m1905.dd.mobile.config;

public class DeviceInfo {

	/** 设备型号 */
	private String model;

	/** 系统版本 */
	private String os;

	/** 系统语言 */
	private String language;

	/** 网络类型 */
	private String networkType;
	
	/**设备识别号**/
	private String did;
	
	/**
	 * The arguments go in the order model, os, language, networkType, did. Because all five are
	 * strings, swapping two of them still compiles.
	 */
	public DeviceInfo(String model,String os,String language,String networkType,String did){
		this.model = model;
		this.os = os;
		this.language = language;
		this.networkType = networkType;
		this.did = did;
	}
	
	public String getModel() {
		return model;
	}

	public String getOs() {
		return os;
	}

	public String getLanguage() {
		return language;
	}

	public String getNetworkType() {
		return networkType;
	}

	public String getDid() {
		return did;
	}

	@Override
    public String toString() {
	    return "Device [model=" + model + ", os=" + os + ", language="
	            + language + ", networkType=" + networkType + ", did=" + did
	            + "]";
    }
	
	
}
