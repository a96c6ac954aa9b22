/*
 * Dismisses the exit dialog before finishing MainActivity_fast, so the dialog's window is closed
 * before the activity goes away.
 */
package app.player;

import android.view.View;

import com.galrono.phototovideomakerwithsong.MainActivity_fast;

public class ExitClickListener implements View.OnClickListener {
    public final MainActivity_fast activity;

    public ExitClickListener(MainActivity_fast activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitDialog.dismiss();
        activity.finish();
    }
}
