/*
 * Builds a home screen with three parts: a scoreboard for the last or next match, a rotating
 * sponsor banner, and a news list that scrolls itself. onCreate builds the views and starts a
 * repeating Handler task that drives AnimaHome. When the device is online, it also starts three
 * AsyncTasks: one loads the RSS feed, and two download the calendar and config files into private
 * storage. When the RSS task finishes, it stores the articles in rssStr, which gates the scroller.
 * When the calendar download finishes, the scoreboard is rebuilt. onResume and onPause restart and
 * stop the scroller, and a touch on the list also stops it.
 */
package org.talvizo.activity;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.melbelix.adapter.RssReaderListAdapter;
import com.melbelix.helper.RssFeedStructure;
import com.melbelix.helper.XmlHandler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import org.rennodex.axteriscoapp.fulgor.R;
import org.rennodex.fulgor.ApplicationSharedFulgor;
import org.rennodex.fulgor.DayPartita;
import org.rennodex.protocollo.CMUtils;
import org.json.JSONObject;

public class FulgorHomeActivity extends Activity {

	ListView _rssFeedListView;
	private RssReaderListAdapter _adapter;
	/**
	 * sorti and mode start empty and are not read by the methods here.
	 */
	String sorti = "";
	String mode = "";
	List<RssFeedStructure> rssStr;

	List<JSONObject> jobs;
	DayPartita dayPartitaCorrente;

	private Handler m_handler;
	private Handler m_handler_animazione;
	/**
	 * Period of the feed scroller. Each AnimaHome tick moves the list by one pixel, so the list
	 * scrolls at about 13 px per second.
	 */
	private int m_interval = 75; // milliseconds
	private int m_interval_animazione = 10; // milliseconds
	/**
	 * Index into the sponsor image array. It only grows, and each use takes it modulo the array
	 * length.
	 */
	private int sponsorCorrente=0;
	Runnable m_statusChecker;
	Runnable m_statusChecker_animazione;
	/**
	 * Scroll direction for AnimaHome: false scrolls down and true scrolls up. onResume resets it
	 * so the list always starts downward.
	 */
	Boolean invertiBoolean = false;
	/**
	 * Shared handler for the scoreboard dialog. The positive button opens the standings page, and
	 * the negative button opens the live view.
	 */
	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				MostraDettaglioWeb(getString(R.string.ADD_CLASSIFICA),"Classifica");
				break;

			case DialogInterface.BUTTON_NEGATIVE:
				apriPlayToPlay();
				break;
			}
		}
	};
	@Override
	protected void onResume() {
		invertiBoolean = false;
		super.onResume();
		// Resetting the counter gives AnimaHome another idle warm-up of about three seconds before
		// scrolling resumes.
		currentFeedIndex =0;
		// onCreate has already started the chain once. startRepeatingTask removes any pending
		// callback first, so this call does not create a second chain.
		startRepeatingTask();
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopRepeatingTask();
		// The Handler chain must stop here, because otherwise it would keep posting ticks against
		// a paused activity.
		currentFeedIndex =0;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Opens LiveActivity for the match captured in onCreate, passing its id as an int extra named
	 * "idPartita". With no match, it shows an alert instead.
	 */
	private void apriPlayToPlay() {
		if (dayPartitaCorrente != null) {
			Intent s = new Intent(FulgorHomeActivity.this, LiveActivity.class);
			s.putExtra("idPartita", dayPartitaCorrente.idPartita().intValue());
			startActivity(s);
		} else {
			CMUtils.URLCacheAlertWithMessage(
					"Play by Play non ancora disponibile",
					FulgorHomeActivity.this);
		}
	}

	/**
	 * Toggled by each reloadTabellone call to alternate between the two flip animators, so
	 * successive rebuilds flip in opposite directions.
	 */
	public Boolean RotateFirst = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		m_handler = new Handler();
		m_handler_animazione = new Handler();
		setContentView(R.layout.fulgor_home);

		final ApplicationSharedFulgor appFulgor = ApplicationSharedFulgor
				.get(getBaseContext());
		// The cached calendar is reloaded before reloadTabellone, so the scoreboard shows whatever
		// calendario.xml was saved last, even while offline.
		appFulgor.ReloadCalendario(getApplicationContext());
		final RelativeLayout relTabellone = reloadTabellone(appFulgor);

		// Linko onClick sul Tabellone tra gli altri
		relTabellone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String azioniString = "Azioni";
				// The second button's label switches to "LIVE!" while a match is in progress.
				if (appFulgor.IsPartitaLive()) {
					azioniString = "LIVE!";
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(
						FulgorHomeActivity.this);
				builder.setMessage(
						"Apri la Classifica o le " + azioniString + " ? ")
						.setPositiveButton("Classifica", dialogClickListener)
						.setNegativeButton(azioniString, dialogClickListener)
						.show();
			}

		});

		// The match for the live button is fixed here. A later calendar refresh rebuilds the
		// scoreboard but does not update this field.
		dayPartitaCorrente = appFulgor.GetUltimaPartita();

		// Sizes are given in dp and converted to pixels. For example, at density 2.0 the
		// scoreboard becomes 576×150 px with a 104 px top margin.
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				75, getResources().getDisplayMetrics());
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				288, getResources().getDisplayMetrics());
		int margine = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						52, getResources().getDisplayMetrics());
		int margineleft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				25, getResources().getDisplayMetrics());
		int margine5dip = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				5, getResources().getDisplayMetrics());

		// tabellone al centro
		RelativeLayout.LayoutParams tabellonelayoutParams = new RelativeLayout.LayoutParams(
				width, height);
		tabellonelayoutParams.topMargin = margine;
		tabellonelayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tabellonelayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		RelativeLayout llImm = (RelativeLayout) findViewById(R.id.LayoutFulgorContainer);
		
		// The scoreboard is added to the container only when CMUtils.isFulgor holds.
		if (CMUtils.isFulgor(FulgorHomeActivity.this))
			llImm.addView(relTabellone, tabellonelayoutParams);

		// SPONSOR
		RelativeLayout.LayoutParams SponsorlayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Margins are multiples of 5 dp: 10 dp top, 15 dp left and 10 dp right.
		SponsorlayoutParams.topMargin = 2*margine5dip;
		SponsorlayoutParams.leftMargin  = 3*margine5dip;
		SponsorlayoutParams.rightMargin   = 2*margine5dip;
		SponsorlayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		SponsorlayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		RelativeLayout lblayoutSponsor1 = (RelativeLayout) findViewById(R.id.LayoutSponsor1);
		ViewGroup viewSponsor = appFulgor.GetSponsor(FulgorHomeActivity.this,0);
		lblayoutSponsor1.addView(viewSponsor, SponsorlayoutParams);
		
		
		// Fades the sponsor block from full opacity to 0.2 over 2 s, after an initial 3 s delay.
		// The animation repeats up to 10000 times, and each repeat is the moment the image
		// changes.
		AlphaAnimation fadesponsor = new AlphaAnimation(1.0f, 0.2f);
		fadesponsor.setRepeatCount(10000);
		fadesponsor.setDuration(2000);
		fadesponsor.setStartOffset(3000);
	
		// IMMAGINE SPONSOR
		final String[] vettoreString = ApplicationSharedFulgor.getVettoreSponsor(FulgorHomeActivity.this);
		// The rotation and its animation are set up only when at least one sponsor URL exists.
		// With an empty array, the banner stays static.
		if(vettoreString != null  && vettoreString.length>0){
			final ImageView imgAvatar = (ImageView)findViewById(R.id.imageSponsorHome);
			AQuery aq = new AQuery(imgAvatar);
			// Loads the first image with memory and file caching and a fade-in.
			aq.image(vettoreString[sponsorCorrente % vettoreString.length], true, true, 0, 0, null,
					AQuery.FADE_IN);
		
			
			fadesponsor.setAnimationListener(new Animation.AnimationListener(){
			    public void onAnimationStart(Animation a){}
			    public void onAnimationRepeat(Animation a) 
			    {
			    	if(vettoreString != null ){
			    		// Advances to the next sponsor on every repeat, wrapping around. For
			    		// example, with 3 URLs the shown indices run 0, 1, 2, 0, 1, and so on.
			    		sponsorCorrente ++;
						AQuery aq = new AQuery(imgAvatar);
						aq.image(vettoreString[sponsorCorrente % vettoreString.length], true, true, 0, 0, null,
								AQuery.FADE_IN);
					}
			    	}
			    public void onAnimationEnd(Animation a){} 
			});
			lblayoutSponsor1.startAnimation(fadesponsor);
		}
		

		// feed news
		_rssFeedListView = (ListView) findViewById(R.id.rssfeed_listview_fulgor);
		_rssFeedListView.setHorizontalFadingEdgeEnabled(true);
		_rssFeedListView.setVerticalFadingEdgeEnabled(true);
		_rssFeedListView.setFadingEdgeLength(10);
		ImageView sfondo_news_evidenza = (ImageView) findViewById(R.id.imageViewsfondo_news_evidenza);
		try {
			// View.setAlpha(float) exists only from Honeycomb on. Older versions get a very slow
			// 0.4→0.5 alpha animation of about 8 minutes, so the background stays roughly 40%
			// opaque.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				sfondo_news_evidenza.setAlpha(0.4f);
			} else {
				AlphaAnimation fade = new AlphaAnimation(0.4f, 0.5f);
				fade.setDuration(500000);
				sfondo_news_evidenza.startAnimation(fade);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Self-rescheduling tick: each run calls AnimaHome and then posts itself again after
		// m_interval. stopRepeatingTask breaks the chain by removing the pending post.
		m_statusChecker = new Runnable() {
			@Override
			public void run() {
				AnimaHome();
				m_handler.postDelayed(m_statusChecker, m_interval);
			}
		};

		_rssFeedListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch stops the automatic scroll until the next onResume. Returning false
				// lets the list still handle the gesture itself.
				stopRepeatingTask();
				return false;
			}
		});

		startRepeatingTask();

		if (CMUtils.isOnline(getBaseContext())) {
			final RssFeedTask rssReadTask = new RssFeedTask(getResources()
					.getString(R.string.ADD_NEWS_FEED_0).replace("%26", "&"));
			rssReadTask.execute();

			DownloadFileCalendar nuovoCalen = new DownloadFileCalendar();

			String filename = "calendario.xml";
			// save cache
			filename = getDir("Documents", MODE_PRIVATE).getAbsolutePath() + File.separator
					+ filename;
			nuovoCalen.execute(getResources()
					.getString(R.string.ADD_NEWS_FEED_CALENDARIO)
					.replace("%26", "&"), filename);
			
			DownloadFileConfig nuovoConfig = new DownloadFileConfig();

			 filename = "config_app_fulgor.txt";
			// save cache
			filename = getDir("Documents", MODE_PRIVATE).getAbsolutePath() + File.separator
					+ filename;
			// Unlike the other two URLs, the config URL is passed without any "%26" replacement.
			nuovoConfig.execute(getResources()
					.getString(R.string.ADD_NEWS_FEED_CONFIG)
					, filename);
		

		} else {
			AlertDialog alertDialog = new AlertDialog.Builder(
					FulgorHomeActivity.this).create();
			alertDialog.setTitle("Attenzione");
			alertDialog
					.setMessage("Ops, non sei online. Alcuni contenuti non saranno disponibili");
			alertDialog.show();
		}

		// tooltip
		
		if(!CMUtils.isForli(FulgorHomeActivity.this)){
			// The countdown toast appears only when the minutes value lies strictly between -120
			// and 0. Otherwise, a hint to tap the scoreboard is shown. Both toasts are skipped
			// when CMUtils.isForli holds.
			if (appFulgor.GetMinutiAllaParita() < 0
					&& appFulgor.GetMinutiAllaParita() > -120) {
				Toast.makeText(FulgorHomeActivity.this,
						"Tempo mancante al Live della partita "
								+ appFulgor.GetTempoAllaParita(),
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(FulgorHomeActivity.this,
						"Tocca il tabellone per vedere la classifica",
						Toast.LENGTH_LONG).show();
			}
		}
		

	}

	/**
	 * Fills the scoreboard layout through SetTabellone and returns it. It is called from onCreate
	 * and again after each calendar download.
	 */
	private RelativeLayout reloadTabellone(final ApplicationSharedFulgor appFulgor) {
		DayPartita dayPartitaNext;
		DayPartita dayPartitaRisultato = appFulgor.GetUltimaPartita();
		dayPartitaNext = appFulgor.GetPartitaProssima();

		// The scoreboard shows the last result, or the next match if there is none yet.
		if (dayPartitaRisultato == null) {
			dayPartitaRisultato = dayPartitaNext;
		}

		DateFormat df = DateFormat.getDateInstance();
		String dettaglioString = "";
		// The detail line combines the next match's team and date, for example "Team - <formatted
		// date>". If there is no next match, the exception is caught and the line stays empty.
		try {
			Date dateNext = dayPartitaNext.dateCompleta;
			String dateText = df.format(dateNext);
			dettaglioString = dayPartitaNext.nomeSquadra + " - " + dateText;
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		ViewGroup tabellone1Add = (ViewGroup) findViewById(R.id.LayoutTabelloneFulgor);
		RelativeLayout relTabellone = (RelativeLayout) appFulgor
				.SetTabellone(tabellone1Add, FulgorHomeActivity.this,
						dayPartitaRisultato, dettaglioString);

		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// ruota Tabellone
				RotateFirst =!RotateFirst;
				int idAnimation = R.animator.flipping;
						
				if(RotateFirst){
					idAnimation = R.animator.flipping2;
				}
				ObjectAnimator anim = (ObjectAnimator) AnimatorInflater.loadAnimator(
						FulgorHomeActivity.this, idAnimation);
				anim.setTarget(relTabellone);
				anim.setDuration(1000);
				anim.start();
			}
		} catch (Exception e) {
			
		}
		

		return relTabellone;
	}

	void startRepeatingTask() {
		// Runs one frame at once on the calling thread; that frame schedules the next one through
		// m_handler. A chain already pending is dropped first, so only one runs.
		m_handler.removeCallbacks(m_statusChecker);
		m_statusChecker.run();
	}

	void stopRepeatingTask() {
		m_handler.removeCallbacks(m_statusChecker);
	}

	/**
	 * Resets the frame counter before running the first frame, so ScrollaAnimato counts 40 frames
	 * from this point.
	 */
	void startRepeatingTaskAnimazione() {
		currentAnimazioneFrame = 0;
		m_statusChecker_animazione.run();
	}

	void stopRepeatingTaskAnimazione() {
		currentAnimazioneFrame = 0;
		m_handler_animazione.removeCallbacks(m_statusChecker_animazione);
	}

	int currentFeedIndex = 0;
	int currentAnimazioneFrame = 0;

	// Animazione Feed
	public void AnimaHome() {
		if (rssStr != null) {
			int numFeed = rssStr.size();
			if (numFeed > 0) {
				if (currentFeedIndex > 40) {

					int scroll = _rssFeedListView.getScrollY();
					// The list reverses downward travel once scrollY passes height − 20, and
					// reverses upward travel once scrollY drops below −40. For example, with a 400
					// px list it bounces between 381 and −41. Checking the flag with the threshold
					// prevents a flip on every tick near an edge.
					if (!invertiBoolean && scroll > (_rssFeedListView.getHeight() - 20)) {
						invertiBoolean = true;
					} else if(invertiBoolean && scroll < (-40)) {
						invertiBoolean = false;
					}
					
					if (!invertiBoolean){
							_rssFeedListView.scrollBy(0, 1);
					}
					else{
						_rssFeedListView.scrollBy(0, -1);
					}
				}
				currentFeedIndex ++;
				
			}
		}

	}

	/**
	 * Loads the RSS articles off the UI thread into the activity's rssStr field, then binds them
	 * to the list on the UI thread.
	 */
	private class RssFeedTask extends AsyncTask<String, Void, String> {
		private ProgressDialog Dialog;
		String response = "";
		String url = "";

		RssFeedTask(String url) {
			this.url = url;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... urls) {
			try {

				String feed = this.url;
				XmlHandler rh = new XmlHandler();
				rssStr = rh.getLatestArticles(feed);

			} catch (Exception e) {

			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			// The list is bound only when the articles were loaded. A tap on an article opens its
			// link, titled with the article's title, through MostraDettaglioWeb.
			if (rssStr != null) {
				_adapter = new RssReaderListAdapter(FulgorHomeActivity.this,
						rssStr, R.layout.rssfeedadapter_layout_fulgorhome);
				_rssFeedListView.setAdapter(_adapter);
				_rssFeedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						RssFeedStructure appRecord = _adapter
								.getItem(arg2);
						MostraDettaglioWeb(appRecord.getLink(),
								appRecord.getTitle());
					}
				});
			}

			if (Dialog != null) {
				Dialog.dismiss();
			}
		}
	}

	/**
	 * Gives the relativeLayout1 container a 288×120 dp size, placed 35 dp below imageView1 and
	 * centered horizontally.
	 */
	private void impostaFeedDim() {
		_rssFeedListView.invalidateViews();
		_rssFeedListView.invalidate();
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				120, getResources().getDisplayMetrics());
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				288, getResources().getDisplayMetrics());
		int margine = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				35, getResources().getDisplayMetrics());
		int margineleft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				25, getResources().getDisplayMetrics());
		int margine5dip = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				5, getResources().getDisplayMetrics());

		// NEWS
		RelativeLayout.LayoutParams tabellonelayoutParams = new RelativeLayout.LayoutParams(
				width, height);
		tabellonelayoutParams.topMargin = margine;
		tabellonelayoutParams.addRule(RelativeLayout.BELOW, R.id.imageView1);
		tabellonelayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		RelativeLayout llImm = (RelativeLayout) findViewById(R.id.relativeLayout1);
		llImm.setLayoutParams(tabellonelayoutParams);
	}

	/**
	 * Single frame of the second animation chain. It scrolls down one pixel until it is near the
	 * bottom, then jumps back up by a full list height. After 40 frames it stops its own chain.
	 */
	public void ScrollaAnimato() {

		int scroll = _rssFeedListView.getScrollY();
		if (scroll < (_rssFeedListView.getHeight() - 20))
			_rssFeedListView.scrollBy(0, 1);
		else {
			_rssFeedListView.scrollBy(0, -_rssFeedListView.getHeight());
		}

		currentAnimazioneFrame++;
		if (currentAnimazioneFrame >= 40) {
			stopRepeatingTaskAnimazione();
		}
	}

	/**
	 * Opens PaginaWeb2Activity with "url" and "title" extras. When the title is null or empty, the
	 * application's label is used instead.
	 */
	public void MostraDettaglioWeb(String urlDettaglio, String titoloDettaglio) {
		Intent intent = new Intent(this, PaginaWeb2Activity.class);

		intent.putExtra("url", urlDettaglio);
		if (!CMUtils.isNullOrEmpty(titoloDettaglio)) {
			intent.putExtra("title", titoloDettaglio);
		} else {
			intent.putExtra("title", getApplicationName(FulgorHomeActivity.this));
		}

		startActivity(intent);
	}

	public static String getApplicationName(Context context) {
		// The application label is read through its resource id from the manifest's application
		// info.
		int stringId = context.getApplicationInfo().labelRes;
		return context.getString(stringId);
	}

	// GESTIONE CALENDARIO
	private class DownloadFileCalendar extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... sUrl) {
			String str = null;
			InputStream input = null;
			OutputStream output = null;
			// The download goes into "<target>.tmp". Renaming it only after a complete copy means
			// a failed transfer never overwrites the previous calendario.xml.
			File temp = new File(sUrl[1] + ".tmp");
			try {
				URL url = new URL(sUrl[0]);
				String nomeFile = sUrl[1];
				URLConnection conection = url.openConnection();
				conection.connect();
				// getting file length
				int lenghtOfFile = conection.getContentLength();

				// input stream to read file - with 8k buffer
				input = new BufferedInputStream(conection.getInputStream(), 8192);

				// Output stream to write a temp file, renamed to nomeFile once complete
				output = new FileOutputStream(temp);

				byte data[] = new byte[1024];

				long total = 0;
				int count;

				while ((count = input.read(data)) != -1) {
					total += count;
					// publishing the progress....
					publishProgress((int) ((total * 100) / lenghtOfFile));

					// writing data to file
					output.write(data, 0, count);
				}

				// flushing output
				output.flush();

				// closing streams

				output.close();
				input.close();
				// "OK" marks success; any exception makes the task return null instead, and the
				// previous file stays.
				return temp.renameTo(new File(nomeFile)) ? "OK" : str;
			} catch (Exception e) {

			} finally {
				try { if (output != null) output.close(); } catch (Exception e) { }
				try { if (input != null) input.close(); } catch (Exception e) { }
				// After a successful rename the temp file no longer exists, so this delete only
				// removes partial data left by a failure.
				temp.delete();
			}
			return str;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			String filename = "calendario.xml";
			filename = getDir("Documents", MODE_PRIVATE).getAbsolutePath() + File.separator
					+ filename;
			File f = new File(filename);
			// The file check passes even after a failed download, as long as an earlier copy
			// exists. In that case the calendar and scoreboard are refreshed from the old file,
			// and the label is set only when this download succeeded.
			if (f.exists()) {
				final ApplicationSharedFulgor appFulgor = ApplicationSharedFulgor
						.get(getBaseContext());
				appFulgor.ReloadCalendario(getBaseContext());

				if (result != null) {
					TextView lblUltimeNews = (TextView) findViewById(R.id.labelUltimeNews);
					lblUltimeNews.setText("ULTIME NEWS");

				}
				// Rebuilding the scoreboard toggles RotateFirst, so the refresh plays the opposite
				// flip from the one played in onCreate.
				reloadTabellone(appFulgor);
			}

		}
	}
	
	// GESTIONE CONFIG
		private class DownloadFileConfig extends AsyncTask<String, Integer, String> {
			@Override
			protected String doInBackground(String... sUrl) {
				String str = null;
				InputStream input = null;
				OutputStream output = null;
				File temp = new File(sUrl[1] + ".tmp");
				try {
					URL url = new URL(sUrl[0]);
					String nomeFile = sUrl[1];
					URLConnection conection = url.openConnection();
					conection.connect();
					// getting file length
					int lenghtOfFile = conection.getContentLength();

					// input stream to read file - with 8k buffer
					input = new BufferedInputStream(conection.getInputStream(), 8192);

					// Output stream to write a temp file, renamed to nomeFile once complete
					output = new FileOutputStream(temp);

					byte data[] = new byte[1024];

					long total = 0;
					int count;

					while ((count = input.read(data)) != -1) {
						total += count;
						// publishing the progress....
						publishProgress((int) ((total * 100) / lenghtOfFile));

						// writing data to file
						output.write(data, 0, count);
					}

					// flushing output
					output.flush();

					// closing streams

					output.close();
					input.close();
					return temp.renameTo(new File(nomeFile)) ? "OK" : str;
				} catch (Exception e) {

				} finally {
					try { if (output != null) output.close(); } catch (Exception e) { }
					try { if (input != null) input.close(); } catch (Exception e) { }
					temp.delete();
				}
				return str;

			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// Runs after both success and failure, so a failed download reloads whatever
				// config file is already on disk.
				ApplicationSharedFulgor.ReloadConfig(FulgorHomeActivity.this);
			}
		}
}
