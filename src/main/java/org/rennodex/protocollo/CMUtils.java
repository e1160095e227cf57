/*
 * Keeps process-wide session state in mutable static fields, such as language, user, password,
 * company, server URLs, session id and visited-page count. Static helpers work around that state:
 * string centering and emptiness tests, conversions between language codes, numeric ids and
 * one-character codes, toast and dialog messages, connectivity checks and a blocking file
 * download. CMLocalizedString sets choosenLFLanguage, which the language helpers read. isFulgor
 * and isForli share one cached package name, and none of this is synchronized.
 */
package org.rennodex.protocollo;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.rennodex.multiligua.CMLocalizedString;

public class CMUtils {

	public static final String stringEmptyString = "";
	/**
	 * Starts as uppercase "IT", which GetLinguaAS400 does not match, so until it is replaced that
	 * method returns "1".
	 */
	public static String choosenLFLanguage="IT";
	public static int chosenIDLanguage = 0;
	public static String choosenUser = "";
	public static String passwd = "";
	public static int choosenAzienda = 0;
	public static String NomeUtente;
	public static String URLWWW;
	public static String URLBASE;
	public static String URLB2B;
	public static String URLCarrello;
	public static String URLImmagine;
	
	// fa lo statistico; numero pagine visitate
	public static int numeroPagineVisitate = 0;
	public static final String PREFS_NAME = "lfsettings";
	public static String currentSessionId = "";

	public static Boolean viewOtherCatalog = false;

	/**
	 * A string no longer than ampiezzaField comes back unchanged; a longer one is cut to its middle
	 * ampiezzaField characters.
	 */
	public static String CenterString(String aStringa, int ampiezzaField) {
		String centrata=aStringa;
		if(aStringa.length()>ampiezzaField)
		{
			// Example: "abcdefg" with width 3 gives sx = 4/2 = 2 and "cde"; with an odd excess,
			// "abcdef" gives sx = 1 and "bcd", so the extra character is dropped from the right.
			int sx=aStringa.length()-ampiezzaField;
			
			sx=sx/2;
			centrata=aStringa.substring(sx, sx + ampiezzaField);
		}
		return centrata;
	}
	public static Boolean isNullOrEmpty(String s) {
		// Only null and "" count as empty; a blank string such as " " does not.
		if(s==null || stringEmptyString.equals(s)) {
			return true;
		} else {
			return false;
		}
	}
	public static void loadPreference(Context ctx) {
	}
	public static int GetIdApp() {
			return CMEnumerativi.tipoApp_fulgor;
		}
	
	
	
	/**
	 * Filled by the first call to isFulgor or isForli and reused by both, so later contexts are
	 * ignored.
	 */
	static String appName = null;
	public static Boolean isFulgor( Context ctx) {
		if (appName==null) {
			appName = ctx.getApplicationContext().getPackageName();
		}
		return appName.contains("fulgor");
	}
	public static Boolean isForli(Context ctx) {
		if (appName==null) {
			appName = ctx.getApplicationContext().getPackageName();
		}
		return appName.contains("forlifc");
	}
	public static void SaveLoginPref(Context ctx) {
	}
	/**
	 * Matches lowercase codes only, and any other value falls back to "1", the same as "en". The
	 * order differs from GetLinguaFromId: "fr" is "2" here but id 4 there.
	 */
	public static String GetLinguaAS400() {
		if(choosenLFLanguage.equals("it")) {
			return "I";
		}else if(choosenLFLanguage.equals("en")) {
			return "1";
		}else if(choosenLFLanguage.equals("fr")) {
			return "2";
		}else if(choosenLFLanguage.equals("es")) {
			return "3";
		}else if(choosenLFLanguage.equals("de")) {
			return "4";
		} else 
			return "1";
	}
	
	
	
	
	
	/**
	 * Ids outside 0 to 4 fall back to "en"; together with the String overload, known codes
	 * round-trip, e.g. "fr" to 4 and back to "fr".
	 */
	public static String GetLinguaFromId(int id) {
//		0=italiano, 1="en"=inglese, 2=tedesco, 3=spagnolo, 4=francese
		return (id==0) ? "it":(id==1)?"en":(id==2)?"de":(id==3)?"es":(id==4)?"fr":"en"; 
	}
	/**
	 * Unlike the int overload, an unknown code falls back to 0, so "pt" gives 0 and then "it"; a
	 * null argument throws NullPointerException.
	 */
	public static int GetLinguaFromId(String diLinguaString) {
//		0=italiano, 1="en"=inglese, 2=tedesco, 3=spagnolo, 4=francese
		int retVal = 0;
		if (!diLinguaString.equals("it")) {
			if (diLinguaString.equals("en")) retVal = 1;
			else if (diLinguaString.equals("de")) retVal = 2;
			else if (diLinguaString.equals("es")) retVal = 3;
			else if (diLinguaString.equals("fr")) retVal = 4;
		}
		return retVal; 
	}
	public static void URLCacheAlertWithMessageTOAT(String message,Context ctx) {
		
		Toast mess = Toast.makeText(ctx, message, Toast.LENGTH_LONG);
		mess.show();
	}
	
	public static void URLCacheAlertWithMessageErroreReteTOAT( Context ctx) {
		Toast mess=Toast.makeText(ctx, 
				CMLocalizedString.get("Server non raggiungibile, verificare la connessione a Internet",ctx),
				Toast.LENGTH_LONG );
		mess.show();
	}
	/**
	 * If the first toast throws, the same toast is tried once more; a second failure is only
	 * printed.
	 */
	public static void URLCacheAlertWithMessage(String message, Context ctx) {
		
		try {
			Toast mess=Toast.makeText(ctx, message, Toast.LENGTH_LONG );
			mess.show();
		} catch (Exception e2) {
			try {
				Toast mess=Toast.makeText(ctx, message, Toast.LENGTH_LONG );
				mess.show();
				e2.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public static boolean checkInternetConnection(Context theContext) {		
		boolean checkResult = false;
		try {
			// Any exception is logged and reported as no connection, and connecting counts as
			// connected; isOnline runs the same check but lets exceptions propagate.
			ConnectivityManager connMgr = (ConnectivityManager) theContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			if(networkInfo != null)
				checkResult = networkInfo.isConnectedOrConnecting();
		} catch (Exception ex) {
			Log.e("Errore connesione", ex.getMessage());
		}
		return checkResult;
	}
	public static void DownloadFile(String remoteFilePath, String localFilePath) 
			throws MalformedURLException, IOException, FileNotFoundException {
		// The URL is opened twice: the connect() connection only supplies the content length,
		// while openStream() makes a new connection for the data.
		URL urlVero = new URL(remoteFilePath); 
		URLConnection conn = urlVero.openConnection();
		conn.connect();
		// this will be useful so that you can show a typical 0-100% progress bar
		int fileLength = conn.getContentLength();
		// download the file
		try (InputStream input = new BufferedInputStream(urlVero.openStream());
				OutputStream output = new FileOutputStream(localFilePath)) {
			// FileOutputStream truncates an existing local file before any byte is read, and
			// nothing deletes it if reading fails, so an error can leave a partial file;
			// try-with-resources still closes both streams.
			byte data[] = new byte[1024];
			long total = 0;
 
			int count;
			while ((count = input.read(data)) != -1) {
			    total += count;
			    output.write(data, 0, count);
			}
			output.flush();
			output.close();
			input.close();
		}
	}
	public static void URLCacheAlertWithMessageDieciSec(String message, Context ctx) {
		try {
			try {
				// A null or empty message shows nothing; otherwise the dialog can be dismissed
				// with back or a touch outside it, and if it fails to build or show, a toast with
				// the same text appears instead.
				if (!isNullOrEmpty(message)) {
					AlertDialog ad = new AlertDialog.Builder(ctx).create();
					ad.setCancelable(true);
					ad.setCanceledOnTouchOutside(true);
					ad.setMessage(message);
					ad.show();
				}
			} catch (Exception ex) {
				Toast mess = Toast.makeText(ctx, message, Toast.LENGTH_LONG);
				mess.show();
				ex.printStackTrace();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	public static boolean isOnline(Context ctx) {
	    ConnectivityManager cm =
	        (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    return netInfo != null && netInfo.isConnectedOrConnecting();
	}
}
