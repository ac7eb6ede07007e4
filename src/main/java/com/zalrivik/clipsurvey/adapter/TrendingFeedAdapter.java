/*
 * Fills a vertical list of trending question cards. Each card shows a horizontal row of answering
 * users, a video thumbnail, a title, a duration and a line with views and age. Tapping the
 * thumbnail opens the question's details screen with its video, ids and user list. Cards come from
 * the list given to the constructor, which updateRecyclerView grows or empties, and a null entry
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
import com.zalrivik.clipsurvey.QuestionDetailsActivity;
import com.zalrivik.clipsurvey.R;
import com.zalrivik.clipsurvey.interfaces.OnLoadMoreListener;
import com.zalrivik.clipsurvey.model.POSTHomeFeeds;
import com.zalrivik.clipsurvey.utils.SessionHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TrendingFeedAdapter extends RecyclerView.Adapter {

    /**
     * Used for inflation, Picasso loads, base URL lookups and starting the details screen;
     * updateRecyclerView replaces it.
     */
    Context mContext;
    /**
     * The constructor replaces this with the caller's list, so later appends and clears change the
     * caller's list too.
     */
    public List<POSTHomeFeeds.Question_detail> mData = new ArrayList<>();
    LinearLayoutManager linearLayoutManager;
    public OnLoadMoreListener mOnLoadMoreListener;

    /**
     * View type codes shared by getItemViewType and onCreateViewHolder.
     */
    private int SELF = 1;
    private int LOADING = 2;
    /**
     * One list reused by all cards: a tap clears it and copies in the tapped card's users before
     * it is put into the Bundle.
     */
    private ArrayList<POSTHomeFeeds.Answered_user> answered_users = new ArrayList<>();

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }


    public TrendingFeedAdapter(Context mContext, List<POSTHomeFeeds.Question_detail> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Loading rows inflate with mContext and cards with the parent's context; any other type
        // returns null.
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

            // A new manager per bind, since one layout manager cannot be attached to two
            // RecyclerViews at once.
            linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);

            viewHolder.rvUsers.setLayoutManager(linearLayoutManager);
            // A new UsersAdapter per bind, built from this card's answered users and question id.
            viewHolder.rvUsers.setAdapter(new UsersAdapter(mContext, mData.get(position).getAnswered_users(), mData.get(position).getQuestion_id()));
            // Scrolls the recycled inner row back to its first user.
            viewHolder.rvUsers.smoothScrollToPosition(0);

            // If the path is empty or missing the placeholder is shown instead, so a recycled card
            // never keeps its old image.
            if (!TextUtils.isEmpty(mData.get(position).getVideo_thumbnail())) {
                Picasso.with(mContext)
                        .load(SessionHandler.getInstance().get(mContext, AppConstants.Base_URL) + mData.get(position).getVideo_thumbnail())
                        .placeholder(R.drawable.video_placeholder)
                        .error(R.drawable.video_placeholder)
                        .into(viewHolder.ivFeedThumbnail);
            } else {
                Picasso.with(mContext).load((String) null).placeholder(R.drawable.video_placeholder).into(viewHolder.ivFeedThumbnail);
            }

            viewHolder.tvQuestionName.setText(mData.get(position).getQuestion_title());
            viewHolder.tvTime.setText(mData.get(position).getVideo_time());
            // For example, 45 views and "3 days ago" give "45 views 3 days ago".
            viewHolder.tvViews.setText(mData.get(position).getViews()+ " views " + mData.get(position).getDays_ago());


            viewHolder.ivFeedThumbnail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    Bundle args = new Bundle();
                    answered_users.clear();
                    answered_users.addAll(mData.get(position).getAnswered_users());
                    args.putSerializable("UserList", answered_users);
                    Intent intent = new Intent(mContext, QuestionDetailsActivity.class);
                    intent.putExtra("VideoURL", mData.get(position).getVideo_url());
                    intent.putExtra("QuestionID",mData.get(position).getQuestion_id());
                    // The "SessionID" extra carries the card's category id.
                    intent.putExtra("SessionID",mData.get(position).getCategory_id());
                    intent.putExtras(args);
                    mContext.startActivity(intent);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (mData == null) ? 0 : mData.size();
    }


    @Override
    public int getItemViewType(int position) {
        // A null entry is shown as a loading row; anything else is a card.
        return mData.get(position) == null ? LOADING : SELF;
    }

    /**
     * A non-empty page is appended and an empty page clears all items. For example, 8 items plus 4
     * gives 12, while an empty page leaves 0. A null list throws.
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


    /**
     * Card holder whose fields ButterKnife.bind fills through the matching generated binding.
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
