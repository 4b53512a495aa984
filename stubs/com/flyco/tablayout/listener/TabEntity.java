/* Adapter for FlycoTabLayout 3.0.0 (served): the library ships no TabEntity, and its CustomTabEntity
 * gives icons as resource ids only, while the app builds its tab icons as Iconics drawables.
 * Written from the app's calls; MainFragment puts these drawables on the tab icon views. */
package com.flyco.tablayout.listener;

import android.graphics.drawable.Drawable;

public class TabEntity implements CustomTabEntity {
    private final String title;
    private final Drawable selectedIcon;
    private final Drawable unselectedIcon;

    public TabEntity(String title, Drawable selectedIcon, Drawable unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    /** No icon resource: the layout clears its icon view and the app sets the drawable. */
    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }

    public Drawable getSelectedIcon() {
        return selectedIcon;
    }

    public Drawable getUnselectedIcon() {
        return unselectedIcon;
    }
}
