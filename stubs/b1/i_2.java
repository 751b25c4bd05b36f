// Stand-in for AndroidX Room: the deletion statement for an entity type.
package b1;

public abstract class i_2<T> extends a0_2 {
    public i_2(v_2 database) {
        super(database);
    }
}
