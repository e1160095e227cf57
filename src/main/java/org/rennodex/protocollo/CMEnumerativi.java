/*
 * Int codes for the protocol package: call results, list item types, protocol functions, download
 * states, device types, app types, servers and app ids. Values repeat across groups (0 appears in
 * nearly every one), so a number means something only together with the group it came from.
 */
package org.rennodex.protocollo;

public class CMEnumerativi {
	/**
	 * Result codes: 0 is success, the network error is the only negative code, and the other
	 * failures are 1 to 3.
	 */
	public static final int AxErrorNet = -1; 
	public static final int AxErrorGen = 1; 
	public static final int AxErroLogin = 2;
	public static final int AxErroreRispostaNonValorizzata = 3;
	public static final int AxSuccess = 0; 
	public static final int AZIENDA_LF_LF = 0;
	public static final int AZIENDA_LF_EPGC = 1;
	public static final int AZIENDA_LF_DAGA = 2;
	public static final int AZIENDA_LF_ESPAGNA = 3;
	
	
	/**
	 * Unlike the codes around them, these two are not final, so any code can reassign them at run
	 * time.
	 */
	public static int	tipoTocItemList=0; //dovrebbe essere un elemento di lista
	public static int	tipoTocItemLi=1; //un entry singolo

	public static final  int funzioneLogin=0;
	public static final int funzioneGetListaEntita=1;
	public static final int funzioneGetEntita=2;
	public static final int funzioneInviaArticoli=3;
	public static final int funzioneInviaDatiAzienda=4;
	public static final int funzioneGetCarrello=5;
	public static final int funzioneGetUltimoArticoloVisitato=6;
	/**
	 * Codes 0 to 6 match funzioniProtocolloMobile in value and mostly in name; 7 to 9 have no
	 * counterpart there.
	 */
	public static final int funzioniSendTokenPush=7;
	public static final int funzioniPartecipa=8;
	public static final int funzioniStatUtilizzo=9;

	/**
	 * Values ascend start 0, download 1, decompressing 2, parsing 3, end 4, error 5, though they
	 * are declared in a different order.
	 */
	public static final int downloadStatostatoDownload=1;
	public static final int downloadStatoStart=0;
	public static final int downloadStatostatoParsing=3;
	public static final int downloadStatostatoErrore=5;
	public static final int downloadStatostatoEnd=4;
	public static final int downloadStatostatoDecompressing=2;

	public static final int tipoDispositivo_phone=0;
	public static final int tipoDispositivo_ipod=1;
	public static final int tipoDispositivo_ipad=2;
	public static final int tipoDispositivo_galaxyTab=3;
	public static final int tipoDispositivoMobile=4;

	public static final int tipoApp_lfcatalogo = 0;
	public static final int tipoApp_biagio = 1;
	public static final int tipoApp_talvizo = 2;
	public static final int tipoApp_fulgor = 3;

	public static final int ServerLFcom = 0;
	public static final int ServerLFit = 1;
	public static final int ServerLFde = 2;
	public static final int ServerLFch = 3;
	public static final int ServerLFes = 4;
	public static final int ServerLFepgc = 5;
	public static final int ServerLFes2 = 6;

	public static final int ID_APP_NodDef = 0;
	public static final int ID_APP_Talvizo = 1;
	public static final int ID_APP_Adriano= 2;
	public static final int ID_APP_Fulgor = 3;
	public static final int ID_APP_Fulgor_ANDROID = 8;
	
	/**
	 * Alias of ID_APP_Fulgor_ANDROID, so it is 8 and does not continue the 0 to 3 run of the other
	 * tipoApp codes.
	 */
	public static final int tipoApp_fulgor_ANDROID = ID_APP_Fulgor_ANDROID;
}
