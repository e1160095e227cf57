/*
 * Shows a month calendar with a board for one match, first the shared application object's next
 * match and then any match on a touched day. Clicking the board either opens LiveActivity for a
 * match already due or offers to add it to the device agenda; both read the dayPartitaCorrente
 * field that creation and cell touches set. Arrow buttons step the calendar month and refresh its
 * label, and reloadTabellone redraws the board and flips it with an alternating animation.
 */
package org.talvizo.activity;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.exina.android.calendar.CalendarView;
import com.exina.android.calendar.Cell;
import com.melbelix.helper.RssFeedStructure;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import org.rennodex.axteriscoapp.fulgor.R;
import org.rennodex.fulgor.ApplicationSharedFulgor;
import org.rennodex.fulgor.DayPartita;

@SuppressLint("NewApi")
public class CalendarioActivity extends Activity implements CalendarView.OnCellTouchListener {

	CalendarView mView = null;
	Handler mHandler = new Handler();
	TextView mHit;
	public static final String MIME_TYPE = "vnd.android.cursor.dir/vnd.exina.android.calendar.date";

	@Override
	protected void onStart()
	{
		super.onStart();
		// firstTimeApertura starts false, so the hint shows only on the first start of each
		// activity instance, not when returning from LiveActivity or the agenda.
		if (!firstTimeApertura)
		{
			firstTimeApertura=!firstTimeApertura;
			Toast.makeText(this,"Tocca il tabellone per inserire l'evento in agenda",4000).show();	
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendario_activity);

		mView = (CalendarView) findViewById(R.id.calendar);
		mView.setOnCellTouchListener(this);
				
		ApplicationSharedFulgor appFulgor= ApplicationSharedFulgor.get(getBaseContext());		
		dayPartitaCorrente= appFulgor.GetPartitaProssima();		
		RelativeLayout relTabellone= reloadTabellone( appFulgor,  dayPartitaCorrente);
		
		// Converts dip sizes to pixels for this screen: the board gets 288 by 75 dip with a 10 dip
		// bottom margin, centered under the team image.
		int height=   (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, getResources().getDisplayMetrics());		
		int width=   (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 288, getResources().getDisplayMetrics());
		int margineBottom=   (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
		int margineleft=   (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics());
		int margine5dip=   (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
				
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,height);
		params.bottomMargin= margineBottom;
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.BELOW);		
		params.addRule(RelativeLayout.BELOW,R.id.imageViewFugaSquadra);		
		
		RelativeLayout mainView= (RelativeLayout) findViewById(R.id.layoutFulgorCalendar);
		mainView.addView(relTabellone,params );

		Button bleft= (Button) findViewById(R.id.bLeftMonth);
		Button bright= (Button) findViewById(R.id.bRightMonth);
		TextView tbMonth=(TextView)findViewById(R.id.tbMonth);
		tbMonth.setText(mView.getMonthName());
		bleft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mView.previousMonth();				
				tbMonth.setText(mView.getMonthName());

			}
		});
		bright.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mView.nextMonth();				
				tbMonth.setText(mView.getMonthName());				

			}
		});
		
		relTabellone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Hours are pushed to 23, while minutes and seconds stay those of now. A match
				// earlier today then counts as past and opens the live screen; a later one offers
				// the agenda dialog. Without a match on the board nothing opens.
				Date dataOggi=Calendar.getInstance().getTime();
				dataOggi.setHours(23);
				if ( dayPartitaCorrente == null || dataOggi.after(dayPartitaCorrente.dateCompleta))
				{
					apriPlayToPlay();
				}
				else
				{

					new AlertDialog.Builder(CalendarioActivity.this).setMessage("Vuoi inserire l'evento in agenda?")
					.setPositiveButton("S\ufffd", dialogClickListener)
					.setNegativeButton("No", dialogClickListener).show();	
				}
				
				
			}
		});
		
		// When a next match exists the board is reloaded a second time, which toggles RotateFirst
		// back and starts another flip with the other animator.
		DayPartita partita=ApplicationSharedFulgor.get(getBaseContext()).GetPartitaProssima();
		if ( partita!=null)
		{
			reloadTabellone( ApplicationSharedFulgor.get(getBaseContext()), partita);
		}
	}
	
	/**
	 * Shared by both dialog buttons; only the positive one acts, so the negative one just closes
	 * the dialog.
	 */
	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	        switch (which){
	        case DialogInterface.BUTTON_POSITIVE:
	            //Yes button clicked
	            InserisciInAgenda();
	            break;

	        case DialogInterface.BUTTON_NEGATIVE:
	            //No button clicked
	            break;
	        }
	    }
	};
	
	Boolean firstTimeApertura=false;
	
	
	/**
	 * Reached only from the dialog, which the board opens only when dayPartitaCorrente is set.
	 * Asks a calendar app to edit a new all-day event from the match time to one hour later,
	 * titled with the match's toString.
	 */
	void InserisciInAgenda(){
		DayPartita partita  = 	dayPartitaCorrente;			
		Intent intent = new Intent(Intent.ACTION_EDIT);
		intent.setType("vnd.android.cursor.item/event");
		intent.putExtra("beginTime",partita.dateCompleta.getTime()   );					    
		intent.putExtra("allDay", true);					   
		intent.putExtra("endTime", partita.dateCompleta.getTime()   + DateUtils.HOUR_IN_MILLIS);  
		intent.putExtra("title", partita.toString()); 
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.fulgoer_menu_calendar, menu);		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean ret = true;
		// menuAgenda is consumed without doing anything; unknown items fall back to the superclass
		// result.
		switch (item.getItemId()) {
		case R.id.menuAgenda:
			break;	
	
		case R.id.menuPlayToPlay :
			apriPlayToPlay();
			break;
				
		default:
			ret = super.onOptionsItemSelected(item);
		}

		return ret;
	}
		
	

	private void apriPlayToPlay() {		
		// Does nothing without a current match; otherwise sends its id to LiveActivity as an int
		// extra named idPartita.
		if (dayPartitaCorrente != null)
		{
			Intent intent  =new Intent(this, LiveActivity.class);
			intent.putExtra("idPartita",dayPartitaCorrente.idPartita().intValue());
			startActivity(intent);
		}
	}

	/**
	 * Toggled on each reload that animates to pick between the two flip animators; it starts
	 * false, so the first animated reload uses flipping2.
	 */
	Boolean RotateFirst=false;

	DayPartita dayPartitaCorrente;
	RssFeedStructure _adapter;

	private RelativeLayout reloadTabellone(
			ApplicationSharedFulgor appFulgor,DayPartita preMachDayPartita ) {
		ViewGroup v=null;
		String dettaglioString=""; 
		// Any exception here, such as a null match, leaves dettaglioString empty, which also skips
		// the flip below.
		try {
			DateFormat df = DateFormat.getDateInstance();
			String dateString = df.format(preMachDayPartita.dateCompleta);

			dettaglioString = preMachDayPartita.nomeSquadra + " - "
					+ dateString;
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		v = (ViewGroup) findViewById(R.id.LayoutTabelloneFulgor);


		RelativeLayout relTabellone = (RelativeLayout) appFulgor.SetTabellone(
				v, this, preMachDayPartita,dettaglioString );
		

		try {
			// Animates only on Honeycomb or later, where property animators exist, and only when a
			// label was built; the duration is forced to 1000 ms whatever the animator resource
			// sets.
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					&& dettaglioString.length() > 0) {
				RotateFirst = !RotateFirst;
				int tipo = R.animator.flipping;
				if (RotateFirst)
					tipo = R.animator.flipping2;

				ObjectAnimator anim = (ObjectAnimator) AnimatorInflater
						.loadAnimator(this, tipo);
				anim.setTarget(relTabellone);
				anim.setDuration(1000);
				anim.start();
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return relTabellone;
	}

	@Override
	public void onTouch(Cell cell) {

		// A touched day with a match becomes current and redraws the board; the month then changes
		// only when firstDay or lastDay holds for that day, and only then does a toast name the
		// new month and year.
		int day = cell.getDayOfMonth();
		int month = mView.getMonth();
		DayPartita partita=ApplicationSharedFulgor.get(getBaseContext()).GetPartitaProssima(month,day);		
		if (partita!=null){					
			dayPartitaCorrente=partita;
			reloadTabellone( ApplicationSharedFulgor.get(getBaseContext()), dayPartitaCorrente);
		}

		if (mView.firstDay(day)) {
			mView.previousMonth();
		} else if (mView.lastDay(day)) {
			mView.nextMonth();
		} else {
			return;
		}

		// Posted through the Handler so the toast runs after the touch handling returns and reads
		// the month the view has just moved to.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(
						CalendarioActivity.this,
						DateUtils.getMonthString(mView.getMonth(), DateUtils.LENGTH_LONG)
								+ " " + mView.getYear(), Toast.LENGTH_SHORT)
						.show();
			}
		});
	}
}
