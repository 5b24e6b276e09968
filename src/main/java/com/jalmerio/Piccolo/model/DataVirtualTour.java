/*
 * Tour answer: a list of entries with a title and a video_link each, null when absent.
 */
package com.jalmerio.Piccolo.model;

import java.util.List;

/** Answer of virtual_tours: the branch's videos. */
public class DataVirtualTour extends ApiAnswer {
    private List<UserBean> user;

    public List<UserBean> getUser() {
        return user;
    }

    public static class UserBean {
        private String title;
        private String video_link;

        public String getTitle() {
            return title;
        }

        public String getVideo_link() {
            return video_link;
        }
    }
}
