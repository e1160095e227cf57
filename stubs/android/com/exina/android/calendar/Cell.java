/*
 * One grid day: its number and month offset, read by CalendarView.
 */
package com.exina.android.calendar;

/**
 * Stand-in for the exina calendar widget's Cell (see CalendarView): one day of the month grid.
 */
public class Cell {
	final int day;
	/** -1 giorno del mese precedente (prima riga), 0 del mese mostrato, 1 del mese seguente (ultime righe). */
	final int monthOffset;

	Cell(int day, int monthOffset) {
		this.day = day;
		this.monthOffset = monthOffset;
	}

	public int getDayOfMonth() {
		return day;
	}
}
