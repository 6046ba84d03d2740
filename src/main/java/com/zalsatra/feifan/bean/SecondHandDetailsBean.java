/*
 * Maps one second-hand home's detail response: a list of picture urls, a strip of same-community
 * houses, tag entries and many descriptive values, all read through getters with no setters. Most
 * measurements and money amounts are strings, so nothing here parses or computes them. Only
 * housestatus, communityid and house_es_type are ints, and isappointment and isattention are
 * booleans. Any field the response leaves unset keeps the Java default of null, 0 or false.
 */
package com.zalsatra.feifan.bean;

import java.util.List;

/**
 * A second-hand home's details (house_es/selectone). isappointment true means it can still be
 * added to the viewing list.
 */
public class SecondHandDetailsBean {
    /**
     * Picture urls in list order, the same List<String> shape that DetailsViewPagerAdapter pages
     * through.
     */
    private List<String> picture;
    private List<SelectcommBean> selectcomm;
    private int housestatus;
    private String communityname;
    private String address;
    /**
     * When the response omits this flag it stays false, which, by the class comment, reads as not
     * addable.
     */
    private boolean isappointment;
    private boolean isattention;
    private String price;
    private String room;
    private String housearea;
    private List<CharactersBean> characters;
    private String first;
    private String everymoney;
    private String floor;
    private String totalfloor;
    private String landstatus;
    private String renovation;
    private String level;
    private String garagearea;
    private String bicyclearea;
    private String houseesin;
    private String assessment;
    private String totilmoney;
    private String hostory;
    private String lasttime;
    private String totilhouse;
    /**
     * The community's numeric id, held next to its name in communityname.
     */
    private int communityid;
    private int house_es_type;

    public List<String> getPicture() {
        return picture;
    }

    public List<SelectcommBean> getSelectcomm() {
        return selectcomm;
    }

    public int getHousestatus() {
        return housestatus;
    }

    public String getCommunityname() {
        return communityname;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Boolean getters put the is prefix before the field name, which gives isIsappointment and
     * isIsattention.
     */
    public boolean isIsappointment() {
        return isappointment;
    }

    public boolean isIsattention() {
        return isattention;
    }

    public String getPrice() {
        return price;
    }

    public String getRoom() {
        return room;
    }

    public String getHousearea() {
        return housearea;
    }

    public List<CharactersBean> getCharacters() {
        return characters;
    }

    public String getFirst() {
        return first;
    }

    public String getEverymoney() {
        return everymoney;
    }

    public String getFloor() {
        return floor;
    }

    public String getTotalfloor() {
        return totalfloor;
    }

    public String getLandstatus() {
        return landstatus;
    }

    public String getRenovation() {
        return renovation;
    }

    public String getLevel() {
        return level;
    }

    public String getGaragearea() {
        return garagearea;
    }

    public String getBicyclearea() {
        return bicyclearea;
    }

    public String getHouseesin() {
        return houseesin;
    }

    public String getAssessment() {
        return assessment;
    }

    public String getTotilmoney() {
        return totilmoney;
    }

    public String getHostory() {
        return hostory;
    }

    public String getLasttime() {
        return lasttime;
    }

    public String getTotilhouse() {
        return totilhouse;
    }

    public int getCommunityid() {
        return communityid;
    }

    public int getHouse_es_type() {
        return house_es_type;
    }

    /** A tag: id 1-8 picks its icon. */
    public class CharactersBean {
        /**
         * characterid is an int and charactername is its text; the two travel together for each
         * tag.
         */
        private int characterid;
        private String charactername;

        public int getCharacterid() {
            return characterid;
        }

        public String getCharactername() {
            return charactername;
        }
    }

    /** A house of the same community in the horizontal strip. */
    public class SelectcommBean {
        private int houseid;
        private String price;
        private String picture;

        public int getHouseid() {
            return houseid;
        }

        public String getPrice() {
            return price;
        }

        public String getPicture() {
            return picture;
        }
    }
}
