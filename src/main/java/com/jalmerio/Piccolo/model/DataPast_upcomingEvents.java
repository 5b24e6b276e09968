/*
 * One shape serves both past and upcoming events, so both answers must use these keys.
 */
package com.jalmerio.Piccolo.model;

import java.util.List;

/** Answer of past_events and upcomming_events. */
public class DataPast_upcomingEvents extends ApiAnswer {
    private List<UserBean> user;

    public List<UserBean> getUser() {
        return user;
    }

    public static class UserBean {
        private String event_date;
        /**
         * venue_of_event and venue are separate keys, and both are kept as given.
         */
        private String venue_of_event;
        private String venue;
        private String event_description;
        /**
         * The picture is given as a text value rather than embedded data.
         */
        private String event_picture;

        public String getEvent_date() {
            return event_date;
        }

        public String getVenue_of_event() {
            return venue_of_event;
        }

        public String getVenue() {
            return venue;
        }

        public String getEvent_description() {
            return event_description;
        }

        public String getEvent_picture() {
            return event_picture;
        }
    }
}
