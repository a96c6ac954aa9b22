package app.player;

import com.galrono.phototovideomakerwithsong.MainActivity_fast;

/**
 * Keeps a reference to the activity and declares no methods of its own.
 */
public class MainStringListener implements b.a.b.o.b_2<String> {
    public final MainActivity_fast activity;

    public MainStringListener(MainActivity_fast activity) {
        this.activity = activity;
    }
}
