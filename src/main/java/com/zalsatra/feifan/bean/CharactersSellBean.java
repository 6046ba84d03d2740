/*
 * Stores one id-and-name pair with no checks: the int id reads 0 and the name reads null until
 * their setters run.
 */
package com.zalsatra.feifan.bean;

public class CharactersSellBean {
    int character_money_id;
    String character_money_name;

    public int getCharacter_money_id() {
        return character_money_id;
    }

    public void setCharacter_money_id(int character_money_id) {
        this.character_money_id = character_money_id;
    }

    public String getCharacter_money_name() {
        return character_money_name;
    }

    public void setCharacter_money_name(String character_money_name) {
        this.character_money_name = character_money_name;
    }
}
