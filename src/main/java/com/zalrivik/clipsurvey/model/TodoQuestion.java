/*
 * A question handed to the upload screen as the "question_array" extra.
 */
package com.zalrivik.clipsurvey.model;

import java.io.Serializable;

public class TodoQuestion implements Serializable {

    private String questionId;

    public String getQuestionId() {
        return questionId;
    }
}
