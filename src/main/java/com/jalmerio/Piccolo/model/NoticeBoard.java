/*
 * Holds the notices of an answer as a list, each notice carrying a title, a date and a download
 * string. All three are kept as plain strings and are only read through getters.
 */
package com.jalmerio.Piccolo.model;

import java.util.List;

/** Answer of noticeboard2: notice documents of the class. */
public class NoticeBoard extends ApiAnswer {
    /**
     * Stays null until filled, and getNotices hands back this same list rather than a copy.
     */
    private List<NoticesBean> notices;

    public List<NoticesBean> getNotices() {
        return notices;
    }

    public static class NoticesBean {
        private String title;
        private String date;
        private String download;

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        public String getDownload() {
            return download;
        }
    }
}
