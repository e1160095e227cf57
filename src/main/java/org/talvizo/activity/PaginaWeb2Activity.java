/*
 * Shows a web page in a WebView from the "url" and "title" extras, with a close button and, in the
 * Forli build, animated Facebook and Twitter share buttons. onCreate reads the extras and calls
 * CaricaPaginaConURL, which shows a progress dialog, installs the WebView clients and loads the
 * URL with a POST. The WebViewClient cancels the dialog when the page finishes or fails. While
 * isMultipaginaPDF is true, PDF links open in a new PaginaWeb2Activity through the Google Docs
 * viewer, and that page is started with the flag off so it loads links itself.
 */
package org.talvizo.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import org.apache.http.util.EncodingUtils;
import org.rennodex.axteriscoapp.fulgor.R;
import org.rennodex.protocollo.CMUtils;
import org.rennodex.social.Utils;

public class PaginaWeb2Activity extends Activity {
	
	 static String S_HEADER="application/x-www-form-urlencoded";
	 static String S_CONTENT_LEN="Content-Length";
	 static String S_CONTENTTYPE="Content-Type";
	 static String S_POST_STRING="POST";
	 
	 /**
	  * True by default. shouldOverrideUrlLoading checks it to decide whether PDF links open in a
	  * new page.
	  */
	 public Boolean isMultipaginaPDF=true;
	 /**
	  * Static, so a value set by ImpostaURL is shared by every instance of this activity.
	  */
	 static String urlBase = "";
	 ProgressDialog dialog;
	 Boolean mostraButtonMemo;
	 int timeoutsec; 
	 
	 
	 String url;
	 String titString;
	 
	 	   
	   public void onCreate(Bundle savedInstanceState){
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.pagina_web2_activity);
	        
	        Intent iincoming=getIntent();
	        url=iincoming.getStringExtra("url");
	        titString = iincoming.getStringExtra("title");
	        String msg = iincoming.getStringExtra("msg");
	        try{
	        	// Pages started by MostraPaginaNuova pass false here; callers that omit the extra
	        	// get the default true.
	        	isMultipaginaPDF=iincoming.getBooleanExtra("aprimultipagine", true);
	        }catch(Exception ee){
	        	ee.printStackTrace();
	        }
	        
	        // A "msg" extra that CMUtils.isNullOrEmpty does not reject is shown through CMUtils
	        // before the page is loaded.
	        if (!CMUtils.isNullOrEmpty(msg)){
	        	CMUtils.URLCacheAlertWithMessageDieciSec(msg, this);
	        }
	        
	        CaricaPaginaConURL(url,titString);
	        
	        WebView wv = (WebView)findViewById(R.id.paginaWeb_social);
	        
	        WebSettings websettings = wv.getSettings();
            // Enables JavaScript on every API level; CaricaPaginaConURL sets it only from
            // Honeycomb on.
            websettings.setJavaScriptEnabled(true);
	        
	        
	        Button bIndietro=(Button)findViewById(R.id.bIndietroPaginaweb);
	        // Hidden in the Forli build when the title contains Classifica, which is the title
	        // MainTabActivity uses to open this activity as a tab.
	        if (CMUtils.isForli(this) && titString.contains("Classifica")){
	        	bIndietro.setVisibility(View.GONE);
	        	
	        }
	        bIndietro.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
			        // setResult(RESULT_OK) only reaches a caller that started this activity with
			        // startActivityForResult.
			        PaginaWeb2Activity.this.setResult(RESULT_OK);
					PaginaWeb2Activity.this.finish();
					
				}
			});
	        
	        
	        if (CMUtils.isForli(this)){
	        	try{ 
			        // A failure while loading either animation is swallowed, so the share buttons
			        // are still wired below.
			        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.animator.ani_facebook_ico);
			        findViewById(R.id.bshare_facebook).setAnimation(anim);
			        anim.start();
			        
			        anim = AnimationUtils.loadAnimation(getApplicationContext(), R.animator.twitter_ico_ani);
			        findViewById(R.id.bshare_twitter).setAnimation(anim);
			        anim.start();
	        	}catch(Exception ee){}
		        
		        
		        ImageButton bshare_facebook=(ImageButton)findViewById(R.id.bshare_facebook);
		        bshare_facebook.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						PaginaWeb2Activity.this.bShareFaceBook(v);
					}
				});
		        bshare_facebook.setClickable(true);
		        
		        ImageButton bshare_twitter=(ImageButton)findViewById(R.id.bshare_twitter);
		        bshare_twitter.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						PaginaWeb2Activity.this.bShareTwitter(v);
					}
				});
		        bshare_facebook.setClickable(true);
	        }
	  }

	  /**
	   * Stores the URL in the static urlBase and appends the title to the close button's text. The
	   * view is a Button, which extends TextView, so the cast holds.
	   */
	  public void ImpostaURL(String url,String title){
		   urlBase = url;
		   TextView view=(TextView)findViewById(R.id.bIndietroPaginaweb);
		   view.append(title);
	  }

	
	  /**
	   * Shows an indeterminate, cancelable progress dialog with an empty title and message. The
	   * WebViewClient cancels it when loading finishes or fails.
	   */
	  void ShowActivity(){
		  timeoutsec=10;
			
		  dialog = ProgressDialog.show(this, "", ""
				  , true, true, null); 
	  }
   
	  /**
	   * Relabels the close button, configures the WebView and installs both clients before
	   * postUrl, so the first load already reports to them. The page is then requested by POST
	   * with postData as the body.
	   */
	  public void CaricaPaginaConURL(String url, String titolo){
		   mostraButtonMemo=false;
		   ShowActivity();
		   String postData;
		   ((Button)findViewById(R.id.bIndietroPaginaweb)).setText("Chiudi");
		   
		   postData = "";
		   
		   WebView view = (WebView)findViewById(R.id.paginaWeb_social);
	       WebSettings ws = view.getSettings();
	        try {
	        	// setEnableSmoothTransition and setDisplayZoomControls exist only from API 11,
	        	// hence the version check.
	        	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	            	ws.setJavaScriptEnabled(true);
	                ws.setEnableSmoothTransition(true);
	                ws.setDisplayZoomControls(true);
	            } 
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }
		        
		   view.setWebChromeClient(new WebChromeClient() {
			   @Override 
			   public boolean onConsoleMessage(ConsoleMessage cm) {
				   Log.d("Web console ", cm.message() +" -- linea"+ cm.lineNumber()+" di "+cm.sourceId());
				   // Returning true marks the console message as handled once it has been logged
				   // with its line and source.
				   return true;
			   }
			});
		   view.setWebViewClient(new WebViewClient(){
			   @Override
			   public void onPageFinished(WebView view, String url) {
				   if (dialog!=null)
				   	dialog.cancel();
			   }
	
			   @Override
			   public boolean shouldOverrideUrlLoading(WebView view, String url) {
				   // Returning false lets this WebView load the URL itself, which always happens
				   // when the flag is off.
				   if (!isMultipaginaPDF){
					   return false;
				   }
				   
				   boolean result = false;
				   // PDF links are opened in a new page through the Google Docs viewer
				   if (url.contains(".pdf")){
					   
					   // For example, a link containing .pdf opens a second PaginaWeb2Activity on
					   // the viewer URL with the link appended, and returning true stops this
					   // WebView from loading it. Links without .pdf return false and load here.
					   MostraPaginaNuova("https://docs.google.com/gview?embedded=true&url="+url);
					   result=true;
				   }
				   return result;
			}

		    @Override
		    public void onReceivedError(WebView view, int errorCode,
		            String description, String failingUrl) {
		    	if (dialog!=null)
		    		dialog.cancel();
		    	// Once the dialog is dismissed, the error description is shown to the user through
		    	// CMUtils.
		    	super.onReceivedError(view, errorCode, description, failingUrl);
		        CMUtils.URLCacheAlertWithMessage(description, PaginaWeb2Activity.this);
		    }
		   });
		   view.postUrl(url, EncodingUtils.getBytes(postData, "BASE64"));	  
	  }
   
	  /**
	   * The child page gets CMUtils.NomeUtente as its title, or "B2B" when isNullOrEmpty accepts
	   * it. It also gets aprimultipagine false, so it does not pass PDF links on again.
	   */
	  private void MostraPaginaNuova(String url) {
		Intent ii=new Intent(PaginaWeb2Activity.this,PaginaWeb2Activity.class);
		ii.putExtra("url",url);
		if (!CMUtils.isNullOrEmpty(CMUtils.NomeUtente)){
			ii.putExtra("title", CMUtils.NomeUtente);
		}else{
			ii.putExtra("title", "B2B");
		}
		ii.putExtra("aprimultipagine",false);
		startActivity(ii);
		
	}
	  
   /**
    * Static entry point for opening a page from another activity. A title that
    * CMUtils.isNullOrEmpty accepts falls back to "Example Studio".
    */
   public static void MostraDettaglioWeb(Activity ctx, String url, String titolo){
      
	   	Intent ii= new Intent(ctx,PaginaWeb2Activity.class);
	    ii.putExtra("url",url);
	    if (!CMUtils.isNullOrEmpty(titolo)){
	    	ii.putExtra("title",titolo);
	    }else{
	    	ii.putExtra("title","Example Studio");
	    }
	    ctx.startActivity(ii);
   }
	 
   //** SHARE TWITTER AND FACEBOOK ***/
	   public void bShareTwitter(View vv){
 	   
		   // The two build checks are separate ifs. The tweet text is the page title, a CRLF line
		   // break and a via handle chosen by build; a build that is neither shares nothing.
		   if(CMUtils.isForli(this)){
			   Utils.shareLinkWithTwitterActivity(this,url,titString+"\r\nvia @ExampleClubA");
		   }
		   if(CMUtils.isFulgor(this)){
			   Utils.shareLinkWithTwitterActivity(this,url,titString+"\r\nvia @ExampleClubB");
		   }
	   }
	   
	   public void bShareFaceBook(View vv){
		  // Shares the current page URL together with its title through Utils.
		  Utils.shareLinkWithFacebookActivity(this,url,titString);
	   }
	 
   
	

}
