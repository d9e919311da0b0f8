package app.http;

/**
 * Loads data from a source bound at creation.
 * @see LoaderFactory
 */
public abstract class Loader {

   /**
    * Returns the loaded data, or null when it cannot be read.
    */
   public abstract Object getData();
   }
