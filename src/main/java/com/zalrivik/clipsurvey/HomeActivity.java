/*
 * Main screen that hosts five tabbed pages in a ViewPager, a search box in the title bar, a
 * record-video button and a floating video player shared with the pages. Tab selection and page
 * swipes are kept in step: selecting a tab moves the pager and selecting a page reselects the tab,
 * and both release the floating player first. Pages reach the player and this activity through the
 * static floatingVideoPlayer and onItemClickListener fields set in onCreate, and onClick plays a
 * given URL in that player. Leaving needs two back presses within two seconds.
 */
package com.zalrivik.clipsurvey;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrivik.clipsurvey.adapter.HomeFeedAdapter;
import com.zalrivik.clipsurvey.adapter.PagerAdapter;
import com.zalrivik.clipsurvey.fragment.ProfileFragment;
import com.zalrivik.clipsurvey.interfaces.OnItemClickListener;
import com.zalrivik.clipsurvey.utils.Camera2VideoAcitivity;
import com.zalrivik.clipsurvey.utils.SessionHandler;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Objects;

import tcking.github.com.giraffeplayer2.FloatingPlayer.VideoView;

public class HomeActivity extends BaseActivity implements OnItemClickListener {

    @Nullable
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @Nullable
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.fab_video)
    FloatingActionButton fabVideo;
    @BindView(R.id.ll_title_bar)
    RelativeLayout llTitleBar;
    @BindView(R.id.vp_container)
    public ViewPager vpContainer;
    @BindView(R.id.tl_home)
    TabLayout tlHomeLayout;
    @BindView(R.id.sv_search_list)
    SearchView svSearchList;
    HomeFeedAdapter homeFeedAdapter;
    @BindView(R.id.iv_appicon)
    ImageView ivAppicon;
    @BindView(R.id.iv_profile_img)
    CircleImageView ivProfileImg;
    PagerAdapter pagerAdapter;
    /**
     * Static so other classes can use the player without holding this activity; it is reassigned
     * on every onCreate and cleared when that activity is destroyed.
     */
    public static VideoView floatingVideoPlayer;
    /**
     * Points at the most recently created HomeActivity; callers going through it reach onClick
     * below.
     */
    public static OnItemClickListener onItemClickListener;
    /**
     * Set by the first back press and cleared by a delayed task 2000 ms later.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(HomeActivity.this);
        floatingVideoPlayer = findViewById(R.id.floating_video_player);
        onItemClickListener = this;
        initViews();
        clickListner();
        // The page count is read from the tab layout, so initViews must add the five tabs before
        // this line.
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), tlHomeLayout.getTabCount(), vpContainer);
        vpContainer.setAdapter(pagerAdapter);
        // With five pages, a limit of 4 keeps all four pages that are not shown alive, so
        // switching tabs does not rebuild them.
        vpContainer.setOffscreenPageLimit(4);
    }

    private void clickListner() {
        fabVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The floating action button opens Camera2VideoAcitivity.
                startActivity(new Intent(HomeActivity.this, Camera2VideoAcitivity.class));
            }
        });

        svSearchList.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The app icon is hidden while the search field is expanded and shown again when
                // it closes.
                ivAppicon.setVisibility(View.GONE);
            }
        });


        svSearchList.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                ivAppicon.setVisibility(View.VISIBLE);
                // Returning false lets the SearchView carry out its default close handling.
                return false;
            }
        });

        svSearchList.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty submission does nothing. A non-empty query opens SearchListActivity
                // with the text under the "SearchTitle" extra, then the box is cleared, unfocused
                // and collapsed back to its icon.
                if (!query.isEmpty()) {
                    Toast.makeText(HomeActivity.this, query, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(HomeActivity.this, SearchListActivity.class);
                    intent.putExtra("SearchTitle", query);
                    startActivity(intent);
                    svSearchList.setQuery("", false);
                    svSearchList.clearFocus();
                    svSearchList.setIconified(true);
                }
                // Returning false leaves the default submit handling to the SearchView.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
    }

    public void initViews() {
        tlHomeLayout = findViewById(R.id.tl_home);
        vpContainer = findViewById(R.id.vp_container);
        // The order the tabs are added fixes the pager positions: 0 home, 1 trending, 2 video
        // answered, 3 profile and 4 category. onResume relies on position 3 being the profile
        // page.
        tlHomeLayout.addTab(tlHomeLayout.newTab().setText(getString(R.string.title_home)).setIcon(getResources().getDrawable(R.drawable.ic_home_36)));
        tlHomeLayout.addTab(tlHomeLayout.newTab().setText(getString(R.string.title_trending)).setIcon(getResources().getDrawable(R.drawable.ic_trending_36)));
        tlHomeLayout.addTab(tlHomeLayout.newTab().setText(getString(R.string.title_video_answered)).setIcon(getResources().getDrawable(R.drawable.ic_subscriptions)));
        tlHomeLayout.addTab(tlHomeLayout.newTab().setText(getString(R.string.title_profile)).setIcon(getResources().getDrawable(R.drawable.ic_profile_36)));
        tlHomeLayout.addTab(tlHomeLayout.newTab().setText(getString(R.string.title_category)).setIcon(getResources().getDrawable(R.drawable.ic_category_36)));
        tlHomeLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every case releases the player and moves the pager to the tab's position. The
                // cases differ only in the search box: it is visible for positions 0 and 1 and
                // hidden for 2 to 4. ivEdit is hidden in every case.
                switch (tab.getPosition()) {
                    case 0:
                        floatingVideoPlayer.getPlayer().release();
                        vpContainer.setCurrentItem(tab.getPosition());
                        tlHomeLayout.setSelected(true);
                        svSearchList.setVisibility(View.VISIBLE);
                        ivEdit.setVisibility(View.GONE);
                        break;
                    case 1:
                        floatingVideoPlayer.getPlayer().release();
                        vpContainer.setCurrentItem(tab.getPosition());
                        svSearchList.setVisibility(View.VISIBLE);
                        ivEdit.setVisibility(View.GONE);
                        break;
                    case 2:
                        floatingVideoPlayer.getPlayer().release();
                        vpContainer.setCurrentItem(tab.getPosition());
                        svSearchList.setVisibility(View.GONE);
                        ivEdit.setVisibility(View.GONE);
                        break;
                    case 3:
                        floatingVideoPlayer.getPlayer().release();
                        vpContainer.setCurrentItem(tab.getPosition());
                        svSearchList.setVisibility(View.GONE);
                        ivEdit.setVisibility(View.GONE);
                        break;
                    case 4:
                        floatingVideoPlayer.getPlayer().release();
                        vpContainer.setCurrentItem(tab.getPosition());
                        svSearchList.setVisibility(View.GONE);
                        ivEdit.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        vpContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // A swipe also stops the floating player, the same as a tab tap.
                floatingVideoPlayer.getPlayer().release();
                // Keeps the tab strip in step with a page reached by swiping.
                tlHomeLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onClick(String url) {


        // Stops whatever is playing before loading the new URL. setVideoPath returns the view
        // itself, so the chained call starts playback of the new path.
        floatingVideoPlayer.getPlayer().stop();
        floatingVideoPlayer.setVideoPath(url).getPlayer().start();
        floatingVideoPlayer.getPlayer().setDisplayModel(2);

        /*TRUE FOR PORTRAIT*/
        floatingVideoPlayer.getVideoInfo().setPortraitWhenFullScreen(false);

    }


    @Override
    public void onBackPressed() {
        // On the second press within the window, the player gets the back event first. Only if the
        // player does not consume it is the activity owning the player's context finished, and
        // the default back handling run as well.
        if (doubleBackToExitPressedOnce) {
            if (!floatingVideoPlayer.getPlayer().onBackPressed()) {
                ((Activity) floatingVideoPlayer.getContext()).finish();
                super.onBackPressed();
            }
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // Example: a press at 0 s shows the toast; a second press at 1.5 s exits, but one at 2.5 s
        // only shows the toast again.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player's resources when this screen is destroyed, after the superclass
        // teardown, and lets go of this screen if the static fields still point at it.
        floatingVideoPlayer.getPlayer().release();
        if (onItemClickListener == this) {
            onItemClickListener = null;
            floatingVideoPlayer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the avatar on every resume by joining the stored base URL and the stored
        // "PROFILEIMG" path; ic_user is shown while the image loads and if it fails.
        Picasso.with(this).load(SessionHandler.getInstance().get(HomeActivity.this, AppConstants.Base_URL)
                + SessionHandler.getInstance().get(HomeActivity.this, "PROFILEIMG")).placeholder(
                R.drawable.ic_user).error(R.drawable.ic_user).into(ivProfileImg);

        // When the profile page at position 3 is showing, instantiateItem is used to reach its
        // page object, which is cast to ProfileFragment so updateProfilePic can refresh it.
        if (vpContainer != null && vpContainer.getCurrentItem() == 3) {

            ((ProfileFragment) Objects.requireNonNull(vpContainer.getAdapter())
                    .instantiateItem(vpContainer, vpContainer.getCurrentItem())).updateProfilePic();
        }

    }
}
