/*
 * Keeps six new-house summary values (area, community, construction_area, developers, house_total
 * and jmoney) as strings with plain getters and setters. Every field reads null until set, and
 * even house_total and jmoney are text, unlike the int fields of the same names in
 * NewHouseDetailsBean.
 */
package com.zalsatra.feifan.bean;

public class New_details_bean {
    private String area;
    private String community;
    private String construction_area;

    private String developers;
    /**
     * Held as text, so any arithmetic on these values needs parsing first.
     */
    private String house_total;
    private String jmoney;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getConstruction_area() {
        return construction_area;
    }

    public void setConstruction_area(String construction_area) {
        this.construction_area = construction_area;
    }

    public String getDevelopers() {
        return developers;
    }

    public void setDevelopers(String developers) {
        this.developers = developers;
    }

    public String getHouse_total() {
        return house_total;
    }

    public void setHouse_total(String house_total) {
        this.house_total = house_total;
    }

    public String getJmoney() {
        return jmoney;
    }

    public void setJmoney(String jmoney) {
        this.jmoney = jmoney;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }
}
