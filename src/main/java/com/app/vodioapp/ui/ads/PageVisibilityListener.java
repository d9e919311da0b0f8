/*
 * Callbacks for a page becoming open and becoming closed.
 */
package com.app.vodioapp.ui.ads;

public interface PageVisibilityListener {

    void onOpen();

    void onClose();

}
