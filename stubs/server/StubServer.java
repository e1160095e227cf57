// PLACEHOLDER: to be written (server issue)
public class StubServer {
    public static void main(String[] a) throws Exception {
        for (int port : new int[]{80, 8000}) {
            com.sun.net.httpserver.HttpServer s = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", port), 0);
            s.createContext("/", ex -> { ex.sendResponseHeaders(404, -1); ex.close(); });
            s.start();
        }
    }
}
