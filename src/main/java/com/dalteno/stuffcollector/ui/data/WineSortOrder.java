/*
 * Menu-driven sort orders for a wine list. Each constant is an ascending Comparator<Wine> tied to
 * the id of the menu item that selects it. fromMenu maps a chosen item id to its constant and
 * getMenuId maps back, so a screen can keep the selection in either form. The text-based orders
 * compare through safeCompare, so a wine without that value still sorts instead of throwing.
 */
package com.dalteno.stuffcollector.ui.data;

import com.dalteno.stuffcollector.core.stuff.Wine;
import com.dalteno.stuffcollector.ui.R;

import java.util.Comparator;

public enum WineSortOrder implements Comparator<Wine> {
    /**
     * Linked to no menu item by id -1. Every pair compares equal, so a stable sort leaves the
     * wines where they are.
     */
    None(-1) {
        @Override
        public int compare(Wine o1, Wine o2) {
            return 0;
        }
    },
    Name(R.id.sort_name) {
        @Override
        public int compare(Wine o1, Wine o2) {
            return safeCompare(o1.getName(), o2.getName());
        }
    },
    Style(R.id.sort_style) {
        @Override
        public int compare(Wine o1, Wine o2) {
            return safeCompare(o1.getStyle(), o2.getStyle());
        }
    },
    Producer(R.id.sort_producer) {
        @Override
        public int compare(Wine o1, Wine o2) {
            return safeCompare(o1.getProducer(), o2.getProducer());
        }
    },
    Country(R.id.sort_country) {
        @Override
        public int compare(Wine o1, Wine o2) {
            return safeCompare(o1.getCountry(), o2.getCountry());
        }
    },
    DateEntered(R.id.sort_date_entered) {
        @Override
        public int compare(Wine o1, Wine o2) {
            return o1.getDateEntered().compareTo(o2.getDateEntered());
        }
    },
    Rating(R.id.sort_rating) {
        @Override
        public int compare(Wine o1, Wine o2) {
            // Ascending, so the lowest rating comes first. Float.compare also places NaN after
            // every number.
            return Float.compare(o1.getRating(), o2.getRating());
        }
    };

    private final int menuId;

    WineSortOrder(int menuId) {
        this.menuId = menuId;
    }

    public int getMenuId() {
        return menuId;
    }

    /**
     * The first constant in declaration order whose id matches is returned. Unknown ids give None
     * rather than null.
     */
    public static WineSortOrder fromMenu(int menuId) {
        for (WineSortOrder sort : values()) {
            if (sort.menuId == menuId) {
                return sort;
            }
        }
        return None;
    }

    /**
     * Nulls become empty strings, so a wine missing the field sorts ahead of any wine that has it.
     * For example, null vs "Merlot" is negative, and "merlot" vs "Merlot" is positive because
     * comparison is by character code.
     */
    private static int safeCompare(final String left, final String right) {
        return (left != null ? left : "").compareTo(right != null ? right : "");
    }
}
