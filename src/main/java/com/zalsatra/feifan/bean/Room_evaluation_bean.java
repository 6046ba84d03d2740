/*
 * Holds one assessment text and one broker name as strings, both null until set, with plain
 * getters and setters and no checks.
 */
package com.zalsatra.feifan.bean;

public class Room_evaluation_bean {
    private String assess;
    private String broker_name;

    public String getBroker_name() {
        return broker_name;
    }
    public void setBroker_name(String broker_name) {
        this.broker_name = broker_name;
    }
    public String getAssess() {
        return assess;
    }
    public void setAssess(String assess) {
        this.assess = assess;
    }
}
