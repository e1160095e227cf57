/*
 * Builds the app's tabbed main screen and sets up push messaging before the tabs are added.
 * onCreate first runs initGCM, which registers the device with GCM or retries the app-server
 * registration on a background AsyncTask, and registers mHandleMessageReceiver to show pushed
 * messages in a dialog. It then calls ApplicationSharedFulgor for the Fulgor build, adds five or
 * six tabs depending on CMUtils.isForli, shows any "alert" extra from the launching intent and
 * colors the tab bar. onDestroy undoes what initGCM set up: it cancels a pending registration
 * task, unregisters the receiver and calls GCMRegistrar.onDestroy.
 */
package org.talvizo.activity;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.TabHost;

import com.google.android.gcm.GCMRegistrar;
import com.melbelix.activityfulgor.RssFeedReaderActivity;

import org.rennodex.axteriscoapp.fulgor.CommonUtilities;
import org.rennodex.axteriscoapp.fulgor.R;
import org.rennodex.axteriscoapp.fulgor.ServerUtilities;
import org.rennodex.fulgor.ApplicationSharedFulgor;
import org.rennodex.protocollo.CMUtils;

public class MainTabActivity extends TabActivity {

	/**
	 * Looks up the application's label through its string resource id labelRes and returns the
	 * resolved text.
	 */
	public static String getApplicationName(Context context) {
	     int stringId = context.getApplicationInfo().labelRes;
	     return context.getString(stringId);
	}
	
	  /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // GCM setup comes first, so the push receiver is registered before the first addTab below.
        initGCM();
      
        // Only the Fulgor build touches ApplicationSharedFulgor here; MoreActivity later reads the
        // last match from it through the same ApplicationSharedFulgor.get call.
        CaricaCacheFulgor(getBaseContext());
        
        
        /*Carico i Tabs*/
        final TabHost tabHost = getTabHost(); 
        Intent intent;  // Reusable Intent for each tab
        getApplicationName(this);
        // Create an Intent to launch an Activity for the tab (to be reused)
  
        //Home
        intent = new Intent( this,FulgorHomeActivity.class);
        // Tags such as "Factory" and "Intent" identify tabs inside the TabHost; only the indicator
        // text ("Home", "News") is shown to the user.
        tabHost.addTab(tabHost.newTabSpec("Factory")
                            .setContent(intent)
                            .setIndicator("Home", getResources().getDrawable(R.drawable.home_f)));
        
        //News
        intent = new Intent(this,RssFeedReaderActivity.class);
        tabHost.addTab(tabHost.newTabSpec("Intent")
                        .setContent(intent)
                        .setIndicator("News", getResources().getDrawable(R.drawable.news_f)));
        // These extras describe the feeds for RssFeedReaderActivity: numFeed says how many
        // urlN/titN pairs follow. Any %26 in the string resources is turned back into & before the
        // URL is passed on.
        intent.putExtra("layoutid", R.layout.rssfeedreadera_news_activity);
        intent.putExtra("numFeed", 2);
        intent.putExtra("url1", getResources().getString(R.string.ADD_NEWS_FEED_1).replace("%26", "&"));
        intent.putExtra("url2", getResources().getString(R.string.ADD_NEWS_FEED_2).replace("%26", "&"));
        intent.putExtra("tit1", getResources().getString(R.string.ADD_NEWS_FEED_1_NOME));
        intent.putExtra("tit2", getResources().getString(R.string.ADD_NEWS_FEED_2_NOME));
        // The Forli build adds a third feed and overwrites numFeed, because putExtra with the same
        // key replaces the earlier value, so the reader gets 3 pairs instead of 2.
        if (CMUtils.isForli(this)){
        	intent.putExtra("url3", getResources().getString(R.string.ADD_NEWS_FEED_3).replace("%26", "&"));
            intent.putExtra("tit3",  getResources().getString(R.string.ADD_NEWS_FEED_3_NOME));
            intent.putExtra("numFeed", 3);
        }
        
        
        //Squadra
        intent = new Intent(this,SquadraActivity.class);
        tabHost.addTab(tabHost.newTabSpec("Squadra")
                .setContent(intent)
                .setIndicator("Squadra", getResources().getDrawable(R.drawable.fulgor_squadre)));
        // SquadraActivity receives the same feed extras as the News tab, with its own layout id,
        // so both blocks have to change together when the feeds change.
        intent.putExtra("layoutid", R.layout.fulgor_squadra_activity);
        intent.putExtra("numFeed", 2);
        intent.putExtra("url1", getResources().getString(R.string.ADD_NEWS_FEED_1).replace("%26", "&"));
        intent.putExtra("url2", getResources().getString(R.string.ADD_NEWS_FEED_2).replace("%26", "&"));
        intent.putExtra("tit1", getResources().getString(R.string.ADD_NEWS_FEED_1_NOME));
        intent.putExtra("tit2", getResources().getString(R.string.ADD_NEWS_FEED_2_NOME));
        if (CMUtils.isForli(this)){
        	intent.putExtra("url3", getResources().getString(R.string.ADD_NEWS_FEED_3).replace("%26", "&"));
            intent.putExtra("tit3",  getResources().getString(R.string.ADD_NEWS_FEED_3_NOME));
            intent.putExtra("numFeed", 3);
        }
        
        //Calendario
        intent = new Intent(this,CalendarioActivity.class);
        tabHost.addTab(tabHost.newTabSpec("Calendario")
                .setContent(intent)
                .setIndicator("Calendario", getResources().getDrawable(R.drawable.calendario)));
        
        //Classifica
        if (CMUtils.isForli(this)){
        	// Only the Forli build gets the Classifica tab, so the bar holds six tabs there and
        	// five otherwise. Its title "Classifica" is what PaginaWeb2Activity checks to hide its
        	// close button.
        	intent = new Intent(this,PaginaWeb2Activity.class);
            intent.putExtra("url", getString(R.string.ADD_CLASSIFICA));
            intent.putExtra("title", "Classifica");
            tabHost.addTab(tabHost.newTabSpec("Classifica")
                    .setContent(intent)
                    .setIndicator("Classifica", getResources().getDrawable(R.drawable.classifica)));
        }
        
        //Altro
        intent = new Intent(this,MoreActivity.class);
        tabHost.addTab(tabHost.newTabSpec("Altro")
                .setContent(intent)
                .setIndicator("Altro", getResources().getDrawable(R.drawable.more_f)));
        
        
        //Alert messaggio Push
        String alertPush = getIntent().getStringExtra("alert");
       
        // The dialog appears only for an "alert" extra of two or more characters; a missing, empty
        // or one-character extra is ignored.
        if (alertPush!=null && alertPush.length()>1){
	        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
	        alertDialog.setTitle("Messaggio");
	        alertDialog.setMessage(alertPush);
	        alertDialog.show();
        }
        
        // Colors are applied once, after every tab has been added, so the tab that is current at
        // this point gets the opaque background.
        setTabColor(tabHost);
    }
    
    /*Push NOTIFICATION*/
    AsyncTask<Void, Void, Void> mRegisterTask;
    
    /**
     * Copies the GCM sender id from resources into CommonUtilities.SENDER_ID, which register uses
     * below, then checks device and manifest support. With no registration id yet, it asks GCM to
     * register. With an id that the app server has not recorded, it retries the server
     * registration on an AsyncTask kept in mRegisterTask, so onDestroy can cancel it.
     */
    private void initGCM(){
	    
	    CommonUtilities.SENDER_ID = getResources().getString(R.string.SERVER_ID_GCM);
	    
	    
    	GCMRegistrar.checkDevice(this);
	    GCMRegistrar.checkManifest(this);
	    // The receiver only gets broadcasts carrying this action. onReceive compares against the
	    // same string to decide whether an ordinary message is shown.
	    registerReceiver(mHandleMessageReceiver, new IntentFilter("com.google.android.gcm.demo.app.DISPLAY_MESSAGE"));
	    final String regId = GCMRegistrar.getRegistrationId(this);
	    if (regId.equals("")) {
	      // Automatically registers application on startup.
	      GCMRegistrar.register(getApplicationContext(), CommonUtilities.SENDER_ID);
	    } else {
	      // Device is already registered on GCM, check server.
	      if (GCMRegistrar.isRegisteredOnServer(this)) {
	        // Skips registration.
	      } else {
	        // Try to register again, but not on the UI thread.
	        // It's also necessary to cancel the thread onDestroy(),
	        // hence the use of AsyncTask instead of a raw thread.
	        final Context context = this;
	        mRegisterTask = new AsyncTask<Void, Void, Void>() {

	          @Override
	          protected Void doInBackground(Void... params) {
	            boolean registered =
	                ServerUtilities.register(context, regId);
	            // If registration with the app server failed, unregister
	            // the device from GCM so that it registers again when
	            // the app is restarted.
	           
		            if (!registered) {
		              GCMRegistrar.unregister(context);
		            } 
	            return null;
	          }

	          @Override
	          protected void onPostExecute(Void result) {
	            // Clearing the field marks the task as finished, so onDestroy only cancels a task
	            // that has not completed.
	            mRegisterTask = null;
	          }

	        };
	        mRegisterTask.execute(null, null, null);
	      }
	    }
    }
    
    /*Carica la cache*/
    private void CaricaCacheFulgor(Context ctx){
    	if (CMUtils.isFulgor(ctx)){
    		ApplicationSharedFulgor.get(ctx);
    	}
    	
    }
  
  /**
   * Shows pushed text in a dialog titled with the NOME_SQUADRA string and built on this activity's
   * window. It is registered in initGCM and unregistered in onDestroy.
   */
  private final BroadcastReceiver mHandleMessageReceiver =
          new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
    	
          // The text comes from the "message" extra. "ACCOUNT_MSSING" is replaced by an Italian
          // notice and shown whatever the action is. Any other text is shown only when the
          // intent's action is the display action registered in initGCM; otherwise messToShow
          // stays null and no dialog appears.
          String newMessage = intent.getExtras().getString("message");
          Log.v("alarm",newMessage);
          
          String messToShow= null;

          if ("ACCOUNT_MSSING".equals(newMessage)){
        	  newMessage="Devi attivare il tuo account google, se vuoi ricevere le notifiche";
        	  messToShow=newMessage;
          }else if ("com.google.android.gcm.demo.app.DISPLAY_MESSAGE".equals(intent.getAction())){
        	  messToShow=newMessage;
          }

          if (messToShow != null ){
	          AlertDialog alertDialog = new AlertDialog.Builder(MainTabActivity.this).create();
	          alertDialog.setTitle(getResources().getString(R.string.NOME_SQUADRA));
	          alertDialog.setMessage(messToShow);
	          alertDialog.show();
              
          }
      }
  };
  
  @Override
  protected void onDestroy() {
	  // Any exception from these steps is caught and printed, so teardown does not crash, for
	  // example when unregisterReceiver throws IllegalArgumentException for a receiver that is not
	  // registered. The steps after the failing one are skipped.
	  try{
	    if (mRegisterTask != null) {
	      // cancel(true) may interrupt doInBackground in the middle of the server registration.
	      mRegisterTask.cancel(true);
	    }
      super.onDestroy();
      unregisterReceiver(mHandleMessageReceiver);
      GCMRegistrar.onDestroy(getApplicationContext());
	  }catch (Exception ee){
		  ee.printStackTrace();
	  }
  }

  
  /**
   * Paints every tab indicator a translucent black (alpha CC), then repaints the current tab
   * opaque black. The order matters because the loop also covers the current tab.
   */
  public static void setTabColor(TabHost tabhost) {
      for(int i=0;i<tabhost.getTabWidget().getChildCount();i++)
      {
          tabhost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#CC000000")); //unselected
      }
      tabhost.getTabWidget().getChildAt(tabhost.getCurrentTab()).setBackgroundColor(Color.parseColor("#FF000000")); // selected 
  }
}
