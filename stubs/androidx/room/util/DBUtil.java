// Stand-in for AndroidX Room: runs a query.
package androidx.room.util;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public class DBUtil {
    /**
     * maybeCopy is ignored and no arguments are bound, unlike the library, which may copy the
     * cursor.
     */
    public static Cursor query(RoomDatabase db, RoomSQLiteQuery query, boolean maybeCopy, CancellationSignal signal) {
        return db.db.rawQuery(query.sql, null, signal);
    }
}
