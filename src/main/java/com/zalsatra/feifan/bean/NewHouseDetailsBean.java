/*
 * Describes one new-house project through plain fields with getters and setters and no logic.
 * area, construction_area, house_total, jmoney and property_right are ints that read 0 when unset,
 * the booleans read false, and strings and lists read null. The zshx list holds
 * NewHouseTypeItemBean entries, an inner class of this one whose five fields are all strings.
 */
package com.zalsatra.feifan.bean;

import java.util.List;

public class NewHouseDetailsBean {
    /**
     * area and construction_area are ints here, whereas New_details_bean keeps fields of the same
     * names as strings.
     */
    private int area;

    private String assessment;
    private int construction_area;
    private String developers;
    private int house_total;
    private String houses;
    /**
     * isappointment and isattention default to false, so a missing value reads the same as an
     * explicit false; their getters are named isIsappointment and isIsattention.
     */
    private boolean isappointment;
    private boolean isattention;
    private int jmoney;

    /**
     * The setter stores the list reference it is given, so the caller and this bean share one
     * list, and a list that was never set stays null rather than empty.
     */
    private List<String> pictures;

    private String property;
    private int property_right;
    private String xmjs;
    private List<NewHouseTypeItemBean> zshx;

    public boolean isIsappointment() {
        return isappointment;
    }

    public void setIsappointment(boolean isappointment) {
        this.isappointment = isappointment;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public String getAssessment() {
        return assessment;
    }

    public void setAssessment(String assessment) {
        this.assessment = assessment;
    }

    public int getConstruction_area() {
        return construction_area;
    }

    public void setConstruction_area(int construction_area) {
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

    public String getHouses() {
        return houses;
    }

    public void setHouses(String houses) {
        this.houses = houses;
    }

    public boolean isIsattention() {
        return isattention;
    }

    public void setIsattention(boolean isattention) {
        this.isattention = isattention;
    }

    public int getJmoney() {
        return jmoney;
    }

    public void setJmoney(int jmoney) {
        this.jmoney = jmoney;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public int getProperty_right() {
        return property_right;
    }

    public void setProperty_right(int property_right) {
        this.property_right = property_right;
    }

    public String getXmjs() {
        return xmjs;
    }

    public void setXmjs(String xmjs) {
        this.xmjs = xmjs;
    }

    public List<NewHouseTypeItemBean> getZshx() {
        return zshx;
    }

    public void setZshx(List<NewHouseTypeItemBean> zshx) {
        this.zshx = zshx;
    }


    /**
     * A non-static inner class, so creating one in code needs an enclosing NewHouseDetailsBean, as
     * in outer.new NewHouseTypeItemBean(); each instance also keeps a hidden reference to that
     * outer bean.
     */
    public class NewHouseTypeItemBean {
        /**
         * All five fields, area included, are strings, unlike the int area of the outer bean.
         */
        private String area;
        private String image;
        private String name;
        private String orientation;
        private String room;

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getOrientation() {
            return orientation;
        }

        public void setOrientation(String orientation) {
            this.orientation = orientation;
        }

        public String getRoom() {
            return room;
        }

        public void setRoom(String room) {
            this.room = room;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
