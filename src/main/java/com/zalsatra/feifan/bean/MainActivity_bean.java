/*
 * Mirrors the field set of CommunityDetailsBean without the two school fields, with a plain getter
 * and setter for each and no logic. Here afforestation_rate, makeyear and ratio are ints, like
 * house_total, house_type and parking, so all six read 0 when unset and cannot hold a value that
 * is not a whole number. The remaining fields are strings that stay null until set.
 */
package com.zalsatra.feifan.bean;

public class MainActivity_bean {
    private String address;
    /**
     * An int, so a fractional rate such as 35.5 would have to be rounded or truncated before
     * setAfforestation_rate; the String field of the same name in CommunityDetailsBean keeps it as
     * given.
     */
    private int afforestation_rate;
    private String area;

    private String community_name;
    private String community_pt;
    private String construction_area;

    private String developers;
    private int house_total;
    private int house_type;
    /**
     * makeyear and ratio are ints as well, so a 0 from either getter may mean the field was never
     * set.
     */
    private int makeyear;
    private int parking;
    private int ratio;
    private String property;

    private String property_money;

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public int getParking() {
        return parking;
    }

    public void setParking(int parking) {
        this.parking = parking;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAfforestation_rate() {
        return afforestation_rate;
    }

    public void setAfforestation_rate(int afforestation_rate) {
        this.afforestation_rate = afforestation_rate;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }

    public String getCommunity_pt() {
        return community_pt;
    }

    public void setCommunity_pt(String community_pt) {
        this.community_pt = community_pt;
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

    public int getHouse_total() {
        return house_total;
    }

    public void setHouse_total(int house_total) {
        this.house_total = house_total;
    }

    public int getHouse_type() {
        return house_type;
    }

    public void setHouse_type(int house_type) {
        this.house_type = house_type;
    }

    public int getMakeyear() {
        return makeyear;
    }

    public void setMakeyear(int makeyear) {
        this.makeyear = makeyear;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getProperty_money() {
        return property_money;
    }

    public void setProperty_money(String property_money) {
        this.property_money = property_money;
    }
}
