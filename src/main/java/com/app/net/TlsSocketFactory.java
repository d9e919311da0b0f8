/*
 * Supplies TLS sockets to the Apache HTTP client from its own SSLContext, keeping the parent
 * factory's hostname verifier. HttpRequester.createClient registers it for https on port 443.
 */
package com.app.net;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

final class TlsSocketFactory extends SSLSocketFactory {
	/**
	 * Created in the field initializer, so an unavailable TLS algorithm surfaces as the
	 * constructor's NoSuchAlgorithmException.
	 */
	private SSLContext sslContext = SSLContext.getInstance("TLS");

	public TlsSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
		super(truststore);

		// Default trust managers validate the server certificate chain.
		sslContext.init(null, null, null);
	}

	@Override
	public final Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	@Override
	public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		// Layered sockets are checked against the host name before being returned; a mismatch
		// makes verify throw.
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}
}
