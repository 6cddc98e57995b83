/*
 * Runs search queries and metadata lookups through either a JDBC connection or a Hibernate
 * session, and turns each result row into a map, or a list of label/value pairs, keyed by the
 * labels of the search's Column definitions. The JDBC paths bind BindFilter values by position and
 * run one of three things: a plain select, a paged select, or a stored-procedure call. They go
 * through a database delegate that tells Oracle from MySQL, and record the run time in seconds on
 * the instance. The paged paths also store the total row count, so getElapsedTime and
 * getResultsSize describe the last call made on the same instance. The static Hibernate methods
 * flatten mapped beans into sorted label maps and build Column lists by introspecting mapped bean
 * classes.
 */
package com.jalretra.cas.search.dao;

import com.jalretra.cas.common.dao.BaseDAO;
import com.jalretra.cas.refdata.util.Reflection;
import com.jalretra.cas.search.ReqParameter;
import com.jalretra.cas.search.SearchFailedException;
import com.jalretra.cas.search.refdata.BindFilter;
import com.jalretra.cas.search.refdata.CheckBoxColumn;
import com.jalretra.cas.search.refdata.Column;
import com.jalretra.cas.search.refdata.ColumnComparator;
import com.jalretra.cas.search.refdata.DropDownObj;
import com.jalretra.cas.search.refdata.Search;
import com.jalretra.cas.search.refdata.URLColumn;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Logger;
import org.apache.struts.util.LabelValueBean;
import org.hibernate.Hibernate;
import org.hibernate.LockMode;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;

/**
 * Instance state is limited to the two result figures below, overwritten call by call. Each method
 * that opens its own statement closes it and its result set in a finally block before returning.
 */
public class CasSearchExecutionDao extends BaseDAO {
    private static Logger LOGGER = Logger.getLogger(CasSearchExecutionDao.class);

    /**
     * Duration in whole seconds of the last JDBC execution. The millisecond difference is divided
     * by 1000 with integer division, so a 1999 ms run records 1 and anything under a second
     * records 0. Holds -1 until the first JDBC call.
     */
    private long elapsedTime = -1;
    /**
     * Total matching rows reported by the database for the last paged call or getQuery run. Other
     * methods leave it unchanged, and it is set to 0 when no count could be read.
     */
    private int resultsSize = 0;

    /**
     * The given connection is handed to BaseDAO and used as conn by the JDBC methods.
     */
    public CasSearchExecutionDao(Connection conn) {
        super(conn);
    }

    /**
     * No connection is passed here. The instance methods read the inherited conn, while the static
     * Hibernate methods need no instance at all.
     */
    public CasSearchExecutionDao() {

    }

    /**
     * Fills the search's field list from the result-set metadata of its select without fetching
     * data. Each column becomes a Column with an upper-cased name and label, and the delegate's
     * type checks may mark it DATE, TIMESTAMP or CHAR. Returns true on success; any failure is
     * logged and rethrown as SearchFailedException carrying the search id.
     */
    public boolean setView(Search search) throws SearchFailedException {
        Statement stmt = null;
        ResultSet rs = null;
        try {
            // The string " 2=1 " is handed to createSelect as a condition no row can meet. The
            // database therefore returns an empty result whose metadata still describes every
            // selected column.
            String select = search.createSelect(" 2=1 ");
            LOGGER.debug("MD Select = " + select);
            stmt = conn.createStatement();
            long startTimeMillis = System.currentTimeMillis();
            rs = stmt.executeQuery(select);
            long endTimeMillis = System.currentTimeMillis();
            // Integer division to whole seconds, as in every JDBC method here.
            long elapsedTime = (endTimeMillis - startTimeMillis) / 1000;
            setElapsedTime(elapsedTime);
            ResultSetMetaData md = rs.getMetaData();
            // Apply Fields //
            int cnt = md.getColumnCount();
            ArrayList columnInfo = new ArrayList();
            // The list is attached to the search before it is filled, so the search holds the same
            // list object the loop grows. If a later column fails, the search keeps the columns
            // added so far.
            search.setFields(columnInfo);

            for (int i = 1; i <= cnt; i++) {
                Column c = new Column();
                // Name and label are stored upper-cased whatever case the driver reports.
                c.setColumn_name(md.getColumnName(i).toUpperCase());
                c.setLabel(md.getColumnLabel(i).toUpperCase());
                // The three checks run in sequence and each match overwrites the previous type. A
                // column the delegate reports as both date and timestamp therefore ends up
                // TIMESTAMP. A column matching none keeps whatever type a new Column starts with.
                if (super.getJdbcDelegate().isDateColumnType(md, i)) {
                    c.setType(java.sql.Types.DATE);
                }
                if (super.getJdbcDelegate().isTimeStampColumnType(md, i)) {
                    c.setType(java.sql.Types.TIMESTAMP);
                }
                if (super.getJdbcDelegate().isCharColumnType(md, i)) {
                    c.setType(java.sql.Types.CHAR);
                }
                columnInfo.add(c);
            }
        } catch (SQLException e) {
            LOGGER.error("Could not get Search List", e);
            // SQL failures and any other exception are both converted to SearchFailedException, so
            // callers handle one checked type.
            throw new SearchFailedException("Could not retrieve search " + search.getId(), e);
        } catch (Exception e) {
            LOGGER.error("Exception", e);
            throw new SearchFailedException("Exception " + search.getId(), e);
        } finally {
            // Closing in finally releases the result set and statement on both the success and the
            // failure paths.
            close(rs);
            close(stmt);
        }
        return true;
    }

    /**
     * Runs a count query over JDBC and returns its first column as text. Filters are bound in list
     * order to 1-based placeholders, so the list order must match the order of the question marks
     * in sql. If the query returns several rows, the value of the last row is kept; with no rows
     * the result is null.
     */
    public String getResultSize(String sql, List bindFilters) throws SearchFailedException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            pstmt = conn.prepareStatement(sql);
            if (bindFilters != null && bindFilters.size() > 0) {
                for (int p = 0; p < bindFilters.size(); p++) {
                    BindFilter bindFilter = (BindFilter)bindFilters.get(p);
                    String bindValue = bindFilter.getValue();
                    if (bindFilter.getType() == java.sql.Types.CHAR) {
                        // CHAR filters go through setChar with the whole value as a CharSequence
                        // (subSequence from 0 to its length). A null value on a CHAR filter throws
                        // NullPointerException here, which the generic catch wraps in
                        // SearchFailedException.
                        super.getJdbcDelegate().setChar(pstmt, p + 1, bindValue.subSequence(0, bindValue.length()));
                    } else {
                        super.getJdbcDelegate().setString(pstmt, p + 1, bindValue);
                    }
                }
            }

            long startTimeMillis = System.currentTimeMillis();
            rs = pstmt.executeQuery();
            long endTimeMillis = System.currentTimeMillis();
            long elapsedTime = (endTimeMillis - startTimeMillis) / 1000;
            setElapsedTime(elapsedTime);
            String value = null;
            // Each row overwrites value, so only the last row's first column survives.
            while (rs.next()) {
                value = rs.getString(1);
            }
            return value;
        } catch (SQLException e) {
            LOGGER.error("Could not get Search List", e);
            // The SQL error is logged with its stack trace before the SearchFailedException is
            // raised.
            throw new SearchFailedException("Could not retrieve search ");
        } catch (Exception e) {
            LOGGER.error("Exception", e);
            throw new SearchFailedException("Exception", e);
        } finally {
            close(rs);
            close(pstmt);
        }
    }

    /**
     * Counts through a Hibernate native SQL query. Filters are bound as strings to 0-based
     * positional parameters, since Hibernate counts from 0 where JDBC counts from 1. countAlias
     * must name the count column in sql so it can be read as a String scalar. uniqueResult expects
     * at most one row, and a null result becomes the text "null" through String.valueOf. Any
     * failure is logged with the SQL and rethrown as SearchFailedException.
     */
    public String getResultSize(Session session, String sql, String countAlias, List bindFilters) throws SearchFailedException {
        try {
            SQLQuery sqlQuery = session.createSQLQuery(sql);

            // we accept only String object type
            if (bindFilters != null && bindFilters.size() > 0) {
                for (int p = 0; p < bindFilters.size(); p++) {
                    BindFilter bindFilter = (BindFilter)bindFilters.get(p);
                    String bindValue = bindFilter.getValue();
                    sqlQuery.setString(p, bindValue);
                }
            }

            // get the result size of the data retrieved
            sqlQuery.addScalar(countAlias, Hibernate.STRING);
            return String.valueOf(sqlQuery.uniqueResult());
        } catch (Exception e) {
            LOGGER.error("Could not get count from SQL=" + sql, e);
            throw new SearchFailedException("Could not retrieve result count!");
        }
    }

    /**
     * This method fetches the result size of the given HQL count query.
     */
    public String getResultSize(Session session, String sql, List bindFilters) throws SearchFailedException {
        // Same 0-based string binding as the native variant, but sql is parsed as HQL, so the
        // count comes back already typed and needs no scalar alias. String.valueOf turns a count
        // of 12 into "12" and a null result into "null".
        try {
            Query sqlQuery = session.createQuery(sql);

            // we accept only String object type
            if (bindFilters != null && bindFilters.size() > 0) {
                for (int p = 0; p < bindFilters.size(); p++) {
                    BindFilter bindFilter = (BindFilter)bindFilters.get(p);
                    String bindValue = bindFilter.getValue();
                    sqlQuery.setString(p, bindValue);
                }
            }

            return String.valueOf(sqlQuery.uniqueResult());
        } catch (Exception e) {
            LOGGER.error("Could not get count from SQL=" + sql, e);
            throw new SearchFailedException("Could not retrieve result count!");
        }
    }



    /**
     * Loads value/label pairs for a drop-down. Column 1 is the value and column 2, when the query
     * has one, the display text; a one-column query uses column 1 for both. Errors are logged and
     * the rows read so far are returned instead of an exception, so a failed query yields an empty
     * or partial list.
     */
    public ArrayList queryDropDown(String sql) {
        Statement stmt = null;
        ResultSet rs = null;
        ArrayList results = new ArrayList();
        try {
            stmt = conn.createStatement();
            long startTimeMillis = System.currentTimeMillis();
            rs = stmt.executeQuery(sql);
            long endTimeMillis = System.currentTimeMillis();
            long elapsedTime = (endTimeMillis - startTimeMillis) / 1000;
            setElapsedTime(elapsedTime);
            while (rs.next()) {
                String value = rs.getString(1);
                String displayValue = rs.getString(1);
                // Reading a second column that does not exist throws SQLException. It is swallowed
                // so the display text stays equal to the value.
                try {
                    displayValue = rs.getString(2);
                } catch (SQLException e) {
                }
                DropDownObj obj = new DropDownObj(value, displayValue);
                results.add(obj);
            }
        } catch (Exception e) {
            LOGGER.error("Could not get drop down list", e);
            // The finally block still runs after this return, closing the result set and
            // statement.
            return results;
        } finally {
            close(rs);
            close(stmt);
        }

        return results;
    }


    /**
     * Runs a prepared select and returns one HashMap per row keyed by column label. Filters bind
     * to 1-based placeholders in list order, CHAR filters via setChar. Only columns with a
     * non-zero order that are displayable in the export mode, or marked for reference, produce
     * entries. Conversion of each value is delegated to Column, CheckBoxColumn and URLColumn. SQL
     * and other exceptions are logged and rethrown unchanged.
     */
    public ArrayList query(String sql, ArrayList columnList, int maxSize, boolean export, List bindFilters) throws SQLException, Exception {
        LOGGER.debug("***********************************SQL=" + sql);
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ArrayList results = new ArrayList();
        try {
            pstmt = conn.prepareStatement(sql);

            // set bind filters from User input or else from custom defined filters
            if (bindFilters != null && bindFilters.size() > 0) {
                for (int p = 0; p < bindFilters.size(); p++) {
                    BindFilter bindFilter = (BindFilter)bindFilters.get(p);
                    String bindValue = bindFilter.getValue();
                    if (bindFilter.getType() == java.sql.Types.CHAR) {
                        super.getJdbcDelegate().setChar(pstmt, p + 1, bindValue.subSequence(0, bindValue.length()));
                    } else {
                        super.getJdbcDelegate().setString(pstmt, p + 1, bindValue);
                    }
                }
            }


            long startTimeMillis = System.currentTimeMillis();

            rs = pstmt.executeQuery();
            long endTimeMillis = System.currentTimeMillis();
            long elapsedTime = (endTimeMillis - startTimeMillis) / 1000;
            setElapsedTime(elapsedTime);
            boolean isFirst = false;
            HashMap fistMap = new HashMap();
            int rcnt = 1;
            while (rs.next()) {
                HashMap map = new HashMap();
                for (int i = 0; i < columnList.size(); i++) {
                    Column column = (Column)columnList.get(i);
                    // Order 0 marks a column that is left out. Otherwise the column must be
                    // displayable in this mode (screen or export) or serve as a reference.
                    if (column.getOrder() == 0 || !(column.isDisplayable(export) || column.isForReference())) {
                        continue;
                    }
                    if (isFirst) {
                        fistMap.put(column.getLabel(), "<input name=\"" + column.getColumn_name() + "\" value=\"\" >");
                    }
                    Object value = null;
                    if (!(column instanceof CheckBoxColumn)) {
                        // Date and timestamp columns are read with getTimestamp so the time of day
                        // is kept. Reference-only columns have no value of their own and start as
                        // null. Everything else is read as a plain object by its derived lookup
                        // name.
                        if (column.getDataType().equalsIgnoreCase("Date") || column.getDataType().equalsIgnoreCase("Timestamp")) {
                            value = rs.getTimestamp(column.deriveColumnLookupName());
                        } else if (column.isForReference()) {
                            value = null;
                        } else {
                            value = rs.getObject(column.deriveColumnLookupName());
                        }
                    } else {
                        // Check-box columns with reference columns build their value from those
                        // other columns of the same row. Without references, the column's own
                        // value goes through getValue.
                        CheckBoxColumn chbc = (CheckBoxColumn)column;
                        Object ref[] = null;
                        if (chbc.getReferenceColumn().size() != 0) {
                            ref = new Object[chbc.getReferenceColumn().size()];
                            for (int j = 0; j < chbc.getReferenceColumn().size(); j++) {
                                ref[j] = rs.getObject(Column.formatLookupName((String)chbc.getReferenceColumn().get(j)));
                            }
                            value = chbc.getValue(ref);
                        } else {
                            value = rs.getObject(column.deriveColumnLookupName());
                            value = column.getValue(value);
                        }
                        // This entry is written again under the same label after the step below,
                        // so the map ends up holding the later value.
                        map.put(column.getLabel(), value);
                    }
                    // URL columns combine their own value with the values of their reference
                    // columns, read by formatted lookup name. ref stays null when there are none.
                    if (column instanceof URLColumn) {
                        URLColumn urlc = (URLColumn)column;
                        Object ref[] = null;
                        if (urlc.getReferenceColumn().size() != 0) {
                            ref = new Object[urlc.getReferenceColumn().size()];
                            for (int j = 0; j < urlc.getReferenceColumn().size(); j++) {
                                ref[j] = rs.getObject(Column.formatLookupName((String)urlc.getReferenceColumn().get(j)));
                            }
                        }
                        value = urlc.getValue(value, ref);
                    } else {
                        value = column.getValue(value);
                    }
                    // Keys are labels, so two columns sharing a label leave only the later
                    // column's value in the row.
                    map.put(column.getLabel(), value);
                }
                if (isFirst) {
                    isFirst = false;
                    results.add(fistMap);
                }
                results.add(map);
            }
            return results;
        } catch (SQLException e) {
            LOGGER.error("Could not get Query List", e);
            throw e;
        } catch (Exception e) {
            LOGGER.error("Exception", e);
            throw e;
        } finally {
            close(rs);
            close(pstmt);
        }

    }

    /**
     * This method finds given bind filter with the search column name.
     *
     * If not found, returns null
     *
     * @param bindFilters
     * @param name
     * @return
     */
    public BindFilter getBindFilter(List bindFilters, String name) {
        // Linear scan that returns the first filter whose name equals name exactly,
        // case-sensitive; with duplicates the earliest in the list wins. name must be non-null or
        // equals throws NullPointerException.
        if (bindFilters == null) {
            return null;
        }
        for (int p = 0; p < bindFilters.size(); p++) {
            BindFilter bindFilter = (BindFilter)bindFilters.get(p);
            if (name.equals(bindFilter.getName())) {
                return bindFilter;
            }
        }
        return null;
    }

    /**
     * Calls a stored procedure and maps its rows the way query does. fetchResultSet registers the
     * output cursor when needed, binds one slot per searchable column (two for ranges) and
     * executes, so the measured time covers binding plus execution. Unlike the paged overload,
     * this one leaves resultsSize untouched.
     */
    public ArrayList call(String sql, ArrayList columnList, int maxSize, boolean export, List bindFilters, String sortBy, int sortOrder) throws SQLException, Exception {
        LOGGER.debug("***********************************SQL=" + sql);
        CallableStatement cstmt = null;
        ResultSet rs = null;
        ArrayList results = new ArrayList();
        try {
            cstmt = conn.prepareCall(sql);

            long startTimeMillis = System.currentTimeMillis();
            // Execution happens inside fetchResultSet, which also decides how the result set is
            // obtained for Oracle or MySQL.
            rs = fetchResultSet(cstmt, columnList, bindFilters, sortBy, sortOrder);
            long endTimeMillis = System.currentTimeMillis();
            long elapsedTime = (endTimeMillis - startTimeMillis) / 1000;
            setElapsedTime(elapsedTime);
            boolean isFirst = false;
            HashMap fistMap = new HashMap();
            int rcnt = 1;

            // Rows are converted with the same column rules as query: skipped columns, timestamp
            // reads for date types, and check-box and URL values built from reference columns.
            while (rs.next()) {
                HashMap map = new HashMap();
                for (int i = 0; i < columnList.size(); i++) {
                    Column column = (Column)columnList.get(i);
                    if (column.getOrder() == 0 || !(column.isDisplayable(export) || column.isForReference())) {
                        continue;
                    }
                    if (isFirst) {
                        fistMap.put(column.getLabel(), "<input name=\"" + column.getColumn_name() + "\" value=\"\" >");
                    }
                    Object value = null;
                    if (!(column instanceof CheckBoxColumn)) {
                        if (column.getDataType().equalsIgnoreCase("Date") || column.getDataType().equalsIgnoreCase("Timestamp")) {
                            value = rs.getTimestamp(column.deriveColumnLookupName());
                        } else if (column.isForReference()) {
                            value = null;
                        } else {
                            value = rs.getObject(column.deriveColumnLookupName());
                        }
                    } else {
                        CheckBoxColumn chbc = (CheckBoxColumn)column;
                        Object ref[] = null;
                        if (chbc.getReferenceColumn().size() != 0) {
                            ref = new Object[chbc.getReferenceColumn().size()];
                            for (int j = 0; j < chbc.getReferenceColumn().size(); j++) {
                                ref[j] = rs.getObject(Column.formatLookupName((String)chbc.getReferenceColumn().get(j)));
                            }
                            value = chbc.getValue(ref);
                        } else {
                            value = rs.getObject(column.deriveColumnLookupName());
                            value = column.getValue(value);
                        }
                        map.put(column.getLabel(), value);
                    }
                    if (column instanceof URLColumn) {
                        URLColumn urlc = (URLColumn)column;
                        Object ref[] = null;
                        if (urlc.getReferenceColumn().size() != 0) {
                            ref = new Object[urlc.getReferenceColumn().size()];
                            for (int j = 0; j < urlc.getReferenceColumn().size(); j++) {
                                ref[j] = rs.getObject(Column.formatLookupName((String)urlc.getReferenceColumn().get(j)));
                            }
                        }
                        value = urlc.getValue(value, ref);
                    } else {
                        value = column.getValue(value);
                    }
                    map.put(column.getLabel(), value);
                }
                if (isFirst) {
                    isFirst = false;
                    results.add(fistMap);
                }
                results.add(map);
            }
            return results;
        } catch (SQLException e) {
            LOGGER.error("Could not get Query List", e);
            throw e;
        } catch (Exception e) {
            LOGGER.error("Exception", e);
            throw e;
        } finally {
            close(rs);
            close(cstmt);
        }
    }


    /**
     * Calls a paging stored procedure. Parameter 1 is an output: a REF cursor on Oracle or an
     * integer total row count on MySQL. Filter parameters start at 2, followed on MySQL by the
     * sort column and sort order, then the start row and the page size. A pageSize of -1 requests
     * all rows by passing NULL as the page size. After reading, resultsSize holds the total row
     * count.
     */
    public ArrayList call(String sql, ArrayList columnList, int rowNumber, int pageSize, boolean export, List bindFilters, String sortBy, int sortOrder) throws SQLException, Exception {
        LOGGER.debug("***********************************SQL=" + sql);
        LOGGER.debug("***********************************PageNum=" + rowNumber + " " + pageSize);
        CallableStatement cstmt = null;
        ResultSet rs = null;
        ArrayList results = new ArrayList();
        boolean allResults = false;
        if (pageSize == -1) {
            allResults = true;
        }
        long rowCount = -1;
        try {

            cstmt = conn.prepareCall(sql);
            if (super.getJdbcDelegate().isOracle()) {
                super.getJdbcDelegate().setREFCursorRegisterOutParameter(cstmt, 1);
            }
            if (super.getJdbcDelegate().isMySql()) {
                cstmt.registerOutParameter(1, java.sql.Types.INTEGER);
            }

            // set parameters for call
            int pos = 2;
            // Filters start at position 2 because position 1 is taken by the output parameter. The
            // returned pos is the next free slot for the arguments that follow.
            pos = setCallableFilterParameters(cstmt, pos, columnList, bindFilters);

            // The sort arguments come after all filter slots and are bound only on MySQL.
            if (super.getJdbcDelegate().isMySql()) {
                // need to add order by column after the sql all 'where conditions' are processed by package
                // for metadata query
                cstmt.setString(pos++, sortBy); // order by column
                cstmt.setInt(pos++, sortOrder); // order by sql
            }

            if (super.getJdbcDelegate().isMySql()) {
                // MySQL receives a 0-based start row: 1 becomes 0, 21 becomes 20, and 0 or a
                // negative number is clamped to 0. Oracle gets the number unchanged.
                rowNumber = (rowNumber > 0 ? (rowNumber - 1) : 0);
            }

            cstmt.setInt(pos++, rowNumber); // start row
            if (!allResults) {
                cstmt.setInt(pos++, pageSize); // num of rows
            } else {
                // In the all-rows case the page-size slot is still filled, with a NUMERIC NULL, so
                // the parameter count stays the same.
                cstmt.setNull(pos++, java.sql.Types.NUMERIC);
            }

            LOGGER.info("Start callable execution");
            long startTimeMillis = System.currentTimeMillis();
            cstmt.execute();
            // Oracle delivers the rows through the REF cursor in output parameter 1, while MySQL
            // returns them as the statement's own result set.
            if (super.getJdbcDelegate().isOracle()) {
                rs = (ResultSet)cstmt.getObject(1);
            }
            if (super.getJdbcDelegate().isMySql()) {
                rs = cstmt.getResultSet();
            }
            long endTimeMillis = System.currentTimeMillis();
            long elapsedTime = (endTimeMillis - startTimeMillis) / 1000;
            setElapsedTime(elapsedTime);
            boolean isFirst = false;
            HashMap fistMap = new HashMap();
            LOGGER.debug("Geting results for callable execution");

            while (rs.next()) {
                HashMap map = new HashMap();
                // On Oracle the total count comes as an extra column of the rows and is read once,
                // from the first row. When all rows are requested it is never read, so resultsSize
                // ends up 0.
                if (super.getJdbcDelegate().isOracle()) {
                    // get row count from the result set only for oracle; mysql returns it in the out parameter
                    if (!allResults && rowCount == -1) {
                        rowCount = rs.getLong("CAS__AUTO__COL__ROW__COUNT");
                    }
                }
                for (int i = 0; i < columnList.size(); i++) {
                    Column column = (Column)columnList.get(i);
                    if (column.getOrder() == 0 || !(column.isDisplayable(export) || column.isForReference())) {
                        continue;
                    }
                    if (isFirst) {
                        fistMap.put(column.getLabel(), "<input name=\"" + column.getColumn_name() + "\" value=\"\" >");
                    }
                    Object value = null;
                    if (!(column instanceof CheckBoxColumn)) {
                        if (column.getDataType().equalsIgnoreCase("Date") || column.getDataType().equalsIgnoreCase("Timestamp")) {
                            value = rs.getTimestamp(column.deriveColumnLookupName());
                        } else if (column.isForReference()) {
                            value = null;
                        } else {
                            value = rs.getObject(column.deriveColumnLookupName());
                        }
                    } else {
                        CheckBoxColumn chbc = (CheckBoxColumn)column;
                        Object ref[] = null;
                        if (chbc.getReferenceColumn().size() != 0) {
                            ref = new Object[chbc.getReferenceColumn().size()];
                            for (int j = 0; j < chbc.getReferenceColumn().size(); j++) {
                                ref[j] = rs.getObject(Column.formatLookupName((String)chbc.getReferenceColumn().get(j)));
                            }
                            value = chbc.getValue(ref);
                        } else {
                            value = rs.getObject(column.deriveColumnLookupName());
                            value = column.getValue(value);
                        }
                        map.put(column.getLabel(), value);
                    }
                    if (column instanceof URLColumn) {
                        URLColumn urlc = (URLColumn)column;
                        Object ref[] = null;
                        if (urlc.getReferenceColumn().size() != 0) {
                            ref = new Object[urlc.getReferenceColumn().size()];
                            for (int j = 0; j < urlc.getReferenceColumn().size(); j++) {
                                ref[j] = rs.getObject(Column.formatLookupName((String)urlc.getReferenceColumn().get(j)));
                            }
                        }
                        value = urlc.getValue(value, ref);
                    } else {
                        value = column.getValue(value);
                    }
                    map.put(column.getLabel(), value);
                }
                if (isFirst) {
                    isFirst = false;
                    results.add(fistMap);
                }
                results.add(map);
            }
            if (super.getJdbcDelegate().isMySql()) {
                // The MySQL count is read from output parameter 1 only after the rows have been
                // consumed, since JDBC makes output parameters available after the result sets.
                rowCount = cstmt.getInt(1);
            }
            // A count of -1, meaning none was obtained, becomes 0; the long count is narrowed to
            // int.
            resultsSize = (int)(rowCount == -1 ? 0 : rowCount);
            return results;
        } catch (SQLException e) {
            LOGGER.error("Could not get Query List", e);
            throw e;
        } catch (UnsupportedOperationException e) {
            LOGGER.error("Exception", e);
            throw e;
        } catch (Exception e) {
            LOGGER.error("Exception", e);
            throw e;
        } finally {
            close(rs);
            close(cstmt);
        }

    }

    /**
     * Private method which sets the filter parameters of the callable statement,
     * starting at the given position
     * @param cstmt
     * @param pos
     * @param columnList
     * @param bindFilters
     * @return the next free parameter position
     * @throws SQLException
     * @throws Exception
     */
    private int setCallableFilterParameters(CallableStatement cstmt, int pos, ArrayList columnList, List bindFilters) throws SQLException, Exception {

        // Slots follow columnList order, which must therefore match the procedure's parameter
        // list. Each searchable non-range column takes one slot, each searchable range column
        // takes two (start then end), and other columns take none. A missing filter binds NULL.
        // Example from pos 2, with A searchable, B a searchable range and C not searchable: A gets
        // 2, B start 3, B end 4, and 5 is returned.
        for (int i = 0; i < columnList.size(); i++) {
            Column column = (Column)columnList.get(i);
            if (column.isSearchable() && !column.isRange()) {
                // Looked up by column name; the first matching filter is used.
                BindFilter bindFilter = getBindFilter(bindFilters, column.getColumn_name());
                if (bindFilter == null) {
                    super.getJdbcDelegate().setString(cstmt, pos++, null);
                } else {
                    super.getJdbcDelegate().setParameter(cstmt, pos++, bindFilter);
                }
            }

            if (column.isSearchable() && column.isRange()) {
                // The start filter is the one with the same name whose range object reports start;
                // the end filter below is found the same way with the end flag.
                BindFilter startBindFilter = getRangeStart(bindFilters, column.getColumn_name());
                if (startBindFilter == null) {
                    super.getJdbcDelegate().setString(cstmt, pos++, null);
                } else {
                    super.getJdbcDelegate().setParameter(cstmt, pos++, startBindFilter);
                }

                BindFilter endBindFilter = getRangeEnd(bindFilters, column.getColumn_name());
                if (endBindFilter == null) {
                    super.getJdbcDelegate().setString(cstmt, pos++, null);
                } else {
                    super.getJdbcDelegate().setParameter(cstmt, pos++, endBindFilter);
                }
            }
        }
        return pos;
    }

    /**
     * Runs a paged select built by the delegate's setPagination and returns up to resultSize row
     * maps, recording the total row count in resultsSize. Columns are chosen by
     * isScreenDisplayable rather than by an export flag. An empty result returns an empty list and
     * leaves resultsSize unchanged.
     */
    public ArrayList getQuery(String sql, ArrayList columnList, int startRowNumber, int resultSize, List bindFilters) throws SQLException, Exception {
        LOGGER.info("Called getQuery SQL===" + sql);
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        boolean isFirst = false;
        long rowCount = -1;

        ArrayList results = new ArrayList();
        HashMap fistMap = new HashMap();

        String sqlQuery = sql;

        try {
            // The SQL is rewritten by the delegate for the requested window; the error log further
            // down prints this rewritten text.
            sqlQuery = super.getJdbcDelegate().setPagination(sqlQuery, startRowNumber, resultSize);

            // A scroll-sensitive result set is requested because the cursor is positioned with
            // absolute below, which a forward-only result set rejects.
            pstmt =
                conn.prepareStatement(sqlQuery, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
            // set bind filters from User input or else from custom defined filters
            if (bindFilters != null && bindFilters.size() > 0) {
                for (int p = 0; p < bindFilters.size(); p++) {
                    BindFilter bindFilter = (BindFilter)bindFilters.get(p);
                    String bindValue = bindFilter.getValue();

                    if (bindFilter.getType() == java.sql.Types.CHAR) {
                        super.getJdbcDelegate().setChar(pstmt, p + 1, bindValue.subSequence(0, bindValue.length()));
                    } else {
                        super.getJdbcDelegate().setString(pstmt, p + 1, bindValue);
                    }
                }
            }

            long startTimeMillis = System.currentTimeMillis();
            rs = pstmt.executeQuery();
            long endTimeMillis = System.currentTimeMillis();
            long elapsedTime = (endTimeMillis - startTimeMillis) / 1000;
            setElapsedTime(elapsedTime);
            // Moving to row 1 and checking getRow detects an empty result, as getRow is 0 when
            // there is no current row.
            rs.absolute(1); //set the cursor in the resultset to the first row
            if (rs.getRow() == 0) { //when there aren't any rows in the query
                return results;
            }
            // i counts rows taken so far. The loop stops once i would exceed resultSize, and
            // short-circuit evaluation skips rs.next after the limit. With resultSize 10, rows 1
            // to 10 are read; with resultSize 0 or less the first row is still taken.
            int i = 1;
            do { //while rs.next
                HashMap map = new HashMap();
                //add core columns
                for (int k = 0; k < columnList.size(); k++) {
                    // On Oracle the total count is read once from the first row, inside the column
                    // loop and before any column can be skipped.
                    if(super.getJdbcDelegate().isOracle()) {
                        if (rowCount == -1) {
                            rowCount = rs.getLong("CAS__AUTO__COL__ROW__COUNT");
                        }
                    }
                    Column column = (Column)columnList.get(k);
                    if (column.getOrder() == 0 || !(column.isScreenDisplayable() || column.isForReference())) {
                        continue;
                    }
                    if (isFirst) {
                        fistMap.put(column.getLabel(), "<input name=\"" + column.getColumn_name() + "\" value=\"\" >");
                    }
                    Object value = null;
                    if (!(column instanceof CheckBoxColumn)) {
                        if (column.getDataType().equalsIgnoreCase("Date") || column.getDataType().equalsIgnoreCase("Timestamp")) {
                            value = rs.getTimestamp(column.deriveColumnLookupName());
                        } else if (column.isForReference()) {
                            value = null;
                        } else {
                            value = rs.getObject(column.deriveColumnLookupName());
                        }
                    } else {
                        CheckBoxColumn chbc = (CheckBoxColumn)column;
                        Object ref[] = null;
                        if (chbc.getReferenceColumn().size() != 0) {
                            ref = new Object[chbc.getReferenceColumn().size()];
                            for (int j = 0; j < chbc.getReferenceColumn().size(); j++) {
                                ref[j] = rs.getObject(Column.formatLookupName((String)chbc.getReferenceColumn().get(j)));
                            }
                            value = chbc.getValue(ref);
                        } else {
                            value = rs.getObject(column.deriveColumnLookupName());
                            value = column.getValue(value);
                        }
                        map.put(column.getLabel(), value);
                    }
                    if (column instanceof URLColumn) {
                        URLColumn urlc = (URLColumn)column;
                        Object ref[] = null;
                        if (urlc.getReferenceColumn().size() != 0) {
                            ref = new Object[urlc.getReferenceColumn().size()];
                            for (int j = 0; j < urlc.getReferenceColumn().size(); j++) {
                                ref[j] = rs.getObject(Column.formatLookupName((String)urlc.getReferenceColumn().get(j)));
                            }
                        }
                        value = urlc.getValue(value, ref);
                    } else {
                        value = column.getValue(value);
                    }
                    map.put(column.getLabel(), value);
                }
                if (isFirst) {
                    isFirst = false;
                    results.add(fistMap);
                }
                results.add(map);
            } while (++i <= resultSize && rs.next());

            // On MySQL the delegate obtains the count over the same connection after the rows are
            // read.
            if (super.getJdbcDelegate().isMySql()) {
                rowCount = super.getJdbcDelegate().getRowCountBySelectFoundRows(conn);
            }
            resultsSize = (int)(rowCount == -1 ? 0 : rowCount);
            return results;
        } catch (SQLException e) {
            LOGGER.error("Could not get Query List", e);
            LOGGER.error("Executed SQL Query=" + sqlQuery);
            throw e;
        } catch (Exception e) {
            LOGGER.error("Exception", e);
            throw e;
        } finally {
            close(rs);
            close(pstmt);
        }
    }

    /**
     * Variant returning, for each row, an ArrayList of ReqParameter label/text pairs in columnList
     * order. A column is kept only when its order is non-zero and it is displayable in the export
     * mode; reference-only columns are not included, unlike in query. Every value is read with
     * getObject, without the timestamp handling used elsewhere.
     */
    public ArrayList queryWS(String sql, ArrayList columnList, int maxSize, boolean export, List bindFilters) throws SQLException, Exception {
        LOGGER.debug("***********************************" + sql);
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ArrayList results = new ArrayList();
        ArrayList ordinals = new ArrayList();

        // Labels of columns with a non-zero order, collected before the query runs.
        for (int i = 0; i < columnList.size(); i++) {
            Column column = (Column)columnList.get(i);
            if (column.getOrder() != 0) {
                ordinals.add(column.getLabel());
            }
        }
        try {
            pstmt = conn.prepareStatement(sql);
            if (bindFilters != null && bindFilters.size() > 0) {
                for (int p = 0; p < bindFilters.size(); p++) {
                    BindFilter bindFilter = (BindFilter)bindFilters.get(p);
                    String bindValue = bindFilter.getValue();

                    if (bindFilter.getType() == java.sql.Types.CHAR) {
                        super.getJdbcDelegate().setChar(pstmt, p + 1, bindValue.subSequence(0, bindValue.length()));
                    } else {
                        super.getJdbcDelegate().setString(pstmt, p + 1, bindValue);
                    }
                }
            }

            long startTimeMillis = System.currentTimeMillis();
            rs = pstmt.executeQuery();
            long endTimeMillis = System.currentTimeMillis();
            long elapsedTime = (endTimeMillis - startTimeMillis) / 1000;
            setElapsedTime(elapsedTime);

            ColumnComparator compare = new ColumnComparator(ordinals);

            while (rs.next()) {
                ArrayList row = new ArrayList();
                for (int i = 0; i < columnList.size(); i++) {
                    Column column = (Column)columnList.get(i);
                    if (column.getOrder() == 0 || !column.isDisplayable(export)) {
                        continue;
                    }
                    Object value = null;
                    value = rs.getObject(column.deriveColumnLookupName());

                    // Check-box values are cast to String and the loop moves on, bypassing the URL
                    // and getValue step below.
                    if (column instanceof CheckBoxColumn) {
                        CheckBoxColumn chbc = (CheckBoxColumn)column;
                        Object ref[] = null;
                        if (chbc.getReferenceColumn().size() != 0) {
                            ref = new Object[chbc.getReferenceColumn().size()];
                            for (int j = 0; j < chbc.getReferenceColumn().size(); j++) {
                                ref[j] = rs.getObject(Column.formatLookupName((String)chbc.getReferenceColumn().get(j)));
                            }
                            value = chbc.getValue(ref);
                        } else {
                            value = column.getValue(value);
                        }
                        row.add(new ReqParameter(column.getLabel(), (String)value));
                        continue;

                    }
                    if (column instanceof URLColumn) {
                        URLColumn urlc = (URLColumn)column;
                        Object ref[] = null;
                        if (urlc.getReferenceColumn().size() != 0) {
                            ref = new Object[urlc.getReferenceColumn().size()];
                            for (int j = 0; j < urlc.getReferenceColumn().size(); j++) {
                                // Reference columns here are looked up by their names as listed,
                                // without Column.formatLookupName.
                                ref[j] = rs.getObject((String)urlc.getReferenceColumn().get(j));
                            }
                        }
                        value = urlc.getValue(value, ref);
                    } else {
                        value = column.getValue(value);
                    }
                    // Non-null values are stored through toString; null stays null.
                    row.add(new ReqParameter(column.getLabel(), value == null ? null : value.toString()));
                }
                results.add(row);
            }
            return results;
        } catch (SQLException e) {
            LOGGER.error("Could not get Query List", e);
            throw e;
        } catch (Exception e) {
            LOGGER.error("Exception", e);
            throw e;
        } finally {
            close(rs);
            close(pstmt);
        }


    }

    /**
     * This method fetches the result list of the given native query, mapped to the given entity.
     * @return list of results as ArrayList
     */
    public static ArrayList listEntityMappedQueryResults(Session session, String sql, ArrayList columnList, boolean export, String entityName, List bindFilters) throws Exception {
        // Passing -1 for both the start index and the maximum disables paging in the overload
        // below.
        return listEntityMappedQueryResults(session, sql, columnList, export, entityName, -1, -1, bindFilters);
    }

    /**
     * This method fetches the result list of the given native query, mapped to the given entity.
     * @return list of results as ArrayList
     */
    public static ArrayList listEntityMappedQueryResults(Session session, String sql, ArrayList columnList, boolean export, String entityName, int rowStartIndex, int maxResults, List bindFilters) throws Exception {

        // A null or blank entity name is rejected before any query is built, because the rows are
        // mapped onto that entity.
        if (entityName == null || entityName.trim().equals("")) {
            throw new SearchFailedException("Cannot search using named query without an entity name! Query:" + sql);
        }
        try {
            SQLQuery sqlQuery = session.createSQLQuery(sql);

            // we accept only String object type
            if (bindFilters != null && bindFilters.size() > 0) {
                for (int p = 0; p < bindFilters.size(); p++) {
                    BindFilter bindFilter = (BindFilter)bindFilters.get(p);
                    String bindValue = bindFilter.getValue();

                    // Hibernate positions are 0-based and only string values are bound.
                    sqlQuery.setString(p, bindValue);
                }
            }

            // Each row is mapped to entityName under an empty alias and read with LockMode.READ,
            // so list returns entity objects for formatTuples to describe.
            sqlQuery.addEntity("", entityName, LockMode.READ);
            // rowStartIndex is 1-based, so 21 becomes first result 20. A value of 0 or less leaves
            // the start untouched, and a non-positive maxResults means no limit.
            if (rowStartIndex > 0) {
                sqlQuery.setFirstResult((rowStartIndex - 1));
            }
            if (maxResults > 0) {
                sqlQuery.setMaxResults(maxResults);
            }
            List rawResult = sqlQuery.list();
            return formatTuples(rawResult, columnList, export);
        } catch (Exception e) {
            LOGGER.error("Could not get Query List for sql:" + sql, e);
            // Logged together with the SQL, then rethrown unchanged.
            throw e;
        }

    }

    /**
     * This method fetches results for the sql specified.
     */
    public static ArrayList queryRefData(Session session, String sql, ArrayList columnList, boolean export, List bindFilters) throws Exception {
        LOGGER.debug("***********************************" + sql);

        // Passing -1 for both the start index and the maximum disables paging.
        return queryRefData(session, sql, columnList, export, -1, -1, bindFilters);
    }

    /**
     * This method fetches results for the sql specified.
     */
    public static ArrayList queryRefData(Session session, String sql, ArrayList columnList, boolean export, int rowStartIndex, int maxResults, List bindFilters) throws Exception {
        LOGGER.debug("***********************************SQL=" + sql);
        try {
            // Here sql is HQL, so list returns whatever objects the query selects, and these are
            // described as beans by formatTuples.
            Query query = session.createQuery(sql);

            // we accept only String object type
            if (bindFilters != null && bindFilters.size() > 0) {
                for (int p = 0; p < bindFilters.size(); p++) {
                    BindFilter bindFilter = (BindFilter)bindFilters.get(p);
                    String bindValue = bindFilter.getValue();

                    query.setString(p, bindValue);
                }
            }

            if (rowStartIndex > 0) {
                // rowStartIndex is 1-based; setFirstResult counts from 0.
                query.setFirstResult(rowStartIndex - 1);
            }
            if (maxResults > 0) {
                query.setMaxResults(maxResults);
            }
            List rawResult = query.list();
            return formatTuples(rawResult, columnList, export);
        } catch (Exception e) {
            LOGGER.error("Could not get Query List", e);
            throw e;
        }

    }

    /**
     * Converts a list of beans into TreeMaps of label to text. BeanUtils.describe flattens each
     * bean into property-name/value pairs. Each selected column then takes its value by column
     * name, else by derived lookup name, else from the bean's composite key; reference-only
     * columns map to null. Values are stored as strings, and null stays null.
     */
    private static ArrayList formatTuples(List rawResult, ArrayList columnList, boolean export) throws Exception {
        ArrayList results = new ArrayList();

        ArrayList ordinals = new ArrayList();

        // Labels of columns with a non-zero order feed ColumnComparator, which sets the key order
        // of each result map.
        for (int i = 0; i < columnList.size(); i++) {
            Column column = (Column)columnList.get(i);
            if (column.getOrder() != 0) {
                ordinals.add(column.getLabel());
            }
        }

        ColumnComparator compare = new ColumnComparator(ordinals);


        for (int j = 0; j < rawResult.size(); j++) { // collection of bean objects
            Object obj = null;
            obj = rawResult.get(j);

            HashMap map = null;
            map = (HashMap)BeanUtils.describe(obj);
            TreeMap resultMap = new TreeMap(compare);

            for (int i = 0; i < columnList.size(); i++) { // columns
                Column column = (Column)columnList.get(i);
                // Same column selection as query: order 0 is dropped, and a column must be
                // displayable in this mode or used for reference.
                if (column.getOrder() == 0 || !(column.isDisplayable(export) || column.isForReference())) {
                    continue;
                }

                Object value;
                if (column.isForReference()) {
                    value = null;
                } else if (map.containsKey(column.getColumn_name())) {
                    value = map.get(column.getColumn_name());
                } else if (map.containsKey(column.deriveColumnLookupName())) {
                    value = map.get(column.deriveColumnLookupName());
                } else {
                    // Neither name is among the bean's properties, so the value is searched for
                    // inside the bean's composite key.
                    value = getPrimaryKeyAttribute(obj, column);
                }
                String valStr = null;
                if (column instanceof URLColumn) {
                    URLColumn urlc = (URLColumn) column;
                    Object ref[] = null;
                    if(urlc.getReferenceColumn().size()!=0){
                        ref = new Object[urlc.getReferenceColumn().size()];
                        int cnt = 0;
                        while(cnt<urlc.getReferenceColumn().size()){
                            // Reference values come from the described bean map by formatted
                            // lookup name; a missing one is null.
                            ref[cnt]=map.get(Column.formatLookupName((String)urlc.getReferenceColumn().get(cnt)));
                            cnt++;
                        }
                    }
                    value=urlc.getValue(value,ref);
                }
                if (value != null) {
                    valStr = value.toString();
                }

                resultMap.put(column.getLabel(), valStr);
            }

            results.add(resultMap);
        }

        return results;
    }

    /* THis invokes the RefData Filtrer To get the Beans */
    public static ArrayList getBeanAttributes(String beanName, boolean qualifyColumnNames) throws Exception {
        // iterate the reference bean list and find the bean matching the given name
        ArrayList beanList = Reflection.findReferenceTables("com.jalretra.cas.refdata.mapping");
        // The bean is found among the reference tables of the mapping package by matching
        // beanName, case-insensitively, against the label or the value of each entry. The first
        // match's class is instantiated so its properties can be introspected. Properties named
        // class or uniqueRefId are skipped, and composite-key properties expand into one column
        // per key field.
        Object obj = null;
        LOGGER.info("Ref Data Bean List=" + beanList);

        for (int i = 0; i < beanList.size(); i++) {
            LabelValueBean bean = (LabelValueBean) beanList.get(i);
            if (beanName.equalsIgnoreCase(bean.getLabel()) || beanName.equalsIgnoreCase(bean.getValue())) {
                // The entry's value is used as a fully qualified class name, loaded through the
                // class loader of Reflection, and instantiated with its no-arg constructor.
                obj = Reflection.class.getClassLoader().loadClass(bean.getValue()).newInstance();
                break;
            }
        }
        PropertyDescriptor pds[] = null;

        if (obj != null) {
            try {
                // Introspection errors are swallowed here, leaving pds null.
                pds = Introspector.getBeanInfo(obj.getClass()).getPropertyDescriptors();
            } catch (Exception e) {
            }
        }
        ArrayList columnInfo = new ArrayList();
        for (int i = 0; i < pds.length; i++) {
            Column c = new Column();
            // Class.toString yields "class " followed by the fully qualified name, so this matches
            // property types whose class name ends in PK. subClassGetter then strips the prefix.
            if (pds[i].getPropertyType().toString().endsWith("PK")) {
                String className = subClassGetter(pds[i].getPropertyType().toString());
                Object objChild = Reflection.class.getClassLoader().loadClass(className).newInstance();
                if (objChild != null) {
                    PropertyDescriptor pdsChild[] = Introspector.getBeanInfo(objChild.getClass()).getPropertyDescriptors();
                    for (int j = 0; j < pdsChild.length; j++) {
                        Column child = new Column();
                        String childKey = pdsChild[j].getName();
                        if(!(childKey.equals("class") || childKey.equals("uniqueRefId"))){
                          // Key fields are always qualified as bean.keyProperty.field, whatever
                          // qualifyColumnNames says, with the bare field as label. For bean Order,
                          // key property id and field code, the name is Order.id.code.
                          child.setColumn_name(beanName + "." + pds[i].getName() + "." + childKey);
                          child.setLabel(childKey);
                          columnInfo.add(child);
                        }
                    }
                    // The key property itself gets no column of its own.
                    continue;
                }
            }
            String key = pds[i].getName();
            if((key.equals("class") || key.equals("uniqueRefId"))) continue;
            // With qualifyColumnNames, property status of bean Order becomes Order.status;
            // otherwise it is just status.
            if (qualifyColumnNames) {
                c.setColumn_name(beanName + "." + key);
            } else {
                c.setColumn_name(key);
            }
            c.setLabel(key);
            columnInfo.add(c);
        }

        return columnInfo;
    }

    /**
     * This method fetches search metdae data
     */
    public static boolean setHibernateView(Search search) throws Exception {
        try {
            // Uses the search's from value as the bean name, with qualified column names. Failures
            // are wrapped in an Exception that carries the search id.
            search.setFields(getBeanAttributes(search.getFrom(), true));
        } catch (Exception e) {
            LOGGER.error("Could not get Search List", e);
            throw new Exception("Could not retrieve search " + search.getId(), e);
        }
        return true;
    }

    /**
     * This method fetches named query metdae data (list of columns for the named query)
     */
    public static boolean setHibernateNamedQueryView(Search search) throws Exception {
        // Named queries use the mapped class name with unqualified names, which match the
        // property-name keys that formatTuples gets from BeanUtils.describe. Exceptions propagate
        // unchanged.
        search.setFields(getBeanAttributes(search.getMappedClassName(), false));

        return true;
    }

    /**
     * Returns the text from the first occurrence of "com" onward, so "class
     * com.jalretra.x.OrderPK" becomes "com.jalretra.x.OrderPK". Without "com", indexOf gives -1
     * and substring throws StringIndexOutOfBoundsException.
     */
    private static String subClassGetter(String str) {
        int index = str.indexOf("com");
        String subClass = str.substring(index, str.length());
        return subClass;
    }

    /**
     * Finds a column's value inside a bean's composite key. For each PK-typed property it loads
     * the key class to list its field names and takes that property's value as text from
     * BeanUtils.describe. When a field name equals the column name or label, ignoring case and
     * surrounding spaces, it parses that field out of the text. Any exception is logged and null
     * returned; null is also returned when no field matches.
     */
    private static Object getPrimaryKeyAttribute(Object obj, Column column) {
        Object value = null;
        PropertyDescriptor pds[] = null;

        try {
            if (obj != null) {
                try {
                    pds = Introspector.getBeanInfo(obj.getClass()).getPropertyDescriptors();
                } catch (Exception e) {
                }
            }
            for (int i = 0; i < pds.length; i++) {
                if (pds[i].getPropertyType().toString().endsWith("PK")) {
                    String className = subClassGetter(pds[i].getPropertyType().toString());
                    Object objChild = Reflection.class.getClassLoader().loadClass(className).newInstance();
                    if (objChild != null) {
                        PropertyDescriptor pdsChild[] = Introspector.getBeanInfo(objChild.getClass()).getPropertyDescriptors();
                        // The key object is replaced by its described text form, which
                        // getPrimaryKeyProperty parses.
                        objChild = BeanUtils.describe(obj).get(pds[i].getName());
                        for (int j = 0; j < pdsChild.length; j++) {
                            String childKey = pdsChild[j].getName().trim();
                            if (childKey.equalsIgnoreCase(column.getColumn_name().trim()) || childKey.equalsIgnoreCase(column.getLabel().trim())) {
                                value = getPrimaryKeyProperty(objChild.toString(), childKey);
                                return value;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.error("Could not fetch primary key attribute" + e);
        }
        return value;
    }

    /**
     * Extracts the text between the first "=" after the first occurrence of key and the next "|".
     * For value "a=1|b=2|" and key b: from "b=2|", the part after "=" is "2|", and cutting at "|"
     * gives "2". A missing key or a missing "|" makes substring throw, which the caller's catch
     * turns into null.
     */
    private static String getPrimaryKeyProperty(String value, String key) {
        int index = value.indexOf(key);
        String subStr = value.substring(index, value.length());
        int i = subStr.indexOf("=");
        String str = subStr.substring(i + 1, subStr.length());
        int j = str.indexOf("|");
        String val = str.substring(0, j);
        return val;
    }


    /**
     * Seconds taken by the last JDBC execution on this instance, or -1 if none has run.
     */
    public long getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    /**
     * Row count set by the paged call and getQuery; other methods do not change it.
     */
    public int getResultsSize() {
        return resultsSize;
    }

    public void setResultsSize(int resultsSize) {
        this.resultsSize = resultsSize;
    }

    /**
     * This method sets the parameters of the callablestatement, executes it and returns its result set
     * @param cstmt
     * @param columnList
     * @param bindFilters
     * @return
     * @throws SQLException
     * @throws Exception
     */
    public ResultSet fetchResultSet(CallableStatement cstmt, ArrayList columnList, List bindFilters, String sortBy, int sortOrder) throws Exception {
        // On Oracle, output 1 is registered as a REF cursor and filters start at 2. On MySQL,
        // filters start at 1 and the sort column and order follow them. Oracle executes and
        // returns the cursor from output 1, while MySQL returns the query's result set. Other
        // databases get UnsupportedOperationException after the parameters have been bound. The
        // returned result set belongs to cstmt, so the caller must read it before closing the
        // statement.
        try {
            if (super.getJdbcDelegate().isOracle()) {
                super.getJdbcDelegate().setREFCursorRegisterOutParameter(cstmt, 1);
            }
            // Position 1 is free except on Oracle, where the cursor output occupies it.
            int pos = 1;
            if (super.getJdbcDelegate().isOracle()) {
                pos = 2;
            }

            pos = setCallableFilterParameters(cstmt, pos, columnList, bindFilters);

            // The sort arguments are placed after every filter slot, so their positions depend on
            // how many searchable and range columns columnList holds.
            if(super.getJdbcDelegate().isMySql()) {
                // need to add order by column after the sql all 'where conditions' are processed by package
                // for metadata query
                cstmt.setString(pos++, sortBy); // order by column
                cstmt.setInt(pos++, sortOrder); // order by sql
            }
            if (super.getJdbcDelegate().isOracle()) {
                cstmt.execute();
                return (ResultSet)cstmt.getObject(1);
            } else if (super.getJdbcDelegate().isMySql()) {
                // mysql rs
                return cstmt.executeQuery();
            } else {
                throw new UnsupportedOperationException("fetchResultSet() API doen't support other than Oracle and Mysql databases.");
            }
        } catch (SQLException e) {
            LOGGER.error("Exception", e);
            throw e;
        } catch (Exception e) {
            LOGGER.error("Exception", e);
            throw e;
        }
    }

    /**
     * This returns bind filter which has 'Range.start(from)' object with the passed
     * in collection (bindFilters) and of given name (column.name)
     * if not found returns null.
     *
     * @param bindFilters
     * @param name
     * @return
     */
    public BindFilter getRangeStart(List bindFilters, String name) {
        // Returns the first filter whose name matches and whose range object reports start.
        // Filters without a range object are ignored, so a plain filter of the same name never
        // matches.
        if (bindFilters == null) {
            return null;
        }
        for (int p = 0; p < bindFilters.size(); p++) {
            BindFilter bindFilter = (BindFilter)bindFilters.get(p);
            if (name.equals(bindFilter.getName()) && bindFilter.getRangeBoolean() != null && bindFilter.getRangeBoolean().isStart()) {
                return bindFilter;
            }
        }
        return null;
    }

    /**
     * This returns bind filter which has 'Range.end(to)' object with the passed
     * in collection (bindFilters) and of given name (column.name)
     * <br>
     * if not found returns null.
     *
     * @param bindFilters
     * @param name
     * @return
     */
    public BindFilter getRangeEnd(List bindFilters, String name) {
        // Mirrors getRangeStart but requires the range object to report end; a plain filter
        // without a range object never matches.
        if (bindFilters == null) {
            return null;
        }

        for (int p = 0; p < bindFilters.size(); p++) {
            BindFilter bindFilter = (BindFilter)bindFilters.get(p);
            if (name.equals(bindFilter.getName()) && bindFilter.getRangeBoolean() != null && bindFilter.getRangeBoolean().isEnd()) {
                return bindFilter;
            }
        }
        return null;
    }
}
