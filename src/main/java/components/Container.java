package components;

import java.util.Set;

/**
 * Hands out dependencies by type.
 */
public interface Container {
    <T> T get(Class<T> type);

    <T> Set<T> getSet(Class<T> type);
}
