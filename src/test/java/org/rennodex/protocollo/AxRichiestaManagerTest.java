/*
 * Drives the shared AxRichiestaManager singleton against a request server and checks what reaches
 * the delegates. Each test sets urlServerRichieste on the singleton before its calls. The login
 * call also writes the static CMUtils.currentSessionId, so this state is shared across tests.
 * Esito records either callback, and attendi pumps the main looper until one has arrived.
 */
package org.rennodex.protocollo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.rennodex.host.Host;
import org.rennodex.multiligua.CMLocalizedString;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AxRichiestaManagerTest {
	static final String STUB = "http://notifications.example:8000/NotificationServer.svc/inoltrarichiesta";
	final Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * The singleton instance, so a change to urlServerRichieste here lasts beyond a single test.
	 */
	final AxRichiestaManager m = AxRichiestaManager.manager;

	/** Records what the manager hands to its delegate. */
	static class Esito implements AxRichiestaManagerDelegate {
		AxRisposta risposta;
		String errore;
		/**
		 * Filled by both callbacks, so a non-null value means some answer has arrived. On success
		 * it holds codiceEsito.
		 */
		Integer codice;

		public void AxRichiesteManagerDidEnd(AxRisposta r) {
			risposta = r;
			codice = r.codiceEsito;
		}

		public void AxRichiesteManagerDidFailWithErrorMessage(String e, int c) {
			errore = e;
			codice = c;
		}

		Esito attendi() {
			Host.waitFor(() -> codice != null);
			return this;
		}
	}

	@Test
	public void roundTripThroughStub() {
		// Starting from an empty session makes the login the step that fills currentSessionId.
		CMUtils.currentSessionId = "";
		m.urlServerRichieste = STUB;
		Esito login = new Esito();
		m.checkLoginWithDelegate(login, ctx);
		login.attendi();
		// Each request type carries its own function id: 0 for login, 6 for the last article
		// visited and 9 for a statistic.
		assertEquals(0, login.risposta.idFunzioneRichiesta);
		assertFalse(CMUtils.isNullOrEmpty(CMUtils.currentSessionId));
		assertEquals(login.risposta.sessionId, CMUtils.currentSessionId);

		// two requests in flight: each answer reaches its own delegate
		Esito lista = new Esito(), ultimo = new Esito();
		// Both calls are sent before either is awaited, so the two answers may come back in any
		// order.
		m.getListaEntitaconNome("AxArticolo", null, lista, ctx);
		m.getUltimoArticoloVisitato(ultimo, ctx);
		lista.attendi();
		assertEquals(6, ultimo.attendi().risposta.idFunzioneRichiesta);
		for (Object o : lista.risposta.ritornoLista)
			assertTrue(o instanceof AxArticolo);
		AxArticolo primo = (AxArticolo) lista.risposta.ritornoLista.get(0);
		assertEquals(11, primo.oid);
		assertEquals("Maglia gara", primo.nome);

		Esito stat = new Esito();
		// The field is cleared so the assertion below shows that inviaStatFunzione leaves it as it
		// found it.
		m.urlServerRichieste = null;
		m.inviaStatFunzione("DirettaIn", stat, ctx);
		// the statistic's server is not kept as the base for later requests
		assertNull(m.urlServerRichieste);
		stat.attendi();
		assertEquals(9, stat.risposta.idFunzioneRichiesta);
	}

	@Test
	public void errorsReachTheDelegate() throws Exception {
		m.urlServerRichieste = STUB;
		Esito sconosciuta = new Esito();
		m.getListaEntitaconNome("Sconosciuta", null, sconosciuta, ctx);
		sconosciuta.attendi();
		// An unknown entity name reaches the error callback with code 3, and its message is the
		// localized text for "Server Error -2".
		assertEquals(3, (int) sconosciuta.codice);
		assertEquals(CMLocalizedString.get("Server Error -2"), sconosciuta.errore);

		// an answer without codiceEsito
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			byte[] b = "{\"AxRisposta\":{\"idRichiesta\":1}}".getBytes();
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		server.start();
		try {
			m.urlServerRichieste = "http://localhost:" + server.getAddress().getPort() + "/";
			Esito senzaEsito = new Esito();
			m.checkLoginWithDelegate(senzaEsito, ctx);
			senzaEsito.attendi();
			assertEquals(-3, (int) senzaEsito.codice);
			// This message is compared raw, not through CMLocalizedString.
			assertEquals("Server Error -3", senzaEsito.errore);
		} finally {
			server.stop(0);
		}

		// Opening and closing a ServerSocket yields a port with nothing listening on it. The
		// connection is refused, and the refusal arrives as code -1.
		ServerSocket libera = new ServerSocket(0);
		libera.close();
		m.urlServerRichieste = "http://localhost:" + libera.getLocalPort() + "/";
		Esito rete = new Esito();
		m.checkLoginWithDelegate(rete, ctx);
		rete.attendi();
		assertEquals(-1, (int) rete.codice);
	}
}
