package ui.style

import com.privinia.client.zdamo.R

/**
 * 错误页样式
 */
enum class ErrorPageType(val imageRes: Int, val title: String, val buttonText: String, val showButton: Boolean = false, val maxLines: Int = 1) {

    /**
     *  未知错误
     */
    ErrorPageUnknown(R.drawable.img_zhiyuxi_240_errorpage, "不知道哪里出了问题", "重新加载", ),
    /**
     *  无地理位置权限
     */
    ErrorPageLocationPermission(R.drawable.img_dingjixiaofei_240_errorpage, "您还没有开启地理位置授权\r\n无法显示您身边的买单优惠信息", "授权地理位置", maxLines = 2),
    /**
     *  网络错误 有刷新
     */
    ErrorPageNetworkWithButton(R.drawable.img_xinyangchongzhi_240_errorpage, "当前网络异常\r\n点击按钮重新加载", "重新加载", true, 2),
    /**
     *  网络错误 无刷新
     */
    ErrorPageNetworkWithoutButton(R.drawable.img_xinyangchongzhi_240_errorpage, "当前网络异常\r\n请稍后重试", "", false, 2),
    /**
     *  空
     */
    ErrorEmpty(R.drawable.img_heikeji_240_errorpage, "这里什么都没有", "重置筛选", ),
    /**
     * Entries without a showButton argument default to false, so only ErrorPageNetworkWithButton
     * shows its button even though others carry button text. Titles use \r\n to split into two
     * lines, and maxLines defaults to 1 unless set to 2.
     */
    ;

}
