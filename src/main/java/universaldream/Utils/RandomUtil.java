/*
 * Gives random ints from one shared Random, and a lazily made singleton that owns one interstitial
 * ad. The ad must first be created by init; before that, loadAd and showAd do nothing.
 */
package universaldream.Utils;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ralrorex.proapplock.smart.R;

import java.util.Random;

/**
 * Random numbers for the prompts, and the interstitial ad shown now and then.
 */
public class RandomUtil {

    static RandomUtil instance;
    static final Random random = new Random();
    InterstitialAd interstitialAd;

    public static synchronized RandomUtil getInstance() {
        if (instance == null) instance = new RandomUtil();
        return instance;
    }

    /** A number from 0 to bound - 1. */
    public static int randomInt(int bound) {
        // bound must be positive, because Random.nextInt throws IllegalArgumentException for zero
        // or less.
        return random.nextInt(bound);
    }

    public static int nextInt(int bound) {
        return randomInt(bound);
    }

    public void init(Context context) {
        // Only the first call builds the ad, so a later call with another Context keeps the first
        // one's ad and Context.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad));
        }
    }

    public void loadAd() {
        // A fresh request is built on every call.
        if (interstitialAd != null) interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showAd() {
        if (interstitialAd != null) interstitialAd.show();
    }

    public void show() {
        showAd();
    }
}
