/*
 * Runs the launch screen: it asks for storage read and write permission, starts a remote config
 * fetch, and, once permission is settled, waits five seconds before opening MainActivity_fast.
 * Shared flags guard navigation. The delayed task sets isHandlerDone and navigates only if no ad
 * is showing, the screen is not paused and no earlier task has already navigated. onResume posts a
 * new delay when an earlier one fired while the screen was paused. It also re-checks permissions
 * after the user returns from the app settings page, which the denial dialog opens.
 */
package com.galrono.phototovideomakerwithsong;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

import app.player.SplashConfigListener;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class Splash_Screen extends AppCompatActivity {
    /**
     * isHandlerDone becomes true whenever a delay finishes, whether or not it navigated.
     */
    public boolean isHandlerDone = false;
    public boolean isAdShowing = false;
    /**
     * Set just before startActivity, so navigation happens at most once even if several delays
     * were posted.
     */
    public boolean isNavigated = false;
    public FirebaseRemoteConfig remoteConfig;
    public boolean isPaused = false;
    public static InterstitialAd interstitialAd;
    /**
     * Static flag that is 1 only between tapping Settings in the denial dialog and the next
     * onResume, which resets it to 0.
     */
    public static int returnFromSettings;

    /**
     * Each call posts a new five-second task on a Handler bound to the calling thread's looper,
     * and earlier tasks are not cancelled. isNavigated is what stops a second launch, and finish
     * removes the splash from the back stack.
     */
    public void openMainAfterDelay() {
        Log.e("jjjjj", "---show ads" );
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    isHandlerDone = true;

                    Log.e("jjjjj", "---handlor" );
                    if (!isAdShowing && !isNavigated && !isPaused) {
                        isNavigated = true;
                        Log.e("jjjjj", "---intent" );
                        Intent intent = new Intent(Splash_Screen.this, MainActivity_fast.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }, 5000);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_screen);

        // On API 23 and above, permission is requested at runtime and the delay starts only from
        // onRequestPermissionsResult. Older versions grant permissions at install, so the delay
        // starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 100);
        } else {
            openMainAfterDelay();
        }

        // The fetch runs alongside the permission flow. A minimum fetch interval of 0 lets every
        // launch fetch instead of reusing cached values, and the completion listener is registered
        // against this activity.
        this.remoteConfig = FirebaseRemoteConfig.getInstance();
        Log.e(" jk ", "task: init================");
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        settingsBuilder.setMinimumFetchIntervalInSeconds(0);
        FirebaseRemoteConfigSettings settings = settingsBuilder.build();

        this.remoteConfig.setConfigSettingsAsync(settings);
        SplashConfigListener listener = new SplashConfigListener(this);
        this.remoteConfig.fetch().addOnCompleteListener(this, listener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // While true, a delayed task that fires does not navigate.
        isPaused = true;
        Log.d(">>>> ", "act_onPause " + isPaused);
    }

    @Override
    public void onResume() {
        isPaused = false;
        Log.d(">>>> ", "onResume -----000 ");
        super.onResume();

            // Example: the user opens settings, grants both permissions and comes back. The loop
            // finds both granted, result becomes 1, and a new delay starts. If either permission
            // is still denied, the request is shown again.
            if (returnFromSettings == 1) {
                int result;
                returnFromSettings = 0;
                String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int length = permissions.length;
                    boolean allGranted = true;
                    int i = 0;
                    while (i < length) {
                        // The first denied permission ends the loop.
                        if (ContextCompat.checkSelfPermission(this, permissions[i]) == PackageManager.PERMISSION_GRANTED) {
                            i++;
                        } else {
                            allGranted = false;
                            break;
                        }
                    }
                    // result is 1 only when every permission in the array is granted. Below API 23
                    // it is fixed at 1.
                    result = allGranted ? 1 : 0;
                } else {
                    result = 1;
                }

                if (result == 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 100);
                    }
                } else {
                    openMainAfterDelay();
                }
            } else {

                Log.d(">>>> ", "onResume ----else --01");
                // A delay that fired during the pause did not navigate, so a fresh five-second
                // delay is posted. isHandlerDone stays true, so every later resume posts another
                // one.
                if (isHandlerDone) {
                    Log.d(">>>> ", "onResume ----handlar_compleat_5s --02");
                    openMainAfterDelay();

                }
            }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 100 is used for every request here. Only grantResults[0] decides the
        // outcome, and it belongs to the first permission of whichever request returned.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e("vvvv.....", ".....onRequestPermissionsResult..............");
                openMainAfterDelay();
            } else {
                // If the system would still show its prompt, only read permission is requested
                // again. Otherwise a non-cancelable dialog offers the app details settings screen
                // as the only way forward.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")) {
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 100);
                } else {
                    Log.e("vvvv.....", ".....onRequestPermissionsResult........000000......");
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Permission");
                    builder.setMessage("We need access to Video on your device. Go to Setting to Enable the Permission.");
                    builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.cancel();
                            // Set before leaving so the next onResume re-checks permissions
                            // instead of waiting on a delay.
                            returnFromSettings = 1;
                            Intent myAppSettings = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", Splash_Screen.this.getPackageName(), null));
                            myAppSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Splash_Screen.this.startActivity(myAppSettings);
                        }
                    });
                    builder.setCancelable(false);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    // With no negative button set the second lookup may return null.
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                }
            }
        }
    }

}
