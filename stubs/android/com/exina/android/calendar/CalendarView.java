/*
 * Keeps one Calendar pinned to day 1 of the shown month. Every month change reruns fillCells,
 * which rebuilds the 42 cells and forgets the touched cell. onTouchEvent maps an ACTION_UP
 * position to a cell, stores it and hands it to the listener, and firstDay and lastDay answer only
 * about that stored cell.
 */
package com.exina.android.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.Locale;

/**
 * Stand-in for the exina month view (com.exina.android.calendar.CalendarView), a third-party widget
 * no registry serves; written from its caller (CalendarioActivity) with only the members it uses.
 * It draws the current month as a grid of 6 weeks of 7 days, Monday first, the previous month's last
 * days filling the first row and the next month's first days the last rows, and reports the touched
 * day to its OnCellTouchListener. getMonth is zero-based like Calendar.MONTH.
 */
public class CalendarView extends View {
	public interface OnCellTouchListener {
		void onTouch(Cell cell);
	}

	private static final int ROWS = 6;

	private final Calendar month = Calendar.getInstance();
	private final Cell[] cells = new Cell[ROWS * 7];
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnCellTouchListener listener;
	private Cell touched;

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		month.set(Calendar.DAY_OF_MONTH, 1);
		fillCells();
	}

	private void fillCells() {
		// quanti giorni del mese precedente precedono il primo (settimana da lunedi')
		int before = (month.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		Calendar prev = (Calendar) month.clone();
		prev.add(Calendar.MONTH, -1);
		int prevDays = prev.getActualMaximum(Calendar.DAY_OF_MONTH);
		int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int i = 0; i < cells.length; i++) {
			int day = i - before + 1;
			if (day < 1) cells[i] = new Cell(prevDays + day, -1);
			else if (day > days) cells[i] = new Cell(day - days, 1);
			else cells[i] = new Cell(day, 0);
		}
		touched = null;
		invalidate();
	}

	public void setOnCellTouchListener(OnCellTouchListener l) {
		listener = l;
	}

	public String getMonthName() {
		return month.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
	}

	public void previousMonth() {
		month.add(Calendar.MONTH, -1);
		fillCells();
	}

	public void nextMonth() {
		month.add(Calendar.MONTH, 1);
		fillCells();
	}

	public int getMonth() {
		return month.get(Calendar.MONTH);
	}

	public int getYear() {
		return month.get(Calendar.YEAR);
	}

	/** True when the touched day is one of the previous month's days in the first row. */
	public boolean firstDay(int day) {
		return touched != null && touched.monthOffset < 0 && touched.day == day;
	}

	/** True when the touched day is one of the next month's days in the last rows. */
	public boolean lastDay(int day) {
		return touched != null && touched.monthOffset > 0 && touched.day == day;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
			int col = Math.min(6, (int) (event.getX() * 7 / getWidth()));
			int row = Math.min(ROWS - 1, (int) (event.getY() * ROWS / getHeight()));
			touched = cells[row * 7 + col];
			if (listener != null) listener.onTouch(touched);
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth() / 7f, h = getHeight() / (float) ROWS;
		paint.setTextSize(h / 2);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < cells.length; i++) {
			float x = (i % 7) * w, y = (i / 7) * h;
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.LTGRAY);
			canvas.drawRect(x, y, x + w, y + h, paint);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(cells[i].monthOffset == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(String.valueOf(cells[i].day), x + w / 2, y + h * 0.7f, paint);
		}
	}
}
