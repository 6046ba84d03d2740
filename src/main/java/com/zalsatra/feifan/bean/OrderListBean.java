/*
 * Carries one page of viewings: pagenum plus OrderListItemBean rows with read-only server fields
 * and one writable flag, circle, which the client toggles through setCircle.
 */
package com.zalsatra.feifan.bean;

import java.util.List;

/**
 * A page of the user's viewing list (appointment/list).
 */
public class OrderListBean {
    private int pagenum;
    private List<OrderListItemBean> list;

    public int getPagenum() {
        return pagenum;
    }

    public List<OrderListItemBean> getList() {
        return list;
    }

    public class OrderListItemBean {
        /**
         * The id and housetype are ints, while price and time remain strings that are not parsed
         * here.
         */
        private int appoinmentid;
        private String picture;
        private String communityname;
        private String str;
        private int housetype;
        private String price;
        private String time;
        /** Selected in the list; kept on the client only. */
        private boolean circle;

        public int getAppoinmentid() {
            return appoinmentid;
        }

        public String getPicture() {
            return picture;
        }

        public String getCommunityname() {
            return communityname;
        }

        public String getStr() {
            return str;
        }

        public int getHousetype() {
            return housetype;
        }

        public String getPrice() {
            return price;
        }

        public String getTime() {
            return time;
        }

        public boolean isCircle() {
            return circle;
        }

        /**
         * The only setter. Each row holds its own selection, so the flag lives as long as the bean
         * and starts false.
         */
        public void setCircle(boolean circle) {
            this.circle = circle;
        }
    }
}
