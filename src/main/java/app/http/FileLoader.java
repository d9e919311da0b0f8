package app.http;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * A Loader implementation which reads the bytes of a file.
 */
public final class FileLoader extends Loader {

   private File file;

   FileLoader(File file) {
      this.file = file;
      }

   @Override
   public final Object getData() {
      try {
         return Files.readAllBytes(file.toPath());
         }
      catch (IOException e) {
         ErrorLog.record();
         ErrorLog.flush();
         return null;
         }
      }
   }
