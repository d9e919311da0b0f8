// Stand-in for the cast companion library (obfuscated name com.google.c.a.a.c.b): the error a
// remote-control call raises when the link to a cast device drops for a while. No device is ever
// connected here, so it is declared but never raised.
package com.google.c.a.a.c;

public class b_2 extends Exception {

    public b_2() {
        super("Cast device temporarily disconnected");
    }
}
