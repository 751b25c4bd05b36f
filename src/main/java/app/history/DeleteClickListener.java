package app.history;

import android.view.View;

public class DeleteClickListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
    /**
     * The row's holder, whose position is read when the button is pressed, so it follows earlier
     * removals.
     */
    public final HistoryAdapter.HistoryViewHolder holder;

    // deletes the history entry when its delete button in the list is pressed
    @Override
    public void onClick(View v) {
        try {
            int position = holder.getAdapterPosition();
            TaskEntity task = adapter.tasks.get(position);

            DeleteTaskTask deleteTask = new DeleteTaskTask(adapter, task);
            deleteTask.execute();

            // The list entry goes at once while the database delete runs in the background. An
            // out-of-range position is swallowed by the catch.
            adapter.tasks.remove(position);
            adapter.notifyItemRangeRemoved(position, 1);
        } catch (Exception ignore) {

        }
    }

    public DeleteClickListener(HistoryAdapter adapter, HistoryAdapter.HistoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
