/*
 * Shows the comments of one question in a RecyclerView, where a null entry in mData stands for a
 * loading row. getItemViewType maps null to LOADING and anything else to SELF, onCreateViewHolder
 * inflates one layout per type, and onBindViewHolder fills only comment rows. Each comment row can
 * open ShowMoreCommentsActivity, either to reply or to view replies, passing the comment and the
 * question id. updateRecyclerView appends a fetched page or empties the list, and the hosting
 * screen can add or remove the loader entry directly through the public mData.
 */
package com.zalrivik.clipsurvey.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrivik.clipsurvey.AppConstants;
import com.zalrivik.clipsurvey.R;
import com.zalrivik.clipsurvey.ShowMoreCommentsActivity;
import com.zalrivik.clipsurvey.custom.LatoTextViewBold;
import com.zalrivik.clipsurvey.custom.LatoTextViewRegular;
import com.zalrivik.clipsurvey.interfaces.OnLoadMoreListener;
import com.zalrivik.clipsurvey.model.POSTQuestionsCommentsList;
import com.zalrivik.clipsurvey.utils.SessionHandler;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AnswerCommentsAdapter extends RecyclerView.Adapter {
    /**
     * View type codes; getItemViewType returns only these two.
     */
    private int SELF = 1, LOADING = 2;
    Context mContext;
    public List<POSTQuestionsCommentsList.Comment_detail> mData = new ArrayList<>();
    /**
     * Public so the hosting screen can trigger a load-more through it.
     */
    public OnLoadMoreListener mOnLoadMoreListener;
    LinearLayoutManager linearLayoutManager;
    String question_id = "";

    public AnswerCommentsAdapter(Context mContext, List<POSTQuestionsCommentsList.Comment_detail> mData, String question_id) {
        this.mContext = mContext;
        // Keeps the caller's list itself rather than a copy, so changes made on either side are
        // shared.
        this.mData = mData;
        this.question_id = question_id;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnloadMoreListener) {
        this.mOnLoadMoreListener = mOnloadMoreListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == LOADING) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_loading_item, parent, false);
            return new LoadingViewHolder(view);
        } else if (viewType == SELF) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_video_comments, parent, false);
            return new AnswerCommentsViewHolder(view);
        }
        // Reached only for a view type other than SELF or LOADING.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AnswerCommentsAdapter.AnswerCommentsViewHolder) {
            AnswerCommentsViewHolder answerCommentsViewHolder = (AnswerCommentsViewHolder) holder;

            answerCommentsViewHolder.tvUsername.setText(mData.get(position).getName());
            answerCommentsViewHolder.tvComments.setText(mData.get(position).getComments());
            answerCommentsViewHolder.tvTime.setText(mData.get(position).getDays_ago());

            // A comment with replies shows the "show more replies" link and hides the reply link,
            // and one without shows the reply link only, so a recycled row never keeps the other
            // state; the count is compared as a string, so only "0" means none.
            if (!mData.get(position).getReplies_count().equalsIgnoreCase("0")) {
                answerCommentsViewHolder.tvShowMoreReplies.setVisibility(View.VISIBLE);
                answerCommentsViewHolder.tvReply.setVisibility(View.GONE);
            } else {
                answerCommentsViewHolder.tvShowMoreReplies.setVisibility(View.GONE);
                answerCommentsViewHolder.tvReply.setVisibility(View.VISIBLE);
            }

            // The image URL is the base URL saved in the session under AppConstants.Base_URL,
            // followed by the comment's profile image path.
            Picasso.with(mContext).load(SessionHandler.getInstance().get(mContext, AppConstants.Base_URL) + mData.get(position).getProfile_image())
                    .placeholder(R.drawable.user_placeholder).error(R.drawable.user_placeholder).into(answerCommentsViewHolder.ivUserImg);

            answerCommentsViewHolder.tvReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ShowMoreCommentsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CommentList", mData.get(position));
                    intent.putExtra("QuestionID", question_id);
                    intent.putExtras(bundle);
                    // Casting mContext to Activity requires the adapter to be built with an
                    // Activity; request code 100 lets that Activity recognise the result.
                    Activity activity = (Activity) mContext;
                    activity.startActivityForResult(intent, 100);
                    activity.overridePendingTransition(R.anim.slide_up, 0);
                }
            });

            answerCommentsViewHolder.tvShowMoreReplies.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ShowMoreCommentsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CommentList", mData.get(position));

                    intent.putExtra("QuestionID", question_id);
                    // Extra marking that ShowMoreCommentsActivity was opened to view replies;
                    // unlike the reply link, this starts it without waiting for a result.
                    intent.putExtra(AppConstants.isShowMore, "1");
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.slide_up, 0);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position) == null ? LOADING : SELF;
    }

    public class AnswerCommentsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_user_img)
        CircleImageView ivUserImg;
        @BindView(R.id.tv_username)
        LatoTextViewBold tvUsername;
        @BindView(R.id.tv_time)
        LatoTextViewRegular tvTime;
        @BindView(R.id.tv_comments)
        LatoTextViewRegular tvComments;
        @BindView(R.id.tv_reply)
        LatoTextViewRegular tvReply;
        @BindView(R.id.tv_show_more_replies)
        LatoTextViewRegular tvShowMoreReplies;

        public AnswerCommentsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * A non-empty input is appended after the existing rows, while an empty one clears all rows,
     * so passing an empty page wipes what is shown; mContext is also replaced by the given
     * context.
     */
    public void updateRecyclerView(Context context, List<POSTQuestionsCommentsList.Comment_detail> answerDataList) {
        this.mContext = context;
        if (answerDataList.size() > 0) {
            mData.addAll(answerDataList);
            notifyDataSetChanged();
        } else {
            mData.clear();
            notifyDataSetChanged();
        }
    }
}
