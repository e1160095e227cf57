/*
 * Shows a live play-by-play screen for the match chosen by the "idPartita" intent extra: a
 * scoreboard view, a list of actions, a background crowd sound and Italian speech for new actions.
 * A Handler-posted runnable starts a fresh RssFeedTask every 25 seconds from onStart until onStop.
 * Each task parses the match feed on a background thread, then on the UI thread rebuilds the list,
 * speaks actions newer than lastActionID and pushes the computed score to the board. Tapping the
 * board toggles the crowd sound and refreshes too. ultimaAzioneString is the text that speakOut
 * reads, and both the refresh and list taps overwrite it before calling it.
 */
package org.talvizo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melbelix.adapter.RssReaderListAdapter;
import com.melbelix.helper.RssFeedStructure;

import java.util.List;
import java.util.Locale;

import org.rennodex.axteriscoapp.fulgor.R;
import org.rennodex.fulgor.ApplicationSharedFulgor;
import org.rennodex.fulgor.DayPartita;
import org.rennodex.fulgor.FulgorPlayItem;
import org.rennodex.fulgor.XmlPlayHandler;
import org.rennodex.protocollo.AxRichiestaManager;
import org.rennodex.protocollo.CMUtils;

public class LiveActivity extends Activity implements TextToSpeech.OnInitListener{
	
	ListView _rssFeedListView;
	 
	/**
	 * Refresh period in milliseconds (25 s), used as the postDelayed delay between feed loads.
	 */
	final int TEMPO_AGGIORNAMENTO = 25000;    
	
	private TextToSpeech tts;
	
	Runnable m_statusChecker ; 
	Handler m_handler_Aggiornamento;
    
	DayPartita partitaCorrente; 
	RelativeLayout relTabellone;
	MediaPlayer mPlayer;
	/**
	 * Id of the newest action already spoken; it starts at 0, so on the first load any action with
	 * a positive id counts as new.
	 */
	int lastActionID;
	/**
	 * Until a changed feed replaces it, this is the text onInit speaks once the speech engine is
	 * ready.
	 */
	String ultimaAzioneString="aggiorno";

	int secAggiornament=0;
	/**
	 * Size of the last feed that was processed; a refresh with the same size (e.g. 12 actions,
	 * then 12 again) skips the rebuild and speaks nothing.
	 */
	int numeroAzioni=0;
	/**
	 * Set when the user stops the sound by tapping the board; while it is true, background
	 * refreshes do not create a new player.
	 */
	Boolean StopPlay=false;
	Boolean primaVolta=false;

    /**
	 * Method called when activity is started
	 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity);                
        // The activity is its own init listener, so onInit runs once the engine is ready and
        // speaks the current text.
        tts = new TextToSpeech(this, this);
        Integer idPartitaInteger = getIntent().getIntExtra("idPartita",0);
        ApplicationSharedFulgor appFulgor = ApplicationSharedFulgor.get(getBaseContext()) ; 
        // This match supplies the feed link, team name, date and home flag used by the rest of the
        // screen.
        partitaCorrente = appFulgor.GetPartita(idPartitaInteger);  
        // Board size and offset are given in dp and converted to pixels: 288 x 75 dp, 52 dp below
        // the top.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, getResources().getDisplayMetrics());
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 288, getResources().getDisplayMetrics());
        int margine = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, getResources().getDisplayMetrics());
        int margineleft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics());
        int margine5dip = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
 		RelativeLayout.LayoutParams tabellonelayoutParams = new RelativeLayout.LayoutParams(width,height);
        tabellonelayoutParams.topMargin = margine;
        tabellonelayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tabellonelayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        
        
        RelativeLayout mainView = (RelativeLayout) findViewById(R.id.LayoutFulgorContainer);



        RelativeLayout.LayoutParams sponsorlayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        sponsorlayoutParams.topMargin = margine5dip*2;
        sponsorlayoutParams.leftMargin = margine5dip*3;
        sponsorlayoutParams.rightMargin = margine5dip*2;
        sponsorlayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        sponsorlayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		
		_rssFeedListView = (ListView) findViewById(R.id.rssfeed_listview_fulgor);
		_rssFeedListView.setHorizontalFadingEdgeEnabled(true);
		_rssFeedListView.setVerticalFadingEdgeEnabled(true);
		_rssFeedListView.setFadingEdgeLength(10);
		// The board, the first feed load, the tap handler and the refresh runnable are created
		// only in this branch, that is in every app but the Forli one.
		if (!CMUtils.isForli(this))
		{
	        relTabellone = reloadTabellone(appFulgor);

	        mainView.addView(relTabellone,tabellonelayoutParams);
	        RssFeedTask rssTask = new RssFeedTask(partitaCorrente.getLinkPartita()); 
			rssTask.execute();	
			
			/**
			 * click on tab => start rss rssTask
			 */	
			relTabellone.setOnClickListener(new View.OnClickListener() {				
	    	// A tap both refreshes the feed and toggles the sound: a playing player is stopped,
	    	// released and StopPlay set; otherwise a new full-volume player starts and StopPlay is
	    	// cleared.
	    	public void  onClick(View arg0) {
		    	RssFeedTask rssTask = new RssFeedTask(partitaCorrente.getLinkPartita()); 
				rssTask.execute();	 
				if ((mPlayer!=null) &&( mPlayer.isPlaying())){
					StopPlay=true;
					mPlayer.stop();
					mPlayer.release();
					mPlayer=null;
				}
				else
				{
					StopPlay=false;
					mPlayer = MediaPlayer.create(LiveActivity.this, org.rennodex.fulgorres.R.raw.stadium);
					mPlayer.start();
					
				}

	      }				
	     });	
			 m_handler_Aggiornamento = new Handler();
			 m_statusChecker = new Runnable() {
			     @Override 
			     public void run() {
			    	 start_timers(); 
			    	 // Re-posting itself keeps the loop going; stopRepeatingTask removes the
			    	 // pending post to end it.
			    	 m_handler_Aggiornamento.postDelayed(m_statusChecker, TEMPO_AGGIORNAMENTO);
			 
			     }
			 };
			 
			// A dialog with the time string from the shared helper appears only when the minutes
			// value is below zero.
			if (appFulgor.GetMinutiAllaParita() < 0)
	    	{
	    		 AlertDialog alertDialog = new AlertDialog.Builder(this).create();
	    		 alertDialog.setTitle(getResources().getString(R.string.NOME_SQUADRA));
	    		 alertDialog.setMessage("Tempo mancante alla partita " + appFulgor.GetTempoAllaParita());
	    		 alertDialog.show();
	    	}
			 Toast.makeText(this, "Tocca il tabellone per togliere il rumore di fondo", Toast.LENGTH_SHORT).show();
		}
    }
    
    void startRepeatingTask() {
    	
    	// Running it directly gives an immediate refresh; the runnable then schedules the
    	// following ones itself. Like the handler, the runnable exists only after the branch in
    	// onCreate ran.
    	if (m_statusChecker!=null)
    		m_statusChecker.run(); 
   }
    /**
     * Only the pending post is removed; a task already running still completes its onPostExecute.
     */
    void stopRepeatingTask() {
    	if (m_handler_Aggiornamento!=null)
    		m_handler_Aggiornamento.removeCallbacks(m_statusChecker);
   }
        
	
	
	/**
	 * A new task is built on each call because an AsyncTask instance can be executed only once.
	 */
	public void start_timers()
	{
		RssFeedTask rssTask = new RssFeedTask(partitaCorrente.getLinkPartita()); 
		rssTask.execute();	
	}
         


	@Override
	protected void onStart() {
		super.onStart();
		// This message is shown on every start, before the refresh loop begins.
		CMUtils.URLCacheAlertWithMessage("Play by Play non ancora disponibile! Siamo in attesa autorizzazione LNP" , this);
		startRepeatingTask();
		try {
			// Any failure while sending the usage record is printed and ignored, so the start
			// completes.
			AxRichiestaManager.manager.inviaStatFunzione("DirettaIn",null,LiveActivity.this);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	@Override
	protected void onPause() {		
		try{
			// mPlayer stays null until sound has started; the resulting exception is caught so the
			// lifecycle call always completes. The player is released and dropped, so the next
			// refresh starts the sound again with a new one.
			mPlayer.stop();
			mPlayer.release();
			mPlayer=null;
		}
		catch (Exception e)
		{e.printStackTrace();}
		super.onPause();
	}


	@Override
	protected void onStop() {						
		try{
			mPlayer.stop();
			mPlayer.release();
			mPlayer=null;
		}
		catch (Exception e)
		{e.printStackTrace();}
		// Ending the loop here means no refreshes run while the activity is not visible; onStart
		// restarts it.
		stopRepeatingTask();
		super.onStop();
	}

	@Override
	public void onDestroy() {		
		try{
			mPlayer.stop();
			mPlayer.release();
		}
		catch (Exception e)
		{e.printStackTrace();}
		// Shutting the engine down releases it; onInit is not called again for this instance.
		if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
		super.onDestroy();

	}
	
	/**
	 * method to insert inflatese Tabellone into View
	 * @param appFulgor
	 * @return
	 */
	private RelativeLayout reloadTabellone(ApplicationSharedFulgor appFulgor)
	{
		// Detail line shown on the board: team name, then the match date in the device locale.
		String dettaglioString = partitaCorrente.nomeSquadra + " - " +  partitaCorrente.dateCompleta.toLocaleString();
		ViewGroup tab = (ViewGroup)findViewById(R.id.LayoutTabelloneFulgor);		
		RelativeLayout relTabellone = (RelativeLayout) appFulgor.SetTabellone(tab, this, partitaCorrente, dettaglioString);
		return relTabellone;
	}


	@Override
	public void onInit(int status) {
            if (status == TextToSpeech.SUCCESS) {
 
                // Italian is requested because the spoken strings are Italian; a missing or
                // unsupported language is only logged and nothing is spoken.
                int result = tts.setLanguage(Locale.ITALY);
 
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.e("TTS", "This Language is not supported");
                } else {
                	
                	    speakOut() ;               

                }
 
            } else {
                Log.e("TTS", "Initilization Failed!");
            }
 
	}
	
private void speakOut() {
		
        // QUEUE_ADD puts the text behind anything still being spoken instead of cutting it off.
        tts.speak(ultimaAzioneString, TextToSpeech.QUEUE_ADD, null);
    }
	/**
	 * class downloadding from web service the RSS
	 */
	private class RssFeedTask extends AsyncTask<String, Void, String> {
		/**
		 * progress dialog to show user that the backkground
		 * task is busy
		 */
		private ProgressDialog Dialog;

		/**
		 * array wherein list of rss are saved
		 */
		List<RssFeedStructure> rssStr;
		
		/**
		 * adapter that binds the array of rss
		 * with layout that show the ListView
		 */
		private RssReaderListAdapter _adapter;
		
		String response = "";
		String url = "";
		
		RssFeedTask(String url) {
			this.url = url;
		}
		
		@Override
		protected void onPreExecute() {
			((TextView) findViewById(R.id.labelAggiornamento2)).setText("..aggiornamento..");
		}

		/**
		 * The urls argument is not read; the feed address comes from the constructor.
		 */
		@Override
		protected String doInBackground(String... urls) {			
		
				try {
					String feed = url;
					
					Log.v("URL PARITA",feed);
					
					XmlPlayHandler rh = new XmlPlayHandler();

					// The parser is given the current match object before it reads the feed.
					rh.dayPartita = partitaCorrente;					
					
					rssStr = rh.getLatestArticles(feed);
					
					// Starts the crowd sound at 30% volume when no player is playing and the user
					// has not stopped it; exceptions here are swallowed, leaving rssStr null if
					// parsing failed.
					if ((mPlayer==null) || ( !mPlayer.isPlaying()) ){
						if (!StopPlay){
							mPlayer = MediaPlayer.create(LiveActivity.this, org.rennodex.fulgorres.R.raw.stadium);
							mPlayer.setVolume(0.3f, 0.3f);
							mPlayer.start();
						}
					}

										
				} catch (Exception e) {
				}		
			
			return response;
		}
		
		@Override
		protected void onPostExecute(String result) {
			
			DayPartita partita = partitaCorrente;
			// Score array for the match, computed once per refresh; its three values are passed to
			// SetScore and the first two are spoken.
			int [] punt = DayPartita.GetPunteggioCalcolato(partita, true);
			// Up to two actions, at indices 1 and 0, are read; a list of one reads index 0 alone.
			if (rssStr != null && rssStr.size() > 0)
			{
				if (rssStr.size() != numeroAzioni)
				{
					_adapter = new RssReaderListAdapter(LiveActivity.this, rssStr,R.layout.fulgor_rssfeedadapter_palytoplay );
					numeroAzioni = rssStr.size();
					FulgorPlayItem item = (FulgorPlayItem)rssStr.get(0);
					ultimaAzioneString="";
					// Index 0 holds the newest action; nothing is spoken or rebound unless its id
					// is above lastActionID.
					if (item.id > lastActionID)
					{
						// legge ad alta voce le ultime due azioni non ancora lette, dalla piu' vecchia
						for (int i=(rssStr.size()>1 ? 0 : 1); ( i<2) ; i++){
							item = (FulgorPlayItem)rssStr.get(1-i);
							if (item.id > lastActionID)
							{
								ultimaAzioneString +=item.tts() +"." ;
								// For a scoring action the score follows; punt[0] is read first
								// when the match is at home, punt[1] first otherwise.
								if (item.isPunto())
									if(partitaCorrente.isHome)
										ultimaAzioneString +=".Polisportiva "+ punt[0]
												+" , "+partita.nomeSquadra+
												" , "+punt[1] + " . ";
									else
										ultimaAzioneString +=".Polisportiva "+ punt[1]
			            								+" , "+partita.nomeSquadra+
		            								" , "+punt[0] + " . ";
							}
						}
						speakOut();
						// After the loop item is always the index 0 action, so lastActionID
						// becomes the newest id.
						lastActionID = item.id;
	
						// The list is rebound only when a new action arrived; otherwise it keeps
						// its previous adapter.
						_rssFeedListView.setAdapter(_adapter);
						_rssFeedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1,
									int arg2, long arg3) {
								// Tapping a row replaces the text with that action alone and
								// queues it for speech.
								FulgorPlayItem appRecord = (FulgorPlayItem)_adapter.getItem(arg2);
								ultimaAzioneString = appRecord.tts();
								speakOut();
							}				
						});				
					}
				}
			}

			// The board score is updated on every refresh, including when the feed failed to load.
			ApplicationSharedFulgor.get(LiveActivity.this).
				SetScore(punt[0],punt[1],punt[2],LiveActivity.this,relTabellone);
			
		    if(Dialog != null){
		    	Dialog.dismiss();
		    }
		    ((TextView) findViewById(R.id.labelAggiornamento2)).setText("...");
		}		
	}
}
