/*
 * Shows the sponsor layout as a static screen; this class adds no behaviour of its own.
 */
package org.talvizo.activity;

import android.app.Activity;
import android.os.Bundle;

import org.rennodex.axteriscoapp.fulgor.R;

public class SponsorActivity extends Activity {
	
	   public void onCreate(Bundle savedInstanceState){
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.sponsor_activity);
	        
	        
	        
	  }
	  
	
}
