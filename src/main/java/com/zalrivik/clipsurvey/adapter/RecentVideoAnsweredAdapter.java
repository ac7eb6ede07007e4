/*
 * Lists a user's answered videos, showing each one's title, session name and view count. Tapping a
 * row opens ViewAnsweredVideosActvity with that video's link. A null entry in mData gets the
 * loading layout and is left unbound. updateRecyclerView appends a page, or clears the list when
 * the page is empty. No thumbnail is loaded, so ivVideoImg shows whatever the layout defines.
 */
package com.zalrivik.clipsurvey.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrivik.clipsurvey.R;
import com.zalrivik.clipsurvey.ViewAnsweredVideosActvity;
import com.zalrivik.clipsurvey.custom.LatoTextViewRegular;
import com.zalrivik.clipsurvey.interfaces.OnLoadMoreListener;
import com.zalrivik.clipsurvey.model.POSTUserAnsweredList;

import java.util.ArrayList;
import java.util.List;

public class RecentVideoAnsweredAdapter extends RecyclerView.Adapter {

    Context mContext;
    public List<POSTUserAnsweredList.Answer_detail> mData = new ArrayList<>();

    /**
     * Codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private int SELF = 1;
    private int LOADING = 2;
    public OnLoadMoreListener mOnLoadMoreListener;

    public RecentVideoAnsweredAdapter(Context mContext) {
        this.mContext = mContext;

    }

    /**
     * The caller's list is stored as is, so updateRecyclerView changes that same list.
     */
    public RecentVideoAnsweredAdapter(Context context, List<POSTUserAnsweredList.Answer_detail> mData) {
        this.mContext = context;
        this.mData = mData;

    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.mOnLoadMoreListener = onLoadMoreListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == LOADING) {
            // The loading row is inflated with the stored context, while cards use the parent's
            // context.
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_loading_item, parent, false);
            return new LoadingViewHolder(view);
        } else if (viewType == SELF) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recent_video_answerd, parent, false);
            return new FeedListViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FeedListViewHolder) {
            final FeedListViewHolder feedHolder = (FeedListViewHolder) holder;
            feedHolder.tvAnsweredQuestion.setText(mData.get(position).getTitle());
            feedHolder.tvCategory.setText(mData.get(position).getSession_name());
            // For example, 7 views is shown as "7 views".
            feedHolder.tvTotalViews.setText(mData.get(position).getViews() + " views");

            // Only the video link is passed, under "VideoURL". The handler reads mData at the
            // position captured when the row was bound.
            feedHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent in = new Intent(mContext, ViewAnsweredVideosActvity.class);
                    in.putExtra("VideoURL", mData.get(position).getVideo_link());
                    mContext.startActivity(in);

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Unlike HomeFeedAdapter, there is no null check, so mData must be non-null.
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position) == null ? LOADING : SELF;
    }

    /**
     * A page of 4 added to 8 entries gives 12. An empty page clears all entries. The context is
     * replaced either way, and data must be non-null.
     */
    public void updateRecyclerView(Context context, List<POSTUserAnsweredList.Answer_detail> data) {
        mContext = context;
        if (data.size() > 0) {
            mData.addAll(data);
            notifyDataSetChanged();
        } else {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    public class FeedListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_video_img)
        ImageView ivVideoImg;
        @BindView(R.id.tv_answered_question)
        LatoTextViewRegular tvAnsweredQuestion;
        @BindView(R.id.tv_category)
        LatoTextViewRegular tvCategory;
        @BindView(R.id.tv_total_views)
        LatoTextViewRegular tvTotalViews;
        @BindView(R.id.iv_menu)
        ImageView ivMenu;


        public FeedListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
