/*
 * Holiday answer with two lists, single dated holidays and longer breaks. Both stay null when
 * absent, and all values are plain text.
 */
package com.jalmerio.Piccolo.model;

import java.util.List;

/** Answer of holiday: the holidays and the holiday breaks. */
public class DataForHolidayCalender extends ApiAnswer {
    /**
     * Each element pairs a holiday_date text with a holiday_name. The date is not parsed here.
     */
    private List<UserBean> user;
    private List<HolidayBreakBean> holidayBreak;

    public List<UserBean> getUser() {
        return user;
    }

    public List<HolidayBreakBean> getHolidayBreak() {
        return holidayBreak;
    }

    public static class UserBean {
        private String holiday_date;
        private String holiday_name;

        public String getHoliday_date() {
            return holiday_date;
        }

        public String getHoliday_name() {
            return holiday_name;
        }
    }

    /**
     * A break carries a vacation text and a description. There are no separate start or end date
     * fields.
     */
    public static class HolidayBreakBean {
        private String vacation;
        private String description;

        public String getVacation() {
            return vacation;
        }

        public String getDescription() {
            return description;
        }
    }
}
