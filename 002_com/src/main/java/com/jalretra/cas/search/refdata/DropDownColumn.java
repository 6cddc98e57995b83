/*
 * A Column whose search input is a single-select list or a radio group, holding a select statement
 * and an option list alongside the DropDown flags. By default it is not a radio group and it
 * offers an 'ALL' entry.
 */
package com.jalretra.cas.search.refdata;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a Single Select DropDown.
 */
public class DropDownColumn extends Column implements DropDown {

    String selectStatement;
    ArrayList options;
    private boolean isRadio = false;
    private boolean hasAll = true;

    public boolean hasAll() {
        return hasAll;
    }

    public void setHasAll(boolean hasAll) {
        this.hasAll = hasAll;
    }

    /**
     * Returns the stored list itself, which stays null until setOptions is called.
     */
    public List getOptions() {
        return options;
    }

    public void setOptions(ArrayList options) {
        this.options = options;
    }

    public String getSelectStatement() {
        return selectStatement;
    }

    public void setSelectStatement(String selectStatement) {
        this.selectStatement = selectStatement;
    }

    public boolean isRadio() {
        return isRadio;
    }

    public void setRadio(boolean isRadio) {
        this.isRadio = isRadio;
    }
}
