/*
 * Rhyme answer: a list of entries with a title and an audio_link each, null when absent.
 */
package com.jalmerio.Piccolo.model;

import java.util.List;

/** Answer of rhymes: the branch's rhyme videos. */
public class DataRhymes extends ApiAnswer {
    private List<UserBean> user;

    public List<UserBean> getUser() {
        return user;
    }

    public static class UserBean {
        private String title;
        private String audio_link;

        public String getTitle() {
            return title;
        }

        public String getAudio_link() {
            return audio_link;
        }
    }
}
