/*
 * Wraps a header map so that lookups ignore key case: the constructor copies every entry into a
 * TreeMap ordered by CaseInsensitiveComparator and swaps it in for the stored map.
 */
package app.http;

import java.util.Map;
import java.util.TreeMap;

public final class CaseInsensitiveHeaderMap extends HeaderMap
   {
      public CaseInsensitiveHeaderMap(Map caseInsensitiveHeaderMap)
         {
         super(caseInsensitiveHeaderMap);
         
         //Copy the entries into a map with case-insensitive keys
         TreeMap caseInsensitive = new TreeMap(new CaseInsensitiveComparator());
         caseInsensitive.putAll(caseInsensitiveHeaderMap);
         headers = caseInsensitive;
         }
   }
