package com.m1905.dd.mobile.model;

/**
 * A page of an activity's comments (ActScore items) from ResponseParser.parseCommentListResponse.
 */
public class CommentListResponse extends PageResult {
}
