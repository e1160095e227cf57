/*
 * Shows a web page inside a WebView, loading it by POSTing the current user's session data, taken
 * from CMUtils, to the URL passed in the intent. A progress dialog stays up until the page
 * finishes or fails to load. When the multipage flag is set, links to PDF files open in a new
 * instance of this activity through the Google Docs viewer, and that instance gets the flag off so
 * it does not redirect again. The close button finishes with RESULT_OK.
 */
package org.rennodex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import org.apache.http.util.EncodingUtils;
import org.rennodex.axteriscoapp.fulgor.R;
import org.rennodex.multiligua.CMLocalizedString;
import org.rennodex.protocollo.CMUtils;

public class PaginaWebActivity extends Activity{

	static String NOME_SERVIZIO_KEYCHAIN_BASE5="LFRICAMBI724";
	static String S_HEADER="application/x-www-form-urlencoded";
	/**
	 * Placeholders are filled in order: uid, pwd, lingua, codice, server (an integer) and
	 * sessionId.
	 */
	public static String S_POST="uid=%s&pwd=%s&lingua=%s&codice=%s&server=%d&sessionId=%s&dispositivo=ANDROID";
	static String S_CONTENT_LEN="Content-Length";
	static String S_CONTENTTYPE="Content-Type";
	static String S_POST_STRING="POST";
	Boolean mostraButtonMemo;
	static String urlBase = "http://b2b-portal.example/check_login.asp";	
	ProgressDialog dialog;
	int timeoutsec;
	public Boolean isMultipaginaPDF=true;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.paginaweb);
	    Intent intent;
	    intent = this.getIntent();

	    String url = intent.getStringExtra("url");
	    String titString= intent.getStringExtra("title");
	    String msg = intent.getStringExtra("msg");

		try{
			// The extra defaults to true when the caller does not set it, as MostraDettaglioWeb
			// does not.
			isMultipaginaPDF=intent.getBooleanExtra("aprimultipagine", true);
			}catch(Exception ex){
			ex.printStackTrace();
		}
	    
	    if (!CMUtils.isNullOrEmpty(msg)){
			CMUtils.URLCacheAlertWithMessageDieciSec(msg, this);	    	
	    }
	    
	    
	    // Must run after setContentView, because it looks up the title label, button and WebView
	    // from the layout.
	    CaricaPaginaConURL(url, titString);
		
		WebView webView = (WebView) findViewById(R.id.paginaWeb);
		
		webView.getSettings().setJavaScriptEnabled(true);
		

		Button b = (Button)findViewById(R.id.bCancelWeb);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});

	}
	
	/**
	 * Overwrites the static urlBase shared by every instance, and appends the title to the label's
	 * existing text rather than replacing it.
	 */
	public void  ImpostaURL(String url,String title){
		urlBase = url;
	    TextView label = (TextView) findViewById(R.id.webLabelTitle);
	    label.append(title);		
	}
	
    void ShowActivity() {
		timeoutsec = 10;
		// The dialog is indeterminate and cancelable, with empty title and message.
		dialog = ProgressDialog.show(PaginaWebActivity.this, "",
				"", true, true,null);
	}
	public void CaricaPaginaConURL(String url,String titolo) {
		mostraButtonMemo = false;
		
	    TextView label = (TextView) findViewById(R.id.webLabelTitle);
	    label.setText(titolo);		
		
		ShowActivity();
	    
	    Button b = (Button)findViewById(R.id.bCancelWeb);
	    b.setText(CMLocalizedString.get("Chiudi"));
		
		// Only user and password are URI-encoded. The literal 0 fills codice, and
		// CMUtils.choosenAzienda fills the %d server slot, so it must be an integral value or
		// String.format throws.
		String post =  String.format(S_POST,Uri.encode(CMUtils.choosenUser), Uri.encode(CMUtils.passwd),CMUtils.GetLinguaAS400(), 0, CMUtils.choosenAzienda,CMUtils.currentSessionId);
		WebView webView = (WebView) findViewById(R.id.paginaWeb);

	    final WebSettings webSettings = webView.getSettings();
	    webSettings.setJavaScriptEnabled(true);
	    webSettings.setEnableSmoothTransition(true);
	    webSettings.setDisplayZoomControls(true);

	    webView.setWebChromeClient(new WebChromeClient() {
	        @Override
	        public boolean onConsoleMessage(ConsoleMessage cm) {
	            Log.d("Web console ", cm.message() + " -- linea" + cm.lineNumber()
	                     + " di " + cm.sourceId() );
	            return true;
	        }
	    });

		webView.setWebViewClient(new WebViewClient() {
			
			@Override
			public void onPageFinished(WebView view, String url) {
					// The null check covers an error or finish callback arriving when no dialog is
					// held.
					if(dialog!=null){
						dialog.cancel();
					}
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Boolean toret=false;
				
		        // Returning true stops this WebView from loading the PDF itself; any other URL
		        // returns false and loads in place.
		        if(isMultipaginaPDF && url.contains(".pdf"))
		        {
		        	MostraPaginaNuova("https://docs.google.com/gview?embedded=true&url="+ url);
		            return true;
		        }
		        
		        return toret;
			}
			
		    @Override
		    public void onReceivedError(WebView view, int errorCode,
		            String description, String failingUrl) {
		   	
		   	if(dialog!=null){
					dialog.cancel();
		   	}
		   	
		        // Handle the error
		    	super.onReceivedError(view, errorCode, description, failingUrl);
		    	// The dialog is closed first so the error alert is not hidden behind the spinner.
		    	CMUtils.URLCacheAlertWithMessage(description, PaginaWebActivity.this);
		 
		    }
		    
		    
		    
		});
		// The form body is sent as UTF-8 bytes; the WebView's own defaults supply the request
		// headers.
		webView.postUrl(url, EncodingUtils.getBytes(post, "UTF-8"));
	}
	
	
	  /**
	   * The title is the user's name when set, otherwise a fixed label.
	   */
	  private void MostraPaginaNuova(String url) {
			Intent intent;
			intent = new Intent(this , PaginaWebActivity.class);

			intent.putExtra("url", url);
			if(!CMUtils.isNullOrEmpty(CMUtils.NomeUtente))
				  intent.putExtra("title", CMUtils.NomeUtente);
			else
				  intent.putExtra("title", "B2B");
			intent.putExtra("aprimultipagine", false);
			startActivity(intent);
		}
	
	  /**
	   * Static entry point for other activities; the title falls back to a fixed name when null or
	   * empty.
	   */
	  public static void MostraDettaglioWeb(Activity ctx,String url,String titolo) {
			Intent intent;
			intent = new Intent(ctx , PaginaWebActivity.class);

			intent.putExtra("url", url);
			if(!CMUtils.isNullOrEmpty(titolo))
				  intent.putExtra("title", titolo);
			else
				  intent.putExtra("title", "Talvizo");
			ctx.startActivity(intent);
		}
	
}
