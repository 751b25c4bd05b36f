/*
 * Deletes one history entry from the database in the background, then on the main thread shows a
 * toast and redraws the list; the caller removes the row from the adapter's list itself.
 */
package app.history;

import android.os.AsyncTask;
import android.widget.Toast;

public class DeleteTaskTask extends AsyncTask<Void, Void, Void> {
    public final HistoryAdapter adapter;
    public final TaskEntity task;

    @Override
    public Void doInBackground(Void... voids) {
        // The DAO's delete throws if called on the main thread, so it stays in doInBackground.
        HistoryDatabase.getInstance(adapter.context)
                .database
                .taskDao()
                .delete(task);

        return null;
    }

    @Override
    public void onPostExecute(Void unused) {
        super.onPostExecute(unused);

        Toast.makeText(adapter.context, "Deleted", Toast.LENGTH_LONG)
                .show();
        adapter.notifyDataSetChanged();
    }

    public DeleteTaskTask(HistoryAdapter adapter, TaskEntity task) {
        this.adapter = adapter;
        this.task = task;
    }
}
