/*
 * Empty serializable base that gives the actor, bill and film relation entries one shared type.
 */
package com.m1905.dd.mobile.model;

import java.io.Serializable;

public abstract class RelationBase implements Serializable {

	public RelationBase() {
	}

}
