// Stand-in for AndroidX Room: the database builder; opens the SQLite file and makes the database.
package b1;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class u_2<T extends v_2> {
    public final Context context;
    public final Class<T> klass;
    public final String name;

    public u_2(Context context, Class<T> klass, String name) {
        this.context = context;
        this.klass = klass;
        this.name = name;
    }

    public static <T extends v_2> u_2<T> a(Context context, Class<T> klass, String name) {
        return new u_2<>(context, klass, name);
    }

    // Opens (creating when new, at version 1) the file context.getDatabasePath(name)
    public T b() {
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
