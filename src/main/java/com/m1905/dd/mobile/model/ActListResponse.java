package com.m1905.dd.mobile.model;

/**
 * A page of activities (BaseExercise items) from ResponseParser.parseActivityListResponse.
 */
public class ActListResponse extends PageResult {
}
