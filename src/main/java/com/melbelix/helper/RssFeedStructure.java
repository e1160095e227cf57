/*
 * Holds one parsed feed item in mutable fields. XmlHandler fills them while it reads an item, then
 * the list adapters and fragments read them. pubDate is already a formatted display string, not a
 * date.
 */
package com.melbelix.helper;

import java.util.Date;

/**
 * Un elemento di un feed: titolo, link, descrizione, data e immagine; per il calendario anche
 * la data dell'evento e se la partita e' in casa.
 */
public class RssFeedStructure {
	private String title;
	private String link;
	private String description;
	private String pubDate;
	private String imgLink;
	/** Il guid numerico dell'elemento, letto da XmlHandler. */
	long articleId;

	/** Data e ora della partita (feed del calendario). */
	public Date DataEvento;

	/** true se la partita e' in casa (feed del calendario). */
	public Boolean showHome = false;

	/**
	 * Stays 0 when the guid was missing or not a number, so such items share the key "0" in
	 * AppRecordListFragment.ITEM_MAP.
	 */
	public long getArticleId() {
		return articleId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public void setImgLink(String imgLink) {
		this.imgLink = imgLink;
	}

	public String getImageURLString() {
		return imgLink;
	}
}
