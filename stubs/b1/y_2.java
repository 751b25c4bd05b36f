// Stand-in for AndroidX Room: a query; no arguments are bound here, so only the SQL is kept.
package b1;

public class y_2 {
    public final String sql;

    public y_2(String sql) {
        this.sql = sql;
    }

    public static y_2 w(String sql, int argCount) {
        return new y_2(sql);
    }

    // Releases the query; it holds nothing to free
    public void L() {
    }
}
