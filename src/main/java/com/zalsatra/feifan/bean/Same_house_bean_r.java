/*
 * Carries the same listing fields as Same_house_bean, with the same types, except that its id is
 * kept in house_cz_id instead of house_es_id; each accessor only stores or returns its field.
 */
package com.zalsatra.feifan.bean;

import java.sql.Date;

public class Same_house_bean_r {
      /**
       * The only field that differs from Same_house_bean; it reads 0 until set, so an unset id
       * looks the same as an id of 0.
       */
      private int house_cz_id;
	  private String pricture;
	  private String room;
	  private String community_name;
	  private String house_area;
	  private String money;
	  private double house_cz_status;
	  private String floor;
	  /**
	   * Null until set, so any caller that formats the release time must handle null.
	   */
	  private Date release_time;
	public int getHouse_cz_id() {
		return house_cz_id;
	}
	public void setHouse_cz_id(int house_cz_id) {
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
