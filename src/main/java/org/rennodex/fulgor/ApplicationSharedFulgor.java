/*
 * Holds one shared object that loads the team's match calendar and an app configuration from files
 * in a private "Documents" directory, then answers date queries and fills a scoreboard view from
 * them. ReloadConfig reads a JSON file into a static sponsor array and may show a one-time message
 * or open a web page. ReloadCalendario parses calendario.xml, using the private copy first and the
 * bundled asset as fallback, into arrayPartite. The match queries (next, last, live, minutes,
 * countdown) only scan arrayPartite, so ReloadCalendario must run before them. SetTabellone
 * combines their results and draws score digits through SetScore, which cuts a ten-digit sprite
 * bitmap into per-digit images.
 */
package org.rennodex.fulgor;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melbelix.helper.RssFeedStructure;
import com.melbelix.helper.XmlHandler;

import it.raldenia.util.ImageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import org.apache.commons.io.IOUtils;
import org.rennodex.axteriscoapp.fulgor.R;
import org.rennodex.protocollo.CMUtils;
import org.talvizo.activity.PaginaWeb2Activity;
import org.xml.sax.InputSource;

public class ApplicationSharedFulgor  {

  /**
   * Sponsor strings from the config's "sponsor" array, rebuilt by each ReloadConfig call; null
   * until ReloadConfig reads an existing config file that far.
   */
  private static String[] vettoreSponsor;
  private static ApplicationSharedFulgor instance;
  public ArrayList<DayPartita> arrayPartite = new ArrayList<DayPartita>();
  /**
   * Static and never reset here, so the config message is shown at most once per process.
   */
  static Boolean messaggioInviato=false;
  /**
   * Flipped on each live redraw so that consecutive redraws alternate between two flip animations.
   */
  Boolean RotateFirst; 

  /**
   * Private, and ctx is ignored; instances come only from get.
   */
  private ApplicationSharedFulgor ( Context ctx) {
        
  }
  
  	/**
  	 * Reads the stream to its end in 1 KB chunks and decodes each chunk with the platform default
  	 * charset. An IOException stops reading silently and returns what was read so far. The stream
  	 * is not closed here, so the caller keeps ownership of it.
  	 */
  	public static String getFileContent(FileInputStream fis) 
  	{ 
  		StringBuffer fileContent = new StringBuffer("");  		
  		byte[] buffer = new byte[1024];  		
  		try { 
  			int len;
  			while ((len = fis.read(buffer)) != -1) { 
  				fileContent.append(new String(buffer, 0, len)); 
  			}
  		} 
  		catch (IOException e) { 
  		} 	
  	 
	
  		return fileContent.toString(); 
  	} 
  	

 /**
  * The title extra is added only when non-empty, so passing "" (as ReloadConfig does) leaves it
  * out.
  */
 public static void MostraDettaglioWeb(String url, String titolo, Context ctx) {
 		Intent intent = new Intent(ctx, PaginaWeb2Activity.class);
 		intent.putExtra("url", url);
 		if(!CMUtils.isNullOrEmpty(titolo)) intent.putExtra("title", titolo);
 		ctx.startActivity(intent);			
 	}

 	/**
 	 * Expects a JSON object with the keys isAttiva, sponsor (array of strings) and messaggio
 	 * (string). Any missing key or parse error throws, and that exception is caught and printed.
 	 * The stream is closed in finally on every path, and nothing happens when the file doesn't
 	 * exist.
 	 */
 	public static void ReloadConfig(final Context ctx) {
 	    
 	    String fileName = "config_app_fulgor.txt";
 	    // getDir returns the app-private directory for "Documents" and creates it if it is absent.
 	    fileName = ctx.getDir("Documents",Context.MODE_PRIVATE).getAbsolutePath() + File.separator + fileName;
 	    File file = new File(fileName);
 	    
 	     if(file.exists()){
 	         FileInputStream fis = null;
 	         try {
 	             fis = new FileInputStream(file);
 	             StringWriter writer = new StringWriter();
 	             IOUtils.copy(fis, writer, "UTF-8");
 	             final String fileConfig= writer.toString();

 			JsonParser sp = new JsonParser();
 			JsonElement element = sp.parse(fileConfig);
 			final JsonObject jsonConfig=element.getAsJsonObject();
 			// Tests the JSON text for "true", so both a boolean true and the string "true" count
 			// as active.
 			final boolean isAttiva=jsonConfig.get("isAttiva").toString().contains("true");
 			JsonElement je = jsonConfig.get("sponsor");

 			JsonArray sponsor = je.getAsJsonArray();

 			// Sized to the parsed array, so an empty sponsor array gives a zero-length array, not
 			// null.
 			vettoreSponsor = new String[sponsor.size()];
 			for(int i=0; i<sponsor.size();i++){
 				vettoreSponsor[i] = sponsor.get(i).getAsString();
 			}

 			String messaggi=jsonConfig.get("messaggio").getAsString();
					if(!CMUtils.isNullOrEmpty(messaggi) && messaggioInviato == false){
						// The flag is set before the dialog is built, so a failure while showing
						// it still blocks later attempts.
						messaggioInviato=true;
						final AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
						// Only a message starting with "http:" is opened as a web page; anything
						// else, including text starting with "https:", is shown as alert text.
						if(!messaggi.startsWith("http:")){
							alertDialog.setTitle("Attenzione");
							alertDialog.setMessage(messaggi);
							alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								    alertDialog.dismiss();

								    //se siamo nella versione non attiva, dopo aver premuto Ok torniamo alla home
							        if(!isAttiva){
								        Intent intent = new Intent(Intent.ACTION_MAIN);
								        intent.addCategory(Intent.CATEGORY_HOME);
								        // NEW_TASK lets the home intent start even when ctx is not
								        // an Activity.
								        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								        ctx.startActivity(intent);
							        }
								} }); 
							alertDialog.show();
						} else {
							MostraDettaglioWeb(messaggi, "", ctx);
						}
					}	         

 
 	         } catch (Exception e) {
 	             e.printStackTrace();
 	         } finally {
 	             IOUtils.closeQuietly(fis);
 	         }
 	    }
 	    
	}

	
	/**
	 * Rebuilds arrayPartite from an RSS-style XML file. Each item's link is the match id,
	 * DataEvento is the start date, the title is the centre-label text and the description holds
	 * "opponent|home score|away score". If an exception occurs while the private copy is in use,
	 * that copy is deleted and the method calls itself again. Once the file is gone, that second
	 * call takes the asset branch.
	 */
	public void ReloadCalendario(final Context ctx) {
				
 	    Boolean isCaricaRemoto=false;
        String fileNameString = "calendario.xml";
        String fileNameStringpath = ctx.getDir("Documents",Context.MODE_PRIVATE).getAbsolutePath() + File.separator + fileNameString;
        File fileCal = new File(fileNameStringpath);
        
        try {
        	
			// A fresh list on every call; matches added before an exception stay in it unless the
			// retry replaces the list.
			arrayPartite = new ArrayList<DayPartita>();

    		XmlHandler rh=new XmlHandler();

    		InputStream is=null;
    		
    		if(fileCal.exists())
    		{
    			isCaricaRemoto=true;
    			is=new FileInputStream(fileCal);
    		}  		
    		else {
    			try
    			{
    				// A missing asset leaves is null, so nothing is parsed and the list stays
    				// empty.
    				is=ctx.getAssets().open(fileNameString);
    			} catch(Exception e){}
    		}
    				
   				
				if(is!=null)
				{
	
					List<RssFeedStructure> rssStr;
					try {
						rssStr= rh.getLatestArticles(new InputSource(is));
					} finally {
						is.close();
					}
				 	
					if(rssStr.size()<10)
					{
		    				is=ctx.getAssets().open(fileNameString);
		    				rh.getLatestArticles(new InputSource(is));
		    				is.close();    				
					}
					
					for (RssFeedStructure rssFeedStructure : rssStr) {
						// A non-numeric link keeps id 0 and is only logged.
						int idPartita = 0;
						
						try
						{
							idPartita =  Integer.parseInt(rssFeedStructure.getLink());
						}
						catch(Exception ise)
						{
							Log.d("", ise.getMessage());
						}	
					
						DayPartita dayPartita = new DayPartita(idPartita, ctx.getResources().getString(R.string.NOME_SQUADRA));
						dayPartita.dateCompleta= rssFeedStructure.DataEvento;
		    			// Month and day are taken in a fixed GMT+1 zone, and the month is
		    			// zero-based; for example, 23:30 UTC on 31 December becomes month 0, day
		    			// 1.
		    			Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+1"));
		    	        //Setting the date to the given date
		    	        c.setTime(dayPartita.dateCompleta);
			    	    dayPartita.mese =  c.get(Calendar.MONTH);
			    	    dayPartita.giorno =  c.get(Calendar.DAY_OF_MONTH);		    	     
			    	    dayPartita.testo = rssFeedStructure.getTitle();
			    	    
			    	    // The pipe is escaped because split takes a regex. For example,
			    	    // "Squadra|78|65" gives nomeSquadra "Squadra", risCasa 78 and risFuoriCasa
			    	    // 65. With only two parts, risCasa is set and the missing third part
			    	    // throws, which is caught.
			    	    String [] vettStrings = rssFeedStructure.getDescription().split("\\|");
			    	    dayPartita.nomeSquadra = vettStrings[0];
			    	    
			    	    if(vettStrings.length >= 2)
			    	    {
			    	    	try
			    	    	{
			    	    		dayPartita.risCasa = Integer.parseInt(vettStrings[1]);
			    	    		dayPartita.risFuoriCasa = Integer.parseInt(vettStrings[2]);
			    	    	} catch(Exception e){}
			    	    }
			    	    
			    	    dayPartita.isHome = rssFeedStructure.showHome;
		    	        
		    	        arrayPartite.add(dayPartita);
					}
				
				}

			
		} catch (Exception e) {
            // The retry happens only when the failure came from the private file; a failure on the
            // asset copy is just printed.
            if(isCaricaRemoto==true)
            {
                    fileCal.delete();
                    //prova a caricarlo dalla directory assets
                    ReloadCalendario(ctx);
            }
            e.printStackTrace();
                
		} 
 	    
	}

	/**
	 * Returns the first match on that zero-based month and day, ignoring the year, or null when
	 * none matches.
	 */
	public DayPartita GetPartitaProssima(int mese, int giorno){
		Iterator<DayPartita> iterator = arrayPartite.iterator();
    	
    	while(iterator.hasNext()){
    		DayPartita p = iterator.next();
    		
    		if(p.mese == mese && p.giorno== giorno) return p;
    	}
    	
    	return null;
	}
	
	/**
	 * Lazily creates the single instance; synchronized so that concurrent first calls create only
	 * one. ctx matters only on the first call.
	 */
	public static synchronized ApplicationSharedFulgor get(Context ctx) {
    	if (instance == null) {
			instance = new ApplicationSharedFulgor(ctx);
    	}
      
    	return instance;
    }
	

	/**
	 * Linear search returning the first match whose id equals idPartita, or null. idPartita must
	 * not be null, because intValue is called on it.
	 */
	public DayPartita GetPartita(Integer idPartita){
		Iterator<DayPartita> iterator = arrayPartite.iterator();
    	
    	while(iterator.hasNext()){
    		DayPartita p = iterator.next();
    		
    		if(p.idPartita().intValue() == idPartita.intValue()) return p;
    	}
    	
    	return null;
	}
	
	
	
	/**
	 * Picks the earliest match that starts strictly after now; among equal dates the first one in
	 * the list wins. Returns null when no match lies in the future.
	 */
	public DayPartita GetPartitaProssima(){
		DayPartita partitaProx=null;
		Date dataOggi = Calendar.getInstance().getTime();
		for (DayPartita dayPartita : arrayPartite){
			if(dataOggi.compareTo(dayPartita.dateCompleta) < 0){
				if(partitaProx==null) partitaProx=dayPartita;
				if(dayPartita.dateCompleta.compareTo(partitaProx.dateCompleta) < 0) partitaProx=dayPartita;
			}
		}			
		return partitaProx;
	}
	
	/**
	 * Picks the latest match dated at or before today's cutoff, or null. Minutes and seconds of
	 * the cutoff are kept; for example, at 10:15 the cutoff is 23:15, so a 20:30 match today
	 * counts.
	 */
	public DayPartita GetUltimaPartita(){
		DayPartita partitaProx=null;
		Date dataOggi = Calendar.getInstance().getTime();
		
		dataOggi.setHours(23);//Portiamo l'ora alle 23 per far considerare l'ultima partita anche se è di oggi
		for (DayPartita dayPartita : arrayPartite){
			if(dataOggi.compareTo(dayPartita.dateCompleta) >= 0){
				if(partitaProx==null) partitaProx=dayPartita;
				if(dayPartita.dateCompleta.compareTo(partitaProx.dateCompleta) > 0) partitaProx=dayPartita;
			}
		}			
		return partitaProx;
	}
	
	
	/**
	 * numsponsor is ignored; the same layout is always inflated, without a parent.
	 */
	public ViewGroup GetSponsorDinamico(Activity ctx, int numsponsor){

			LayoutInflater inflater = ctx.getLayoutInflater();
			return (ViewGroup) inflater.inflate(R.layout.fulgor_sposnsor_nuovo, null);
	}
	
	/**
	 * Indexes 0 to 3 choose the first four layouts; every other value, including negatives, gets
	 * fulgor_sponsor5.
	 */
	public ViewGroup GetSponsor(Activity ctx, int numsponsor){
		LayoutInflater inflater = ctx.getLayoutInflater();
		if(numsponsor==0) return (ViewGroup) inflater.inflate(R.layout.fulgor_sponsor, null);
			else if(numsponsor==1) return (ViewGroup) inflater.inflate(R.layout.fulgor_sponsor2, null);
			else if(numsponsor==2) return (ViewGroup) inflater.inflate(R.layout.fulgor_sponsor3, null);
			else if(numsponsor==3) return (ViewGroup) inflater.inflate(R.layout.fulgor_sponsor4, null);
			else return (ViewGroup) inflater.inflate(R.layout.fulgor_sponsor5, null);
	}
	
	/**
	 * Live means now falls strictly between the last match's start and three hours later; for
	 * example, a 20:30 start stays live until 23:30. With no last match, the dereference throws,
	 * the exception is printed, and false is returned.
	 */
	public Boolean IsPartitaLive(){
		Boolean isLive=false;
		try
		{
			DayPartita postMachDayPartita= this.GetUltimaPartita();
			
			Calendar cal = Calendar.getInstance();
			cal.setTime(postMachDayPartita.dateCompleta);
		    cal.add(Calendar.HOUR_OF_DAY, 3);			    
			Date dataFineLive = cal.getTime();
			
			Date dataOggi = Calendar.getInstance().getTime();
	
			isLive=dataOggi.after(postMachDayPartita.dateCompleta) && dataOggi.before(dataFineLive);
		} catch(Exception e){
			e.printStackTrace();
		}
			return isLive;
	}
	
	/**
	 * Minutes elapsed since the last match started; for example, a match at 18:00 checked at 19:30
	 * gives 90. The value is negative when that match is later today, and 1000 when there is no
	 * match.
	 */
	public int GetMinutiAllaParita(){
		 
		DayPartita postMachDayPartita=null;
		Date dataOggi = Calendar.getInstance().getTime();
		postMachDayPartita= this.GetUltimaPartita();
 
	    int min = 1000;
		try
	 	    { 
			   min = (int) ((dataOggi.getTime() - postMachDayPartita.dateCompleta.getTime()) / 1000 / 60); 
		 	    }
		catch (Exception e) {}			
	 
		return min;
	}
	
	
	/**
	 * Formats the time from now to the last match's start as HH:MM:SS; for example, a difference
	 * of 3,725,000 ms gives 3725 s, then 01:02:05. With no last match, the NullPointerException is
	 * not caught here.
	 */
	public String GetTempoAllaParita(){
		DayPartita postMachDayPartita=null;
		
		Date dataOggi= Calendar.getInstance().getTime();
		postMachDayPartita= this.GetUltimaPartita();

	    long diff = postMachDayPartita.dateCompleta.getTime() - dataOggi.getTime(); 
  
	    int timeInSeconds = (int) (diff / 1000);
		int hours, minutes, seconds;
		hours = timeInSeconds / 3600;
		timeInSeconds = timeInSeconds - (hours * 3600);
		minutes = timeInSeconds / 60;
		timeInSeconds = timeInSeconds - (minutes * 60);
		seconds = timeInSeconds;
		return (hours < 10 ? "0" + hours : hours) + ":" + (minutes < 10 ? "0" + minutes : minutes)+ ":" + (seconds < 10 ? "0" + seconds : seconds);
	}
	
    /**
     * Fills a scoreboard, inflating tabellone when rowView is null, and returns the view. With
     * both partita and rowView null, the fresh layout is inflated, the first use of partita
     * throws, and that exception is caught, so the blank view is returned.
     */
    public ViewGroup SetTabellone(ViewGroup rowView, Activity ctx, DayPartita partita, String dettaglio){
        if(partita != null || rowView==null){ 
            try
            {
                if(rowView == null)
                {
                    LayoutInflater inflater = ctx.getLayoutInflater();
                    rowView = (ViewGroup) inflater.inflate(R.layout.tabellone, null);
                }
                TextView labelCentrale = (TextView) rowView.findViewById(R.id.labelVS);
                TextView labelCasa = (TextView) rowView.findViewById(R.id.TextViewSquadraCasa);
                TextView labelFuoriCasa = (TextView) rowView.findViewById(R.id.textViewSquadraFuori);
                // The font is loaded from assets on every call.
                Typeface tf = Typeface.createFromAsset(ctx.getAssets(), "fonts/Play-Bold.ttf");
                labelCasa.setTypeface(tf, Typeface.BOLD);
                labelFuoriCasa.setTypeface(tf, Typeface.BOLD);

                // A non-zero home score shows "VS"; a zero home score shows the match text
                // instead.
                if(partita.risCasa != 0){
                    labelCentrale.setText("VS");
                } else {
                    labelCentrale.setText(partita.testo);
                }



                // A live match overrides the label chosen above with "!LIVE!".
                if(this.IsPartitaLive()){
                    labelCentrale.setText("!LIVE!");
                    labelCentrale.setTextColor(Color.YELLOW);
                    labelCentrale.setTextSize(20);

                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
                    {
                        try
                        {
                            if(Build.VERSION.SDK_INT >= 40) {
                                RotateFirst = !RotateFirst;
                                int idAnimation = R.animator.flipping;
                                if(RotateFirst) idAnimation = R.animator.flipping2;
                                final ObjectAnimator anim = (ObjectAnimator)AnimatorInflater.loadAnimator(ctx, idAnimation);	
                                anim.setTarget(labelCentrale);
                                anim.setDuration(1000);
                                anim.start();
                            }
                        } catch(Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
                ImageView imageCasa = (ImageView) rowView.findViewById(R.id.imageViewSqadraCasa2);
                ImageView imageFuoriCasa = (ImageView) rowView.findViewById(R.id.ImageViewSquadraFuori);
                TextView LabelDettaglio = (TextView) rowView.findViewById(R.id.labelProssimaPartita);
                LabelDettaglio.setTypeface(tf, Typeface.BOLD);

                int [] punt = DayPartita.GetPunteggioCalcolato(partita,false);
                // For isFulgor, the first two computed values become the home and away scores with
                // period 0. For isForli, the raw risCasa and risFuoriCasa are drawn.
                if(CMUtils.isFulgor(ctx)){
                                 if(punt.length>= 2)
                                 {
                                         SetScore(punt[0], punt[1],0 , ctx, rowView);
                                 }
                     else if(punt.length==2) SetScore(punt[0], punt[1],punt[2] , ctx, rowView);
                }
                else if(CMUtils.isForli(ctx)) SetScore(partita.risCasa, partita.risFuoriCasa,0 , ctx, rowView);


                // At home, our name and logo go on the left and the opponent on the right; away
                // games swap the sides. If the opponent image can't be loaded, the error is
                // printed and that image is left as it was.
                if(partita.isHome){
                    labelCasa.setText(ctx.getResources().getString(R.string.NOME_SQUADRA));
                    labelFuoriCasa.setText(partita.nomeSquadra);
                    imageCasa.setImageDrawable(ctx.getResources().getDrawable(R.drawable.logo_squadra_calendar));

                    if(!CMUtils.isForli(ctx)){
                        try
                        {
                            imageFuoriCasa.setImageDrawable(ctx.getResources().getDrawable(partita.getIDImmagine()));
                        } catch(Exception e )
                        {
                            e.printStackTrace();
                        }
                    }

                }
                else{
                    labelFuoriCasa.setText(ctx.getResources().getString(R.string.NOME_SQUADRA));
                    labelCasa.setText(partita.nomeSquadra);
                    imageFuoriCasa.setImageDrawable(ctx.getResources().getDrawable(R.drawable.logo_squadra_calendar));

                    if(!CMUtils.isForli(ctx)){
                        try
                        {
                            imageCasa.setImageDrawable(ctx.getResources().getDrawable(partita.getIDImmagine()));
                        } catch(Exception e )
                        {
                            e.printStackTrace();
                        }
                    }
                }

                // For isForli only our own logo stays visible; the other side's image is hidden
                // but keeps its space.
                if(CMUtils.isForli(ctx)){
                    if(!partita.isHome) imageCasa.setVisibility(View.INVISIBLE);
                                         else imageCasa.setVisibility(View.VISIBLE);

                    if(partita.isHome) imageFuoriCasa.setVisibility(View.INVISIBLE);
                                         else imageFuoriCasa.setVisibility(View.VISIBLE);
                }

                // With no dettaglio, the label shows "opponent - date", using the default-locale
                // date format.
                if(dettaglio==null || dettaglio.length()<=0)
                {
                    String dettaglioString="";
                    try{
                        DateFormat df = DateFormat.getDateInstance();
                        String text = df.format(partita.dateCompleta);

                        dettaglioString= partita.nomeSquadra + " - "+ text;

                    }catch(Exception e )
                    {
                        e.printStackTrace();
                    }
                    LabelDettaglio.setText(dettaglioString);
                }
                else LabelDettaglio.setText(dettaglio);
            } catch(Exception e )
            {
                e.printStackTrace();
            }
        }
        return rowView;
    }
	

	/**
	 * Draws a two-digit zero-padded number into two image views; for example, 7 becomes "07". For
	 * 100 or more only the first two characters are shown, so 123 shows "12". For isForli, both
	 * views are removed from layout instead.
	 */
	public void SetScoreSquadra(int numero, Context ctx, ViewGroup rowView){
		try
		 {

			String score1St =String.format("%02d", numero);
					
					// The digit sprite is decoded from the fulgorres resources on every call.
					Bitmap numeri = BitmapFactory.decodeResource(ctx.getResources(), org.rennodex.fulgorres.R.drawable.base_numeri);
				    
			       HashMap<String, Bitmap> arrayImage = spritesWithContentsNumberImageInDictionary(10,  numeri);
			       if(!CMUtils.isForli(ctx)){
				    for(int index=0; index<2; index++){
					    ImageView image1=null;
					    
					    switch(index)
					    {
					    case 0:
					    	image1=(ImageView) rowView.findViewById(R.id.ImagePointSquadra1);
					    	break;
					    case 1:
					    	image1=(ImageView) rowView.findViewById(R.id.ImagePointSquadra2);
	
					    	break;
					    }

					    Bitmap image2 = arrayImage.get(""+ score1St.charAt(index));
	
					    //Imposta la cifra nella image view
					    image1.setImageBitmap(image2);

					    
				    }
			       } else {
			       	((ImageView) rowView.findViewById(R.id.ImagePointSquadra1)).setVisibility(View.GONE);
			    	((ImageView) rowView.findViewById(R.id.ImagePointSquadra2)).setVisibility(View.GONE);
			       }
			    
			    
		 } catch(Exception e )	
		{
			e.printStackTrace();
		}
		
	} 
	
	/**
	 * Draws both scores as three zero-padded digits across six image views: indexes 0 to 2 are
	 * home and 3 to 5 are away. For example, an away score of 78 becomes "078", and index 4 uses
	 * character 4%3 = 1, which is '7'. A positive period is written into labelQuarto.
	 */
	public void SetScore(int risCasa, int risFuoriCasa, int period, Activity ctx, ViewGroup rowView){
		try
		 {

			String score1St =String.format("%03d", risCasa);
			String score2St =String.format("%03d", risFuoriCasa);
			
			// For isForli the hundreds digit of each side is hidden, but its space is kept.
			if(CMUtils.isForli(ctx)){
				((ImageView) rowView.findViewById(R.id.ImageViewPoint1)).setVisibility(View.INVISIBLE);
				((ImageView) rowView.findViewById(R.id.ImageViewPoint1_2)).setVisibility(View.INVISIBLE);
			}
					
					Bitmap numeri = BitmapFactory.decodeResource(ctx.getResources(), org.rennodex.fulgorres.R.drawable.base_numeri);
				    
			       HashMap<String, Bitmap> arrayImage = spritesWithContentsNumberImageInDictionary(10,  numeri);
			       if(period>0){
			    		TextView txtvs = (TextView) rowView.findViewById(R.id.labelQuarto);
			    		txtvs.setText(" " + period + "\ufffd");
		
			       }
			    for(int index=0; index<6; index++){
				    ImageView image1=null;
				    
				    switch(index)
				    {
				    case 0:
				    	image1=(ImageView) rowView.findViewById(R.id.ImageViewPoint1);
				    	break;
				    case 1:
				    	image1=(ImageView) rowView.findViewById(R.id.ImageViewPoint2);

				    	break;
				    case 2:
				    	image1=(ImageView) rowView.findViewById(R.id.imageViewPoint3);
			
				    	break;
				    case 3:
				    	image1=(ImageView) rowView.findViewById(R.id.ImageViewPoint1_2);
				    	break;
				    case 4:
				    	image1=(ImageView) rowView.findViewById(R.id.ImageViewPoint2_2);

				    	break;
				    case 5:
				    	image1=(ImageView) rowView.findViewById(R.id.ImageViewPoint3_2);
			
				    	break;
				    }
				    
				    int ind = index%3;
                                    
                                   String score = score1St;
                                    if (index >= 3) {
                                        score = score2St; 
                                    }
				    
				    Bitmap image2 = arrayImage.get(""+ score.charAt(ind));

				    //Imposta la cifra nella image view
				    image1.setImageBitmap(image2);

				    
			    }
			    
			    
		 } catch(Exception e )
		 {
			 e.printStackTrace();
		 }
		
	} 
	
	 /**
	  * Builds a map from "0" through "9" to tiles cut from the sprite by ImageUtils, so characters
	  * from String.format can be looked up directly as strings.
	  */
	 private HashMap<String, Bitmap>  spritesWithContentsNumberImageInDictionary( int i, Bitmap immagine)
    {
		 
		 HashMap<String, Bitmap> dictImageNumber = new HashMap<String, Bitmap>(10);
	     Bitmap b;
	     
	     //creo immagine dei numeri
	     for(int index=0; index < 10; index++)
	     {
	    	 //prendo l'immagine  
	    	  b = ImageUtils.getImageFromAtlasBitmap(immagine, index, 10);
	    	  
	          dictImageNumber.put("" + index, b);
	     }
	     
		 return dictImageNumber;
 	}
    
    /**
     * Lazily loads the config when the array is still null. The result can still be null if the
     * file is missing or the parse failed before the array was built, and this call may also
     * trigger the one-time message.
     */
    public static String[] getVettoreSponsor(Context ctx)
    {
      if(vettoreSponsor==null) ReloadConfig(ctx);
      
      return vettoreSponsor;
    }



}
