/*
 * Keeps one lazily built Room database named "History" for the whole process; getInstance is
 * synchronized so concurrent first calls build it once, and later calls ignore their context.
 */
package app.history;

import android.content.Context;

import androidx.room.Room;

import com.renralio.bluetooth.history.AppDatabase;

public class HistoryDatabase {

    public static HistoryDatabase instance;
    public AppDatabase database;

    public HistoryDatabase(Context context) {
        database = Room.databaseBuilder(context, AppDatabase.class, "History").build();
    }

    public static synchronized HistoryDatabase getInstance(Context context) {
        if(instance == null) {
            instance = new HistoryDatabase(context);
        }
        return instance;
    }
}
