/*
 * Callback pair for AxRichiestaManager: one method gets a decoded reply, the other an error text
 * with its result code.
 */
package org.rennodex.protocollo;

/**
 * Riceve l'esito delle richieste di AxRichiestaManager.
 */
public interface AxRichiestaManagerDelegate {
	void AxRichiesteManagerDidEnd(AxRisposta risposta);

	void AxRichiesteManagerDidFailWithErrorMessage(String errore, int codiceEsito);
}
