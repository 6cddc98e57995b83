/*
 * Loads search definitions and their column metadata from the CAS_*_MZ tables into Search objects
 * over the JDBC connection inherited from BaseDAO. getSearchList and getSearch read the header
 * row; getSearch also fills the FROM source from a view, SQL or named-query table, chosen by the
 * search type code. setSearchSQLParameters replaces the search's field list with parameter
 * columns. setSearchParams then walks CAS_SEARCH_RESULT_METADATA_MZ and refines, replaces, adds or
 * removes those fields, so the field list must already be filled before it runs. getSplcForPortCd
 * is a separate single-value lookup.
 */
package com.jalretra.cas.search.dao;

import com.jalretra.cas.common.dao.BaseDAO;
import com.jalretra.cas.common.dao.DBConnection;
import com.jalretra.cas.refdata.HibernateSessionFactory;
import com.jalretra.cas.search.SearchFailedException;
import com.jalretra.cas.search.ViewDescriptor;
import com.jalretra.cas.search.refdata.CheckBoxColumn;
import com.jalretra.cas.search.refdata.Column;
import com.jalretra.cas.search.refdata.CustomRangeFilter;
import com.jalretra.cas.search.refdata.DropDownColumn;
import com.jalretra.cas.search.refdata.DropDownLookupColumn;
import com.jalretra.cas.search.refdata.DropDownObj;
import com.jalretra.cas.search.refdata.ExpandColumn;
import com.jalretra.cas.search.refdata.FlagColumn;
import com.jalretra.cas.search.refdata.FunctionColumn;
import com.jalretra.cas.search.refdata.Query;
import com.jalretra.cas.search.refdata.Search;
import com.jalretra.cas.search.refdata.URLColumn;
import com.jalretra.cas.search.refdata.UnionQueryFilter;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.hibernate.Session;

/**
 * DAO whose methods each prepare, run and close their own statements on the shared connection;
 * callers own the connection's lifecycle.
 */
public class CasSearchDao extends BaseDAO {
    /** Logger */
    private static Logger LOGGER = Logger.getLogger(CasSearchDao.class);
    
    /**
     * The sixth select item is the literal 500 rather than a column, so every search read through
     * this query gets a maximum result set of 500.
     */
    private static final String SEARCH_LIST_SQL = "select search_id,search_name,search_type,datasource,distinct_type,500,allow_bind_variable from CAS_SEARCH_MZ";
    /**
     * Same column layout as SEARCH_LIST_SQL, so getSearch decodes its row with the same indexes.
     */
    private static final String SEARCH_BY_ID = "select search_id,search_name,search_type,datasource,distinct_type,500,allow_bind_variable from CAS_SEARCH_MZ where search_id = ?";
    private static final String SEARCH_VIEW = "select view_name, order_by from CAS_SEARCH_VIEW_MZ where search_id = ?";
    private static final String SEARCH_SQL = "select FROM_CLAUSE, PREDICATE from CAS_SEARCH_SQL_MZ where search_id = ?";
    private static final String SEARCH_NAMED_SQL = "select query_name, entity_name, mapped_class,query_alias_name from cas_search_named_sql_mz where search_id = ?";
    private static final String SEARCH_SQL_PARAM = "select PARAMATER_NAME, PARAMETER_STATEMENT, PARAMETER_TYPE from cas_search_parameter_mz where search_id = ?";
    private static final String SEARCH_VIEW_PARAMS = "select COLUMN_NAME,COLUMN_PROPERTY_NAME,COLUMN_PROPERTY_VALUE,SEARCH_FLG,DISPLAY_FLG,REF_COLUMN, DISPLAY_ORDER, SEARCH_ORDER, EXPORT_ORDER from CAS_SEARCH_RESULT_METADATA_MZ WHERE SEARCH_ID=?";
    /**
     * Values of COLUMN_PROPERTY_NAME that setSearchParams switches on; each metadata row carries
     * one of these, and the row's COLUMN_PROPERTY_VALUE is read according to it.
     */
    private static final String LABEL_TYPE = "LABEL";
    private static final String URL_TYPE = "URL";
    private static final String AUTO_ACTION_URL_TYPE = "AUTO_ACTION_URL";
    private static final String EXPAND_TYPE = "EXPAND";
    private static final String DROP_DOWN_TYPE = "DROPDOWN";
    private static final String RADIO_TYPE = "RADIO";
    private static final String DROP_DOWN_LOOKUP_TYPE = "DROPDOWN_LOOKUP";
    private static final String RADIO_LOOKUP_TYPE = "RADIO_LOOKUP";
    private static final String SUB_SEARCH_TYPE = "SEARCH";
    private static final String RANGE_TYPE = "RANGE";
    private static final String UNION_RANGE_TYPE = "UNIONRANGE";
    private static final String CUSTOM_RANGE_TYPE = "CUSTOMRANGE";
    private static final String DECORATOR_TYPE = "DECORATOR";
    private static final String LINK_TYPE = "LINK";
    private static final String POPUP_TYPE = "POPUP";
    private static final String POPUP_LABEL_TYPE = "POPUPLABEL";
    /**
     * Values of SEARCH_FLG and DISPLAY_FLG: Y turns a flag on, N turns it off, D means display
     * only, E means export only, and H marks a URL column kept only for reference.
     */
    private static final String TRUE = "Y";
    private static final String EXPORT_TRUE = "E";
    private static final String DISPLAY_TRUE = "D";
    private static final String HIDDEN_TRUE = "H";
    private static final String FALSE = "N";
    private static final String CHECKBOX_TYPE = "CHECKBOX";
    private static final String RADIO_INPUT_TYPE = "RADIOINPUT";
    private static final String FLAG_TYPE = "FLAG";
    private static final String SIZE_TYPE = "SIZE";
    private static final String GROUP_TYPE = "GROUP";
    private static final String LOAD_FUNCTION_TYPE = "LOADFUNCTION";
    private static final String POST_FUNCTION_TYPE = "POSTFUNCTION";
    private static final String SORT_TYPE = "SORT";
    private static final String CSS_CLASS_TYPE = "CSSCLASS";
    private static final String OPERATOR_TYPE = "OPERATOR";
    private static String SPLC_GET_QUERY="select SPLC from CAS_SPLC_MZ where PORT_CD = ?";
    private static final String DATETIME_TYPE="DATETIME";

    /**
     * Public constructor.
     * 
     * @param conn
     */
    public CasSearchDao(Connection conn) {
        super(conn);
    }
    
    public CasSearchDao( ) {
    }
    
    /**
     * Get a list of Search Objects
     * 
     * @return A list of Search Objects
     */
    public ArrayList getSearchList() throws SQLException {
        // Builds one Search per CAS_SEARCH_MZ row, in the order the database returns them, with
        // only header values and default sort; the FROM source and fields are not loaded here.
        PreparedStatement pstmt = null;
       		       
        ResultSet rs = null;

        ArrayList results = new ArrayList();
        try {
            pstmt = conn.prepareStatement(SEARCH_LIST_SQL);
            rs = pstmt.executeQuery();

            while (rs.next()) {
                int id = rs.getInt(1);
                String name = rs.getString(2);
                String type = rs.getString(3);
                String datasource = rs.getString(4);
                String distinct = rs.getString(5);
                Search search = new Search(id, name, type);
                search.setDatasource(datasource);

                // Only a value of Y, in any case, makes the search distinct; null or any other
                // value leaves the Search default.
                if ((distinct != null) && TRUE.equalsIgnoreCase(distinct)) {
                    search.setDistinct(true);
                }
                if(rs.getString(6)!=null)
                	search.setMaxResultSet(rs.getInt(6));
                String bindVrble = rs.getString(7);
                // A null or any value other than Y (case ignored) turns bind variables off.
                boolean bindVrbleFlg=("Y".equalsIgnoreCase(bindVrble)) ? true : false;
                search.setUseBindVariable(bindVrbleFlg);

                // Runs a further query per row on the same connection; its failure is swallowed,
                // so a search without a default query simply keeps no default sort.
                setDefaultSort(search);
                results.add(search);
            }
        } catch (SQLException e) {
            LOGGER.error("Could not get Search List", e);
            throw e;
        } finally {
            close(rs);
            close(pstmt);
        }

        return results;
    }

    /**
     * Set the parameters
     * 
     * @param search
     *            The search object that needs the parameters
     */
    public void setSearchSQLParameters(Search search) throws SQLException {
        // The new empty list is set on the search before the query runs, so any fields set earlier
        // are discarded even if the query later fails.
        PreparedStatement pstmt = null;
       		       
        ResultSet rs = null;

        ArrayList results = new ArrayList();
        search.setFields(results);
        
        try {
            pstmt = conn.prepareStatement(SEARCH_SQL_PARAM);
            pstmt.setInt(1, search.getId());
            rs = pstmt.executeQuery();

            while (rs.next()) {
               
                String label = rs.getString(1);
                String value = rs.getString(2);
                String typeString = rs.getString(3);
                int type ;
                try{
                	// Maps the stored type name to the java.sql.Types constant of the same name by
                	// reflection, for example INTEGER gives Types.INTEGER.
                	Field f = Types.class.getField(typeString);

                	type = f.getInt(null);
                }
                catch(Exception e){
                	type = Types.VARCHAR;	
                } 

                Column c = new Column();
                c.setColumn_name(value);
                c.setLabel(label);
                c.setType(type);
                
                results.add(c);
            }
        } catch (SQLException e) {
            LOGGER.error("Could not get Search List", e);
            throw e;
        } finally {
            close(rs);
            close(pstmt);
        }
    }
    
    /**
     * Get a specific Search Object from the CAS_SEARCH_MZ table
     * 
     * @param searchId
     *            The id of the Search you want to retrive
     * @return The Search Object
     */
    public Search getSearch(int searchId) throws SQLException {
        // Returns null when no CAS_SEARCH_MZ row has this id or when the type code is not one of
        // V, H, N, S or P; a known type with no matching detail row throws SQLException instead.
        PreparedStatement pstmt1 = null;
        PreparedStatement pstmt2 = null;
        ResultSet rs = null;

        try {
            pstmt1 = conn.prepareStatement(SEARCH_BY_ID);
            pstmt1.setInt(1, searchId);

            rs = pstmt1.executeQuery();

            if (rs.next()) {
                int id = rs.getInt(1);
                String name = rs.getString(2);
                String type = rs.getString(3);
                String datasource = rs.getString(4);
                String distinct = rs.getString(5);
                Search search = new Search(id, name, type);
                search.setDatasource(datasource);

                if ((distinct != null) && TRUE.equalsIgnoreCase(distinct)) {
                    search.setDistinct(true);
                }
                if(rs.getString(6)!=null)
                	search.setMaxResultSet(rs.getInt(6));
                String bindVrble = rs.getString(7);
                boolean bindVrbleFlg=("Y".equalsIgnoreCase(bindVrble)) ? true : false;
                search.setUseBindVariable(bindVrbleFlg);
                setDefaultSort(search);
                
                // V reads the FROM source and order by from the view table; H and S/P read
                // CAS_SEARCH_SQL_MZ, but only S/P also take the predicate.
                if (search.getType().equals("V")) {
                    pstmt2 = conn.prepareStatement(SEARCH_VIEW);
                    pstmt2.setInt(1, search.getId());

                    // The same rs variable is reused for the detail query, so the finally block
                    // closes this second result set.
                    rs = pstmt2.executeQuery();

                    if (rs.next()) {
                        String from = rs.getString(1);
                        String orderBy = rs.getString(2);
                        search.setFrom(from);
                        search.setOrderby(orderBy);
                    } else {
                        throw new SQLException("Invalid view for searchId "
                            + search.getId());
                    }
                } else if (search.getType().equals("H")) {
                    pstmt2 = conn.prepareStatement(SEARCH_SQL);
                    pstmt2.setInt(1, search.getId());

                    rs = pstmt2.executeQuery();

                    if (rs.next()) {
                        String from = rs.getString(1);
                        search.setFrom(from);
                    } else {
                        throw new SQLException(
                            "Invalid Hibernate class for searchId "
                                + search.getId());
                    }
                } else if (search.getType().equals("N")) {
                    pstmt2 = conn.prepareStatement(SEARCH_NAMED_SQL);
                    pstmt2.setInt(1, search.getId());

                    rs = pstmt2.executeQuery();

                    if (rs.next()) {
                        // Named-query columns are read by label, unlike the positional reads
                        // elsewhere in this class.
                        search.setQueryName(rs.getString("query_name"));
                        search.setEntityName(rs.getString("entity_name"));
                        search.setMappedClassName(rs.getString("mapped_class"));
                        String queryAliasName=rs.getString("query_alias_name");
                        if(queryAliasName!=null)
                        	search.setQueryAliasName(queryAliasName);
                        Session session = null;

                        try {
                            // The Hibernate session is chosen by the search's datasource name and
                            // is only used to look up the named query's text.
                            session = HibernateSessionFactory
                                .currentSessionByCfg(search.getDatasource());

                            if (session == null) {
                                LOGGER.error("Could not load session for datasource "
                                        + search.getDatasource());
                                throw new SQLException(
                                    "Could not load session for datasource "
                                            + search.getDatasource());
                            } else {
                                // The named query's string is wrapped in parentheses so it can be
                                // used as a subquery in the FROM position, for example " ( select
                                // ... ) ".
                                search
                                    .setFrom(" ( "
                                            + session.getNamedQuery(
                                                    search.getQueryName())
                                                .getQueryString() + " ) ");
                            }
                        } catch (HibernateException he) {
                            // Hibernate failures are converted to SQLException so callers see one
                            // exception type; the session is still closed in the finally block.
                            LOGGER.error(he);
                            throw new SQLException(
                                "Error getting named query for searchId "
                                        + search.getId());
                        } finally {
                            if (session != null) {
                                session.close();
                            }
                        }
                    } else {
                        throw new SQLException("Invalid Named Query for searchId "
                                + search.getId());
                    }
                }
                else if (search.getType().equals("S") || search.getType().equals("P")) {
                    pstmt2 = conn.prepareStatement(SEARCH_SQL);
                    pstmt2.setInt(1, search.getId());

                    rs = pstmt2.executeQuery();

                    if (rs.next()) {
                        String from = rs.getString(1);
                        search.setFrom(from);
                        search.setPredicate(rs.getString(2));
                    } else {
                        throw new SQLException("SQL search not found in database for searchId "+search.getId());
                    }
                }
                else{
                	return null;
                }

                return search;
            }

            return null;
        } catch (SQLException e) {
            LOGGER.error("Could not get Search id=" + searchId, e);
            throw e;
        } finally {
            close(rs);
            close(pstmt1);
            close(pstmt2);
        }
    }

    /**
     * Gets the default search parameters; sort/sort order and set into Search
     * object.
     * 
     * @param search
     *            The search object in question
     */
    private void setDefaultSort(Search search) {
    	  try {
              // Looks up the default query stored for the shared default user id; only an id above
              // zero counts as found.
              CasQueryDao queryDao = new CasQueryDao(conn);
              int id = queryDao.getDefaultQuery(
                      search.getId(), ViewDescriptor.DEFAULTUSERID);
              if (id > 0 ) {
                  Query q = queryDao.getQuery(id);
                  if (q != null) {
                      // Copies only sort column and sort order from the stored query; other query
                      // settings are not applied.
                      search.setDefaultSortBy(q.getSortBy());
                      search.setDefaultSortOrder(q.getSortOrder());
                  }
              }
          } catch (SQLException e) {
          }
    }
    
    /**
     * Takes the Search and based on the Id gets all of the Search
     * parameters/Columns and assign them back into search with there
     * customizations.
     * 
     * @param search
     *            The search object in question
     * @return true
     * @throws SearchFailedException
     */
    public boolean setSearchParams(Search search) throws SearchFailedException {
        // Precondition: search.getFields() is already filled, because rows are matched against
        // existing fields by column name and the displayed column count starts from the list size.
        LOGGER.debug("Set Default Params for " + search.getName());

        PreparedStatement pstmt = null;
        
        ResultSet rs = null;

        try {
            pstmt = conn.prepareStatement(SEARCH_VIEW_PARAMS);
            pstmt.setInt(1, search.getId());

            rs = pstmt.executeQuery();
                            
            // Starts at the number of fields and is lowered by one for each row whose display flag
            // is N, giving the count stored at the end.
            int cnt = search.getFields().size();
            // Holds columns dropped in this pass so later rows that name them are skipped without
            // a warning.
            List removeList = new ArrayList();
            
            while (rs.next()) {
                String name = rs.getString(1);
                String type = rs.getString(2);
                String value = rs.getString(3);
                String searchFlg = rs.getString(4);
                String displayFlg = rs.getString(5);
                String refColumn = rs.getString(6);
                int displayOrder = rs.getInt(7);
                int searchOrder = rs.getInt(8);
                int exportOrder = rs.getInt(9);
                Column col = new Column();
                // Checkbox, radio input and flag rows define new columns, so they keep a fresh
                // placeholder Column; all other rows must name an existing field.
                if (!(CHECKBOX_TYPE.equals(type)) && 
                        !(RADIO_INPUT_TYPE.equals(type)) 
                            && 
                        !(FLAG_TYPE.equals(type))) {
                    col = search.getField(name);
                }

                if (col == null) {
                    // Names removed earlier in this pass are compared case-insensitively, and only
                    // truly unknown names are logged.
                    if (!isColumnInList(removeList, name)) {
                        LOGGER.warn("Could not find column " + name
                            + " in search  " + search.getId());
                    }

                    continue;
                }

                // AUTO_ACTION_URL rows change only the column's class, so they leave flags and
                // orders untouched.
                if (!(AUTO_ACTION_URL_TYPE.equals(type))) {
                    if (TRUE.equals(searchFlg)) {
                        col.setSearchable(true);
                    } else if (FALSE.equals(searchFlg)) {
                        col.setSearchable(false);
                    }

                    // A flag value other than Y, N, D or E (such as H) leaves the column's display
                    // and export settings as they were.
                    if (TRUE.equals(displayFlg)) {
                        col.setDisplayable(true);
                        col.setExportable(true);
                    } else if (FALSE.equals(displayFlg)) {
                        cnt--;
                        col.setDisplayable(false);
                        col.setExportable(false);
                    } else if (DISPLAY_TRUE.equals(displayFlg)) {
                        col.setDisplayable(true);
                        col.setExportable(false);
                    } else if (EXPORT_TRUE.equals(displayFlg)) {
                        col.setDisplayable(false);
                        col.setExportable(true);
                    }

                    // Zero in an order column means no override; the column keeps its existing
                    // order.
                    if (displayOrder != 0) {
                        col.setOrder(displayOrder);
                    }

                    if (searchOrder != 0) {
                        col.setSearchOrder(searchOrder);
                    }
                        
                    if (exportOrder != 0) {
                        col.setExportOrder(exportOrder);
                    }

                    // In an export run every exportable column is also marked displayable, so the
                    // visible set becomes the export set.
                    if (search.isForExport() && col.isExportable()) {
                        col.setDisplayable(true);
                    }
                }

                // A non-searchable column is dropped when it would not be shown in the current
                // mode: not screen-displayable for screen runs, not exportable for export runs;
                // searchable columns are always kept.
                if (!col.isSearchable()) {
                    if ((!search.isForExport() && !col.isScreenDisplayable())
                        || (search.isForExport() && !col.isExportable())) {
                        if (!(AUTO_ACTION_URL_TYPE.equals(type))) {
                            search.getFields().remove(col);
                            removeList.add(col);
                            continue;
                        }
                    }
                }

                // For LABEL rows REF_COLUMN doubles as an option string: a case mode and a
                // space-retention mode, each recognised only by its exact text.
                if (LABEL_TYPE.equals(type)) {
                    col.setLabel(value);
                    if ("Case Insensitive".equals(refColumn))
                    {
                    	col.setCaseType("Case Insensitive");
                    }
                    else if("Case Sensitive".equals(refColumn))
                    {
                    	col.setCaseType("Case Sensitive");
                    }
                    else if("Case Upper".equals(refColumn))
                    {
                    	col.setCaseType("Case Upper");
                    }
                    if ("Retain Leading Spaces".equals(refColumn))
                    {
                    	col.setRetainSpaceType("Retain Leading Spaces");
                    }
                    else if("Retain Trailing Spaces".equals(refColumn))
                    {
                    	col.setRetainSpaceType("Retain Trailing Spaces");
                    }
                    else if("Retain All Spaces".equals(refColumn))
                    {
                    	col.setRetainSpaceType("Retain All Spaces");
                    }
                } else if (SIZE_TYPE.equals(type)) {
                    // A non-numeric size is logged and ignored, so the column keeps its current
                    // size.
                    try {
                        int size = Integer.parseInt(value);
                        col.setSize(size);
                    } catch (Exception e) {
                        LOGGER.warn(value + " is an invalid size");
                    }
                } else if (AUTO_ACTION_URL_TYPE.equals(type)) {
                    // The column is swapped for a URLColumn copy at the same index, so its
                    // position in the field list stays the same.
                    URLColumn urlcol = new URLColumn();
                    col.copyValues(urlcol);
                    urlcol.setDefaultAutoAction(true);

                    int index = search.getFields().indexOf(col);
                    search.getFields().remove(col);

                    // A failed insert at the old index is reported as a configuration error for
                    // the whole search instead of being skipped.
                    try {
                        search.getFields().add(index, urlcol);
                    } catch (Exception e) {
                        throw new SearchFailedException(
                            "AUTO_ACTION_URL not configured properly, it doesn't link to a URL",
                            e);
                    }
                } else if (URL_TYPE.equals(type)) {
                    URLColumn urlcol = new URLColumn();
                    col.copyValues(urlcol);
                    // For URL rows the value is the link and REF_COLUMN is a comma list of column
                    // names, trimmed, whose values are passed to it.
                    urlcol.setUrl(value);
                    urlcol.setReferenceColumn(getRefColList(refColumn));

                    int index = search.getFields().indexOf(col);
                    search.getFields().remove(col);
                    search.getFields().add(index, urlcol);

                    // hidden column, kept only for reference
                    if (HIDDEN_TRUE.equals(displayFlg)) {
                        urlcol.setForReference(true);
                    }
                } else if (EXPAND_TYPE.equals(type)) {
                    ExpandColumn urlcol = new ExpandColumn();
                    col.copyValues(urlcol);
                    urlcol.setExtendedLabel(value);
                    urlcol.setReferenceColumn(getRefColList(refColumn));

                    int index = search.getFields().indexOf(col);
                    search.getFields().remove(col);
                    search.getFields().add(index, urlcol);
                } else if (DROP_DOWN_TYPE.equals(type)
                            || RADIO_TYPE.equals(type)) {
                    // For DROPDOWN and RADIO rows the value is either a select statement or a
                    // fixed list such as "Y-Yes,N-No".
                    DropDownColumn dcol = new DropDownColumn();
                    col.copyValues(dcol);
                    dcol.setSelectStatement(value);

                    if (RADIO_TYPE.equals(type)) {
                        dcol.setRadio(true);
                    }
                    if ("NOALL".equalsIgnoreCase(refColumn)) {
                        dcol.setHasAll(false);
                    }
                    String dataSource = search.getDatasource();
                    Connection conn1 = null;
                    try {
                        // The value is treated as a query only if, once upper-cased, it starts
                        // with "SELECT " and contains " FROM "; anything else is parsed by
                        // getOptions.
                        if (value.toUpperCase().startsWith("SELECT ")
                                && value.toUpperCase().indexOf(" FROM ") != -1) {
                            if (dataSource != null) {
                                // A search with its own datasource loads options over a separate
                                // local connection; otherwise the DAO's own connection is reused.
                                conn1 = DBConnection.getLocalConnection(false, dataSource);
                            } else {
                                conn1 = this.conn;
                            }
                            CasSearchExecutionDao dao = new CasSearchExecutionDao(
                                conn1);
                            dcol.setOptions(dao.queryDropDown(value));
                        } else {
                            dcol.setOptions(getOptions(value));
                        }

                        // The replacement happens inside the try, so if loading the options
                        // throws, the error is only logged and the plain column stays in place.
                        int index = search.getFields().indexOf(col);
                        search.getFields().remove(col);
                        search.getFields().add(index, dcol);
                    } catch (Exception e) {
                        LOGGER.error("Exception", e);
                    } finally {
                        // Only a connection opened here is closed; the shared connection is left
                        // open for the caller.
                        if ((conn1 != null) && (conn1 != conn)) {
                            conn1.close();
                        }
                    }
                } else if (DROP_DOWN_LOOKUP_TYPE.equals(type)
                            || RADIO_LOOKUP_TYPE.equals(type)) {
                    DropDownLookupColumn dcol = new DropDownLookupColumn();
                    col.copyValues(dcol);

                    // Lookup columns store only the value; their options are not loaded here.
                    dcol.setLookup(value);

                    if (RADIO_LOOKUP_TYPE.equals(type)) {
                        dcol.setRadio(true);
                    }
                    if ("NOALL".equalsIgnoreCase(refColumn)) {
                        dcol.setHasAll(false);
                    }
                    if ("NOALL".equalsIgnoreCase(refColumn)) {
                        dcol.setHasAll(false);
                    }
                    int index = search.getFields().indexOf(col);
                    search.getFields().remove(col);
                    search.getFields().add(index, dcol);
                } else if (SUB_SEARCH_TYPE.equals(type)) {
                    try {
                        // Sub searches just have the search id
                        int searchId = Integer.parseInt(value);
                        col.setSubSearchType(searchId);
                    } catch (Exception e) {
                        // couldn't be parsed
                    }
                } else if (POPUP_TYPE.equals(type)) {
                    col.setPopupUrl(value);
                    // REF_COLUMN lists the fields the popup fills, split on commas and trimmed.
                    col.setPopupFields(getRefColList(refColumn));
                } else if (POPUP_LABEL_TYPE.equals(type)) {
                    col.setPopupLabel(value);
                } else if (RANGE_TYPE.equals(type)) {
                    col.setRange(true);
                    col.setLabel(value);
                } else if (UNION_RANGE_TYPE.equals(type)) {
                    // REF_COLUMN names the column that ends the range in the union filter.
                    UnionQueryFilter ucol = new UnionQueryFilter();
                    ucol.setEndColumn(refColumn);
                    col.setCustomFilter(ucol);
                    col.setRange(true);
                    col.setLabel(value);
                } else if (CUSTOM_RANGE_TYPE.equals(type)) {
                    CustomRangeFilter cRangeFilter = new CustomRangeFilter();
                   
                    col.setCustomFilter(cRangeFilter);
                    col.setRange(true);
                    col.setLabel(value);
                } else if (CHECKBOX_TYPE.equals(type)
                            || RADIO_INPUT_TYPE.equals(type)) {
                    // Checkbox and radio input columns take their name and label from the value
                    // and their flags from this row's placeholder, and are inserted at index 0
                    // before the sort.
                    CheckBoxColumn chkBox = new CheckBoxColumn();
                    chkBox.setInputType(type);
                    chkBox.setName(value);
                    chkBox.setColumn_name(name);
                    chkBox.setType(Types.CHAR);
                    chkBox.setLabel(value);
                    chkBox.setDisplayable(col.isScreenDisplayable());
                    chkBox.setExportable(col.isExportable());
                    chkBox.setSearchable(col.isSearchable());
                    chkBox.setReferenceColumn(getRefColList(refColumn));
                    search.getFields().add(0, chkBox);
                } else if (FLAG_TYPE.equals(type)) {
                    try {
                        // The value must be the name of a FlagColumn subclass with a no-argument
                        // constructor; a class of another type makes the cast throw
                        // ClassCastException, which these catch clauses do not handle.
                        FlagColumn fcol = (FlagColumn) Class.forName(value)
                            .newInstance();
                        fcol.setColumn_name(name);
                        fcol.setReferenceColumn(getRefColList(refColumn));
                        // Flag columns are hidden and never exported but always searchable.
                        fcol.setDisplayable(false);
                        fcol.setExportable(false);
                        fcol.setSearchable(true);
                        // The placeholder here holds this row's DISPLAY_ORDER and SEARCH_ORDER, if
                        // they were non-zero, so the flag column takes the order configured on its
                        // own row.
                        fcol.setOrder(col.getOrder());
                            
                        if (col.getSearchOrder() > 0){
                            fcol.setSearchOrder(col.getSearchOrder());
                        }
                        search.getFields().add(fcol);
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                        LOGGER.warn("Could not create flag column from class "
                            + value + " in search " + search.getId());
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                        LOGGER.warn("Could not create flag column from class "
                            + value + " in search " + search.getId());
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                        LOGGER.warn("Could not create flag column from class "
                            + value + " in search " + search.getId());
                    }
                } else if (DECORATOR_TYPE.equals(type)) {
                    col.setDecorator(value);
                } else if (LINK_TYPE.equals(type)) {
                    // The link is made in both directions so each column can reach the other; if
                    // REF_COLUMN names no field, only this column is marked linked.
                    col.setLinked(true);

                    Column refcol = search.getField(refColumn);

                    if (refcol == null) {
                        LOGGER.warn("Could not link col " + name
                            + ".  Could not find column " + refColumn
                            + " in search " + search.getId());
                    } else {
                        refcol.setLinkColumn(col);
                        col.setLinkColumn(refcol);
                    }
                } else if (GROUP_TYPE.equals(type)) {
                    int group = 0;
                    try {
                        // A missing or non-numeric group value puts the column in group 0.
                        group = Integer.parseInt(value);
                    } catch (Exception e) {
                        group = 0;
                    }

                    col.setGroup(group);
                    } 
                    else if (LOAD_FUNCTION_TYPE.equals(type)
                                || POST_FUNCTION_TYPE.equals(type)) {
                        // The function column copies name and label from the field it belongs to
                        // and is attached to that field rather than added to the list.
                        FunctionColumn fncol = new FunctionColumn();
                        fncol.setFunction(value);
                        fncol.setFunctionType(type);
                        fncol.setColumn_name(col.getColumn_name());
                        fncol.setLabel(col.getLabel());
                        fncol
                            .setReferenceColumn(getRefColList(
                                    refColumn));
                        col.addFunction(fncol);
                    } else if (SORT_TYPE.equals(type)) {
                        col.setDefaultSort(true);
                        col.setDefaultSortOptions(getRefColList(
                            refColumn));
                    } else if (CSS_CLASS_TYPE.equals(type)) {
                        col.setCssClass(value);
                    } else if (OPERATOR_TYPE.equals(type)) {
                        col.setOperator(value);
                    } else if (DATETIME_TYPE.equals(type)) {
                        // The datetime mark applies only when the column's data type is exactly
                        // TimeStamp or Date; otherwise the row has no effect.
                        if("TimeStamp".equals(col.getDataType()) || 
                        		"Date".equals(col.getDataType()))
                        	col.setDateTime(true);
                    }
                }
            
            // Orders the final list by Column's own comparison, so columns inserted at index 0 or
            // appended at the end still move to their configured positions.
            Collections.sort(search.getFields());
                
            LOGGER.debug("Default params set to=" + search.getFields());
            search.setColumnCount(cnt);
            return true;
        } catch (SQLException e) {
            LOGGER.error("Could not get Search params", e);
            // Only SQL errors are wrapped here; the method returns true whenever it completes.
            throw new SearchFailedException("Could not retrieve search: "
                + search.getId(), e);
        } finally {
            close(rs);
            close(pstmt);
        }
    }

    /**
     * Takes a comma delimited string, and create a list of DropDownObjects.
     * 
     * @param value
     *            A comma delimited list of items (val-display,val1-display1,val2)
     * @return List of DropDownObjects.
     */
    private ArrayList getOptions(String value) {
        // Splits on commas and then on the first hyphen, for example "A-Alpha,B,1-2-3" gives
        // A/Alpha, B/B and 1/2-3; empty items between commas are skipped and nothing is trimmed.
        ArrayList list = new ArrayList();
        StringTokenizer st = new StringTokenizer(value, ",", false);
        while (st.hasMoreTokens()) {
            String temp = st.nextToken();
            DropDownObj obj = null;
            if (temp.indexOf("-") == -1) {
                obj = new DropDownObj(temp, temp);
            }
            else {
                String val = temp.substring(0, temp.indexOf("-"));
                String displayVal = temp.substring(temp.indexOf("-") + 1);
                obj = new DropDownObj(val, displayVal);
            }
            list.add(obj);
        }

        return list;
    }

    /**
     * Take a comma delimited string and parse it; create a list of the
     * individual elements.
     * 
     * @param value
     *            A comma delimited string
     * @return List of Strings
     */
    private ArrayList getRefColList(String value) {
        // A null value gives an empty list, so callers never get null; for example "ID, NAME"
        // gives ID and NAME.
        ArrayList temp = new ArrayList();
        if (value == null) {
            return temp;
        }
        StringTokenizer st = new StringTokenizer(value, ",", false);

        while (st.hasMoreTokens()) {
            temp.add(st.nextToken().trim());
        }

        return temp;
    }

    public double getSplcForPortCd(String portCd) throws SQLException {
        // Returns 0 when the port has no row; if several rows match, the value from the last row
        // read is returned.
        PreparedStatement pstmt = null;
        ResultSet rs = null;
   		double splc = 0;
        try {
        	pstmt = conn.prepareStatement(SPLC_GET_QUERY);
        	pstmt.setString(1, portCd);
        	rs=pstmt.executeQuery();
        	while(rs.next())
        	{
        		// A SQL NULL in SPLC is read as 0 by getDouble.
        		splc=rs.getDouble("SPLC");
        	}
        } catch (SQLException e) {
            LOGGER.error("Could not find SPLC for a Port "+ portCd, e);
            throw e;
  	   	}finally {
  	   	  close( rs );
  	      close( pstmt );
  	    }
  	    return splc;
    }

    /**
     * Checks whether a column with the given name is in the list.
     * 
     * @param list
     * @param colName
     * @return true if a column with that name (case ignored) is in the list
     */
    private boolean isColumnInList(List list, String colName) {
        // Compares column names ignoring case and stops at the first match; a null or empty list
        // gives false.
        boolean result = false;

        if ((list != null) && (list.size() > 0)) {
            for (int i = 0; i < list.size(); i++) {
                Column col = (Column) list.get(i);

                if (col.getColumn_name().equalsIgnoreCase(colName)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }
}
