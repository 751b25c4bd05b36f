/*
 * Robolectric tests for the device information, history and settings screens, each reached as a
 * user would: a dashboard tile is clicked and the activity is built from the intent that click
 * started. History tests seed the task table through a background executor. Because the screen
 * loads its rows asynchronously, they then poll with waitFor until the adapter appears. The theme
 * test changes the process-wide AppCompat night mode, which the @After method resets after every
 * test.
 */
package com.renralio.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.lite.bluetooth.auto.connector.pair.R;
import com.renralio.bluetooth.activities.DeviceInfoActivity;
import com.renralio.bluetooth.history.HistoryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import app.history.HistoryDatabase;
import app.history.TaskDao;
import app.history.TaskEntity;

public class ScreensTest extends AppTestBase {

    @After
    public void followSystemTheme() {
        // -1 is AppCompatDelegate's follow-system mode; the setting is static, so a light mode
        // chosen in the theme test would otherwise carry into later tests.
        AppCompatDelegate.setDefaultNightMode(-1);
    }

    /** The database refuses the main thread, as the app's background tasks respect. */
    private static <T> T inBackground(Callable<T> work) throws Exception {
        // Each call uses a new single-thread executor and blocks in get(), so the caller gets the
        // result, or an ExecutionException wrapping whatever the work threw.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private static TaskDao dao() {
        return HistoryDatabase.getInstance(app()).database.taskDao();
    }

    /**
     * taskId is left unset; the id test below shows inserts numbered 1 and 2 in order.
     */
    private static TaskEntity row(String name, String address) {
        TaskEntity task = new TaskEntity();
        task.taskName = name;
        task.taskAddress = address;
        return task;
    }

    /**
     * All rows go in one background task in argument order, which fixes the ids and the list order
     * the history test expects.
     */
    private static void insert(final TaskEntity... tasks) throws Exception {
        inBackground(new Callable<Void>() {
            @Override
            public Void call() {
                for (TaskEntity task : tasks) {
                    dao().insert(task);
                }
                return null;
            }
        });
    }

    /**
     * Polls up to 200 times with a 10 ms sleep and idle() between checks, about two seconds; on
     * timeout it returns quietly and the assertions after it report the failure.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /**
     * Sets up a fresh dashboard, clicks the view with the given id and returns the started intent,
     * or null if none was started.
     */
    private static Intent openedFrom(int tile) {
        MainActivity dashboard = Robolectric.buildActivity(MainActivity.class).setup().get();
        dashboard.findViewById(tile).performClick();
        return shadowOf(dashboard).getNextStartedActivity();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // Job 12
    @Test
    public void deviceInfoShowsTheBuildAndScreen() {
        // Building from the tile's intent gives the activity whatever extras the dashboard
        // attached.
        Intent opened = openedFrom(R.id.device_info_btn_id);
        DeviceInfoActivity activity = Robolectric.buildActivity(DeviceInfoActivity.class, opened).setup().get();
        assertEquals(Build.MODEL, text(activity, R.id.tvModel));
        assertEquals(Build.MANUFACTURER, text(activity, R.id.tvManufacture));
        assertEquals(Build.BRAND, text(activity, R.id.tvBrand));
        assertEquals(Build.VERSION.RELEASE, text(activity, R.id.tvVersion));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), text(activity, R.id.tvSDK));
        assertEquals(Build.ID, text(activity, R.id.tvID));
        assertEquals("Normal", text(activity, R.id.tvScreenSize));
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(String.valueOf(width), text(activity, R.id.tvWidth));
        // Only the width prefix of the "width x height" text is checked.
        assertTrue(text(activity, R.id.tvDimension).startsWith(width + " x "));
        assertEquals(String.valueOf(activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)),
                text(activity, R.id.tvBtfeature));
    }

    // Job 13
    @Test
    public void historyListsSavedDevicesAndDeletesARow() throws Exception {
        // Inserted as Car, Watch, Phone, and the list shows them in that order, so Car is the
        // first child.
        insert(row("Car", "00:11:22:33:44:77"), row("Watch", "00:11:22:33:44:88"), row("Phone", "00:11:22:33:44:66"));
        Intent opened = openedFrom(R.id.history_btn);
        final HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class, opened).setup().get();
        // The adapter is set only once the asynchronous load finishes, so child counts are read
        // after that.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.adapter != null;
            }
        });
        assertEquals(3, activity.recyclerView.getChildCount());
        View first = activity.recyclerView.getChildAt(0);
        assertEquals("Car", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("00:11:22:33:44:77", ((TextView) first.findViewById(R.id.tv_address)).getText().toString());

        // The first delete updates the list at once: two children remain and Watch moves to the
        // top.
        first.findViewById(R.id.btn_delete).performClick();
        assertEquals(2, activity.recyclerView.getChildCount());
        View next = activity.recyclerView.getChildAt(0);
        assertEquals("Watch", ((TextView) next.findViewById(R.id.tv_name)).getText().toString());
        // The next row's delete, before the list is refreshed, removes that row.
        next.findViewById(R.id.btn_delete).performClick();
        // The second delete reaches the database in the background, so this waits until only Phone
        // is left.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dao().getAll().size() == 1;
            }
        });
        assertEquals("Phone", dao().getAll().get(0).taskName);
        assertEquals(1, activity.recyclerView.getChildCount());

        // The cross-promotion banner starts a view intent whose data is a store app-details
        // address.
        activity.findViewById(R.id.tv_remote_cross_promo).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/details"));
    }

    @Test
    public void anEmptyHistoryShowsTheEmptyText() throws Exception {
        // No intent and no rows, so the load comes back empty and the empty text replaces the
        // list.
        final HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.adapter != null;
            }
        });
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        assertEquals(View.GONE, activity.recyclerView.getVisibility());
    }

    @Test
    public void historyTableInsertsReadsAndDeletesById() throws Exception {
        // The second row checks that name and address both accept null.
        insert(row("Car", "00:11:22:33:44:77"), row(null, null));
        List<TaskEntity> rows = dao().getAll();
        assertEquals(2, rows.size());
        assertEquals(1, rows.get(0).taskId);
        assertEquals(2, rows.get(1).taskId);
        assertNull(rows.get(1).taskName);
        assertNull(rows.get(1).taskAddress);

        // Same name and address as the stored Car row, but id 9, which no row has.
        final TaskEntity unknown = row("Car", "00:11:22:33:44:77");
        unknown.taskId = 9;
        final TaskEntity second = rows.get(1);
        // Both deletes run in one background task; Car survives and the null row goes, so delete
        // matched by id, not by name or address.
        inBackground(new Callable<Void>() {
            @Override
            public Void call() {
                dao().delete(unknown);
                dao().delete(second);
                return null;
            }
        });
        rows = dao().getAll();
        assertEquals(1, rows.size());
        assertEquals("Car", rows.get(0).taskName);
    }

    // Job 14
    @Test
    public void settingsThemeDialogSetsLightDarkOrSystem() {
        Intent opened = openedFrom(R.id.settings_btn_id);
        assertEquals(MoreActivity.class.getName(), opened.getComponent().getClassName());
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class, opened).setup().get();

        // With no saved choice, system default starts checked, and the close icon dismisses the
        // dialog.
        activity.findViewById(R.id.theme_drawer_id).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((RadioButton) dialog.findViewById(R.id.system_default)).isChecked());
        dialog.findViewById(R.id.close_bottom_sheet_icon_id).performClick();
        assertFalse(dialog.isShowing());

        activity.findViewById(R.id.theme_drawer_id).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.light_radio)).setChecked(true);
        // Just checking light, with no confirm step, has closed the dialog, stored mode 1 and set
        // AppCompat to 1, its no-night mode.
        assertFalse(dialog.isShowing());
        assertEquals(1, activity.appPreferences.getThemeMode());
        assertEquals(1, AppCompatDelegate.getDefaultNightMode());

        activity.findViewById(R.id.theme_drawer_id).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(((RadioButton) dialog.findViewById(R.id.light_radio)).isChecked());
        ((RadioButton) dialog.findViewById(R.id.system_default)).setChecked(true);
        // Choosing system default stores 0 and returns AppCompat to -1.
        assertEquals(0, activity.appPreferences.getThemeMode());
        assertEquals(-1, AppCompatDelegate.getDefaultNightMode());
    }
}
