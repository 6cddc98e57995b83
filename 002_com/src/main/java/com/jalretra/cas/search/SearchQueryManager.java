/*
 * Builds SQL or HQL select and count statements from a Search definition and the user's filter
 * list, runs them, and saves or deletes the query definition through CasQueryDao. getSQL and
 * getCountSQL assemble the SELECT list, FROM, WHERE, GROUP BY and ORDER BY clauses from the
 * search's columns, predicate and order-by and from the QueryAttribute filters. While doing so
 * they refill the shared bindFilters list in the same order its values appear in the statement.
 * getResults and getResultsSize pick a Hibernate session or a JDBC connection by search type and
 * hand the statement and bind values to CasSearchExecutionDao. Results are cached in the
 * CacheManager under this object's hashCode string. Callers must set the search and filters and
 * call searchReady() before results are fetched; until then getResults returns null and
 * getResultsSize returns 0.
 */
package com.jalretra.cas.search;

import com.jalretra.cas.common.dao.DBConnection;
import com.jalretra.cas.common.dao.JDBCDelegate;
import com.jalretra.cas.common.dao.JDBCDelegateFactory;
import com.jalretra.cas.refdata.HibernateSessionFactory;
import com.jalretra.cas.search.cache.CacheManager;
import com.jalretra.cas.search.dao.CasQueryDao;
import com.jalretra.cas.search.dao.CasSearchExecutionDao;
import com.jalretra.cas.search.refdata.BindFilter;
import com.jalretra.cas.search.refdata.CheckBoxColumn;
import com.jalretra.cas.search.refdata.Column;
import com.jalretra.cas.search.refdata.ColumnSearchComparator;
import com.jalretra.cas.search.refdata.Query;
import com.jalretra.cas.search.refdata.QueryAttribute;
import com.jalretra.cas.search.refdata.Search;
import com.jalretra.cas.search.refdata.URLColumn;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import org.apache.log4j.Logger;
import org.hibernate.Session;

/**
 * Class for managing searches. It encapsulates the search and the query.
 *
 */
public class SearchQueryManager implements QueryManager, Serializable {
	private static Logger LOGGER = Logger.getLogger(SearchQueryManager.class);
	static final long serialVersionUID = 1L;
	private ArrayList filters;
	private int id = -1;
	private String name;
	private Search search;
	private String dataSource;
	private String user;
	private boolean isDefaultQuery;
	private TreeMap queryList;
	private String clientType = "Default";
	/**
	 * One-based position in the column-name list built by getParameterNameString. Zero means no
	 * positional sort, so getSQL falls back to column sort types or the search's own order-by.
	 */
	private int sortBy = 1;
	/**
	 * getSQL reads 1 as desc and any other value as asc. getStoredProcedureSearchSortParameters
	 * produces 1 for desc and 2 otherwise.
	 */
	private int sortOrder = 2; // default ascending
	private String page;
	private int resultSize = 1;
	/**
	 * Total row count for paged fetches, set by getResults(int, int) from the DAO or from
	 * getResultsSize, so callers can page through a list that holds only one page.
	 */
	private int fullSize = 0;
	/**
	 * Transient, so after deserialization this is null and every cache lookup, store and flush is
	 * skipped until setCacheAdmin is called again.
	 */
	private transient CacheManager cacheAdmin;
	/**
	 * Checked before each cache read and write; the constructor turns it off when the properties
	 * set search.usecache to false.
	 */
	private boolean useCache = true;
	/**
	 * Until true, getResults returns null without running anything and getResultsSize returns 0.
	 */
	private boolean searchReady = false; // set to true by searchReady()
	/**
	 * Static, so a constructor that reads false from the properties switches this off for every
	 * instance; the constructor never sets it back to true.
	 */
	private static boolean useDelimterInSearch = true;
	private static boolean useDelimterLikeInSearch = true;
	public static final String WEB_SERVICE = "Web Service";
	public static final String HIBERNATE_VIEW = "H";

	public static final String USE_CACHE_PROPERTY = "search.usecache";
	public static final String USE_DELIMTER_INSEARCH = "search.usedelimterinsearch";
	public static final String USE_DELIMTER_LIKE_INSEARCH = "search.usedelimterlikeinsearch";
	/**
	 * Row-count threshold above which logResultsForSpecifcSearches writes its log lines.
	 */
	public static final int LOG_RECORD_SIZE = 500;
	/**
	 * Compared with the DAO's elapsed time; at or above this value the run is logged.
	 */
	private static final int LOG_TIME = 10;
	/**
	 * Public switch for the threshold logging in logResultsForSpecifcSearches; the not-ready
	 * status line ignores it.
	 */
	public boolean logEnable = true;
	
	
	/**
	 * Shared by all instances and read once per construction; stays null when neither properties
	 * file could be loaded.
	 */
	private static Properties searchProperties;
	private static boolean loadSearchProp = false;
	/**
	 * Bind values collected by getPredicateString in the order their placeholders appear in the
	 * SQL. getSQL and getCountSQL replace the list on each call, and getResults sets it to null
	 * when the search does not use bind variables.
	 */
	private List bindFilters = new ArrayList();
	
	static {
		// Looks for search.properties through the class loader of DBConnection. When the file is
		// found and read, loadSearchProp becomes true and the default file below is not read.
		try {
			URL url = DBConnection.class.getClassLoader().getResource("search.properties");
			if(url == null) {
				LOGGER.warn("No Customized search properties found, Loading default search properties..");
			} else {
				searchProperties = new Properties();
				InputStream in = url.openStream();
				searchProperties.load(in);
				in.close();
				loadSearchProp = true;
			}
			
		} catch (IOException e) {
			LOGGER.warn("Exception",e);
			searchProperties = null;
		} catch (Exception e) {
			LOGGER.warn("No Customized search properties found, Loading default search properties..",e);
			searchProperties = null;
		}
		// Falls back to search_default.properties. If that resource is also absent, url is null
		// and openStream throws, which the generic catch handles by leaving searchProperties null;
		// the constructor then keeps the field defaults.
		if(!loadSearchProp) {
			try {
				URL url = DBConnection.class.getClassLoader().getResource("search_default.properties");
				searchProperties = new Properties();
				InputStream in = url.openStream();
				searchProperties.load(in);
				in.close();
				loadSearchProp = true;
				
			} catch (IOException e) {
				LOGGER.error("Exception in Loading default search properties:",e);
				searchProperties = null;
			} catch (Exception e) {
				LOGGER.error("Exception in Loading default search properties:",e);
				searchProperties = null;
			}
		}
	}
	
	/**
	 * When true and sortBy is non-zero, getSQL orders by the sortBy-th column name, not by column
	 * sort types.
	 */
	private boolean isExternalSearch = false;
	public boolean isExternalSearch() {
		return isExternalSearch;
	}

	public void setExternalSearch(boolean isExternalSearch) {
		this.isExternalSearch = isExternalSearch;
	}

	//External Search Sort Parameters
	public int getSortBy() {
		return sortBy;
	}

	public void setSortBy(int sortBy) {
		this.sortBy = sortBy;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getClientType() {
		return clientType;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	/**
	 * Flags are read only when properties were loaded. For search.usecache, "false" in any case
	 * disables the cache and any other value enables it. The two delimiter flags can only be
	 * switched off here. A failing delegate lookup is logged, and jdbcDelegate stays null when it
	 * is later passed to each filter's convertToCriteria.
	 */
	SearchQueryManager(String dataSource) {
		this.dataSource = dataSource;
		filters = new ArrayList();

		if (searchProperties != null) {
			if (searchProperties.getProperty(USE_CACHE_PROPERTY) != null) {
				String useCacheString = searchProperties.getProperty(USE_CACHE_PROPERTY);
				if (useCacheString.equalsIgnoreCase("false")) {
					useCache = false;
				} else {
					useCache = true;
				}
			}
			if (searchProperties.getProperty(USE_DELIMTER_INSEARCH) != null) {
				String useDelimterInSearchString = searchProperties.getProperty(USE_DELIMTER_INSEARCH);
				if (useDelimterInSearchString != null && useDelimterInSearchString.equalsIgnoreCase("false")) {
					useDelimterInSearch = false;
				}
			}

			if (searchProperties.getProperty(USE_DELIMTER_LIKE_INSEARCH) != null) {
				String useDelimterLikeInSearchString = searchProperties.getProperty(USE_DELIMTER_LIKE_INSEARCH);
				if (useDelimterLikeInSearchString != null && useDelimterLikeInSearchString.equalsIgnoreCase("false")) {
					useDelimterLikeInSearch = false;
				}
			}
		}
		try {
			jdbcDelegate = JDBCDelegateFactory.getJDBCDelegate(dataSource);
		}catch(Exception exception) {
			LOGGER.error("Exception",exception);
		}		
	}

	/**
	 * Save the query. Will use an update or insert query to update or insert.
	 * 
	 */
	public void saveQuery() throws Exception {
		Connection conn = null;
		try {
			// Auto-commit is off, so nothing is committed until after both the query row and its
			// filters are written; the finally block closes the connection on every path.
			conn = DBConnection.getLocalConnection(false, dataSource);
			CasQueryDao dao = new CasQueryDao(conn);
			// A blank or missing name only logs. No row is written and no exception reaches the
			// caller.
			if (name == null || name.trim().length() == 0) {
				LOGGER.error("Could not save Query, No Name given");

			} else {
				// An id of -1 means the query has never been saved, so it is inserted and id takes
				// the new key. A saved query is updated only when its stored name equals the
				// current one. A renamed query, or one whose row is gone, is inserted as a new row
				// and id switches to it; for example, id 7 saved as "Open" and now named "Closed"
				// gets a new id.
				if (id == -1) {
					id = dao.insertQuery(search.getId(), name, user, isDefaultQuery, "Y", "S", getSortOrder(), getSortBy());
				} else {
					Query q = dao.getQuery(id);
					if (q != null && name.equals(q.getQueryName())) {
						dao.updateQuery(id, name, isDefaultQuery, "Y", "S", search.getId(), user, getSortOrder(), getSortBy());
					} else {
						id = dao.insertQuery(search.getId(), name, user, isDefaultQuery, "Y", "S", getSortOrder(), getSortBy());
					}
				}
				// Filters are written against the final id, so after a rename they attach to the
				// new row.
				dao.insertQueryFilter(id, getFilters());
				conn.commit();
			}
		} catch (Exception e) {
			LOGGER.error("Could not save Query", e);
			throw e;
		} finally {
			DBConnection.closeConnection(conn);
		}

	}
	
	/**
	 * Same as saveQuery() except that type "add" forces an insert even when id is set. It first
	 * rejects a name this user already uses for the same search by throwing, and the catch logs
	 * and rethrows that exception.
	 */
	public void saveQuery(String type) throws Exception {
		Connection conn = null;
		try {
			conn = DBConnection.getLocalConnection(false, dataSource);
			CasQueryDao dao = new CasQueryDao(conn);
			if (name == null || name.trim().length() == 0) {
				LOGGER.error("Could not save Query, No Name given");

			} else {
				if (id == -1 || "add".equals(type)) {
					boolean queryExists = dao.isQueryExists(search.getId(), user, name);
					if (queryExists) {
						throw new Exception("This View Name has already been used. Specify new Name");
					}
					id = dao.insertQuery(search.getId(), name, user, isDefaultQuery, "Y", "S", getSortOrder(), getSortBy());
				} else {
					Query q = dao.getQuery(id);
					if (q != null && name.equals(q.getQueryName())) {
						dao.updateQuery(id, name, isDefaultQuery, "Y", "S", search.getId(), user, getSortOrder(), getSortBy());
					} else {
						id = dao.insertQuery(search.getId(), name, user, isDefaultQuery, "Y", "S", getSortOrder(), getSortBy());
					}
				}
				dao.insertQueryFilter(id, getFilters());
				conn.commit();
			}
		} catch (Exception e) {
			LOGGER.error("Could not save Query", e);
			throw e;
		} finally {
			DBConnection.closeConnection(conn);
		}

	}

	/**
	 * Delete the Query, if it is one of the user's.
	 * 
	 */
	public void deleteQuery() {
		Connection conn = null;
		try {
			conn = DBConnection.getLocalConnection(false, dataSource);
			CasQueryDao dao = new CasQueryDao(conn);
			// An unsaved query, with id -1, only produces a warning; the commit still runs on the
			// untouched connection. Failures are logged and not rethrown.
			if (id == -1) {
				LOGGER.warn("Could not delete query, query does not exist!");
			} else {
				dao.deleteQuery(id, user);
			}
			conn.commit();
		} catch (Exception e) {
			LOGGER.error("Could not delete Query " + id, e);
		} finally {
			DBConnection.closeConnection(conn);
		}
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Search getSearch() {
		return search;
	}

	public void setSearch(Search search) {
		this.search = search;
	}

	/**
	 * Get all the fields to be carried from the search object.
	 */
	public ArrayList getColumns() {
		// Callers such as getParameterString call size() on this result directly, so they require
		// a search to be set.
		if (search == null) {
			return null;
		}
		return search.getFields();
	}

	/**
	 * Get filters (called 'parameters') for this query.
	 * 
	 */
	public ArrayList getFilters() {
		return filters;
	}

	/**
	 * Copies each filter's display label from the matching search field in place and returns the
	 * same list. A filter whose column has no field keeps its current label.
	 */
	public ArrayList getNamedFilters() {
		for (int i = 0; filters != null && i < filters.size(); i++) {
			QueryAttribute q = (QueryAttribute) filters.get(i);
			Column c = search.getField(q.getColumnName());
			if (c != null) {
				q.setColumnLabel(c.getLabel());
			}
		}
		return filters;
	}

	public void setFilters(ArrayList filters) {
		this.filters = filters;
	}

	public String getUser() {
		return user;
	}

	@Override
	public void setUser(String user) {
		this.user = user;
	}

	/**
	 * Get the select parameters (columns) separated with a comma for the SQL
	 * statement.
	 * 
	 * @throws SearchFailedException
	 */
	private String getParameterString() throws SearchFailedException {
		// Builds the SELECT list. The first pass takes columns shown on screen with a non-zero
		// order that are not checkbox columns, and during export any exportable column. Duplicates
		// are caught by comparing both the full name and the part after the first dot against the
		// names already kept. Only the part after the dot is stored, so "t.ACCOUNT_ID" blocks a
		// later "x.ACCOUNT_ID" or "ACCOUNT_ID". The column's name is appended as written.
		if (getColumns().size() == 0) {
			throw new SearchFailedException("No Fields Selected");
		}
		StringBuffer buf = new StringBuffer();
		ArrayList columnList = new ArrayList();
		for (int i = 0; i < getColumns().size(); i++) {
			Column c = (Column) getColumns().get(i);
			if ((c.getOrder() != 0 && c.isScreenDisplayable() && !(c instanceof CheckBoxColumn)) || (c.isExportable() && search.isForExport())) {
				String s1 = c.getColumn_name();
				s1 = s1 == null ? "" : s1.trim();
				int index = s1.indexOf(".");
				String s2 = index != -1 ? s1.substring(index + 1) : s1;
				if (!columnList.contains(s1) && !columnList.contains(s2)) {
					if (buf.length() > 0) {
						buf.append(", ");
					}
					buf.append(c.getColumn_name());
					columnList.add(s2);
				}

			}
		}

		// The second pass adds the reference columns of URL columns and of checkbox columns, using
		// the same dot-stripping duplicate check. URL columns marked for reference qualify even
		// when not shown or exported.
		for (int i = 0; i < getColumns().size(); i++) {
			Column c = (Column) getColumns().get(i);
			if (c.getOrder() != 0 && c instanceof URLColumn) {
				if ((!search.isForExport() && c.isScreenDisplayable()) || (search.isForExport() && c.isExportable()) || (((URLColumn) c).isForReference())) {
					URLColumn urlc = (URLColumn) c;
					ArrayList refc = urlc.getReferenceColumn();
					for (int j = 0; refc != null && j < refc.size(); j++) {
						String s1 = "" + refc.get(j);
						s1 = s1 == null ? "" : s1.trim();
						int index = s1.indexOf(".");
						String s2 = index != -1 ? s1.substring(index + 1) : s1;
						if (!columnList.contains(s1) && !columnList.contains(s2)) {
							if (buf.length() > 0) {
								buf.append(", ");
							}
							buf.append(refc.get(j));
							columnList.add(s2);
						}
					}
				}
			}
			if (c.getOrder() != 0 && ((!search.isForExport() && c.isScreenDisplayable()) || (search.isForExport() && c.isExportable())) && c instanceof CheckBoxColumn) {
				CheckBoxColumn chbc = (CheckBoxColumn) c;
				ArrayList refc = chbc.getReferenceColumn();
				for (int j = 0; refc != null && j < refc.size(); j++) {
					String s1 = "" + refc.get(j);
					s1 = s1 == null ? "" : s1.trim();
					int index = s1.indexOf(".");
					String s2 = index != -1 ? s1.substring(index + 1) : s1;
					if (!columnList.contains(s1) && !columnList.contains(s2)) {
						if (buf.length() > 0) {
							buf.append(", ");
						}
						buf.append(refc.get(j));
						columnList.add(s2);
					}
				}
			}
		}
		return buf.toString();
	}

	/**
	 * Builds the name list used for GROUP BY and fills the caller's columnList with the same
	 * names, whose positions sortBy indexes. The column list is cloned before sorting with
	 * ColumnSearchComparator, so the search's own field order is left alone. columnList is cleared
	 * first, so it holds only this call's names. Display names are not checked for duplicates; URL
	 * references are formatted with Column.formatColumnGroupName, while checkbox references are
	 * added as stored.
	 */
	private String getParameterNameString(ArrayList columnList) throws SearchFailedException {
		if (getColumns().size() == 0) {
			throw new SearchFailedException("No Fields Selected");
		}
		ArrayList columns = (ArrayList) getColumns().clone();
		Collections.sort(columns, new ColumnSearchComparator());
		StringBuffer buf = new StringBuffer();
		columnList.clear();
		for (int i = 0; i < columns.size(); i++) {
			Column c = (Column) columns.get(i);
			if (((c.getOrder() != 0) && ((!search.isForExport() && c.isScreenDisplayable()) || (c.isExportable() && search.isForExport())))) {
				if (buf.length() > 0) {
					buf.append(", ");
				}
				buf.append(c.deriveColumnGroupName());
				columnList.add(c.deriveColumnGroupName());
			}
		}

		for (int i = 0; i < columns.size(); i++) {
			Column c = (Column) columns.get(i);
			if ((c.getOrder() != 0) && ((!search.isForExport() && c.isScreenDisplayable()) || (search.isForExport() && c.isExportable())) && (c instanceof URLColumn)) {
				URLColumn urlc = (URLColumn) c;
				ArrayList refc = urlc.getReferenceColumn();
				for (int j = 0; refc != null && j < refc.size(); j++) {
					String field = Column.formatColumnGroupName((String) refc.get(j));
					if (!columnList.contains(field)) {
						if (buf.length() > 0) {
							buf.append(", ");
						}
						buf.append(field);
						columnList.add(field);
					}
				}
			}
			if ((c.getOrder() != 0) && ((!search.isForExport() && c.isScreenDisplayable()) || (search.isForExport() && c.isExportable())) && (c instanceof CheckBoxColumn)) {
				CheckBoxColumn chbc = (CheckBoxColumn) c;
				ArrayList refc = chbc.getReferenceColumn();
				for (int j = 0; refc != null && j < refc.size(); j++) {
					if (!columnList.contains(refc.get(j))) {
						if (buf.length() > 0) {
							buf.append(", ");
						}
						buf.append(refc.get(j));
						columnList.add(refc.get(j));
					}
				}
			}
		}
		return buf.toString();
	}
	
	private String getSortStringForRequest(ArrayList columnList) {
		if (isExternalSearch && getSortBy() != 0) {
			String columnName = null;
			if (getSortBy() > columnList.size()) {
				columnName = (String) columnList.get(columnList.size() - 1);
			} else {
				columnName = (String) columnList.get(getSortBy() - 1);
			}
			LOGGER.debug("Column for Sort=" + columnName);

			String dir = getSortOrder() == 1 ? "desc" : "asc";
			return columnName + " " + dir + " ";
		}
		return null;
	}

	/**
	 * Get the order (sort) parameters (columns) separated with a comma for the
	 * SQL statement.
	 */
	private static String getSortString(ArrayList columns) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < columns.size(); i++) {
			Column c = (Column) columns.get(i);
			if (c.getSortType() != null) {
				if (buf.length() > 0) {
					buf.append(", ");
				}
				buf.append(c.getColumn_name());
				buf.append(" ");
				buf.append("desc".equalsIgnoreCase(c.getSortType().trim()) ? "desc" : "asc");
				buf.append(" ");
			}
		}
		if (buf.length() == 0) {
			return null;
		}
		return buf.toString();
	}

	/**
	 * Get the order (sort) parameters (columns) separated with a comma for the
	 * SQL statement.
	 */
	private String getSortString() {
		return getSortString(getColumns());
	}

	/**
	 * Get the predicate (filters) separated with ands for the SQL statement.
	 * 
	 * @throws Exception 
	 */
	private String getPredicateString() throws Exception {
		// Returns null when there are no filters, which lets getSQL and getCountSQL omit WHERE or
		// use only the search predicate.
		StringBuffer buf = new StringBuffer();
		if (filters.size() == 0) {
			return null;
		}
		// Columns that already have a main, non-subordinate filter; a subordinate filter on one of
		// these columns is left out of the SQL.
		ArrayList columns = new ArrayList();
		for (int i = 0; i < filters.size(); i++) {
			QueryAttribute att = (QueryAttribute) filters.get(i);
			if (!att.isSubordinate()) {
				columns.add(att.getColumnName());
			}
		}
		// Each filter's conjunction is treated as the link to the filter that follows, so the last
		// filter that will be rendered gets none. Walking back from the end skips suppressed
		// filters. For example, with [A, B subordinate on A's column], B is skipped, index becomes
		// 0, and A alone is rendered with no conjunction.
		int index = filters.size() - 1;
		QueryAttribute att = (QueryAttribute) filters.get(index);
		att.setConjunction("");
		String data = "";

		while (supress(att, columns) && index > 0) {
			index--;
			att = (QueryAttribute) filters.get(index);
			att.setConjunction("");
		}
		// The last filter is converted first but its criteria and bind values are appended after
		// the others, keeping bindFilters in the same order as the placeholders in the returned
		// text.
		att.setUseBindVariable(search.isUseBindVariable());
		att.clearBindFilters();
		data = att.convertToCriteria(jdbcDelegate);
		List dynLst1 = att.getBindFilters();
		// Stops before index because filters after it were suppressed. A missing conjunction on an
		// earlier filter is logged and set to "and".
		for (int i = 0; i < index; i++) {
			att = (QueryAttribute) filters.get(i);
			if (!supress(att, columns)) {
				if (att.getConjunction() == null || att.getConjunction().equals("")) { // Blank or NULL
					LOGGER.warn("Conjunction was not set for filter " + att
							+ " setting to and!");
					att.setConjunction("and");
				}
				att.setUseBindVariable(search.isUseBindVariable());
				att.clearBindFilters();
				String attString = att.convertToCriteria(jdbcDelegate);
				
				buf.append(attString);
				List dynLst2 = att.getBindFilters();
				bindFilters.addAll(dynLst2);
			}
		}
		buf.append(data);
		bindFilters.addAll(dynLst1);
		LOGGER.debug("Filter="+buf.toString());
		return buf.toString();
	}

	/**
	 * True when a subordinate filter's column already has a non-subordinate
	 * filter.
	 * 
	 * @param att
	 * @param columns
	 */
	private boolean supress(QueryAttribute att, ArrayList columns) {
		// Column names are compared with equals, so names differing only in case count as
		// different columns here, unlike in getFilter.
		if (att.isSubordinate() && columns.contains(att.getColumnName())) {
			return true;
		}
		return false;
	}
	
	/**
	 * Field initializers run before the constructor body, so the delegate assigned in the
	 * constructor survives this null initializer.
	 */
	private JDBCDelegate jdbcDelegate = null;
	/**
	 * Get the SQL to run given the fields and parameters and the search from
	 * statement.
	 * 
	 */
	public String getSQL() throws SearchFailedException {
		LOGGER.info(String.format("START: getSQL() External Search {%s}, Sort By {%s}", isExternalSearch, sortBy));
		try {
			// Starting a fresh list ensures the bind values match only the placeholders of this
			// statement.
			bindFilters = new ArrayList();
			// Sorts the search's own field list in place, so every later getColumns call,
			// including the DAO's result mapping, sees this order.
			Collections.sort(getColumns());
			StringBuffer buf = new StringBuffer();
			// Hibernate view searches, type "H", get no SELECT clause, and the from text is
			// written twice; for example, from "Account" yields " FROM Account Account".
			if(!HIBERNATE_VIEW.equalsIgnoreCase(search.getType())) {
				buf.append("SELECT ");
				buf.append(getParameterString());
			}
			buf.append(" FROM ");
			buf.append(search.getFrom());
			if(HIBERNATE_VIEW.equalsIgnoreCase(search.getType())) {
				buf.append(" "+search.getFrom());
			}
			// Named-query searches, type "N", add the search's alias after the from text.
			if ("N".equalsIgnoreCase(search.getType()) && search.getQueryAliasName() != null) {
				buf.append(" ");
				buf.append(search.getQueryAliasName());
				buf.append(" ");
			}
			// The search's fixed predicate comes first; for example, "STATUS='A'" and filter text
			// "NAME like ?" give "STATUS='A' and NAME like ?".
			String predicate = getPredicateString();
			if (search.getPredicate() != null) {
				if (predicate != null && predicate.length() > 0) {
					predicate = search.getPredicate() + " and " + predicate;
				} else {
					predicate = search.getPredicate();
				}
			}
			if (predicate != null) {
				buf.append(" WHERE ");
				buf.append(predicate);
			}
			// Fills columnList for positional sorting even when no GROUP BY is written; the GROUP
			// BY uses a separate call with a throwaway list.
			ArrayList columnList = new ArrayList();
			getParameterNameString(columnList);
			if (search.isDistinct() && !HIBERNATE_VIEW.equalsIgnoreCase(search.getType())) {
				buf.append(" GROUP BY ");
				buf.append(getParameterNameString(new ArrayList()));
			}
			
			// A positional sort yields to the search's own order-by unless sortOverride is set. A
			// sortBy beyond the list uses the last name; for example, names [NAME, STATUS, DATE]
			// with sortBy 2 give "STATUS asc " and with sortBy 5 give "DATE".
			if(isExternalSearch && sortBy != 0){
				if(!isSortOverride() && search.getOrderby() != null && search.getOrderby().length() > 0) {
					buf.append(" ORDER BY ");
					buf.append(search.getOrderby());	
				}
				else {
					String columnName = null;
					if (getSortBy() > columnList.size()) {
						columnName = (String) columnList.get(columnList.size() - 1);
					} else {
						columnName = (String) columnList.get(getSortBy() - 1);
					}
					String direction = getSortOrder() == 1 ? "desc" : "asc";
					buf.append(" ORDER BY ");
					buf.append(columnName).append(" ").append(direction).append(" ");
				}
			}
			else {
				// Without a positional sort, the column sort types win, then the search's
				// order-by, and otherwise no ORDER BY is written.
				String sort = getSortString(getColumns());
				if (sort != null) {
					buf.append(" ORDER BY ");
					buf.append(sort);
				} 
				else if(search.getOrderby()!= null && search.getOrderby().length()>0){
					buf.append(" ORDER BY ");
					buf.append(search.getOrderby());
				}
			}
			LOGGER.info(String.format("END: getSQL() External Search {%s}, Sort By {%s}, Sql {%s}", isExternalSearch, sortBy, buf.toString()));
			return buf.toString();
		} catch (Exception exception) {
			// Any failure, including "No Fields Selected", is rethrown as a new
			// SearchFailedException carrying the same message.
			throw new SearchFailedException(exception.getMessage(), exception);
		}
	}
	
	/**
	 * For stored-procedure searches, type "P", the from text is the whole call. getResults still
	 * runs getSQL first, so bindFilters are filled from the filters before this text replaces the
	 * SQL.
	 */
	public String getStoreProcedureSQL() {
		StringBuffer buf = new StringBuffer();
		buf.append(search.getFrom());
		return buf.toString();
	}
	
	public static final String COUNTS_ALIAS = "COUNTS";

	/**
	 * Get the SQL to run given the fields, parameters and the search from.
	 * 
	 */
	public String getCountSQL() throws SearchFailedException {
		try {
			// Same clause building as getSQL, but the only select item is count(1).
			bindFilters = new ArrayList();
			Collections.sort(getColumns());
			StringBuffer buf = new StringBuffer();
			buf.append("SELECT count(1) ");
			if(!HIBERNATE_VIEW.equalsIgnoreCase(search.getType())) {
				buf.append(" AS ").append(COUNTS_ALIAS);
				// A distinct search is counted by grouping in a subquery; for example, "SELECT
				// count(1) AS COUNTS FROM ( select 1 FROM T WHERE ... GROUP BY A, B ) " counts
				// groups rather than rows.
				if (search.isDistinct()) {
					buf.append(" FROM ( select 1 ");
				}
			}
			buf.append(" FROM ");
			buf.append(search.getFrom());
			if(HIBERNATE_VIEW.equalsIgnoreCase(search.getType())) {
				buf.append(" "+search.getFrom());
			}
			if ("N".equalsIgnoreCase(search.getType()) && search.getQueryAliasName() != null) {
				buf.append(" ");
				buf.append(search.getQueryAliasName());
				buf.append(" ");
			}
			String predicate = getPredicateString();
			if (search.getPredicate() != null) {
				if (predicate != null) {
					predicate = search.getPredicate() + " and " + predicate;
				} else {
					predicate = search.getPredicate();
				}
			}
			if (predicate != null) {
				buf.append(" WHERE ");
				buf.append(predicate);
			}
			if (search.isDistinct() && !HIBERNATE_VIEW.equalsIgnoreCase(search.getType())) {
				buf.append(" GROUP BY ");
				buf.append(getParameterNameString(new ArrayList()));
				buf.append(" ) ");
			}
			return buf.toString();
		} catch (Exception exception) {
			throw new SearchFailedException(exception.getMessage(), exception);
		}
	}

	public void searchReady() {
		// Dropping the cached entry under this key makes the next getResults run the query again,
		// not return an earlier list.
		searchReady = true;
		if (cacheAdmin != null) {
			cacheAdmin.flushEntry(hashCode() + "");
		}
	}

	/**
	 * Check whether the query is in cache based on this hashCode. Do not run it
	 * if it is in cache.
	 */

	public boolean checkCache() {
		ArrayList list = new ArrayList();
		if (cacheAdmin != null) {
			if(useCache)
				list = (ArrayList)cacheAdmin.getFromCache(hashCode() + "");
		}
		if (list != null) {
			return true;
		}
		return false;
	}

	/**
	 * Main method to actually run the SQL.
	 * @throws SearchFailedException
	 */
	@Override
	public ArrayList getResults() throws SearchFailedException {
		long elapsedTime = -1;
		String dynSql = null;
		// logResultsForSpecifcSearches reads getSearch().getId(), so a search must be set even on
		// this early return.
		if (!searchReady) {
			int recordSize = 0;
			logResultsForSpecifcSearches(dynSql,recordSize,elapsedTime,false);
			return null;
		}
		// A cache hit returns the stored list without building SQL. The key is the same hashCode
		// string that searchReady and flush remove.
		if (cacheAdmin != null) {
			if(useCache) {
				ArrayList list = (ArrayList) cacheAdmin.getFromCache(hashCode() + "");
				if (list != null) {
					int recordSize = list == null ? 0 : list.size();
					logResultsForSpecifcSearches(dynSql,recordSize,elapsedTime,true);
					return list;
				}	
			}	
		}
		dynSql = getSQL();
		// With bind variables off, the DAO receives null instead of the collected list.
		if(!search.isUseBindVariable()) {
			bindFilters = null;
		}
		Connection conn = null;
		boolean val = true;
		ArrayList list = null;
		try {
			// Only the JDBC branches use this fallback; the Hibernate branches pass
			// search.getDatasource() as it is.
			String viewDataSource = search.getDatasource();
			if(viewDataSource == null) {
				viewDataSource = dataSource;
			}
			// Dispatch by search type: "H" runs HQL, "N" runs an entity-mapped named query, "P"
			// calls a stored procedure, and anything else runs plain SQL over JDBC.
			if(HIBERNATE_VIEW.equalsIgnoreCase(search.getType())) {
	    		Session session = HibernateSessionFactory.currentSessionByCfg(search.getDatasource());
				try {
					list = CasSearchExecutionDao.queryRefData(session,dynSql, getColumns(), search.isForExport(), bindFilters);
				} catch (Exception e) {
					throw e;
				} finally {
					if(session != null){
						session.close();
					}
				}
			} else if("N".equalsIgnoreCase(search.getType())) {
	    		Session session = HibernateSessionFactory.currentSessionByCfg(search.getDatasource());
				try {
					list = CasSearchExecutionDao.listEntityMappedQueryResults(session,dynSql, getColumns(), search.isForExport(),search.getEntityName(), bindFilters);
				} finally {
					if(session != null){
						session.close();
					}
				}
			} else if("P".equalsIgnoreCase(search.getType())) {
				dynSql = getStoreProcedureSQL();
				Map<String, Object> sortParameters = getStoredProcedureSearchSortParameters();
				conn = DBConnection.getLocalConnection(false, viewDataSource);
				CasSearchExecutionDao dao = new CasSearchExecutionDao(conn);
				// The procedure receives the sort column name and the numeric order; an order of 1
				// means desc.
				list = dao.call(dynSql, getColumns(), search.getMaxResultSet(), search.isForExport(), bindFilters,(String)sortParameters.get("sortBy"),((Integer)sortParameters.get("sortOrder")).intValue());
				elapsedTime = dao.getElapsedTime();
			} else {
				conn = DBConnection.getLocalConnection(false, viewDataSource);
				CasSearchExecutionDao dao = new CasSearchExecutionDao(conn);
				// The constant is tested for ending with the client type, so "Web Service" or
				// "Service" selects queryWS, while the default "Default" does not.
				if (WEB_SERVICE.endsWith(getClientType())) {
					list = dao.queryWS(dynSql, getColumns(), search.getMaxResultSet(), search.isForExport(), bindFilters);
					elapsedTime = dao.getElapsedTime();
				} else {
					list = dao.query(dynSql, getColumns(), search.getMaxResultSet(), search.isForExport(), bindFilters);
					elapsedTime = dao.getElapsedTime();
				}
			}
			// putInCache checks useCache and cacheAdmin again, so nothing is stored without a
			// cache manager.
			String resultHash = hashCode() + "";
			if(useCache) {
				putInCache(resultHash, list);
			}
			int recordSize = list == null ? 0 : list.size();
			logResultsForSpecifcSearches(dynSql,recordSize,elapsedTime,false);
			// Only for the search whose id is 2, the returned row count is also logged at debug
			// level.
			if (search.getId() == 2) {
				int size = 0;
				if (list != null) {
					size = list.size();
				}
				LOGGER.debug("User=" + getUser() + " Rows Returned=" + size);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			int recordSize = list == null ? 0 : list.size();
			logResultsForSpecifcSearches(dynSql,recordSize,elapsedTime,false);
			LOGGER.error("Could not run Query", e);
			throw new SearchFailedException("Could not run query", e);
		} finally {
			DBConnection.closeConnection(conn);
		}

	}

	/**
	 * Gets the size of the result set.
	 * @throws SearchFailedException
	 */
	public int getResultsSize() throws SearchFailedException {
		// Keeps the same readiness rule as getResults, so no count query runs before searchReady.
		if (!searchReady) {
			return 0;
		}
		int resultSize = 0;
		Connection conn = null;
		String dataSrc = search.getDatasource();
    	if(dataSrc == null) {
    		dataSrc = dataSource;
    	}
		try {

			String dynSql = null;
			dynSql = getCountSQL();
			if(!search.isUseBindVariable()) {
				bindFilters = null;
			}
			String size = "0";
			// Named queries read the count from the COUNTS column alias; HQL and JDBC counts come
			// back without it. The DAO returns the count as a string, and a non-numeric value
			// fails in parseInt and is wrapped like any other failure.
			if("N".equalsIgnoreCase(search.getType())) {
	    		Session session = HibernateSessionFactory.currentSessionByCfg(search.getDatasource());
				try {
					LOGGER.debug("SearchId="+search.getId()+", with named query using pagination. Getting total count");
					size = new CasSearchExecutionDao().getResultSize(session, dynSql, COUNTS_ALIAS, bindFilters);
				} finally {
					if(session != null){
						session.close();
					}
				}
			} else if(HIBERNATE_VIEW.equalsIgnoreCase(search.getType())) {
	    		Session session = HibernateSessionFactory.currentSessionByCfg(search.getDatasource());
				try {
					LOGGER.debug("SearchId="+search.getId()+", with named query using pagination. Getting total count");
					size = new CasSearchExecutionDao().getResultSize(session, dynSql, bindFilters);
				} finally {
					if(session != null){
						session.close();
					}
				}
			} else {
				conn = DBConnection.getLocalConnection(false, dataSrc);
				CasSearchExecutionDao dao = new CasSearchExecutionDao(conn);
				size = dao.getResultSize(dynSql, bindFilters);
			}
			resultSize = Integer.parseInt(size);
		} catch (Exception e) {
			LOGGER.error("Could not run Query to get Result Size", e);
			throw new SearchFailedException("Could not run Query to get Result Size", e);
		} finally {
			DBConnection.closeConnection(conn);
		}
		return resultSize;
	}

	/**
	 * Getting results for export and fetch.
	 * @throws SearchFailedException
	 */
	public ArrayList getResults(int startRowNumber, int resultLength) throws SearchFailedException {
		long elapsedTime = -1;
		String dynSql = null;
		// Same readiness check, cache lookup and type dispatch as getResults(), but it passes the
		// requested start row and length to the DAO where that branch supports paging.
		if (!searchReady) {
			int recordSize = 0;
			logResultsForSpecifcSearches(dynSql,recordSize,elapsedTime,false);
			return null;
		}
		if (cacheAdmin != null) {
			if(useCache) {
				ArrayList list = (ArrayList) cacheAdmin.getFromCache(hashCode() + "");
				if (list != null) {
					int recordSize = list == null ? 0 : list.size();
					logResultsForSpecifcSearches(dynSql,recordSize,elapsedTime,true);
					return list;
				}
			}
		}

		dynSql = getSQL();
		if(!search.isUseBindVariable()) {
			bindFilters = null;
		}
		Connection conn = null;
		ArrayList list = null;
		try {
			String viewDataSource = search.getDatasource();
			if(viewDataSource == null) {
				viewDataSource = dataSource;
			}
			if(HIBERNATE_VIEW.equalsIgnoreCase(search.getType())) {
	    		Session session = HibernateSessionFactory.currentSessionByCfg(search.getDatasource());
				try {
					LOGGER.debug("SearchId="+search.getId()+", with HQL using pagination. start="+startRowNumber+", resultLength="+resultLength);
					list = CasSearchExecutionDao.queryRefData(session,dynSql, getColumns(), search.isForExport(), startRowNumber, resultLength, bindFilters);
				} catch (Exception e) {
					throw e;
				} finally {
					if(session != null){
						session.close();
					}
				}
			} else if("N".equalsIgnoreCase(search.getType())) {
	    		Session session = HibernateSessionFactory.currentSessionByCfg(search.getDatasource());
				try {
					LOGGER.debug("SearchId="+search.getId()+", with named query using pagination. start="+startRowNumber+", resultLength="+resultLength);
					list = CasSearchExecutionDao.listEntityMappedQueryResults(session,dynSql, getColumns(), search.isForExport(),search.getEntityName(), startRowNumber, resultLength, bindFilters);
				} finally {
					if(session != null){
						session.close();
					}
				}
				// The named-query list holds only one page, so a separate count query sets
				// fullSize.
				this.setFullSize(getResultsSize());
			} else if("P".equalsIgnoreCase(search.getType())) {
				dynSql = getStoreProcedureSQL();
				conn = DBConnection.getLocalConnection(false, viewDataSource);
				CasSearchExecutionDao dao = new CasSearchExecutionDao(conn);
				Map<String, Object> sortParameters = getStoredProcedureSearchSortParameters();
				// Export asks the procedure for everything, start 0 and length -1, and leaves
				// fullSize unchanged. A page request records the total row count the DAO reports.
				if (search.isForExport()) {
					list = dao.call(dynSql, getColumns(), 0, -1, search.isForExport(), bindFilters,(String)sortParameters.get("sortBy"),((Integer)sortParameters.get("sortOrder")).intValue());
				} else {
					list = dao.call(dynSql, getColumns(), startRowNumber, resultLength, search.isForExport(), bindFilters,(String)sortParameters.get("sortBy"),((Integer)sortParameters.get("sortOrder")).intValue());
					elapsedTime = dao.getElapsedTime();
					int rSize = dao.getResultsSize();
					this.setFullSize(rSize);
				}
			} else {
				LOGGER.debug("SearchId="+search.getId()+", with SQL pagination. start="+startRowNumber+", resultLength="+resultLength+ " export="+search.isForExport());
				conn = DBConnection.getLocalConnection(false, viewDataSource);
				CasSearchExecutionDao dao = new CasSearchExecutionDao(conn);
				// The web-service and export paths ignore paging and are capped by the search's
				// max result set; only the subset path pages and updates fullSize from the DAO.
				if (WEB_SERVICE.endsWith(getClientType())) {
					list = dao.queryWS(dynSql, getColumns(), search.getMaxResultSet(), search.isForExport(), bindFilters);
					elapsedTime = dao.getElapsedTime();
				} else if (search.isForExport()) {// Export the whole set
					list = dao.query(dynSql, getColumns(), search.getMaxResultSet(), true, bindFilters);
					elapsedTime = dao.getElapsedTime();
				} else {// A Sub Set
					list = dao.getQuery(dynSql, getColumns(), startRowNumber, resultLength, bindFilters);
					elapsedTime = dao.getElapsedTime();
					int rSize = dao.getResultsSize();
					this.setFullSize(rSize);
				}
			}

			String resultHash = hashCode() + "";
			if (useCache)
				putInCache(resultHash, list);
			int recordSize = list == null ? 0 : list.size();
			logResultsForSpecifcSearches(dynSql,recordSize,elapsedTime,false);
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			int recordSize = list == null ? 0 : list.size();
			logResultsForSpecifcSearches(dynSql,recordSize,elapsedTime,false);
			LOGGER.error("Could not run Query", e);
			throw new SearchFailedException("Could not run query", e);
		} finally {
			DBConnection.closeConnection(conn);
		}

	}

	private void putInCache(String key, Object value) {
		// Skips storing when no cache manager is set or caching is off.
		if (cacheAdmin != null && useCache()) {
			cacheAdmin.putInCache(key, value);
		}
	}

	/**
	 * Returns the first filter whose column name matches ignoring case and whose subordinate flag
	 * equals the one asked for; a null name or no match gives null.
	 */
	public QueryAttribute getFilter(String name, boolean subordinate) {
		if (name == null)
			return null;
		for (int i = 0; i < filters.size(); i++) {
			QueryAttribute att = (QueryAttribute) filters.get(i);
			if (name.equalsIgnoreCase(att.getColumnName())) {
				if (subordinate == att.isSubordinate()) {
					return att;
				}
			}
		}
		return null;
	}

	/**
	 * return true if this query is the default query for the user.
	 */
	public boolean isDefaultQuery() {
		return isDefaultQuery;
	}

	public void setDefaultQuery(boolean isDefaultQuery) {
		this.isDefaultQuery = isDefaultQuery;
	}

	/**
	 * A list of all queries for the user for this search.
	 */
	public TreeMap getQueryList() {
		return queryList;
	}

	public void setQueryList(TreeMap queryList) {
		this.queryList = queryList;
	}

	/**
	 * returns the cache admin object. Please do not clear items from cache.
	 */
	public CacheManager getCacheAdmin() {
		return cacheAdmin;
	}

	public void setCacheAdmin(CacheManager cacheAdmin) {
		this.cacheAdmin = cacheAdmin;
	}

	/**
	 * Flush from cache
	 */
	public void flush() {
		if (cacheAdmin != null) {
			cacheAdmin.flushEntry(hashCode() + "");
		}
	}

	/**
	 * Remove from cache
	 */
	@Override
	public void finalize() {
		flush();
	}

	public boolean useCache() {
		return useCache;
	}

	public void setUseCache(boolean useCache) {
		this.useCache = useCache;
	}

	public static boolean isUseDelimterInSearch() {
		return useDelimterInSearch;
	}

	public static void setUseDelimterInSearch(boolean useDelimterInSearch) {
		SearchQueryManager.useDelimterInSearch = useDelimterInSearch;
	}

	public static boolean isUseDelimterLikeInSearch() {
		return useDelimterLikeInSearch;
	}

	public static void setUseDelimterLikeInSearch(boolean useDelimterLikeInSearch) {
		SearchQueryManager.useDelimterLikeInSearch = useDelimterLikeInSearch;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	/**
	 * The same shared properties for every instance; null when neither file could be loaded.
	 */
	public static Properties getProperties() {
		return searchProperties;
	}

	public void logResultsForSpecifcSearches(String sql,int recordSize,long elapsedTime,boolean isFromCache) {
		String userID = getUser();
		if(userID == null){
			userID = "Unknown";
		}
		// Before searchReady, one status line is always written, regardless of logEnable or the
		// thresholds.
		if(!searchReady) {
			//search action is not performed yet
			LOGGER.info("User ID="+userID+":"+"SearchId = "+getSearch().getId()+":"+"Result Size = "+recordSize+":"+"Status=Search action is not performed yet");
			return;
		}
		boolean flg = false;
		String exportStr = this.getSearch().isForExport()?"Yes":"No";
		String cacheStr = isFromCache ? "Yes":"No";
		//Size #s to watch
		if(recordSize == 0) {
			flg = true;
		}
		if(recordSize > LOG_RECORD_SIZE) {
			flg = true;
		}
		//Elapsed Time #s 
		if(elapsedTime >= LOG_TIME) {
			flg = true;
		}
		if(flg && logEnable) {
			LOGGER.info("User ID="+userID+":"+"SearchId = "+getSearch().getId()+":"+"Result Size = "+recordSize);
			LOGGER.info("Results From Cache="+cacheStr+":"+"SQL = "+sql+":"+"Query Execution Elapsed Time(Seconds) = "+elapsedTime+":"+"Export="+exportStr);
			// Bind values are printed only for searches that use them.
			if(this.search.isUseBindVariable()) {
				printBindFilters();
			}
		}	
	}
	
	/**
	 * @return the fullSize
	 */
	public int getFullSize() {
		return fullSize;
	}

	/**
	 * @param fullSize the fullSize to set
	 */
	public void setFullSize(int fullSize) {
		this.fullSize = fullSize;
	}
	
	/**
	 * Builds the SQL with bind variables switched off on the search, prints it to standard output,
	 * and restores the flag. As a side effect it also replaces bindFilters.
	 */
	public void testSQL() throws SearchFailedException {
		boolean oldBFlg = this.search.isUseBindVariable();
		this.search.setUseBindVariable(false);
		System.out.println();
		System.out.println();
		System.out.println();
		String sql = getSQL();
		System.out.println("TEST->Test Un Bind SQL = "+sql);
		System.out.println();
		System.out.println();
		System.out.println();
		this.search.setUseBindVariable(oldBFlg);
	}
	
	/**
	 * Same as testSQL, but for the count statement.
	 */
	public void testCountSQL() throws SearchFailedException {
		boolean oldBFlg = this.search.isUseBindVariable();
		this.search.setUseBindVariable(false);
		System.out.println();
		System.out.println();
		System.out.println();
		String sql = getCountSQL();
		System.out.println("TEST->Test Un Bind SQL = "+sql);
		System.out.println();
		System.out.println();
		System.out.println();
		this.search.setUseBindVariable(oldBFlg);
	}
	
	public void printBindFilters() {
		if(this.bindFilters != null) {
			if(this.bindFilters.size()> 0) {
				for(int k=0;k<this.bindFilters.size();k++) {
					BindFilter bFilter = (BindFilter)this.bindFilters.get(k);
					LOGGER.info("Bind Filters["+k+"]="+bFilter.getName()+","+bFilter.getValue()+","+bFilter.getType());
				}
			}
		}
	}

	/**
	 * Returns the live list from the last statement built; it is null after a fetch when the
	 * search does not use bind variables.
	 */
	public List getBindFilters() {
		return this.bindFilters;
	}
	/**
	 * Get SortBy and SortOrder for Stored Procedure Search
	 * @return Map<String, Object>
	 * @throws Exception
	 */
	public Map<String, Object> getStoredProcedureSearchSortParameters() throws Exception {
		// With sortBy 0, the first column that has a sort type gives the name, and the order
		// becomes 1 for desc and 2 otherwise. If no column has one, the name stays null and the
		// current sortOrder is kept. A non-zero sortBy picks from getParameterNameString's list
		// and clamps to its last entry.
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			/**
			 * Determine Column Name of Sort/Order By
			 */
			String columnName = null;
			int order = getSortOrder();
			if (getSortBy() == 0) {
				ArrayList columnList = getColumns();
				for (int i = 0; i < columnList.size(); i++) {
					Column c = (Column) columnList.get(i);
					if (c.getSortType() != null) {
						columnName = c.getColumn_name();
						order = "desc".equalsIgnoreCase(c.getSortType()) ? 1 : 2;
						break;
					}
				}
			} else {
				ArrayList columnList = new ArrayList();
				getParameterNameString(columnList);
				if (getSortBy() > columnList.size()) {
					columnName = (String) columnList.get(columnList.size() - 1);

				} else {
					columnName = (String) columnList.get(getSortBy() - 1);
				}
			}
			map.put("sortBy", columnName);
			map.put("sortOrder", new Integer(order));
			return map;
		}catch(SearchFailedException exception) {
			LOGGER.error("Exception",exception);
			throw exception;
		}catch(Exception exception) {
			LOGGER.error("Exception",exception);
			throw exception;
		}
		
	}
	/**
	 * When true, an external positional sort is applied even though the search defines its own
	 * order-by.
	 */
	public boolean sortOverride = false;
	
	public boolean isSortOverride() {
		return sortOverride;
	}

	public void setSortOverride(boolean sortOverride) {
		this.sortOverride = sortOverride;
	}

}
