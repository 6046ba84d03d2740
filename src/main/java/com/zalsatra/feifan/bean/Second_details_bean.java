/*
 * Holds the fields of one listing's detail view as a flat set of properties, each reached through
 * a getter and setter that store and return the value unchanged. Prices, areas and the average
 * price are kept as Strings, so any arithmetic on them needs the caller to parse them first. Only
 * the community id and the status are numeric.
 */
package com.zalsatra.feifan.bean;

public class Second_details_bean {
	/**
	 * An int that reads 0 until set, so an unset id cannot be told apart from an id of 0.
	 */
	private int community_id;
    /**
     * The price is text, so a value such as 120.5 is returned exactly as it was given, with no
     * number formatting or rounding applied.
     */
    private String price;
    private String room;
    private String house_area;
    private String basement_area;
    private String garage_area;
	/**
	 * A double status; unset, it reads 0.0, and a caller comparing it with == must match the
	 * stored value exactly.
	 */
	private double house_es_status;
    private String picture;
    private String community_name;
    private String average_price;
    private String address;
    private String floor;
    /**
     * Kept as text and passed through as given; nothing in this class reads or checks it.
     */
    private String selectcomm;
    
    /**
     * Like the other String fields, these read as null until their setters are called.
     */
    private String community;
    private String renovation;
    private String every_money;
    private String house_es_in;
    
   
    private String floor_type;
    private String orientation;
    private String first;
	
	/**
	 * Accessors follow no grouping or field order. Each pair touches only its own field, so
	 * setting one value never changes another.
	 */
	public int getCommunity_id() {
		return community_id;
	}
	public void setCommunity_id(int community_id) {
		this.community_id = community_id;
	}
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
	public String getRenovation() {
		return renovation;
	}
	public void setRenovation(String renovation) {
		this.renovation = renovation;
	}
	public String getPicture() {
		return picture;
	}
	public void setPicture(String picture) {
		this.picture = picture;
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
	
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getAverage_price() {
		return average_price;
	}
	public void setAverage_price(String average_price) {
		this.average_price = average_price;
	}
	/**
	 * Returns the primitive double, so an unset status comes back as 0.0 rather than null.
	 */
	public double getHouse_es_status() {
		return house_es_status;
	}
	public void setHouse_es_status(double house_es_status) {
		this.house_es_status = house_es_status;
	}
	public String getFloor() {
		return floor;
	}
	public void setFloor(String floor) {
		this.floor = floor;
	}
	public String getHouse_es_in() {
		return house_es_in;
	}
	public void setHouse_es_in(String house_es_in) {
		this.house_es_in = house_es_in;
	}
	public String getFirst() {
		return first;
	}
	public void setFirst(String first) {
		this.first = first;
	}
	public String getEvery_money() {
		return every_money;
	}
	public void setEvery_money(String every_money) {
		this.every_money = every_money;
	}
	public String getFloor_type() {
		return floor_type;
	}
	public void setFloor_type(String floor_type) {
		this.floor_type = floor_type;
	}
	public String getOrientation() {
		return orientation;
	}
	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	
	
	

    
 
    
 
}
