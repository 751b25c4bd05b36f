package frequency;

/**
 * Tells how fresh a key is against the frequency cap; see FrequencyCapChecker for the codes.
 */
public interface FrequencyInfo {
    int checkFrequency(String key);
}
