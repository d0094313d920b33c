// Stand-in for the data binding runtime (androidx.databinding:databinding-runtime, not served):
// a single observable value.
package androidx.databinding;

import androidx.annotation.Nullable;

import java.io.Serializable;

/** Holds one value; set notifies the callbacks (property id 0) when the value changes. */
public class ObservableField<T> extends BaseObservable implements Serializable {

    private T mValue;

    public ObservableField() {
    }

    public ObservableField(T value) {
        mValue = value;
    }

    @Nullable
    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
