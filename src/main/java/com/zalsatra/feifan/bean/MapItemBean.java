/*
 * One rental row of the community list. houseid is the only numeric field; number, picture, money,
 * room and release time stay as server text, with getters and no setters.
 */
package com.zalsatra.feifan.bean;

/**
 * A rental in the map's community list (MapDetailBean).
 */
public class MapItemBean {
    private int houseid;
    private String no;
    private String picture;
    private String money;
    private String room;
    private String releasetime;

    public int getHouseid() {
        return houseid;
    }

    public String getNo() {
        return no;
    }

    public String getPicture() {
        return picture;
    }

    public String getMoney() {
        return money;
    }

    public String getRoom() {
        return room;
    }

    public String getReleasetime() {
        return releasetime;
    }
}
