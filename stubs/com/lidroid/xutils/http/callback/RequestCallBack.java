/*
 * Stand-in for xUtils 2.x's RequestCallBack (com.lidroid.xutils, not served): what the HttpUtils
 * stand-in reports, on the main thread, about a request: its start, its progress in bytes, and
 * its result or failure.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {
	public void onStart() {
	}

	/** total is -1 while the size is unknown. */
	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
