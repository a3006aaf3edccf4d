// Stand-in for the JD Kepler SDK (not served by any registry): extra data sent along with a cart page.
package com.kepler.jd.sdk.bean;

public class KeplerAttachParameter {
    public String customerInfo;

    public void setCustomerInfo(String customerInfo) {
        this.customerInfo = customerInfo;
    }
}
