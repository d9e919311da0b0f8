/*
 * Reads a whole file as characters and parses the text into a JSONObject, which getData returns.
 * Read errors go to ErrorLog, and parsing still runs on whatever text was read. A parse error also
 * goes to ErrorLog and makes getData return null.
 */
package app.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Loader implementation which makes a JSONObject from data from a file.
 */
public final class JsonFileLoader extends Loader {
   
   private File file;
   
   JsonFileLoader(File file) {
      this.file = file;
      }

   @Override
   public final Object getData() {
      StringBuilder builder = new StringBuilder();
      try (InputStream in = new FileInputStream(file)) {
         // The reader decodes with the platform default charset, and each char is appended as
         // read.
         InputStreamReader isr = new InputStreamReader(in);
         int c;
         while ((c = isr.read()) != -1) {
            builder.append((char)c);
            }
         }
      catch (FileNotFoundException e) {
         new StringBuilder("FileNotFoundException in getData(): ").append(e.getMessage());
         ErrorLog.record();
         ErrorLog.flush();
         }
      catch (IOException e) {
         new StringBuilder("IOException in getData(): ").append(e.getMessage());
         ErrorLog.record();
         ErrorLog.flush();
         }
      // Parsing runs even after a read error, so an empty builder reaches JSONObject, which
      // rejects empty text, and getData returns null.
      try {
         return new JSONObject(builder.toString());
         }
      catch (JSONException e) {
         new StringBuilder("JSONException in getData(): ").append(e.getMessage());
         ErrorLog.record();
         ErrorLog.flush();
         return null;
         }
      }
   }
