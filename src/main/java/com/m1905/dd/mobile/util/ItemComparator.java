/*
 * Sorts Attention items in ascending order of getIndexKey.
 */
package com.m1905.dd.mobile.util;

import com.m1905.dd.mobile.model.Attention;

import java.util.Comparator;

public class ItemComparator implements Comparator{

	@Override
	public int compare(Object o1, Object o2) {
		
		int order = 0;
	
		// Compares instead of subtracting, so large keys cannot overflow; non-Attention arguments
		// throw ClassCastException.
		order = ((Attention)o1).getIndexKey() > ((Attention)o2).getIndexKey() ? 1 :
				((Attention)o1).getIndexKey() < ((Attention)o2).getIndexKey() ? -1 : 0;
		
		return order;
		
	}
	

}
