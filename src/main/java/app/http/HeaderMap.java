package app.http;

import java.util.List;
import java.util.Map;

public abstract class HeaderMap {
   
   /**
    * Each value must be a non-empty List of Strings, since lastValue() reads its last element.
    */
   Map headers;
   
   public HeaderMap(Map headerMap) {
      headers = headerMap;
      }
   
   /**
    * Retrieve the last String header value for a key (name).
    * @param name
    * The header name wanted.
    * @return
    * The value of the last header for this key, or null if this key does not occur in
    * the headers map.
    */
   private String lastValue(String name) {
      final List values = (List)headers.get(name);
      // An empty list here would make get(-1) throw IndexOutOfBoundsException.
      return(values != null) ? (String)values.get(values.size() - 1) : null;
      }

   /**
    * Get a selected long header value, or Long.MAX_VALUE if that header field is missing,
    * is not a long value, or exceeds Long.MAX_VALUE.
    */
   public final long getLong(String name) {
      final String value = lastValue(name);
      if (value == null) {
         // A header holding exactly Long.MAX_VALUE reads the same as a missing one.
         return Long.MAX_VALUE;
         }
      try {
         return Long.parseLong(value);
         }
      catch (NumberFormatException ex) {
         return Long.MAX_VALUE;
         }
      }

   /**
    * Get a selected int header value, or -1 if that header field is missing,
    * is not an int value, or exceeds MAX_INT.
    */
   public final int getInt(String name) {
      final String value = lastValue(name);
      if (value == null) {
         // A header holding "-1" reads the same as a missing or bad one.
         return -1;
         }
      try {
         return Integer.parseInt(value);
         }
      catch (NumberFormatException ex) {
         return -1;
         }
      }

   @Override
   public final String toString() {
      return headers.toString();
      }
   }
