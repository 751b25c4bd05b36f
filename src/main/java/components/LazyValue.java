package components;

import provider.ValueProvider;

/**
 * Asks its source once, on the first get, and keeps the value.
 */
public class LazyValue<T> implements ValueProvider<T> {

    private static final Object UNSET = new Object();

    private volatile Object value = UNSET;

    private ValueProvider<T> source;

    public LazyValue(ValueProvider<T> source) {
        this.source = source;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        Object result = value;
        if (result == UNSET) {
            synchronized (this) {
                result = value;
                if (result == UNSET) {
                    result = source.get();
                    value = result;
                    // The source is no longer needed once the value is kept.
                    source = null;
                }
            }
        }
        return (T) result;
    }
}
