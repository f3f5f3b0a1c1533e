package com.m1905.dd.mobile.model;

/**
 * The recommended apps (ActSummary items) from JsonParser.parseNewsResponse.
 */
public class NewsResponse extends ListBean {
}
