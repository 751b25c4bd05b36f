// Stand-in for AndroidX Room: cursor helpers.
package androidx.room.util;

import android.database.Cursor;

public class CursorUtil {
    // IllegalArgumentException when the column is absent
    public static int getColumnIndexOrThrow(Cursor c, String column) {
        return c.getColumnIndexOrThrow(column);
    }
}
