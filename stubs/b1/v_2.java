// Stand-in for AndroidX Room: the database base class, handing on to an SQLiteDatabase.
package b1;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

public abstract class v_2 {
    // Set by the builder (u_2)
    public SQLiteDatabase db;

    public v_2() {
    }

    // Schema hook, called once when the database file is new
    public abstract void createAllTables(SQLiteDatabase db);

    // Refuses the main thread
    public void a() {
        if (Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
    }

    // Nothing suspends transactions here, so there is nothing to check
    public void b() {
    }

    public void g() {
        db.beginTransaction();
    }

    public void l() {
        db.setTransactionSuccessful();
    }

    public void h() {
        db.endTransaction();
    }
}
