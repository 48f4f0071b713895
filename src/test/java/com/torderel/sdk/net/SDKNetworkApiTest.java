/*
 * Checks SDKNetworkApi end to end against a local HTTP server. Each test sets the reply the server
 * should send, calls post, and compares the callback result it recorded. The handler runs on the
 * server's thread, while post waits on the test thread, so the two share state through the fields.
 */
package com.torderel.sdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.torderel.sdk.utils.HttpEntity;
import com.torderel.sdk.utils.PhoneInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class SDKNetworkApiTest {
    private HttpServer server;
    /**
     * Reply body the handler sends; it must be set before post, because the handler reads it on
     * every request.
     */
    private volatile String answer;
    /**
     * URL-decoded request body from the most recent request, so the test can search it for plain
     * key=value pairs.
     */
    private volatile String body;
    /**
     * Callback result written by whichever of the three callbacks fires; null means no callback
     * has fired yet.
     */
    private String outcome;

    @Before
    public void startServer() throws Exception {
        // Port 0 binds to any free port; the tests read the chosen port from the server address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/controller/pt.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                int b;
                while ((b = in.read()) != -1) {
                    bytes.write(b);
                }
                body = URLDecoder.decode(bytes.toString("UTF-8"), "UTF-8");
                byte[] reply = answer.getBytes(StandardCharsets.UTF_8);
                // The second argument is the exact content length, so it must be the UTF-8 byte
                // count, not the character count.
                exchange.sendResponseHeaders(200, reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
        server.start();
        PhoneInfo.getInstance().initCellPhoneInfo(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String post(int port) throws InterruptedException {
        // Cleared so a result left over from an earlier call cannot end the wait loop at once.
        outcome = null;
        new SDKNetworkApi(new SDKNetworkApi.SDKNetworkCallback() {
            @Override
            public void onSDKSuccess(JSONObject result) {
                outcome = "success " + result.optInt("result");
            }

            @Override
            public void onServerError(String serverMessage) {
                outcome = "server error " + serverMessage;
            }

            @Override
            public void onNetworkError() {
                outcome = "network error";
            }
        }).postRequest("http://127.0.0.1:" + port + "/controller/pt.php?", new HttpEntity(new Bundle()));
        // Waits up to 500 × 20 ms = 10 s. Between sleeps it idles the main looper, so any work
        // queued there can run and set outcome.
        for (int i = 0; i < 500 && outcome == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome;
    }

    @Test
    public void deviceReportReachesTheServerAndItsAnswerTheCallback() throws Exception {
        int port = server.getAddress().getPort();
        answer = "{\"result\":1}";
        assertEquals("success 1", post(port));
        // The Bundle is empty, so GAME_ID and SUB_GAME_ID can come only from the entity's
        // defaults.
        assertTrue(body, body.contains("GAME_ID=5") && body.contains("SUB_GAME_ID=android.game.5"));
        answer = "{\"result\":0,\"msg\":\"m\"}";
        // A result of 0 reaches onServerError with the msg field as its argument, giving "server
        // error m".
        assertEquals("server error m", post(port));
        // With the server stopped, the same port refuses the connection, which should reach
        // onNetworkError.
        server.stop(0);
        assertEquals("network error", post(port));
    }
}
