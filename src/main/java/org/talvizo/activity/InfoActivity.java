/*
 * Sets info_activity as the whole screen, with no logic beyond onCreate.
 */
package org.talvizo.activity;

import android.app.Activity;
import android.os.Bundle;

import org.rennodex.axteriscoapp.fulgor.R;

/**
 * Shows only the static info layout and reads no extras.
 */
public class InfoActivity extends Activity {
	
	   public void onCreate(Bundle savedInstanceState){
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.info_activity);
	  }
	  
	
}
