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

    public class SecondHandMapItemBean {
        private int houseid;
        private String picture;
        private String no;
        private String money;
        private String releasetime;
        private String str;
        private List<SecondHandListBean.CharacterBean> characters;

        public int getHouseid() {
            return houseid;
        }

        public String getPicture() {
            return picture;
        }

        public String getNo() {
            return no;
        }

        public String getMoney() {
            return money;
        }

        public String getReleasetime() {
            return releasetime;
        }

        public String getStr() {
            return str;
        }

        public List<SecondHandListBean.CharacterBean> getCharacters() {
            return characters;
        }
    }
}
