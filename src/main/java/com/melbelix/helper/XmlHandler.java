/*
 * Parses RSS XML with SAX into RssFeedStructure objects. startElement opens an item and resets the
 * text buffer, and characters fills the buffer. endElement then stores the buffered text in the
 * field named by the closing tag. Elements outside an item are ignored. The items list belongs to
 * the instance and is never cleared, so repeated reads on one handler return the same growing
 * list.
 */
package com.melbelix.helper;

import android.util.Log;

import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Legge gli item di un feed RSS 2.0 (SAX). Per ogni item: title, link, description, guid
 * (l'id numerico), pubDate (RFC 822, passata nel formato di SortingOrder), l'immagine
 * (url di enclosure) e, nel calendario, DataEvento (yyyy-MM-dd HH:mm, ora italiana GMT+1) e
 * showHome (true se la partita e' in casa).
 */
public class XmlHandler extends DefaultHandler {

	private List<RssFeedStructure> items = new ArrayList<RssFeedStructure>();
	private RssFeedStructure item;
	private StringBuilder chars = new StringBuilder();

	/**
	 * Locale.ENGLISH is needed because RFC 822 day and month names are English whatever the device
	 * locale is.
	 */
	private final SimpleDateFormat rfc822 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
	private final SimpleDateFormat pubDateFormat = new SimpleDateFormat("dd/MM/yyyy '@'hh:mm a");
	private final SimpleDateFormat dataEventoFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	public XmlHandler() {
		// Event times carry no zone and are read at a fixed GMT+1 with no summer time. So 20:30 in
		// the feed becomes the instant 19:30 UTC on any device.
		dataEventoFormat.setTimeZone(TimeZone.getTimeZone("GMT+1"));
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) {
		// Reset at every start tag, so at each end tag the buffer holds the text read since the
		// latest start tag. For leaf elements that is exactly their content.
		chars = new StringBuilder();
		if (qName.equals("item")) {
			item = new RssFeedStructure();
		} else if (item != null && qName.equals("enclosure")) {
			item.setImgLink(atts.getValue("url"));
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (item == null) return;
		String text = chars.toString().trim();
		try {
			if (qName.equals("item")) {
				items.add(item);
				item = null;
			} else if (qName.equals("title")) {
				item.setTitle(text);
			} else if (qName.equals("link")) {
				item.setLink(text);
			} else if (qName.equals("description")) {
				item.setDescription(text);
			} else if (qName.equals("guid")) {
				item.articleId = Long.parseLong(text);
			} else if (qName.equals("pubDate")) {
				item.setPubDate(pubDateFormat.format(rfc822.parse(text)));
			} else if (qName.equals("DataEvento")) {
				item.DataEvento = dataEventoFormat.parse(text);
			} else if (qName.equals("showHome")) {
				item.showHome = Boolean.parseBoolean(text);
			}
		} catch (Exception e) {
			// Un valore che non si legge lascia il campo vuoto.
			Log.d("XmlHandler", qName + ": " + e);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		chars.append(ch, start, length);
	}

	/**
	 * Gli item letti; un feed malformato lancia IOException. Ogni lettura aggiunge
	 * i suoi item alla stessa lista (ReloadCalendario completa cosi' un calendario corto con quello
	 * incluso nell'app).
	 */
	public List<RssFeedStructure> getLatestArticles(InputSource source) throws IOException {
		// Drops a half-built item left by an earlier parse that failed mid-item. items is kept, as
		// the Javadoc describes.
		item = null;
		try {
			XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			xr.setContentHandler(this);
			xr.parse(source);
		} catch (SAXException | ParserConfigurationException e) {
			// Items completed before the error stay in the list even though the caller gets an
			// exception.
			throw new IOException(e);
		}
		return items;
	}

	/**
	 * Scarica e legge il feed; null se non si raggiunge o non si legge.
	 */
	public List<RssFeedStructure> getLatestArticles(String feedUrl) {
		try {
			// Any failure returns null instead of a partial list: a malformed URL, no connection,
			// or a truncated document.
			return getLatestArticles(new InputSource(new URL(feedUrl).openStream()));
		} catch (Exception e) {
			Log.e("XmlHandler", e.toString());
			return null;
		}
	}
}
