// Stand-in for AndroidX Room: runs a query.
package d1;

import android.database.Cursor;
import android.os.CancellationSignal;

import b1.v_2;
import b1.y_2;

public class c_2 {
    public static Cursor b(v_2 db, y_2 query, boolean maybeCopy, CancellationSignal signal) {
        return db.db.rawQuery(query.sql, null, signal);
    }
}
