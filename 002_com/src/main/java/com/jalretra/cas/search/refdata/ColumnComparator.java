package com.jalretra.cas.search.refdata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * Compares two objects. This is used to force a sort order without regard to the objects compareTo method.
 * <p>
 * It does this using an ordered list. Any objects in the list get their indexOf() as the compare value.
 * <p>
 * Objects not in the list get the size of the list, so they sort after those in it and are equal to each other.
 */
public class ColumnComparator implements Comparator, Serializable {
    private static final long serialVersionUID = 1L;
    private ArrayList ordinals;

    public ColumnComparator(ArrayList ordinals) {
        this.ordinals = ordinals;
    }

    public int compare(Object o1, Object o2) {
        int index1 = ordinals.indexOf(o1);
        if (index1 == -1)
            index1 = ordinals.size();
        int index2 = ordinals.indexOf(o2);
        if (index2 == -1)
            index2 = ordinals.size();
        return index1 - index2;
    }

}
