/*
 * Closes the owning rating dialog whenever the attached view is clicked, with no other effect.
 */
package app.rating;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final RatingDialog dialog;

    public DismissClickListener(RatingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
