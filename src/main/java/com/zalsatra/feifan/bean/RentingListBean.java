/*
 * Holds one page of rental list rows as RentingListItemBean entries, with an int pagenum that
 * reads 0 when unset and a String totilcount. The list is stored by reference, and nothing checks
 * either number against the list size.
 */
package com.zalsatra.feifan.bean;

import java.util.List;

public class RentingListBean {
    private List<RentingListItemBean> list;
    private int pagenum;
    private String totilcount;

    public void setTotilcount(String totilcount) {
        this.totilcount = totilcount;
    }

    public String getTotilcount() {
        return totilcount;
    }

    public int getPagenum() {
        return pagenum;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public List<RentingListItemBean> getList() {
        return list;
    }

    public void setList(List<RentingListItemBean> list) {
        this.list = list;
    }
}
