package com.m1905.dd.mobile.model;

/**
 * A page of an activity's participants (ActUser items) from ResponseParser.parseUserListResponse.
 */
public class SignListResponse extends PageResult {
}
