package org.rennodex.rssfeed.multiligua;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;

import org.rennodex.axteriscoapp.fulgor.R;
import org.rennodex.protocollo.CMUtils;

/**
 * Process-wide table of translations, loaded from the asset Localizable_<language>.txt and kept
 * until a language change.
 */
public class CMLocalizedString {

	private static CMLocalizedString manager = null;
	HashMap<String, String> listaStrighe = new HashMap<String, String>();
	
	private CMLocalizedString(Context ctx) {
	}
	
	public static synchronized CMLocalizedString Man(Context context) {
		return Man(context,false);
	}
	/**
	 * Rebuilds only when a context is given and no table exists or cambiaLingua is true; otherwise
	 * the cached table is returned whatever context is passed.
	 */
	public static synchronized CMLocalizedString Man(Context context, boolean cambiaLingua) {
		try {
			if(context!=null && (manager==null || cambiaLingua)) {
				if(manager!=null) {
					manager.listaStrighe.clear();
				}
				manager = new CMLocalizedString(context);
				SharedPreferences settings = null;
		        if(!CMUtils.isNullOrEmpty(CMUtils.PREFS_NAME))
		        {
					settings = context.getSharedPreferences(CMUtils.PREFS_NAME, Context.MODE_PRIVATE);
		        }else{
					settings = context.getSharedPreferences(CMUtils.PREFS_NAME, Context.MODE_PRIVATE);
		        	
		        }
		        if(context !=null){
					// A saved language wins. Without one, the device language is used, and an
					// unrecognised device language becomes "it".
					CMUtils.choosenLFLanguage = settings.getString(context.getString(R.string.prefLingua),CMUtils.stringEmptyString);
					if(CMUtils.isNullOrEmpty(CMUtils.choosenLFLanguage)){
						// nessuna lingua salvata: usa quella del dispositivo
						int idLingua=CMUtils.GetLinguaFromId(Locale.getDefault().getLanguage());
						CMUtils.choosenLFLanguage = CMUtils.GetLinguaFromId(idLingua);
					}

		        	if (cambiaLingua) {
		        		try {
		        			String languageToLoad = CMUtils.choosenLFLanguage; 
		    			    Locale locale = new Locale(languageToLoad);
		    			    Locale.setDefault(locale);
		    			    Configuration config = new Configuration();
		    			    config.locale = locale;
		    			    context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());						
		    			} catch (Exception e) {
		                    e.printStackTrace();
		                }
		        	}
		            
		            try {
		            	// A missing asset is only logged, leaving an empty table, so every lookup
		            	// returns its key.
		            	String path = "Localizable_" + CMUtils.choosenLFLanguage + ".txt";
						InputStream is = context.getAssets().open(path);
						manager.readfile(new InputStreamReader(is));
						is.close();
		            } catch (IOException e) {
				      e.printStackTrace();
					}
		        }else{
		        	Log.e("ERRORE!", "LINGUA SENZA CONTESTO");
		            
		        }
	 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return manager!=null ? manager : new CMLocalizedString(context);
	}
	/**
	 * Lines look like "key" = "value"; quotes are stripped from both sides and semicolons from the
	 * value. The value runs to the end of the line, "=" included, a line ending in "=" leaves its
	 * key untranslated, and a repeated key keeps the last value.
	 */
	private void readfile(InputStreamReader is) throws IOException {
    
		String line="";
		BufferedReader reader = new BufferedReader(is);
		
        while ((line = reader.readLine()) != null) {
            try {
				if(line.contains("=")) {
					String val1="";
					String val2="";
            		String[] val=line.split("=", 2);
            		val[0]=val[0].trim();
            		val[1]=val[1].trim();
            		val1=val[0].replace("\"", "");
            		val2=val[1].replace("\"", "").replace(";", "");
					listaStrighe.put(val1,val2);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
        reader.close();
        is.close();
        
	}
	
	/**
	 * A missing or empty translation returns the key itself.
	 */
	public String GetLocalizedString(String sCode){
		String s=sCode;
	 	if(listaStrighe.containsKey(sCode)) {
	 		s=listaStrighe.get(sCode);
	 		s=CMUtils.isNullOrEmpty(s)?sCode:s;
	 	}
 		return s;
	}
	public static String get(String mess, Context ctx) {
		return CMLocalizedString.Man(ctx).GetLocalizedString(mess);
	}
	
	/**
	 * With no table loaded yet, keys come back unchanged; the table is loaded at the first call
	 * with a context.
	 */
	public static String get(String mess) {
		return CMLocalizedString.Man(null).GetLocalizedString(mess);
	}
}
