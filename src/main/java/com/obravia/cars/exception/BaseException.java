/*
 * A checked exception; the second constructor keeps the cause as well as the message, so callers
 * can reach the underlying error.
 */
package com.obravia.cars.exception;

/**
 * A request that did not give a usable answer: a status other than 200, a body that could not be
 * read, or (as ParseException) a body that could not be parsed.
 */
public class BaseException extends Exception {

	private static final long serialVersionUID = 1L;

	public BaseException(String message) {
		super(message);
	}

	public BaseException(String message, Throwable cause) {
		super(message, cause);
	}
}
