// Stand-in for a pull-to-refresh library's state listener (obfuscated name com.c.a.a.k): called on
// every change of state.
package com.c.a.a;

public interface k {
    void a(p state);
}
