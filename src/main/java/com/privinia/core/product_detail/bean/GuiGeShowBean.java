package com.privinia.core.product_detail.bean;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

/** The spec chosen in the attribute picker, handed back to the page script (its guige_show action). */
@Keep
public class GuiGeShowBean {
    /**
     * module and action are fixed, so every instance targets guige_show and callers only fill map.
     */
    public String module = "module_detail_common";
    public String action = "guige_show";
    public Map<String, Object> map = new HashMap<>();

    public Map<String, Object> getMap() {
        return map;
    }
}
