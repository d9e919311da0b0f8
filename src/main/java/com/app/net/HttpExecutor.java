package com.app.net;

import java.util.List;

/**
 * Executes HTTP requests.
 */
public interface HttpExecutor {
	/**
	 * Executes an HTTP POST with the given entity.
	 * @param url 
	 * @param nvpList
	 * @param headers
	 * @return HttpResult
	 */	
	HttpResult post(String url, org.apache.http.HttpEntity nvpList, List headers);
	
	/**
	 * Executes an HTTP GET with the given query parameters.
	 * @param url 
	 * @param nvpList
	 * @param headers
	 * @return HttpResult
	 */	
	HttpResult get(String url, List nvpList, List headers);
	
	/**
	 * Executes an HTTP POST <i>application/x-www-form-urlencoded</i>
	 * @param url 
	 * @param nvpList
	 * @param headers
	 * @return HttpResult
	 */	
	HttpResult postForm(String url, List nvpList, List headers);
}
