/*
 * The "me" page: a header showing login state, above rows that lead to account screens and
 * dialogs. onResume reads "logined" and "username" from the "feifan" preferences to choose the
 * avatar, the greeting and whether the login button shows. afterLogined and noLogined apply the
 * same two looks whenever a caller invokes them. onClick routes each row. The entrust, adviser,
 * order list, attention and suggestion rows first check "logined" and otherwise open
 * LoginActivity. The tel and setting rows open without that check.
 */
package com.zalsatra.feifan.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsatra.feifan.dialog.EntrustDialog;
import com.zalsatra.feifan.dialog.ServiceTelDialog;
import com.zalsatra.feifan.login.LoginActivity;
import com.zalsatra.feifan.my.AdviserActivity;
import com.zalsatra.feifan.my.OrderListActivity;
import com.zalsatra.feifan.my.SettingActivity;
import com.zalsatra.feifan.my.SuggestionActivity;
import com.zalsatra.feifan.page.MyAttentionListActivity;
import com.zalsatra.feifan.page.ScreenDialog;
import com.welnolia.home.cn.R;

@SuppressLint("NewApi")  //屏蔽新API检查
public class MyFragment extends Fragment implements View.OnClickListener
{
		/**用户图像*/
		private ImageView miv;	
		/**登录注册描述*/
		private TextView mtvlogin ;
		/**登录注册按钮*/
		private Button mbt ;
		
		/**服务个人*/
		private RelativeLayout mrlentrust;
		/** 客服*/
		private RelativeLayout mrltel;
		
		/**家帮手*/
		private RelativeLayout mrladviser;
		/**我关注的房源*/
		private RelativeLayout mrlattention;
		/**我的设置*/
		private RelativeLayout mrlsetting;
		/**我的订单*/
		private RelativeLayout mrlorderlist;
		/**我的建议*/
		private RelativeLayout mrlsuggestion;

		/**
		 * Every clickable row and the login button share this fragment as their click listener.
		 * The avatar view gets no listener.
		 */
		@Override
		public View onCreateView(LayoutInflater inflater,  ViewGroup container,
				Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.fragment_my, container, false);
			miv= (ImageView) view.findViewById(R.id.myfr_iv);
			mtvlogin= (TextView) view.findViewById(R.id.myfr_tv_description);
			mbt= (Button) view.findViewById(R.id.myfr_bt_longin);
			mrladviser= (RelativeLayout) view.findViewById(R.id.myfr_rl_adviser);
			//我关注的房源
			mrlattention= (RelativeLayout) view.findViewById(R.id.myfr_rl_attention);
			//我的设置
			mrlsetting= (RelativeLayout) view.findViewById(R.id.myfr_rl_setting);
			//我的订单
			mrlorderlist= (RelativeLayout) view.findViewById(R.id.myfr_rl_orderlist);
			//服务个人
			mrlentrust= (RelativeLayout) view.findViewById(R.id.myfr_rl_entrust);
			//客服电话
			mrltel= (RelativeLayout) view.findViewById(R.id.myfr_rl_tel);
			//我的建议
			mrlsuggestion= (RelativeLayout) view.findViewById(R.id.myfr_rl_suggestion);
			
			mbt.setOnClickListener(this);
			mrladviser.setOnClickListener(this);
			mrlattention.setOnClickListener(this);
			mrlsetting.setOnClickListener(this);
			mrlorderlist.setOnClickListener(this);
			mrlentrust.setOnClickListener(this);
			mrltel.setOnClickListener(this);
			mrlsuggestion.setOnClickListener(this);
			return view;
		}
		
		@Override
		public void onResume() {
			// Logged in: the logged-in avatar, a greeting followed by the stored username (empty
			// if none is stored), and a hidden login button.
			if (getActivity().getSharedPreferences("feifan", Context.MODE_PRIVATE).getBoolean("logined", false)) {
				miv.setBackgroundResource(R.drawable.me_logined);
				mtvlogin.setText("欢迎您"+getActivity().getSharedPreferences("feifan", Context.MODE_PRIVATE).getString("username", ""));
				// GONE removes the button from the layout, not just from view.
				mbt.setVisibility(View.GONE);
			}else {
				// Logged out: the default avatar, a login prompt and a visible login button.
				miv.setBackgroundResource(R.drawable.me_logo);
				mtvlogin.setText("您还未登录，请您登陆");
				mbt.setVisibility(View.VISIBLE);
			}
			super.onResume();
		}

/**
 * Shows the service-tel layout in a ScreenDialog two thirds of the screen tall. For example,
 * heightPixels 1920 / 1.5 gives 1280, and the cast truncates any fraction.
 */
@SuppressWarnings("deprecation")
private void Service_tel_dialog() {
	DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
	int height = (int)(mDisplayMetrics.heightPixels / 1.5);
	View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_servicetel, null);
	// The dialog is shown before the button listeners are attached. That works because they are
	// attached to the same inflated view.
	final ScreenDialog dialog = new ScreenDialog(getActivity(), view, R.style.enregister_dialog,height);dialog.show();
	Button call_cancel = (Button) view.findViewById(R.id.call_cancel);
	Button service_call = (Button) view.findViewById(R.id.service_call);
	call_cancel.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	});
	// The call button, like the cancel button, only dismisses the dialog.
	service_call.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	});
	
}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The login screen is started for a result with request code 0.
			case R.id.myfr_bt_longin:
				Intent loginintent=new Intent(getActivity(),LoginActivity.class);
				startActivityForResult(loginintent, 0);	
				break;
			// When logged in, the entrust dialog is shown through the activity's fragment manager
			// under the tag "entrust".
			case R.id.myfr_rl_entrust:
				if (getActivity().getSharedPreferences("feifan", Context.MODE_PRIVATE).getBoolean("logined", false)) {
					EntrustDialog dialog = new EntrustDialog();
					dialog.show(getActivity().getSupportFragmentManager(), "entrust");
				}else {
					Intent login = new Intent(getActivity(),LoginActivity.class);
					startActivity(login);
				}
				break;
			case R.id.myfr_rl_adviser:
				if (getActivity().getSharedPreferences("feifan", Context.MODE_PRIVATE).getBoolean("logined", false)) {
					Intent advisoryintent= new Intent(getActivity(),AdviserActivity.class);
					startActivity(advisoryintent);	
				}else {
					Intent login = new Intent(getActivity(),LoginActivity.class);
					startActivity(login);
				}
				break;
			case R.id.myfr_rl_orderlist:
				if (getActivity().getSharedPreferences("feifan", Context.MODE_PRIVATE).getBoolean("logined", false)) {
					Intent  intentorderlist= new Intent(getActivity(),OrderListActivity.class);
					startActivity(intentorderlist);	
				}else {
					Intent login = new Intent(getActivity(),LoginActivity.class);
					startActivity(login);
				}
				break;
			case R.id.myfr_rl_attention:
				if (getActivity().getSharedPreferences("feifan", Context.MODE_PRIVATE).getBoolean("logined", false)) {
					Intent attentionintent= new Intent(getActivity(),MyAttentionListActivity.class);
					startActivity(attentionintent);
				}else {
					Intent login = new Intent(getActivity(),LoginActivity.class);
					startActivity(login);
				}
					break;
			// The customer-service dialog opens whether or not the user is logged in.
			case R.id.myfr_rl_tel:
				ServiceTelDialog teldialog=new ServiceTelDialog();
				teldialog.show(getActivity().getSupportFragmentManager(),"tel");
				break;
			case R.id.myfr_rl_suggestion:
				if (getActivity().getSharedPreferences("feifan", Context.MODE_PRIVATE).getBoolean("logined", false)) {
					Intent me_ideaintent= new Intent(getActivity(),SuggestionActivity.class);
					startActivity(me_ideaintent);	
				}else {
					Intent login = new Intent(getActivity(),LoginActivity.class);
					startActivity(login);
				}
				break;
			// Settings also opens without a login check.
			case R.id.myfr_rl_setting:
				Intent setintent= new Intent(getActivity(),SettingActivity.class);
				startActivity(setintent);
				break;
			default:
				break; 
			}
		}
		/**
		 * Applies the same look as onResume's logged-in branch, so a caller can update the header
		 * without waiting for a resume.
		 */
		public void afterLogined() {
			miv.setBackgroundResource(R.drawable.me_logined);
			mtvlogin.setText("欢迎您"+getActivity().getSharedPreferences("feifan", Context.MODE_PRIVATE).getString("username", ""));
			mbt.setVisibility(View.GONE);
		}
		/**
		 * Applies the logged-out look: default avatar, prompt text and a visible login button.
		 */
		public void noLogined() {
			Log.i("退出", "退出");
			miv.setBackgroundResource(R.drawable.me_logo);
			mtvlogin.setText("您换未登录，请您登陆");
			mbt.setVisibility(View.VISIBLE);
		}
}
