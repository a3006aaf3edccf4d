/*
 * Holds two LinkedLists of ViewHolderBean; the references are final but any caller may change
 * their contents.
 */
package app.main.layout.data;

import com.privinia.zzkit.holders.ViewHolderBean;

import java.util.LinkedList;
import java.util.List;

public class ViewHolderBeanStore {

    public final List<ViewHolderBean> items = new LinkedList<>();
    public final List<ViewHolderBean> pendingItems = new LinkedList<>();
}
