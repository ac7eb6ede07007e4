/*
 * Body of the user_answered_questions response: meta, message, the next page as text and one page
 * of the user's own answers.
 */
package com.zalrivik.clipsurvey.model;

import java.util.List;

public class POSTUserAnsweredList {

    private Integer meta;
    private String message;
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

    public String getNext_page() {
        return next_page;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<Answer_detail> answer_details;

        public List<Answer_detail> getAnswer_details() {
            return answer_details;
        }
    }

    public static class Answer_detail {

        private String title;
        private String session_name;
        private String views;
        private String video_link;

        public String getTitle() {
            return title;
        }

        public String getSession_name() {
            return session_name;
        }

        public String getViews() {
            return views;
        }

        public String getVideo_link() {
            return video_link;
        }
    }
}
