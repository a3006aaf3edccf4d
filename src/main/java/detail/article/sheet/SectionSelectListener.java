/*
 * Receives the section position read from a clicked navigation row.
 */
package detail.article.sheet;

public interface SectionSelectListener {
    void onSectionSelected(int position);
}
