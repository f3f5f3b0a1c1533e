/*
 * Holds a start and an end int; nothing checks that start is at most end, so reversed or equal
 * bounds are stored as given.
 */
package com.m1905.dd.mobile.model;

import java.io.Serializable;

public class IntRange implements Serializable {
    private int start;
    private int end;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
