/*
 * Represents one page of new-house list results: a list of NewHouseListItemBean rows and an int
 * pagenum that reads 0 until set. Each row keeps houseid, jmoney, money and totil as ints and
 * address, houses and picture as strings.
 */
package com.zalsatra.feifan.bean;

import java.util.List;

public class NewHouseListBean {
    private List<NewHouseListItemBean> list;
    private int pagenum;

    public List<NewHouseListItemBean> getList() {
        return list;
    }

    /**
     * The list reference is stored as given, not copied.
     */
    public void setList(List<NewHouseListItemBean> list) {
        this.list = list;
    }

    public int getPagenum() {
        return pagenum;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    /**
     * A non-static inner class: an instance needs an enclosing NewHouseListBean, as in outer.new
     * NewHouseListItemBean(), and holds a reference to it.
     */
    public class NewHouseListItemBean{
        private String address;
        private int houseid;
        private String houses;
        /**
         * jmoney, money and totil are ints, so they cannot hold values with decimals.
         */
        private int jmoney;
        private int money;
        private String picture;
        private int totil;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getHouseid() {
            return houseid;
        }

        public void setHouseid(int houseid) {
            this.houseid = houseid;
        }

        public String getHouses() {
            return houses;
        }

        public void setHouses(String houses) {
            this.houses = houses;
        }

        public int getJmoney() {
            return jmoney;
        }

        public void setJmoney(int jmoney) {
            this.jmoney = jmoney;
        }

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public int getTotil() {
            return totil;
        }

        public void setTotil(int totil) {
            this.totil = totil;
        }
    }
}
