/*
 * Body of the questions_views and answers_views responses; callers only log the message.
 */
package com.zalrivik.clipsurvey.model;

public class POSTQuestionCountAPI {

    private String message;

    public String getMessage() {
        return message;
    }
}
