// Stand-in for an obfuscated support-library type (android.support.v7.app.d): a listener that
// shows a task's progress. It declares nothing that the app calls.
package android.support.v7.app;

public interface d {
}
