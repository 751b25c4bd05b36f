/*
 * Sets up the history screen. onCreate finds the list and empty views and wires the back button
 * and the cross-promo text. It then starts LoadHistoryTask with this activity. The tasks and
 * adapter fields are public and are left unset by onCreate.
 */
package com.renralio.bluetooth.history;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lite.bluetooth.auto.connector.pair.R;

import java.util.List;

import app.history.HistoryAdapter;
import app.history.LoadHistoryTask;
import app.history.TaskEntity;
import app.ui.DetailsClickListener;

/**
 * The devices saved on pairing, read from the database in the background.
 */
public class HistoryActivity extends AppCompatActivity {
    public List<TaskEntity> tasks;
    public HistoryAdapter adapter;
    public RecyclerView recyclerView;
    public TextView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        recyclerView = findViewById(R.id.recycler_view_id);
        emptyView = findViewById(R.id.no_device_found_id);
        findViewById(R.id.back_press).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The cross-promo text opens through DetailsClickListener, which is given this activity.
        findViewById(R.id.tv_remote_cross_promo).setOnClickListener(new DetailsClickListener(this));
        // Started last, so recyclerView and emptyView are already set when the task is handed this
        // activity.
        new LoadHistoryTask(this).execute();
    }
}
