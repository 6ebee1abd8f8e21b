/*
 * Holds one menu entry. The id and icon are fixed, while the title and enabled state can change
 * after creation, and ItemAdapter reads them anew on every bind. New items start enabled.
 */
package com.rensanix.utils;

/**
 * An entry of an action grid or popup list: id, icon (-1 = none), label and enabled state.
 */
public class ActionMenuItem {
    private final int id;
    private final int iconId;
    private int titleId;
    private boolean enabled = true;

    public ActionMenuItem(int id, int iconResId, int labelResId) {
        this.id = id;
        this.iconId = iconResId;
        this.titleId = labelResId;
    }

    public int getId() {
        return id;
    }

    public int getIconId() {
        return iconId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
