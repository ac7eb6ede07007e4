/*
 * Lists categories, each with its name, question count and image, and opens
 * CategoryQuestionsActivity for the tapped category. The holder binds its views through
 * ButterKnife when it is constructed. onBindViewHolder then fills them from the list entry at that
 * position and attaches the click handler.
 */
package com.zalrivik.clipsurvey.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalrivik.clipsurvey.AppConstants;
import com.zalrivik.clipsurvey.CategoryQuestionsActivity;
import com.zalrivik.clipsurvey.R;
import com.zalrivik.clipsurvey.custom.LatoTextViewRegular;
import com.zalrivik.clipsurvey.model.POSTAllCategories;
import com.zalrivik.clipsurvey.utils.SessionHandler;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.FeedListViewHolder> {
    Context mContext;
    List<POSTAllCategories.Datum> mDataList = new ArrayList<>();
    /**
     * Never assigned here.
     */
    Unbinder unbinder;

    public CategoriesAdapter(Context context, List<POSTAllCategories.Datum> mDataList) {
        this.mContext = context;
        // Stores the caller's list, so it must not be null: getItemCount calls size on it.
        this.mDataList = mDataList;
    }

    @NonNull
    @Override
    public CategoriesAdapter.FeedListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_categories, parent, false);
        return new CategoriesAdapter.FeedListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoriesAdapter.FeedListViewHolder holder, final int position) {
        holder.tvCatName.setText(mDataList.get(position).getSession_name());
        // The question count is shown with a " questions" suffix, e.g. "5 questions".
        holder.tvNumQuestions.setText(mDataList.get(position).getNoofquestions() + " questions");

        // The image URL is the base URL stored in the session under AppConstants.Base_URL followed
        // by the category image path, with the app icon shown while loading or on error.
        Picasso.with(mContext).load(SessionHandler.getInstance().get(mContext, AppConstants.Base_URL) + mDataList.get(position).getImg_url()).placeholder(R.drawable.ic_appicon).error(R.drawable.ic_appicon).into(holder.ivCatImage);

        holder.llCategories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CategoryQuestionsActivity.class);
                // "CatID" and "CatName" are the extras the opened screen receives; "CatID" is the
                // same key ViewMoreCategoryActivity reads its category id from.
                intent.putExtra("CatID", mDataList.get(position).getId());
                intent.putExtra("CatName", mDataList.get(position).getSession_name());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public class FeedListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_cat_name)
        LatoTextViewRegular tvCatName;
        @BindView(R.id.iv_cat_image)
        CircleImageView ivCatImage;
        @BindView(R.id.tv_num_questions)
        LatoTextViewRegular tvNumQuestions;
        @BindView(R.id.ll_categories)
        LinearLayout llCategories;

        public FeedListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
