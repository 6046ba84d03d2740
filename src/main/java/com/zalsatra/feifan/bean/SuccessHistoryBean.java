/*
 * Holds one page of a community's closed deals: pagenum and SuccessHistoryItemBean rows whose
 * values are all strings. Each row also has one client-side boolean, open, which is toggled
 * through setOpen.
 */
package com.zalsatra.feifan.bean;

import java.util.List;

/**
 * A page of a community's closed deals (hostory/list).
 */
public class SuccessHistoryBean {
    private int pagenum;
    private List<SuccessHistoryItemBean> list;

    public int getPagenum() {
        return pagenum;
    }

    public List<SuccessHistoryItemBean> getList() {
        return list;
    }

    /** One closed deal; open is the row's expanded state on the client only. */
    public class SuccessHistoryItemBean {
        private String avg;
        private String area;
        private String time;
        private String price;
        private String room;
        private String orientation;
        private String level;
        private String renovation;
        private String in;
        private String jztype;
        /**
         * transient keeps the flag out of Java serialization and out of JSON mappers that skip
         * transient fields, so a response never sets it and it starts false.
         */
        private transient boolean open;

        public String getAvg() {
            return avg;
        }

        public String getArea() {
            return area;
        }

        public String getTime() {
            return time;
        }

        public String getPrice() {
            return price;
        }

        public String getRoom() {
            return room;
        }

        public String getOrientation() {
            return orientation;
        }

        public String getLevel() {
            return level;
        }

        public String getRenovation() {
            return renovation;
        }

        public String getIn() {
            return in;
        }

        public String getJztype() {
            return jztype;
        }

        public boolean isOpen() {
            return open;
        }

        /**
         * The only setter. A row's open state lives on its bean, so it survives view recycling but
         * starts false again on the beans of a newly parsed page.
         */
        public void setOpen(boolean open) {
            this.open = open;
        }
    }
}
