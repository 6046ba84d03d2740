/*
 * Holds one page of the adviser list response: a page number and the rows. Each row is an
 * AdvisetItemBean of plain string fields, read through getters and with no setters.
 */
package com.zalsatra.feifan.bean;

import java.util.List;

/**
 * A page of the advisers of the user's viewings (appointment/counselor).
 */
public class AdviserBean {
    private int pagenum;
    private List<AdvisetItemBean> list;

    public int getPagenum() {
        return pagenum;
    }

    public List<AdvisetItemBean> getList() {
        return list;
    }

    /**
     * An inner, non-static class, so each row is tied to an outer AdviserBean instance. Price and
     * time are kept as text, with no parsing here.
     */
    public class AdvisetItemBean {
        /** The adviser's phone, which is also the chat id. */
        private String username;
        private String picture;
        private String head;
        private String communityname;
        private String str;
        private String time;
        private String price;
        private String realname;

        public String getUsername() {
            return username;
        }

        public String getPicture() {
            return picture;
        }

        public String getHead() {
            return head;
        }

        public String getCommunityname() {
            return communityname;
        }

        public String getStr() {
            return str;
        }

        public String getTime() {
            return time;
        }

        public String getPrice() {
            return price;
        }

        public String getRealname() {
            return realname;
        }
    }
}
