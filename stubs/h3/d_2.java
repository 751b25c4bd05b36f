// Stand-in for the Google Mobile Ads SDK: the ad request and its builder.
package h3;

public class d_2 {
    public d_2(a_2 builder) {
    }

    public static class a_2 {
        public a_2() {
        }
    }
}
