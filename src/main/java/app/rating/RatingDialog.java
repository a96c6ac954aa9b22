/*
 * Builds the rating dialog from a layout, loads a stored count from default shared preferences and
 * attaches three listeners. The rating bar drives the review label text, one label dismisses the
 * dialog, and the other raises the stored count and opens the store page. The count is read once
 * here, and later clicks change only the stored value.
 */
package app.rating;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galrono.phototovideomakerwithsong.R;

public class RatingDialog extends Dialog {
    public String[] ratingLabels;
    public final Context context;
    public int rateCount;
    public SharedPreferences preferences;
    public RatingBar ratingBar;
    public TextView notLabel;
    public TextView okLabel;
    public TextView reviewLabel;

    public RatingDialog(Context context) {
        super(context);
        // The order matters because RatingChangeListener picks entries 0 to 4 for one to five
        // stars.
        this.ratingLabels = new String[]{"Bad", "Not Good", "Okay", "Very Good", "Grate !!!"};
        this.context = context;
        setContentView(R.layout.rating_dailog);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        // how many times the rate button has been used so far
        this.rateCount = this.preferences.getInt("firsttime", 0);
        this.ratingBar = findViewById(R.id.rating_1);
        this.notLabel = findViewById(R.id.tv_not);
        this.okLabel = findViewById(R.id.tv_ok);
        this.reviewLabel = findViewById(R.id.tv_review);
        Log.e("hhhh....", new StringBuilder("rating_1.getRating() :::  ").append(this.ratingBar.getRating()).toString());
        this.ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        this.notLabel.setOnClickListener(new DismissClickListener(this));
        this.okLabel.setOnClickListener(new RateClickListener(this));
    }
}
