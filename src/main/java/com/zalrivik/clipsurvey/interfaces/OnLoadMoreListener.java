/*
 * Single-method callback with no arguments; implementers react whenever onLoadMore is invoked.
 */
package com.zalrivik.clipsurvey.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
