/*
 * Shows a vertical feed of question cards and opens a question details screen when a card's
 * thumbnail is tapped. Each card has a thumbnail, title, duration, view count and a horizontal row
 * of answering users. A null entry in mData gets the loading layout and is left unbound.
 * updateRecyclerView appends pages and redraws. The click handler reads the tapped entry from
 * mData and passes its fields to the new screen as intent extras.
 */
package com.zalrivik.clipsurvey.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrivik.clipsurvey.AppConstants;
import com.zalrivik.clipsurvey.HomeActivity;
import com.zalrivik.clipsurvey.QuestionDetailsActivity;
import com.zalrivik.clipsurvey.R;
import com.zalrivik.clipsurvey.interfaces.OnLoadMoreListener;
import com.zalrivik.clipsurvey.model.POSTHomeFeeds;
import com.zalrivik.clipsurvey.utils.SessionHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HomeFeedAdapter extends RecyclerView.Adapter {

    Context mContext;
    /**
     * Feed entries in display order. A null element stands for a loading row (see
     * getItemViewType).
     */
    public List<POSTHomeFeeds.Question_detail> mData = new ArrayList<>();
    /**
     * Scratch list shared by every card's click handler. Each tap clears it and refills it with
     * the tapped question's users before it goes into the bundle.
     */
    private ArrayList<POSTHomeFeeds.Answered_user> answered_users = new ArrayList<>();
    // Layout Manager.
    LinearLayoutManager linearLayoutManager;
    /**
     * Holds only the adapter made by the latest onBindViewHolder call. Each bind overwrites it,
     * and linearLayoutManager in the same way.
     */
    UsersAdapter usersAdapter;

    /**
     * View type codes: getItemViewType returns them and onCreateViewHolder matches on them.
     */
    private int SELF = 1;
    private int LOADING = 2;
    public OnLoadMoreListener mOnLoadMoreListener;

    public HomeFeedAdapter(Context mContext) {
        this.mContext = mContext;

    }

    /**
     * The given list is stored as is, so changes made by the caller and by updateRecyclerView
     * affect the same list. A null list gives zero items through getItemCount.
     */
    public HomeFeedAdapter(Context context, List<POSTHomeFeeds.Question_detail> mData) {
        this.mContext = context;
        this.mData = mData;

    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.mOnLoadMoreListener = onLoadMoreListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The loading row is inflated with the stored context, while feed cards use the parent's
        // context.
        if (viewType == LOADING) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_loading_item, parent, false);
            return new LoadingViewHolder(view);
        } else if (viewType == SELF) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_feeds, parent, false);
            return new FeedListViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FeedListViewHolder) {
            final FeedListViewHolder feedHolder = (FeedListViewHolder) holder;
            // A layout manager can be attached to only one RecyclerView, so each bind gives the
            // users row a new horizontal one. The new UsersAdapter gets this question's answered
            // users and its question id.
            linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            usersAdapter = new UsersAdapter(mContext, mData.get(position).getAnswered_users(),mData.get(position).getQuestion_id());
            feedHolder.rvUsers.setLayoutManager(linearLayoutManager);
            feedHolder.rvUsers.setAdapter(usersAdapter);
            // Scrolling back to the first user means a recycled card does not keep the previous
            // question's scroll offset.
            feedHolder.rvUsers.smoothScrollToPosition(0);

            // Thumbnails are only requested when the path is non-empty; the path is appended to
            // the stored base URL. Otherwise the placeholder replaces a recycled card's image.
            if (!TextUtils.isEmpty(mData.get(position).getVideo_thumbnail())) {
                Picasso.with(mContext).load(SessionHandler.getInstance().get(mContext, AppConstants.Base_URL) + mData.get(position).getVideo_thumbnail())
                        .placeholder(R.drawable.video_placeholder)
                        .error(R.drawable.video_placeholder)
                        .into(feedHolder.ivFeedThumbnail);
            } else {
                Picasso.with(mContext).load((String) null).placeholder(R.drawable.video_placeholder).into(feedHolder.ivFeedThumbnail);
            }

            feedHolder.tvQuestionName.setText(mData.get(position).getQuestion_title());
            feedHolder.tvTime.setText(mData.get(position).getVideo_time());
            // Views and age are joined with " views ". For example, getViews() of 12 and
            // getDays_ago() of "2d" give "12 views 2d".
            feedHolder.tvViews.setText(mData.get(position).getViews() + " views " + mData.get(position).getDays_ago());

            feedHolder.ivFeedThumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The floating player on HomeActivity is released before the details screen
                    // starts. HomeActivity.floatingVideoPlayer must be set at this point, or the
                    // tap throws NullPointerException.
                    HomeActivity.floatingVideoPlayer.getPlayer().release();
                    Bundle mBundle = new Bundle();
                    // Clearing first means the bundle carries only the tapped question's users and
                    // none from an earlier tap.
                    answered_users.clear();
                    answered_users.addAll(mData.get(position).getAnswered_users());
                    mBundle.putSerializable("UserList", answered_users);
                    Intent in = new Intent(mContext, QuestionDetailsActivity.class);
                    // The extras are the tapped question's video URL, id, category id (under
                    // "SessionID"), title and view count, plus the user list bundle.
                    in.putExtra("VideoURL", mData.get(position).getVideo_url());
                    in.putExtra("QuestionID", mData.get(position).getQuestion_id());
                    in.putExtra("SessionID", mData.get(position).getCategory_id());
                    in.putExtra("QuestionTitle", mData.get(position).getQuestion_title());
                    in.putExtra("TotalViews", mData.get(position).getViews());
                    in.putExtras(mBundle);
                    mContext.startActivity(in);
                }
            });
        }

    }

    /**
     * Non-empty data is appended: 10 entries plus a page of 5 gives 15. An empty page clears
     * mData, which empties the feed. The context is replaced in both cases. Both data and mData
     * must be non-null here.
     */
    public void updateRecyclerView(Context context, List<POSTHomeFeeds.Question_detail> data) {
        mContext = context;
        if (data.size() > 0) {
            mData.addAll(data);
            notifyDataSetChanged();
        } else {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry maps to LOADING; any other entry maps to SELF.
        return mData.get(position) == null ? LOADING : SELF;
    }

    public class FeedListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_users)
        RecyclerView rvUsers;
        @BindView(R.id.iv_feed_thumbnail)
        ImageView ivFeedThumbnail;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.tv_question_name)
        TextView tvQuestionName;
        @BindView(R.id.tv_views)
        TextView tvViews;

        public FeedListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
