package com.zalsatra.feifan.bean;

import java.util.List;

/**
 * The user's contacts (friends/clist).
 */
public class ContactslistFragmentBean {
    private List<ContactslistItemBean> list;

    public List<ContactslistItemBean> getList() {
        return list;
    }

    public class ContactslistItemBean {
        /** the contact's phone, which is also the chat name */
        private String username;
        private String name;
        private String head;
        /** the user's remark for the contact, "" when none */
        private String remarks;

        public String getUsername() {
            return username;
        }

        public String getName() {
            return name;
        }

        public String getHead() {
            return head;
        }

        public String getRemarks() {
            return remarks;
        }
    }
}
