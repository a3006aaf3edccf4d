package com.privinia.saas.login.data;

/**
 * The session a login issues.
 */
public class SessionBean {
    /**
     * A session from the partner app (AssistActivity) sets only sess; user_id and privinia_id stay
     * null then.
     */
    public String sess;
    public String user_id;
    public String privinia_id;
}
