/*
 * Curriculum answer: status and message from ApiAnswer, plus entries that each have a title, a
 * date as text and a download value. No setters exist, and fields left out of the answer stay
 * null.
 */
package com.jalmerio.Piccolo.model;

import java.util.List;

/** Answer of curriculum: documents of the class. */
public class DataCurriculam extends ApiAnswer {
    private List<CurriculumsBean> curriculums;

    public List<CurriculumsBean> getCurriculums() {
        return curriculums;
    }

    public static class CurriculumsBean {
        private String title;
        private String date;
        private String download;

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        /**
         * Kept as text; nothing here checks or encodes it.
         */
        public String getDownload() {
            return download;
        }
    }
}
