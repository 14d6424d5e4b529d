package androidx.recyclerview.widget;

/** Tells whether a DiffUtil result holds any change to dispatch to a list. */
public final class RecyclerViewUtils {
    private RecyclerViewUtils() {
    }

    /** Whether dispatching the result would change the list at all. */
    public static boolean hasChangesToBeApplied(DiffUtil.DiffResult diffResult) {
        final boolean[] changed = {false};
        diffResult.dispatchUpdatesTo(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                changed[0] = true;
            }

            @Override
            public void onRemoved(int position, int count) {
                changed[0] = true;
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                changed[0] = true;
            }

            @Override
            public void onChanged(int position, int count, Object payload) {
                changed[0] = true;
            }
        });
        return changed[0];
    }
}
