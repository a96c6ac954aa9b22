/*
 * Shows saved videos and images as two swipeable tabs, and shows a native ad at the bottom when
 * the device reports an active network connection. onCreate fills the nested adapter's fragment
 * and title lists, binds the adapter to the pager and tab strip, and looks up the public ad view
 * fields before any ad request starts. The ad success and failure listeners are both handed this
 * activity. onResume asks the pager to refresh each time the screen comes back.
 */
package com.galrono.phototovideomakerwithsong.Download;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.player.AdConfig;
import app.gallery.AdFailureListener;
import app.movie.maker.gallery.DownloadNativeAdListener;
import app.gallery.ImagesFragment;
import app.gallery.VideosFragment;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.tabs.TabLayout;
import com.galrono.phototovideomakerwithsong.R;

import java.util.ArrayList;

public class My_Dow_nload_Activity extends AppCompatActivity {

    public ViewPager viewPager;
    public DownloadPagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    public ImageView backButton;

    public RelativeLayout adsBottomLayout;
    public FrameLayout adPlaceholder, tempLayout;
    public NativeAdLayout nativeAdContainer;
    public UnifiedNativeAd nativeAd;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_down_load);

        tabLayout = findViewById(R.id.tabs);
        // The container view is a ViewPager, and setupWithViewPager later builds one tab per page
        // from getPageTitle.
        this.viewPager = findViewById(R.id.container);
        // Pages are added in order and titles must stay index-aligned with fragments, since
        // getPageTitle and getItem read both lists by position.
        this.pagerAdapter = new DownloadPagerAdapter(getSupportFragmentManager());
        this.pagerAdapter.fragments.add(new VideosFragment());
        this.pagerAdapter.titles.add("Videos");
        this.pagerAdapter.fragments.add(new ImagesFragment());
        this.pagerAdapter.titles.add("Image");

        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.backButton = findViewById(R.id.btnBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        tempLayout = findViewById(R.id.lytTemp);
        nativeAdContainer = findViewById(R.id.native_ad_container);

        adsBottomLayout = findViewById(R.id.ads_bottom);
        // getActiveNetworkInfo returns null when no network is active, so the null test comes
        // first. isConnected is false both with no network and with a network that is present but
        // not connected.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        // With no connection the bottom ad strip is set to GONE so it takes no space, and no ad
        // request is made.
        if (isConnected) {
            adsBottomLayout.setVisibility(View.VISIBLE);

            // The unit id comes from AdConfig. The builder registers a unified native ad listener
            // and an ad listener for failures, both given this activity, and build() returns the
            // loader that issues the single request.
            AdLoader.Builder builder = new AdLoader.Builder(this, AdConfig.nativeAdUnit);
            builder.forUnifiedNativeAd(new DownloadNativeAdListener(this));
            AdLoader adLoader = builder.withAdListener(new AdFailureListener(this)).build();

            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            adsBottomLayout.setVisibility(View.GONE);

        }
    }

    @Override
    public void onResume() {
        // tell the pager that its pages changed
        PagerAdapter adapter = this.viewPager.getAdapter();
        // This runs before super.onResume and makes the pager re-read getCount. getItemPosition is
        // not overridden, so pages already created keep their fragment instances.
        adapter.notifyDataSetChanged();
        super.onResume();
    }

    /**
     * Keeps pages in two public parallel lists filled by the activity. The page count comes from
     * the fragment list alone.
     */
    public class DownloadPagerAdapter extends FragmentPagerAdapter {
        public ArrayList<Fragment> fragments = new ArrayList();
        public ArrayList<String> titles = new ArrayList();

        public DownloadPagerAdapter(FragmentManager fm) {
            // Uses the single-argument FragmentPagerAdapter constructor with the activity's
            // support fragment manager.
            super(fm);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }
    }
}
