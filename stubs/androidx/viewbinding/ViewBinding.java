// Stand-in for androidx.viewbinding:viewbinding (not served): the interface every generated
// *Binding class implements.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A binding of one inflated layout; getRoot returns the layout's outermost view. */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
