/*
 * Loads a video feed in the background, turns each Atom "entry" into an RssFeedStructure and shows
 * the list once loading ends. Tapping a row hands the entry's link to whatever app handles it
 * through ACTION_VIEW. The feed URL depends on CMUtils.isForli. RssFeedTask shows a progress
 * dialog before the fetch and dismisses it after binding. onDestroy dismisses it as well, so it
 * does not outlive the window. The outcome is not passed through the task's return value: the
 * background thread writes the shared rssStr field, and onPostExecute reads it on the UI thread.
 */
package org.talvizo.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melbelix.adapter.RssReaderListAdapter;
import com.melbelix.helper.RssFeedStructure;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.rennodex.axteriscoapp.fulgor.R;
import org.rennodex.protocollo.CMUtils;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class YouTubeActivity extends Activity {

	RssReaderListAdapter _adapter;
	ListView _rssFeedListView;
	List<RssFeedStructure> rssStr;
	/**
	 * Held in a field so onDestroy can reach the task's dialog.
	 */
	RssFeedTask rssFeedTask;
	
	@Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.you_tube_activity);
             
        _rssFeedListView = (ListView) findViewById(R.id.rssfeed_listview);          
        
        rssFeedTask = new RssFeedTask();    
       
        // Default search feed, replaced by a user-uploads feed when CMUtils.isForli is true.
        String urls = "http://gdata.youtube.com/feeds/api/videos?q=fulgorlibertas&orderby=updated";
        if (CMUtils.isForli(this)) {
        	urls = "https://gdata.youtube.com/feeds/api/users/OfficialForliFC/uploads";  
        }
        // execute() runs onPreExecute synchronously, so Dialog is set before onCreate returns and
        // is never null in onDestroy.
        rssFeedTask.execute( urls );
      
    }

    @Override
    protected void onDestroy() {
        // A load still running must not leave its dialog on a window that is going away.
        rssFeedTask.Dialog.dismiss();
        super.onDestroy();
    }
    
    /**
     * The String result carries nothing: the shown code never reassigns response, so it is always
     * "". The parsed list is delivered through rssStr.
     */
    private class RssFeedTask extends AsyncTask<String, Void, String> {
 
        private ProgressDialog Dialog;
        URL url;
        String response = "";
 
        @Override
        protected String doInBackground(String... urls) {
        	try {
	                  String featuredFeed = urls[0];
	
	                  url = new URL(featuredFeed);
	                  URLConnection connection;
	                  connection = url.openConnection();
	              
	                  // The cast works because both candidate URLs use http or https, for which
	                  // openConnection returns an HttpURLConnection.
	                  HttpURLConnection httpConnection = (HttpURLConnection) connection;
	                  // Reading the response code opens the connection, so no explicit connect()
	                  // is needed.
	                  int responseCode = httpConnection.getResponseCode();
	                  
	                  // The list is created before the status check, so a non-200 reply leaves an
	                  // empty list and the view shows no rows rather than keeping stale data.
	                  rssStr = new ArrayList<RssFeedStructure>();
	                  if (responseCode == HttpURLConnection.HTTP_OK) {  
	                      InputStream in = httpConnection.getInputStream();
	                      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	                      
	                      DocumentBuilder documentBuilder = dbf.newDocumentBuilder();
	                      Document document = documentBuilder.parse(in);
	                      Element docEle = document.getDocumentElement();
	                      
	                      
	                      // Returns a NodeList of all the Notes with name "Entry" within the document                      
	                      NodeList nl = docEle.getElementsByTagName("entry");
	                      if (nl != null && nl.getLength() > 0) {
	                          
	                          for (int i = 0; i < nl.getLength(); i++) {
		                          // Each entry has its own try, so a malformed entry is dropped
		                          // while the rest are kept. For example, an entry with no
		                          // "updated" element makes upd null, and the resulting
		                          // NullPointerException skips only that entry.
		                          try {                           
	                            
	                                 // this is our one "entry"
	                                 Node entry =  nl.item(i);
	                            
	                                 // now we have the "title" node
	                                 Node title = ((Element) entry).getElementsByTagName("title").item(0);
	                                 // .. and the "link" node
	                                 Node link = ((Element) entry).getElementsByTagName("link").item(0);
	                                 Node upd = ((Element) entry).getElementsByTagName("updated").item(0);
	                                
	                                 // now, the text value within the node e.g. Tagname
	                                 // wobei die Value des Child Node = FirstChild zählt als TextNode....
	                                 String titleStr = title.getFirstChild().getNodeValue();
	                                 // The link comes from the href attribute of the first "link"
	                                 // element, not from its text.
	                                 String linkStr = ((Element) link).getAttribute("href");
	                                 // The date is kept as the raw text of "updated", with no
	                                 // parsing.
	                                 String date = upd.getFirstChild().getNodeValue();                           
	                                 Log.v("YOUTUBE", linkStr);  
	                                 // and store it in rssStr
	                                 RssFeedStructure rssFeedStructure = new  RssFeedStructure();
	                                 rssFeedStructure.setTitle(titleStr);
	                                 rssFeedStructure.setLink(linkStr);
	                                 rssFeedStructure.setPubDate(date);
	                                 rssStr.add(rssFeedStructure);
	                            } catch (DOMException | NullPointerException e) {
	                                 e.printStackTrace(); //ignored
	                            }
                          }                                       
                  
                     }
                  }            
             } catch (MalformedURLException e) {
                  // If the URL or connection fails before the list is created, rssStr stays as it
                  // was, null on the first run. A failure later leaves the entries parsed so far.
                  e.printStackTrace();
             } catch (IOException e) {
                  e.printStackTrace();
             } catch (ParserConfigurationException e) {
                  e.printStackTrace();
             } catch (SAXException e) {
                  e.printStackTrace();
             }
             return response;
        }
        
        @Override  
        protected void onPreExecute() {
             // Created on the UI thread, before the background work starts.
             Dialog = new ProgressDialog(YouTubeActivity.this);
             Dialog.setMessage("Caricamento...");
             Dialog.show();
        }
        
        @Override
        protected void onPostExecute(String result) {
             
            // Null only when the fetch failed before the list was created. An empty list still
            // gets an adapter.
            if (rssStr != null) {
                 // Uses the adapter's default row layout, unlike SquadraActivity.
                 _adapter = new RssReaderListAdapter(YouTubeActivity.this, rssStr); 
                 // passo l'adapter creato al listView dove farà vedere la lista delle notizie lette dal server
                 _rssFeedListView .setAdapter(_adapter);
                 //Quando clicco su qualche notizia cosa deve fare ?
                 _rssFeedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                       @Override
                       public void onItemClick(AdapterView<?> listview, View selectedView, int index,
                                long id) {
                            // Prendo l'elemento selezionato dall'adapter
                            RssFeedStructure appRecord = _adapter.getItem(index);
           
                            Intent i = new Intent(Intent.ACTION_VIEW ,Uri.parse(appRecord.getLink()));
           						startActivity(i);
                       }
                  });
             }
            // Dismissed whether or not a list was bound, so a failed load still removes the
            // dialog.
            Dialog.dismiss();
        }        
    }

}
