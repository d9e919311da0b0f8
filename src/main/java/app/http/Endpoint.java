package app.http;

import java.net.InetAddress;

public final class Endpoint
   {
   InetAddress address;
   String host;
   public String path = "/";
   Scheme scheme = null;
   /**
    * -1 means no port set; Scheme holds each scheme's default port.
    */
   int port = -1;
   boolean secure = false;
   }
