/*
 * Points the API base URL, the system property dalvinix.api, at a local HttpServer whose one
 * handler answers every request with status 200 and the text held in answer. The tests check what
 * UserApi.getInviteString returns for a JSON body, for an HTML body and for a server that has been
 * stopped. setUp and tearDown save and restore the property around each test.
 */
package com.dalvinix.core.api;

import static org.junit.Assert.assertEquals;

import com.dalvinix.core.model.common.JSONData;
import com.dalvinix.core.utils.Constant;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;

/** Whatever the API answers, the api classes hand back a JSONData; non-JSON is a network error. */
@RunWith(RobolectricTestRunner.class)
public class BaseApiResponseTest {
    /**
     * Bound to port 0 so the system picks a free port; the URL is built from the port actually
     * assigned.
     */
    private HttpServer server;
    /**
     * Set by each test before it calls the API; the handler reads it at request time, not at
     * setup.
     */
    private String answer;

    private String previousApi;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = answer.getBytes("UTF-8");
                // The length is the UTF-8 byte count, not the character count, so bodies with
                // Chinese text are sent whole.
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        previousApi = System.getProperty("dalvinix.api");
        System.setProperty("dalvinix.api", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.setProperty("dalvinix.api", previousApi);
    }

    @Test
    public void jsonAnswerIsParsed() {
        answer = "{\"code\":0,\"message\":\"邀请你加入\"}";
        JSONData data = UserApi.getInviteString();
        assertEquals(0, data.getCode().intValue());
        assertEquals("邀请你加入", data.getMessage());
    }

    @Test
    public void htmlOrUnreachableServerIsANetworkError() {
        answer = "<!DOCTYPE html><html><body>502</body></html>";
        JSONData data = UserApi.getInviteString();
        assertEquals(Constant.ERROR_CODE, data.getCode().intValue());
        assertEquals("网络问题,请稍后重试", data.getMessage());

        // With the server stopped the call cannot connect, and it must map to the same error code
        // and message as a non-JSON body.
        server.stop(0);
        data = UserApi.getInviteString();
        assertEquals(Constant.ERROR_CODE, data.getCode().intValue());
        assertEquals("网络问题,请稍后重试", data.getMessage());
    }
}
