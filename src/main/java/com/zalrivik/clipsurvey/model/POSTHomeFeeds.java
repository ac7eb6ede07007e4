/*
 * Body of the paged question lists (session_questions, session_trending_questions, search,
 * session_category_questions): meta, message, the page numbers as text and one page of questions,
 * each with the users who answered it.
 */
package com.zalrivik.clipsurvey.model;

import java.io.Serializable;
import java.util.List;

/**
 * Gson matches each JSON key to a field name spelled the same way, so the snake_case names must
 * stay as they are, and a key missing from the body leaves its field null.
 */
public class POSTHomeFeeds {

    /**
     * This is a boxed Integer rather than an int, so a body without meta leaves it null rather
     * than 0, and unboxing that null throws.
     */
    private Integer meta;
    private String message;
    /**
     * Page numbers are kept as text, so the "-1" end marker in next_page must be compared as a
     * string, as in "-1".equals(getNext_page()), or parsed first.
     */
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

        private List<Question_detail> question_details;

        public List<Question_detail> getQuestion_details() {
            return question_details;
        }
    }

    /**
     * Unlike Answered_user this is not Serializable, so a whole question cannot be put into an
     * Intent extra; only its answered_users list can.
     */
    public static class Question_detail {

        private String question_id;
        private String category_id;
        private String question_title;
        private String video_url;
        private String video_thumbnail;
        private String video_time;
        /**
         * views, video_time and days_ago are passed through as text, exactly as the server sends
         * them, with no parsing or formatting here.
         */
        private String views;
        private String days_ago;
        /**
         * This is null when the key is absent, so code that shows the answerers has to check for
         * null as well as for an empty list.
         */
        private List<Answered_user> answered_users;

        public String getQuestion_id() {
            return question_id;
        }

        public String getCategory_id() {
            return category_id;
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

        public String getVideo_time() {
            return video_time;
        }

        public String getViews() {
            return views;
        }

        public String getDays_ago() {
            return days_ago;
        }

        public List<Answered_user> getAnswered_users() {
            return answered_users;
        }
    }

    /**
     * Serializable because the feed adapters put a list of these in the "UserList" extra.
     */
    public static class Answered_user implements Serializable {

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
}
