// Stand-in for the JD Kepler SDK (not served by any registry): the answer to a login-state check.
package com.kepler.jd.Listener;

public interface LoginListener {
    void authSuccess(Object token);

    void authFailed(int errorCode);
}
