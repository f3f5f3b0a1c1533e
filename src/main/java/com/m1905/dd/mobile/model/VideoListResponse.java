package com.m1905.dd.mobile.model;

/**
 * The trailers of an activity's film (ActVideo items) from ResponseParser.parseVideoListResponse.
 */
public class VideoListResponse extends PageResult {
}
