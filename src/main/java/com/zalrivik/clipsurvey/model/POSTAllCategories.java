/*
 * Body of the all_sessions response: meta, message and the list of categories (sessions).
 */
package com.zalrivik.clipsurvey.model;

import java.util.List;

/**
 * Gson fills every field of this class and of Datum by reflection, matching each JSON key to a
 * field name of exactly the same spelling, so renaming a field silently leaves it null.
 */
public class POSTAllCategories {

    private Integer meta;
    private String message;
    private List<Datum> data;

    public Integer getMeta() {
        return meta;
    }

    public String getMessage() {
        return message;
    }

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {

        private String id;
        private String session_name;
        /**
         * The question count arrives as text, so a caller that needs a number has to parse it
         * itself.
         */
        private String noofquestions;
        private String img_url;

        public String getId() {
            return id;
        }

        public String getSession_name() {
            return session_name;
        }

        public String getNoofquestions() {
            return noofquestions;
        }

        public String getImg_url() {
            return img_url;
        }
    }
}
