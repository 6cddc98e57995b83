/*
 * Comparator that ranks Column objects by their base order, ignoring searchOrder, and then by
 * name, using the same scaled arithmetic as Column.compareTo. If either argument is not a Column,
 * the result is -1.
 */
package com.jalretra.cas.search.refdata;

import java.io.Serializable;
import java.util.Comparator;

import org.apache.log4j.Logger;

/**
 * Orders columns by their order, then by column name.
 */
public class ColumnSearchComparator implements Comparator, Serializable {
    private static Logger LOGGER = Logger.getLogger(ColumnSearchComparator.class);
    private static final long serialVersionUID = 1L;
    private static int scale = 100000;

    public ColumnSearchComparator() {

    }

    public int compare(Object o1, Object o2) {
        if (o1 instanceof Column && o2 instanceof Column) {
            Column c = (Column)o2;
            Column t = (Column)o1;
            int stringCompare = t.getColumn_name().compareTo(c.getColumn_name());
            if (stringCompare > scale) {

                LOGGER.warn("String Compare for column " + t.getColumn_name() + " greater than scale!");

            }
            // Equal orders reduce the result to the name comparison, so "a" before "b" gives -1.
            return (t.getOrder() * scale) - (c.getOrder() * scale) + stringCompare % scale;
        }
        return -1;
    }

}
