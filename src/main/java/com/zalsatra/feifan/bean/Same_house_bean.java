/*
 * Holds one house listing as plain fields, each with a getter and setter that store or return the
 * value with no checks or conversions. Most values are kept as text; only the id, the status and
 * the release time are typed.
 */
package com.zalsatra.feifan.bean;

import java.sql.Date;

public class Same_house_bean {
	  private int house_es_id;
	  private String pricture;
	  private String room;
	  private String community_name;
	  private String house_area;
	  private String money;
	  /**
	   * Stored as a double rather than an int; an unset field reads as 0.0.
	   */
	  private double house_cz_status;
	  private String floor;
	  /**
	   * A java.sql.Date, not a java.util.Date; unset, it reads as null, while the int and double
	   * fields read as 0.
	   */
	  private Date release_time;
	public int getHouse_es_id() {
		return house_es_id;
	}
	public void setHouse_es_id(int house_es_id) {
		this.house_es_id = house_es_id;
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
	public double getHouse_cz_status() {
		return house_cz_status;
	}
	public void setHouse_cz_status(double house_cz_status) {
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
