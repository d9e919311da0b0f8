package app.http;

import com.logging.core.Logger;

/**
 * Counts load errors; flush writes the count to the log and starts again.
 */
final class ErrorLog {

   private static int count = 0;

   private ErrorLog() {
      }

   static synchronized void record() {
      count++;
      }

   static synchronized void flush() {
      if (count > 0) {
         Logger.logError("app.http: " + count + " load error(s)");
         }
      count = 0;
      }
   }
