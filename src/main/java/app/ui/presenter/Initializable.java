/*
 * Generic contract with a single initialize method and no other members.
 */
package app.ui.presenter;

public interface Initializable<T, B> {

    void initialize();

}
