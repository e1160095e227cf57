package org.rennodex.fulgor;

import android.util.Log;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The Class XmlPlayHandler.
 *
 *         <instance>
<ID>234535345</ID>
tag = id
<timestamp>1336914254</timestamp>
time stam="" to miliseconds.. we can sort them...

<label order="0" type="2">Made 2 point</label>
<team>BAS</team>
<period>Q1</period>
<progress>9</progress>
<seconds>782</seconds>
</instance>
 * 
 */
public class XmlPlayHandler extends DefaultHandler {
	/**
	 * One item is filled per instance and replaced once it has been stored.
	 */
	private FulgorPlayItem feedStr = new FulgorPlayItem();
	private int articlesAdded = 0;

	// Set the readArticle limit
	private static final int ARTICLES_LIMIT = 25;

	public Integer currentInstanceId;
	public DayPartita dayPartita;

	
	StringBuffer chars = new StringBuffer();

	Boolean isStartIntance= false;
	// Start parsing XML feeds
	public void startElement(String uri, String localName, String qName,
			Attributes atts) {
		// The buffer is reset at every start tag, so it holds only the text of the innermost
		// element.
		chars = new StringBuffer();
		if(qName.equalsIgnoreCase("instance")){
			isStartIntance = true;
		}
	}

	/**
	 * End Element.
	 *
	 * @param uri the uri
	 * @param localName the local name
	 * @param qName the q name
	 * @throws SAXException the SAX exception
	 */
	public void endElement(String uri, String localName, String qName) throws SAXException {
		
		if(isStartIntance){
			// Fields are matched on the element's name. Without namespace processing, SAX may
			// report an empty localName, so the qName stands in for it.
			localName = qName;
			if(localName.equalsIgnoreCase("ID")){
				// A non-numeric ID throws NumberFormatException out of the parse.
				feedStr.id = Integer.parseInt(chars.toString());
			} else if(localName.equalsIgnoreCase("code")){
				feedStr.label2 = chars.toString();
			} else if(localName.equalsIgnoreCase("text")){
				String textS = chars.toString();
				// An action containing "+1" is dropped with what was read of it. Its remaining
				// elements, including the closing instance tag, are ignored until the next <instance>.
				if(textS.contains("+1")){
					//Azione con "+1": l'istanza viene scartata
					isStartIntance = false;
					feedStr = new FulgorPlayItem();
					return;
				}
				// Successive text elements fill label1, then label2, then label3. Any further text
				// elements are ignored. A code element fills label2 first.
				if(feedStr.label1 == null){
					feedStr.label1 = chars.toString();
				}else {
					if(feedStr.label2 == null){
						feedStr.label2 = chars.toString();
					}else{
						if(feedStr.label3==null){
							feedStr.label3 = chars.toString();
						}
					}
				}
			} else if(localName.equalsIgnoreCase("jersey")){
				feedStr.maglia = chars.toString();
			} else if(qName.equalsIgnoreCase("timestamp")) {
				feedStr.timeStamp = Long.parseLong(chars.toString());
			}
		
			// Items are keyed by id, so a repeated id replaces the earlier one. dayPartita must be
			// set before parsing.
			if(isStartIntance && localName.equalsIgnoreCase("instance")){
				isStartIntance = false;
				//Fine dell'azione
				dayPartita.arrayAzioni.put(feedStr.id, feedStr);
				feedStr = new FulgorPlayItem();
				articlesAdded++;
			}
		}
		
	}

	// Read xml feed data using the characters() method
	public void characters(char ch[], int start, int length) {
		// SAX may deliver text in several chunks, so the chunks are appended.
		chars.append(new String(ch, start, length));
	}

	// Disattiva le entita' esterne, se il parser lo consente
	private static void disableExternalEntities(XMLReader xr) {
		try {
			// If the parser rejects a feature, the failure is ignored and parsing continues with
			// the parser's defaults.
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			// Feature non supportata dal parser
		}
	}
	
	// Xml feed parse method
	public DayPartita getLatestArticles(InputSource url) {
		
		try {
			// This forces ISO-8859-1 over any encoding the XML declares.
			url.setEncoding("ISO-8859-1");
			
			/* Get a SAXParser from the SAXPArserFactory. */
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();

			/* Get the XMLReader of the SAXParser we created. */
			XMLReader xr = sp.getXMLReader();
			disableExternalEntities(xr);
			xr.setContentHandler(this);

			/* Parse the xml-data from our URL. */
			xr.parse(url);
			/* Parsing has finished. */

		} catch (IOException e) {
			Log.e("EXC in PLAY", e.toString());
		} catch (SAXException e) {
			Log.e("SAXEXC in PLAY", e.toString());
		} catch (ParserConfigurationException e) {
		}
		// This is returned even after an error, holding whatever actions were parsed before it.
		return dayPartita;

	}
	
	public Boolean saveXmlFile (InputSource url) {
		
		try {
			
			
			/* Get a SAXParser from the SAXPArserFactory. */
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();

			/* Get the XMLReader of the SAXParser we created. */
			XMLReader xr = sp.getXMLReader();
			disableExternalEntities(xr);
			xr.setContentHandler(this);

			/* Parse the xml-data from our URL. */
			xr.parse(url);
			/* Parsing has finished. */

		} catch (IOException e) {
			// I/O and SAX failures yield false. A configuration error still returns true.
			return false;
		} catch (SAXException e) {
			return false;
		} catch (ParserConfigurationException e) {
		}
		
		return true;

	}


	/**
	 * Reads and parses the http file.
	 *
	 * @param feedUrl the feed url
	 * @param directory the directory
	 * @return true, if successful
	 */
	public Boolean saveXmlFile(String feedUrl, String directory) {
		URL url= null;
		try {
			url = new URL(feedUrl);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
		/* Handle all RSS Feeds in this try-catch structure. */
		Boolean savedFile = null;

		try {
			InputSource inputSource = new InputSource(url.openStream());
			savedFile = saveXmlFile(inputSource);
			
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}

		// Null when opening the stream fails.
		return savedFile;
	}
	
	
	
	
	
	/**
	 * Gets the latest articles. From XmlInputSource - ISO-8859-1
	 *
	 * @param feedUrl the feed url
	 * @return the latest articles
	 */
	public List getLatestArticles(String feedUrl) {
		URL url= null;
		try {
			url = new URL(feedUrl);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
		

		List feedItemList = null;
		try {
			InputSource inputSource = new InputSource(url.openStream());
			DayPartita partitaXML = getLatestArticles(inputSource);
			// convert list<RssFeedStructure> to List
			feedItemList = new ArrayList();
			
			// The list follows map order, so the highest id comes first.
			for (Integer ele : partitaXML.arrayAzioni.keySet()) {
				feedItemList.add(partitaXML.arrayAzioni.get(ele));
			}

		} catch (IOException ioe) {
			ioe.printStackTrace();
		}

		// Null when the stream cannot be opened.
		return feedItemList;

	}

}
