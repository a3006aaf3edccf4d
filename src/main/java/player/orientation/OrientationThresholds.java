package player.orientation;

/**
 * 屏幕方向的配置阈值，用于配置屏幕方向的变化阈值
 * <p>
 * 预设方向阈值.
 */
public class OrientationThresholds {

    /**
     * 横向方向的最小值有效角度
     */
    public int leftLandscapeMin = 230;

    /**
     * 横向方向的最大值有效角度
     */
    public int leftLandscapeMax = 310;


    /**
     * 竖屏最大角度
     */
    public int portraitMax = 30;

    /**
     * 竖屏判定的起始角度，不小于该值视为竖屏
     */
    public int fullscreenEdge = 330;


    /**
     * 右横屏(Landscape)方向的有效角度，地极到天极的中心垂直线为0，
     * 开始有效角度为30
     */
    public int rightLandscapeMin = 30;

    /**
     * 横向rightLandscapeMin到rightLandscape的有效角度
     */
    public int rightLandscapeMax = 95;
}
