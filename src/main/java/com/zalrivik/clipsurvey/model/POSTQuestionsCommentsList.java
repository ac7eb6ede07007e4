/*
 * Body of the questions_comments_list response: meta, message, the page numbers as text and one
 * page of comments. The comments screen also builds a Comment_detail itself for a comment just
 * written.
 */
package com.zalrivik.clipsurvey.model;

import java.io.Serializable;
import java.util.List;

public class POSTQuestionsCommentsList {

    private Integer meta;
    private String message;
    private String current_page;
    /**
     * "-1" when there is no further page.
     */
    private String next_page;
    private Data data;

    public Integer getMeta() {
        return meta;
    }

    public String getMessage() {
        return message;
    }

    public String getCurrent_page() {
        return current_page;
    }

    public String getNext_page() {
        return next_page;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<Comment_detail> comment_details;

        public List<Comment_detail> getComment_details() {
            return comment_details;
        }
    }

    /**
     * Serializable because it is passed to the replies screen as the "CommentList" extra.
     */
    public static class Comment_detail implements Serializable {

        private String comment_id;
        private String user_id;
        private String name;
        private String profile_image;
        private String comments;
        private String days_ago;
        private String replies_count;

        public String getComment_id() {
            return comment_id;
        }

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

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public String getDays_ago() {
            return days_ago;
        }

        public void setDays_ago(String days_ago) {
            this.days_ago = days_ago;
        }

        public String getReplies_count() {
            return replies_count;
        }

        public void setReplies_count(String replies_count) {
            this.replies_count = replies_count;
        }
    }
}
