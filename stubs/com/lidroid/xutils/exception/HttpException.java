/*
 * Stand-in for xUtils 2.x's HttpException (com.lidroid.xutils, not served): why a request of the
 * HttpUtils stand-in failed, an HTTP status or an I/O error.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	public HttpException(int exceptionCode, String msg) {
		super(exceptionCode + " " + msg);
	}

	public HttpException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
