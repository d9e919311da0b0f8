package app.http;

import java.io.File;

/**
 * Creates a Loader bound to a file.
 */
public abstract class LoaderFactory {

   public abstract Loader create(File file);
   }
