/*
 * Camera answer. Unlike the list answers, user is a single object, and the camera list sits inside
 * it as cctv.
 */
package com.jalmerio.Piccolo.model;

import java.util.List;

/** Answer of cctv: the class's cameras. */
public class DataForLiveCCTV extends ApiAnswer {
    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        private List<CctvBean> cctv;

        public List<CctvBean> getCctv() {
            return cctv;
        }

        /**
         * Each camera pairs a caption_url with a cctv_url, both kept as given.
         */
        public static class CctvBean {
            private String caption_url;
            private String cctv_url;

            public String getCaption_url() {
                return caption_url;
            }

            public String getCctv_url() {
                return cctv_url;
            }
        }
    }
}
