/*
 * Shows the customer-service dialog with the stored service number, plus buttons to cancel or call
 * it. The number is read from the "feifan" preferences under "tel", with a default when none is
 * stored.
 */
package com.zalsatra.feifan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.welnolia.home.cn.R;

public class ServiceTelDialog extends DialogFragment {
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Dialog dialog = new Dialog(getActivity(), R.style.enregister_dialog);
		View view=getActivity().getLayoutInflater().inflate(R.layout.dialog_servicetel, null);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		TextView mtvtel=(TextView) view.findViewById(R.id.tv_tel);
		// Unlike the entrust dialog, this one appends the stored number to a fixed greeting
		// instead of replacing the label.
		mtvtel.setText("示例置业竭诚为您服务，你有任何问题请致电"+getActivity().getSharedPreferences("feifan", Context.MODE_PRIVATE).getString("tel", "000-00000000"));
		Button call_cancel =(Button) view.findViewById(R.id.call_cancel);
		Button service_call = (Button) view.findViewById(R.id.service_call);
		call_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		service_call.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_CALL dials at once without the dialer screen and needs the call-phone
				// permission; the number is read again at click time.
				Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getActivity().getSharedPreferences("feifan", Context.MODE_PRIVATE).getString("tel", "000-00000000")));
				startActivity(phoneIntent);
				dialog.dismiss();
			}
		});
		return dialog;
	}

}
