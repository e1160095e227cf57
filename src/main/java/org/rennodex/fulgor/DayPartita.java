package org.rennodex.fulgor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.TreeMap;

import org.rennodex.fulgorres.R;

/**
 * The Class  INFO about Partita
 * Contiene i dettagli della partita della giornata.
 */
public class DayPartita {
	
	private static final String STRING_EMPTY = "";

	/** The testo. */
	public String testo;
	
	/** The _id partita. */
	private Integer _idPartita;
	
	/** The data. */
	public Date dateCompleta;
	
	/** The giorno. */
	public int giorno;
	
	/** The mese. */
	public int mese;
	
	/** The ora. */
	public String ora;
	
	/** The nome squadra. */
	public String nomeSquadra;
	
	/** The nome squadra. */
	public String nomeSquadraLower;
	
	/** The nome squadra. */
	public String nomeSquadrApp;
	
	/** The _nome immagine. */
	String _nomeImmagine;
	
	/** The array azioni. */
	TreeMap<Integer, FulgorPlayItem> arrayAzioni;
	
	/** The risultato casa. */
	public int risCasa;
	
	/** The risultato trasferta. */
	public int risFuoriCasa;
	
	/** The cache immagine map. */
	private static TreeMap<String, Bitmap> cacheImmagineMap;
	
	/** The link base partita. */
	public static final String linkBasePartita = "http://www.legaduebasket.it/export/export-pbp.php?gamecode=ita2_";
	
	/** The is fugor home. */
	public Boolean isHome;
	
	private static final String MADE                                 = "Made ";
	
	private static final String MADE_FREE_THROW                          = "Made free throw";
	private static final String MADE_DUNK                                = "Made dunk";
	private static final String MADE_2_POINT                             = "Made 2 point";
	private static final String MADE_3_POINT                             = "Made 3 point";
	private static final String MADE_SHOT_IN_THE_PAINT                   = "Made shot in the paint";
	
	private static final String FORL = "forl";
	
	public Integer idPartita(){
		// Il codice 3663 viene sostituito con 3666
		if(_idPartita==3663){
			// This overwrites the stored field, so every later call, including getLinkPartita,
			// sees 3666. The id must not be null, because the comparison unboxes it.
			_idPartita = 3666;
		}
		return _idPartita;
	}
	
	public DayPartita(Integer _idPartita, String nomeSquadr)
	{
		this.nomeSquadrApp = nomeSquadr;
		// Reverse order makes values() and keySet() run from the highest action id to the lowest,
		// so the newest play comes first. A repeated id replaces the earlier entry.
		arrayAzioni = new TreeMap<Integer, FulgorPlayItem>(Collections.reverseOrder());
		this._idPartita = _idPartita;
	}
	
	
	/**
	 * Gets the punteggio calcolato.
	 *
	 * @return the int[] con - 0 : casa
	 * 						 - 1 : trasferta
	 * 						 - 2 : periods (4 se il risultato e' gia' noto)
	 */
	public static int[] GetPunteggioCalcolato( DayPartita partita, Boolean forzaCalcolo)
	{
		int punteggioFugor = 0;
		int punteggioAvv = 0;
		// The stored result is used only when both sides are above zero. In that case the period
		// count is always 4, even if overtime was played.
		if( !forzaCalcolo && partita.risCasa>0 && partita.risFuoriCasa>0 )
		{
			//Risultato gia' noto
			return new int[]{partita.risCasa, partita.risFuoriCasa, 4};
		}
		// At least two actions are needed. With zero or one action the result is {0,0,0}.
		if( (forzaCalcolo== true || partita.arrayAzioni!=null) && partita.arrayAzioni.size()>1 )
		{
			int periods = 0;
			for( FulgorPlayItem fp: partita.arrayAzioni.values())
			{
				//Gestisco i supplementari...
				if( fp.label1!=null && (fp.label1.contains("End of Period")))
				{
					// Each logged "End of Period" adds one. If every period end is logged, a game
					// with one overtime gives 5.
					periods++;
				}
				
				//fugor
				if( fp.label3!=null ){
					// The match on "forl" ignores case. Actions whose label3 lacks it count for the
					// opponent, and actions with a null label3 count for neither side.
					if(isFugor(fp.label3)){
						punteggioFugor += getPunteggioAzione(fp.label1);
					}else{
						punteggioAvv += getPunteggioAzione(fp.label1);
					}
					
				}
			}
			
			// If either total is zero, the whole result is zeros, including the period count.
			if(punteggioFugor==0 || punteggioAvv==0){
				//Non si calcola un punteggio
				return new int[]{0,0,0};
			}
			
			// Output is always ordered home, then away. For example, Forl 80 away against 75 gives
			// {75, 80, periods}. isHome must not be null.
			if(partita.isHome){
				return new int[]{punteggioFugor, punteggioAvv, periods };
			}else{
				return new int[]{punteggioAvv, punteggioFugor, periods };
			}
		}else{
			return new int[]{0,0,0};
		}
	}
	
	
	@Override
	public String toString() {
		// isHome must not be null, because the condition unboxes it.
		if(isHome){
			return nomeSquadrApp + " vs " + this.nomeSquadra;
		}else {
			return nomeSquadra + " vs " + this.nomeSquadrApp; 
		}
		
	}


	/**
	 * Gets the punteggio azione.
	 *
	 * @param label1 the label1
	 * @return the punteggio azione
	 */
	public static int getPunteggioAzione(String label1) {
		// label1 must not be null.
		int punteggio= 0;
		
		//Tutti gli altri tipi a punteggio (al momento) 2.
		
		if(label1.startsWith(MADE)){
			// Every "Made " label starts at 2. Of the branches below, only the 3-point and
			// free-throw prefixes change the value. "Made 3 pointer" gives 3, "Made free throw"
			// gives 1, "Made dunk" gives 2, and any "Missed ..." gives 0.
			punteggio = 2;
		}
		
		// Prefixes are case-sensitive, so "made 3 pointer" in lower case scores 0. The empty
		// branches leave the value at 2.
		if(label1.startsWith(MADE_SHOT_IN_THE_PAINT)){
			//Made shot in the paint : resta a 2.
		}else
		
		if(label1.startsWith(MADE_3_POINT)){
			punteggio = 3;
		}else
		
		if(label1.startsWith(MADE_FREE_THROW)){
			punteggio = 1;
		}else
		if(label1.startsWith(MADE_2_POINT)){
			//Settato sopra
		}else
		
		if(label1.startsWith(MADE_DUNK)){
			//Settato sopra
		}else
		
		if(label1.startsWith("Made 2 pointer outside the paint")){
			//Settato sopra
		}else{
			//Sono rimasti altri tipi a punteggio ??
		}
		
		return punteggio;
	}
		
	/**
	 * Checks if is fugor.
	 *
	 * @param label3 the label3
	 * @return true, if is fugor
	 */
	private static boolean isFugor(String label3) {
		// Null is not Fulgor. The match on "forl" ignores case.
		if(label3==null){
			return false;
		}
		label3 = label3.toLowerCase();
		if(label3.contains(DayPartita.FORL)){
			return true;
		}else{
			return false;
		}
	}


	/**
	 * Link ideale per richiedere il link della partita in modo da vedere direttamente tutte le azioni del tabellino.
	 *
	 * @return the link partita
	 */
	public String getLinkPartita() {
		// This goes through idPartita(), so the id substitution applies to the link.
		return linkBasePartita + this.idPartita();
	}

	

	/**
	 * Gets the iD immagine.
	 *
	 * @return the iD immagine
	 */
	public  int getIDImmagine() {
		return getIDImmagineStatic(this.nomeSquadra);
	}
	
	/**
	 * Gets the iD immagine.
	 *
	 * @return the iD immagine
	 */
	public static int getIDImmagineStatic(String nomeSquadra) {
		// nomeSquadra must not be null.
		String nomLower = nomeSquadra.toLowerCase();
		

		// The first match wins, so order matters. "forl" is checked before "fulgor", so a name
		// containing both gets fulgor_squadra. The method returns -1 when no name matches, and
		// callers must check for it before using the value as a resource id.
		if(nomLower.contains("aquila" ))
			return R.drawable.aquila;
		
		if(nomLower.contains("forl"))
			return R.drawable.fulgor_squadra;

		if(nomLower.contains("barcellona" ))
			return R.drawable.barcellona;

		if(nomLower.contains("bologna" ))
			return R.drawable.bologna;
		
		if(nomLower.contains("brescia" ))
			return R.drawable.brescia;

		if(nomLower.contains("monferrato" ))
			return R.drawable.casale;

		if(nomLower.contains("ferentino" ))
			return R.drawable.ferentino;

		if(nomLower.contains("fulgor"))
			return R.drawable.fulgor;

		if(nomLower.contains("imola" ))
			return R.drawable.imola;

		if(nomLower.contains("jesi" ))
			return R.drawable.jesi;

		if(nomLower.contains("orland" ))
			return R.drawable.orlandina;


		if(nomLower.contains("pistoia" ))
			return R.drawable.pistoia;

		if(nomLower.contains("scafati" ))
			return R.drawable.scafati;

		if(nomLower.contains("trieste" ))
			return R.drawable.trieste;

		if(nomLower.contains("veroli" ))
			return R.drawable.veroli;
		
		if(nomLower.contains("verona" ))
			return R.drawable.verona;
		
		if(nomLower.contains("trento" ))
			return R.drawable.trento;

		if(nomLower.contains("torino" ))
			return R.drawable.torino;

		if(nomLower.contains("biella" ))
			return R.drawable.biella;

		if(nomLower.contains("napoli" ))
			return R.drawable.napoli;

		if(nomLower.contains("trapani" ))
			return R.drawable.trapani;
		
		return -1;
	}
	
	/**
	 * Gets the bitmap cache.
	 *
	 * @param key the key
	 * @return the bitmap cache
	 */
	private static Bitmap getBitmapCache(String key){
		//key = nomeimmagine senza jpg
		if(cacheImmagineMap==null){
			// The static map is created lazily. Keys are jersey strings without ".jpg".
			cacheImmagineMap = new TreeMap<String,Bitmap>();
		}
		
		if(cacheImmagineMap.containsKey(key)){
			return cacheImmagineMap.get(key);
		}else{
			return null;
		}
	}
	


	/**
	 * Get the image as bitmap
	 *
	 * @param maglia the maglia
	 * @param ctx the ctx
	 * @return the image giocatore
	 */
	public static Bitmap GetImageGiocatore(String maglia, Context ctx) {
		
		Bitmap jpgImmagine = null;
		// A null or empty jersey returns null. A whitespace-only value passes this check and is
		// then trimmed to an empty key.
		if(maglia!= null && maglia.length()>0){
			maglia = maglia.trim();
			jpgImmagine = getBitmapCache(maglia);
		
			if(jpgImmagine==null){
				// Images come from the app-private "Documents" directory.
				String directoryImmagini = ctx.getDir("Documents", Context.MODE_PRIVATE).getAbsolutePath();							
				String fileNameString = directoryImmagini + File.separator + maglia + ".jpg";
				File imageFile = new File(fileNameString);
				if(imageFile.exists()){
					try (FileInputStream fis = new FileInputStream(imageFile)) {
						// decodeStream returns null for data it cannot decode. A null cached under
						// the key still reads as a miss, so the next call reads the file again.
						jpgImmagine = BitmapFactory.decodeStream(fis);
						
						if(cacheImmagineMap==null){
							cacheImmagineMap = new TreeMap<String,Bitmap>();
						}
						
						// The cache is static and has no bound, so entries live as long as the
						// process.
						cacheImmagineMap.put(maglia, jpgImmagine);
						
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			
		}
		return jpgImmagine;
	}
	

	/**
	 * Gets the azione ita.
	 *
	 * @param label1 the label1
	 * @return the azione ita
	 */
	public static String getAzioneIta(String label1) {
		 String strIta = null;
		// Null or empty input returns null. All other input is trimmed first.
		if(label1== null || label1.length()==0){
			return null;
		}else{
			strIta = label1.trim();
			// Most labels match whole and ignore case. "Turnover" and "Steal" match as
			// case-sensitive substrings, and only after the exact labels above them have failed.
			// Labels with no match come back as the trimmed English text. "Start" and "Period Q1"
			// map to an empty string.
			if ( strIta.equalsIgnoreCase("Made free throw")){
				strIta = "Tiro libero segnato";
			}
			else
				if ( strIta.equalsIgnoreCase("Missed free throw")){
					strIta = "Tiro libero sbagliato";
				}
				else
					if ( strIta.equalsIgnoreCase("Foul")){
						strIta = "Fallo!";
					}
					else
						if ( strIta.equalsIgnoreCase("Start")){
							strIta = STRING_EMPTY;
						}
						else
							if ( strIta.equalsIgnoreCase("Timeout")){
								strIta = "Sospensione";
							}
							else
								if ( strIta.equalsIgnoreCase("Foul against")){
									strIta = "Fallo contro";
								}
								else
									if ( strIta.equalsIgnoreCase("Missed 3 pointer")){
										strIta = "Tiro sbagliato da 3 punti!";
									}
									else
										if ( strIta.equalsIgnoreCase("Made 3 pointer")){
											strIta = "Canestro da 3 punti!";
										}
										else 
											if ( strIta.equalsIgnoreCase("Made 2 pointer outside the paint")){
												strIta = "Canestro da 2 punti!";
											}
											else
												if ( strIta.equalsIgnoreCase("Offensive rebound")){
													strIta = "Rimbalzo offensivo";
												}
												else
													if ( strIta.equalsIgnoreCase("Defensive rebound")){
														strIta = "Rimbalzo difensivo";
													}
													else
														if ( strIta.equalsIgnoreCase("Missed shot in the paint")){
															strIta = "Tiro da sotto sbagliato";
														}
														else
															if ( strIta.contains("Turnover")){
																strIta = "Palla persa";
															}
															else
																if ( strIta.contains("Steal")){
																	strIta = "Palla recuperata";
																}
																else
																	if ( strIta.equalsIgnoreCase("Made shot in the paint")){
																		strIta = "Canestro da sotto!";
																	}
																	else
																		if ( strIta.equalsIgnoreCase("Substitution - in")){
																			strIta = "Sostituzione  ";
																		}
																		else
																			if ( strIta.equalsIgnoreCase("Substitution - out")){
																				strIta = "Sostituzione. fuori ";
																			}
																			else
																				if ( strIta.equalsIgnoreCase("End of Period")){
																					strIta = "Fine del tempo";
																				}
																				else
																					if ( strIta.equalsIgnoreCase("Period Q1")){
																						strIta = "";
																					}
																					else
																						if ( strIta.equalsIgnoreCase("Block")){
																							strIta = "Stoppata";
																						}
																						else
																							if ( strIta.equalsIgnoreCase("Assist")){
																								strIta = "Assist";
																							}
																							else
																								if ( strIta.equalsIgnoreCase("Missed 2 pointer outside the paint")){
																									strIta = "Tiro sbagliato da fuori";
																								}
																								else
																									if ( strIta.equalsIgnoreCase("Made dunk")){
																										strIta = "Schiacciata!";
																									}
				
		}
		
		
		return strIta;
	}

	
	
}
