/*
 * Holder of the loading row (layout_loading_item) that the paged adapters show for a null entry
 * at the end of their list while the next page is fetched. The row needs no binding.
 */
package com.zalrivik.clipsurvey.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LoadingViewHolder extends RecyclerView.ViewHolder {

    public LoadingViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
