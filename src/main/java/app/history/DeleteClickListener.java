package app.history;

import android.view.View;

public class DeleteClickListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
    /**
     * Captured when the row was bound; later removals do not update it.
     */
    public final int position;

    // deletes the history entry when its delete button in the list is pressed
    @Override
    public void onClick(View v) {
        try {
            TaskEntity task = adapter.tasks.get(position);

            DeleteTaskTask task2 = new DeleteTaskTask(adapter, task);
            task2.execute();

            // The list entry goes at once while the database delete runs in the background. An
            // out-of-range position is swallowed by the catch.
            adapter.tasks.remove(position);
            adapter.notifyItemRangeRemoved(position, 1);
        } catch (Exception ignore) {

        }
    }

    public DeleteClickListener(HistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
