package com.exina.android.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * SKELETON stand-in (to be written, Calendario issue).
 */
public class CalendarView extends View {
	public interface OnCellTouchListener {
		void onTouch(Cell cell);
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCellTouchListener(OnCellTouchListener l) {
	}

	public String getMonthName() {
		return "";
	}

	public void previousMonth() {
	}

	public void nextMonth() {
	}

	public int getMonth() {
		return 0;
	}

	public int getYear() {
		return 0;
	}

	public boolean firstDay(int day) {
		return false;
	}

	public boolean lastDay(int day) {
		return false;
	}
}
