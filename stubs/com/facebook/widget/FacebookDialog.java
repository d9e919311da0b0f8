// Stand-in for the Facebook SDK's native share dialog. The Facebook app is not installed here, so
// a share dialog can never be built: build() throws, as the real SDK does without the app.
package com.facebook.widget;

import android.app.Activity;
import android.os.Bundle;

public final class FacebookDialog {

    private FacebookDialog() {
    }

    public PendingCall present() {
        return new PendingCall();
    }

    /** A dialog call waiting for its result. */
    public static final class PendingCall {

        private PendingCall() {
        }
    }

    public interface Callback {
        void onComplete(PendingCall pendingCall, Bundle data);

        void onError(PendingCall pendingCall, Exception error, Bundle data);
    }

    public static final class ShareDialogBuilder {

        private String link;

        public ShareDialogBuilder(Activity activity) {
        }

        public ShareDialogBuilder setLink(String link) {
            this.link = link;
            return this;
        }

        public FacebookDialog build() {
            throw new IllegalStateException("Cannot share " + link + ": the Facebook app is not installed");
        }
    }
}
