// Stand-in for the Google Mobile Ads SDK: a load error; its code is field a.
package h3;

public class j_2 extends a_2 {
    public j_2(int code, String message) {
        super(code, message);
    }
}
