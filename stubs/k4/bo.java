// Stand-in for the Google Mobile Ads SDK: the empty loader stub behind ao.
package k4;

public class bo {
}
