// Stand-in for the media router's callback (obfuscated name android.support.v7.b.n): hears routes
// being added, removed, changed and selected. Each does nothing unless overridden. No device is
// ever found here, so the router never calls it.
package android.support.v7.b;

public abstract class n {

    /** A route was added. */
    public void a(m router, t route) {
    }

    public void a(t route) {
    }

    /** A route was removed. */
    public void b(m router, t route) {
    }

    public void b(t route) {
    }
}
