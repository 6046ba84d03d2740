/*
 * Pairs a count with a BitmapDescriptor from the Baidu map SDK; the only constructor takes both,
 * so each instance starts with them set, and the setters can replace either one later.
 */
package com.zalsatra.feifan.bean;

import com.baidu.mapapi.map.BitmapDescriptor;

public class MyBitmapDescriptorBean {
    private int count;
    private BitmapDescriptor bitmapdescriptor;

    public MyBitmapDescriptorBean(int count, BitmapDescriptor bitmapdescriptor) {
        this.count = count;
        this.bitmapdescriptor = bitmapdescriptor;
    }

    public BitmapDescriptor getBitmapdescriptor() {
        return bitmapdescriptor;
    }

    public void setBitmapdescriptor(BitmapDescriptor bitmapdescriptor) {
        this.bitmapdescriptor = bitmapdescriptor;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
