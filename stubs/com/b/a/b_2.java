// Stand-in for a crash-reporting SDK's configuration (obfuscated name com.b.a.b): the app version
// name that reports carry.
package com.b.a;

public final class b_2 {

    String versionName;

    /** Sets the version name that reports carry. */
    public void a(String versionName) {
        this.versionName = versionName;
    }
}
