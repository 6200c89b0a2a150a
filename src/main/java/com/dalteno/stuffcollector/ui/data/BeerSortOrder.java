/*
 * Sort orders for a beer list. Each constant is an ascending Comparator<Beer> that also carries
 * the id of the menu item that picks it. fromMenu turns a chosen item id into a comparator, and
 * getMenuId gives the id back for a constant. Text fields go through safeCompare, so a missing
 * name, style, brewer or country does not throw.
 */
package com.dalteno.stuffcollector.ui.data;

import com.dalteno.stuffcollector.core.stuff.Beer;
import com.dalteno.stuffcollector.ui.R;

import java.util.Comparator;

public enum BeerSortOrder implements Comparator<Beer> {
    /**
     * Id -1 links this constant to no menu item. It calls every pair equal, so a stable sort keeps
     * the list in its current order.
     */
    None(-1) {
        @Override
        public int compare(Beer o1, Beer o2) {
            return 0;
        }
    },
    Name(R.id.sort_name) {
        @Override
        public int compare(Beer o1, Beer o2) {
            return safeCompare(o1.getName(), o2.getName());
        }
    },
    Style(R.id.sort_style) {
        @Override
        public int compare(Beer o1, Beer o2) {
            return safeCompare(o1.getStyle(), o2.getStyle());
        }
    },
    Brewer(R.id.sort_brewery) {
        @Override
        public int compare(Beer o1, Beer o2) {
            return safeCompare(o1.getBrewer(), o2.getBrewer());
        }
    },
    Country(R.id.sort_country) {
        @Override
        public int compare(Beer o1, Beer o2) {
            return safeCompare(o1.getCountry(), o2.getCountry());
        }
    },
    DateEntered(R.id.sort_date_entered) {
        @Override
        public int compare(Beer o1, Beer o2) {
            return o1.getDateEntered().compareTo(o2.getDateEntered());
        }
    },
    Rating(R.id.sort_rating) {
        @Override
        public int compare(Beer o1, Beer o2) {
            // Float.compare gives a total order, so a NaN rating sorts after every number and the
            // comparator contract holds.
            return Float.compare(o1.getRating(), o2.getRating());
        }
    };

    private final int menuId;

    BeerSortOrder(int menuId) {
        this.menuId = menuId;
    }

    public int getMenuId() {
        return menuId;
    }

    /**
     * Scans in declaration order and the first constant with a matching id wins. Any id no
     * constant carries falls back to None, so the result is never null.
     */
    public static BeerSortOrder fromMenu(int menuId) {
        for (BeerSortOrder sort : values()) {
            if (sort.menuId == menuId) {
                return sort;
            }
        }
        return None;
    }

    /**
     * A null side is replaced by an empty string before comparing. For example, null vs "Ale"
     * gives a negative result and null vs null gives 0. String order is by UTF-16 code, so case
     * matters.
     */
    private static int safeCompare(final String left, final String right) {
        return (left != null ? left : "").compareTo(right != null ? right : "");
    }
}
