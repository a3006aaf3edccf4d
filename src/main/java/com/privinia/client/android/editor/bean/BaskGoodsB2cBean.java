package com.privinia.client.android.editor.bean;

import com.privinia.core.compat.common.bean.BaseBean;

/**
 * Reply of get_product_info_from_b2c: the product a shop link points at.
 */
public class BaskGoodsB2cBean extends BaseBean {
    /**
     * The same row type as a search result, so either kind of reply can be handed to the editor.
     */
    public BaskGoodsProductBean.RowsBean data;

    public BaskGoodsProductBean.RowsBean getData() {
        return data;
    }
}
