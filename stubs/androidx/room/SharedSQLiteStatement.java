// Stand-in for AndroidX Room: a shared statement, compiled once and lent out one user at a time.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SharedSQLiteStatement {
    public final RoomDatabase database;
    // True while the shared statement is lent out
    public final AtomicBoolean lock = new AtomicBoolean(false);
    public SupportSQLiteStatement stmt;

    public SharedSQLiteStatement(RoomDatabase database) {
        this.database = database;
    }

    // The statement's SQL
    public abstract String createQuery();

    // The shared statement when free, a new one otherwise
    public SupportSQLiteStatement acquire() {
        database.assertNotMainThread();
        if (lock.compareAndSet(false, true)) {
            if (stmt == null) {
                stmt = compile();
            }
            return stmt;
        }
        return compile();
    }

    public void release(SupportSQLiteStatement statement) {
        if (statement == stmt) {
            lock.set(false);
        }
    }

    private SupportSQLiteStatement compile() {
        return new SupportSQLiteStatement(database.db.compileStatement(createQuery()));
    }
}
