/*
 * Orders RssFeedStructure items with a key chosen by the constructor's type. Type 1 compares
 * parsed publication dates, oldest first. Type 2 puts items without an event date first, ordered
 * by ascending article id, then dated items with the latest event first. Any other type orders by
 * article id, highest first.
 */
package com.melbelix.helper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;

/**
 * Classe dedicata al Sorting degli articoli
 */
public class SortingOrder implements Comparator<RssFeedStructure>{
	int type=0;
	
	public SortingOrder(int type){
		  this.type=type;
	  }
	
	@Override
	public int compare(RssFeedStructure o1, RssFeedStructure o2) {
		int i=0;
		if(type==1){
			//sort on date
			//pubDate
			DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy '@'hh:mm a");
			try {
				 // If either date fails to parse, the exception is swallowed, i stays 0 and the
				 // two items count as equal.
				 i = dateFormat.parse(o1.getPubDate()).compareTo(dateFormat.parse(o2.getPubDate()));
			} catch (ParseException e) {
				
			}
		}else if(type==2){
			//sort buon data evento
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy '@'hh:mm a");
			
			if(o1.DataEvento == null && o2.DataEvento != null ){
				i=-1;
			}else if(o2.DataEvento == null && o1.DataEvento != null ){
				i=1;
			}else if(o2.DataEvento == null && o1.DataEvento == null ){
				if(o1.getArticleId()!=o2.getArticleId()){
					i=o1.getArticleId()<o2.getArticleId()?-1:1;
				}
			}else{
				//sort on Date
				i =  o2.DataEvento.compareTo(o1.DataEvento);
			
			}
			
		}else {
			//sort on ArticleID
			if(o1.getArticleId()!=o2.getArticleId() ){
				i=o1.getArticleId()>o2.getArticleId()?-1:1;
			}
		}
		
		//1 e' il più grande
		//-1 el più 'piccolo'
		return i;
	}

	

	 

	}
