/*
 * Gives the tab layout a fixed text title with no icons; getTabTitle returns the title passed to
 * the constructor.
 */
package detail.article.sheet;

import com.flyco.tablayout.listener.CustomTabEntity;

public class TabItem implements CustomTabEntity {
    public String title;

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }

    public TabItem(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return this.title;
    }
}
