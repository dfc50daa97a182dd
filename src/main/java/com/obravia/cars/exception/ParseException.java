/*
 * Extends BaseException, so any catch of BaseException also catches parse failures.
 */
package com.obravia.cars.exception;

/**
 * An answer whose body is not the JSON that the parser expects.
 */
public class ParseException extends BaseException {

	private static final long serialVersionUID = 1L;

	public ParseException(String message, Throwable cause) {
		super(message, cause);
	}
}
