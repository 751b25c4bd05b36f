// Stand-in for AndroidX Room: cursor helpers.
package d1;

import android.database.Cursor;

public class b_2 {
    // The column's index; IllegalArgumentException when absent
    public static int a(Cursor c, String column) {
        return c.getColumnIndexOrThrow(column);
    }
}
