/*
 * Runs HttpHelper's GET and POST against a local echo server, and against a port where nothing is
 * listening.
 */
package org.cocos2dx.TerransForce;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

public class HttpHelperTest {

    @Test
    public void getAndPostReturnTheResponseBody() throws IOException {
        // Port 0 lets the system pick a free port, which the test reads back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers each request with its method, query and body, a line each.
        server.createContext("/echo", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                InputStream in = exchange.getRequestBody();
                for (int b = in.read(); b != -1; b = in.read()) {
                    body.write(b);
                }
                byte[] reply = (exchange.getRequestMethod() + "\n" + exchange.getRequestURI().getRawQuery()
                        + "\n" + body).getBytes("UTF-8");
                exchange.sendResponseHeaders(200, reply.length);
                exchange.getResponseBody().write(reply);
                exchange.close();
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
            // The server echoes GET, a newline, a=1&b=2, a newline and an empty body. The expected
            // GETa=1&b=2 shows that sendGet returns the reply's lines with their breaks removed.
            assertEquals("GETa=1&b=2", HttpHelper.sendGet(url, "a=1&b=2"));
            // A POST carries its parameters in the body, so the URI has no query. getRawQuery
            // gives null, which the concatenation writes as the word null, giving POST, null, x=1.
            assertEquals("POSTnullx=1", HttpHelper.sendPost(url, "x=1"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void unreachableServerGivesEmptyResult() throws IOException {
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        String url = "http://127.0.0.1:" + socket.getLocalPort() + "/echo";
        // Closing the socket leaves a port with no listener, so both calls fail to connect and
        // must return an empty string.
        socket.close();
        assertEquals("", HttpHelper.sendGet(url, "a=1"));
        assertEquals("", HttpHelper.sendPost(url, "x=1"));
    }
}
