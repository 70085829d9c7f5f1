/*
 * Passes list-change events to registered ObservableList.OnListChangedCallback listeners through
 * the data-binding CallbackRegistry. Each notify method turns the kind of change into an int
 * opcode and puts the positions into a pooled RangeRecord. notifyCallbacks hands both to the base
 * registry, which calls the shared notifier once per listener, and then returns the record to the
 * pool. Records are reused across calls, so a listener must read start, toIndex and count inside
 * its callback and must not keep the record.
 */
package unnamed;


import android.databinding.CallbackRegistry;
import android.databinding.ObservableList;
import android.support.annotation.NonNull;
import android.support.v4.util.Pools;

public class ListChangeRegistry extends CallbackRegistry<ObservableList.OnListChangedCallback, ObservableList, ListChangeRegistry.RangeRecord> {

    /**
     * ALL selects the whole-list onChanged callback. It reaches onChanged through the notifier's
     * default branch, so any opcode outside 1 to 4 acts the same way.
     */
    private static final int ALL = 0;
    private static final int OP_INSERT = 1;
    private static final int OP_REMOVE = 2;
    private static final int OP_MOVE = 3;
    private static final int OP_CHANGE = 4;

    /**
     * One pool is shared by every registry instance and keeps up to 10 idle records. The
     * synchronized pool lets registries on different threads acquire and release records at the
     * same time.
     */
    private static final Pools.SynchronizedPool<RangeRecord> recordPool = new Pools.SynchronizedPool<>(10);

    /**
     * This dispatcher is stateless and shared by all instances, and it maps the opcode to one
     * listener method. For example, notifyMoved(list, 2, 5, 1) leads to onItemRangeMoved(list, 2,
     * 5, 1).
     */
    private static final CallbackRegistry.NotifierCallback<ObservableList.OnListChangedCallback, ObservableList, RangeRecord> notifier =
            new CallbackRegistry.NotifierCallback<ObservableList.OnListChangedCallback, ObservableList, RangeRecord>() {
                @Override
                public void onNotifyCallback(ObservableList.OnListChangedCallback callback, ObservableList sender, int arg, RangeRecord notificationArgs) {
                    switch (arg) {
                        case OP_INSERT:
                            callback.onItemRangeInserted(sender, notificationArgs.start, notificationArgs.count);
                            break;
                        case OP_REMOVE:
                            callback.onItemRangeRemoved(sender, notificationArgs.start, notificationArgs.count);
                            break;
                        case OP_MOVE:
                            callback.onItemRangeMoved(sender, notificationArgs.start, notificationArgs.toIndex, notificationArgs.count);
                            break;
                        case OP_CHANGE:
                            callback.onItemRangeChanged(sender, notificationArgs.start, notificationArgs.count);
                            break;
                        default:
                            callback.onChanged(sender);
                            break;
                    }
                }
            };

    public void notifyChanged(@NonNull ObservableList sender) {
        // A whole-list change needs no positions, so null is passed and notifyCallbacks skips the
        // pool release.
        notifyCallbacks(sender, ALL, null);
    }

    public void notifyInserted(@NonNull ObservableList sender, int positionStart, int itemCount) {
        // toIndex is 0 for insert, remove and change events; only the move branch of the notifier
        // reads it.
        notifyCallbacks(sender, OP_INSERT, obtainRecord(positionStart, 0, itemCount));
    }

    public void notifyRemoved(@NonNull ObservableList sender, int positionStart, int itemCount) {
        notifyCallbacks(sender, OP_REMOVE, obtainRecord(positionStart, 0, itemCount));
    }

    public void notifyMoved(@NonNull ObservableList sender, int fromPosition, int toPosition, int itemCount) {
        notifyCallbacks(sender, OP_MOVE, obtainRecord(fromPosition, toPosition, itemCount));
    }

    public void notifyRangeChanged(@NonNull ObservableList sender, int positionStart, int itemCount) {
        notifyCallbacks(sender, OP_CHANGE, obtainRecord(positionStart, 0, itemCount));
    }

    /**
     * Takes an idle pooled record if there is one and allocates a new one otherwise. All three
     * fields are overwritten, so no values from an earlier event carry over.
     */
    private static RangeRecord obtainRecord(int start, int toIndex, int count) {
        RangeRecord record = recordPool.acquire();
        if (record == null) {
            record = new RangeRecord();
        }
        record.start = start;
        record.toIndex = toIndex;
        record.count = count;
        return record;
    }

    @Override
    public synchronized void notifyCallbacks(@NonNull ObservableList sender, int arg, RangeRecord notificationArgs) {
        // The record goes back to the pool only after the base class has dispatched to every
        // listener. An earlier release would let another notify on any registry acquire and
        // overwrite it mid-dispatch. The method is synchronized so that one instance dispatches
        // one event at a time.
        super.notifyCallbacks(sender, arg, notificationArgs);
        if (notificationArgs != null) {
            recordPool.release(notificationArgs);
        }
    }

    /**
     * Passes the shared notifier to the base registry so it knows how to invoke each listener.
     */
    public ListChangeRegistry() {
        super(notifier);
    }

    /**
     * Holds the arguments of one event and is changed on every reuse. For a move, start is the
     * source position and toIndex the target; for other events toIndex is unused.
     */
    static class RangeRecord {
        public int start;
        public int toIndex;
        public int count;
    }
}
