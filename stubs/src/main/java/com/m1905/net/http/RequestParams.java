/*
 * Stand-in for the outside HTTP library the app was built on (a request's headers, fields and files).
 * The app calls the adding methods under several names; each one is kept.
 */
package com.m1905.net.http;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/** Headers, text fields and file parts of one request; any file makes the body multipart. */
public class RequestParams {
	private final List<Header> headers = new ArrayList<Header>();
	private final List<String[]> fields = new ArrayList<String[]>();
	private final Map<String, File> files = new LinkedHashMap<String, File>();

	public void addParam(String name, String value) {
		fields.add(new String[] { name, value == null ? "" : value });
	}

	public void addParameter(String name, String value) {
		addParam(name, value);
	}

	public void addBodyParameter(String name, String value) {
		addParam(name, value);
	}

	public void put(String name, String value) {
		addParam(name, value);
	}

	public void add(String name, String value) {
		addParam(name, value);
	}

	public void addBodyParameter(String name, File file) {
		files.put(name, file);
	}

	public void addFileParameter(String name, File file) {
		files.put(name, file);
	}

	/** Adds request headers (Header items, as AppContext.getHeaders gives them). */
	public void addHeaders(List list) {
		for (Object o : list) {
			headers.add((Header) o);
		}
	}

	public void setHeaders(List list) {
		headers.clear();
		addHeaders(list);
	}

	public void putAll(List list) {
		addHeaders(list);
	}

	public void put(List list) {
		addHeaders(list);
	}

	public void addParams(List list) {
		addHeaders(list);
	}

	public void addAll(List list) {
		addHeaders(list);
	}

	public List<Header> getHeaders() {
		return headers;
	}

	public List<String[]> getFields() {
		return fields;
	}

	public Map<String, File> getFiles() {
		return files;
	}
}
