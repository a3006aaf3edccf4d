/*
 * Four edge directions; DialogConfig.position holds one and is null when unset.
 */
package app.dialog.model;

/**
 * 弹窗方向
 */
public enum SlideDirection {
    Left,
    Right,
    Top,
    Bottom;
}
