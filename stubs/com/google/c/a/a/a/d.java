// Stand-in for the cast companion library (obfuscated name com.google.c.a.a.a.d): the base of a
// consumer of cast events (volume, session start and end, ...). No cast device is ever found here,
// so the cast manager never calls it.
package com.google.c.a.a.a;

public abstract class d {

    public abstract void a(double volume, boolean muted);

    public abstract void a();

    public abstract void b();

    public abstract void c();

    public abstract void d();

    public abstract void e();

    public abstract void f();

    public abstract void g();

    public abstract void a(int code, int detail);
}
