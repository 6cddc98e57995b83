/*
 * Comparator that ranks Column objects by effective export order (which falls back to order when
 * negative) and then by name. It uses the same scaled arithmetic as Column.compareTo. If either
 * argument is not a Column, the result is -1.
 */
package com.jalretra.cas.search.refdata;

import java.io.Serializable;
import java.util.Comparator;

import org.apache.log4j.Logger;

/**
 * Orders columns by export order, then by column name.
 */
public class ColumnExportComparator implements Comparator, Serializable {
    private static Logger LOGGER = Logger.getLogger(ColumnExportComparator.class);
    private static final long serialVersionUID = 1L;
    private static int scale = 100000;

    public ColumnExportComparator() {

    }

    public int compare(Object o1, Object o2) {
        if (o1 instanceof Column && o2 instanceof Column) {
            Column c = (Column)o2;
            Column t = (Column)o1;
            int stringCompare = t.getColumn_name().compareTo(c.getColumn_name());
            if (stringCompare > scale) {

                LOGGER.warn("String Compare for column " + t.getColumn_name() + " greater than scale!");

            }
            // Export orders 3 and 1 with names "a" and "b" give 300000 - 100000 + (-1) = 199999.
            return (t.getExportOrder() * scale) - (c.getExportOrder() * scale) + stringCompare % scale;
        }
        return -1;
    }

}
