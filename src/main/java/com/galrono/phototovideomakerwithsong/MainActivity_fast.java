/*
 * Runs the main screen: a navigation drawer and toolbar, tabbed pages of online videos grouped by
 * category, a native ad at the bottom and another inside an exit bottom sheet, and menu actions
 * that need storage permission. onCreate wires the views, loads the ads and creates the storage
 * folders. It then either fetches the video list with Volley, when the shared static onlineVideos
 * list is empty, or builds the tabs at once from that list through setupTabs. setupTabs turns the
 * videos into an "All" tab plus one tab per distinct subtitle, sorted by numeric category id, and
 * CategoryPagerAdapter serves one fragment per tab. A back press first closes an open drawer;
 * otherwise it goes through showLoadingAd, which posts a ShowInterstitialRunnable after a delay
 * while adShown is false and shows the exit sheet once it is true. Menu items and drawer items
 * share one handler.
 */
package com.galrono.phototovideomakerwithsong;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.player.AdConfig;
import app.player.ExitClickListener;
import app.core.player.ExitNativeAdListener;
import app.player.MainAdFailListener;
import app.player.ExitAdFailListener;
import app.player.MainInterstitialListener;
import app.player.MainListener;
import app.player.MainStringListener;
import app.core.player.NativeAdListener;
import app.player.OnlineVideoFragment;
import app.player.ShowInterstitialRunnable;
import app.player.StatusItem;
import app.player.StringPair;
import app.core.player.rating.TlsSocketFactory;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.galrono.phototovideomakerwithsong.Download.My_Dow_nload_Activity;
import com.galrono.phototovideomakerwithsong.WhatsappStatues.Whatsapp_allActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainActivity_fast extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public List<StatusItem> videos;
    public List<StringPair> categories;
    /**
     * Static, so the fetched list outlives this activity instance and is read directly by
     * SearchActivity; a non-empty list lets onCreate skip the network fetch.
     */
    public static  ArrayList<StatusItem> onlineVideos = new ArrayList<>();
    /**
     * Subtitles already turned into tabs; setupTabs uses it to add each subtitle only once.
     */
    public ArrayList<String> seenCategoryNames = new ArrayList<>();
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ProgressBar progressBar;
    public TextView noDataText;
    public CategoryPagerAdapter pagerAdapter;
    public FrameLayout adPlaceholder;
    public RelativeLayout adsBottom;
    public FrameLayout tempLayout, exitBigAdPlaceholder, exitBigTempLayout;
    public UnifiedNativeAd nativeAdSecond, nativeAdFirst;
    public NativeAdLayout nativeAdContainer, exitBigNativeAdContainer;
    public RelativeLayout exitBigAdBottom;
    /**
     * Request code passed with every storage permission request here and matched again in
     * onRequestPermissionsResult.
     */
    private static final int STORAGE_PERMISSION_REQUEST = 100;
    public BottomSheetDialog exitDialog;
    public InterstitialAd interstitialAd;
    public boolean adShown = false;
    /**
     * Folder names read from string resources in onCreate; static so they can be read without a
     * reference to this activity.
     */
    public static String appFolder, wpImageFolder;
    public TextView exitText, exitYesText;
    public boolean shortAdDelay = false;


    /**
     * Below Android M permissions are granted at install time, so the loop is skipped and the
     * result is always true; from M on, one permission that is not granted is enough to return
     * false.
     */
    public static boolean checkPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }





    public void showLoadingAd() {

        // While no ad has been shown yet, the back press is held behind a loading dialog; once
        // adShown is true, the exit sheet opens directly instead.
        if (!adShown) {
            int time;
            // Worked case: with shortAdDelay true the runnable fires after 2000 ms, otherwise
            // after 4000 ms.
            if (shortAdDelay) {
                time = 2000;
            } else {
                time = 4000;
            }
            Log.d(">>>>_-ooo-----", "loadigtime " + time);

            ProgressDialog progressDialog = null;


            // If building or showing the dialog throws, progressDialog stays null or half set up,
            // and the runnable below still receives it.
            try {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Showing ads,Please wait...");
                // Not cancelable, so the user cannot dismiss the wait before the delayed runnable
                // runs.
                progressDialog.setCancelable(false);
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The runnable gets both this activity and the dialog, so the delayed code has what it
            // needs to end the wait.
            new Handler().postDelayed(new ShowInterstitialRunnable(this, progressDialog), time);

        } else {
            exitDialog.show();
        }


    }


    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        // An open drawer takes the back press first, so the ad and exit flow only start with the
        // drawer closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            showLoadingAd();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        // An interstitial preloaded by the splash screen is shown here, and only if it has
        // finished loading.
        InterstitialAd splashInterstitialAd = Splash_Screen.interstitialAd;
        if (splashInterstitialAd != null && splashInterstitialAd.isLoaded()) {
            Splash_Screen.interstitialAd.show();
        }
        noDataText = findViewById(R.id.tv_nodata);
        viewPager = findViewById(R.id.frameLayout);
        tabLayout = findViewById(R.id.tabs);
        progressBar = findViewById(R.id.progressBar);
        categories =new ArrayList<>();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Log.e(">>>>>---------ad", "Interstitial ad google_intere_video :-." + AdConfig.exitInterstitialAdUnit);
       // A separate interstitial for the exit flow starts loading now, so it has time to load
       // before the first back press.
       interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdConfig.exitInterstitialAdUnit);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new MainInterstitialListener(this));
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        tempLayout = findViewById(R.id.lytTemp);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        appFolder = this.getResources().getString(R.string.app_name);
        // mkdir creates a single level, so this top folder must exist before the subfolder below
        // is created.
        File storageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), appFolder);
        if (!storageDir.exists()) {
            storageDir.mkdir();
        }

        wpImageFolder = this.getResources().getString(R.string.wp_image);
        // The subfolder path is built from the same appFolder name, so it nests under the folder
        // created just above.
        File subfile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), appFolder + "/" + wpImageFolder);
        if (!subfile.exists()) {
            subfile.mkdir();
        }

        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // Tints the drawer arrow and hamburger icon black.
        int color = getResources().getColor(R.color.black);
        drawerToggle.getDrawerArrowDrawable().setColor(color);

        drawerLayout.addDrawerListener(drawerToggle);
        // syncState is called after the listener is attached so the icon matches the drawer's
        // current open or closed state.
        drawerToggle.syncState();

        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);

        // An empty shared list means no data yet: a spinner is shown and the list is requested
        // from the network. Otherwise the cached list is reused and tabs are built right away.
        if (onlineVideos.isEmpty()) {
            onlineVideos =new ArrayList<>();
            progressBar.setVisibility(View.VISIBLE);
            // Besides checking, isNetworkAvailable hides the spinner and shows the no-internet
            // text when offline; noDataText and progressBar were found above, so they are set
            // before this call.
            if (isNetworkAvailable()) {
                // A GET to the URL in the video_list_url string resource; the response body goes
                // to MainStringListener and errors go to MainListener, both given this activity.
                Request<String> request = new StringRequest(Request.Method.GET, getString(R.string.video_list_url), new MainStringListener(this), new MainListener(this));
                RequestQueue requestQueue;
                // On KitKat and older, the queue is built on a HurlStack that uses
                // TlsSocketFactory; newer versions use Volley's default stack.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    HurlStack httpStack = new HurlStack(null, new TlsSocketFactory());
                    requestQueue = Volley.newRequestQueue(this, httpStack);
                } else {
                    requestQueue = Volley.newRequestQueue(this);
                }
                // Enqueue the request: register it, give it a sequence number, then route it by its cache flag
                requestQueue.add(request);
                // Volley delivers its response asynchronously, so this logs the list size as it
                // was when the request was queued, not the fetched result.
                Log.e("oooooooooooooo", "000000.......online_videos ::::  " + onlineVideos.size());
            }
        }else {
            // Reuses the shared list by reference, so setupTabs reads the same items
            // SearchActivity sees.
            videos = onlineVideos;
            setupTabs();
        }


        adsBottom = findViewById(R.id.ads_bottom);

        // The bottom native ad loads only when online; offline, its container is hidden so no
        // empty space is left.
        if (isNetworkAvailable()) {
            adsBottom.setVisibility(View.VISIBLE);
            AdLoader.Builder nativeAdLayout = new AdLoader.Builder(this, AdConfig.nativeAdUnit);
            // A loaded native ad goes to NativeAdListener and a failed load to MainAdFailListener,
            // both bound to this activity.
            nativeAdLayout.forUnifiedNativeAd(new NativeAdListener(this));
            AdLoader loader = nativeAdLayout.withAdListener(new MainAdFailListener(this)).build();
            loader.loadAd(new AdRequest.Builder().build());
        }else {
            adsBottom.setVisibility(View.GONE);
        }

        // The exit sheet is built once here and reused on every later back press; its views are
        // looked up in the sheet's own content, not in the activity layout.
        exitDialog = new BottomSheetDialog(this);
        exitDialog.setContentView(R.layout.exit_dailog);
        exitYesText = exitDialog.findViewById(R.id.exit_tv_yes);
        exitText = exitDialog.findViewById(R.id.exit_text);
        exitBigAdBottom = exitDialog.findViewById(R.id.exit_big_ad_bottom);
        exitBigTempLayout = exitDialog.findViewById(R.id.exit_big_lytTempBig);
        exitBigNativeAdContainer = exitDialog.findViewById(R.id.exit_big_native_ad_container);
        exitBigAdPlaceholder = exitDialog.findViewById(R.id.exit_big_fl_adplaceholder);

        // The exit-sheet ad uses its own ad unit and listeners, and is hidden when offline just
        // like the bottom ad.
        if (isNetworkAvailable()) {
            exitBigAdBottom.setVisibility(View.VISIBLE);
            AdLoader.Builder nativeAdLayout = new AdLoader.Builder(this, AdConfig.nativeExitAdUnit);
            nativeAdLayout.forUnifiedNativeAd(new ExitNativeAdListener(this));
            AdLoader loader = nativeAdLayout.withAdListener(new ExitAdFailListener(this)).build();
            loader.loadAd(new AdRequest.Builder().build());
        } else {
            exitBigAdBottom.setVisibility(View.GONE);
        }

        // The sheet's "yes" text gets its click handler once, here, after the sheet's views exist.
        exitYesText.setOnClickListener(new ExitClickListener(this));


    }
        /**
         * Requires videos to be set. With an empty list nothing happens and the spinner stays
         * visible. Worked example: subtitles Love (id 3), Sad (id 2) and Love again (id 3) give
         * All(1), Love(3) and Sad(2), which sort to All, Sad, Love.
         */
        public void setupTabs() {
                if (videos.size() > 0) {
                    StringPair all = new StringPair();
                    // "All" takes key "1", so after sorting by numeric key it comes before any
                    // category whose id is greater than 1.
                    all.key = "1";
                    all.value = "All";
                    categories.add(all);
                    for (int i = 0; i < videos.size(); i++) {
                        // Duplicates are detected by subtitle, not by id, so the first video with
                        // a given subtitle sets that tab's id.
                        if (!seenCategoryNames.contains(videos.get(i).subtitle)) {
                            String id = videos.get(i).categoryId;
                            String category = videos.get(i).subtitle;
                            seenCategoryNames.add(videos.get(i).subtitle);
                            StringPair pair = new StringPair();
                            pair.key = id;
                            pair.value = category;
                            Log.d("dddd.....", "id   " + id);
                            Log.e("ooooo.....", "cat   " + category);
                            categories.add(pair);
                        }
                    }
                    Log.e("ooooo....", "........allcategories ::: " + categories.size());
                    // Every key must parse as an int; a non-numeric categoryId makes
                    // Integer.valueOf throw during the sort.
                    Collections.sort(categories, new Comparator<StringPair>() {
                        @Override
                        public int compare(StringPair stringPair, StringPair stringPair2) {
                            return (Integer.valueOf(stringPair.key)).intValue() - (Integer.valueOf(stringPair2.key)).intValue();
                        }
                    });
        // The adapter keeps a reference to the categories list itself, so the sorted order above
        // is the page order.
        pagerAdapter = new CategoryPagerAdapter(this.getSupportFragmentManager(), tabLayout.getTabCount(), categories);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // setupWithViewPager rebuilds the tabs from the adapter, so the tab titles are set after
        // this call.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSmoothScrollingEnabled(true);
        progressBar.setVisibility(View.GONE);
        for (int i = 0; i < categories.size(); i++) {
            // Tab index i lines up with categories index i because both come from the same sorted
            // list.
            tabLayout.getTabAt(i).setText(categories.get(i).value);
        }
    }
        }

              @Override
              public boolean onCreateOptionsMenu(Menu menu) {
                getMenuInflater().inflate(R.menu.main_menu, menu);
                return super.onCreateOptionsMenu(menu);
                }

               @Override
               public boolean onOptionsItemSelected(MenuItem menuItem) {
                 // Both storage permissions must be granted before the status or download screens
                 // open.
                 String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                switch (menuItem.getItemId()) {
                case R.id.my_wp:
                // When permission is missing below Android M, nothing happens, but
                // checkPermissions always returns true there, so that case only arises from M on.
                if (checkPermissions(this, permissions)) {
                startActivity(new Intent(this, Whatsapp_allActivity.class));
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, STORAGE_PERMISSION_REQUEST);
                }
                // Returns true even when only a permission request was made; the user has to tap
                // the item again after granting.
                return true;
                case R.id.my_download:
                if (checkPermissions(this, permissions)) {
                startActivity(new Intent(this, My_Dow_nload_Activity.class));
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, STORAGE_PERMISSION_REQUEST);
                }

                return true;

                case R.id.video_search:
                 // Search needs no permission; it reads the shared onlineVideos list.
                 startActivity(new Intent(this, SearchActivity.class));
                        return true;
                 }
                         // Items not handled above fall through to the default handling.
                         return super.onOptionsItemSelected(menuItem);
                 }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Drawer items go through the same handler, so a drawer entry with one of the menu IDs
        // above behaves exactly like the menu item; afterwards the drawer is closed.
        onOptionsItemSelected(menuItem);
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

                   public boolean isNetworkAvailable() {
                   NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService
                   (Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                   // Counts as online only with an active network that is both connected and
                   // available; there is no active network when nothing is connected.
                   if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                  if (activeNetworkInfo.isAvailable()) {
                  return true;
                  }
                  }
                  // Side effect on every offline result: the spinner is hidden and the no-internet
                  // message is shown, even when called only to decide whether to show ads.
                  progressBar.setVisibility(View.GONE);
                  noDataText.setVisibility(View.VISIBLE);
                  noDataText.setText("No Internet connection!");
                  return false;
                   }
                      @Override
                      public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                   super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                if (requestCode == STORAGE_PERMISSION_REQUEST) {
            // Only the first result is checked, which matches the first permission in the request
            // that was made.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                Log.e("vvvv.....", ".....onRequestPermissionsResult..............");
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, STORAGE_PERMISSION_REQUEST);
            }  else {
                Log.e("vvvv.....", ".....onRequestPermissionsResult........000000......");
                openSettingsDialog();
            }
        }
    }
    /**
     * Opens a non-cancelable dialog whose only action leads to this app's details page in system
     * settings.
     */
    private void openSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Permission");
        builder.setMessage("We need access to Video on your device. Go to Setting to Enable " +
                "the Permission.");
        builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // The package: URI built from this app's package name makes the settings screen
                // open on this app.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });
        builder.setCancelable(false);
        AlertDialog alert = builder.create();
        alert.show();
        // Buttons exist only after show(), so the text sizes are set after the dialog is
        // displayed.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }


    /**
     * One page per category, in the order of the list it was given; each page is an
     * OnlineVideoFragment built from that category's key.
     */
    public class CategoryPagerAdapter extends FragmentPagerAdapter {
        public List<StringPair> categories;

        /**
         * The tab count argument is not stored; the page count comes from the list alone.
         */
        public CategoryPagerAdapter(FragmentManager fragmentManager, int tabCount, List<StringPair> list) {
            super(fragmentManager);
            this.categories = list;
        }


        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return this.categories.get(i).value;
        }

        @Override
        public Fragment getItem(int i) {
            String categoryId = this.categories.get(i).key;
            // The key is the category id, or "1" for the All tab, and is passed as the fragment's
            // only argument.
            return OnlineVideoFragment.newInstance(categoryId);
        }
    }
}
