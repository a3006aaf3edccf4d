// Stand-in for the JD Kepler SDK (not served by any registry): the answer to a cart action.
package com.kepler.jd.Listener;

public interface ActionCallBck {
    boolean onDateCall(int code, String message);

    boolean onErrCall(int code, String message);
}
