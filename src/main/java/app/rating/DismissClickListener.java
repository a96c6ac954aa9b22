package app.rating;

import android.view.View;

/**
 * Closes the rating dialog without saving anything.
 */
public class DismissClickListener implements View.OnClickListener {
    public final RatingDialog dialog;

    public DismissClickListener(RatingDialog d_) {
        this.dialog = d_;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
