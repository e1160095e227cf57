package org.rennodex.fulgor;

import com.melbelix.helper.RssFeedStructure;

/*
 * <label order="0" type="2">End of Period</label>
<label order="1" type="2">END OF GAME</label>
<team>BAS</team>
<period>Q1</period>
<progress>9</progress>
<seconds>782</seconds>
</instance>
<instance>
<ID>3076853</ID>
<timestamp>1336914254</timestamp>
<label order="0" type="2">Made 2 point</label>
<label order="2" type="2">(S. Bologna Basket)</label>
<team>BAS</team>
<period>Q1</period>
</instance>
 * */

/**
 * The Class FulgorPlayItem.
 */
public class FulgorPlayItem extends RssFeedStructure {
	
	/** The label1. */
	public  String label1;
	
	/** The label2. */
	public  String label2;
	
	/** The label3. */
	public  String label3;
	
	/** The maglia. */
	public  String maglia;
	
	/** The code. */
	public  String code;
	
	private static final String FORL = "forl";
	
	private static final String END_OF_PERIOD = "End of Period";
	
	/** The id. */
	public int id;
	
	/** The time stamp. */
	public long timeStamp;
	
	/** The azione ita. */
	private String azioneIta;
	
	/** The is readed. */
	public Boolean isReaded = false;
	
	
	/**
	 * Checks if is fulgor.
	 *
	 * @return the boolean
	 */
	public Boolean isFulgor(){
		// label3 must not be null. Unlike the score count in DayPartita, this test ignores case.
		return label3.toLowerCase().contains(FORL);
	}

	/* (non-Javadoc)
	 * @see com.melbelix.helper.RssFeedStructure#getArticleId()
	 */
	@Override
	public long getArticleId() {
		return this.id;
	}

	/* (non-Javadoc)
	 * @see com.melbelix.helper.RssFeedStructure#getDescription()
	 */
	@Override
	public String getDescription() {
		return this.label1;
	}

	/* (non-Javadoc)
	 * @see com.melbelix.helper.RssFeedStructure#getTitle()
	 */
	@Override
	public String getTitle() {
		return this.label1;
	}
	
	/**
	 * Tts.
	 *
	 * @return the string
	 */
	public String tts(){
		// A null label2 is appended as the text "null".
		return getAzioneIta() + " , " + label2;
	}

	/**
	 * Gets the azione ita.
	 *
	 * @return the azione ita
	 */
	public String getAzioneIta() {
		// The first translation is kept, so later changes to label1 are not reflected. A null
		// result, from an empty label1, is recomputed on every call.
		if(azioneIta==null){
			azioneIta = 	DayPartita.getAzioneIta(label1);
		}
		return azioneIta;
	}

	/**
	 * Checks if is punto.
	 *
	 * @return the boolean
	 */
	public Boolean isPunto() {
		// True for scoring actions and for period ends. label1 must not be null, because
		// getPunteggioAzione reads it before the null check.
		if(DayPartita.getPunteggioAzione(label1)>0 || (label1!=null && label1.contains(END_OF_PERIOD))){
			return true;
		}else
		{
			return false;
		}
	}
	

}
