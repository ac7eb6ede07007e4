/*
 * Base for list entries; each subclass reports a type code such as TYPE_DATE or TYPE_GENERAL
 * through getType.
 */
package com.zalrivik.clipsurvey.model;

public abstract class ListItem {
    public static final int TYPE_DATE = 0;
    public static final int TYPE_GENERAL = 1;

    abstract public int getType();
}
