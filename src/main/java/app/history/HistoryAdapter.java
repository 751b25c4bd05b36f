/*
 * Shows stored history entries in a RecyclerView, one row per TaskEntity with its name, address
 * and a delete button. The adapter's tasks list is the only source of rows: getItemCount and
 * binding read it, and the delete button's listener removes from it before notifying the adapter.
 * The holder also listens for clicks on the whole row.
 */
package app.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lite.bluetooth.auto.connector.pair.R;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {
    /**
     * Used to inflate rows and, by the delete task, to open the database and show the toast.
     */
    public Context context;

    public List<TaskEntity> tasks;

    public OnItemClickListener itemClickListener;

    public HistoryAdapter(Context context, List<TaskEntity> tasks) {
        this.context = context;
        this.tasks = tasks;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = layoutInflater.inflate(R.layout.list_item_history, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        TaskEntity task = tasks.get(position);

        holder.nameView.setText(task.taskName);
        holder.addressView.setText(task.taskAddress);

        // A new listener is made on each bind; it reads the holder's position when pressed.
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, holder));
    }

    @Override
    public int getItemCount() {
        // Must match the list after every change, so any removal needs a matching notify call.
        return tasks.size();
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameView;
        public TextView addressView;
        public ImageView deleteButton;

        @Override
        public void onClick(View view) {
            if(itemClickListener != null) {
                getAdapterPosition();
            }
        }

        public HistoryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            addressView = itemView.findViewById(R.id.tv_address);
            deleteButton = itemView.findViewById(R.id.btn_delete);
            itemView.setOnClickListener(HistoryViewHolder.this);
        }
    }

    public interface OnItemClickListener {}
}
