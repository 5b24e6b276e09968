/*
 * Weekly report answer: entries with a title, a report_date and a report value, all text.
 */
package com.jalmerio.Piccolo.model;

import java.util.List;

/** Answer of reports: weekly report documents of the class. */
public class DataWeeklyReport extends ApiAnswer {
    private List<UserBean> user;

    public List<UserBean> getUser() {
        return user;
    }

    public static class UserBean {
        private String title;
        private String report_date;
        private String report;

        public String getTitle() {
            return title;
        }

        public String getReport_date() {
            return report_date;
        }

        /**
         * Kept as text, with no checks here.
         */
        public String getReport() {
            return report;
        }
    }
}
