/*
 * Shows the More screen. Each button starts another screen or an outside app, and one button plays
 * a looping sound only while it is held. Info, Video, Sponsor and Live open activities of this
 * app: Sponsor reuses PaginaWeb2Activity with a URL from resources, and Live looks up the last
 * match in ApplicationSharedFulgor. Map hands a directions URL to the app that handles
 * ACTION_VIEW. The MediaPlayer is the screen's only state; it is created on touch and released
 * when the touch ends.
 */
package org.talvizo.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import org.rennodex.axteriscoapp.fulgor.R;
import org.rennodex.fulgor.ApplicationSharedFulgor;
import org.rennodex.fulgor.DayPartita;

public class MoreActivity extends Activity {
	
	  /**
	   * Null while bUltra is not being touched. It is set on the first DOWN or MOVE event and
	   * cleared again on release.
	   */
	  MediaPlayer mPlayer;
	
	  public void onCreate(Bundle savedInstanceState){
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.more);
	        
	        Button bInfo=(Button) findViewById(R.id.BInfoMore);
	        bInfo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i=new Intent(MoreActivity.this, InfoActivity.class);
					MoreActivity.this.startActivity(i);
					
				}
			});
	        
	        Button bViedeo=(Button) findViewById(R.id.BVideoMore);
	        bViedeo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(MoreActivity.this, YouTubeActivity.class);
				MoreActivity.this.startActivity(i);
				
			}
	        });
	        
	        
	        Button bsponsor=(Button) findViewById(R.id.bSponsorMore);
	        bsponsor.setOnClickListener(new View.OnClickListener() {	
	        	@Override
				public void onClick(View v) {
					Intent intent = new Intent(MoreActivity.this, PaginaWeb2Activity.class);
                    // PaginaWeb2Activity reads the "url" and "title" extras. With the title
                    // "Sponsor" it keeps its close button, which it hides only for a Classifica
                    // title.
                    intent.putExtra("url",getResources().getString(R.string.ADD_SPONSOR));
                    intent.putExtra("title", "Sponsor");
                    MoreActivity.this.startActivity(intent);
					
				}
			});
	       
	        Button blive=(Button) findViewById(R.id.bLiveMore);
	        blive.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The live page opens on the last match, passed on as an int id; with none
					// played yet it is not opened.
					DayPartita dayPartitaCorrente = ApplicationSharedFulgor.get(MoreActivity.this).GetUltimaPartita();
					if (dayPartitaCorrente == null) return;
            		Intent i = new Intent(MoreActivity.this, LiveActivity.class);
            		i.putExtra("idPartita", dayPartitaCorrente.idPartita().intValue());
            		MoreActivity.this.startActivity(i);
					
				}
			});
		    
	        Button bMapp=(Button) findViewById(R.id.bMappMore);
	        bMapp.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					// The destination daddr is the coordinates string followed by the place name
					// in parentheses, which serves as the destination's label.
					Intent i = new Intent(android.content.Intent.ACTION_VIEW, 
					Uri.parse("http://maps.google.com/maps?f=d&daddr="+getResources().getString(R.string.COORD_MAIN_POI)+"("+getResources().getString(R.string.NOME_MAIN_POI)+")") );  
					MoreActivity.this.startActivity(i);
					
				}
			});
	        
	        Button bUltra=(Button) findViewById(R.id.bUltraMore);
	        bUltra.setOnTouchListener(new View.OnTouchListener() {
				
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
	        		// For example, DOWN creates the player and starts it, each MOVE finds it
	        		// already playing and does nothing, and UP, or any other action such as
	        		// CANCEL, goes to the else branch and stops it.
	        		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
		            	if (mPlayer==null){
		            		mPlayer = MediaPlayer.create(MoreActivity.this, org.rennodex.fulgorres.R.raw.fulgor);
		             	}
		            	if (!mPlayer.isPlaying())
		            	{
			            	mPlayer.setLooping(true);
			            	mPlayer.start();
		            	}
		                   
		        	} else {  
		            	if (mPlayer!=null && mPlayer.isPlaying()){
		            		mPlayer.stop();
		            	}
		            	// The player is released and set to null on every release, so each new
		            	// press builds a fresh MediaPlayer.
		            	if (mPlayer!=null) mPlayer.release();
		            	mPlayer = null;
		        	}
	            // Returning false leaves the event unconsumed, so the button still gets its normal
	            // touch handling, such as its pressed state.
	            return false;
				}
			});
	        
	       
	  }
	  
	
}
