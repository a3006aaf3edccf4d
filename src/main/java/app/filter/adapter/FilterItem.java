/*
 * Describes a list entry that has a label text and a mutable selection flag.
 */
package app.filter.adapter;

public interface FilterItem {
    String getShow_name();

    boolean isSelected();

    void setSelected(boolean selected);
}
