/*
 * Starts a local HTTP server that records each request's URI, body and Content-Type and replies
 * with the text in answer, then points the dalvinix.api system property at it. One test sends a
 * non-JSON reply to getCode and expects the error code with a fixed message, plus the sendCode
 * path and phone in the request. The other has setAvatar upload a small temp file and expects a
 * multipart body with the file part and an upload field of 1.
 */
package com.dalvinix.core.model.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;

/** The XBundle path (BaseDataDao through HttpOne): non-JSON answers and file uploads. */
@RunWith(RobolectricTestRunner.class)
public class UserManagerHttpTest {
    /**
     * Bound to port 0, so the system picks a free port and setUp builds the API base from the
     * bound one.
     */
    private HttpServer server;
    /**
     * Every request gets this text back; each test sets it before calling, since the handler
     * encodes it with getBytes.
     */
    private String answer;
    /**
     * Content-Type header of the last request, or null if it sent none.
     */
    private String contentType;
    /**
     * Last request as its URI (path and query), a newline, then the body decoded as UTF-8.
     */
    private String request;

    /**
     * The dalvinix.api value from before setUp, put back in tearDown.
     */
    private String previousApi;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                InputStream in = exchange.getRequestBody();
                // Reads one byte at a time until read gives -1 at the end of the body.
                for (int b = in.read(); b != -1; b = in.read()) {
                    bytes.write(b);
                }
                request = exchange.getRequestURI() + "\n" + bytes.toString("UTF-8");
                byte[] body = answer.getBytes("UTF-8");
                // The declared length equals the bytes written, so the client gets a complete body
                // of known size.
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        // The property must be set before UserManager is called, so its requests reach this
        // server.
        previousApi = System.getProperty("dalvinix.api");
        System.setProperty("dalvinix.api", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.setProperty("dalvinix.api", previousApi);
    }

    @Test
    public void nonJsonAnswerIsAServerError() {
        // Plain text that cannot be parsed as JSON.
        answer = "Fatal error: database gone";
        JSONData data = UserManager.instance().getCode("13800138000", false);
        assertEquals(Constant.ERROR_CODE, data.getCode().intValue());
        assertEquals("服务器端错误,请稍后重试", data.getMessage());
        // The message argument prints the whole recorded request if the check fails.
        assertTrue(request, request.startsWith("/index.php/User/sendCode/?"));
        assertTrue(request, request.contains("cellphone=13800138000"));
    }

    @Test
    public void avatarFileIsPostedAsMultipart() throws IOException {
        File file = File.createTempFile("avatar", ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        // Eight known bytes, so the upload can be found in the recorded body.
        out.write("JPEGDATA".getBytes("UTF-8"));
        out.close();
        answer = "{\"code\":0,\"message\":\"ok\"}";

        JSONData data = UserManager.instance().setAvatar(file.getAbsolutePath(), true);

        assertEquals(0, data.getCode().intValue());
        // Multipart requests carry their part separator as the boundary parameter of the header.
        assertTrue(contentType, contentType.startsWith("multipart/form-data; boundary="));
        assertTrue(request, request.contains("name=\"Filedata\"; filename=\"" + file.getName() + "\""));
        assertTrue(request, request.contains("JPEGDATA"));
        // In multipart form data a field's value follows the blank line after its part headers and
        // ends at the CRLF before the next boundary, so this matches a field upload with value 1.
        assertTrue(request, request.contains("name=\"upload\"\r\n\r\n1\r\n"));
        file.delete();
    }
}
