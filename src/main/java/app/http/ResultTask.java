package app.http;

/**
 * A task whose run() method performs either the check of a Checker
 * or the reset of the Checker.
 */
final class ResultTask implements Runnable
   {
   //-------------------------------------------------------------------------
   private boolean result = false;
   private boolean primary;   //true runs the check, false runs the reset
   private Checker checker;
   
   //-------------------------------------------------------------------------
   public ResultTask(Checker checker)
      {
      this.checker = checker;
      primary = true;
      }
   //-------------------------------------------------------------------------
   public final boolean getResult()
      {
      // Stays false until run() has performed a check.
      return result;
      }
   //-------------------------------------------------------------------------
   @Override
   public final void run()
      {
      if (primary)
         {
         // Keeps the check outcome for later reading through getResult().
         result = checker.check();
         }
      else
         {
         // A reset leaves the stored result unchanged.
         Checker.reset();
         }
      }
   }
