/*
 * Hosts two tabs, each opening the same reader activity with the same icon. It also has helpers:
 * one POSTs to a JSON web service and returns the parsed object, one opens a web page activity
 * with a url and title. An AsyncTask parses a fixed RSS feed, may sort it according to sorti, and
 * binds it to a list whose rows open the item's link through the web page helper.
 */
package org.talvizo.activity;

import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost;

import com.melbelix.activityfulgor.RssFeedReaderActivity;
import com.melbelix.adapter.RssReaderListAdapter;
import com.melbelix.helper.ReverseOrder;
import com.melbelix.helper.RssFeedStructure;
import com.melbelix.helper.SortingOrder;
import com.melbelix.helper.XmlHandler;

import org.json.JSONException;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.rennodex.axteriscoapp.fulgor.R;
import org.rennodex.protocollo.CMUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends TabActivity  {
	
	ListView _rssFeedListView;
	 /**
     * array wherein list of rss are saved
     */
    List<RssFeedStructure> rssStr;
    List<JSONObject> jobs;

    /**
     * adapter that binds the array of rss
     * with layout that show the ListView
     */
    private RssReaderListAdapter _adapter;

    /**
     * Sort state read case-insensitively after each load: "sort" sorts with SortingOrder(0) and
     * becomes "reverse", "reverse" sorts with ReverseOrder and becomes "normal", and anything else
     * leaves the order unchanged and becomes "".
     */
    String sorti="";

    
    String mode="";
    
	Button  sort_Btn;  
	/**
	 * Method called when activity is started
	 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_tab_lay);

        TabHost tabHost = getTabHost();
        
        // Each tab gets its own Intent, so the two tabs host separate reader instances.
        TabHost.TabSpec tab1spec = tabHost.newTabSpec("Tab 1");        
        tab1spec.setIndicator("Tab 1",getResources().getDrawable(R.drawable.bgtooltop));
        Intent tab1Intent = new Intent(this, RssFeedReaderActivity.class);
        tab1spec.setContent(tab1Intent);
        
        TabHost.TabSpec tab2spec = tabHost.newTabSpec("Tab 2");
        tab2spec.setIndicator("Tab 2",getResources().getDrawable(R.drawable.bgtooltop));
        Intent tab2Intent = new Intent(this, RssFeedReaderActivity.class);
        tab2spec.setContent(tab2Intent);
        
        tabHost.addTab(tab1spec); 
        tabHost.addTab(tab2spec);    

        
    }
      
    
	

	/**
	 * Sends a POST with a JSON content type and no body, reads the reply line by line and parses
	 * it; any exception, including a missing "sponsor" array, returns null, and the stream is
	 * closed in finally either way.
	 */
	public JSONObject getJSONFromUrl(String url) {
	    DefaultHttpClient httpclient = new DefaultHttpClient(new BasicHttpParams());
        HttpPost httppost = new HttpPost("http://someJSONUrl/jsonWebService");
        httppost.setHeader("Content-type", "application/json"); 
        InputStream inputStream = null;
        String result = null;
        JSONObject jObject = null;
        try {
        		
                HttpResponse response = httpclient.execute(httppost); 
                HttpEntity entity = response.getEntity();
                inputStream = entity.getContent();
                // json is UTF-8 by default
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();

                String line = null;
                while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                }
                result = sb.toString();

                jObject = new JSONObject(result);      
                // extract data from the JSON file
                JSONArray jArray = jObject.getJSONArray("sponsor");
                // Each element of the "sponsor" array is read; a failure on one element is ignored
                // and the loop continues.
                for(int i=0;i<jArray.length();i++){
                 try {
					JSONObject oneObject = jArray.getJSONObject(i);
				} catch (JSONException e) {
				}                 
                }

        } catch(Exception e) {
                return null;
        } finally {
                try{if(inputStream != null)inputStream.close();}catch(Exception squish){}
        }
        return jObject;
	}

    
	
	/**
	 * mostra in una pagina web la comunicazione che e' stata scelta
	 * @param url
	 * @param titolo
	 */
	private void MostraDettaglioWeb(String url,String titolo)
	{
		Intent intent = new Intent(this,PaginaWeb2Activity.class);
		intent.putExtra("url", url);
		// Falls back to the title "Portale" when the given title is null or empty.
		if(!CMUtils.isNullOrEmpty(titolo))
			intent.putExtra("title", titolo);
		else
			intent.putExtra("title", "Portale");
			
		startActivity(intent);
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


		
		String response = "";
		@Override
		protected void onPreExecute() {
            // The dialog stays up for the whole load and is dismissed at the end of onPostExecute.
            Dialog = new ProgressDialog(MainActivity.this);
            Dialog.setMessage("Rss Loading...");
            Dialog.show();
		}
		
		@Override
		protected String doInBackground(String... urls) {		
				try {
					// The feed address is fixed; the urls argument is not read.
					String feed = "http://rss-host.example/rss/rsseventi.aspx?sh=1&ic=0&ia=4";					
					

					XmlHandler rh = new XmlHandler();
					
					rssStr = rh.getLatestArticles(feed);					
					
				} catch (Exception e) {
				}	
			
			return response;
		}
		
		@Override
		protected void onPostExecute(String result) {

			if (sorti.equalsIgnoreCase("sort")){
				sorti="reverse";
				Collections.sort(rssStr, new SortingOrder(0));
			}
			else
				if (sorti.equalsIgnoreCase("reverse")){
					sorti="normal";
					Collections.sort(rssStr, new ReverseOrder());
				}
				else
					sorti="";
	
			if (rssStr != null)
			{
				// The row layout depends on the app variant: a big-image layout, or the adapter's
				// default.
				if ( CMUtils.isForli(MainActivity.this) )
					_adapter = new RssReaderListAdapter(MainActivity.this, rssStr,R.layout.rssfeedadapter_layout_image_big);								
				else
					_adapter = new RssReaderListAdapter(MainActivity.this, rssStr );
				_rssFeedListView.setAdapter(_adapter);
				_rssFeedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						// The tapped row's link and title open in the web page activity.
						RssFeedStructure appRecord = _adapter.getItem(arg2);
						
						MostraDettaglioWeb(appRecord.getLink(),appRecord.getTitle());
					}				
				});				
			}
			

		    Dialog.dismiss();
		}		
	}
	

	
}
