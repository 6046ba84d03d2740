/*
 * Read-only holder of four profile fields, exposed through getters only; nothing in this class
 * changes them once the object exists.
 */
package com.zalsatra.feifan.bean;

/**
 * The profile of another user (friends/details).
 */
public class FriendSettingBean {
    private int friendid;
    private String name;
    private String head;
    private boolean isfriend;

    public int getFriendid() {
        return friendid;
    }

    public String getName() {
        return name;
    }

    public String getHead() {
        return head;
    }

    /**
     * The boolean field's getter takes the form is plus the field's name, giving isIsfriend.
     */
    public boolean isIsfriend() {
        return isfriend;
    }
}
