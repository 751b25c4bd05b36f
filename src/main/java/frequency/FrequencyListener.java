package frequency;

/**
 * Marker type of the listeners handed to FrequencyCapChecker.
 */
public interface FrequencyListener {
}
