/*
 * Holds one viewing appointment for display: community or room name, layout, expected viewing
 * time, area, floor, price, appointment id and a removable flag. The accessors use tv_-style names
 * that map onto differently named fields, for example getTv_type returns room and getTv_date
 * returns release_time.
 */
package com.zalsatra.feifan.my;

public class DemoBean {
	/**
	 * tv_name：小区名/房间号
	 */
	private String tv_name;
	/**
	 * 几室几厅
	 */
	private String room;
	/**
	 * （期望）看房时间
	 */
	private String release_time;
	/**
	 * 面积
	 */
	private String house_area;

	/**
	 * 所在楼层
	 */
	private String text_floor;

	/**
	 * 价格
	 */
	private String money;
	
	/**
	 * 预约看房id
	 */
	private int appoinment_id;
	
	/**
	 * Starts as true, so a bean built with the no-argument constructor counts as removable.
	 */
	private boolean canRemove = true;
	
	public DemoBean() {
	}
	
	/**
	 * The arguments are not in field order: tv_type goes to room, tv_area to house_area, tv_date
	 * to release_time and tv_money to money. appoinment_id is not set and stays 0.
	 */
	public DemoBean(String tv_name, String tv_type, String tv_area,
			String text_floor, String tv_date, String tv_money,
			boolean canRemove) {
		super();
		this.tv_name = tv_name;
		this.room = tv_type;
		this.house_area = tv_area;
		this.text_floor = text_floor;
		this.release_time = tv_date;
		this.money = tv_money;
		this.canRemove = canRemove;
	}

	public String getTv_name() {
		return tv_name;
	}

	public void setTv_name(String tv_name) {
		this.tv_name = tv_name;
	}

	public String getTv_type() {
		return room;
	}

	public void setTv_type(String tv_type) {
		this.room = tv_type;
	}

	public String getText_floor() {
		return text_floor;
	}

	public void setText_floor(String text_floor) {
		this.text_floor = text_floor;
	}

	public String getTv_date() {
		return release_time;
	}

	public void setTv_date(String tv_date) {
		this.release_time = tv_date;
	}

	public String getTv_money() {
		return money;
	}

	public void setTv_money(String tv_money) {
		this.money = tv_money;
	}

	public void setTv_area(String tv_area) {
		this.house_area = tv_area;
	}

	public String getTv_area() {
		return house_area;
	}
	public boolean isCanRemove() {
		return canRemove;
	}

	public void setCanRemove(boolean canRemove) {
		this.canRemove = canRemove;
	}
	
}
