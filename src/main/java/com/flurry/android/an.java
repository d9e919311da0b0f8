package com.flurry.android;

/* Runs a() and logs anything it throws instead of letting it escape. */
abstract class an implements Runnable {
    public an() {
    }

    public abstract void a();

    /**
     * run() always returns normally, even when a() throws.
     */
    @Override // java.lang.Runnable
    public final void run() {
        try {
            a();
        } catch (Throwable th) {
            bm.b("FlurryAgent", "", th);
        }
    }
}
