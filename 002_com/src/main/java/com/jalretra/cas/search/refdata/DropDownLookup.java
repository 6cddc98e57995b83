package com.jalretra.cas.search.refdata;

import java.io.Serializable;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Interface describing drop-down lookup functions.
 */
public interface DropDownLookup extends Serializable {
    /**
     * @return Values to include as drop-down options.
     */
    public List getOptions();

    /**
     * @return name of the field to use as the label for each option
     */
    public String getLabelFieldName();

    /**
     * @return name of the field to use as the value for each option
     */
    public String getValueFieldName();

    public void setRequest(HttpServletRequest request);
}
