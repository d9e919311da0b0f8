/*
 * Pairs each scheme name with its default port: http 80, https 443.
 */
package app.http;

public enum Scheme {
   HTTP("http", 80),
   HTTPS("https", 443);
   
   String name;
   int defaultPort;
   
   Scheme(String name, int defaultPort) {
      this.name = name;
      this.defaultPort = defaultPort;
      }
   }
