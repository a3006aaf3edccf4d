/*
 * Gives the toolbar helper's callback a reference to the detail fragment. It declares no methods
 * of its own.
 */
package app.detail.haojia;

import com.privinia.core.detail_haojia.helper.ToolBarHelper;

/**
 * 处理tool点击
 */
public class ToolBarListener implements ToolBarHelper.ToolBarCallback {

    public final HaojiaDetailFragment detailFragment;

    public ToolBarListener(HaojiaDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

}
