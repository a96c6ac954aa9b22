package app.rating;

import android.util.Log;
import android.widget.RatingBar;

/**
 * Maps the star value to one of the dialog's five labels and shows it in reviewLabel.
 */
public class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final RatingDialog dialog;

    public RatingChangeListener(RatingDialog d_) {
        this.dialog = d_;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        Log.e("hhhh....", "rating :::  " + rating);
        // A zero rating clears the label. Each later band is half-open around a whole star, so 1.5
        // shows ratingLabels[1] and 4.5 or more shows ratingLabels[4].
        if (((double) rating) == 0.0d) {
            this.dialog.reviewLabel.setText("");
        } else if (((double) rating) < 1.5d && ((double) rating) >= 0.5d) {
            this.dialog.reviewLabel.setText(this.dialog.ratingLabels[0]);
        } else if (((double) rating) < 2.5d && ((double) rating) >= 1.5d) {
            this.dialog.reviewLabel.setText(this.dialog.ratingLabels[1]);
        } else if (((double) rating) < 3.5d && ((double) rating) >= 2.5d) {
            this.dialog.reviewLabel.setText(this.dialog.ratingLabels[2]);
        } else if (((double) rating) < 4.5d && ((double) rating) >= 3.5d) {
            this.dialog.reviewLabel.setText(this.dialog.ratingLabels[3]);
        } else {
            this.dialog.reviewLabel.setText(this.dialog.ratingLabels[4]);
        }
    }
}
