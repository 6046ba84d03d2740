/*
 * Lists the properties the user follows, filled with three identical fixed rows and bound through
 * a SimpleAdapter. Each row is a map whose keys match the adapter's from-array. SimpleAdapter
 * copies each key's value into the view whose id sits at the same position in the to-array.
 * Tapping the back area finishes the activity.
 */
package com.zalsatra.feifan.my;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.welnolia.home.cn.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我关注的房源
 *
 */
public class Me_attention_housing extends Activity {

    private ListView data;
    /**
     * Created with the activity and cleared before filling, so it holds exactly the three rows
     * added below.
     */
    private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    RelativeLayout me_return;
    TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_list);
        text = (TextView) findViewById(R.id.me_text);
        data = (ListView) findViewById(R.id.me_list);
        me_return = (RelativeLayout) findViewById(R.id.me_return);
        text.setText("我关注的房源");
        me_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Me_attention_housing.this.finish();
            }
        });
        //为list对象添加数据
        list.clear();
        // Three rows are built, all with the same values.
        for (int i = 0; i < 3; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            // The image is stored as the string form of a drawable resource id; for an ImageView
            // target, SimpleAdapter turns a numeric string into that resource.
            map.put("attention_imageview",
                    String.valueOf(R.drawable.new_home_tu));
            map.put("attention_text_name", "紫金花园小区/桥东区");
            map.put("attention_text_type", "2室1厅");
            map.put("attention_text_area", "60㎡");
            map.put("attention_text_floor", "中层");
            map.put("attention_text_money", "3500");
            map.put("attention_text_date", "2015-05-08");
            // The unit is bound to its own view next to the price, so "3500" and "万" are shown as
            // two separate texts.
            map.put("attention_text_unit", "万");
            list.add(map);

        }
        //为SimpleAdapter绑定数据源
        SimpleAdapter simpleAdapter = new SimpleAdapter(
                getApplicationContext(), list, R.layout.me_attention_housing,
                //成员是list中的各个属性的名称
                new String[]{"attention_imageview", "attention_text_name",
                        "attention_text_type", "attention_text_area",
                        "attention_text_floor", "attention_text_money",
                        "attention_text_date","attention_text_unit"},
                //成员是上面图片和文字资源的ID
                new int[]{R.id.attention_imageview, R.id.attention_text_name,
                        R.id.attention_text_type, R.id.attention_text_area,
                        R.id.attention_text_floor, R.id.attention_text_money,
                        R.id.attention_text_date, R.id.attention_text_unit});

        // The from-keys and to-ids are paired by position, so both arrays must keep the same
        // length and order.
        data.setAdapter(simpleAdapter);

    }

}
