/*
 * Groups a flat set of community facts as plain fields, each with a getter and setter, and does no
 * validation or computation. Most values are strings, including makeyear, ratio and
 * afforestation_rate; only house_total, house_type and parking are ints, and those read 0 when
 * never set. MainActivity_bean has the same fields apart from the two school ones, but types
 * makeyear, ratio and afforestation_rate as int, so moving data between the two classes needs
 * those three parsed or formatted.
 */
package com.zalsatra.feifan.bean;

public class CommunityDetailsBean {
    private String address;
    /**
     * Kept as text, so the rate is held in whatever format it was given and nothing here checks
     * that it is numeric.
     */
    private String afforestation_rate;
    private String area;

    private String community_name;
    private String community_pt;
    private String construction_area;

    private String developers;
    /**
     * These three counts are primitives, so a value that was never set cannot be told apart from a
     * real 0.
     */
    private int house_total;
    private int house_type;
    /**
     * A String here, unlike the int makeyear in MainActivity_bean.
     */
    private String makeyear;
    private String middleschool;
    private int parking;
    private String primaryschool;
    private String property;

    /**
     * property_money is text, so any unit marks in it are kept and it cannot be summed without
     * parsing first.
     */
    private String property_money;
    private String ratio;

    public String getPrimaryschool() {
        return primaryschool;
    }

    public void setPrimaryschool(String primaryschool) {
        this.primaryschool = primaryschool;
    }

    public String getMiddleschool() {
        return middleschool;
    }

    public void setMiddleschool(String middleschool) {
        this.middleschool = middleschool;
    }

    public String getMakeyear() {
        return makeyear;
    }

    public void setMakeyear(String makeyear) {
        this.makeyear = makeyear;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getAfforestation_rate() {
        return afforestation_rate;
    }

    public void setAfforestation_rate(String afforestation_rate) {
        this.afforestation_rate = afforestation_rate;
    }

    public String getCommunity_pt() {
        return community_pt;
    }

    public void setCommunity_pt(String community_pt) {
        this.community_pt = community_pt;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getHouse_type() {
        return house_type;
    }

    public void setHouse_type(int house_type) {
        this.house_type = house_type;
    }

    public int getHouse_total() {
        return house_total;
    }

    public void setHouse_total(int house_total) {
        this.house_total = house_total;
    }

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

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public int getParking() {
        return parking;
    }

    public void setParking(int parking) {
        this.parking = parking;
    }

    public String getProperty_money() {
        return property_money;
    }

    public void setProperty_money(String property_money) {
        this.property_money = property_money;
    }

    public String getDevelopers() {
        return developers;
    }

    public void setDevelopers(String developers) {
        this.developers = developers;
    }
}
