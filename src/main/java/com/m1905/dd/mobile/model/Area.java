/*
 * Holds one area record with its own id, a pid and a name, and toString reads the fields directly.
 * Both ids are ints that stay 0 until set, and nothing checks pid against id.
 */
package com.m1905.dd.mobile.model;

import java.io.Serializable;

public class Area implements Serializable {
	private int id;
    private int pid;
    private String name;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getPid() {
		return pid;
	}
	public void setPid(int pid) {
		this.pid = pid;
	}
	public String getName() {
		return name;
	}
	@Override
	public String toString() {
		return "Area [id=" + id + ", pid=" + pid + ", name=" + name + "]";
	}
}
