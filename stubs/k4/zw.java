// Stand-in for the Google Mobile Ads SDK: the adapter creator handed to fl.
package k4;

public class zw {
}
