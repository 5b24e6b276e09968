/*
 * Holds the notifications of an answer as a list, each with a title, a text and a date. All three
 * are kept as plain strings.
 */
package com.jalmerio.Piccolo.model;

import java.util.List;

/** Answer of notification: the branch's notifications. */
public class NotificationData extends ApiAnswer {
    private List<UserBean> user;

    public List<UserBean> getUser() {
        return user;
    }

    public static class UserBean {
        private String title;
        private String notification;
        /**
         * The date is kept as text, and nothing here parses it.
         */
        private String notification_date;

        public String getTitle() {
            return title;
        }

        public String getNotification() {
            return notification;
        }

        public String getNotification_date() {
            return notification_date;
        }
    }
}
