/*
 * Replacement server: it stands in for every server the app calls, none of which this machine can reach.
 * The hosts file stubs/hosts points their names at 127.0.0.1, where this answers on any host name:
 * - port 80, the club's site www.basketclub.example (news, roster and calendar feeds, config, pages, images),
 *   rss-host.example (MainActivity's feed), someJSONUrl (MainActivity's JSON), www.legaduebasket.it
 *   (the league's play-by-play) and gdata.youtube.com (the video feed);
 * - port 8000, the request server notifications.example (AxRichiestaManager, ServerUtilities).
 * Documents come from data/ beside this file; calendar dates are set relative to the day they are asked.
 * Start it from the project root with: java stubs/server/StubServer.java  (or bash stubs/start-server)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StubServer {

    /**
     * Relative path, resolved against the working directory, so started anywhere but the project
     * root every file lookup gives 404.
     */
    static final Path DATA = Paths.get("stubs", "server", "data");
    /**
     * The trailing slash matters: pagina compares feed links with SITE plus the request path minus
     * its leading slash, and the request answers append "img/..." or "carrello.html" directly.
     */
    static final String SITE = "http://www.basketclub.example/";
    /**
     * Play-by-play bytes are decoded and re-encoded with this single-byte charset, so every byte
     * maps to one char and back and only the replaced placeholder changes.
     */
    static final Charset LATIN1 = StandardCharsets.ISO_8859_1;

    /** The var JSON of every request received, in order. */
    static final List<String> ricevute = new ArrayList<>();
    /** The last article sent (function 3) per session id. */
    static final Map<String, String> ultimoArticolo = new HashMap<>();

    public static void main(String[] args) throws IOException {
        // Must be set before any AWT class loads, so that immagine can draw a BufferedImage and
        // encode it with ImageIO without a display.
        System.setProperty("java.awt.headless", "true");
        HttpServer web = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        web.createContext("/", ex -> answer(ex, StubServer::web));
        // With a cached pool, requests run on several threads at once, which is why ricevute and
        // ultimoArticolo are only touched inside synchronized blocks.
        web.setExecutor(Executors.newCachedThreadPool());
        web.start();
        HttpServer richieste = HttpServer.create(new InetSocketAddress("127.0.0.1", 8000), 0);
        // The context matches every path under this prefix; richieste then checks for the two
        // exact paths itself and answers 404 to the rest.
        richieste.createContext("/NotificationServer.svc/", ex -> answer(ex, StubServer::richieste));
        richieste.setExecutor(Executors.newCachedThreadPool());
        richieste.start();
        System.out.println("StubServer: 127.0.0.1 ports 80 and 8000, data in " + DATA.toAbsolutePath());
    }

    /** An answer: status, content type and body. */
    record Reply(int status, String type, byte[] body) {
        /**
         * Always status 200 and always UTF-8 bytes, whatever charset the type string names.
         */
        static Reply text(String type, String body) {
            return new Reply(200, type, body.getBytes(StandardCharsets.UTF_8));
        }
        static Reply notFound() {
            return new Reply(404, "text/plain; charset=utf-8", "non trovato\n".getBytes(StandardCharsets.UTF_8));
        }
    }

    interface Route {
        Reply reply(HttpExchange ex) throws IOException;
    }

    /**
     * Any exception from the route, such as a NumberFormatException from a bad calendar offset or
     * an index error from a short calendar line, becomes a 500 whose body is the exception text;
     * every exchange is then logged with its Host header and status.
     */
    static void answer(HttpExchange ex, Route route) throws IOException {
        Reply r;
        try {
            r = route.reply(ex);
        } catch (Exception e) {
            e.printStackTrace();
            r = new Reply(500, "text/plain; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host")
                + ex.getRequestURI() + " -> " + r.status());
        ex.getResponseHeaders().set("Content-Type", r.type());
        // A length of -1 tells HttpServer there is no body; 0 would instead mean a chunked body of
        // unknown length, so an empty reply must use -1.
        ex.sendResponseHeaders(r.status(), r.body().length == 0 ? -1 : r.body().length);
        ex.getResponseBody().write(r.body());
        ex.close();
    }

    // ---- port 80: feeds, pages, images ----

    static Reply web(HttpExchange ex) throws IOException {
        // getPath is decoded but the query is kept raw, so the parameter patterns below match the
        // query as it was sent.
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
        String xml = "text/xml; charset=utf-8";
        switch (path) {
            case "/rss/rssContenuti.aspx": {
                // The (?:^|&) prefix makes ic the whole parameter name: "ic=12&x=1" serves
                // rss-12.xml, while "xic=12" does not match and gives 404.
                Matcher m = Pattern.compile("(?:^|&)ic=(\\d+)").matcher(query);
                return m.find() ? file("rss-" + m.group(1) + ".xml", xml) : Reply.notFound();
            }
            case "/rss/rsseventi.aspx":
                return file("rsseventi.xml", xml);
            case "/rss/calendario.xml":
                return Reply.text(xml, calendario());
            case "/app/config_app_fulgor.txt":
                return file("config.json", "text/plain; charset=utf-8");
            case "/jsonWebService":
                return file("sponsor.json", "application/json; charset=utf-8");
            case "/feeds/api/videos":
                return file("video.xml", "application/atom+xml; charset=utf-8");
            case "/export/export-pbp.php": {
                // For "gamecode=ita2_42" the digits "42" are passed on and matched against the id
                // column of the calendar.
                Matcher m = Pattern.compile("(?:^|&)gamecode=ita2_(\\d+)").matcher(query);
                return m.find() ? playByPlay(m.group(1)) : Reply.notFound();
            }
            default:
        }
        // Images are never read from disk; any /img/ path ending in .png or .jpg gets a generated
        // picture.
        if (path.startsWith("/img/") && path.matches(".*\\.(png|jpg)")) {
            return immagine(path);
        }
        if (path.equals("/")) {
            return file("index.html", "text/html; charset=utf-8");
        }
        // Only single-level lowercase names such as /carrello.html are served as files; if that
        // file is missing the answer is 404 and pagina is not tried.
        if (path.matches("/[a-z]+\\.html")) {
            return file(path.substring(1), "text/html; charset=utf-8");
        }
        // Every other .html path, for example one with a subfolder or digits, is rebuilt from the
        // feed item that links to it.
        if (path.endsWith(".html")) {
            return pagina(path);
        }
        return Reply.notFound();
    }

    /**
     * Missing names and directories both give 404; callers pass fixed names or a name matching
     * [a-z]+\.html, so no name here contains a slash.
     */
    static Reply file(String name, String type) throws IOException {
        Path p = DATA.resolve(name);
        if (!Files.isRegularFile(p)) {
            return Reply.notFound();
        }
        return new Reply(200, type, Files.readAllBytes(p));
    }

    /** The lines of data/calendario.txt: days from today|id|text|opponent|home|home points|away points|time. */
    static List<String[]> partite() throws IOException {
        // The file is read again on every call, so an edit to calendario.txt shows up on the next
        // request.
        List<String[]> partite = new ArrayList<>();
        for (String line : Files.readAllLines(DATA.resolve("calendario.txt"), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                // The -1 limit keeps trailing empty fields, so an unplayed match written with
                // empty point columns still has all 8 fields and its points read as "".
                partite.add(line.split("\\|", -1));
            }
        }
        return partite;
    }

    /** The calendar, each match at its offset from today (Italian time, GMT+1). */
    static String calendario() throws IOException {
        // A fixed +1 offset rather than a time zone, so the day changes at midnight UTC+1 all
        // year, with no summer time.
        LocalDate oggi = LocalDate.now(ZoneOffset.ofHours(1));
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<rss version=\"2.0\">\n<channel>\n<title>Calendario Fulgor Libertas</title>\n"
                + "<link>" + SITE + "</link>\n<description>Stagione regolare</description>\n");
        for (String[] p : partite()) {
            // The offset column is trimmed and added to today: "-3" gives the date three days ago,
            // written year-month-day, then a space and the time column as written.
            String data = oggi.plusDays(Integer.parseInt(p[0].trim())) + " " + p[7];
            // An unplayed match (empty home points) describes only the opponent; a played one
            // gives opponent X with 80 and 75 points as "X|80|75".
            String descrizione = p[5].isEmpty() ? p[3] : p[3] + "|" + p[5] + "|" + p[6];
            // Columns map as text to title, id to link and the home column to showHome.
            sb.append("<item>\n<title>").append(p[2]).append("</title>\n<link>").append(p[1])
                    .append("</link>\n<description>").append(descrizione).append("</description>\n<DataEvento>")
                    .append(data).append("</DataEvento>\n<showHome>").append(p[4]).append("</showHome>\n</item>\n");
        }
        return sb.append("</channel>\n</rss>\n").toString();
    }

    /** The play-by-play of a played match of the calendar: data/pbp.xml with the opponent's name. */
    static Reply playByPlay(String id) throws IOException {
        for (String[] p : partite()) {
            // Only a listed match with home points answers; an unplayed or unknown id falls
            // through to 404.
            if (p[1].equals(id) && !p[5].isEmpty()) {
                String xml = new String(Files.readAllBytes(DATA.resolve("pbp.xml")), LATIN1);
                // Every {AVVERSARIO} placeholder in the shared template gets the opponent of the
                // matched line.
                return new Reply(200, "text/xml; charset=ISO-8859-1", xml.replace("{AVVERSARIO}", p[3]).getBytes(LATIN1));
            }
        }
        return Reply.notFound();
    }

    /** A page some feed links to, showing that item's title and description. */
    static Reply pagina(String path) throws IOException {
        // The backreference makes the closing tag match the opening one, DOTALL lets a block span
        // lines and the lazy .*? stops at the first closing tag, so RSS items and Atom entries are
        // split one by one.
        Pattern blocco = Pattern.compile("<(item|entry)>(.*?)</\\1>", Pattern.DOTALL);
        // Only rss*.xml files and video.xml are searched, each read as UTF-8.
        try (DirectoryStream<Path> files = Files.newDirectoryStream(DATA, "{rss*,video}.xml")) {
            for (Path f : files) {
                Matcher m = blocco.matcher(Files.readString(f, StandardCharsets.UTF_8));
                while (m.find()) {
                    String item = m.group(2);
                    // RSS items carry their link in a link element; Atom entries give it in an
                    // href attribute, of which campo takes the first one in the entry.
                    String link = campo(item, "<link>(.*?)</link>");
                    if (link.isEmpty()) {
                        link = campo(item, "href=\"(.*?)\"");
                    }
                    // A request for /news/a.html matches an item linking to SITE + "news/a.html";
                    // the first match found wins, and the directory stream sets no file order.
                    if (link.equals(SITE + path.substring(1))) {
                        String titolo = campo(item, "<title>(.*?)</title>");
                        // Pipes become " - ", so a calendar-style "X|80|75" reads "X - 80 - 75" on
                        // the page.
                        String testo = campo(item, "<description>(.*?)</description>").replace("|", " - ");
                        return Reply.text("text/html; charset=utf-8", "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                                + "<title>" + titolo + "</title></head>\n<body><h1>" + titolo + "</h1>\n<p>" + testo
                                + "</p>\n<p><a href=\"" + SITE + "\">Fulgor Libertas</a></p></body></html>\n");
                    }
                }
            }
        }
        return Reply.notFound();
    }

    /**
     * Gives the first match's group 1, trimmed, or "" when nothing matches, so callers cannot tell
     * an absent field from an empty one; the pattern is compiled anew on each call.
     */
    static String campo(String testo, String regex) {
        Matcher m = Pattern.compile(regex, Pattern.DOTALL).matcher(testo);
        return m.find() ? m.group(1).trim() : "";
    }

    /** A small solid image, its colour taken from its name. */
    static Reply immagine(String path) throws IOException {
        String formato = path.endsWith(".png") ? "png" : "jpg";
        // TYPE_INT_RGB has no alpha channel, which the JPEG writer needs; ImageIO returns false
        // and writes nothing for a jpg with alpha.
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        // String.hashCode is defined by the language, so the low 24 bits give the same path the
        // same colour on every run.
        g.setColor(new Color(path.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, formato, out);
        return new Reply(200, formato.equals("png") ? "image/png" : "image/jpeg", out.toByteArray());
    }

    // ---- port 8000: the request protocol ----

    static Reply richieste(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        // Lists every var received since start, one per line, so a test can check what the app
        // sent; with none the body is empty.
        if (path.equals("/NotificationServer.svc/ricevute")) {
            synchronized (ricevute) {
                return Reply.text("text/plain; charset=utf-8", ricevute.isEmpty() ? "" : String.join("\n", ricevute) + "\n");
            }
        }
        if (!path.equals("/NotificationServer.svc/inoltrarichiesta")) {
            return Reply.notFound();
        }
        String var = null;
        // The body is read as form-urlencoded text and only var is kept; if var appears twice the
        // last one wins, and a body without it gets 400.
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String campo : body.split("&")) {
            if (campo.startsWith("var=")) {
                var = URLDecoder.decode(campo.substring(4), StandardCharsets.UTF_8);
            }
        }
        if (var == null) {
            return new Reply(400, "text/plain; charset=utf-8", "manca il campo var\n".getBytes(StandardCharsets.UTF_8));
        }
        // Each request is recorded before it is answered, even one with an unknown function.
        synchronized (ricevute) {
            ricevute.add(var);
        }
        // The fields from risposta are wrapped as {"AxRisposta":{...}}.
        return Reply.text("application/json; charset=utf-8", "{\"AxRisposta\":{" + risposta(var) + "}}");
    }

    /** The fields of the answer to one request (the compact JSON of an AxRichiesta). */
    static String risposta(String var) {
        // Fields are found by pattern in compact JSON only: with a space after a colon they come
        // back empty, the ids default to 0 and -1, and the switch falls to its default,
        // codiceEsito 1.
        String idRichiesta = campo(var, "\"idRichiesta\":(-?\\d+)");
        String idFunzione = campo(var, "\"idFunzione\":(-?\\d+)");
        String sessione = campo(var, "\"sessionId\":\"([^\"]*)\"");
        // The lazy match stops at the first ']', so an array nested inside params is cut short.
        String params = campo(var, "\"params\":\\[(.*?)\\]");
        String r = "\"idRichiesta\":" + (idRichiesta.isEmpty() ? "0" : idRichiesta)
                + ",\"idFunzioneRichiesta\":" + (idFunzione.isEmpty() ? "-1" : idFunzione) + ",";
        switch (idFunzione) {
            case "0":
                // Each call to function 0 hands out a new random session id; all three base URLs
                // point at SITE.
                return r + "\"codiceEsito\":0,\"sessionId\":\"" + UUID.randomUUID() + "\",\"urlBase\":\"" + SITE
                        + "\",\"urlWWW\":\"" + SITE + "\",\"urlB2B\":\"" + SITE + "\"";
            case "1": {
                // The entity is the first quoted string of params: "AxArticolo" gives three
                // articles, "AxEntita" two entities, anything else codiceEsito 3 naming it.
                String entita = campo(params, "^\"([^\"]*)\"");
                if (entita.equals("AxArticolo")) {
                    return r + "\"codiceEsito\":0,\"ritornoLista\":["
                            + "{\"nc\":\"AxArticolo\",\"oid\":11,\"nome\":\"Maglia gara\",\"des\":\"Maglia ufficiale biancorossa\","
                            + "\"idCategoria\":\"1\",\"urlImmagine\":\"" + SITE + "img/articoli/maglia.jpg\"},"
                            + "{\"nc\":\"AxArticolo\",\"oid\":12,\"nome\":\"Sciarpa\",\"des\":\"Sciarpa in lana\","
                            + "\"idCategoria\":\"2\",\"urlImmagine\":\"" + SITE + "img/articoli/sciarpa.jpg\"},"
                            + "{\"nc\":\"AxArticolo\",\"oid\":13,\"nome\":\"Pallone\",\"des\":\"Pallone firmato dalla squadra\","
                            + "\"idCategoria\":\"3\",\"urlImmagine\":\"" + SITE + "img/articoli/pallone.jpg\"}]";
                }
                if (entita.equals("AxEntita")) {
                    return r + "\"codiceEsito\":0,\"ritornoLista\":["
                            + "{\"oid\":1,\"nome\":\"Prima squadra\",\"des\":\"Serie A2\"},"
                            + "{\"oid\":2,\"nome\":\"Giovanili\",\"des\":\"Settore giovanile\"}]";
                }
                return r + "\"codiceEsito\":3,\"errore\":\"Entita' sconosciuta: " + entita + "\"";
            }
            case "3": {
                // Only flat objects with no braces inside match, and the last one is kept.
                Matcher m = Pattern.compile("\\{[^{}]*\\}").matcher(params);
                String ultimo = null;
                while (m.find()) {
                    ultimo = m.group();
                }
                if (ultimo != null) {
                    if (!ultimo.contains("\"nc\"")) {
                        // An object without nc gets it inserted after its opening brace:
                        // {"oid":12} becomes {"nc":"AxArticolo","oid":12}.
                        ultimo = "{\"nc\":\"AxArticolo\"," + ultimo.substring(1);
                    }
                    synchronized (ultimoArticolo) {
                        // One object per session: a later function 3 call replaces the earlier
                        // one.
                        ultimoArticolo.put(sessione, ultimo);
                    }
                }
                // Success and the cart page URL are returned even when params held no object.
                return r + "\"codiceEsito\":0,\"urlWWW\":\"" + SITE + "carrello.html\"";
            }
            case "6": {
                String ultimo;
                synchronized (ultimoArticolo) {
                    ultimo = ultimoArticolo.get(sessione);
                }
                // The list holds the session's last stored object, or is empty when function 3
                // never stored one for that session.
                return r + "\"codiceEsito\":0,\"ritornoLista\":[" + (ultimo == null ? "" : ultimo) + "]";
            }
            case "7":
            case "9":
                // Functions 7 and 9 change nothing and just report success.
                return r + "\"codiceEsito\":0";
            default:
                return r + "\"codiceEsito\":1,\"errore\":\"Funzione non gestita: " + idFunzione + "\"";
        }
    }
}
