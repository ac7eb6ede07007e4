/*
 * Lists question rows in a RecyclerView. A null entry in mData becomes a loading row, and any
 * other entry shows a title, category, view count and thumbnail. Tapping a row opens
 * ViewAnsweredVideosActvity with the row's video URL in the VideoURL extra. updateRecyclerView is
 * how pages are added. The load-more listener is only stored here, and callers read it through the
 * public field.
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
import com.zalrivik.clipsurvey.model.POSTViewMoreCategory;
import com.zalrivik.clipsurvey.utils.SessionHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ViewMoreQuestionListAdapter extends RecyclerView.Adapter{

    Context mContext;
    /**
     * Public so callers can append a null loading row themselves. The two-argument constructor
     * keeps the caller's list itself, so later appends change that list too.
     */
    public List<POSTViewMoreCategory.Question> mData = new ArrayList<>();
    /**
     * View type codes: getItemViewType maps a null entry to LOADING and any other entry to SELF.
     */
    private int SELF = 1;
    private int LOADING = 2;
    public OnLoadMoreListener mOnLoadMoreListener;

    public ViewMoreQuestionListAdapter(Context context) {
        this.mContext = context;
    }

    public ViewMoreQuestionListAdapter(Context context, List<POSTViewMoreCategory.Question> questionList) {
        this.mContext = context;
        this.mData = questionList;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == LOADING) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_loading_item, viewGroup, false);
            return new LoadingViewHolder(itemView);
        } else if (viewType == SELF) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_recent_video_answerd, viewGroup, false);
            return new FeedListViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Loading rows are left as inflated.
        if (viewHolder instanceof FeedListViewHolder) {
            final FeedListViewHolder feedHolder = ((FeedListViewHolder) viewHolder);
            feedHolder.tvAnsweredQuestion.setText(mData.get(position).getQuestion_title());
            feedHolder.tvCategory.setText(mData.get(position).getCategory_name());
            // The count is joined to text, so 42 gives "42 views".
            feedHolder.tvTotalViews.setText(mData.get(position).getViews() + " views");

            // The image URL is the Base_URL stored in the session followed by the thumbnail path.
            // The same drawable shows while loading and when loading fails.
            Picasso.with(mContext)
                    .load(SessionHandler.getInstance().get(mContext, AppConstants.Base_URL) + mData.get(position).getVideo_thumbnail())
                    .placeholder(R.drawable.video_thumbnail)
                    .error(R.drawable.video_thumbnail)
                    .into(feedHolder.ivVideoImg);

            ((FeedListViewHolder) viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the item at the position captured when the row was bound.
                    Intent intent = new Intent(mContext,ViewAnsweredVideosActvity.class);
                    intent.putExtra("VideoURL",mData.get(position).getVideo_url());
                    mContext.startActivity(intent);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // Counts loading rows as well as questions.
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position) == null ? LOADING : SELF;
    }

    /**
     * A non-empty list is appended to the current data, which keeps earlier pages. An empty list
     * leaves the data unchanged.
     */
    public void updateRecyclerView(Context context, List<POSTViewMoreCategory.Question> questionList) {
        // Later inflation, image loads and clicks use this context. Both branches notify, so even
        // an empty list rebinds every row.
        this.mContext = context;
        if (questionList.size() > 0) {
            mData.addAll(questionList);
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Non-static, so each holder keeps a reference to its adapter. ButterKnife.bind fills its
     * package-private fields through ViewMoreQuestionListAdapter$FeedListViewHolder_ViewBinding.
     */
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

        public FeedListViewHolder(@NonNull View itemView) {
            super(itemView);
            // The returned Unbinder is not kept, so these fields stay set for the holder's life.
            ButterKnife.bind(this,itemView);
        }
    }

}
