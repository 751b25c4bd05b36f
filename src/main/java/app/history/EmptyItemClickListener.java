package app.history;

/**
 * Implements the method-less listener interface. The task argument is not kept.
 */
public class EmptyItemClickListener implements HistoryAdapter.OnItemClickListener {
    // an empty listener; it does nothing

    public EmptyItemClickListener(LoadHistoryTask loadHistoryTask) {
    }
}
