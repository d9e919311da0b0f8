/*
 * Compares keys as Strings ignoring case, so "Content-Length" and "content-length" compare equal;
 * a non-String argument fails the casts with ClassCastException.
 */
package app.http;

import java.util.Comparator;

final class CaseInsensitiveComparator implements Comparator
{
   @Override
   public final int compare(Object left, Object right) {
          
       String leftKey = (String)left;
       String rightKey = (String)right;
       if (leftKey == rightKey) {
           return 0;
           }
       
       else if (leftKey == null) {
           // Null sorts before every non-null key; two nulls already returned 0 as the same
           // reference.
           return -1;
           }
          
       else if (rightKey == null) {
           return 1;
           }
       
       else {
           return String.CASE_INSENSITIVE_ORDER.compare(leftKey,rightKey);
           }
       }
   }
