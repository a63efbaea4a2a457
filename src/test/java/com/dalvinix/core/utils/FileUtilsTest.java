/*
 * Serves /voice/1.amr with a short body and answers 404 for any other path, then calls
 * FileUtils.saveFile once for that file and once for a missing one, both into a fresh temp
 * directory. It expects true and the served bytes on disk for the first, even though its cache
 * folder did not exist; false and no file for the second; and the handler messages 5 then 6.
 */
package com.dalvinix.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Voice and image downloads: the file on success, nothing left on failure, 5 or 6 to the player. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void savesTheDownloadAndReportsToTheHandler() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Only this exact path counts as found.
                boolean found = exchange.getRequestURI().getPath().equals("/voice/1.amr");
                byte[] body = (found ? "#!AMR" : "not found").getBytes("UTF-8");
                exchange.sendResponseHeaders(found ? 200 : 404, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/voice/";
        // The what value of each message, in arrival order.
        final List<Integer> messages = new ArrayList<Integer>();
        // Bound to the main looper, so messages arrive only when that looper runs.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        };
        File dir = Files.createTempDirectory("voice").toFile();
        File saved = new File(dir, "cache/1.amr");
        File missing = new File(dir, "cache/2.amr");
        // The finally block stops the server even when an assertion fails.
        try {
            assertTrue(FileUtils.saveFile(base + "1.amr", saved.getPath(), handler));
            assertFalse(FileUtils.saveFile(base + "2.amr", missing.getPath(), handler));
        } finally {
            server.stop(0);
        }
        // Runs the messages still queued on the main looper, so the list below is complete.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("#!AMR", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
        assertFalse(missing.exists());
        // 5 came from the successful download, then 6 from the failed one.
        assertEquals("[5, 6]", messages.toString());
    }
}
