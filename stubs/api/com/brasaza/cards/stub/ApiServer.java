// Stand-in for the app's API servers (wishes-api.example, greetings-api.example, quotes-host.example):
// a small HTTP server that the app reaches as its HTTP proxy (http.proxyHost=127.0.0.1,
// http.proxyPort=<port>). It answers each request from the file stubs/api-data/<host><path>, with
// "/op_id-N" added for a query op_id=N, and 404 for what it doesn't hold.
// Alone: java -cp target/test-classes com.brasaza.cards.stub.ApiServer [port]
package com.brasaza.cards.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public class ApiServer {
    public static final int PORT = Integer.getInteger("http.proxyPort", 18089);
    static final File DATA = new File(System.getProperty("stub.data", "stubs/api-data"));

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ApiServer::answer);
        server.start();
        return server;
    }

    static void answer(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        File file = new File(new File(DATA, host), uri.getPath());
        String query = uri.getQuery();
        if (query != null && query.startsWith("op_id=")) {
            file = new File(file, "op_id-" + query.substring("op_id=".length()));
        }
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        String name = file.getName();
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png"
                : name.endsWith(".html") ? "text/html" : "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port);
        System.out.println("API stand-in on 127.0.0.1:" + port + ", data " + DATA.getAbsolutePath());
    }
}
