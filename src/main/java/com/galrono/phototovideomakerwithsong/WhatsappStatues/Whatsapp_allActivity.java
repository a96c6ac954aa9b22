/*
 * Shows status videos and pictures as two swipeable tabs under a toolbar, and requests a native ad
 * for the bottom strip when a network connection is active. onCreate makes the toolbar the action
 * bar, sends its navigation click to onBackPressed, fills the nested adapter's parallel fragment
 * and title lists, and binds the pager and tabs. It then checks connectivity and builds the ad
 * loader, whose success and failure listeners are given this activity. Back only finishes the
 * screen.
 */
package com.galrono.phototovideomakerwithsong.WhatsappStatues;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.player.AdConfig;
import app.videosave.StatusAdFailListener;
import app.movie.maker.videosave.StatusNativeAdListener;
import app.videosave.WhatsappImageFragment;
import app.videosave.WhatsappVideoFragment;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.tabs.TabLayout;
import com.galrono.phototovideomakerwithsong.R;

import java.util.ArrayList;

public class Whatsapp_allActivity extends AppCompatActivity {

    public WhatsappPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public Toolbar toolbar;

    public RelativeLayout adsBottomLayout;
    public FrameLayout adPlaceholder, tempLayout;
    public NativeAdLayout nativeAdContainer;
    /**
     * The ad view fields are public and looked up in onCreate before the ad request is made.
     */
    public UnifiedNativeAd nativeAd;


    /**
     * The count comes from the fragment list, and titles are read by the same index, so both lists
     * must be filled in step as onCreate does.
     */
    public class WhatsappPagerAdapter extends FragmentPagerAdapter {

        public ArrayList<Fragment> fragments = new ArrayList();
        public ArrayList<String> titles = new ArrayList();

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

        public WhatsappPagerAdapter(FragmentManager fm) {
            super(fm);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public boolean onCreateOptionsMenu(Menu menu) {

        // No menu is inflated, so returning true shows no toolbar menu actions.
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // No items are handled here; every selection goes to the superclass.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp);
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        this.tabLayout = findViewById(R.id.tabs);
        this.viewPager = findViewById(R.id.container);
        this.pagerAdapter = new WhatsappPagerAdapter(getSupportFragmentManager());
        this.pagerAdapter.fragments.add(new WhatsappVideoFragment());
        this.pagerAdapter.titles.add("Videos");
        this.pagerAdapter.fragments.add(new WhatsappImageFragment());
        // The tab label for the second page comes from this string, in the same position as its
        // fragment.
        this.pagerAdapter.titles.add("Pictures");
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabLayout.setupWithViewPager(this.viewPager);


        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        tempLayout = findViewById(R.id.lytTemp);
        nativeAdContainer = findViewById(R.id.native_ad_container);

        adsBottomLayout = findViewById(R.id.ads_bottom);
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null without an active network, so the null test guards the
        // isConnected call.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        if (isConnected) {
            adsBottomLayout.setVisibility(View.VISIBLE);

            // The unit id comes from AdConfig, and build() fixes both listeners before the single
            // request is sent.
            AdLoader.Builder builder = new AdLoader.Builder(this, AdConfig.nativeAdUnit);
            builder.forUnifiedNativeAd(new StatusNativeAdListener(this));
            AdLoader  adLoader = builder.withAdListener(new StatusAdFailListener(this)).build();

            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            // Without a connection the bottom strip is removed from layout, and no ad request is
            // made.
            adsBottomLayout.setVisibility(View.GONE);

        }

    }

    @Override
    public void onResume() {
        // Only defers to the superclass; the pager is not refreshed here.
        super.onResume();
    }

}
