package com.app.net;

import com.app.common.ResultListener;

import java.io.UnsupportedEncodingException;
import java.security.KeyStore;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class HttpRequester implements HttpExecutor {
	private String userAgent = null;
	
	/**
	 * Default constructor which appends the application tag.
	 */
	public HttpRequester() {
		// Starts with a space because it is appended to the client's default agent string.
		this.userAgent = " sample-app-2.1.0 (android;)";
	}
	
	/**
	 * Constructor
	 */
	public HttpRequester(String userAgent) {
		this.userAgent = userAgent;
	}

	/**
	 * Convenience method to creates an HTTP POST method
	 * 
	 * @param url
	 * @param nvpList
	 * @param headers
	 * @return HttpPost
	 */
	public static HttpUriRequest buildPost(String url, org.apache.http.HttpEntity nvpList,
			List headers) {
		HttpPost request = new HttpPost(url);

		// Passed straight to setEntity; null sends a POST with no body.
		if (nvpList != null) {
			request.setEntity(nvpList);
		}

		if (headers != null) {
			for (Iterator i = headers.iterator(); i.hasNext();) {
				NameValuePair pair = (NameValuePair) i.next();
				// setHeader replaces any earlier value, so a repeated header name keeps only its
				// last value.
				request.setHeader(pair.getName(), pair.getValue());
			}
		}

		return request;
	}

	/**
	 * Convenience method to creates an HTTP GET method
	 * 
	 * @param url
	 * @param params
	 * @param headers
	 * @return HttpGet
	 */
	public static HttpUriRequest buildGet(String url, List params,
			List headers) {
		String query = "";

		// A null or empty list leaves the URL unchanged, with no trailing '?'.
		if (params != null && params.size() > 0) {
			// Assumes url has no query yet. For example, a=1 and b="x y" become ?a=1&b=x+y.
			query = "?"
					+ URLEncodedUtils.format(params, "utf-8");
		}

		HttpUriRequest request = new HttpGet(url + query);

		if (headers != null) {
			for (Iterator i = headers.iterator(); i.hasNext();) {
				NameValuePair pair = (NameValuePair) i.next();
				request.setHeader(pair.getName(), pair.getValue());
			}
		}

		return request;
	}

	/**
	 * Convenience method to creates an HTTP POST method <i>application/x-www-form-urlencoded</i>
	 * 
	 * @param url
	 * @param nvpList
	 * @param headers
	 * @return HttpPost
	 */
	private static HttpUriRequest buildFormPost(String url, List nvpList,
			List headers) {
		HttpPost request = new HttpPost(url);

		if (nvpList != null && nvpList.size() > 0) {
			try {
				// UrlEncodedFormEntity defaults to ISO-8859-1; if encoding fails, the request goes
				// without a body.
				request.setEntity(new UrlEncodedFormEntity(nvpList));
			} catch (UnsupportedEncodingException e) {
			}
		}

		if (headers != null) {
			for (Iterator i = headers.iterator(); i.hasNext();) {
				NameValuePair pair = (NameValuePair) i.next();
				request.setHeader(pair.getName(), pair.getValue());
			}
		}

		return request;
	}

	/**
	 * Executes the specified request against the service.
	 */
	public final HttpResult execute(HttpUriRequest request) {
		// getScheme returns null for a relative URI, which makes this line throw.
		boolean isSecure = request.getURI().getScheme().equalsIgnoreCase("https");
		HttpClient client = createClient(null, isSecure);

		if (this.userAgent != null) {
			// createClient was given null, so the tag is appended here once, after the default
			// agent.
			String agent = (String) client.getParams().getParameter(
					CoreProtocolPNames.USER_AGENT) + this.userAgent;
			client.getParams().setParameter(CoreProtocolPNames.USER_AGENT,
					agent);
		}

		HttpResult result;
		try {
			result = new HttpResult(client.execute(request));
		} catch (Exception e) {
			// Checked exceptions are rethrown unchanged and undeclared, so callers must catch
			// Exception to see an IOException.
			throw sneakyThrow(e);
		}
		// The whole body is read into memory before returning.
		result.readBody();

		return result;
	}

	/**
	 * Creates an HTTPClient to use for requests with optional SSL.
	 */
	public final HttpClient createClient(String userAgent, boolean isSecure) {
		HttpClient client = null;

		try {
			if (isSecure) {
				KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
				// Loading with null creates an empty store; trust comes from the default trust
				// managers in TlsSocketFactory.
				trustStore.load(null, null);
				SSLSocketFactory sf = new TlsSocketFactory(trustStore);
				// TlsSocketFactory.createSocket calls this verifier after the socket is created.
				sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

				HttpParams params = new BasicHttpParams();
				HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
				HttpProtocolParams.setContentCharset(params, "UTF-8");
				SchemeRegistry registry = new SchemeRegistry();
				registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
				registry.register(new Scheme("https", sf, 443));
				// Plain http is registered too, because this registry replaces the client's
				// default schemes.
				ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
				client = new DefaultHttpClient(ccm, params);
			} else {
				client = new DefaultHttpClient();
			}
			
			// Tests the userAgent parameter but appends the field value.
			if (userAgent != null) {
				String original = (String) client.getParams().getParameter(
						CoreProtocolPNames.USER_AGENT);
				original = original + this.userAgent;
				client.getParams().setParameter(CoreProtocolPNames.USER_AGENT,
						original);
			}

			return client;
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Executes the specified request against the service.
	 */
	public final boolean sendRequest(String url, List params,
			ResultListener listener) {
		// params is passed as the query parameters argument, with no extra headers.
		return this.executeAsync(HttpRequester.buildGet(url, params, null),
				listener);
	}

	/**
	 * Executes the specified request against the service.
	 */
	public final boolean executeAsync(HttpUriRequest request,
			ResultListener listener) {
		// Returns whether executeCompat gave back a task; the result arrives later through
		// listener.
		return new HttpRequestTask(listener, this).executeCompat(new HttpUriRequest[] { request }) != null;
	}

	@Override
	public final HttpResult post(String url, org.apache.http.HttpEntity nvpList,
			List headers) {
		return this.execute(buildPost(url, nvpList, headers));
	}

	@Override
	public final HttpResult get(String url, List nvpList, List headers) {
		return this.execute(buildGet(url, nvpList, headers));
	}

	@Override
	public final HttpResult postForm(String url, List nvpList, List headers) {
		return this.execute(buildFormPost(url, nvpList, headers));
	}

	/**
	 * Rethrows a checked exception without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is erased at run time, so the original exception is thrown as is. The return
		// type only lets callers write throw.
		throw (T) thrown;
	}
}
