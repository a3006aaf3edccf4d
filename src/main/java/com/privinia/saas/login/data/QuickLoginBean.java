package com.privinia.saas.login.data;

/**
 * A login reply (SMS code, password, one-tap): the session, whether a password must be set first
 * (pwd_strlength.pwd_status 1, then redirect_to) and whether a phone is bound.
 */
public class QuickLoginBean extends SaaSLoginBaseBean {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public SessionBean sess;
        /**
         * When pwd_status is 1, a password must be set before going on, at redirect_to.
         */
        public PwdStrength pwd_strlength;
        public String redirect_to;
        /**
         * A string: ThirdPartyLoginActivity treats only "1" as bound, so null or any other value
         * leads to binding.
         */
        public String is_bind_mobile;

        public SessionBean getSess() {
            return sess;
        }

        public PwdStrength getPwd_strlength() {
            return pwd_strlength;
        }

        public String getRedirect_to() {
            return redirect_to;
        }

        public String getIs_bind_mobile() {
            return is_bind_mobile;
        }
    }

    public static class PwdStrength {
        public int pwd_status;

        public int getPwd_status() {
            return pwd_status;
        }
    }
}
