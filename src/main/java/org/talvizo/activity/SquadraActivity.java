/*
 * Shows a list of team entries read from an XML feed and cached in the app's private "Documents"
 * directory as squadra.xml. On creation it parses that cached file if it exists; otherwise a
 * background task downloads the feed to that path, and its completion callback parses the file.
 * Parsing fills rssStr, which is bound to the list view through an adapter. A tap on a row opens
 * FigurinaActivity with the row's image, link, the two halves of its description and, when the
 * title is numeric, a score.
 */
package org.talvizo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melbelix.adapter.RssReaderListAdapter;
import com.melbelix.helper.RssFeedStructure;
import com.melbelix.helper.XmlHandler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import org.rennodex.axteriscoapp.fulgor.R;
import org.rennodex.protocollo.CMUtils;
import org.json.JSONObject;
import org.xml.sax.InputSource;

public class SquadraActivity extends Activity {

    /**
     * Static, so when onCreate replaces it under CMUtils.isForli, the replacement stays for later
     * instances in the same process.
     */
    static String blogFeedSquadra = "http://www.basketclub.example/rss/rssContenuti.aspx?sh=1&ic=104";
 	
    private RssReaderListAdapter _adapter; 
    
    ListView _rssFeedListView;
    List<RssFeedStructure> rssStr;
    List<JSONObject> jobs;
    String sorti = "";
    String  mode = "";
    				  
    
    
    /** Called when the activity is first created. */
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if (CMUtils.isForli(this)) {
        	// The resource holds "%26" where the query needs a literal "&", so each occurrence is
        	// turned back into "&" before the string is used as a URL.
        	blogFeedSquadra = getResources().getString(R.string.ADD_NEWS_FEED_GIOCATORI).replace("%26", "&");
        }

        setContentView(R.layout.fulgor_squadra_activity);
       
        _rssFeedListView = (ListView) findViewById(R.id.fulgor_rssfeed_listview_squadra);         
        
        String fileNameString = "squadra.xml";
        // onPostExecute builds the same path independently, so the two must stay identical for a
        // finished download to be found.
        String fileNameStringpath = getDir("Documents", MODE_PRIVATE).getAbsolutePath() + File.separator + fileNameString ;
		File f=new File(fileNameStringpath);
  		// Once the file exists it is parsed directly and the feed is never fetched again by this
  		// class.
  		if (f.exists()) {
  			reloadSquadra(fileNameStringpath);
        }
  		else {
			DownloadFileSquadra downloadFile = new DownloadFileSquadra();
	    	  downloadFile.execute(blogFeedSquadra, fileNameStringpath);
  		}		
    }
    
	/**
	 * Parses the cached file into rssStr. On IOException rssStr keeps its previous value, null on
	 * a fresh instance, so no list is bound.
	 */
	private void reloadSquadra(String fileNameStringpath ) {
		
		XmlHandler rh = new XmlHandler();
     	InputStream is = null;
     	try {
     		is = new FileInputStream(fileNameStringpath);
     		rssStr = rh.getLatestArticles(new InputSource(is));
     	} catch (IOException e) {
     		e.printStackTrace();
     	} finally {
     		// Runs in finally so the stream is closed even when parsing throws.
     		try { if (is != null) is.close(); } catch (IOException e) { }
     	}
     	
     	
     	if (rssStr != null) {		
 			
 			// Rows use the squadra-specific layout rather than the adapter's default.
 			_adapter = new RssReaderListAdapter(this, rssStr, R.layout.fulgor_rssfeedadapter_squadra); 								
 		
 			// passo l'adapter creato al listView dove farà vedere la lista delle notizie lette dal server
			_rssFeedListView .setAdapter(_adapter);
			
			_rssFeedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> listview, View selectedView, int index,
						long id) {
					
					Intent newIntent = new Intent(SquadraActivity.this, FigurinaActivity.class);

					RssFeedStructure appRecord = _adapter.getItem(index); 
					
					// la descrizione contiene "nome|ruolo"
					String[] parts = appRecord.getDescription().split("\\|"); 
					newIntent.putExtra("imageURL", appRecord.getImageURLString()); 
					newIntent.putExtra("pageURL", appRecord.getLink()); 
					// A description "X|Y" gives nome "X" and ruolo "Y".
					newIntent.putExtra("nome", parts[0]);
					newIntent.putExtra("ruolo", parts[1]);
					try{	
						// A title "23" yields the int 23. Any other title leaves the "score" extra
						// absent.
						newIntent.putExtra("score", Integer.parseInt(appRecord.getTitle()));
					}
					catch(Exception e){
						// titolo non numerico: nessun punteggio
					}
					startActivity(newIntent);
				}
			});
 		}
	}
	
    
    /**
     * Opens the url in PaginaWeb2Activity. A null or empty titolo falls back to the NOME_SQUADRA
     * string as the title.
     */
    private void MostraDettaglioWeb(String url, String titolo) {
       	Intent intent =  new Intent(this, PaginaWeb2Activity.class);
    	intent.putExtra("url", url);
    	if (!CMUtils.isNullOrEmpty(titolo))
    		intent.putExtra("title", titolo);
    	else 
    		intent.putExtra("title", getResources().getString(R.string.NOME_SQUADRA));
    	startActivity(intent);
	  }
	
 	
 	/**
 	 * Takes the feed URL in position 0 and the destination path in position 1. Returns "OK" on
 	 * success and null on any failure.
 	 */
 	private class DownloadFileSquadra extends AsyncTask<String, Integer, String> {
 	    @Override
 	    protected String doInBackground(String... sUrl) {
 	        InputStream input = null;
 	        OutputStream output = null;
 	        URLConnection connection = null;
 	        String s = null;
 	        try {
 	            URL url = new URL(sUrl[0]);
 	            String pathFile = sUrl[1];

 	            connection = url.openConnection();
 	            connection.connect();
 	            // this will be useful so that you can show a typical 0-100% progress bar
 	            int fileLength = connection.getContentLength();

 	            // download the file
 	            input = new BufferedInputStream(connection.getInputStream());
 	            output = new FileOutputStream(pathFile);

 	            // Copies in 1 KB chunks. Progress is total*100/fileLength, so 512 of 2048 bytes
 	            // gives 25. total is a long, so the product stays in range before the cast.
 	            byte data[] = new byte[1024];
 	            long total = 0;
 	            int count;
 	            while ((count = input.read(data)) != -1) {
 	                total += count;
 	                // publishing the progress....
 	                publishProgress((int) (total * 100 / fileLength));
 	                output.write(data, 0, count);
 	            }
 	            output.flush();
 	            output.close();
 	            input.close();

 	            s = "OK";

 	        } catch (Exception e) {
 	            // Any failure returns null, but the finally block still runs first.
 	            return s;
 	        } finally {
 	            try { if (output != null) output.close(); } catch (IOException e) { }
 	            try { if (input != null) input.close(); } catch (IOException e) { }
 	            // A failed download deletes the partial file, so the existence check in onCreate
 	            // never treats a truncated file as the cache.
 	            if (s == null) new File(sUrl[1]).delete();
 	        }

 	        return s;
 	    }

 	    @Override
 	    protected void onPostExecute(String result) {
 	        super.onPostExecute(result);
 	        String fileNameString = "squadra.xml";
 	        fileNameString = getDir("Documents", MODE_PRIVATE).getAbsolutePath() + File.separator + fileNameString ;
 			File file = new File(fileNameString); 
 	    	// The result string is ignored: whether the file exists decides, and after a failure
 	    	// it has been deleted, so nothing is shown.
 	    	if (file.exists()) {
 	    		reloadSquadra(fileNameString);
 	    	}	    	
 	    }
 	}

}
