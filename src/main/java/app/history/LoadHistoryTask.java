/*
 * Loads every history entry from the database on a background thread, then on the main thread
 * builds the adapter, shows it, and swaps in the empty view when there are no entries.
 */
package app.history;

import android.os.AsyncTask;
import android.view.View;

import com.renralio.bluetooth.history.HistoryActivity;

import java.util.List;

public class LoadHistoryTask extends AsyncTask<Void, Void, List<TaskEntity>> {
    public final HistoryActivity activity;

    @Override
    public List<TaskEntity> doInBackground(Void... voids) {
        // The list is kept on the activity too; the adapter later receives and edits this same
        // object.
        activity.tasks = HistoryDatabase.getInstance(activity.getApplicationContext()).database.taskDao().getAll();
        return activity.tasks;
    }

    @Override
    public void onPostExecute(List<TaskEntity> tasks) {
        super.onPostExecute(tasks);
        activity.adapter = new HistoryAdapter(activity, tasks);
        activity.recyclerView.setAdapter(activity.adapter);
        // Only the empty case changes visibility; a non-empty list leaves the views as they were.
        if(tasks.size() < 1) {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.recyclerView.setVisibility(View.GONE);
        }

        activity.adapter.itemClickListener = new EmptyItemClickListener(LoadHistoryTask.this);
    }

    public LoadHistoryTask(HistoryActivity activity) {
        this.activity = activity;
    }
}
