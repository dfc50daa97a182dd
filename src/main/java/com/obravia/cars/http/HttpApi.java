/*
 * Used in two steps, in order: createHttpPost builds the post, then doHttpRequest sends it with a
 * parser and returns the parsed entity.
 */
package com.obravia.cars.http;

import com.obravia.cars.entity.ApplicationEntity;
import com.obravia.cars.exception.BaseException;
import com.obravia.cars.parser.Parser;

import java.io.IOException;

import org.apache.http.client.methods.HttpPost;

/**
 * Posts a JSON request and hands the JSON answer to a parser.
 */
public interface HttpApi {

	HttpPost createHttpPost(String url, String json);

	<T extends ApplicationEntity> T doHttpRequest(HttpPost httpPost, Parser<T> parser)
			throws BaseException, IOException;
}
