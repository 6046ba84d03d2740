/*
 * Shown after a viewing appointment is booked: it sets the header title and at once opens a
 * ScreenDialog with the success layout. The dialog's height is derived from the screen height. Its
 * browse button returns to MainActivity, and its counselor button opens AdviserActivity as the
 * root of a fresh task.
 */
package com.zalsatra.feifan.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsatra.feifan.page.MainActivity;
import com.zalsatra.feifan.page.ScreenDialog;
import com.welnolia.home.cn.R;

/**
 * 预约成功后提示界面
 *
 */
public class Me_reservation_ok extends Activity {
    private TextView be_tv01;
    private LinearLayout be;
    private TextView time_one, time_two;// 两个时间
    private Button stroll, mbtadvisor;
    private RelativeLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_the_apartment_ok);
        be_tv01 = (TextView) findViewById(R.id.be_tv01);
        be_tv01.setText("预约看房时间");
        dialog();
    }

    /**
     * 提交订单成功提示
     */
    private void dialog() {
        DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
        // Two thirds of the screen height, truncated by the cast; 1920 px gives 1280, and 1000 px
        // gives 666.
        int height = (int) (mDisplayMetrics.heightPixels / 1.5);
        View view = LayoutInflater.from(Me_reservation_ok.this).inflate(
                R.layout.dialog_submit_succeed, null);
        final ScreenDialog dialog = new ScreenDialog(Me_reservation_ok.this,
                view, R.style.enregister_dialog, height);
        dialog.show();
        // Both buttons live in the dialog's inflated view, so they are looked up there and not in
        // the activity layout.
        stroll = (Button) view.findViewById(R.id.stroll);
        mbtadvisor = (Button) view.findViewById(R.id.submit_succeed_counselor);
        stroll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before navigating away so it does not stay attached to
                // this activity.
                dialog.dismiss();
                Intent intent = new Intent(Me_reservation_ok.this,
                        MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        mbtadvisor.setOnClickListener(new View.OnClickListener() {
            // This silences lint's InlinedApi check for the CLEAR_TASK constant used below.
            @SuppressLint("InlinedApi")
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Me_reservation_ok.this,
                        AdviserActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the existing task, so the adviser
                // screen becomes its only activity; its own back handling then reopens
                // MainActivity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }
}
