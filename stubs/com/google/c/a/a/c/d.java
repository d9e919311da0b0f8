// Stand-in for the cast companion library (obfuscated name com.google.c.a.a.c.d): the error a
// remote-control call raises when no cast device is connected.
package com.google.c.a.a.c;

public class d extends Exception {

    public d() {
        super("No cast device connected");
    }
}
