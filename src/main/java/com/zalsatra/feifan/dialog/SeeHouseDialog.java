/*
 * Offers an immediate viewing booking: the button opens OrderListActivity with the type given to
 * getInstance, then dismisses the dialog. The type travels in the fragment arguments, so it
 * survives a rebuilt dialog.
 */
package com.zalsatra.feifan.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.zalsatra.feifan.my.OrderListActivity;
import com.welnolia.home.cn.R;

public class SeeHouseDialog extends DialogFragment {
	private int type;
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Dialog dialog = new Dialog(getActivity(),R.style.MyTryUseDialogFragment);
		View view=getActivity().getLayoutInflater().inflate(R.layout.dialog_see_home, null);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		Button mbt=(Button)view.findViewById(R.id.immediately_subscribe_bt);
		mbt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in=new Intent(getActivity(),OrderListActivity.class);
				// The type is read from the arguments and sent under the extra key "tpye", so the
				// receiving activity must read it by that key.
				in.putExtra("tpye", getArguments().getInt("type"));
				startActivity(in);
				dialog.dismiss();
			}
		});
		return dialog;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	/**
	 * Use this factory rather than the bare constructor, since the button reads type from the
	 * arguments set here.
	 */
	public static SeeHouseDialog getInstance(int type){
		SeeHouseDialog mDialogSeehouse = new SeeHouseDialog();
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		mDialogSeehouse.setArguments(bundle);
		return mDialogSeehouse;
	}
	
}
