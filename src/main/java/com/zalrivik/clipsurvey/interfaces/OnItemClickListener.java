/*
 * Callback interface that hands a click's String message to its implementer.
 */
package com.zalrivik.clipsurvey.interfaces;

public interface OnItemClickListener {
    void onClick(String message);
}
