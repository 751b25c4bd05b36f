// Stand-in for AndroidX Room: a compiled statement, wrapping an SQLiteStatement.
package e1;

import android.database.sqlite.SQLiteStatement;

public class e_2 {
    public final SQLiteStatement statement;

    public e_2(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void z(int index, long value) {
        statement.bindLong(index, value);
    }

    public void o(int index) {
        statement.bindNull(index);
    }

    public void i(int index, String value) {
        statement.bindString(index, value);
    }

    public int l() {
        return statement.executeUpdateDelete();
    }

    public long executeInsert() {
        return statement.executeInsert();
    }
}
