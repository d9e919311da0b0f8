/*
 * Two int callbacks: onIndexChanged takes an index, onPageSelected a position.
 */
package com.app.vodioapp.ui.listeners;

public interface PageChangeListener {

	void onIndexChanged(int index);
    void onPageSelected(int position);
}
