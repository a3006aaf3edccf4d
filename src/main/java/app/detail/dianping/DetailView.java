/*
 * Callback contract through which the presenter hands raw detail responses and parsed detail data
 * to the view.
 */
package app.detail.dianping;

import com.privinia.core.detail_dianping.bean.BaskDetailBean;

public interface DetailView {
    void onDetailResponse(BaskDetailBean response);

    void onDetailData(BaskDetailBean.DataBean detailData);
}
