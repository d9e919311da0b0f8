// Stand-in for the media router's route (obfuscated name android.support.v7.b.t): one device that
// media can be sent to. No device is ever found here, so none is made.
package android.support.v7.b;

public final class t {

    private t() {
    }
}
