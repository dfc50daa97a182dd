/*
 * Sends a prepared POST through one shared HttpClient and turns the answer into an entity. A
 * status other than 200 or a missing body raises BaseException; an unreadable body raises
 * BaseException with its cause; text that is not a JSON object raises ParseException carrying the
 * body. Subclasses supply createHttpPost, and createHttpClient builds a client to pass to the
 * constructor.
 */
package com.obravia.cars.http;

import com.obravia.cars.entity.ApplicationEntity;
import com.obravia.cars.exception.BaseException;
import com.obravia.cars.exception.ParseException;
import com.obravia.cars.parser.Parser;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractHttpApi implements HttpApi {

	/**
	 * 30 * 1000 = 30000 ms, used for both the connect and the read timeout.
	 */
	private static final int TIMEOUT = 30 * 1000;

	private final DefaultHttpClient mHttpClient;

	public AbstractHttpApi(DefaultHttpClient httpClient) {
		mHttpClient = httpClient;
	}

	public static DefaultHttpClient createHttpClient() {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT);
		// Pooled connections: several screens' threads may post at the same time.
		return new DefaultHttpClient(new PoolingClientConnectionManager(), params);
	}

	/**
	 * The answer must be status 200 with a JSON object as its body; the parser reads that object.
	 */
	@Override
	public <T extends ApplicationEntity> T doHttpRequest(HttpPost httpPost, Parser<T> parser)
			throws BaseException, IOException {
		// An IOException from the network is not caught here; it goes to the caller.
		HttpResponse response = mHttpClient.execute(httpPost);
		int status = response.getStatusLine().getStatusCode();
		if (status != 200 || response.getEntity() == null) {
			// Consuming the body frees the connection.
			EntityUtils.consume(response.getEntity());
			throw new BaseException("HTTP " + status);
		}
		String body;
		try {
			// UTF-8 is only the fallback, used when the entity declares no charset of its own.
			body = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (org.apache.http.ParseException e) {
			throw new BaseException("unreadable body", e);
		}
		try {
			// A body that is a JSON array or not JSON at all throws JSONException here, and so
			// does any JSONException thrown by the parser; both become ParseException.
			return parser.parse(new JSONObject(body));
		} catch (JSONException e) {
			// The whole body goes into the message, so the message can be long.
			throw new ParseException("not the expected JSON: " + body, e);
		}
	}
}
