/*
 * Orders feed items exactly opposite to SortingOrder(0) by calling it with the two arguments
 * swapped.
 */
package com.melbelix.helper;

import java.util.Comparator;

/**
 * L'ordine inverso di SortingOrder(0).
 */
public class ReverseOrder implements Comparator<RssFeedStructure> {
	private final SortingOrder order = new SortingOrder(0);

	@Override
	public int compare(RssFeedStructure o1, RssFeedStructure o2) {
		return order.compare(o2, o1);
	}
}
