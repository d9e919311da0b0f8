/*
 * Probes whether a TCP connection to an endpoint opens within five seconds. Each answer is kept in
 * one map shared by every instance, keyed by host string and port, until reset() empties it.
 * check() works out the scheme, port and address, looks in the map, connects only on a miss and
 * stores the outcome.
 */
package app.http;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

/**
 * Checks that an endpoint accepts connections. Results are kept per host and port until reset().
 */
public final class Checker {

   private static final Map results = new HashMap();
   private static final int TIMEOUT_MS = 5000;
   private Endpoint endpoint;

   public Checker(Endpoint endpoint) {
      this.endpoint = endpoint;
      }

   public final boolean check() {
      // An explicit scheme wins; otherwise the secure flag picks HTTPS, else HTTP.
      Scheme scheme = endpoint.scheme != null ? endpoint.scheme : (endpoint.secure ? Scheme.HTTPS : Scheme.HTTP);
      // -1 means no port was given: no scheme, secure true and port -1 give HTTPS and 443, so the
      // key is "host:443".
      int port = endpoint.port != -1 ? endpoint.port : scheme.defaultPort;
      InetSocketAddress address = endpoint.address != null
            ? new InetSocketAddress(endpoint.address, port) : new InetSocketAddress(endpoint.host, port);
      String key = address.getHostString() + ":" + port;
      synchronized (results) {
         Boolean known = (Boolean)results.get(key);
         if (known != null) {
            return known.booleanValue();
            }
         }
      boolean ok;
      // The lock is released before connecting, so a slow connect blocks no other lookup. Two
      // threads missing the same key may both connect, and the later put wins.
      try (Socket socket = new Socket()) {
         socket.connect(address, TIMEOUT_MS);
         ok = true;
         }
      catch (Exception e) {
         // This only raises the counter; the count reaches the log when ErrorLog.flush() runs.
         ErrorLog.record();
         ok = false;
         }
      synchronized (results) {
         results.put(key, Boolean.valueOf(ok));
         }
      return ok;
      }

   /**
    * Forgets every kept result, so the next check connects again.
    */
   public static void reset() {
      synchronized (results) {
         results.clear();
         }
      }
   }
