/*
 * Carries two head and two remarks strings, one pair for the user and one for the friend, plus a
 * friend flag; there is no logic, and any string never set stays null.
 */
package com.zalsatra.feifan.bean;

public class ChatBean {

    private String userhead;
    private String userremarks;
    private boolean isfriend;
    private String friendhead;
    private String friendremarks;

    /**
     * The boolean getter is named isIsfriend, so bean introspection sees a property called
     * isfriend; the flag reads false until setIsfriend runs.
     */
    public boolean isIsfriend() {
        return isfriend;
    }

    public void setIsfriend(boolean isfriend) {
        this.isfriend = isfriend;
    }

    public String getFriendhead() {
        return friendhead;
    }

    public void setFriendhead(String friendhead) {
        this.friendhead = friendhead;
    }

    public String getFriendremarks() {
        return friendremarks;
    }

    public void setFriendremarks(String friendremarks) {
        this.friendremarks = friendremarks;
    }

    public String getUserhead() {
        return userhead;
    }

    public void setUserhead(String userhead) {
        this.userhead = userhead;
    }

    public String getUserremarks() {
        return userremarks;
    }

    public void setUserremarks(String userremarks) {
        this.userremarks = userremarks;
    }
}
