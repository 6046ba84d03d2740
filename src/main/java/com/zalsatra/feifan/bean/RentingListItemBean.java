/*
 * Models one row of a rental list: community name, houseid, money, picture, release time, the no
 * and str strings, and a list of character entries. There is no logic; houseid and money are ints
 * that read 0 when unset, and every other field reads null.
 */
package com.zalsatra.feifan.bean;

import java.util.List;

public class RentingListItemBean {
    /**
     * Elements use the CharacterBean nested in SecondHandListBean, not
     * RentingDetailsBean.CharacterBean, so a characters list taken from a RentingDetailsBean
     * cannot be passed to setCharacters.
     */
    private List<SecondHandListBean.CharacterBean> characters;
    private String communityname;
    private int houseid;
    /**
     * An int, so a fractional amount cannot be held.
     */
    private int money;
    private String no;

    private String picture;
    private String releasetime;
    private String str;
    /**
     * totilcount also exists on RentingListBean; nothing here keeps the two in step.
     */
    private String totilcount;

    public String getTotilcount() {
        return totilcount;
    }

    public void setTotilcount(String totilcount) {
        this.totilcount = totilcount;
    }

    public List<SecondHandListBean.CharacterBean> getCharacters() {
        return characters;
    }

    public void setCharacters(List<SecondHandListBean.CharacterBean> characters) {
        this.characters = characters;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getCommunityname() {
        return communityname;
    }

    public void setCommunityname(String communityname) {
        this.communityname = communityname;
    }

    public int getHouseid() {
        return houseid;
    }

    public void setHouseid(int houseid) {
        this.houseid = houseid;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getReleasetime() {
        return releasetime;
    }

    public void setReleasetime(String releasetime) {
        this.releasetime = releasetime;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }
}
