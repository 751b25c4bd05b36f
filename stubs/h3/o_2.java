// Stand-in for the Google Mobile Ads SDK: the video options and their builder.
package h3;

public class o_2 {
    public o_2(a_2 builder) {
    }

    public static class a_2 {
        public a_2() {
        }
    }
}
