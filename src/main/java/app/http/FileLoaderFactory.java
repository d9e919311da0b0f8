package app.http;

import java.io.File;

/**
 * Creates instances of FileLoader.
 * @see Loader
 */
public final class FileLoaderFactory extends LoaderFactory {

   /* (non-Javadoc)
    * @see app.http.LoaderFactory#create(java.io.File)
    */
   @Override
   public final Loader create(File file) {
      // Each call returns a new loader bound to the given file.
      return new FileLoader(file);
      }
   }
