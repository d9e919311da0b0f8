// Stand-in for the cast companion library (obfuscated name com.google.c.a.a.a): its check run when
// a screen starts. There are no Play services and no cast device here, so there is nothing to
// check or set up.
package com.google.c.a.a;

import android.app.Activity;

public final class a_2 {

    private a_2() {
    }

    public static void a(Activity activity) {
    }
}
