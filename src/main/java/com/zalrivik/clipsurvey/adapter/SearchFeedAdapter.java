/*
 * Fills a vertical list of question cards for search results. Each card shows a horizontal row of
 * answering users, a video thumbnail, a title, a duration and a line with views and age. Tapping
 * the thumbnail stops the floating player and opens the question's details screen. Cards come from
 * mData, which the constructors set and updateRecyclerView grows or empties. A null entry in mData
 * is given the loading view type.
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

public class SearchFeedAdapter extends RecyclerView.Adapter {

    /**
     * Used for inflating loading rows, Picasso loads, base URL lookups and starting the details
     * screen; updateRecyclerView swaps it for the caller's context.
     */
    Context mContext;
    /**
     * The two-argument constructor replaces this with the caller's own list, so updateRecyclerView
     * then adds to or clears that same list object.
     */
    public List<POSTHomeFeeds.Question_detail> mData = new ArrayList<>();
    LinearLayoutManager linearLayoutManager;
    public OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Rebuilt on every card bind, so this field and linearLayoutManager only ever point at the
     * most recently bound card's objects.
     */
    UsersAdapter usersAdapter;
    /**
     * Shared by all cards: each thumbnail tap clears it and refills it with the tapped card's
     * users before it goes into the Bundle.
     */
    private ArrayList<POSTHomeFeeds.Answered_user> answered_users = new ArrayList<>();

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private int SELF = 1;
    private int LOADING = 2;

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }


    public SearchFeedAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public SearchFeedAdapter(Context mContext, List<POSTHomeFeeds.Question_detail> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Loading rows inflate with mContext and cards with the parent's context; a view type
        // other than the two codes yields null.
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
            FeedListViewHolder viewHolder = (FeedListViewHolder) holder;

            // A fresh manager is needed per bind because a RecyclerView layout manager can be
            // attached to only one RecyclerView at a time, and each recycled card has its own
            // inner list.
            linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);

            usersAdapter = new UsersAdapter(mContext, mData.get(position).getAnswered_users(),
                    mData.get(position).getQuestion_id());
            viewHolder.rvUsers.setLayoutManager(linearLayoutManager);
            viewHolder.rvUsers.setAdapter(usersAdapter);
            // Returns the inner user row to its first item, so a recycled card does not keep the
            // previous card's scroll offset.
            viewHolder.rvUsers.smoothScrollToPosition(0);

            // Without a thumbnail path (empty or missing) the placeholder is shown instead, and
            // Picasso drops any load still pending for the recycled image view.
            if (!TextUtils.isEmpty(mData.get(position).getVideo_thumbnail())) {
                Picasso.with(mContext)
                        .load(SessionHandler.getInstance().get(mContext, AppConstants.Base_URL) + mData.get(position).getVideo_thumbnail())
                        .placeholder(R.drawable.cologne_city)
                        .error(R.drawable.cologne_city)
                        .into(viewHolder.ivFeedThumbnail);
            } else {
                Picasso.with(mContext).load((String) null).placeholder(R.drawable.cologne_city).into(viewHolder.ivFeedThumbnail);
            }

            viewHolder.tvQuestionName.setText(mData.get(position).getQuestion_title());
            viewHolder.tvTime.setText(mData.get(position).getVideo_time());
            // For example, 120 views and an age of "2 days ago" give "120 views 2 days ago".
            viewHolder.tvViews.setText(mData.get(position).getViews() + " views " + mData.get(position).getDays_ago());

            viewHolder.ivFeedThumbnail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // HomeActivity's static player is released before the new screen starts; if
                    // floatingVideoPlayer or its player is null, this throws and nothing opens.
                    HomeActivity.floatingVideoPlayer.getPlayer().release();
                    Bundle args = new Bundle();
                    answered_users.clear();
                    answered_users.addAll(mData.get(position).getAnswered_users());
                    args.putSerializable("UserList", answered_users);
                    Intent intent = new Intent(mContext, QuestionDetailsActivity.class);
                    intent.putExtra("VideoURL", mData.get(position).getVideo_url());
                    intent.putExtra("QuestionID", mData.get(position).getQuestion_id());
                    // The "SessionID" extra carries the card's category id.
                    intent.putExtra("SessionID", mData.get(position).getCategory_id());
                    intent.putExtra("QuestionTitle", mData.get(position).getQuestion_title());
                    intent.putExtra("TotalViews",mData.get(position).getViews());
                    intent.putExtras(args);
                    mContext.startActivity(intent);
                }
            });

        }
    }

    /**
     * Non-empty input is appended after the current items, while empty input wipes everything. For
     * example, 10 items plus a page of 5 gives 15, but an empty page leaves 0 rather than 10. A
     * null list throws.
     */
    public void updateRecyclerView(Context mContext, List<POSTHomeFeeds.Question_detail> feedsList) {
        this.mContext = mContext;

        if (feedsList.size() > 0) {
            mData.addAll(feedsList);
            notifyDataSetChanged();

        } else {
            mData.clear();
            notifyDataSetChanged();
        }

    }

    @Override
    public int getItemCount() {
        return (mData == null) ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null placeholder entry, such as one added while more results load, gets the loading
        // view; any other entry gets a card.
        return mData.get(position) == null ? LOADING : SELF;
    }


    /**
     * Holds the card's views; the constructor's ButterKnife.bind call fills the fields through the
     * matching generated binding.
     */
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
