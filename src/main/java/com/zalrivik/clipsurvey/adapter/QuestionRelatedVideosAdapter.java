/*
 * Lists related questions, showing each one's thumbnail, title, category name and view count.
 * Tapping a row replaces the current details screen with a new QuestionDetailsActivity for the
 * tapped question. There is only one row type, so mData and each entry in it must be non-null.
 * Data arrives only through the constructor or by assigning the public mData field.
 */
package com.zalrivik.clipsurvey.adapter;

import android.app.Activity;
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

import com.zalrivik.clipsurvey.AppConstants;
import com.zalrivik.clipsurvey.HomeActivity;
import com.zalrivik.clipsurvey.QuestionDetailsActivity;
import com.zalrivik.clipsurvey.R;
import com.zalrivik.clipsurvey.custom.LatoTextViewRegular;
import com.zalrivik.clipsurvey.interfaces.OnLoadMoreListener;
import com.zalrivik.clipsurvey.model.POSTQuestionDetails;
import com.zalrivik.clipsurvey.utils.SessionHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class QuestionRelatedVideosAdapter extends RecyclerView.Adapter {

    Context mContext;
    /**
     * Related questions in display order. The list-taking constructor keeps the caller's list
     * itself.
     */
    public List<POSTQuestionDetails.Related_question> mData = new ArrayList<>();

    public QuestionRelatedVideosAdapter(Context mContext) {
        this.mContext = mContext;

    }

    public QuestionRelatedVideosAdapter(Context context, List<POSTQuestionDetails.Related_question> mData) {
        this.mContext = context;
        this.mData = mData;

    }

    public OnLoadMoreListener mOnLoadMoreListener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same card layout, so no loading row exists in this adapter.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recent_video_answerd, parent, false);
        return new FeedListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FeedListViewHolder) {
            final FeedListViewHolder feedHolder = (FeedListViewHolder) holder;
            feedHolder.tvAnsweredQuestion.setText(mData.get(position).getQuestion_title());
            feedHolder.tvCategory.setText(mData.get(position).getCategory_name());
            // For example, 40 views is shown as "40 views".
            feedHolder.tvTotalViews.setText(mData.get(position).getViews() + " views");

            // The thumbnail is requested even when its path is empty, which leaves only the stored
            // base URL as the address. If loading fails, the video_thumbnail drawable is shown
            // instead.
            Picasso.with(mContext).load(SessionHandler.getInstance().get(mContext, AppConstants.Base_URL) + mData.get(position).getVideo_thumbnail())
                    .placeholder(R.drawable.video_thumbnail)
                    .error(R.drawable.video_thumbnail)
                    .into(feedHolder.ivVideoImg);

            feedHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The steps run in order: release the floating player, pause the current
                    // details player, start the new screen, then finish the current activity so
                    // the old screen does not stay beneath it. Both static players must be set,
                    // and mContext must be an Activity for the cast to succeed.
                    HomeActivity.floatingVideoPlayer.getPlayer().release();
                    Intent in = new Intent(mContext, QuestionDetailsActivity.class);
                    in.putExtra("VideoURL", mData.get(position).getVideo_url());
                    in.putExtra("QuestionID", mData.get(position).getQuestion_id());
                    in.putExtra("SessionID", mData.get(position).getCategory_id());
                    in.putExtra("QuestionTitle", mData.get(position).getQuestion_title());
                    in.putExtra("TotalViews", mData.get(position).getViews());
                    QuestionDetailsActivity.flVideoPlayer.getPlayer().pause();
                    mContext.startActivity(in);
                    ((Activity) mContext).finish();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // No null check, so mData must never be null.
        return mData.size();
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
