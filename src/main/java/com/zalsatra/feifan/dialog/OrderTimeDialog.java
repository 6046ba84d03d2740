/*
 * Lets the user pick a visit slot for OrderTimeActivity from two wheels: a cyclic wheel of seven
 * day strings from the caller, and a wheel of three day parts. Confirm joins the two picks with a
 * space and hands the result to the host's first or second time setter, chosen by isfirst. While
 * the dialog lives, a self-rescheduling Handler loop refreshes the clock label every second until
 * onDestroy clears it.
 */
package com.zalsatra.feifan.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zalsatra.feifan.my.OrderTimeActivity;
import com.zalsatra.feifan.utils.CommonUtil;
import com.zalsatra.feifan.wheelview.ArrayWheelAdapter;
import com.zalsatra.feifan.wheelview.WheelView;
import com.welnolia.home.cn.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderTimeDialog extends DialogFragment {
	/**
	 * Day strings from the caller; at least seven are needed, since initView reads indices 0 to 6.
	 */
	private List<String> list;
	/**
	 * A value of 1 routes the confirmed pick to setfirsttime; any other value goes to
	 * setsecondtime.
	 */
	private int isfirst;
	private TextView mtvday, mtvtime;
	private WheelView mwvdate, mwvtime;
	private Button mbtconfirm, mbtcancel;
	private MyTask mtask;
	private String[] times ={"上午","下午","晚上"};

	/** For the framework, which rebuilds a shown dialog after a turn of the screen. */
	public OrderTimeDialog() {
	}
	public OrderTimeDialog(List<String> list, int isfirst) {
		super();
		this.list = list;
		this.isfirst = isfirst;
		// kept in the arguments too, which a rebuilt dialog gets back
		Bundle args = new Bundle();
		args.putSerializable("list", (Serializable) list);
		args.putInt("isfirst", isfirst);
		setArguments(args);
	}
	@SuppressWarnings("unchecked")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// These are read back from the arguments rather than the fields, so a dialog rebuilt
		// through the empty constructor gets the same list and slot.
		list = (List<String>) getArguments().getSerializable("list");
		isfirst = getArguments().getInt("isfirst");
		final Dialog dialog = new Dialog(getActivity(), R.style.MyTryUseDialogFragment);
		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_ordertime, null);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);

		mtvday = (TextView) view.findViewById(R.id.ordertime_tv_day);
		mtvtime = (TextView) view.findViewById(R.id.ordertime_tv_time);
		mwvdate = (WheelView) view.findViewById(R.id.ordertimedialog_wv_date);
		mwvtime = (WheelView) view.findViewById(R.id.ordertimedialog_wv_time);
		mbtconfirm = (Button) view.findViewById(R.id.ordertimedialog_bt_confirm);
		mbtcancel = (Button) view.findViewById(R.id.ordertimedialog_bt_cancel);
		mbtconfirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Wheel positions index straight into the arrays the adapters were built from, so
				// the date comes from list and the day part from times.
				String mstrdate = list.get(mwvdate.getCurrentItem());
				String mstrtime = times[mwvtime.getCurrentItem()];
				if (isfirst == 1) {
					((OrderTimeActivity) getActivity()).setfirsttime(mstrdate+" "+mstrtime);
				} else {
					((OrderTimeActivity) getActivity()).setsecondtime(mstrdate+" "+mstrtime);
				}
				dialog.dismiss();
			}
		});
		mbtcancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		initView();
		return dialog;
	}
	private void initView() {
		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm E", Locale.getDefault());
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String time = formatter.format(curDate);
		// The pattern yields an 11-character date at indices 0–10, a space, HH:mm at 12–16, then a
		// space and the weekday from 17. The day label keeps the date plus the weekday; the time
		// label keeps only HH:mm.
		mtvday.setText(time.substring(0, 11) + time.substring(17));
		mtvtime.setText(time.substring(12, 17));
		Log.i("日期", time);
		String[] days = new String[7];
		for (int i = 0; i < 7; i++) {
			days[i] = list.get(i);
		}
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// 日期的滚轮
		mwvdate.setAdapter(new ArrayWheelAdapter<String>(days));
		// Both wheels start at index 2: the third day string here and the last day part below.
		mwvdate.setCurrentItem(2);
		// Screens 480 pixels wide or narrower get 10dp wheel text and wider ones 12dp, converted
		// to pixels.
		if (metrics.widthPixels <= 480) {
			mwvdate.TEXT_SIZE = CommonUtil.dip2px(getActivity(), 10);
		} else {
			mwvdate.TEXT_SIZE = CommonUtil.dip2px(getActivity(), 12);
		}
		mwvdate.setCyclic(true);
		mwvdate.setVisibleItems(3);// 显示三个滚轮
		// 时间的滚轮
		mwvtime.setAdapter(new ArrayWheelAdapter<String>(times));
		mwvtime.setCurrentItem(2);
		if (metrics.widthPixels <= 480) {
			mwvtime.TEXT_SIZE = CommonUtil.dip2px(getActivity(), 10);
		} else {
			mwvtime.TEXT_SIZE = CommonUtil.dip2px(getActivity(), 12);
		}
		mwvtime.setCyclic(false);// 不使滚轮循环滚动
		mwvtime.setVisibleItems(3);// 显示三个滚轮

		// mtask must exist before the first post, because the handler re-posts this same runnable
		// on every tick.
		mtask = new MyTask();
		// 每隔一秒刷新一次时间
		handler.postDelayed(mtask, 1000);
	}
	public class MyTask implements Runnable {
		@Override
		public void run() {
			// Sends an empty message, so the clock update runs in handleMessage on the handler's
			// thread.
			handler.obtainMessage().sendToTarget();
		}
	}
	/**
	 * Created along with the fragment, so it binds to the Looper of the constructing thread. Each
	 * message rewrites the clock label and posts mtask again, which makes a one-second loop.
	 */
	private Handler handler = new Handler() {
		@SuppressLint("SimpleDateFormat")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
			String time = formatter.format(curDate);
			mtvtime.setText(time);
			handler.postDelayed(mtask, 1000);
		}
	};
	@Override
	public void onDestroy() {
		// Removes the pending mtask and any queued message, which ends the loop before the
		// dialog's views are gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
