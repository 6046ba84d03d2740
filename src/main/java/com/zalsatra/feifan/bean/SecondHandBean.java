/*
 * Groups a list result: a house total plus a list of detail entries, each carrying its own list of
 * Allocateion entries. The total and the list are set separately, so nothing keeps the total equal
 * to the list's size.
 */
package com.zalsatra.feifan.bean;

import java.util.List;

public class SecondHandBean {

	private int totilhouse;
	private List<SecondHandDetail> list;
	
	public List<SecondHandDetail> getList() {
		return list;
	}
	public void setList(List<SecondHandDetail> list) {
		this.list = list;
	}
	public int getTotilhouse() {
		return totilhouse;
	}
	public void setTotilhouse(int totilhouse) {
		this.totilhouse = totilhouse;
	}
	
	/**
	 * A non-static inner class, so each instance is tied to an enclosing SecondHandBean, and code
	 * outside must create it as outer.new SecondHandDetail().
	 */
	public class SecondHandDetail{
		private String room;
		/**
		 * Area and price are ints here, unlike the text-valued fields of the other listing beans,
		 * while the release time is a String.
		 */
		private int housearea;
		private String picture;
		private int price;
		private String communityname;
		private int id;
		private String releasetime;
		/**
		 * Null until setAllocation is called; the getter returns the stored list itself, so
		 * changes made through it show in this entry.
		 */
		private List<Allocateion> allocation;
		private String floor;
		
		
		public List<Allocateion> getAllocation() {
			return allocation;
		}
		public void setAllocation(List<Allocateion> allocation) {
			this.allocation = allocation;
		}
		public String getCommunityname() {
			return communityname;
		}
		public void setCommunityname(String communityname) {
			this.communityname = communityname;
		}
		public String getFloor() {
			return floor;
		}
		public void setFloor(String floor) {
			this.floor = floor;
		}
		public int getHousearea() {
			return housearea;
		}
		public void setHousearea(int housearea) {
			this.housearea = housearea;
		}
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public String getPicture() {
			return picture;
		}
		public void setPicture(String picture) {
			this.picture = picture;
		}
		public int getPrice() {
			return price;
		}
		public void setPrice(int price) {
			this.price = price;
		}
		public String getReleasetime() {
			return releasetime;
		}
		public void setReleasetime(String releasetime) {
			this.releasetime = releasetime;
		}
		public String getRoom() {
			return room;
		}
		public void setRoom(String room) {
			this.room = room;
		}
		
	}
	
	/**
	 * Also non-static, so it is created through an enclosing SecondHandBean; it pairs a name with
	 * an int id.
	 */
	public class Allocateion{
		private String name;
		private int id;
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		
		
	}
	
}
