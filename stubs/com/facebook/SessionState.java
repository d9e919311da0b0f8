// Stand-in for the Facebook SDK's session states. No session is ever opened here, so no state is
// ever reported.
package com.facebook;

public enum SessionState {
}
