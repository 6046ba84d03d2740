/*
 * Describes one page of second-hand houses: pagenum, totilcount and rows of
 * SecondHandListItemBean. Each row has its id, its text fields and a list of CharacterBean tags.
 */
package com.zalsatra.feifan.bean;

import java.util.List;

/**
 * A page of second-hand houses (house_es/list, search, commhouse, attention/list type 2).
 */
public class SecondHandListBean {
    private int pagenum;
    /**
     * totilcount is a separate total from the size of list, which holds only this page's rows.
     */
    private int totilcount;
    private List<SecondHandListItemBean> list;

    public int getPagenum() {
        return pagenum;
    }

    public int getTotilcount() {
        return totilcount;
    }

    public List<SecondHandListItemBean> getList() {
        return list;
    }

    /**
     * Static, unlike the other row beans here, so it can be created without an outer instance, and
     * SecondHandMapBean.SecondHandMapItemBean extends it to reuse every field.
     */
    public static class SecondHandListItemBean {
        private int houseid;
        private String no;
        private String picture;
        private String communityname;
        private String money;
        private String releasetime;
        private String str;
        private List<CharacterBean> characters;

        public int getHouseid() {
            return houseid;
        }

        public String getNo() {
            return no;
        }

        public String getPicture() {
            return picture;
        }

        public String getCommunityname() {
            return communityname;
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

        public List<CharacterBean> getCharacters() {
            return characters;
        }
    }

    /** A house's tag: id 1-8 picks its icon. */
    public class CharacterBean {
        /**
         * Inner and non-static, so each tag belongs to an outer SecondHandListBean instance rather
         * than to the row that lists it.
         */
        private int characterid;
        private String charactername;

        public int getCharacterid() {
            return characterid;
        }

        public String getCharactername() {
            return charactername;
        }
    }
}
