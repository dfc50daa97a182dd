/*
 * Builds the POST that AbstractHttpApi.doHttpRequest then sends, setting only the User-Agent and
 * Content-Type headers and the body.
 */
package com.obravia.cars.http;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Posts the request JSON as a UTF-8 application/json body, naming the client version in the
 * User-Agent header.
 */
public class HttpApiWithBasicAuth extends AbstractHttpApi {

	/**
	 * Goes after "cars/" in User-Agent; for example, version 2.1 gives cars/2.1.
	 */
	private final String mClientVersion;

	public HttpApiWithBasicAuth(DefaultHttpClient httpClient, String clientVersion) {
		super(httpClient);
		mClientVersion = clientVersion;
	}

	@Override
	public HttpPost createHttpPost(String url, String json) {
		HttpPost httpPost = new HttpPost(url);
		httpPost.setHeader("User-Agent", "cars/" + mClientVersion);
		// The JSON is encoded as UTF-8 bytes, which matches the charset named in the Content-Type
		// header set on the next line.
		httpPost.setEntity(new StringEntity(json, "UTF-8"));
		httpPost.setHeader("Content-Type", "application/json; charset=UTF-8");
		return httpPost;
	}
}
