/*
 * Immutable value holding a drawable id and whether its selection marker is shown; two items are
 * equal only when both fields match.
 */
package com.privavio.autofacestamp.ui.edit;

public final class GridItem {

    public GridItem(
        int iconId,
        boolean visibleSelect
    ) {
        this.iconId = iconId;
        this.visibleSelect = visibleSelect;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof GridItem)
            && this.iconId == ((GridItem) obj).iconId
            && this.visibleSelect == ((GridItem) obj).visibleSelect;
        } else {
            return true;
        }
    }

    private final int iconId;

    private final boolean visibleSelect;

    public final int getIconId() {
        return this.iconId;
    }

    public final boolean getVisibleSelect() {
        return this.visibleSelect;
    }

    @Override
    public int hashCode() {
        // Example: iconId 5 with visibleSelect true hashes to 5 * 31 + 1 = 156; because both
        // fields feed the sum, equal items always hash alike.
        return this.iconId * 31 + (this.visibleSelect ? 1 : 0);
    }

    @Override
    public String toString() {
        return "GridItem(iconId=" + this.iconId + ", visibleSelect=" + this.visibleSelect + ')';
    }
}
