/*
 * Notice board answer: a list of notices, each with a name, a date and a description, all as text.
 * The list stays null when absent.
 */
package com.jalmerio.Piccolo.model;

import java.util.List;

/** Answer of notice_board: the branch's notices. */
public class DataNoticeBoard extends ApiAnswer {
    private List<UserBean> user;

    public List<UserBean> getUser() {
        return user;
    }

    /**
     * Nothing in this class formats or parses the date.
     */
    public static class UserBean {
        private String notice_name;
        private String notice_date;
        private String notice_description;

        public String getNotice_name() {
            return notice_name;
        }

        public String getNotice_date() {
            return notice_date;
        }

        public String getNotice_description() {
            return notice_description;
        }
    }
}
