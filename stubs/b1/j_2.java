// Stand-in for AndroidX Room: the insertion statement for an entity type.
package b1;

public abstract class j_2<T> extends a0_2 {
    public j_2(v_2 database) {
        super(database);
    }

    // Binds an entity to the statement
    public abstract void e(e1.e_2 stmt, T entity);

    public void f(T entity) {
        e1.e_2 stmt = a();
        try {
            e(stmt, entity);
            stmt.executeInsert();
        } finally {
            d(stmt);
        }
    }
}
