package unnamed;

public class ListChangeRegistry extends as<bj.a, bj, ListChangeRegistry.RangeRecord> {

    /**
     * ALL is the default branch: the notifier calls the full-change callback and gets a null
     * record.
     */
    private static final int ALL = 0;
    private static final int OP_INSERT = 1;
    private static final int OP_REMOVE = 2;
    private static final int OP_MOVE = 3;
    private static final int OP_CHANGE = 4;

    private static final pj.c<RangeRecord> recordPool = new pj.c<>(10);

    private static final as.a<bj.a, bj, RangeRecord> notifier =
            new as.a<bj.a, bj, RangeRecord>() {
                @Override
                public void a(bj.a callback, bj sender, int arg, RangeRecord notificationArgs) {
                    switch (arg) {
                        case OP_INSERT:
                            callback.d(sender, notificationArgs.start, notificationArgs.count);
                            break;
                        case OP_REMOVE:
                            callback.e(sender, notificationArgs.start, notificationArgs.count);
                            break;
                        case OP_MOVE:
                            callback.b(sender, notificationArgs.start, notificationArgs.toIndex, notificationArgs.count);
                            break;
                        case OP_CHANGE:
                            callback.f(sender, notificationArgs.start, notificationArgs.count);
                            break;
                        default:
                            callback.b(sender);
                            break;
                    }
                }
            };

    public void notifyChanged(@ei bj sender) {
        a(sender, ALL, null);
    }

    public void notifyInserted(@ei bj sender, int positionStart, int itemCount) {
        // toIndex is set to 0 for every operation except OP_MOVE, because only the move callback
        // reads it.
        a(sender, OP_INSERT, obtainRecord(positionStart, 0, itemCount));
    }

    public void notifyRemoved(@ei bj sender, int positionStart, int itemCount) {
        a(sender, OP_REMOVE, obtainRecord(positionStart, 0, itemCount));
    }

    public void notifyMoved(@ei bj sender, int fromPosition, int toPosition, int itemCount) {
        a(sender, OP_MOVE, obtainRecord(fromPosition, toPosition, itemCount));
    }

    public void notifyRangeChanged(@ei bj sender, int positionStart, int itemCount) {
        a(sender, OP_CHANGE, obtainRecord(positionStart, 0, itemCount));
    }

    /**
     * Takes a record from the pool, or allocates one if the pool is empty; all three fields are
     * overwritten, so values from an earlier notification never carry over.
     */
    private static RangeRecord obtainRecord(int start, int toIndex, int count) {
        RangeRecord record = recordPool.kU();
        if (record == null) {
            record = new RangeRecord();
        }
        record.start = start;
        record.toIndex = toIndex;
        record.count = count;
        return record;
    }

    /**
     * The record goes back to the pool only after every callback has run, so a callback must not
     * keep it; the next notification may reuse it.
     */
    @Override
    public synchronized void a(@ei bj sender, int arg, RangeRecord notificationArgs) {
        super.a(sender, arg, notificationArgs);
        if (notificationArgs != null) {
            recordPool.bi(notificationArgs);
        }
    }

    public ListChangeRegistry() {
        super(notifier);
    }

    static class RangeRecord {
        public int start;
        public int toIndex;
        public int count;
    }
}
