/*
 * Maps each rating bar change to a text label in the dialog's review view. Ratings are banded into
 * one-star ranges around whole numbers, and a rating of zero clears the text.
 */
package app.rating;

import android.util.Log;
import android.widget.RatingBar;

public class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final RatingDialog dialog;

    public RatingChangeListener(RatingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        Log.e("hhhh....", "rating :::  " + rating);
        if (rating == 0) {
            this.dialog.reviewLabel.setText("");
        } else if (rating < 1.5 && rating >= 0.5) {
            // For example, a rating of 1.0 lies in [0.5, 1.5) and picks index 0.
            this.dialog.reviewLabel.setText(this.dialog.ratingLabels[0]);
        } else if (rating < 2.5 && rating >= 1.5) {
            this.dialog.reviewLabel.setText(this.dialog.ratingLabels[1]);
        } else if (rating < 3.5 && rating >= 2.5) {
            this.dialog.reviewLabel.setText(this.dialog.ratingLabels[2]);
        } else if (rating < 4.5 && rating >= 3.5) {
            this.dialog.reviewLabel.setText(this.dialog.ratingLabels[3]);
        } else {
            // Ratings of 4.5 and up reach this branch, so a rating of 5.0 picks index 4.
            this.dialog.reviewLabel.setText(this.dialog.ratingLabels[4]);
        }
    }
}
