/*
 * Holds ad unit identifiers and a numeric-looking string as mutable static fields that the app
 * reads, and SplashConfigListener overwrites them once a remote config fetch succeeds.
 */
package app.player;

public class AdConfig {
    public static String nativeExitAdUnit = "/6499/example/native--";
    public static String nativeAdUnit = "/6499/example/native--";
    public static String bannerAdUnit = "ca-app-pub-3940256099942544/6300978111--";
    public static String splashInterstitialAdUnit = "/6499/example/interstitial---";
    public static String exitInterstitialAdUnit = "/6499/example/interstitial--";
    public static String videoInterstitialAdUnit = "/6499/example/interstitial--";
    public static String randomNum = "3";
}
