/*
 * Describes one configurable search-result column: its SQL expression, label, JDBC type, screen,
 * search and export ordering, visibility flags, popup and link settings, and options for letter
 * case and space handling. getSearchOrder and getExportOrder fall back to order when their own
 * value is negative. compareTo, equals and hashCode all combine the effective search order with
 * the column name. copyValues transfers every setting into another instance, such as a subclass,
 * and re-points a linked partner column at the copy.
 */
package com.jalretra.cas.search.refdata;

import java.io.Serializable;
import java.sql.Types;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class Column implements Comparable, Serializable {

    private static Logger LOGGER = Logger.getLogger(Column.class);

    /**
     * These are the labels getDataType returns for the JDBC type held in type.
     */
    public static final String DATE_TYPE = "Date";
    public static final String TIMESTAMP_TYPE = "TimeStamp";
    public static final String NUMERIC_TYPE = "Numeric";
    public static final String VARCHAR_TYPE = "Varchar";

    /**
     * These are the allowed values for caseType and retainSpaceType; new columns default to
     * CASE_INSENSITIVE and TRIM.
     */
    public static final String CASE_SENSITIVE = "Case Sensitive";
    public static final String CASE_INSENSITIVE = "Case Insensitive";
    public static final String CASE_UPPER = "Case Upper";
    public static final String RETAIN_LEADING_SPACES = "Retain Leading Spaces";
    public static final String RETAIN_TRAILING_SPACES = "Retain Trailing Spaces";
    public static final String RETAIN_ALL_SPACES = "Retain All Spaces";
    public static final String TRIM = "Trim";

    private boolean subordiante = false;
    /**
     * A negative value means no separate order is set, so getSearchOrder returns order instead;
     * exportOrder below follows the same rule.
     */
    int searchOrder = -1;
    int exportOrder = -1;
    int order = -1;
    String label;
    /**
     * The default is empty rather than null because compareTo calls compareTo on the name without
     * a null check; only hashCode allows a null name.
     */
    String column_name = "";
    /**
     * Holds a java.sql.Types constant, which getDataType and subclasses such as CheckBoxColumn map
     * to formatting.
     */
    int type;
    boolean isSearchable = true;
    boolean isDisplayable = true;
    boolean isExportable = true;
    boolean isLinked = false;
    boolean isRange = false;
    String sortType;
    /**
     * The value -1 means no sub-search type, which is what hasSubSearchType tests.
     */
    int subSearchType = -1;
    private String popupLabel;
    private String popupUrl;
    private ArrayList popupFields;
    private String decorator;
    private QueryFilter customFilter = null;

    private int size = 0;
    /**
     * This multiplier puts the order into the high part of a compare result and the name
     * comparison into the low part.
     */
    private static int scale = 100000;
    private Column linkColumn = null;
    private int group = -1;
    /**
     * This list stays null until the first addFunction call creates it.
     */
    private ArrayList functions;
    private boolean defaultSort = false;
    private ArrayList defaultSortOptions = null;
    private String cssClass = null;
    private boolean isForReference = false;

    public String getCssClass() {
        return cssClass;
    }

    public void setCssClass(String cssClass) {
        this.cssClass = cssClass;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getDecorator() {
        return decorator;
    }

    public void setDecorator(String decorator) {
        this.decorator = decorator;
    }

    public boolean isSubordiante() {
        return subordiante;
    }

    public void setSubordiante(boolean subordiante) {
        this.subordiante = subordiante;
    }

    /**
     * @return Returns the isLinked.
     */
    public boolean isLinked() {
        return isLinked;
    }

    /**
     * @param isLinked The isLinked to set.
     */
    public void setLinked(boolean isLinked) {
        this.isLinked = isLinked;
    }

    private String operator = null;
    private String caseType = Column.CASE_INSENSITIVE;
    private String retainSpaceType = Column.TRIM;

    /**
     * Lists, the custom filter and the link column are passed by reference, so the source and c
     * share them. When a link exists, the partner is re-pointed at c, so it no longer refers back
     * to this column.
     */
    public void copyValues(Column c) {
        c.setOrder(order);
        c.setSearchOrder(searchOrder);
        c.setExportOrder(exportOrder);
        c.setLabel(label);
        c.setColumn_name(column_name);
        c.setType(type);
        c.setSearchable(isSearchable);
        c.setDisplayable(isDisplayable);
        c.setExportable(isExportable);
        c.setSortType(sortType);
        c.setSubSearchType(subSearchType);
        c.setLinked(isLinked);
        if (linkColumn != null) {
            c.setLinkColumn(linkColumn);
            linkColumn.setLinkColumn(c);
        }
        c.setRange(isRange);
        c.setCustomFilter(customFilter);
        c.setSubordiante(subordiante);
        c.setPopupLabel(popupLabel);
        c.setPopupUrl(popupUrl);
        c.setPopupFields(popupFields);
        c.setDecorator(decorator);
        c.setSize(size);
        c.setGroup(group);
        // The field is assigned directly because there is no setter for functions.
        c.functions = functions;
        c.setDefaultSort(defaultSort);
        c.setDefaultSortOptions(defaultSortOptions);
        c.setCssClass(cssClass);
        c.setOperator(operator);
        c.setCaseType(caseType);
        c.setRetainSpaceType(retainSpaceType);
        c.setDateTime(isDateTime);
    }

    /**
     * The result is (this order - other order) * 100000 plus the name comparison modulo 100000.
     * For orders 2 and 1 with names "b" and "a", it is 200000 - 100000 + 1 = 100001, so order
     * decides. With equal orders, only the name decides. A non-Column argument always gives -1.
     * The products stay within int range only while orders are below about 21474.
     */
    public int compareTo(Object o) {

        if (o instanceof Column) {
            Column c = (Column)o;
            int stringCompare = getColumn_name().compareTo(c.getColumn_name());
            // String compareTo returns a character or length difference, normally far below the
            // scale; a larger value would be folded by the modulo, so it is logged.
            if (stringCompare > scale) {
                LOGGER.warn("String Compare for column " + getColumn_name() + " greater than scale! ");
            }
            return (getSearchOrder() * scale) - (c.getSearchOrder() * scale) + stringCompare % scale;
        }
        return -1;
    }

    /**
     * Two columns are equal when they have the same effective search order and the same name; the
     * label and flags are ignored.
     */
    public boolean equals(Object o) {
        if (this.compareTo(o) == 0)
            return true;
        else
            return false;
    }

    /**
     * Uses the same order and name inputs as equals, so equal columns hash alike; a null name
     * hashes by order alone.
     */
    public int hashCode() {
        if (this.getColumn_name() == null) {
            return getSearchOrder() * scale;
        }
        return getSearchOrder() * scale + this.getColumn_name().hashCode() % scale;
    }

    /**
     * Returns the display label, which is null until setLabel is called.
     */
    public String toString() {
        return label;
    }

    /**
     * @return Returns the column_name.
     */
    public String getColumn_name() {
        return column_name;
    }

    public String deriveColumnLookupName() {
        return formatLookupName(column_name);
    }

    /**
     * " as " (lower case, with spaces) is checked before the dot, so "t.cust_id as custId" gives
     * "custId", "t.cust_id" gives "cust_id", and only the text after the first dot is kept.
     */
    public static String formatLookupName(String column_name) {
        if (column_name == null) {
            return null;
        }
        int index = column_name.indexOf(" as ");
        if (index != -1) {

            return column_name.substring(index + 4);
        }
        index = column_name.indexOf(".");
        if (index != -1) {

            return column_name.substring(index + 1);
        }

        return column_name;
    }

    public String deriveColumnGroupName() {
        return formatColumnGroupName(column_name);
    }

    /**
     * Keeps the expression before " as ", so "t.cust_id as custId" gives "t.cust_id"; a name
     * without an alias is returned unchanged.
     */
    public static String formatColumnGroupName(String column_name) {
        if (column_name == null) {
            return null;
        }
        int index = column_name.indexOf(" as ");
        if (index != -1) {

            return column_name.substring(0, index);
        }

        return column_name;
    }

    /**
     * @param column_name The column_name to set.
     */
    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    /**
     * @return Returns the label.
     */
    public String getLabel() {
        return label;
    }

    /**
     * @param label The label to set.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * @return Returns the order.
     */
    public int getOrder() {
        return order;
    }

    /**
     * @param order The order to set.
     */
    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * @return Returns the searchOrder.
     */
    public int getSearchOrder() {
        if (searchOrder < 0)
            return order;

        return searchOrder;
    }

    /**
     * @param order The searchOrder to set.
     */
    public void setSearchOrder(int order) {
        this.searchOrder = order;
    }

    /**
     * @return Returns the isDisplayable.
     */
    public boolean isDisplayable() {
        // True when the column shows on screen or in the export; use isScreenDisplayable for the
        // screen flag alone.
        return isDisplayable || isExportable;
    }

    /**
     * @return Returns the isDisplayable.
     */
    public boolean isScreenDisplayable() {
        return isDisplayable;
    }

    /**
     * @param isDisplayable The isDisplayable to set.
     */
    public void setDisplayable(boolean isDisplayable) {
        this.isDisplayable = isDisplayable;
    }

    /**
     * @param isDisplayable The isDisplayable to set.
     */
    public void setScreenDisplayable(boolean isDisplayable) {
        // This writes the same field as setDisplayable; the two setters are interchangeable.
        this.isDisplayable = isDisplayable;
    }

    /**
     * @return Returns the isExportable.
     */
    public boolean isExportable() {
        return isExportable;
    }

    /**
     * @param isExportable The isExportable to set.
     */
    public void setExportable(boolean isExportable) {
        this.isExportable = isExportable;
    }

    /**
     * @return Returns the isSearchable.
     */
    public boolean isSearchable() {
        return isSearchable;
    }

    /**
     * @param isSearchable The isSearchable to set.
     */
    public void setSearchable(boolean isSearchable) {
        this.isSearchable = isSearchable;
    }

    /**
     * @return Returns the sortType.
     */
    public String getSortType() {
        return sortType;
    }

    /**
     * @param sortType The sortType to set.
     */
    public void setSortType(String sortType) {
        // An empty string is stored as null, so callers only need to test for null.
        if (sortType != null && "".equals(sortType))
            sortType = null;

        this.sortType = sortType;
    }

    /**
     * @return Returns the type.
     */
    public int getType() {
        return type;
    }

    /**
     * @param type The type to set.
     */
    public void setType(int type) {
        this.type = type;
    }

    public Object getValue(Object value) {
        return value;
    }

    /**
     * Only DECIMAL, NUMERIC and BIGINT count as numeric; other types such as INTEGER fall through
     * to the Varchar label.
     */
    public String getDataType() {
        if (Types.DECIMAL == getType() || Types.NUMERIC == getType() || Types.BIGINT == getType()) {
            return NUMERIC_TYPE;
        }
        if (Types.DATE == getType()) {
            return DATE_TYPE;
        }
        if (Types.TIMESTAMP == getType()) {
            return TIMESTAMP_TYPE;
        }
        return VARCHAR_TYPE;
    }

    public int getSubSearchType() {
        return subSearchType;
    }

    /**
     * copyValues copies this flag, and CustomRangeFilter's attributes are separate from it.
     */
    boolean isDateTime = false;

    /**
     * @param subSearchType The subSearchType to set.
     */
    public void setSubSearchType(int subSearchType) {
        this.subSearchType = subSearchType;
    }

    public boolean hasSubSearchType() {
        return subSearchType != -1;
    }

    public boolean isRange() {
        return isRange;
    }

    public void setRange(boolean isRange) {
        this.isRange = isRange;
    }

    /**
     * @return Returns the linkColumn.
     */
    public Column getLinkColumn() {
        return linkColumn;
    }

    /**
     * @param linkColumn The linkColumn to set.
     */
    public void setLinkColumn(Column linkColumn) {
        this.linkColumn = linkColumn;
    }

    /**
     * @return Returns the customFilter.
     */
    public QueryFilter getCustomFilter() {
        return customFilter;
    }

    /**
     * @param customFilter The customFilter to set.
     */
    public void setCustomFilter(QueryFilter customFilter) {
        this.customFilter = customFilter;
    }

    public String getPopupLabel() {
        return popupLabel;
    }

    public void setPopupLabel(String popupLabel) {
        this.popupLabel = popupLabel;
    }

    public String getPopupUrl() {
        return popupUrl;
    }

    public void setPopupUrl(String popupUrl) {
        this.popupUrl = popupUrl;
    }

    public ArrayList getPopupFields() {
        return popupFields;
    }

    public void setPopupFields(ArrayList popupFields) {
        this.popupFields = popupFields;
    }

    public ArrayList getFunctions() {
        return functions;
    }

    public void addFunction(FunctionColumn function) {
        if (functions == null) {
            functions = new ArrayList();
        }
        functions.add(function);
    }

    public boolean isDefaultSort() {
        return defaultSort;
    }

    public void setDefaultSort(boolean defaultSort) {
        this.defaultSort = defaultSort;
    }

    public ArrayList getDefaultSortOptions() {
        return defaultSortOptions;
    }

    public void setDefaultSortOptions(ArrayList defaultSortOptions) {
        this.defaultSortOptions = defaultSortOptions;
    }

    /**
     * @return Returns the exportOrder.
     */
    public int getExportOrder() {
        if (exportOrder < 0)
            return order;

        return exportOrder;
    }

    /**
     * @param exportOrder The exportOrder to set.
     */
    public void setExportOrder(int exportOrder) {
        this.exportOrder = exportOrder;
    }

    /**
     * @return Returns whether displayable for screen or export
     */
    public boolean isDisplayable(boolean export) {
        // Export visibility goes through isExportable, which subclasses may override, while screen
        // visibility reads the raw flag.
        if (export)
            return isExportable();
        else
            return isScreenDisplayable();
    }

    /**
     * @return Returns the isForReference.
     */
    public boolean isForReference() {
        return isForReference;
    }

    /**
     * @param isForReference The isForReference to set.
     */
    public void setForReference(boolean isForReference) {
        // This overwrites both visibility flags: true hides the column on screen and in the
        // export, and false makes it visible in both. A later setDisplayable or setExportable call
        // overrides it again, so call order matters.
        this.isForReference = isForReference;
        this.isDisplayable = !isForReference;
        this.isExportable = !isForReference;
    }

    /**
     * @return Returns the operator.
     */
    public String getOperator() {
        return operator;
    }

    /**
     * @param operator The operator to set.
     */
    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getCaseType() {
        return caseType;
    }

    public void setCaseType(String caseType) {
        // Each change is logged at info level, including the one made by copyValues.
        LOGGER.info("Column Case =" + caseType);
        this.caseType = caseType;
    }

    public String getRetainSpaceType() {
        return retainSpaceType;
    }

    public void setRetainSpaceType(String retainSpaceType) {
        this.retainSpaceType = retainSpaceType;
    }

    public boolean isDateTime() {
        return isDateTime;
    }

    public void setDateTime(boolean isDateTime) {
        this.isDateTime = isDateTime;
    }

}
