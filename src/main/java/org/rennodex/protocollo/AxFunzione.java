/*
 * Pairs a numeric function id with its positional parameters inside an AxRichiesta. Both fields
 * are public and mutable.
 */
package org.rennodex.protocollo;

import java.util.List;

/**
 * La funzione richiesta al server (vedi CMEnumerativi) e i suoi parametri.
 */
public class AxFunzione {
	public int idFunzione;
	public List<Object> params;

	public AxFunzione(int idFunzione, List<Object> params) {
		this.idFunzione = idFunzione;
		this.params = params;
	}
}
