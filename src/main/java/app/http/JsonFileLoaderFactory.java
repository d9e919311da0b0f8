package app.http;

import java.io.File;

/**
 * Creates instances of JsonFileLoader.
 * @see Loader
 */
public final class JsonFileLoaderFactory extends LoaderFactory {

   /* (non-Javadoc)
    * @see app.http.LoaderFactory#create(java.io.File)
    */
   @Override
   public final Loader create(File file) {
      // Each call returns a new JSON loader bound to the given file.
      return new JsonFileLoader(file);
      }
   }
