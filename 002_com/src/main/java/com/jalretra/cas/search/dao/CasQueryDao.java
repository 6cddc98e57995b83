/*
 * Stores and reads a user's saved searches ("queries") in CAS_SEARCH_SAVED_QUERY_MT, each query's
 * column sort order in CAS_SEARCH_SAVED_ORDER_MT, and its filter lines in
 * CAS_SEARCH_SAVED_FILTER_MT. Every method uses the connection held by BaseDAO, prepares its own
 * statement, closes it in finally, and logs and rethrows any SQLException; no method here commits
 * or closes the connection. Saving is done by writing the header with insertQuery or updateQuery,
 * then calling insertQueryOrder and insertQueryFilter with that query id; both of those replace
 * all existing child rows. Loading reverses the steps: getQuery reads the header, setOrder pushes
 * sort settings onto the Search's columns, and getFilterList rebuilds the filter attributes,
 * including date ranges and subordinate lines. The insert and update paths clear the default flag
 * on the user's other queries first, so the row they mark 'Y' is the only one flagged among them.
 */
package com.jalretra.cas.search.dao;

import com.jalretra.cas.common.dao.BaseDAO;
import com.jalretra.cas.search.refdata.Column;
import com.jalretra.cas.search.refdata.Query;
import com.jalretra.cas.search.refdata.QueryAttribute;
import com.jalretra.cas.search.refdata.QueryRangeAttribute;
import com.jalretra.cas.search.refdata.Search;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeMap;

import org.apache.log4j.Logger;

public class CasQueryDao extends BaseDAO {

    private static Logger LOGGER = Logger.getLogger(CasQueryDao.class);
    /**
     * Sequence whose current value insertQuery returns as the new query's id when the database is
     * Oracle.
     */
    public static final String CAS_SEARCH_SAVED_QUERY_MT_SEQ = "CAS_SEARCH_SAVED_QUERY_MT_SEQ";

    private static final String INSERT =
        "INSERT INTO CAS_SEARCH_SAVED_QUERY_MT "
        +
        "(SEARCH_ID, QUERY_NAME, USER_ID, IS_DEFAULT_QUERY, PUBLIC_FLG, QUERY_VIEW_TYPE, SORT_ORDER, SORT_ORDER_FIELD ) " +
        "VALUES (?,?,?,?,?,?,?,?)";


    private static final String UPDATE =
        "UPDATE CAS_SEARCH_SAVED_QUERY_MT " +
        "SET QUERY_NAME=?, " +
        "IS_DEFAULT_QUERY=?," +
        "PUBLIC_FLG=?," +
        "QUERY_VIEW_TYPE=?, SORT_ORDER=?, SORT_ORDER_FIELD=? " +
        "where QUERY_ID=? ";


    private static final String DELETE =
        "DELETE FROM CAS_SEARCH_SAVED_QUERY_MT where QUERY_ID=? ";

    private static final String DELETE_USER_QUERY =
        "DELETE FROM CAS_SEARCH_SAVED_QUERY_MT where QUERY_ID=? and USER_ID=?";

    /**
     * Sets IS_DEFAULT_QUERY to 'N' on every saved query of one user for one search.
     */
    private static final String UPDATE_DEFAULT_QUERY =
        "UPDATE CAS_SEARCH_SAVED_QUERY_MT " +
        "SET IS_DEFAULT_QUERY='N' where SEARCH_ID=? and USER_ID = ?";

    /**
     * Rows come back sorted by name, and getQueryList keys its TreeMap by that same name.
     */
    private static final String QUERY_LIST =
        "select QUERY_ID, QUERY_NAME, IS_DEFAULT_QUERY, SORT_ORDER, SORT_ORDER_FIELD from CAS_SEARCH_SAVED_QUERY_MT " +
        "where SEARCH_ID = ? and USER_ID = ? ORDER BY QUERY_NAME ";

    private static final String DEFAULT_QUERY =
        "select QUERY_ID from CAS_SEARCH_SAVED_QUERY_MT where SEARCH_ID = ? and USER_ID = ? and IS_DEFAULT_QUERY='Y'";

    /**
     * count(*) always yields exactly one row, so isQueryExists only needs to read column 1 of that
     * row.
     */
    private static final String IS_QUERY_EXISTS =
        "select count(*) from CAS_SEARCH_SAVED_QUERY_MT "
        + "where SEARCH_ID = ? and USER_ID = ? and QUERY_NAME =? ";

    private static final String QUERY_NAME =
        "select QUERY_NAME,IS_DEFAULT_QUERY,SORT_ORDER, SORT_ORDER_FIELD from CAS_SEARCH_SAVED_QUERY_MT where QUERY_ID = ?";

    private static final String INSERT_SEARCH_ORDER =
        "INSERT INTO CAS_SEARCH_SAVED_ORDER_MT (QUERY_ID,MONITOR_COLUMN_NAME,POSITION,SORT_CD) VALUES (?,?,?,?)";

    private static final String DELETE_SEARCH_ORDER =
        "DELETE FROM CAS_SEARCH_SAVED_ORDER_MT where QUERY_ID=?";

    /**
     * The parenthesis columns hold integer counts, and LINE holds -1 for subordinate lines;
     * insertQueryFilter writes these forms and getFilterList reads them back.
     */
    private static final String INSERT_SEARCH_FILTER =
        "INSERT INTO CAS_SEARCH_SAVED_FILTER_MT (QUERY_ID,MONITOR_COLUMN_NAME,COLUMN_OPERATOR,COLUMN_VALUE,LINE,"
        +
        "OPEN_PARENTHESIS,CLOSE_PARENTHESIS,CONJUNCTION, LABEL) " +
        "VALUES (?,?,?,?,?,?,?,?,?)";

    private static final String DELETE_SEARCH_FILTER =
        "DELETE FROM CAS_SEARCH_SAVED_FILTER_MT where QUERY_ID=?";

    private static final String QUERY_SEARCH_ORDER =
        "SELECT MONITOR_COLUMN_NAME,POSITION,SORT_CD FROM CAS_SEARCH_SAVED_ORDER_MT WHERE QUERY_ID = ?";

    private static final String QUERY_SEARCH_FILTER =
        "SELECT MONITOR_COLUMN_NAME,COLUMN_OPERATOR,COLUMN_VALUE,LINE,OPEN_PARENTHESIS,CLOSE_PARENTHESIS,CONJUNCTION,LABEL " +
        "FROM CAS_SEARCH_SAVED_FILTER_MT WHERE QUERY_ID = ?";


    /**
     * Statements from this DAO run on the caller's connection.
     */
    public CasQueryDao(Connection conn) {
        super(conn);
    }

    public CasQueryDao() {
    }

    /**
     * Writes a new header row and returns its id. On Oracle this is the sequence's current value,
     * on MySQL it is the last insert id, and on any other database it is -1 even though the row is
     * inserted.
     */
    public int insertQuery( int searchId, String queueName, String userId, boolean isDefaultQuery,
                            String publicFlg, String queryViewType,int sortOrder, int sortBy)
        throws SQLException {
        PreparedStatement pstmt1 = null;
        PreparedStatement pstmt2 = null;
        ResultSet rs = null;
        try {
            // Booleans are stored as 'Y' or 'N' text in IS_DEFAULT_QUERY.
            String defaultQueryString = "N";
            if (isDefaultQuery) {
                defaultQueryString = "Y";
                // This must run before the insert. If it ran after, it would reset the new row to
                // 'N' as well.
                updateDefaultQuery(searchId, userId);
            }

            pstmt1 = conn.prepareStatement(INSERT);
            pstmt1.setInt(1, searchId);
            pstmt1.setString(2, queueName);
            pstmt1.setString(3, userId);
            pstmt1.setString(4, defaultQueryString);
            pstmt1.setString(5, publicFlg);
            pstmt1.setString(6, queryViewType);
            pstmt1.setInt(7, sortOrder);
            pstmt1.setInt(8, sortBy);
            pstmt1.executeUpdate();

            // The id is read on the same connection right after executeUpdate, so it comes from
            // this session's insert.
            if (getJdbcDelegate().isOracle()) {
                return (int) getJdbcDelegate().getSequenceCurrentValue(conn, CAS_SEARCH_SAVED_QUERY_MT_SEQ);
            }
            else if (getJdbcDelegate().isMySql()) {
                return (int) getJdbcDelegate().getLastInsertID(conn);
            }
            return -1;
        } catch (SQLException e) {
            LOGGER.error("Could not get Insert query", e);
            throw e;
        } finally {
            close(rs);
            close(pstmt1);
            close(pstmt2);
        }
    }


    /**
     * Rewrites the name, flags, view type and sort settings of one query by id. searchId and
     * userId are used only to clear the old default when isDefaultQuery is true; that clear also
     * hits this row, and the UPDATE then sets it back to 'Y'.
     */
    public void updateQuery( int queryId, String queueName, boolean isDefaultQuery,
                             String publicFlg, String queryViewType,int searchId,String userId,
                             int sortOrder, int sortBy)
        throws SQLException {
        PreparedStatement pstmt1 = null;
        try {
            String defaultQueryString = "N";
            if (isDefaultQuery) {
                defaultQueryString = "Y";
                updateDefaultQuery(searchId, userId);
            }

            pstmt1 = conn.prepareStatement(UPDATE);
            pstmt1.setString(1, queueName);
            pstmt1.setString(2, defaultQueryString);
            pstmt1.setString(3, publicFlg);
            pstmt1.setString(4, queryViewType);
            pstmt1.setInt(5, sortOrder);
            pstmt1.setInt(6, sortBy);
            pstmt1.setInt(7, queryId);
            pstmt1.executeUpdate();
        } catch (SQLException e) {
            LOGGER.error("Could not get Insert query", e);
            throw e;
        } finally {
            close(pstmt1);
        }
    }

    /**
     * Shared by insertQuery and updateQuery. Matching zero rows is not an error.
     */
    private void updateDefaultQuery(int searchId, String userId)
        throws SQLException {
        PreparedStatement pstmt1 = null;
        try {
            pstmt1 = conn.prepareStatement(UPDATE_DEFAULT_QUERY);
            pstmt1.setInt(1, searchId);
            pstmt1.setString(2, userId);
            pstmt1.executeUpdate();
        } catch (SQLException e) {
            LOGGER.error("Could not get Insert query", e);
            throw e;
        } finally {
            close(pstmt1);
        }
    }


    /**
     * Deletes by id alone, whatever user saved the query.
     */
    public void deleteQuery(int queryId)
        throws SQLException {
        PreparedStatement pstmt1 = null;
        try {
            pstmt1 = conn.prepareStatement(DELETE);
            pstmt1.setInt(1, queryId);
            pstmt1.executeUpdate();
        } catch (SQLException e) {
            LOGGER.error("Could not get Insert query", e);
            throw e;
        } finally {
            close(pstmt1);
        }

    }

    /**
     * Deletes the query only when the user saved it; another user's query id deletes nothing.
     */
    public void deleteQuery(int queryId, String userId)
        throws SQLException {
        PreparedStatement pstmt1 = null;
        try {
            pstmt1 = conn.prepareStatement(DELETE_USER_QUERY);
            pstmt1.setInt(1, queryId);
            pstmt1.setString(2, userId);
            pstmt1.executeUpdate();
        } catch (SQLException e) {
            LOGGER.error("Could not delete query", e);
            throw e;
        } finally {
            close(pstmt1);
        }
    }


    /**
     * Returns true when the user already has a query with exactly this name under searchId. Name
     * matching follows the database's string comparison.
     */
    public boolean isQueryExists(int searchId, String user, String queryName)
        throws SQLException {
        PreparedStatement pstmt1 = null;
        ResultSet rs = null;
        boolean isExists=false;
        try {
            pstmt1 = conn.prepareStatement(IS_QUERY_EXISTS);
            pstmt1.setInt(1, searchId);
            pstmt1.setString(2, user);
            pstmt1.setString(3, queryName);
            rs = pstmt1.executeQuery();
            if(rs.next()){
                if(rs.getInt(1) !=0)
                   isExists=true;
            }
        } catch (SQLException e) {
            LOGGER.error("Could not get Insert query", e);
            throw e;
        } finally {
            close(rs);
            close(pstmt1);
        }
        return isExists;
    }

    /**
     * Returns a map from query name to Query that iterates in name order, or an empty map when the
     * user has none. If two rows share a name, the later one replaces the earlier.
     */
    public TreeMap getQueryList(int searchId, String userId) throws SQLException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        TreeMap results = new TreeMap();
        try {
            pstmt = conn.prepareStatement(QUERY_LIST);
            pstmt.setInt(1, searchId);
            pstmt.setString(2, userId);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                Query query = new Query();
                query.setQueryId(rs.getInt(1));
                query.setQueryName(rs.getString(2));
                // The sort columns are read with getString and passed as text, although
                // insertQuery writes them with setInt.
                query.setDefault(rs.getString(3));
                query.setSortOrder(rs.getString(4));
                query.setSortBy(rs.getString(5));
                results.put(query.getQueryName(), query);
            }
        } catch (SQLException e) {
            LOGGER.error("Could not get Query List", e);
            throw e;
        } finally {
            close(rs);
            close(pstmt);
        }
        return results;
    }

    /**
     * Returns the id of the user's default query for searchId, taking the first row if several are
     * flagged, or -1 when none is.
     */
    public int getDefaultQuery(int searchId, String userId) throws SQLException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            pstmt = conn.prepareStatement(DEFAULT_QUERY);
            pstmt.setInt(1, searchId);
            pstmt.setString(2, userId);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                return rs.getInt(1);
            }
        } catch (SQLException e) {
            LOGGER.error("Could not get default query", e);
            throw e;
        } finally {
            close(rs);
            close(pstmt);
        }
        return -1;
    }

    /**
     * Loads one header by id, or returns null when no row matches. Only the id, name, default flag
     * and sort settings are filled; search id and user are not read.
     */
    public Query getQuery(int queryId) throws SQLException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            pstmt = conn.prepareStatement(QUERY_NAME);
            pstmt.setInt(1, queryId);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                Query query = new Query();
                query.setQueryId(queryId);
                query.setQueryName(rs.getString(1));
                query.setDefault(rs.getString(2));
                query.setSortOrder(rs.getString(3));
                query.setSortBy(rs.getString(4));
                return query;
            }
        } catch (SQLException e) {
            LOGGER.error("Could not get Query List", e);
            throw e;
        } finally {
            close(rs);
            close(pstmt);
        }
        return null;
    }




    /**
     * Replaces the stored sort order of queryId. The old rows are deleted, then one row is
     * inserted per column with a non-zero order, so an empty list or all-zero orders leaves no
     * order rows.
     */
    public void insertQueryOrder( int queryId, ArrayList columns)
        throws SQLException {
        PreparedStatement pstmt1 = null;
        PreparedStatement pstmt2 = null;
        try {

            // delete the old

            pstmt2 = conn.prepareStatement(DELETE_SEARCH_ORDER);
            pstmt2.setInt(1, queryId);
            pstmt2.executeUpdate();


            pstmt1 = conn.prepareStatement(INSERT_SEARCH_ORDER);

            for(int i =0; i< columns.size();i++){
                Column col = (Column)columns.get(i);
                // A column with order 0 gets no row, so setOrder leaves that column's order
                // untouched when the query is loaded.
                if(col.getOrder() == 0)
                    continue;
                pstmt1.setInt(1,queryId);
                pstmt1.setString(2,col.getColumn_name());
                pstmt1.setInt(3,col.getOrder());
                pstmt1.setString(4,col.getSortType());
                pstmt1.executeUpdate();
            }
        } catch (SQLException e) {
            LOGGER.error("Could not get Insert query order", e);
            throw e;
        } finally {
            close(pstmt1);
            close(pstmt2);
        }

    }

    /**
     * Replaces the filter lines of queryId by deleting the old rows and inserting one row per
     * QueryAttribute in list order. Range attributes are flattened into one text value,
     * subordinate lines are stored with LINE -1, and parenthesis text becomes counts;
     * getFilterList reverses all three.
     */
    public void insertQueryFilter( int queryId, ArrayList filterList)
        throws SQLException {
        PreparedStatement pstmt1 = null;
        PreparedStatement pstmt2 = null;
        try {

            // delete the old

            pstmt2 = conn.prepareStatement(DELETE_SEARCH_FILTER);
            pstmt2.setInt(1, queryId);
            pstmt2.executeUpdate();


            pstmt1 = conn.prepareStatement(INSERT_SEARCH_FILTER);

            for(int i =0; i< filterList.size();i++){
                QueryAttribute att = (QueryAttribute)filterList.get(i);
                String filterValue = att.getFilterValue();
                // The range is stored as start and end joined by a comma, and the comma is kept
                // even when one side is missing. With start "A" and end null the value is "A,";
                // with end "B" only it is ",B"; with both it is "A,B". When both are null, the
                // attribute's plain filter value is kept.
                if(att instanceof QueryRangeAttribute) {
                   QueryRangeAttribute rangeAttribute = (QueryRangeAttribute)att;
                   String startValue = rangeAttribute.getStartFilterValue();
                   String endValue = rangeAttribute.getEndFilterValue();
                   if(startValue==null && endValue!=null) {
                       filterValue = ","+endValue;
                   } else if(startValue!=null && endValue==null) {
                       filterValue = startValue+",";
                   } else if(startValue!=null && endValue!=null) {
                       filterValue = startValue+","+endValue;
                   }
                }
                int line = att.getLine();
                if(att.isSubordinate()) {
                    line = -1;
                }
                pstmt1.setInt(1,queryId);
                pstmt1.setString(2,att.getColumnName());
                pstmt1.setString(3,att.getChoice());
                pstmt1.setString(4,filterValue);
                pstmt1.setInt(5,line);
                String filterOpenParenthesis = att.getOpenParenthesis();
                // The parenthesis fields are stored as counts. Digits such as "2" are parsed,
                // bracket text such as "((" is counted, and null or empty becomes 0.
                int openParenthesisCnt = parenthesisCount(filterOpenParenthesis, '(');
                pstmt1.setInt(6,openParenthesisCnt);
                String filterCloseParenthesis = att.getCloseParenthesis();
                int closeParenthesisCnt = parenthesisCount(filterCloseParenthesis, ')');
                pstmt1.setInt(7,closeParenthesisCnt);
                pstmt1.setString(8,att.getConjunction());
                pstmt1.setString(9,att.getLabel());
                pstmt1.executeUpdate();
            }
        } catch (SQLException e) {
            LOGGER.error("Could not get Insert query order", e);
            throw e;
        } finally {
            close(pstmt1);
            close(pstmt2);
        }

    }

    /**
     * Any text that Integer.parseInt accepts is returned as that number, negatives included, so
     * "-1" gives -1. Otherwise only the given brace character is counted: "( (" with '(' gives 2,
     * and "x" gives 0.
     */
    private static int parenthesisCount(String value, char brace) {
        if (value == null || "".equals(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            int cnt = 0;
            for (int i = 0; i < value.length(); i++) {
                if (value.charAt(i) == brace) {
                    cnt++;
                }
            }
            return cnt;
        }
    }

    /**
     * Rebuilds the filter lines of queryId in the order the database returns them, with no ORDER
     * BY, or returns an empty list when there are none. Each column name is looked up in search to
     * copy the column's case type, space setting and date-time flag. A name unknown to search gets
     * searchByDateTime false and no column.
     */
    public ArrayList getFilterList(int queryId, Search search) throws SQLException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ArrayList list= new ArrayList();
        try {
            pstmt = conn.prepareStatement(QUERY_SEARCH_FILTER);
            pstmt.setInt(1, queryId);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                QueryAttribute att = new QueryAttribute();
                att.setColumnName(rs.getString(1));
                att.setChoice(rs.getString(2));
                Column col = search.getField(att.getColumnName());
                if(col != null)
                    att.setRetainSpaceRemoverType(col.getRetainSpaceType());
                att.setSearchByDateTime(col == null ? false : col.isDateTime());
                att.setFilterValue(rs.getString(3));
                att.setLine(rs.getInt(4));
                // getInt returns 0 for SQL NULL, so a missing count produces no brackets.
                int openParenthesis = rs.getInt(5);
                int closeParenthesis = rs.getInt(6);
                String conjunction = rs.getString(7);
                att.setLabel(rs.getString(8));
                String openBrace="";
                // Converts the stored count back to text. For example, 3 becomes "(((". That is
                // the form the attribute holds on screen; insertQueryFilter counts these brackets
                // when it is saved again.
                if(openParenthesis > 0) {
                    for(int i=0;i<openParenthesis;i++) {
                        openBrace+="(";
                    }
                }
                att.setOpenParenthesis(openBrace);
                String closeBrace="";
                if(closeParenthesis > 0) {
                    for(int i=0;i<closeParenthesis;i++) {
                        closeBrace+=")";
                    }
                }
                att.setCloseParenthesis(closeBrace);
                // A null CONJUNCTION is read back as the empty string.
                att.setConjunction(conjunction != null ? conjunction : "");
                // A DATE filter whose value contains a comma is rebuilt as a range by splitting at
                // the first comma, and an empty half becomes null. For example, ",B" gives start
                // null and end "B", and "A," gives start "A" and end null. Other choices keep the
                // comma as part of the plain value.
                if(att.getFilterValue() != null) {
                    int index = att.getFilterValue().indexOf(",");
                    if(att.getChoice().equalsIgnoreCase("DATE") && index != -1) {
                        LOGGER.debug("Creating a range filter for the date value " + att.getFilterValue());
                        QueryRangeAttribute attribute = new QueryRangeAttribute();
                        attribute.setColumnName(att.getColumnName());
                        String startFilterValue = att.getFilterValue().substring(0, index);
                        startFilterValue = (startFilterValue != null && !"".equals(startFilterValue)) ? startFilterValue : null;
                        attribute.setStartFilterValue(startFilterValue);
                        String endFilterValue = att.getFilterValue().substring(index+1);
                        endFilterValue = (endFilterValue != null && !"".equals(endFilterValue)) ? endFilterValue : null;
                        attribute.setEndFilterValue(endFilterValue);
                        attribute.setSearchByDateTime(col==null?false:col.isDateTime());
                        // All fields are copied over because the range object replaces att for
                        // every step below.
                        attribute.setSubordinate(att.isSubordinate());
                        attribute.setChoice(att.getChoice());
                        attribute.setConjunction(att.getConjunction());
                        attribute.setLine(att.getLine());
                        attribute.setOpenParenthesis(att.getOpenParenthesis());
                        attribute.setCloseParenthesis(att.getCloseParenthesis());
                        attribute.setLabel(att.getLabel());
                        att = attribute;
                    }
                }
                // These settings are applied again because att may now be the range attribute
                // created above.
                if(col!=null){
                    att.setCaseType(col.getCaseType());
                    att.setRetainSpaceRemoverType(col.getRetainSpaceType());
                    att.setSearchByDateTime(col==null?false:col.isDateTime());
                }

                if(col!=null)
                    att.setColumn(col);

                list.add(att);
                // This runs after list.add but changes the same object, so the list entry sees the
                // change. -1 is the subordinate marker written by insertQueryFilter.
                if(att.getLine() == -1) {
                    att.setSubordinate(true);
                    att.setLine(0);
                }
            }
            return list;
        } catch (SQLException e) {
            LOGGER.error("Could not get Query Filter for id "+queryId, e);
            throw e;
        } finally {
            close(rs);
            close(pstmt);
        }

    }

    /**
     * Applies the saved position and sort type of queryId to the matching Column objects in
     * search, then sorts search.getFields() by Column's natural ordering. Stored names not found
     * in search are logged and skipped, and columns with no stored row keep their current order.
     * The sort runs even when no rows match.
     */
    public void setOrder(int queryId, Search search) throws SQLException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            pstmt = conn.prepareStatement(QUERY_SEARCH_ORDER);
            pstmt.setInt(1, queryId);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                String columnName = rs.getString(1);
                Column col = search.getField(columnName);
                if(col != null){
                    col.setOrder(rs.getInt(2));
                    col.setSortType(rs.getString(3));
                }
                else{
                    LOGGER.warn("Could not set order on field "+columnName);
                }

            }
            Collections.sort(search.getFields());
        } catch (SQLException e) {
            LOGGER.error("Could not set Sort Order for id "+queryId, e);
            throw e;
        } finally {
            close(rs);
            close(pstmt);
        }

    }

}
