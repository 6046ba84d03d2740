package com.zalsatra.feifan.bean;

import java.util.List;

/**
 * A page of one community's second-hand houses (house_es/listbycomm).
 */
public class SecondHandMapBean {
    private String communityname;
    private int pagenum;
    private List<SecondHandMapItemBean> list;

    public String getCommunityname() {
        return communityname;
    }

    public int getPagenum() {
        return pagenum;
    }

    public List<SecondHandMapItemBean> getList() {
        return list;
    }

    /** A row of the list: the fields of a second-hand list row. */
    public static class SecondHandMapItemBean extends SecondHandListBean.SecondHandListItemBean {
    }
}
