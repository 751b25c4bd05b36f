package ads;

/**
 * Why an ad failed to load.
 */
public class AdLoadError {
}
