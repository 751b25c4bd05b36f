// Stand-in for the Google Mobile Ads SDK: the initialization status.
package l3;

public class b_2 {
}
