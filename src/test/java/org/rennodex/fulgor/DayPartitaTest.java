/*
 * Checks how play-by-play XML is parsed into a DayPartita, how a score is worked out from its
 * actions, and how single actions are scored, translated into Italian and turned into speech. The
 * parsing test feeds XML to XmlPlayHandler and reads back dayPartita.arrayAzioni. The scoring
 * tests fill arrayAzioni by hand through azione and call the static DayPartita helpers. Every item
 * is keyed by its id.
 */
package org.rennodex.fulgor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.xml.sax.InputSource;

public class DayPartitaTest {

	/**
	 * Puts an action into arrayAzioni without the parser, under its own id. Only label1 (the
	 * action text) and label3 (the team) are set, so label2 and every other field keep their
	 * defaults.
	 */
	private static void azione(DayPartita p, int id, String label1, String label3) {
		FulgorPlayItem a = new FulgorPlayItem();
		a.id = id;
		a.label1 = label1;
		a.label3 = label3;
		p.arrayAzioni.put(id, a);
	}

	@Test
	public void parseKeepsActionsNewestFirstDropsPlusOneAndRepeatedIds() {
		// Of the five instances, ID 2 carries "+1" in its text and must vanish, and ID 4 comes
		// twice.
		XmlPlayHandler h = new XmlPlayHandler();
		h.dayPartita = new DayPartita(1206, "Fulgor");
		h.getLatestArticles(new InputSource(new StringReader("<playbyplay>"
				+ "<instance><ID>1</ID><timestamp>100</timestamp><text>Made 2 point</text><text>Rossi</text>"
				+ "<text>Forl\u00ec</text><text>in piu'</text><jersey>5</jersey></instance>"
				+ "<instance><ID>3</ID><code>C1</code><text>Foul</text><text>Bianchi</text><text>Imola</text></instance>"
				+ "<instance><ID>4</ID><text>Turnover</text></instance>"
				+ "<instance><ID>2</ID><code>C2</code><text>Made free throw +1</text><text>Rossi</text></instance>"
				+ "<instance><ID>4</ID><text>Steal</text></instance></playbyplay>")));
		// The keys come out in reverse document order. Id 2 is missing, and id 4 is listed once,
		// where its first instance stood.
		assertEquals(Arrays.asList(4, 3, 1), new ArrayList<>(h.dayPartita.arrayAzioni.keySet()));
		FulgorPlayItem primo = h.dayPartita.arrayAzioni.get(1);
		// With no code, the texts fill label1, label2 and label3 in order, and the fourth text
		// lands in none of them. The jersey goes to maglia and the timestamp to timeStamp.
		assertEquals("Made 2 point|Rossi|Forl\u00ec|5|100",
				primo.label1 + "|" + primo.label2 + "|" + primo.label3 + "|" + primo.maglia + "|" + primo.timeStamp);
		FulgorPlayItem codice = h.dayPartita.arrayAzioni.get(3);
		// When a code is present it takes label2, and the second text moves to label3 ("Bianchi").
		assertEquals("Foul|C1|Bianchi", codice.label1 + "|" + codice.label2 + "|" + codice.label3);
		// nothing of the dropped action reaches the next one
		FulgorPlayItem dopo = h.dayPartita.arrayAzioni.get(4);
		// Id 4 keeps the text of its later instance ("Steal"), and its label2 stays null.
		assertEquals("Steal|null", dopo.label1 + "|" + dopo.label2);
	}

	@Test
	public void computedScoreCountsForlActionsAndPeriods() {
		// The stored result is 70 to 65, with Fulgor at home.
		DayPartita p = new DayPartita(1, "Fulgor");
		p.isHome = true;
		p.risCasa = 70;
		p.risFuoriCasa = 65;
		azione(p, 1, "Made 3 pointer", "Fulgor Forl\u00ec");
		// A single Fulgor basket of 3 points still gives all zeros, because the opponent has
		// scored nothing.
		assertArrayEquals(new int[] { 0, 0, 0 }, DayPartita.GetPunteggioCalcolato(p, true));
		azione(p, 2, "Made 2 point", "Fulgor Forl\u00ec");
		// one side at zero: no score
		assertArrayEquals(new int[] { 0, 0, 0 }, DayPartita.GetPunteggioCalcolato(p, true));
		azione(p, 3, "Made free throw", "Imola");
		azione(p, 4, "End of Period", null);
		azione(p, 5, "Made dunk", null);
		azione(p, 6, "End of Period", null);
		// The computed score is 3+2=5 for Fulgor and 1 for Imola. "Made dunk" has no team and
		// counts for neither side. Each "End of Period" adds one period, which gives 2.
		assertArrayEquals(new int[] { 5, 1, 2 }, DayPartita.GetPunteggioCalcolato(p, true));
		// With false, the stored results are returned, with 4 as the period.
		assertArrayEquals(new int[] { 70, 65, 4 }, DayPartita.GetPunteggioCalcolato(p, false));
		p.isHome = false;
		p.risFuoriCasa = 0;
		// Once the away result is 0 the computed score is used even with false. Fulgor is now
		// away, so its 5 points move to the second slot: {1, 5, 2}.
		assertArrayEquals(new int[] { 1, 5, 2 }, DayPartita.GetPunteggioCalcolato(p, false));
	}

	@Test
	public void actionPointsItalianTextAndSpeech() {
		// A made three is worth 3, a free throw 1 and any other made shot 2. The lower-case "made"
		// scores 0, so the match is case-sensitive, and a miss scores 0.
		String[] azioni = { "Made 3 pointer", "Made free throw", "Made shot in the paint", "made 3 pointer", "Missed 3 pointer" };
		int[] punti = { 3, 1, 2, 0, 0 };
		for (int i = 0; i < punti.length; i++)
			assertEquals(azioni[i], punti[i], DayPartita.getPunteggioAzione(azioni[i]));

		// An empty text has no translation. The text is trimmed and matched without regard to
		// case. "Turnover" followed by more words still maps to "Palla persa", and a text with no
		// Italian entry comes back trimmed.
		assertNull(DayPartita.getAzioneIta(""));
		assertEquals("Tiro libero segnato", DayPartita.getAzioneIta(" made FREE throw "));
		assertEquals("Palla persa", DayPartita.getAzioneIta("Turnover (bad pass)"));
		assertEquals("Jump ball", DayPartita.getAzioneIta("Jump ball "));

		FulgorPlayItem canestro = new FulgorPlayItem();
		canestro.label1 = "Made 3 pointer";
		canestro.label2 = "Rossi";
		// isPunto holds for a made basket and for an end of period, but not for a foul.
		assertTrue(canestro.isPunto());
		// tts joins the Italian text and label2 with " , " and writes "null" when label2 is unset.
		assertEquals("Canestro da 3 punti! , Rossi", canestro.tts());
		FulgorPlayItem fine = new FulgorPlayItem();
		fine.label1 = "End of Period";
		assertTrue(fine.isPunto());
		assertEquals("Fine del tempo , null", fine.tts());
		canestro.label1 = "Foul";
		assertFalse(canestro.isPunto());
	}
}
