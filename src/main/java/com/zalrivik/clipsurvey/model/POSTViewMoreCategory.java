/*
 * Body of the view_more_category response: meta, message, the page numbers as text and one page
 * of the category's questions.
 */
package com.zalrivik.clipsurvey.model;

import java.util.List;

/**
 * Gson fills each field by matching the JSON key to the field name exactly, so the snake_case
 * spellings must stay; an absent key leaves its field null.
 */
public class POSTViewMoreCategory {

    private Integer meta;
    private String message;
    /**
     * Page numbers are text, so the "-1" end marker in next_page has to be compared as a string,
     * or parsed, before any arithmetic.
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

        private List<Question> questions;

        public List<Question> getQuestions() {
            return questions;
        }
    }

    /**
     * This has no question_id or category_id field, unlike the feed's Question_detail, so Gson
     * drops those keys if the body sends them.
     */
    public static class Question {

        private String question_title;
        private String category_name;
        private String video_url;
        private String video_thumbnail;
        private String views;

        public String getQuestion_title() {
            return question_title;
        }

        public String getCategory_name() {
            return category_name;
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
