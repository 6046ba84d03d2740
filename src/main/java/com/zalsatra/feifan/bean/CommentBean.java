package com.zalsatra.feifan.bean;

import java.util.List;

/**
 * A page of reviews of one house (assessment/clist).
 */
public class CommentBean {
    private int pagenum;
    private List<CommentItemBean> list;

    public int getPagenum() {
        return pagenum;
    }

    public List<CommentItemBean> getList() {
        return list;
    }

    /** One review: who wrote it, when, and the text. */
    public class CommentItemBean {
        private String name;
        private String time;
        private String assess;

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

        public String getAssess() {
            return assess;
        }
    }
}
