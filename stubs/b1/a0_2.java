// Stand-in for AndroidX Room: a shared statement, compiled once and lent out one user at a time.
package b1;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class a0_2 {
    public final v_2 database;
    // True while the shared statement c is lent out
    public final AtomicBoolean a = new AtomicBoolean(false);
    public e1.e_2 c;

    public a0_2(v_2 database) {
        this.database = database;
    }

    // The statement's SQL
    public abstract String c();

    // The shared statement when free, a new one otherwise
    public e1.e_2 a() {
        database.a();
        if (a.compareAndSet(false, true)) {
            if (c == null) {
                c = compile();
            }
            return c;
        }
        return compile();
    }

    public void d(e1.e_2 stmt) {
        if (stmt == c) {
            a.set(false);
        }
    }

    private e1.e_2 compile() {
        return new e1.e_2(database.db.compileStatement(c()));
    }
}
