/*
 * Food menu answer: status and message from ApiAnswer, plus one list of dated menu entries and a
 * separate list of footer notices. Both lists stay null when the answer leaves them out.
 */
package com.jalmerio.Piccolo.model;

import java.util.List;

/** Answer of foodmenu: one entry a school day and the footer notices. */
public class DataForFoodMenu extends ApiAnswer {
    /**
     * Despite the name user, each element holds one menu date and its menu text.
     */
    private List<UserBean> user;
    private List<FoodNoticeBean> food_notice;

    public List<UserBean> getUser() {
        return user;
    }

    public List<FoodNoticeBean> getFood_notice() {
        return food_notice;
    }

    public static class UserBean {
        private String menu_date;
        private String menu;

        public String getMenu_date() {
            return menu_date;
        }

        public String getMenu() {
            return menu;
        }
    }

    /**
     * Each notice carries a single footer_notice text.
     */
    public static class FoodNoticeBean {
        private String footer_notice;

        public String getFooter_notice() {
            return footer_notice;
        }
    }
}
