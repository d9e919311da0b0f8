/*
 * Callbacks for a view being hidden and being shown.
 */
package com.app.vodioapp.ui.ads;

public interface ViewStateListener {

    void onHide();

    void onShow();
}
