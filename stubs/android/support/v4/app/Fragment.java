// Stand-in for the Android Support Library's Fragment, which ARouter 1.5.2 tests a navigated fragment against (an androidx Fragment is not one, so ARouter hands it back as it is).
package android.support.v4.app;

public class Fragment {

    public void setArguments(android.os.Bundle args) {
    }
}
