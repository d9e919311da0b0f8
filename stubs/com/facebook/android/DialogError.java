// Stand-in for the old Facebook SDK: the error an authorize dialog ends with.
package com.facebook.android;

public final class DialogError extends Throwable {

    public DialogError(String message) {
        super(message);
    }
}
