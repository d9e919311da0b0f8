package com.app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Looper;

import com.app.common.LoadListener;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;

import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpRequesterTest {
    private HttpServer server;
    private final Map<String, String> seen = new ConcurrentHashMap<String, String>();
    private String base;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.put("method", exchange.getRequestMethod());
            seen.put("query", String.valueOf(exchange.getRequestURI().getRawQuery()));
            seen.put("token", String.valueOf(exchange.getRequestHeaders().getFirst("X-Token")));
            seen.put("type", String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
            seen.put("body", read(exchange.getRequestBody()));
            byte[] reply = "{\"ok\":1}".getBytes("UTF-8");
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString("UTF-8");
    }

    private static List headers() {
        return Arrays.asList(new BasicNameValuePair("X-Token", "t1"));
    }

    @Test
    public void getSendsQueryAndHeaders() {
        HttpResult result = new HttpRequester().get(base + "/get",
                Arrays.asList(new BasicNameValuePair("a", "1"), new BasicNameValuePair("b", "x y")), headers());
        assertTrue(result.isOk());
        assertEquals(1, result.getJson().optInt("ok"));
        assertEquals("GET", seen.get("method"));
        assertEquals("a=1&b=x+y", seen.get("query"));
        assertEquals("t1", seen.get("token"));
    }

    @Test
    public void postFormSendsUrlEncodedBody() {
        HttpResult result = new HttpRequester().postForm(base + "/form",
                Arrays.asList(new BasicNameValuePair("user_id", "7"), new BasicNameValuePair("q", "a&b")), headers());
        assertTrue(result.isOk());
        assertEquals("POST", seen.get("method"));
        assertTrue(seen.get("type").startsWith("application/x-www-form-urlencoded"));
        assertEquals("user_id=7&q=a%26b", seen.get("body"));
        assertEquals("t1", seen.get("token"));
    }

    @Test
    public void postSendsTheEntity() throws Exception {
        HttpResult result = new HttpRequester().post(base + "/missing", new StringEntity("payload"), headers());
        assertEquals("POST", seen.get("method"));
        assertEquals("payload", seen.get("body"));
        assertEquals("t1", seen.get("token"));
        assertFalse(result.isOk());
        assertEquals(404, result.getStatusCode());
    }

    /** Records what a task hands its listener, and on which thread. */
    static final class Recorder implements LoadListener {
        final List<Object> events = new ArrayList<Object>();
        boolean done;
        boolean onMainThread = true;

        private void record(Object event) {
            onMainThread &= Looper.myLooper() == Looper.getMainLooper();
            events.add(event);
        }

        public void onStarted() { record("started"); }

        public void onSuccess(Object o) { record(o); done = true; }

        public void onFailure(Throwable t) { record(t); done = true; }

        void await() throws InterruptedException {
            for (int i = 0; i < 1000 && !done; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            assertTrue(done);
        }
    }

    @Test
    public void asyncRequestDeliversResultOnMainThread() throws Exception {
        Recorder listener = new Recorder();
        assertTrue(new HttpRequester().executeAsync(HttpRequester.buildGet(base + "/get", null, headers()), listener));
        listener.await();
        assertTrue(listener.onMainThread);
        assertEquals("started", listener.events.get(0));
        assertEquals(1, ((HttpResult) listener.events.get(1)).getJson().optInt("ok"));
        assertEquals("t1", seen.get("token"));
    }

    @Test
    public void asyncRequestDeliversErrorOnMainThread() throws Exception {
        server.stop(0);
        Recorder listener = new Recorder();
        new HttpRequester().executeAsync(HttpRequester.buildGet(base + "/get", null, null), listener);
        listener.await();
        assertTrue(listener.onMainThread);
        assertEquals(2, listener.events.size());
        assertTrue(listener.events.get(1) instanceof java.io.IOException);
    }

    /**
     * The https path (TlsSocketFactory under ThreadSafeClientConnManager, httpclient's classes over
     * android-all's) reaches the handshake, and the default trust refuses a certificate it doesn't know.
     */
    @Test
    public void httpsRefusesAnUntrustedServer() throws Exception {
        File store = new File(java.nio.file.Files.createTempDirectory("tls").toFile(), "ks.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "secret", "-alias", "s",
                "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost", "-validity", "2")
                .redirectErrorStream(true).start();
        assertEquals(0, keytool.waitFor());
        char[] pass = "secret".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ctx));
        https.createContext("/", exchange -> exchange.close());
        https.start();
        try {
            new HttpRequester().get("https://localhost:" + https.getAddress().getPort() + "/", null, null);
            fail("untrusted server accepted");
        } catch (Exception e) {
            assertTrue(String.valueOf(e), e instanceof SSLException);
        } finally {
            https.stop(0);
        }
    }
}
