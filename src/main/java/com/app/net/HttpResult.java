package com.app.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

public final class HttpResult {
	private HttpResponse response;
	private ByteArrayOutputStream body;
	
	public HttpResult(HttpResponse response) {
		this.response = response;
		this.body = null;
	}
	
	/**
	 * Returns the HTTP status code of the response.  
	 * 
	 * @return
	 */
	public final int getStatusCode() {
		return this.response.getStatusLine().getStatusCode();
	}
	
	/**
	 * Returns true if the underlying call was successful.  
	 * 
	 * @return
	 */
	public final boolean isOk() {
		return this.response.getStatusLine().getStatusCode() == HttpStatus.SC_OK;
	}
	
	/**
	 * Gets the body of the response as text
	 * 
	 * @return String of the body
	 */
	public final String getBodyText() {
		// Throws NullPointerException before readBody has run or after close.
		return this.body.toString();
	}

	/**
	 * Get the JSON from body text
	 * @return
	 */
	public final JSONObject getJson() {
		JSONObject json = null;

		try {
			// Decodes bytes with the platform default charset; returns null when the body is not a
			// JSON object.
			json = new JSONObject(this.body.toString());
		} catch (JSONException e) {
			// does nothing
		}

		return json;
	}
	
	/**
	 * Cleans up after the reading has been finished
	 */
	public final void close() {
		if (this.body != null)
			try {
				this.body.close();
			} catch (IOException e) {}
		// After close, response and body are both null, so every getter throws.
		if (this.response != null)
			response = null;
		body = null;
	}
	
	/**
	 * Reads and sets the message body of the response
	 */
	final void readBody() {
		try {
			InputStream in = this.response.getEntity().getContent();
			this.body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int read = 0;
			
			try {
			// Copies in 1024-byte chunks until read returns -1 at end of stream.
			while((read = in.read(buffer)) > 0)
			{
				this.body.write(buffer, 0, read);
			}			
			} finally {
				in.close();
				// Releases the entity so its connection can be reused.
				this.response.getEntity().consumeContent();
			}
		} catch (Exception e) {
			// Checked I/O errors are rethrown unchanged.
			throw sneakyThrow(e);
		}
	}

	/**
	 * Rethrows a checked exception without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
