/*
 * Shows a player card from intent extras, with name, role, a score row and a photo on one face and
 * a web page on the other. The photo is cached in the app's private Documents directory as the
 * name plus .jpg; if absent, DownloadFile fetches it in the background and onPostExecute reads the
 * same path to show it. Two buttons flip the card, and on Honeycomb or later the page finishing
 * its load also schedules a flip.
 */
package org.talvizo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import com.tekle.oss.android.animation.AnimationFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.EncodingUtils;
import org.rennodex.axteriscoapp.fulgor.R;
import org.rennodex.fulgor.ApplicationSharedFulgor;

public class FigurinaActivity extends Activity {
	ViewAnimator viewAnimator;
	ImageView imageGiocatore;
	String urlImageString,urlWeb,nome;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.fulgor_figurina_activity );
		Intent intent = getIntent();
		
		// Get the Intent that started this activity and extract the string
		urlImageString = intent.getStringExtra("imageURL");
		urlWeb = intent.getStringExtra("pageURL");
		nome = intent.getStringExtra("nome");
		String ruolo = intent.getStringExtra("ruolo");
		// A missing score extra becomes 0.
		int score = intent.getIntExtra("score",0);		
		
		ViewGroup rowView=(ViewGroup)findViewById(R.id.fulgor_figurina_score) ;
		// viewFlipper and viewAnimator are the same view looked up twice; the flipper is used only
		// below Honeycomb.
		final ViewFlipper viewFlipper = (ViewFlipper) findViewById(R.id.fulgor_rel_figurinaFlipper);
		ApplicationSharedFulgor.get(this).SetScoreSquadra(score,this,rowView);		

		TextView txt = (TextView) findViewById(R.id.feed_text);
			txt.setText(nome);
		TextView txt1 = (TextView) findViewById(R.id.feed_updatetime);
			txt1.setText(ruolo);
		imageGiocatore = (ImageView) findViewById(R.id.imageViewGiocatore);
		
        viewAnimator = (ViewAnimator)this
	            .findViewById(R.id.fulgor_rel_figurinaFlipper);
	    
	    View.OnClickListener onclik=new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {     	
			    
		    	 // On Honeycomb or later the animated flip from AnimationFactory is used; older
		    	 // versions just show the next child without the 3D turn.
		    	 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		             AnimationFactory.flipTransition(viewAnimator, AnimationFactory.FlipDirection.LEFT_RIGHT);
		    	 else
		    		 viewFlipper.showNext();
		    	 
		    	 
		    }
		};
		
		Button bRotate=  (Button)findViewById( R.id.brotate);
		bRotate .setOnClickListener(onclik);
		Button bRotate1=  (Button)findViewById( R.id.brotate2);
		bRotate1 .setOnClickListener(onclik);
		
		
		
		DownloadFile downloadFile = new DownloadFile();
	    String urlvet[] = this.urlImageString.split("/");
	    String nomeFile = urlvet[urlvet.length - 1];
	    // The cache file is named from the player name rather than the URL, so onPostExecute can
	    // rebuild the same path from nome alone.
	    final String path = this.getDir("Documents", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + nome +".jpg"	;    
	    File imageFile = new File(path);
	    // A cached photo is decoded on the UI thread; only a missing file starts the download,
	    // given the URL and the target path as its two parameters.
	    if (imageFile.exists()) {
	        Bitmap bitmap;
			try {
				FileInputStream is = new FileInputStream(imageFile);
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
				imageGiocatore.setImageBitmap(bitmap);
			
			} catch (IOException e1) {
				e1.printStackTrace();
			}
				        
	    } else {
	        downloadFile.execute(urlImageString, path);
	    }    
	    
	    
		CaricaPaginaWeb();

		
	}
	
	/**
	 * Writes the URL's content to the given path. Returns "OK" on success and null after any
	 * exception, deleting the partial file.
	 */
	private class DownloadFile extends AsyncTask<String, Integer, String> {

		@Override
	    protected String doInBackground(String... sUrl) {
	    	String out = null;
	    	InputStream input = null;
	    	OutputStream output = null;
	        try {
	            // sUrl[0] is the source URL and sUrl[1] the file to write, matching the order
	            // passed to execute.
	            URL url = new URL(sUrl[0]);
	            String pathfile = sUrl[1];
	            URLConnection connection = url.openConnection();
	            connection.connect();
	            // this will be useful so that you can show a typical 0-100% progress bar
	            int fileLength = connection.getContentLength();

	            // download the file
	            input = new BufferedInputStream(connection.getInputStream());
	            output = new FileOutputStream(pathfile);

	            byte data[] = new byte[1024];
	            // total is a long so total * 100 cannot overflow an int on large files; for 256000
	            // of 512000 bytes the published progress is 50.
	            long total = 0;
	            int count = 0;
	            while ((count = input.read(data)) != -1) {
	                total += count;
	                // publishing the progress....
	                publishProgress((int) (total * 100 / fileLength));
	                output.write(data, 0, count);
	            }
	            output.flush();
	            output.close();
	            input.close();
	            
	            out = "OK";
	        } catch (Exception e) {
	        } finally {
	            // Runs on every path: the streams are closed again, and a null out, meaning an
	            // exception was thrown before success, removes the partly written file so the
	            // cache check never finds it.
	            try { if (output != null) output.close(); } catch (IOException e) { }
	            try { if (input != null) input.close(); } catch (IOException e) { }
	            if (out == null) new File(sUrl[1]).delete();
	        }
	        return out;
	    }
		@Override
	    protected void onPostExecute(String result) {
	        super.onPostExecute(result);
		    // The path is rebuilt from nome instead of reading the result, so after a failed
		    // download the file is absent and the image stays empty.
		    final String path = getDir("Documents", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + nome +".jpg"	;
		    
		    File imageFile = new File(path);
		    if (imageFile.exists()) {
			    Bitmap bitmap;
				try {
					FileInputStream is = new FileInputStream(imageFile);
					bitmap = BitmapFactory.decodeStream(is);
					is.close();
					imageGiocatore.setImageBitmap(bitmap);
				} catch (IOException e) {
					e.printStackTrace();
				}

	        } 
	        
	    }
	}

	private void CaricaPaginaWeb() {
		
		WebView viewer =(WebView) findViewById(R.id.fulgor_web_squadra);
        WebSettings settings = viewer.getSettings();
        // JavaScript, smooth transitions and zoom controls are set only on Honeycomb or later;
        // older versions keep the WebView defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        	settings.setJavaScriptEnabled(true);
        	settings.setEnableSmoothTransition(true);
        	settings.setDisplayZoomControls(true);
        }
        final ViewAnimator anim = this.viewAnimator;
        viewer.setWebViewClient(new WebViewClient() {
        	
        	// When the page finishes loading on Honeycomb or later, the card flips 2500 ms later,
        	// without holding up the UI thread.
        	@Override
        	public void onPageFinished(WebView view, String url) {
        		
        		try {
        			 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        			view.postDelayed(new Runnable() {
        				public void run() {
        					AnimationFactory.flipTransition(anim, AnimationFactory.FlipDirection.LEFT_RIGHT);
        				}
        			}, 2500);
        			 }
        		} catch (Exception e) {
        			e.printStackTrace();
        		}
        	}
		});
       
        // Loads urlWeb with a POST request instead of a GET; the finished load then triggers the
        // delayed flip set up above.
        viewer.postUrl(urlWeb, EncodingUtils.getBytes("", "BASE64"));

	}
}
