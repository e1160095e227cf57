/*
 * Holds protocol function codes 0 to 6, with the same names and values as the first seven function
 * codes in CMEnumerativi.
 */
package org.rennodex.protocollo;

public class funzioniProtocolloMobile {
	//Definisce le funzioni del protocollo
	public static final  int funzioneLogin=0;
	public static final int funzioneGetListaEntita=1;
	public static final int funzioneGetEntita=2;
	public static final int funzioneInviaArticoli=3;
	public static final int funzioneInviaDatiAzienda=4;
	public static final int funzioneGetCarrello=5;
	public static final int funzioneGetUltimoArticoloVisitato=6;
}
