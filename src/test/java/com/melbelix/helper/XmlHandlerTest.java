/*
 * Checks XmlHandler on a bundled feed resource, an inline calendar string and a truncated calendar
 * file. It then checks SortingOrder and ReverseOrder on hand-built items. Dates are compared as
 * instants through utc(), so the results hold in any default time zone. One test also runs
 * ApplicationSharedFulgor.ReloadCalendario to see a broken file replaced by the bundled calendar.
 */
package com.melbelix.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.rennodex.fulgor.ApplicationSharedFulgor;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.InputSource;

@RunWith(RobolectricTestRunner.class)
public class XmlHandlerTest {

	/**
	 * Two calendar items with neither guid nor pubDate. Only link, description, DataEvento and
	 * showHome are set, as the assertions below read them.
	 */
	static final String CALENDARIO = "<rss version=\"2.0\"><channel><title>Calendario</title>"
			+ "<item><title>1a giornata</title><link>501</link><description>Brescia|78|65</description>"
			+ "<DataEvento>2024-10-26 20:30</DataEvento><showHome>true</showHome></item>"
			+ "<item><title>2a giornata</title><link>502</link><description>Trieste</description>"
			+ "<DataEvento>2024-11-02 18:00</DataEvento><showHome>false</showHome></item>"
			+ "</channel></rss>";

	static InputSource xml(String text) {
		return new InputSource(new StringReader(text));
	}

	/**
	 * Appends +0000 so the text is read as UTC and the expected instant does not depend on the
	 * machine's zone.
	 */
	static Date utc(String text) throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm Z");
		return f.parse(text + " +0000");
	}

	@Test
	public void readsTheItemsOfAFeed() throws Exception {
		List<RssFeedStructure> items = new XmlHandler().getLatestArticles(
				new InputSource(getClass().getResourceAsStream("feed.xml")));
		assertEquals(3, items.size());
		RssFeedStructure first = items.get(0);
		assertEquals("Vittoria a Brescia", first.getTitle());
		assertEquals("http://www.basketclub.example/news/1.html", first.getLink());
		assertEquals("Finisce 78-65.", first.getDescription());
		assertEquals(7, first.getArticleId());
		assertEquals("http://www.basketclub.example/img/news/1.jpg", first.getImageURLString());
		// The resource's second item has no enclosure, so its image link stays null.
		assertNull(items.get(1).getImageURLString());
		// pubDate is handed on in SortingOrder's pattern, same instant
		assertTrue(first.getPubDate().matches("\\d\\d/\\d\\d/2024 @\\d\\d:\\d\\d [AP]M"));
		// Parsing the stored text back with the same pattern, in the same default zone, must give
		// the original instant to the minute.
		assertEquals(utc("2024-10-22 14:05"), new SimpleDateFormat("dd/MM/yyyy '@'hh:mm a").parse(first.getPubDate()));
	}

	@Test
	public void readsTheCalendarAndAddsASecondReading() throws Exception {
		XmlHandler handler = new XmlHandler();
		List<RssFeedStructure> partite = handler.getLatestArticles(xml(CALENDARIO));
		assertEquals(2, partite.size());
		assertEquals("501", partite.get(0).getLink());
		assertEquals("Brescia|78|65", partite.get(0).getDescription());
		// 20:30 in the feed is read at GMT+1, so the expected instant is 19:30 UTC.
		assertEquals(utc("2024-10-26 19:30"), partite.get(0).DataEvento);
		assertTrue(partite.get(0).showHome);
		assertFalse(partite.get(1).showHome);
		// ReloadCalendario adds the bundled calendar to a short one through the same handler
		handler.getLatestArticles(xml(CALENDARIO));
		// partite is the handler's own list, so the second parse shows up in it without
		// reassignment: 2 + 2 = 4 items.
		assertEquals(4, partite.size());
	}

	@Test
	public void cutOffCalendarIsReplacedByTheBundledOne() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		ApplicationSharedFulgor app = ApplicationSharedFulgor.get(ctx);
		app.ReloadCalendario(ctx);
		// Match ids of the calendar as first loaded, to compare against after the broken file is
		// discarded.
		List<Integer> bundled = app.arrayPartite.stream().map(p -> p.idPartita()).collect(Collectors.toList());
		// an interrupted download: one whole match, then the cut
		File file = new File(ctx.getDir("Documents", 0), "calendario.xml");
		// Cut just before the second match's DataEvento, leaving an unclosed item and rss element,
		// which SAX rejects.
		Files.writeString(file.toPath(), CALENDARIO.substring(0, CALENDARIO.indexOf("<DataEvento>2024-11-02")));
		// A parse error here and the unreachable host on the next line both return null from the
		// URL overload.
		assertNull(new XmlHandler().getLatestArticles(file.toURI().toString()));
		assertNull(new XmlHandler().getLatestArticles("http://localhost:1/rss.xml"));
		app.ReloadCalendario(ctx);
		// ReloadCalendario removes the unreadable file and falls back to the bundled calendar,
		// giving the same match ids as before.
		assertFalse(file.exists());
		assertEquals(bundled, app.arrayPartite.stream().map(p -> p.idPartita()).collect(Collectors.toList()));
	}

	static RssFeedStructure item(long id, String pubDate, Date evento) {
		RssFeedStructure s = new RssFeedStructure();
		s.articleId = id;
		s.setPubDate(pubDate);
		s.DataEvento = evento;
		return s;
	}

	static long[] ids(List<RssFeedStructure> list) {
		long[] ids = new long[list.size()];
		for (int i = 0; i < ids.length; i++) ids[i] = list.get(i).getArticleId();
		return ids;
	}

	@Test
	public void sortingOrders() {
		// Pub dates use the 12-hour pattern: a at 09:00 PM is later than c at 10:00 AM on the same
		// day, though 09 sorts before 10 as text.
		RssFeedStructure a = item(1, "21/10/2024 @09:00 PM", new Date(1000));
		RssFeedStructure b = item(3, "22/10/2024 @10:00 AM", null);
		RssFeedStructure c = item(2, "21/10/2024 @10:00 AM", new Date(3000));
		RssFeedStructure d = item(4, "22/10/2024 @09:00 AM", null);
		List<RssFeedStructure> list = new ArrayList<RssFeedStructure>(Arrays.asList(a, b, c, d));
		Collections.sort(list, new SortingOrder(0));
		assertEquals("[4, 3, 2, 1]", Arrays.toString(ids(list)));
		Collections.sort(list, new ReverseOrder());
		assertEquals("[1, 2, 3, 4]", Arrays.toString(ids(list)));
		Collections.sort(list, new SortingOrder(1));
		// SortingOrder(1) is expected to put the oldest pub date first: c, a, d, b.
		assertEquals("[2, 1, 4, 3]", Arrays.toString(ids(list)));
		// no match date first (by id), then the latest match first
		Collections.sort(list, new SortingOrder(2));
		assertEquals("[3, 4, 2, 1]", Arrays.toString(ids(list)));
	}
}
