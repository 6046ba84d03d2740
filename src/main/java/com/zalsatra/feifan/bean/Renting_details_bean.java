/*
 * Stores the details of one rental listing as plain fields with getters and setters and no logic.
 * All fields are strings except house_cz_status, an int that reads 0 when unset, and release_time,
 * a java.sql.Date. floor is a String here, unlike the int floor in RentingDetailsBean, and every
 * unset field other than house_cz_status reads null.
 */
package com.zalsatra.feifan.bean;

import java.sql.Date;

public class Renting_details_bean {
    private String address;
    private String basement_area;
    private String community;
    private String community_name;
    private String floor;

    private String garage_area;
    private String house_area;
    /**
     * house_cz_id is a String while house_cz_status is an int, so an id need not be numeric but a
     * status must be a whole number.
     */
    private String house_cz_id;
    private int house_cz_status;
    private String money;
    private String payment;
    /**
     * The field and its accessors are spelled pricture, so callers must use getPricture and
     * setPricture.
     */
    private String pricture;
    /**
     * The setter keeps the Date reference it is given; java.sql.Date is mutable, so later changes
     * made through the caller's reference show through getRelease_time.
     */
    private Date release_time;
    private String renovation;

    private String room;
    /**
     * selectcomm is a free string; nothing here ties it to community or community_name.
     */
    private String selectcomm;
    private String time;

    public String getSelectcomm() {
        return selectcomm;
    }

    public void setSelectcomm(String selectcomm) {
        this.selectcomm = selectcomm;
    }

    public String getGarage_area() {
        return garage_area;
    }

    public void setGarage_area(String garage_area) {
        this.garage_area = garage_area;
    }

    public String getBasement_area() {
        return basement_area;
    }

    public void setBasement_area(String basement_area) {
        this.basement_area = basement_area;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getRenovation() {
        return renovation;
    }

    public void setRenovation(String renovation) {
        this.renovation = renovation;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHouse_cz_id() {
        return house_cz_id;
    }

    public void setHouse_cz_id(String house_cz_id) {
        this.house_cz_id = house_cz_id;
    }

    public String getPricture() {
        return pricture;
    }

    public void setPricture(String pricture) {
        this.pricture = pricture;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }

    public String getHouse_area() {
        return house_area;
    }

    public void setHouse_area(String house_area) {
        this.house_area = house_area;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getHouse_cz_status() {
        return house_cz_status;
    }

    public void setHouse_cz_status(int house_cz_status) {
        this.house_cz_status = house_cz_status;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public Date getRelease_time() {
        return release_time;
    }

    public void setRelease_time(Date release_time) {
        this.release_time = release_time;
    }
}
