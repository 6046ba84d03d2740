/*
 * Describes one rental listing through plain fields with getters and setters and no logic. Besides
 * scalar values it carries four lists: allocationlist and picture hold strings, characters holds
 * CharacterBean and commhouse holds CommhouseBean, and both of those are inner classes declared
 * here; each setter keeps the list it is given rather than a copy. The ints commcount,
 * communityid, floor and housestatus read 0 and the two booleans read false when unset, while
 * every string and list reads null.
 */
package com.zalsatra.feifan.bean;

import java.util.List;

public class RentingDetailsBean {
    private String address;
    /**
     * Stored by reference; a list that was never set stays null rather than empty, so any code
     * that iterates it needs a null check first.
     */
    private List<String> allocationlist;
    private String bicyclearea;
    /**
     * Typed with the inner CharacterBean, not CharactersBean; the two have identical fields, but a
     * List<CharactersBean> cannot be assigned here.
     */
    private List<CharacterBean> characters;
    /**
     * commcount is set on its own; nothing here ties it to commhouse.size(), so the two values can
     * disagree.
     */
    private int commcount;

    private List<CommhouseBean> commhouse;
    private int communityid;
    private String communityname;
    /**
     * floor is an int while totalfloor is a String, so comparing them means parsing totalfloor
     * first; Renting_details_bean keeps floor as a String.
     */
    private int floor;
    private String garagearea;
    private String house_area;
    private String house_cz_in;
    /**
     * housestatus is an int whose values get no meaning or range check here.
     */
    private int housestatus;
    private boolean isappointment;
    private boolean isattention;
    private String level;
    /**
     * money is a String here but an int in RentingListItemBean and a String in
     * Renting_details_bean.
     */
    private String money;

    private String payment;
    private List<String> picture;
    /**
     * release_time and time are plain strings, not parsed dates, unlike the java.sql.Date
     * release_time in Renting_details_bean.
     */
    private String release_time;
    private String renovation;
    private String room;
    private String time;
    private String totalfloor;

    public String getTotalfloor() {
        return totalfloor;
    }

    public void setTotalfloor(String totalfloor) {
        this.totalfloor = totalfloor;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public List<CharacterBean> getCharacters() {
        return characters;
    }

    public void setCharacters(List<CharacterBean> characters) {
        this.characters = characters;
    }

    public List<CommhouseBean> getCommhouse() {
        return commhouse;
    }

    public void setCommhouse(List<CommhouseBean> commhouse) {
        this.commhouse = commhouse;
    }

    public String getCommunityname() {
        return communityname;
    }

    public void setCommunityname(String communityname) {
        this.communityname = communityname;
    }

    public int getHousestatus() {
        return housestatus;
    }

    public void setHousestatus(int housestatus) {
        this.housestatus = housestatus;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The boolean getters are named isIsattention and isIsappointment, so bean introspection
     * reports properties named isattention and isappointment.
     */
    public boolean isIsattention() {
        return isattention;
    }

    public void setIsattention(boolean isattention) {
        this.isattention = isattention;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getHouse_area() {
        return house_area;
    }

    public void setHouse_area(String house_area) {
        this.house_area = house_area;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public String getRenovation() {
        return renovation;
    }

    public void setRenovation(String renovation) {
        this.renovation = renovation;
    }

    public String getHouse_cz_in() {
        return house_cz_in;
    }

    public void setHouse_cz_in(String house_cz_in) {
        this.house_cz_in = house_cz_in;
    }

    public String getBicyclearea() {
        return bicyclearea;
    }

    public void setBicyclearea(String bicyclearea) {
        this.bicyclearea = bicyclearea;
    }

    public String getGaragearea() {
        return garagearea;
    }

    public void setGaragearea(String garagearea) {
        this.garagearea = garagearea;
    }

    public String getRelease_time() {
        return release_time;
    }

    public void setRelease_time(String release_time) {
        this.release_time = release_time;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getCommcount() {
        return commcount;
    }

    public void setCommcount(int commcount) {
        this.commcount = commcount;
    }

    public int getCommunityid() {
        return communityid;
    }

    public void setCommunityid(int communityid) {
        this.communityid = communityid;
    }

    public boolean isIsappointment() {
        return isappointment;
    }

    public void setIsappointment(boolean isappointment) {
        this.isappointment = isappointment;
    }

    public List<String> getAllocationlist() {
        return allocationlist;
    }

    public List<String> getPicture() {
        return picture;
    }

    public void setPicture(List<String> picture) {
        this.picture = picture;
    }

    public void setAllocationlist(List<String> allocationlist) {
        this.allocationlist = allocationlist;
    }

    /**
     * A non-static inner class, so constructing one in code takes an enclosing RentingDetailsBean,
     * as in outer.new CharacterBean(); each instance keeps a reference to that outer bean.
     */
    public class CharacterBean {
        private int characterid;
        private String charactername;

        public int getCharacterid() {
            return characterid;
        }

        public void setCharacterid(int characterid) {
            this.characterid = characterid;
        }

        public String getCharactername() {
            return charactername;
        }

        public void setCharactername(String charactername) {
            this.charactername = charactername;
        }
    }

    /**
     * Has the same two fields as CharacterBean but is a distinct type, so instances of one cannot
     * be stored in a list typed for the other.
     */
    public class CharactersBean {
        private int characterid;
        private String charactername;

        public int getCharacterid() {
            return characterid;
        }

        public void setCharacterid(int characterid) {
            this.characterid = characterid;
        }

        public String getCharactername() {
            return charactername;
        }

        public void setCharactername(String charactername) {
            this.charactername = charactername;
        }
    }

    /**
     * Also a non-static inner class; houseid is an int that reads 0 when unset, while money and
     * picture are strings.
     */
    public class CommhouseBean {
        private int houseid;
        private String money;
        private String picture;

        public int getHouseid() {
            return houseid;
        }

        public void setHouseid(int houseid) {
            this.houseid = houseid;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }
    }
}
