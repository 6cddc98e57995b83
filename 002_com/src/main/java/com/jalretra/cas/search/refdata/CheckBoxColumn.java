/*
 * Renders a result row as an HTML checkbox or radio input whose value joins the row's reference
 * values. getValue builds the input, escaping the joined text before placing it in the value
 * attribute. getFormat formats DATE and TIMESTAMP values with the shared FieldType formatters. The
 * column always reports itself as not exportable.
 */
package com.jalretra.cas.search.refdata;

import com.jalretra.cas.search.format.FieldType;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;

public class CheckBoxColumn extends Column {

    private String name;
    /**
     * "RADIOINPUT" in any letter case selects a radio input; any other value, including null,
     * gives a checkbox.
     */
    private String inputType;

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public CheckBoxColumn() {
    }

    /**
     * The getter returns this live list, and the setter replaces it wholesale without copying.
     */
    private ArrayList referenceColumn = new ArrayList();

    /**
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name to set.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Elements are joined with commas and null elements become the text "null", so {7, null, "A"}
     * gives "7,null,A". A null or empty array leaves refString null, and string concatenation then
     * writes value="null".
     */
    public String getValue(Object[] ref) {
        String refString = null;
        if (ref != null) {
            for (int i = 0; i < ref.length; i++) {
                String refValue = "null";
                if (ref[i] != null)
                    refValue = ref[i].toString();
                if (refString == null) {
                    refString = refValue;
                }
                else {
                    refString += "," + refValue;
                }
            }
        }

        // Escaping after the join covers every element, so a quote inside a value cannot end the
        // attribute early.
        refString = escapeHtml(refString);
        if ("RADIOINPUT".equalsIgnoreCase(inputType)) {
            return "<input type=\"radio\"  value=\"" + refString + "\" name=\"searchInput\" />";
        }

        return "<input type=\"checkbox\"  value=\"" + refString + "\" name=\"searchInput\" />";
    }

    /**
     * The ampersand is replaced first so the entities added by later replacements are not escaped
     * a second time.
     */
    private static String escapeHtml(String s) {
        if (s == null) {
            return null;
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    public ArrayList getReferenceColumn() {
        return referenceColumn;
    }

    public void setReferenceColumn(ArrayList referenceColumn) {
        this.referenceColumn = referenceColumn;
    }

    /**
     * For the DATE and TIMESTAMP JDBC types, value must be a java.util.Date or the cast throws.
     * Every other type falls back to toString.
     */
    public String getFormat(int type, Object value) {
        if (Types.DATE == type) {
            synchronized (FieldType.DISPLAY_DATE_FORMAT) {
                return FieldType.DISPLAY_DATE_FORMAT.format((Date)value);
            }
        }
        if (Types.TIMESTAMP == type) {
            synchronized (FieldType.DISPLAY_TIMESTAMP_FORMAT) {
                return FieldType.DISPLAY_TIMESTAMP_FORMAT.format((Date)value);
            }
        }
        return value.toString();
    }

    /**
     * This ignores the inherited exportable flag, so isDisplayable(true) is false for this column
     * whatever setExportable was given.
     */
    @Override
    public boolean isExportable() {
        return false;
    }
}
