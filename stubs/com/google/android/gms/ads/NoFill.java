// Part of the Google Mobile Ads SDK stand-in: the ad network has nothing to serve, so every load
// ends in onAdFailedToLoad(ERROR_CODE_NO_FILL), posted to the main thread as the real SDK does.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

final class NoFill {
    /** The SDK's AdRequest.ERROR_CODE_NO_FILL. */
    static final int ERROR_CODE_NO_FILL = 3;

    private NoFill() {
    }

    /** Posts the failure to the listener that {@code listener} gives when the post runs, if any. */
    static void post(Supplier<AdListener> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener current = listener.get();
            if (current != null) {
                current.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }
}
