/*
 * Loads search definitions, saved queries and port location codes from the database for one
 * configured data source. Each public method that reads data opens its own connection through
 * DBConnection, hands it to a DAO, and closes it in a finally block, so no connection outlives a
 * call. Search definitions are completed according to their type code before being returned. Most
 * failures are logged and rethrown as SearchFailedException. The location data source used for
 * port lookups is read once, at class load, from casdb.properties.
 */
package com.jalretra.cas.search;

import com.jalretra.cas.common.dao.DBConnection;
import com.jalretra.cas.search.dao.CasQueryDao;
import com.jalretra.cas.search.dao.CasSearchDao;
import com.jalretra.cas.search.dao.CasSearchExecutionDao;
import com.jalretra.cas.search.refdata.Query;
import com.jalretra.cas.search.refdata.Search;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
 * Class used to retrieve data to build views, and results with a query set.
 */
public class ViewDescriptor {
	/**
	 * Data source used by every method except getSplcForPortCd; fixed at construction.
	 */
	private String dataSource;
	private static Logger LOGGER = Logger.getLogger(ViewDescriptor.class);
	/**
	 * Fallback user id whose default query applies when a user has none of their own.
	 */
	public static String DEFAULTUSERID = "DEFAULT";
	/**
	 * Data source for port SPLC lookups; stays null if the properties file or its
	 * locationDataSource key cannot be read.
	 */
	private static String splcDataSource = null;
	static {
		// Failures here are only logged, so class loading still succeeds; a missing resource
		// leaves in null, and the resulting NullPointerException is caught by the second catch.
		try {
			URL in = ViewDescriptor.class.getClassLoader().getResource("casdb.properties");
			Properties props = new Properties();
			InputStream inputStream = in.openStream();
			props.load(inputStream);
			splcDataSource = props.getProperty("locationDataSource");
			inputStream.close();
		} catch (IOException ioe) {			
			LOGGER.error("Location DataSource not found in casdb Properties", ioe);
		} catch (Exception ioe) {			
			LOGGER.error("Location DataSource not found in casdb Properties", ioe);
		}
	}

	/**
	 * Loads the search and fills in its view by type code: H and N build Hibernate views with bind
	 * variables turned off, V reads view metadata over a connection, S and P load SQL parameters,
	 * and any other type gets only the common search parameters added at the end.
	 */
	public Search getSearchFields(int id) throws SearchFailedException {
		Connection conn = null;
		Connection viewConn = null;
		try {
			conn = DBConnection.getLocalConnection(false, dataSource);
			CasSearchDao dao = new CasSearchDao(conn);

			Search search = dao.getSearch(id);
			if ("H".equalsIgnoreCase(search.getType())) {
				CasSearchExecutionDao.setHibernateView(search);
				search.setUseBindVariable(false);
			} else if ("N".equalsIgnoreCase(search.getType())) {
				CasSearchExecutionDao.setHibernateNamedQueryView(search);
				search.setUseBindVariable(false);
			} else if ("V".equalsIgnoreCase(search.getType())) {
				// A V search with no data source of its own reads its view over the main
				// connection; otherwise a second connection to the named data source is opened.
				if (search.getDatasource() == null)
					viewConn = conn;
				else
					viewConn = DBConnection.getLocalConnection(false, search.getDatasource());

				LOGGER.debug("Datasource=" + search.getDatasource());
				CasSearchExecutionDao exec = new CasSearchExecutionDao(viewConn);
				exec.setView(search);
			} else if ("S".equalsIgnoreCase(search.getType()) || "P".equalsIgnoreCase(search.getType())) {
				dao.setSearchSQLParameters(search);				
			}
			dao.setSearchParams(search);
			return search;
		} catch (Exception e) {
			LOGGER.error("Could not get Search Fields", e);
			throw new SearchFailedException("Could not get Search List for " + "id " + id, e);
		} finally {
			// Close errors are ignored so they cannot replace the returned search or the exception
			// already being thrown.
			try {
				DBConnection.closeConnection(conn);
				DBConnection.closeConnection(viewConn);
			} catch (Exception e) {
			}
		}
	}

	public ArrayList getSearchs() throws SearchFailedException {
		Connection conn = null;
		try {
			conn = DBConnection.getLocalConnection(false, dataSource);
			CasSearchDao dao = new CasSearchDao(conn);
			return dao.getSearchList();
		} catch (SQLException e) {
			LOGGER.error("Could not get Search List", e);
			throw new SearchFailedException("Could not get Search List", e);
		} catch (Exception e) {
			LOGGER.error("Could not get Search List", e);
			throw new SearchFailedException("Could not get Search List", e);
		} finally {
			DBConnection.closeConnection(conn);
		}
	}

	public TreeMap getSearchQueries(int id, String userId) throws SearchFailedException {
		Connection conn = null;
		try {
			conn = DBConnection.getLocalConnection(false, dataSource);
			CasQueryDao dao = new CasQueryDao(conn);

			return dao.getQueryList(id, userId);
		} catch (SQLException e) {
			LOGGER.error("Could not get Search List", e);
			throw new SearchFailedException("Could not get Search List", e);
		} catch (Exception e) {
			LOGGER.error("Could not get Search List", e);
			throw new SearchFailedException("Could not get Search List", e);
		} finally {
			DBConnection.closeConnection(conn);
		}
	}

	/**
	 * Returns -1 when neither the user nor DEFAULTUSERID has a default query, and also on any
	 * error, which is logged without its cause. Example: user "u1" with no default for search 5
	 * gets the default saved under DEFAULT for search 5.
	 */
	public int getDefaultQuery(int id, String userId) {
		Connection conn = null;
		try {
			conn = DBConnection.getLocalConnection(false, dataSource);
			CasQueryDao dao = new CasQueryDao(conn);
			int queryId = dao.getDefaultQuery(id, userId);
			if (queryId == -1)
				queryId = dao.getDefaultQuery(id, DEFAULTUSERID);

			return queryId;
		} catch (SQLException e) {
			LOGGER.error("Could not get default query");
			return -1;
		} catch (Exception e) {
			LOGGER.error("Could not get default query");
			return -1;
		} finally {
			DBConnection.closeConnection(conn);
		}
	}

	/**
	 * Name, default flag and sort settings come from the stored query only when one exists, while
	 * the search and its filter list are always set. Sort order and sort by are stored as strings;
	 * a non-numeric value throws NumberFormatException, which is wrapped like the SQL errors.
	 */
	public SearchQueryManager getQuery(Search search, int queryId) throws SearchFailedException {
		Connection conn = null;
		try {
			conn = DBConnection.getLocalConnection(false, dataSource);
			CasQueryDao dao = new CasQueryDao(conn);

			Query query = dao.getQuery(queryId);
			SearchQueryManager manager = new SearchQueryManager(dataSource);
			manager.setId(queryId);
			if (query != null) {
				manager.setName(query.getQueryName());
				manager.setDefaultQuery(query.isDefault());
				manager.setSortOrder(Integer.parseInt(query.getSortOrder()));
				manager.setSortBy(Integer.parseInt(query.getSortBy()));
			}
			manager.setSearch(search);
			manager.setFilters(dao.getFilterList(queryId, search));
			return manager;
		} catch (SQLException e) {
			LOGGER.error("Could not get Search List", e);
			throw new SearchFailedException("Could not get query", e);
		} catch (Exception e) {
			LOGGER.error("Could not get Search List", e);
			throw new SearchFailedException("Could not get query", e);
		} finally {
			DBConnection.closeConnection(conn);
		}

	}

	/**
	 * Builds a manager with no saved query, name, sort or filters, without touching the database.
	 */
	public SearchQueryManager getQuery(Search search) throws SearchFailedException {
		try {
			SearchQueryManager manager = new SearchQueryManager(dataSource);
			manager.setSearch(search);
			return manager;
		} catch (Exception e) {
			LOGGER.error("Could not get Search List", e);
			throw new SearchFailedException("Could not get query", e);
		}
	}

	/**
	 * Package-private, so code outside this package obtains instances through
	 * ViewDescriptorFactory.
	 */
	ViewDescriptor(String dataSourceName) {
		dataSource = dataSourceName;
	}
	
	/**
	 * Uses the location data source loaded at class initialisation, not this instance's data
	 * source; any failure is wrapped with the port code in the message.
	 */
	public double getSplcForPortCd(String portCd) throws SearchFailedException {
		Connection conn = null;
		CasSearchDao casSearchDao = null;
		double splc = 0;
		try {
			conn = DBConnection.getLocalConnection(false, splcDataSource);
			casSearchDao = new CasSearchDao(conn);
			splc = casSearchDao.getSplcForPortCd(portCd);
		} catch (Exception e) {
			LOGGER.error("Could not find SPLC for a Port "+portCd, e);
			throw new SearchFailedException("Could not find SPLC for a Port "+portCd, e);
		} finally {
			try {
				DBConnection.closeConnection(conn);
			} catch (Exception e) {
			}
		}
		return splc;
	}
	/**
	 * Same steps as getSearchFields, except the search is flagged for export before the
	 * type-specific step runs and no data source debug line is logged.
	 */
	public Search getSearchFieldsForExport(int searchId) throws SearchFailedException {
		Connection conn = null;
		Connection viewConn = null;
		try {
			conn = DBConnection.getLocalConnection(false, dataSource);
			CasSearchDao dao = new CasSearchDao(conn);

			Search search = dao.getSearch(searchId);
			search.setForExport(true);
			if ("H".equalsIgnoreCase(search.getType())) {
				CasSearchExecutionDao.setHibernateView(search);
				search.setUseBindVariable(false);
			} else if ("N".equalsIgnoreCase(search.getType())) {
				CasSearchExecutionDao.setHibernateNamedQueryView(search);
				search.setUseBindVariable(false);
			} else if ("V".equalsIgnoreCase(search.getType())) {
				if (search.getDatasource() == null)
					viewConn = conn;
				else
					viewConn = DBConnection.getLocalConnection(false, search.getDatasource());
				CasSearchExecutionDao exec = new CasSearchExecutionDao(viewConn);
				exec.setView(search);
			} else if ("S".equalsIgnoreCase(search.getType()) || "P".equalsIgnoreCase(search.getType())) {
				dao.setSearchSQLParameters(search);				
			}
			dao.setSearchParams(search);
			return search;
		} catch (Exception e) {
			LOGGER.error("Could not get Search Fields", e);
			throw new SearchFailedException("Could not get Search List", e);
		} finally {
			try {
				DBConnection.closeConnection(conn);
				DBConnection.closeConnection(viewConn);
			} catch (Exception e) {
			}
		}
	}	
	
}
