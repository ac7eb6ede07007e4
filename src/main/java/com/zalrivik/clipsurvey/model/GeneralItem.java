/*
 * List entry that holds one CommentList and reports TYPE_GENERAL from getType, so code handling
 * ListItem values can tell it apart from TYPE_DATE entries.
 */
package com.zalrivik.clipsurvey.model;

import com.zalrivik.clipsurvey.model.POSTCommentsList.CommentList;

public class GeneralItem extends ListItem {

    private CommentList chatList;

    public CommentList getChatList() {
        return chatList;
    }

    public void setChatList(CommentList chatList) {
        this.chatList = chatList;
    }

    @Override
    public int getType() {
        return TYPE_GENERAL;
    }
}
