/*
 * Lists replies under an answer, one row each, with the author's name, the reply text, its age and
 * a round profile image. Every row uses the same comment layout, and rows come straight from the
 * list passed to the constructor. Each row's reply link is hidden.
 */
package com.zalrivik.clipsurvey.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrivik.clipsurvey.AppConstants;
import com.zalrivik.clipsurvey.R;
import com.zalrivik.clipsurvey.custom.LatoTextViewBold;
import com.zalrivik.clipsurvey.custom.LatoTextViewRegular;
import com.zalrivik.clipsurvey.interfaces.OnLoadMoreListener;
import com.zalrivik.clipsurvey.model.POSTShowMoreReplies;
import com.zalrivik.clipsurvey.utils.SessionHandler;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ShowMoreCommentsAdapter extends RecyclerView.Adapter {

    Context mContext;
    public List<POSTShowMoreReplies.Replies_detail> mData = new ArrayList<>();
    public OnLoadMoreListener mOnLoadMoreListener;

    /**
     * These codes are never returned here, since getItemViewType is not overridden and every row
     * has the default type.
     */
    private int SELF = 1;
    private int LOADING = 2;

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }


    public ShowMoreCommentsAdapter(Context mContext, List<POSTShowMoreReplies.Replies_detail> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The view type is ignored: every row, a null entry included, gets the comment layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_video_comments, parent, false);
        return new AnswerCommentsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AnswerCommentsViewHolder) {

            AnswerCommentsViewHolder viewHolder = (AnswerCommentsViewHolder) holder;

            viewHolder.tvUsername.setText(mData.get(position).getName());
            viewHolder.tvComments.setText(mData.get(position).getReplies());
            viewHolder.tvTime.setText(mData.get(position).getDays_ago());
            // Hidden on every bind, so a recycled row never shows the reply link.
            viewHolder.tvReply.setVisibility(View.GONE);
            // The image URL is the stored base URL followed by the profile image path, with no
            // empty check; a failed load falls back to the user placeholder.
            Picasso.with(mContext)
                    .load(SessionHandler.getInstance().get(mContext, AppConstants.Base_URL) + mData.get(position).getProfile_image())
                    .placeholder(R.drawable.user_placeholder)
                    .error(R.drawable.user_placeholder)
                    .into(viewHolder.ivUserImg);
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return (mData == null) ? 0 : mData.size();
    }


    /**
     * Row holder whose fields ButterKnife.bind fills through the matching generated binding.
     */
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

        public AnswerCommentsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
