/*
 * Body of the add_replies response: meta and the reply as stored.
 */
package com.zalrivik.clipsurvey.model;

/**
 * Gson fills meta and data from the add_replies body by field name; an absent key leaves its field
 * null, so the boxed meta is then null, not 0.
 */
public class POSTSendReplies {

    private Integer meta;
    private Data data;

    public Integer getMeta() {
        return meta;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * These carry the same keys as a listed reply in POSTShowMoreReplies.Replies_detail, apart
         * from user_id.
         */
        private String comment_id;
        private String name;
        private String profile_image;
        private String replies;
        private String days_ago;

        public String getComment_id() {
            return comment_id;
        }

        public String getName() {
            return name;
        }

        public String getProfile_image() {
            return profile_image;
        }

        public String getReplies() {
            return replies;
        }

        public String getDays_ago() {
            return days_ago;
        }
    }
}
