/*
 * Body of the comments_replies_list response: meta and the replies to one comment. The replies
 * screen also builds a Replies_detail itself for a reply just sent.
 */
package com.zalrivik.clipsurvey.model;

import java.util.List;

/**
 * Gson parses this by field name, and the replies arrive as one whole list, with no current_page
 * or next_page as the comment list has.
 */
public class POSTShowMoreReplies {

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
         * This is null when the body has no replies_details key, so a missing list and an empty
         * one are not the same.
         */
        private List<Replies_detail> replies_details;

        public List<Replies_detail> getReplies_details() {
            return replies_details;
        }
    }

    /**
     * Unlike POSTQuestionsCommentsList.Comment_detail, this is not Serializable, so it cannot
     * travel as an Intent extra.
     */
    public static class Replies_detail {

        private String comment_id;
        private String user_id;
        private String name;
        private String profile_image;
        private String replies;
        private String days_ago;

        /**
         * Gson needs none of these setters; they serve only code that builds a Replies_detail by
         * hand, such as the row for a reply just sent.
         */
        public void setComment_id(String comment_id) {
            this.comment_id = comment_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProfile_image() {
            return profile_image;
        }

        public void setProfile_image(String profile_image) {
            this.profile_image = profile_image;
        }

        public String getReplies() {
            return replies;
        }

        public void setReplies(String replies) {
            this.replies = replies;
        }

        public String getDays_ago() {
            return days_ago;
        }

        public void setDays_ago(String days_ago) {
            this.days_ago = days_ago;
        }
    }
}
