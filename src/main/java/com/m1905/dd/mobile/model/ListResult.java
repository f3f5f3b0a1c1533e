/*
 * Plain result holder with public fields for a message, an int code and a raw list.
 */
package com.m1905.dd.mobile.model;

import java.util.List;

public class ListResult {
	public String message;
	public int code = -0;
	public List items;
}
