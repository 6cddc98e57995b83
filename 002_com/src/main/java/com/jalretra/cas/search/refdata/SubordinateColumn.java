/*
 * A column that marks itself subordinate when constructed and carries a replaceable list of
 * reference columns, which starts empty.
 */
package com.jalretra.cas.search.refdata;

import java.util.ArrayList;

public class SubordinateColumn extends Column {
    private ArrayList referenceColumn = new ArrayList();

    public SubordinateColumn() {
        super.setSubordiante(true);
    }
    
    public ArrayList getReferenceColumn() {
        return referenceColumn;
    }
    public void setReferenceColumn(ArrayList list) {
        referenceColumn = list;
    }
}
