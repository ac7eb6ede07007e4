/*
 * Callback passing a String message to onClick, same shape as OnItemClickListener but a separate
 * type.
 */
package com.zalrivik.clipsurvey.interfaces;

public interface OnViewAnswerClkListener {
    void onClick(String message);
}
