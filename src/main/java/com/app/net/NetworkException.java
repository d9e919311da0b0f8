/*
 * Checked network failure whose message is either given or built from a status code.
 */
package com.app.net;

public final class NetworkException extends Exception {
	public NetworkException(int status) {
		super("Network Failed status = " + status);
	}

	public NetworkException(String message) {
		super(message);
	}
}
