/*
 * Wraps a list of CharactersSellBean entries; the setter keeps the caller's own list, so later
 * changes to it show here.
 */
package com.zalsatra.feifan.bean;

import java.util.List;

public class CharactersSellListBean {
    List<CharactersSellBean> characters;

    public List<CharactersSellBean> getCharacters() {
        return characters;
    }

    public void setCharacters(List<CharactersSellBean> characters) {
        this.characters = characters;
    }
}
