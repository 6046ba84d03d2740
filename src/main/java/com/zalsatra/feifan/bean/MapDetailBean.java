package com.zalsatra.feifan.bean;

import java.util.List;

/**
 * A page of one community's rentals (house_cz/listbycomm); count is the 1-based row to mark, 0 none.
 */
public class MapDetailBean {
    private String communityname;
    private int pagenum;
    private int count;
    private List<MapItemBean> list;

    public String getCommunityname() {
        return communityname;
    }

    public int getPagenum() {
        return pagenum;
    }

    public int getCount() {
        return count;
    }

    public List<MapItemBean> getList() {
        return list;
    }
}
