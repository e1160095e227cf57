package com.exina.android.calendar;

/**
 * SKELETON stand-in (to be written, Calendario issue).
 */
public class Cell {
	public int getDayOfMonth() {
		return 0;
	}
}
