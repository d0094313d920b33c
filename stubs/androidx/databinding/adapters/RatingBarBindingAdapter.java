// Stand-in for the data binding runtime's adapters (androidx.databinding:databinding-adapters,
// not served): android:rating in data-bound layouts.
package androidx.databinding.adapters;

import android.widget.RatingBar;

public class RatingBarBindingAdapter {

    /** Sets the rating unless the bar already shows it. */
    public static void setRating(RatingBar view, float rating) {
        if (view.getRating() != rating) {
            view.setRating(rating);
        }
    }
}
