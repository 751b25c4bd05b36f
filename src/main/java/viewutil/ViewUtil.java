package viewutil;

/**
 * Holds the listener type of view helpers.
 */
public final class ViewUtil {

    private ViewUtil() {
    }

    public interface Listener {
    }
}
