// Stand-in for a pull-to-refresh library's pull mode (obfuscated name com.c.a.a.j). Only pulling
// down from the top is offered here, so no other mode is named.
package com.c.a.a;

public enum j {
}
