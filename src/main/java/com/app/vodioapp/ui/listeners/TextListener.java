/*
 * Callback that receives the new String through onTextChanged.
 */
package com.app.vodioapp.ui.listeners;

public interface TextListener {
	void onTextChanged(String text);
}
