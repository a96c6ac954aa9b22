package app.rating;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

/**
 * Records a rate click, then opens the store page for this app.
 */
public class RateClickListener implements View.OnClickListener {
    public final RatingDialog dialog;

    public RateClickListener(RatingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Log.e("hhhh....", new StringBuilder("rate click :::  ").append(this.dialog.rateCount).toString());
        // The stored count is raised only while below 2, so it stops at 2. The in-memory
        // rateCount is not updated.
        if (this.dialog.rateCount < 2) {
            SharedPreferences.Editor editor = this.dialog.preferences.edit();
            editor.putInt("firsttime", this.dialog.rateCount + 1);
            editor.commit();
            Log.e("hhhh....", "rate +++ show :::  " + this.dialog.preferences.getInt("firsttime", 0));
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        // The URI is built from this app's own package name.
        intent.setData(Uri.parse(String.format("market://details?id=%s", this.dialog.context.getPackageName())));
        try {
            this.dialog.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.dialog.context, "No app can open the store.", Toast.LENGTH_SHORT).show();
        }
        // The dialog is dismissed after the store activity has been started, or has failed to.
        this.dialog.dismiss();
    }
}
