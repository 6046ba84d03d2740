/*
 * A plain dialog on the given context, with no behaviour of its own.
 */
package com.zalsatra.feifan.dialog;

import android.app.Dialog;
import android.content.Context;

public class MapDialog extends Dialog {

	public MapDialog(Context context) {
		super(context);
	}
}
