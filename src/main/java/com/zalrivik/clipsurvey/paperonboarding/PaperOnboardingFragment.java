/*
 * Onboarding carousel: shows the pages given to newInstance one at a time, in list order, each
 * with its title, description, background colour and content icon, above a bar holding every
 * page's bottom-bar icon (the current one opaque, the others faded). A swipe to the left or the
 * next button moves to the following page, and from the last page reports onRightOut; a swipe to
 * the right goes back a page. The skip control reports onSkip from any page.
 */
package com.zalrivik.clipsurvey.paperonboarding;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrivik.clipsurvey.R;
import com.zalrivik.clipsurvey.paperonboarding.listeners.PaperOnboardingOnRightOutListener;
import com.zalrivik.clipsurvey.paperonboarding.listeners.PaperOnboardingSkipListener;

import java.util.ArrayList;

public class PaperOnboardingFragment extends Fragment {

    private static final String ELEMENTS_PARAM = "elements";

    private ArrayList<PaperOnboardingPage> elements;
    private int currentPage = 0;
    private PaperOnboardingOnRightOutListener onRightOutListener;
    private PaperOnboardingSkipListener skipListener;

    private View rootView;
    private TextView tvTitle;
    private TextView tvDescription;
    private ImageView ivContentIcon;
    private LinearLayout llBottomBar;

    public static PaperOnboardingFragment newInstance(ArrayList<PaperOnboardingPage> elements) {
        PaperOnboardingFragment fragment = new PaperOnboardingFragment();
        Bundle args = new Bundle();
        args.putSerializable(ELEMENTS_PARAM, elements);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnRightOutListener(PaperOnboardingOnRightOutListener onRightOutListener) {
        this.onRightOutListener = onRightOutListener;
    }

    public void setSkipListener(PaperOnboardingSkipListener skipListener) {
        this.skipListener = skipListener;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        elements = (ArrayList<PaperOnboardingPage>) getArguments().getSerializable(ELEMENTS_PARAM);
        rootView = inflater.inflate(R.layout.onboarding_fragment, container, false);
        tvTitle = rootView.findViewById(R.id.onboarding_title);
        tvDescription = rootView.findViewById(R.id.onboarding_description);
        ivContentIcon = rootView.findViewById(R.id.onboarding_content_icon);
        llBottomBar = rootView.findViewById(R.id.onboarding_bottom_bar);

        // One small icon per page, in page order, so child i of the bar belongs to page i.
        int iconSize = (int) (36 * getResources().getDisplayMetrics().density);
        for (PaperOnboardingPage page : elements) {
            ImageView icon = new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize, iconSize);
            params.setMargins(iconSize / 4, 0, iconSize / 4, 0);
            icon.setLayoutParams(params);
            icon.setImageResource(page.getBottomBarIconRes());
            llBottomBar.addView(icon);
        }

        rootView.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNextPage();
            }
        });
        rootView.findViewById(R.id.btn_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (skipListener != null) {
                    skipListener.onSkip();
                }
            }
        });

        final GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what lets the rest of the gesture reach onFling.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only mostly horizontal flings turn the page: a negative velocity is a swipe to
                // the left, which moves forward.
                if (Math.abs(velocityX) < Math.abs(velocityY)) {
                    return false;
                }
                if (velocityX < 0) {
                    showNextPage();
                } else if (currentPage > 0) {
                    showPage(currentPage - 1);
                }
                return true;
            }
        });
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        showPage(currentPage);
        return rootView;
    }

    /**
     * Moves one page forward; on the last page there is none, so the right-out listener is told.
     */
    private void showNextPage() {
        if (currentPage == elements.size() - 1) {
            if (onRightOutListener != null) {
                onRightOutListener.onRightOut();
            }
        } else {
            showPage(currentPage + 1);
        }
    }

    private void showPage(int position) {
        currentPage = position;
        PaperOnboardingPage page = elements.get(position);
        rootView.setBackgroundColor(page.getBgColor());
        tvTitle.setText(page.getTitleText());
        tvDescription.setText(page.getDescriptionText());
        ivContentIcon.setImageResource(page.getContentIconRes());
        for (int i = 0; i < llBottomBar.getChildCount(); i++) {
            llBottomBar.getChildAt(i).setAlpha(i == position ? 1f : 0.5f);
        }
    }
}
