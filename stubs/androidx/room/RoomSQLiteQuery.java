// Stand-in for AndroidX Room: a query; no arguments are bound here, so only the SQL is kept.
package androidx.room;

public class RoomSQLiteQuery {
    public final String sql;

    public RoomSQLiteQuery(String sql) {
        this.sql = sql;
    }

    public static RoomSQLiteQuery acquire(String sql, int argCount) {
        return new RoomSQLiteQuery(sql);
    }

    // Releases the query; it holds nothing to free
    public void release() {
    }
}
