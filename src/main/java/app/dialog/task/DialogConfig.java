package app.dialog.task;

import android.content.Context;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.View;

import app.dialog.anim.AnimationListener;
import app.dialog.model.ShowListener;
import app.dialog.model.SlideDirection;

/**
 * Per-dialog display options; public fields are read directly by the dialog views.
 */
@SuppressWarnings("unused")
public class DialogConfig {

    //region 位置和动画设置
    public View anchorView;                      //锚定view
    public int width;                               //dialog 宽度
    public int height;                              //dialog 高度
    public float cornerRadius = 15f;                //圆角半径
    public int gravity = Gravity.CENTER;            //对齐
    public int marginX, marginY;                    //外层margin
    public View contentView = null;         //自定 义的contentView
    public PointF anchorPoint = null;            //用来表征锚定view的位置

    //endregion

    // region 配置开关
    public boolean cancelable = false;   //返回键是否可以取消
    public SlideDirection position = null;//左右上下
    /**
     * Boxed Boolean fields can be set to null, so unboxing them may throw.
     */
    public Boolean dismissOnTouchOutside = true;  //触摸空白区取消
    public Boolean showOnShow = false; //当使用show时是吧模态展示(没有透明度)
    public Boolean shadowEnabled = true; //半透明
    public Boolean fullScreen = false; //全屏拉伸到底部
    public Boolean animated = true;
    public int alignment = Gravity.CENTER;
    //endregion

    //region 回调监听
    public AnimationListener animationListener; //动画回调
    public ShowListener showListener; //显示回调
    //endregion

    public DialogConfig(Context context) {
        // Overrides the 15f field default, so the context-scaled value is what callers see.
        cornerRadius = c.A.g_2.d(context, 12.0F);
    }
}
