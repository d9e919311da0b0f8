// Stand-in for an obfuscated library base class (com.c.a.a.a.i): a handler of clicks on a view.
package com.c.a.a.a;

import android.view.View;

public abstract class i {

    public abstract void a(View view);
}
