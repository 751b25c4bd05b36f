package adinternal;

/**
 * Options passed along with an ad request.
 */
public class AdOptions {
}
