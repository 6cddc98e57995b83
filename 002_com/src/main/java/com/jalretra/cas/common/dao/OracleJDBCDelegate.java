/*
 * Supplies Oracle-specific SQL fragments and JDBC binding, building on the standard delegate's
 * binding helpers. It wraps queries for ROWNUM pagination and builds TRUNC, TO_DATE, TO_CHAR,
 * SYSDATE and day-offset expressions as plain strings for callers to splice into SQL. It reads
 * sequence values by querying dual. setParameter sends CHAR filters through setChar, which reaches
 * the Oracle driver statement (unwrapping a JBoss pooled statement by reflection when present) to
 * bind fixed CHAR; every other type goes through setString. Operations Oracle lacks return -1 or
 * throw UnsupportedOperationException.
 */
package com.jalretra.cas.common.dao;

import com.jalretra.cas.search.refdata.BindFilter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.text.ParseException;

import oracle.jdbc.internal.OraclePreparedStatement;

import org.apache.log4j.Logger;

public class OracleJDBCDelegate extends StdJDBCDelegate implements JDBCDelegate, JDBCConstants {

	/**
	 * Null means applyTruncateFuncForDate emits TRUNC with no format argument, which Oracle
	 * truncates to the day.
	 */
	private String defaultTruncateDateFormat = null;
	/**
	 * An Oracle format mask rather than a Java pattern; applyDateToStringFunc puts it into TO_CHAR
	 * and getDateFormat returns it.
	 */
	private String defaultDateFormat = "MM/DD/YYYY";
	/**
	 * Oracle mask in which MI is minutes and AM is the meridian marker; it is only returned by
	 * getTimeFormat.
	 */
	private String defaultTimeFormat = "MM/DD/YYYY HH:MI AM";
	private static Logger logger = Logger.getLogger(OracleJDBCDelegate.class);

	@Override
	public boolean isDateColumnType(ResultSetMetaData rsmd, int index) throws SQLException {
		return "DATE".equalsIgnoreCase(rsmd.getColumnTypeName(index));
	}

	@Override
	public void setChar(PreparedStatement ps, int i, CharSequence s) throws SQLException {
		try {
			// Throws ClassNotFoundException when the JBoss adapter is not on the classpath; the
			// outer catch then lets execution fall through to the direct cast at the end.
			Class classz = Class.forName("org.jboss.resource.adapter.jdbc.WrappedPreparedStatement");
			// isAssignableFrom also accepts subclasses of the wrapper, so every pooled statement
			// type derived from it is unwrapped.
			if (classz.isAssignableFrom(ps.getClass())) {
				try {
					Method m = classz.getMethod("getUnderlyingStatement");
					// The cast assumes an Oracle driver statement sits under the pool; a
					// ClassCastException lands in the generic handler and is rethrown as an
					// SQLException.
					OraclePreparedStatement ops = (OraclePreparedStatement) m.invoke(ps);
					// setFixedCHAR binds with fixed CHAR semantics, so values can match
					// blank-padded CHAR columns.
					ops.setFixedCHAR(i, s.toString());
					// Returning here skips the final cast, which would fail on the wrapper class
					// itself.
					return;
				} catch (NoSuchMethodException nsme) {
					// Any reflection failure is logged and raised as an SQLException, since no
					// value is bound.
					logger.error("Exception", nsme);
					throw new SQLException("Could not unwrap the pooled statement", nsme);
				} catch (InvocationTargetException ite) {
					logger.error("Exception", ite);
					throw new SQLException("Could not unwrap the pooled statement", ite);
				} catch (IllegalAccessException iae) {
					logger.error("Exception", iae);
					throw new SQLException("Could not unwrap the pooled statement", iae);
				} catch (Exception e) {
					logger.error("Exception", e);
					// SQLExceptions raised by setFixedCHAR pass through unchanged; any other
					// failure is wrapped, so callers only ever see SQLException.
					throw e instanceof SQLException ? (SQLException) e : new SQLException("Could not unwrap the pooled statement", e);
				}
			}
		} catch (ClassNotFoundException cnfe) {
			// Ignore classz
		}
		((OraclePreparedStatement) ps).setFixedCHAR(i, s.toString());
	}
	

	@Override
	public long getRowCountBySelectFoundRows(Connection conn) throws SQLException {
		// Always -1; the query built by setPagination carries the total as the
		// CAS__AUTO__COL__ROW__COUNT column instead.
		return -1;
	}
	
	/**
	 * Generate SQL string for pagination. 
	 * 
	 * Generate SQL query used for paging e.g. : SELECT CAS___AUTO___REF___B.* FROM (     SELECT (COUNT (1) OVER ()) AS CAS__AUTO__COL__ROW__COUNT,ROWNUM AS CAS__AUTO__COL__ROW__NUMBER,CAS__AUTO__INCLAUSE__REF__A.* FROM (	SELECT * FROM sqlwh_vw_quotekey WHERE FILTER_1 = '01/01/1900' AND FILTER_2 = '01/01/2099' and ACOR_CO_CD = '00' ORDER BY ACOR_CO_CD, ALNO_CO_CD, CRD_USER_NM, QT_TMST, QT_SER_NO  ) 
	 * CAS__AUTO__INCLAUSE__REF__A      ) CAS___AUTO___REF___B WHERE CAS___AUTO___REF___B.CAS__AUTO__COL__ROW__NUMBER >= 11 AND CAS___AUTO___REF___B.CAS__AUTO__COL__ROW__NUMBER <= 11        
	 * 
	 * @param sqlWithAllFilter raw sql query
	 * @param rowNumber first row number
	 * @param pageSize
	 * @return Return sql query with additional sql syntax for pagination.
	 * @throws UnsupportedOperationException
	 */
	@Override
	public String setPagination(String sqlWithAllFilter, int rowNumber, int pageSize) throws UnsupportedOperationException {
		
		// last row number for the index
		int lastRowNumber = rowNumber + pageSize - 1;
		
		// The query is wrapped twice because ROWNUM cannot be range-filtered in the SELECT that
		// assigns it. The middle level numbers rows after the inner ORDER BY has run and attaches
		// the full result size to every row with COUNT(1) OVER (). The outer level keeps the
		// requested range.
		StringBuffer inafterPaginationStatement = new StringBuffer();
		inafterPaginationStatement.append("SELECT CAS___AUTO___REF___B.* FROM ");
		inafterPaginationStatement.append(" (");
		inafterPaginationStatement.append("\t SELECT (COUNT (1) OVER ()) AS " + "CAS__AUTO__COL__ROW__COUNT");
		inafterPaginationStatement.append(",ROWNUM AS CAS__AUTO__COL__ROW__NUMBER,CAS__AUTO__INCLAUSE__REF__A.* ");
		inafterPaginationStatement.append("   FROM ( ");
		inafterPaginationStatement.append(sqlWithAllFilter);
		inafterPaginationStatement.append(") CAS__AUTO__INCLAUSE__REF__A ");
		inafterPaginationStatement.append(" ) ");
		// Both bounds are inclusive and ROWNUM starts at 1: rowNumber 11 with pageSize 10 gives
		// rows 11 through 20, and pageSize 1 gives 11 through 11.
		inafterPaginationStatement.append(" CAS___AUTO___REF___B WHERE CAS___AUTO___REF___B.CAS__AUTO__COL__ROW__NUMBER >= " + String.valueOf(rowNumber));
		inafterPaginationStatement.append(" AND CAS___AUTO___REF___B.CAS__AUTO__COL__ROW__NUMBER <= " + lastRowNumber);
		
		return inafterPaginationStatement.toString();

	}

	@Override
	public void setREFCursorRegisterOutParameter(CallableStatement cs, int index) throws SQLException {
		// Oracle REF CURSOR type
		cs.registerOutParameter(index, -10);
	}

	@Override
	public final boolean isMySql() {
		// Declared final, so no subclass can report MySQL, while isOracle stays overridable.
		return false;
	}

	@Override
	public boolean isOracle() {
		return true;
	}

	@Override
	public String applyTruncateFuncForDate(String dateStr) throws UnsupportedOperationException {
		// With the null default format, "HIRE_DT" becomes TRUNC(HIRE_DT).
		return applyTruncateFuncForDate(dateStr, defaultTruncateDateFormat, false);
	}

	/**
	 * A given format is upper-cased: ("x", "mm", true) yields TRUNC('x','MM'); the quote flag
	 * turns dateStr into a string literal instead of a column or expression.
	 */
	private String applyTruncateFuncForDate(String dateStr, String dateFormat, boolean addQuoteStringFlg) throws UnsupportedOperationException {
		String quoteStr = addQuoteStringFlg ? "'" : "";
		if (dateFormat == null)
			return new StringBuffer().append("TRUNC(").append(quoteStr).append(dateStr).append(quoteStr).append(")").toString();
		return new StringBuffer().append("TRUNC(").append(quoteStr).append(dateStr).append(quoteStr).append(",'").append(dateFormat.toUpperCase()).append("')").toString();
	}

	@Override
	public String applyStringToDateFunc(String dateStr, String dateFormat) throws UnsupportedOperationException {
		return applyStringToDateFunc(dateStr, dateFormat, false);
	}

	@Override
	public String applyStringToDateFunc(String dateStr, String dateFormat, boolean addQuoteStringFlg) throws UnsupportedOperationException {
		String quoteStr = addQuoteStringFlg ? "'" : "";
		// Unlike the truncate helper, the format is not upper-cased: ("FILTER_1", "MM/DD/YYYY",
		// false) yields TO_DATE(FILTER_1,'MM/DD/YYYY').
		return new StringBuffer().append("TO_DATE(").append(quoteStr).append(dateStr).append(quoteStr).append(",'").append(dateFormat).append("')").toString();
	}

	@Override
	public String applyDateToStringFunc(String dateStr) throws UnsupportedOperationException {
		return applyDateToStringFunc(dateStr, defaultDateFormat);
	}

	private String applyDateToStringFunc(String dateStr, String dateFormat) throws UnsupportedOperationException {
		// "QT_TMST" with the default mask yields TO_CHAR(QT_TMST,'MM/DD/YYYY').
		return new StringBuffer().append("TO_CHAR(").append(dateStr).append(",'").append(dateFormat).append("')").toString();
	}

	@Override
	public String applySystemDateFunc() throws UnsupportedOperationException {
		return "SYSDATE";
	}

	@Override
	public String applyAddDaysFunc(String dataStr, int noDays) throws UnsupportedOperationException {
		// A zero offset returns the input unchanged, even when it is null, because the SYSDATE
		// substitution only comes after this check.
		if (noDays == 0)
			return dataStr;
		if (dataStr == null)
			dataStr = "SYSDATE";
		// Oracle adds numbers to dates as days: 3 gives "SYSDATE +3" and -2 gives "<expr> -2".
		String offset = noDays > 0 ? " +" + String.valueOf(noDays) : " -" + String.valueOf(Math.abs(noDays));
		return new StringBuffer().append(dataStr).append(offset).toString();
	}

	@Override
	public long getLastInsertID(Connection conn) throws UnsupportedOperationException, SQLException {
		// Always throws, since Oracle keys come from sequences rather than from an auto-increment
		// value.
		throw new UnsupportedOperationException("Oracle doesn't support getLastInsertID(). Use getCurrentSequenceValue() to get the current value from the sequence");
	}

	@Override
	public long getSequenceCurrentValue(Connection conn, String sequenceName) throws UnsupportedOperationException, SQLException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		long currVal = -1;

		try {
			// The sequence name is concatenated into the SQL, so it must be a plain identifier;
			// Oracle rejects CURRVAL before NEXTVAL in the same session, and that error is logged
			// and rethrown.
			pstmt = conn.prepareStatement("select " + sequenceName + ".currval from dual");
			rs = pstmt.executeQuery();

			// currVal stays -1 if the query yields no row.
			if (rs != null && rs.next()) {
				currVal = rs.getLong(1);
			}
		} catch (SQLException e) {
			logger.error("SQLException", e);
			throw e;
		} finally {
			// Close failures are swallowed so they cannot replace the result or the original
			// exception; the result set is closed before its statement.
			try {
				DBUtil.close(rs);
			} catch (SQLException se) {
			}
			try {
				DBUtil.close(pstmt);
			} catch (SQLException se) {
			}
		}
		return currVal;
	}

	@Override
	public long getSequenceNextValue(Connection conn, String sequenceName) throws UnsupportedOperationException, SQLException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		long nextVal = -1;

		try {
			// Every call advances the sequence, so a fetched value is consumed even if the caller
			// never uses it.
			pstmt = conn.prepareStatement("select " + sequenceName + ".nextval from dual");
			rs = pstmt.executeQuery();

			if (rs != null && rs.next()) {
				nextVal = rs.getLong(1);
			}

		} catch (SQLException e) {
			logger.error("SQLException", e);
			throw e;
		} finally {
			try {
				DBUtil.close(rs);
			} catch (SQLException se) {
			}
			try {
				DBUtil.close(pstmt);
			} catch (SQLException se) {
			}
		}
		return nextVal;
	}

	@Override
	public String getDateFormat() throws UnsupportedOperationException {
		return defaultDateFormat;
	}

	@Override
	public String getTimeFormat() throws UnsupportedOperationException {
		return defaultTimeFormat;
	}

	@Override
	public void setParameter(CallableStatement cstmt, int fieldPosition, BindFilter bindFilter) throws UnsupportedOperationException, SQLException, ParseException {
		String fieldValue = bindFilter.getValue();
		int type = bindFilter.getType();
		// Unlike the standard delegate, DATE and TIMESTAMP filters are not parsed here; they are
		// bound as plain strings by setString.
		if (type == Types.CHAR) {
			// subSequence(0, length) passes the entire value as a CharSequence.
			setChar(cstmt, fieldPosition, fieldValue.subSequence(0, fieldValue.length()));
		} else {
			setString(cstmt, fieldPosition, fieldValue);
		}
	}

}
