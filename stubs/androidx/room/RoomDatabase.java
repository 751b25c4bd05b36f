// Stand-in for AndroidX Room: the database base class, handing on to an SQLiteDatabase, and its
// builder, which opens the SQLite file and makes the database.
package androidx.room;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

public abstract class RoomDatabase {
    // Set by the builder
    public SQLiteDatabase db;

    public RoomDatabase() {
    }

    // Schema hook, called once when the database file is new
    public abstract void createAllTables(SQLiteDatabase db);

    public void assertNotMainThread() {
        if (Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
    }

    // Nothing suspends transactions here, so there is nothing to check
    public void assertNotSuspendingTransaction() {
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public static class Builder<T extends RoomDatabase> {
        public final Context context;
        public final Class<T> klass;
        public final String name;

        public Builder(Context context, Class<T> klass, String name) {
            this.context = context;
            this.klass = klass;
            this.name = name;
        }

        // Opens (creating when new, at version 1) the file context.getDatabasePath(name)
        public T build() {
            final T database;
            try {
                database = klass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + klass.getName(), e);
            }
            SQLiteOpenHelper helper = new SQLiteOpenHelper(context, name, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    database.createAllTables(db);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            database.db = helper.getWritableDatabase();
            return database;
        }
    }
}
