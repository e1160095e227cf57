/*
 * Carries the fields of one server request, all public and set by the caller after construction.
 * Only oid reaches AxEntita, whose second constructor argument is always null here.
 */
package org.rennodex.protocollo;

/**
 * Una richiesta al server: chi la fa, da quale dispositivo, e la funzione con i suoi parametri.
 * Viene inviata come JSON con writeJSON().
 */
public class AxRichiesta extends AxEntita {
	public String utente;
	public AxDispositivo dispositivo;
	public String versione;
	public String password;
	public int server;
	public String lingua;
	public String sessionId;
	public int idRichiesta;
	public int numeroPagineVisitate;
	public AxFunzione funzione;

	public AxRichiesta(int oid) {
		super(oid, null);
	}
}
