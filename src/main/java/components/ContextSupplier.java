package components;

import android.content.Context;

import frequency.FrequencyStore;
import provider.ValueProvider;

/**
 * Makes a FrequencyStore for the given context on each get; wrap in LazyValue to make it once.
 */
public class ContextSupplier implements ValueProvider<FrequencyStore> {

    private final Context context;

    public ContextSupplier(Context context) {
        this.context = context;
    }

    @Override
    public FrequencyStore get() {
        return new FrequencyStore(context);
    }
}
