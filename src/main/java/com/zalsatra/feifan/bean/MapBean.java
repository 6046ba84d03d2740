package com.zalsatra.feifan.bean;

import java.util.List;

/**
 * The map markers of one area (house_cz/displaymap, house_es/displaymap): the total of houses and
 * one entry per community with its count and position.
 */
public class MapBean {
    private int totilcount;
    private List<DetailBean> displaylist;

    public int getTotilcount() {
        return totilcount;
    }

    public List<DetailBean> getDisplaylist() {
        return displaylist;
    }

    public class DetailBean {
        private int communityid;
        private int count;
        private double lat;
        private double lng;

        public int getCommunityid() {
            return communityid;
        }

        public int getCount() {
            return count;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
