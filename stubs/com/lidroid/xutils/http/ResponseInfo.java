/*
 * Stand-in for xUtils 2.x's ResponseInfo (com.lidroid.xutils, not served): the outcome of a
 * finished request of the HttpUtils stand-in; for a download, result is the file written.
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
