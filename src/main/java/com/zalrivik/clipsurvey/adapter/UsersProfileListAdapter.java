/*
 * Lists the users who answered a question, one row each with name, category name, video image and
 * avatar; tapping a row opens ViewAnsweredVideosActvity with that row's video link. A null entry
 * in mData marks a loading row: getItemViewType returns LOADING for it, onCreateViewHolder gives
 * it a LoadingViewHolder, and onBindViewHolder leaves it unbound. updateRecyclerView adds later
 * pages to the same list the caller passed in.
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

import com.zalrivik.clipsurvey.AppConstants;
import com.zalrivik.clipsurvey.R;
import com.zalrivik.clipsurvey.ViewAnsweredVideosActvity;
import com.zalrivik.clipsurvey.custom.LatoTextViewRegular;
import com.zalrivik.clipsurvey.interfaces.OnLoadMoreListener;
import com.zalrivik.clipsurvey.model.POSTAnsweredUserList;
import com.zalrivik.clipsurvey.utils.SessionHandler;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class UsersProfileListAdapter extends RecyclerView.Adapter {

    Context mContext;
    /**
     * Null entries are allowed and stand for loading rows. The list is public and is the caller's
     * own list, not a copy.
     */
    public List<POSTAnsweredUserList.User_detail> mData = new ArrayList<>();
    private int SELF = 1;
    private int LOADING = 2;
    public OnLoadMoreListener mOnLoadMoreListener;

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.mOnLoadMoreListener = onLoadMoreListener;
    }

    public UsersProfileListAdapter(Context context, List<POSTAnsweredUserList.User_detail> data) {
        mContext = context;
        mData = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {

        View view;
        // getItemViewType yields only LOADING or SELF, so one of these two branches returns a
        // holder for every type this adapter produces.
        if (type == LOADING) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_loading_item, viewGroup, false);
            return new LoadingViewHolder(view);
        } else if (type == SELF) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_user_list, viewGroup, false);
            return new UsersListViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
         if (viewHolder instanceof UsersListViewHolder) {
            final UsersListViewHolder usersListViewHolder = (UsersListViewHolder) viewHolder;
            usersListViewHolder.tvUsername.setText(mData.get(position).getName());
            // The view named for reward points shows the entry's category name.
            usersListViewHolder.tvRewardPoints.setText(mData.get(position).getCategory_name());

            // The row has no thumbnail path, only the video link, which Picasso cannot decode as an
            // image; the layout's video thumbnail is kept while loading and on that error.
            Picasso.with(mContext).load(mData.get(position).getVideo_link()).placeholder(R.drawable.video_thumbnail).
                    error(R.drawable.video_thumbnail).into(usersListViewHolder.ivVideo);

            // Avatar paths are relative and appended to the base URL kept in the session, while
            // the video link above is used as given.
            Picasso.with(mContext).load(SessionHandler.getInstance().get(mContext, AppConstants.Base_URL) + mData.get(position).getProfile_image()).placeholder(R.drawable.user_placeholder).
                    error(R.drawable.user_placeholder).into(usersListViewHolder.ivUserImg);

            usersListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(mContext, ViewAnsweredVideosActvity.class);
                    // position is captured when the row is bound, and mData is read again only
                    // when the click happens.
                    in.putExtra("VideoURL", mData.get(position).getVideo_link());
                    mContext.startActivity(in);
                }
            });
        }
    }

    public class UsersListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_user_img)
        CircleImageView ivUserImg;
        @BindView(R.id.tv_username)
        LatoTextViewRegular tvUsername;
        @BindView(R.id.tv_reward_points)
        LatoTextViewRegular tvRewardPoints;
        @BindView(R.id.iv_video)
        ImageView ivVideo;

        public UsersListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Example: for [userA, userB, null], positions 0 and 1 are SELF and position 2 is LOADING.
        return mData.get(position) == null ? LOADING : SELF;
    }

    /**
     * A non-empty page is appended after the existing entries, while an empty page clears the
     * whole list instead. Either way the full list is redrawn. mContext is replaced with the given
     * context, which later inflation and image loads use.
     */
    public void updateRecyclerView(Context context, List<POSTAnsweredUserList.User_detail> answered_users) {
        mContext = context;

        if (answered_users.size() > 0) {
            mData.addAll(answered_users);
            UsersProfileListAdapter.this.notifyDataSetChanged();

        } else {
            mData.clear();
            UsersProfileListAdapter.this.notifyDataSetChanged();
        }
    }
}
