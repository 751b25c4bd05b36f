// Stand-in for the Google Mobile Ads SDK: the client builder handed to fl.
package k4;

public class il {
}
