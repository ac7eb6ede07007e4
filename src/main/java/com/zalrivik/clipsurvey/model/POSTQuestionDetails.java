/*
 * Body of the question_details response: meta, the question with the users who answered it, and
 * the related questions with their count.
 */
package com.zalrivik.clipsurvey.model;

import java.util.List;

/**
 * Gson fills these fields by reflection from the question_details body, matching keys to field
 * names exactly. An absent key leaves its field null, and meta, being a boxed Integer, is then
 * null rather than 0.
 */
public class POSTQuestionDetails {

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
         * This is a single object, not a list as in the feed responses, so the body must carry
         * question_details as a JSON object; an array there makes Gson fail the whole parse.
         */
        private Question_details question_details;
        /**
         * The count arrives as its own text field rather than being worked out from
         * related_questions, so nothing here keeps it equal to the list's size.
         */
        private String related_questions_count;
        private List<Related_question> related_questions;

        public Question_details getQuestion_details() {
            return question_details;
        }

        public String getRelated_questions_count() {
            return related_questions_count;
        }

        public List<Related_question> getRelated_questions() {
            return related_questions;
        }
    }

    public static class Question_details {

        private String question_id;
        private String question_title;
        private String category_name;
        private String video_url;
        /**
         * duration, views and comments_count are kept as text exactly as the server sends them.
         */
        private String duration;
        private String views;
        private String comments_count;
        private List<Answered_user> answered_users;

        public String getQuestion_id() {
            return question_id;
        }

        public String getQuestion_title() {
            return question_title;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getDuration() {
            return duration;
        }

        public String getViews() {
            return views;
        }

        public String getComments_count() {
            return comments_count;
        }

        public List<Answered_user> getAnswered_users() {
            return answered_users;
        }
    }

    /**
     * This has the same three fields as POSTHomeFeeds.Answered_user, but it is a separate type and
     * is not Serializable. A list of it is therefore not assignable where the feed's type is
     * expected, and it cannot go into an Intent extra.
     */
    public static class Answered_user {

        private String answer_id;
        private String profile_image;
        private String video_link;

        public String getAnswer_id() {
            return answer_id;
        }

        public String getProfile_image() {
            return profile_image;
        }

        public String getVideo_link() {
            return video_link;
        }
    }

    /**
     * This is like the feed's Question_detail but adds category_name and has no video_time,
     * days_ago or answered users.
     */
    public static class Related_question {

        private String question_id;
        private String category_id;
        private String category_name;
        private String question_title;
        private String video_url;
        private String video_thumbnail;
        private String views;

        public String getQuestion_id() {
            return question_id;
        }

        public String getCategory_id() {
            return category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getQuestion_title() {
            return question_title;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getVideo_thumbnail() {
            return video_thumbnail;
        }

        public String getViews() {
            return views;
        }
    }
}
