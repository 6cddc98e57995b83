/*
 * Turns one row of a search filter into a fragment of an SQL where clause. Callers set the column,
 * the choice (often picked by setFilterChoice from the value and data type), the case and space
 * rules, the parentheses and the conjunction, then call convertToCriteria with a JDBCDelegate. The
 * delegate supplies the database-specific text for upper-casing, date conversion, truncation and
 * the system date. In literal mode values are quoted into the SQL with single quotes doubled. In
 * bind mode each value becomes a ? placeholder and a BindFilter is appended to bindFilters, in the
 * same order as the placeholders; rendering never empties that list, so callers clear it first.
 */
package com.jalretra.cas.search.refdata;

import com.jalretra.cas.common.dao.JDBCDelegate;
import com.jalretra.cas.search.SearchQueryManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 *
 * <p>Title: QueryAttribute </p>
 * <p>Description: This class contains the definition for each component of
 *  the filter which defines the search.
 * </p>
 */
public class QueryAttribute implements Serializable {
    /**
     * Choice keys recognised by convertToCriteria; each maps to an SQL operator (like, in, not in,
     * = or <=), except LIKE_OR and CLASS, which get their own rendering.
     */
    public static final String BEGINS_WITH = "Begins With";
    public static final String ENDS_WITH = "Ends With";
    public static final String CONTAINS = "Contains";
    public static final String IN_BETWEEN = "IN_BETWEEN";
    public static final String IN = "IN";
    public static final String SUBSELECT = "SUBSELECT";
    public static final String NOT_IN = "NOT IN";
    public static final String DATE = "DATE"; // Filter value by formatted date
    public static final String ENDDATE = "ENDDATE"; // endDate
    /**
     * Placeholder written into the SQL in place of each bound value when bind variables are on.
     */
    public static String QUESTION = "?";
    public static final String LIKE_OR = "LIKE_OR";
    public static final String EQUALS = "EQUALS";
    // lookup class filter, not rendered in the SQL
    public static final String CLASS = "CLASS";
    private int queryId;
    private String columnName;
    private String columnLabel;
    /**
     * Either one of the keys above or a plain SQL operator such as "=", which convertToCriteria's
     * final branch writes unchanged.
     */
    private String choice = null;
    private String filterValue = null;
    private int line;
    /**
     * Parentheses and conjunction are copied verbatim around and after the criteria, so grouping
     * and the join to the next row come from the caller.
     */
    private String openParenthesis = "";
    private String closeParenthesis = "";
    private String conjunction = "";
    private boolean subordinate = false;
    /**
     * When set and carrying an operator, this column's operator and data type take over from
     * choice; its type is also recorded on every bind entry.
     */
    private Column column;
    private String label;
    private int searchId;
    /**
     * True makes every renderer emit ? placeholders with BindFilter entries instead of quoted
     * literals, and turns off quote doubling.
     */
    public boolean useBindVariable = false;
    // this list should be cleared before using any filters
    public List<BindFilter> bindFilters = new ArrayList<BindFilter>();

    /**
     * Compared by exact text: "Case Insensitive" upper-cases both column and value, "Case
     * Sensitive" changes neither, and any other text upper-cases the value but leaves the column
     * unwrapped.
     */
    public String caseType = "Case Insensitive";
    /**
     * Chooses how applyBlankSpaceRemover2 treats filter values; any unrecognised text behaves like
     * Trim.
     */
    private String retainSpaceRemoverType = "Trim";
    /**
     * False truncates the date column and system-date values and parses date strings with the date
     * format; true keeps the time of day and uses the time format.
     */
    private boolean searchByDateTime = false;
    private static Logger logger = Logger.getLogger(QueryAttribute.class);

    public int getSearchId() {
        return searchId;
    }

    public void setSearchId(int searchId) {
        this.searchId = searchId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isSubordinate() {
        return subordinate;
    }

    public void setSubordinate(boolean subordinate) {
        this.subordinate = subordinate;
    }

    public String getCloseParenthesis() {
        return closeParenthesis;
    }

    public void setCloseParenthesis(String closeParenthesis) {
        this.closeParenthesis = closeParenthesis;
    }

    public String getConjunction() {
        return conjunction;
    }

    public void setConjunction(String conjunction) {
        this.conjunction = conjunction;
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public String getOpenParenthesis() {
        return openParenthesis;
    }

    public void setOpenParenthesis(String openParenthesis) {
        this.openParenthesis = openParenthesis;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    /**
     * Falls back to the column name when no label was set.
     */
    public String getColumnLabel() {
        if (columnLabel == null) {
            return columnName;
        }
        return columnLabel;
    }

    public void setColumnLabel(String columnLabel) {
        this.columnLabel = columnLabel;
    }

    public int getQueryId() {
        return queryId;
    }

    public void setQueryId(int queryId) {
        this.queryId = queryId;
    }

    public String getChoice() {
        return choice;
    }

    public void setChoice(String choice) {
        this.choice = choice;
    }

    public String getFilterValue() {
        return filterValue;
    }

    /**
     * Trimming happens here with the current retainSpaceRemoverType, so that type must be set
     * before the value for it to take effect; the untrimmed input is not kept.
     */
    public void setFilterValue(String filterValue) {
        String filterVal = applyBlankSpaceRemover(filterValue);
        this.filterValue = filterVal;
    }

    /**
     * Doubles single quotes only for literal SQL, so O'Brien becomes O''Brien; bound values pass
     * through unchanged, and null becomes an empty string.
     */
    public String singleQuoteEscape(String filterValue) {
        if (filterValue == null) {
            return "";
        }
        return !isUseBindVariable() ? filterValue.replaceAll("\'", "\'\'") : filterValue;
    }

    public static String toStringHeader() {
        return "Sort Order     Choice         Filter Value  ";
    }

    /**
     * Renders from the stored value, which was already trimmed when it was set.
     */
    public String convertToCriteria(JDBCDelegate jdbcDelegate) throws Exception {
        return convertToCriteria(jdbcDelegate, this.getFilterValue());
    }

    /**
     * Actual method that generate the SQL code.
     * @param jdbcDelegate VendorDelegate implementation
     * @param value String  FilterValue from screen object input.
     * @return String
     * @throws Exception
     */
    public String convertToCriteria(JDBCDelegate jdbcDelegate, String value)
        throws Exception {
        // The branches below rewrite the local choice, column and value, and the buffer at the end
        // joins them. bndColumn keeps the plain column name for bind entries even after column is
        // wrapped in an upper-case or truncate function.
        String choice = getChoice();
        String column = getColumnName();
        String bndColumn = getColumnName();
        // Subselect text is itself SQL, so it is left unescaped; every other value goes through
        // singleQuoteEscape, which also turns null into an empty string.
        if (!SUBSELECT.equalsIgnoreCase(choice)) {
            value = singleQuoteEscape(value);
        }
        // columns that define their own operator
        if (getColumn() != null && getColumn().getOperator() != null) {
            // Data types other than Numeric, Date, TimeStamp and Varchar leave the escaped value
            // unquoted and unbound.
            String dataType = getColumn().getDataType();
            if ("Numeric".equals(dataType)) {
                if (isDynSQL()) {
                    String bindValue = getFltValue(value);
                    value = QUESTION;
                    addBindFilter(bndColumn, bindValue, getType());
                } else {
                    // Numeric values are still wrapped in quotes in literal mode.
                    value = "'" + getFltValue(value) + "'";
                }
            } else if ("Date".equals(dataType) || "TimeStamp".equals(dataType)) {
                // A value that lacks the first seven characters of the delegate's system-date
                // function text is a date string, converted with dateFormat. A value that contains
                // them is treated as a system-date expression and checked by sysDateExpr. That
                // function text must be at least seven characters long, or substring throws.
                if (value != null &&
                    value.toUpperCase().indexOf(jdbcDelegate.applySystemDateFunc().substring(0, 7)) == -1) {
                    if (isDynSQL()) {
                        String bindValue = getFltValue(value);
                        value = jdbcDelegate.applyStringToDateFunc(QUESTION, dateFormat(jdbcDelegate));
                        addBindFilter(bndColumn, bindValue, getType());
                    } else {
                        value =
                            jdbcDelegate.applyStringToDateFunc(getFltValue(value), dateFormat(jdbcDelegate), true);
                    }
                } else {
                    // A value that fails the sysDateExpr check makes an Exception propagate out of
                    // convertToCriteria.
                    value = sysDateExpr(value, jdbcDelegate);
                    value = searchByDateTime ? value : jdbcDelegate.applyTruncateFuncForDate(value);
                }
                // The column is truncated whenever searchByDateTime is off, including when the
                // value is a converted date string.
                column = searchByDateTime ? column : jdbcDelegate.applyTruncateFuncForDate(column);
            } else if ("Varchar".equals(dataType)) {
                if (caseType.equals("Case Insensitive")) {
                    column = jdbcDelegate.applyUpperCaseFunc(column);
                }
                String tmpValue = value;
                if (!caseType.equals("Case Sensitive") && (tmpValue != null)) {
                    tmpValue = tmpValue.toUpperCase();
                }

                if (isDynSQL()) {
                    String bindValue = tmpValue;
                    value = QUESTION;
                    addBindFilter(bndColumn, bindValue, getType());
                } else {
                    value = "'" + tmpValue + "'";
                }
            }
            // The column's operator replaces the choice only at the end, after getFltValue has
            // already applied the rewriting tied to the stored choice.
            choice = getColumn().getOperator();

        } else if (BEGINS_WITH.equals(choice)) {
            if (caseType.equals("Case Insensitive")) {
                column = jdbcDelegate.applyUpperCaseFunc(column);
            }
            if (isDynSQL()) {
                // getFltValue strips * and % and trims, then one trailing % is added; for example
                // "*abc" under Case Insensitive binds ABC%.
                String bindValue = getFltValue(value) + "%";
                if (!caseType.equals("Case Sensitive")) {
                    bindValue = bindValue.toUpperCase();
                }
                value = QUESTION;
                addBindFilter(bndColumn, bindValue, getType());
            } else {
                if (!caseType.equals("Case Sensitive")) {
                    value = value.toUpperCase();
                }
                // Inner wildcards become spaces: "a*b" under Case Insensitive renders as 'A B%'.
                value = "'" + getFltValue(value) + "%'";
            }
            choice = "like";
        } else if (ENDS_WITH.equals(choice)) {
            if (isDynSQL()) {
                String bindValue = "%" + getFltValue(value);
                if (!caseType.equals("Case Sensitive")) {
                    bindValue = bindValue.toUpperCase();
                }
                value = QUESTION;
                addBindFilter(bndColumn, bindValue, getType());
            } else {
                if (!caseType.equals("Case Sensitive")) {
                    value = value.toUpperCase();
                }
                value = "'%" + getFltValue(value) + "'";
            }
            if (caseType.equals("Case Insensitive")) {
                column = jdbcDelegate.applyUpperCaseFunc(column);
            }
            choice = "like";
        } else if (CONTAINS.equals(choice)) {
            if (isDynSQL()) {
                String bindValue = "%" + getFltValue(value) + "%";
                if (!caseType.equals("Case Sensitive")) {
                    bindValue = bindValue.toUpperCase();
                }
                value = QUESTION;
                addBindFilter(bndColumn, bindValue, getType());
            } else {
                if (!caseType.equals("Case Sensitive")) {
                    value = value.toUpperCase();
                }
                value = "'%" + getFltValue(value) + "%'";
            }
            if (caseType.equals("Case Insensitive")) {
                column = jdbcDelegate.applyUpperCaseFunc(column);
            }
            choice = "like";
        } else if (IN_BETWEEN.equals(choice)) {
            // IN_BETWEEN turns * into % inside getFltValue and compares with like, so "a*c"
            // becomes like 'A%C'.
            if (isDynSQL()) {
                String bindValue = getFltValue(value);
                if (!caseType.equals("Case Sensitive")) {
                    bindValue = bindValue.toUpperCase();
                }
                value = QUESTION;
                addBindFilter(bndColumn, bindValue, getType());
            } else {
                if (!caseType.equals("Case Sensitive")) {
                    value = value.toUpperCase();
                }
                value = "'" + getFltValue(value) + "'";
            }
            if (caseType.equals("Case Insensitive")) {
                column = jdbcDelegate.applyUpperCaseFunc(column);
            }
            choice = "like";
        } else if (SUBSELECT.equalsIgnoreCase(choice)) {
            // the sub select is used as the value unchanged
            choice = "in";
        } else if (IN.equalsIgnoreCase(choice)) {
            // getFltValue splits the value on commas through getInParam and wraps the list in
            // parentheses; in bind mode it adds one bind entry per item.
            value = getFltValue(value);
            if (caseType.equals("Case Insensitive")) {
                column = jdbcDelegate.applyUpperCaseFunc(column);
            }
            choice = "in";
        } else if (NOT_IN.equalsIgnoreCase(choice)) {
            value = getFltValue(value);
            if (caseType.equals("Case Insensitive")) {
                column = jdbcDelegate.applyUpperCaseFunc(column);
            }
            choice = "not in";
        } else if (DATE.equals(choice)) {
            // Filter value by formatted date
            if (value != null &&
                value.toUpperCase().indexOf(jdbcDelegate.applySystemDateFunc().substring(0, 7)) == -1) {
                if (isDynSQL()) {
                    String bindValue = getFltValue(value);
                    value = jdbcDelegate.applyStringToDateFunc(QUESTION, dateFormat(jdbcDelegate));
                    addBindFilter(bndColumn, bindValue, getType());
                } else {
                    value = jdbcDelegate.applyStringToDateFunc(getFltValue(value), dateFormat(jdbcDelegate), true);
                }
            } else {
                value = sysDateExpr(value, jdbcDelegate);
                value = searchByDateTime ? value : jdbcDelegate.applyTruncateFuncForDate(value);
            }
            column = searchByDateTime ? column : jdbcDelegate.applyTruncateFuncForDate(column);
            // DATE matches the converted date exactly; ENDDATE below uses the same conversion with
            // <=, matching that date and earlier.
            choice = "=";
        } else if (ENDDATE.equals(choice)) {
            // endDate
            if (value != null &&
                value.toUpperCase().indexOf(jdbcDelegate.applySystemDateFunc().substring(0, 7)) == -1) {
                if (isDynSQL()) {
                    String bindValue = getFltValue(value);
                    value = jdbcDelegate.applyStringToDateFunc(QUESTION, dateFormat(jdbcDelegate));
                    addBindFilter(bndColumn, bindValue, getType());
                } else {
                    value = jdbcDelegate.applyStringToDateFunc(getFltValue(value), dateFormat(jdbcDelegate), true);
                }
            } else {
                value = sysDateExpr(value, jdbcDelegate);
                value = searchByDateTime ? value : jdbcDelegate.applyTruncateFuncForDate(value);
            }
            column = searchByDateTime ? column : jdbcDelegate.applyTruncateFuncForDate(column);
            choice = "<=";
        } else if (LIKE_OR.equals(choice)) {
            // the whole criteria, column included, is rendered into the value
            value = getFltValue(column, value, jdbcDelegate);
            // Column and operator are emptied because getLikeOrParam already wrote the column into
            // each OR term; only the spacing, parentheses and conjunction remain around it.
            column = "";
            choice = "";
        } else if (EQUALS.equals(choice)) {
            choice = "=";
            if (caseType.equals("Case Insensitive")) {
                column = jdbcDelegate.applyUpperCaseFunc(column);
            }
            // Bound EQUALS values get no wildcard rewriting, only upper-casing unless the case
            // type is Case Sensitive.
            if (isDynSQL()) {
                String bindValue = value;
                if (!caseType.equals("Case Sensitive")) {
                    bindValue = bindValue.toUpperCase();
                }
                value = QUESTION;
                addBindFilter(bndColumn, bindValue, getType());
            } else if (caseType.equals("Case Sensitive")) {
                value = "'" + value + "'";
            } else {
                value = "'" + value.toUpperCase() + "'";
            }
        } else if (CLASS.equals(choice)) {
            // ignore CLASS class don't need to be in sql.
            logger.warn("FilterLookup Class " + value + " should not be rendered!!");
            // Returns a single space and adds no bind entry, so this row contributes no criteria,
            // and its parentheses and conjunction are dropped as well.
            return " ";
        } else {
            // Any other choice, such as "=" set by setFilterChoice, is written as the operator as
            // is, with the value quoted or bound without any case change.
            if (isDynSQL()) {
                String bindValue = value;
                value = QUESTION;
                addBindFilter(bndColumn, bindValue, getType());
            } else {
                value = "'" + value + "'";
            }
        }
        // Example: column NAME, choice EQUALS, Case Insensitive, literal mode, value o'brien and
        // conjunction AND give the upper-case-wrapped column, =, 'O''BRIEN' and AND, separated by
        // single spaces; empty parentheses still leave their spaces.
        StringBuffer buf = new StringBuffer();
        buf.append(" ");
        buf.append(openParenthesis);
        buf.append(" ");
        buf.append(column);
        buf.append(" ");
        buf.append(choice);
        buf.append(" ");
        buf.append(value);
        buf.append(" ");
        buf.append(closeParenthesis);
        buf.append(" ");
        buf.append(conjunction);
        buf.append(" ");
        return buf.toString();
    }

    /**
     * Pads with spaces up to len characters; longer strings come back whole and null is printed as
     * null, so ("ab", 5) gives "ab   ".
     */
    public String appendSpaces(String str, int len) {
        if (str == null) {
            str = "null";
        }
        String temp = "";
        for (int i = str.length(); i < len; i++) {
            temp = temp + " ";
        }
        return str + temp;
    }
   /**
    * Determining criteria/choice based on type and  if the value contains any wildcard characters and more than one value
    * is entered
    * @param type
    */
    public void setFilterChoice(String type) {
        // Date and TimeStamp always get DATE. Otherwise the stored value decides: null gives =;
        // commas with no * or % give IN (= when delimiters are off); neither commas nor wildcards
        // give EQUALS for Varchar or String, else =; commas with wildcards give LIKE_OR (or =);
        // wildcards without commas give IN_BETWEEN. So "a,b" gives IN, "a*,b" gives LIKE_OR and
        // "a*" gives IN_BETWEEN.
        if ("Date".equals(type) || "TimeStamp".equals(type)) {
            setChoice(DATE);
        } else {
            if (filterValue == null) {
                setChoice("=");
            } else if ((filterValue.indexOf(",") != -1) && (filterValue.indexOf("*") == -1) &&
                       (filterValue.indexOf("%") == -1)) {
               //use IN clause if Delimter fields, else use "=" and pass all the values separated by comma.
                setChoice(SearchQueryManager.isUseDelimterInSearch()?IN:"=");
            }  else if (((filterValue.indexOf("*") == -1) && (filterValue.indexOf("%") == -1)) ||
                       (filterValue.indexOf(",") != -1)) {
                // Reaching here means either no comma and no wildcard, or a comma together with a
                // wildcard; this test separates those two cases.
                if (((filterValue.indexOf("*") == -1) && (filterValue.indexOf("%") == -1)) ||
                    (filterValue.indexOf(",") == -1)) {
                    if ("Varchar".equals(type) || "String".equals(type)) {
                        setChoice(EQUALS);
                    } else {
                        setChoice("=");
                    }
                } else {
                    //use LIKE_OR (each value compared separately, joined by OR) if Delimter fields, else use "="
                    setChoice(SearchQueryManager.isUseDelimterInSearch()? LIKE_OR:"=");
                }
            } else {
                setChoice(IN_BETWEEN);
            }
        }
    }

    /**
     * Method adjusts the user input for the current choice: wildcards are
     * removed for begins/ends with, '*' becomes '%' for IN_BETWEEN, and
     * IN / NOT IN values are rendered as a list wrapped in '(' and ')'
     * @param value String User input
     * @return String
     */
    private String getFltValue(String value) {
        // Reads the stored choice, not convertToCriteria's local one, so a column operator
        // override still gets the rewriting for the original choice. For begins with and ends
        // with, wildcards turn into spaces and the result is trimmed again.
        String temp = value;
        if (ENDS_WITH.equals(getChoice()) || BEGINS_WITH.equals(getChoice())) {
            temp = temp.replace('*', ' ');
            temp = temp.replace('%', ' ');
            temp = applyBlankSpaceRemover(temp);
        } else if (IN_BETWEEN.equals(getChoice())) {
            temp = temp.replace('*', '%');
        } else if (IN.equals(getChoice()) || NOT_IN.equals(getChoice())) {
            // In bind mode getInParam also records one bind entry per item here.
            temp = "(" + getInParam(temp) + ")";
        }
        return temp;
    }

    /**
     * Renders the LIKE_OR criteria for the given column
     * @param column String column name used in the criteria
     * @param value String User input
     * @param jdbcDelegate
     * @return String
     */
    private String getFltValue(String column, String value, JDBCDelegate jdbcDelegate) {
        String temp = value;
        if (LIKE_OR.equals(getChoice())) {
            temp = getLikeOrParam(column, temp, jdbcDelegate);
        }
        return temp;
    }


    /**
     * Method accept input as string with "," value separator and render output
     *  appending "'" to the beginning and ""'" to  the end of the value
     */
    private String getInParam(String value) {
        // StringTokenizer skips empty items, so "a,,b" yields two tokens, and each token is
        // trimmed according to retainSpaceRemoverType. In literal mode under Case Insensitive, "a,
        // b" gives 'A','B'. In bind mode the same input gives ?,? and two bind entries in token
        // order.
        String bndColumn = getColumnName();
        String temp = null;
        StringTokenizer st = new StringTokenizer(value, ",", false);
        while (st.hasMoreTokens()) {
            if (temp == null) {
                if (isDynSQL()) {
                    String bindValue = applyBlankSpaceRemover(st.nextToken());
                    if (!caseType.equals("Case Sensitive")) {
                        bindValue = bindValue.toUpperCase();
                    }
                    temp = QUESTION;
                    addBindFilter(bndColumn, bindValue, getType());
                } else {
                    temp = "'" + applyBlankSpaceRemover(st.nextToken()) + "'";
                    if (!caseType.equals("Case Sensitive")) {
                        temp = temp.toUpperCase();
                    }
                }
            } else {
                if (isDynSQL()) {
                    String bindValue = applyBlankSpaceRemover(st.nextToken());
                    if (!caseType.equals("Case Sensitive")) {
                        bindValue = bindValue.toUpperCase();
                    }
                    temp = temp + "," + QUESTION;
                    addBindFilter(bndColumn, bindValue, getType());
                } else {
                    // In literal mode the whole list built so far is upper-cased after each token,
                    // which gives the same result as upper-casing each token.
                    temp = temp + ",'" + applyBlankSpaceRemover(st.nextToken()) + "'";
                    if (!caseType.equals("Case Sensitive")) {
                        temp = temp.toUpperCase();
                    }
                }
            }
        }
        return temp;
    }

    /**
     * Method accept input as string with "," value separator and render each
     *  value as column = 'value' or column like 'value', joined by OR
     */
    private String getLikeOrParam(String column, String value, JDBCDelegate jdbcDelegate) {
        // Builds one parenthesised term per comma-separated token, joins the terms with OR and
        // wraps them in outer parentheses; no tokens give an empty string. Tokens without * or %
        // use =, and the others use like with * turned into %. Under Case Insensitive, literal
        // "ab,c*" gives ((col = 'AB') OR (col like 'C%')), with col wrapped by applyUpperCaseFunc.
        String bndColumn = getColumnName();
        StringBuffer buffer = new StringBuffer();
        StringTokenizer st = new StringTokenizer(value, ",", false);
        int count = st.countTokens();
        buffer.append(count > 0 ? "(" : "");
        int i = 1;
        String token = null;
        while (st.hasMoreTokens()) {
            token = applyBlankSpaceRemover(st.nextToken());
            // tokens without '%' or '*' are compared with =, the others with like
            if ((token.indexOf("*") == -1) && (token.indexOf("%") == -1)) {
                buffer.append("(");
                String eqColumn = caseType.equals("Case Insensitive") ? jdbcDelegate.applyUpperCaseFunc(column) : column;
                token = caseType.equals("Case Sensitive") ? token : token.toUpperCase();
                if (isDynSQL()) {
                    String bindValue = token;
                    buffer.append(eqColumn + " = " + QUESTION);
                    addBindFilter(bndColumn, bindValue, getType());
                } else {
                    buffer.append(eqColumn + " = " + "'" + token + "'");
                }
                buffer.append(")");
            } else {
                buffer.append("(");
                if (caseType.equals("Case Insensitive")) {
                    buffer.append(jdbcDelegate.applyUpperCaseFunc(column) + " like ");
                } else {
                    buffer.append(column + " like ");
                }
                if (isDynSQL()) {
                    String bindValue = token.replace('*', '%');
                    if (!caseType.equals("Case Sensitive")) {
                        bindValue = bindValue.toUpperCase();
                    }
                    buffer.append(QUESTION);
                    addBindFilter(bndColumn, bindValue, getType());
                } else {
                    if (!caseType.equals("Case Sensitive")) {
                        token = token.toUpperCase();
                    }
                    buffer.append("'" + token.replace('*', '%') + "'");
                }
                buffer.append(")");
            }
            // OR follows every term except the last, because i counts the terms up to count.
            if (i++ < count) {
                buffer.append(" OR ");
            }
        }
        buffer.append(count > 0 ? ")" : "");
        return buffer.toString();
    }

    public String displayValue() {
        return this.filterValue;
    }

    public Column getColumn() {
        return column;
    }

    public void setColumn(Column column) {
        this.column = column;
    }

    /**
     * Returns the list itself rather than a copy; entries pile up across every convertToCriteria
     * call until they are cleared.
     */
    public List<BindFilter> getBindFilters() {
        return bindFilters;
    }

    /**
     * Call before rendering a new statement, since rendering only ever appends to the list.
     */
    public void clearBindFilters() {
        bindFilters.clear();
    }

    public void addBindFilter(String colName, String colValue, int colType) {
        addBindFilter(colName, colValue, colType, null);
    }

    /**
     * Each entry records the plain column name, the value as bound and the column type (-1 without
     * a column); the three-argument overload passes a null rangeBoolean.
     */
    public void addBindFilter(String colName, String colValue, int colType, RangeBoolean rangeBoolean) {
    	BindFilter bFilter = new BindFilter();
        bFilter.setName(colName);
        bFilter.setValue(colValue);
        bFilter.setType(colType);
        bFilter.setRangeBoolean(rangeBoolean);
        bindFilters.add(bFilter);
    }

    /**
     * Reads the same flag as isUseBindVariable; the renderers check this one.
     */
    public boolean isDynSQL() {
        return this.useBindVariable;
    }


    public boolean isUseBindVariable() {
        return this.useBindVariable;
    }

    public void setUseBindVariable(boolean useBindVariable) {
        this.useBindVariable = useBindVariable;
    }

    /**
     * The bind type comes from the column, or -1 when no column is set.
     */
    public int getType() {
        return this.column == null ? -1 : column.getType();
    }

    public String getCaseType() {
        return this.caseType;
    }

    public void setCaseType(String caseType) {
        logger.info(this.columnName + " QA Case ="+caseType);
        this.caseType = caseType;
    }

    private String applyBlankSpaceRemover(String value) {
        return applyBlankSpaceRemover2(retainSpaceRemoverType, value);
    }

    public String getRetainSpaceRemoverType() {
        return retainSpaceRemoverType;
    }

    public void setRetainSpaceRemoverType(String retainSpaceRemoverType) {
        this.retainSpaceRemoverType = retainSpaceRemoverType;
    }

    /**
     * Null passes through unchanged. For "  a b  ", Retain Leading Spaces gives "  a b", Retain
     * Trailing Spaces gives "a b  ", Retain All Spaces keeps it as is, and any other type, Trim
     * included, gives "a b".
     */
    public String applyBlankSpaceRemover2(String spaceRemoverType, String value) {
        if (value == null) {
            return value;
        }
        if ("Retain Leading Spaces".equals(spaceRemoverType)) {
            return value.replaceAll("\\s+$", "");
        } else if ("Retain Trailing Spaces".equals(spaceRemoverType)) {
            return value.replaceAll("^\\s+", "");
        } else if ("Retain All Spaces".equals(spaceRemoverType)) {
            return value;
        } else { // default: Trim
            return value.trim();
        }
    }

    public boolean isSearchByDateTime() {
        return searchByDateTime;
    }

    public void setSearchByDateTime(boolean searchByDateTime) {
        this.searchByDateTime = searchByDateTime;
    }
    
    /**
     * Picks the delegate's time format when searching by date and time, otherwise its date format;
     * both the bound and the literal date strings use it.
     */
    public String dateFormat(JDBCDelegate jdbcDelegate) {
    	return searchByDateTime ? jdbcDelegate.getTimeFormat() : jdbcDelegate.getDateFormat();
    }

    /**
     * The upper-cased value must match as a whole: optional spaces, the quoted seven-character
     * prefix, optional word characters, optional empty parentheses, then any number of + - * /
     * terms with a number such as "- 7" or "+ 1.5". Any other form throws, and a valid value is
     * returned unchanged, in its original case.
     */
    private String sysDateExpr(String value, JDBCDelegate jdbcDelegate) throws Exception {
        if (value != null && !value.toUpperCase().matches("\\s*"
                + Pattern.quote(jdbcDelegate.applySystemDateFunc().substring(0, 7))
                + "\\w*(\\s*\\(\\s*\\))?(\\s*[-+*/]\\s*\\d+(\\.\\d+)?)*\\s*")) {
            throw new Exception("Invalid date filter value: " + value);
        }
        return value;
    }

}
