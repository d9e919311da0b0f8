// Stand-in for a pull-to-refresh library's refresh listener (obfuscated name com.c.a.a.l): called
// when the user pulls far enough and lets go.
package com.c.a.a;

public interface l {
    void a();
}
