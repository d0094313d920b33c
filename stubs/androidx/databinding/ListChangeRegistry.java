// Stand-in for the data binding runtime (androidx.databinding:databinding-runtime, not served):
// the callback list of an ObservableList, on the served CallbackRegistry.
package androidx.databinding;

/**
 * Calls the OnListChangedCallback method for each kind of change. The range travels as
 * {start, count} in the registry's argument.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ListChangeRegistry extends
        CallbackRegistry<ObservableList.OnListChangedCallback, ObservableList, int[]> {

    private static final int CHANGED = 1;
    private static final int INSERTED = 2;
    private static final int REMOVED = 3;

    private static final NotifierCallback<ObservableList.OnListChangedCallback, ObservableList, int[]>
            NOTIFIER = new NotifierCallback<ObservableList.OnListChangedCallback, ObservableList, int[]>() {
                @Override
                public void onNotifyCallback(ObservableList.OnListChangedCallback callback,
                        ObservableList sender, int notificationType, int[] range) {
                    // Unlike the library's registry, which also sends move notifications
                    // (onItemRangeMoved) and whole-list changes, this stub's notify methods only
                    // send these three types, so no method here reaches the default branch.
                    switch (notificationType) {
                        case CHANGED:
                            callback.onItemRangeChanged(sender, range[0], range[1]);
                            break;
                        case INSERTED:
                            callback.onItemRangeInserted(sender, range[0], range[1]);
                            break;
                        case REMOVED:
                            callback.onItemRangeRemoved(sender, range[0], range[1]);
                            break;
                        default:
                            callback.onChanged(sender);
                            break;
                    }
                }
            };

    public ListChangeRegistry() {
        super(NOTIFIER);
    }

    public void notifyChanged(ObservableList list, int start, int count) {
        notifyCallbacks(list, CHANGED, new int[]{start, count});
    }

    public void notifyInserted(ObservableList list, int start, int count) {
        notifyCallbacks(list, INSERTED, new int[]{start, count});
    }

    public void notifyRemoved(ObservableList list, int start, int count) {
        notifyCallbacks(list, REMOVED, new int[]{start, count});
    }
}
