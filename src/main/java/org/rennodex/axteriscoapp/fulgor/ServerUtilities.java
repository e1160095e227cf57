/*
 * Sends the device's push registration id to the notification server as a form-encoded POST. The
 * request body comes from AxRichiestaManager, and AxRisposta decodes the JSON reply for the
 * token-push function. Only a success code marks the device registered in GCMRegistrar.
 */
package org.rennodex.axteriscoapp.fulgor;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.commons.io.IOUtils;
import org.rennodex.protocollo.AxRichiestaManager;
import org.rennodex.protocollo.AxRisposta;
import org.rennodex.protocollo.CMEnumerativi;

/**
 * Registra il token push del dispositivo sul server dell'app.
 */
public final class ServerUtilities {

	static final String URL_SERVER = "http://notifications.example:8000/NotificationServer.svc/inoltrarichiesta";

	/**
	 * Invia la richiesta del nuovo token (funzione 7) al server delle notifiche; chiamata bloccante,
	 * da non fare sul thread della UI.
	 * @return true se il server ha accettato la registrazione (codiceEsito 0)
	 */
	public static boolean register(Context context, String regId) {
		String richiestaJSON = AxRichiestaManager.manager.inviaNuovoToken(regId, null, context);
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(URL_SERVER).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty(AxRichiestaManager.STRING_CONTENT_TYPE, AxRichiestaManager.STRING_CONTENT_TYPE_VALUE);
			OutputStream out = conn.getOutputStream();
			// The body is a single form field, postVar followed by the URL-encoded JSON, matching
			// the content type set above.
			out.write((AxRichiestaManager.postVar + "=" + URLEncoder.encode(richiestaJSON, "UTF-8")).getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			String risposta = IOUtils.toString(in, "UTF-8");
			in.close();
			conn.disconnect();

			AxRisposta risp = new AxRisposta(0, null);
			risp.deserializeFromJSONObj1_1(risposta, CMEnumerativi.funzioniSendTokenPush);
			if (risp.codiceEsito == CMEnumerativi.AxSuccess) {
				// Only this branch sets the registered-on-server flag. Any other code, or an
				// IOException, returns false and leaves the flag as it was.
				GCMRegistrar.setRegisteredOnServer(context, true);
				return true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
}
