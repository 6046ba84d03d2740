/*
 * Carries one second-hand listing in short form: the usual text fields, a numeric id, a double
 * status and an array of strings. The accessors only store and return their fields.
 */
package com.zalsatra.feifan.bean;

public class Second_house_bean {
	  private int house_es;
	  private String pricture;
	  private String room;
	  private String community_name;
	  private String house_area;
	  private String price;
	  private double house_es_status;
	  private String floor;
	  private String[] character_moneylist;
	  
	/**
	 * Returns the stored array itself, not a copy, so writing into it changes this bean's
	 * contents.
	 */
	public String[] getCharacter_moneylist() {
		return character_moneylist;
	}
	/**
	 * Keeps the caller's array reference, so later changes the caller makes to that array show
	 * through the getter; passing null stores null.
	 */
	public void setCharacter_moneylist(String[] character_moneylist) {
		this.character_moneylist = character_moneylist;
	}
	public int getHouse_es() {
		return house_es;
	}
	public void setHouse_es(int house_es) {
		this.house_es = house_es;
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
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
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
	
	

}
