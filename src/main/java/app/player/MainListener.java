package app.player;

import com.galrono.phototovideomakerwithsong.MainActivity_fast;

/**
 * Keeps a reference to the activity and declares no methods of its own.
 */
public class MainListener implements b.a.b.o.a_2 {
    public final MainActivity_fast activity;

    public MainListener(MainActivity_fast activity) {
        this.activity = activity;
    }

}
