/*
 * Wraps one boolean in a public field, set by the constructor and changeable afterwards.
 */
package app.bask.data;

/**
 * FlagHolder：布尔匣子，封装状态位。
 */
public class FlagHolder {
    public boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }
}
