// Stand-in for a pull-to-refresh library's header animation style (obfuscated name com.c.a.a.i).
// The header here is plain text, so no style is named.
package com.c.a.a;

public enum i {
}
