/*
 * Supplies the MySQL forms of the delegate operations. Most methods return SQL text fragments,
 * built by string concatenation, for date conversion, day arithmetic and paging, while the rest
 * run short queries or stored procedures on a caller's connection. Paging and row counting work as
 * a pair, as do an insert and getLastInsertID, because FOUND_ROWS() and LAST_INSERT_ID() report on
 * the latest statement of the same connection. Sequences are kept by stored procedures that report
 * failure through a status out parameter. Operations not overridden here come from
 * StdJDBCDelegate.
 */
package com.jalretra.cas.common.dao;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

import org.apache.log4j.Logger;

public class MySQLJDBCDelegate extends StdJDBCDelegate implements JDBCDelegate, JDBCConstants {
	
	private static Logger logger = Logger.getLogger(MySQLJDBCDelegate.class);

	/**
	 * These are MySQL DATE_FORMAT patterns: month, day and four-digit year, with the time pattern
	 * adding 12-hour hour, minutes and AM/PM. Truncation and date-to-string both use the date-only
	 * pattern.
	 */
	private String defaultTruncateDateFormat = "%m/%d/%Y";
	private String defaultDateFormat = "%m/%d/%Y";
	private String defaultTimeFormat = "%m/%d/%Y %h:%i %p";
	
	public boolean isDateColumnType(ResultSetMetaData rsmd, int index) throws SQLException {
		// Only a column whose type name is DATETIME, in any case, counts as a date column here.
		return ("DATETIME".equalsIgnoreCase(rsmd.getColumnTypeName(index)) ? true : false);
	}

	/**
	 * Wraps the query as a derived table and has MySQL count every row it would return, so a
	 * following getRowCountBySelectFoundRows on the same connection can report the total before
	 * paging.
	 */
	public String setPagination(String sql, int starting, int max) throws UnsupportedOperationException {
		StringBuffer buffer = new StringBuffer();
		buffer.append("SELECT SQL_CALC_FOUND_ROWS ");
		buffer.append("CAS___AUTO___REF___A.* FROM ");
		buffer.append(" (");
		buffer.append(sql);
		buffer.append(") CAS___AUTO___REF___A ");
		
		buffer.append(" LIMIT ");
		buffer.append(String.valueOf(max));
		buffer.append(" ");
		buffer.append(" OFFSET ");
		// starting is 1-based while OFFSET is 0-based, so starting 21 with max 10 gives LIMIT 10
		// OFFSET 20, which is rows 21 to 30.
		buffer.append(String.valueOf(starting-1));
		return buffer.toString();
	}

	public void setREFCursorRegisterOutParameter(CallableStatement cs, int index) throws SQLException {
		cs.registerOutParameter(index,Types.REF);
	}	

	public long getRowCountBySelectFoundRows(Connection conn) throws SQLException {
		
		PreparedStatement pstmt1 = null;
		ResultSet rs1 = null;
		
		// -1 is returned if FOUND_ROWS() yields no row, and the caller then goes on without a
		// total.
		long rowCount = -1;

		//If there is execption always advice the caller
		try {
			//Get the row count
			pstmt1 = conn.prepareStatement("select found_rows();");

			rs1 = pstmt1.executeQuery();			
			
			if (rs1.next()) {
				rowCount = rs1.getLong(1);
			} else {
				//Silent hit, dont throw error to the caller, so that he can
				//continue to serve the request
			}
		} catch (SQLException se) {
			logger.error("Exception",se);
			throw se;
		} finally {
			// Close failures are dropped so they cannot replace the result or an exception already
			// thrown.
			try { DBUtil.close(rs1); } catch(SQLException se1){}
			try { DBUtil.close(pstmt1); } catch(SQLException se1){}
		}

		return rowCount;
	}

	public final boolean isMySql() {
		return true;
	}

	public boolean isOracle() {
		return false;
	}	

	public String applyTruncateFuncForDate(String value) throws UnsupportedOperationException {
		return applyTruncateFuncForDate(value, defaultTruncateDateFormat, false);
	}

	/**
	 * Formats the value to a date-only string and parses it back, which drops the time of day. For
	 * column c this gives STR_TO_DATE(DATE_FORMAT(c,'%m/%d/%Y'),'%m/%d/%Y'). With stringOnly the
	 * value is put in single quotes so it is read as a literal.
	 */
	private String applyTruncateFuncForDate(String value, String format, boolean stringOnly) throws UnsupportedOperationException {
		String append = stringOnly ? "\'" : "";
		String memColStrDate = (new StringBuffer().append("DATE_FORMAT(").
				append(append).
				append(value).
				append(append).
				append(",'")
				.append(format).
				append("')")).toString();
		return (new StringBuffer().append("STR_TO_DATE(").
				append(memColStrDate).
				append(",'").
				append(format).
				append("')")).toString();
	}
	
	public String applyStringToDateFunc(String value, String format) throws UnsupportedOperationException {
		return applyStringToDateFunc(value, format, false);
	}
	
	public String applyStringToDateFunc(String value, String format, boolean stringOnly) throws UnsupportedOperationException {
		// With stringOnly the value is quoted as a literal; otherwise it is inserted as is, as a
		// column name or expression.
		String append = stringOnly ? "\'" : "";
		return new StringBuffer().
				append("STR_TO_DATE(").
				append(append).
				append(value).
				append(append).
				append(",'").
				append(format).
				append("')").toString();
	}

	public String applyDateToStringFunc(String value) throws UnsupportedOperationException {
		return applyDateToStringFunc(value, defaultDateFormat);
	}

	private String applyDateToStringFunc(String value, String format) throws UnsupportedOperationException {
		return new StringBuffer().
				append("DATE_FORMAT(").
				append(value).
				append(",'").
				append(format).
				append("')").toString();
	}	
	
	@Override
	public String applySystemDateFunc() throws UnsupportedOperationException {
		return "SYSDATE()";
	}

	@Override
	public String applyAddDaysFunc(String date, int days) throws UnsupportedOperationException {
		// Zero days returns the date untouched, even when it is null, so the SYSDATE() default
		// only applies when there is a real offset.
		if( days == 0) return date;
			
		if(date == null) date = "SYSDATE()";
		
		// The sign is written out, so days -3 on column c gives DATE_ADD(c, INTERVAL -3 DAY).
		String offset = days > 0 ? " +"+String.valueOf(days) : " -"+String.valueOf(Math.abs(days));
		return new StringBuffer().
				append("DATE_ADD(").
				append(date).
				append(", INTERVAL ").
				append(offset).
				append(" DAY)").toString();
	}	
	
	@Override
	public long getLastInsertID(Connection conn) throws UnsupportedOperationException, SQLException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// LAST_INSERT_ID() is per connection, so conn must be the one that ran the insert; -1
		// means no row came back.
		long lastValue = -1;
		try{
			pstmt = conn.prepareStatement("SELECT LAST_INSERT_ID();");
			rs = pstmt.executeQuery();
			if (rs != null && rs.next() ){
				lastValue = rs.getLong(1);
			}
		}catch (SQLException se){
			logger.error("SQLException",se);
			throw se;
		} finally {
			try { DBUtil.close(rs); } catch(SQLException se1){}
			try { DBUtil.close(pstmt); } catch(SQLException se1){}
		}
		return lastValue;
	}

	@Override
	public long getSequenceNextValue(Connection conn, String sequence) throws UnsupportedOperationException, SQLException {

		CallableStatement cstmt = null;
		ResultSet rs = null;
		long nextValue = 0;
		try {
			// The procedure takes the sequence name and returns the value in parameter 2 and a
			// status in parameter 3.
			cstmt = conn.prepareCall("{call CAS_SEQUENCE_NEXT_VALUE(?, ?, ?)}");
			
			cstmt.setString(1, sequence);
			cstmt.registerOutParameter(2, Types.INTEGER);
			cstmt.registerOutParameter(3, Types.VARCHAR);
			cstmt.execute();
			
			// The value is read as an int and widened, so it stays within the int range even
			// though the method returns long.
			nextValue = cstmt.getInt(2);
			String status = cstmt.getString(3);
			// Any non-null status counts as failure and becomes the SQLException message, and the
			// value already read is discarded.
			if(status != null){
				throw new SQLException(status);
			}			
		} catch (SQLException se) {
			logger.error("SQLException",se);
			throw se;
		} finally {
			try { DBUtil.close(rs); } catch(SQLException se1){}
			try { DBUtil.close(cstmt); } catch(SQLException se1){}
		}
		return nextValue;
	}

	@Override
	public long getSequenceCurrentValue(Connection conn, String sequence) throws UnsupportedOperationException, SQLException {

		CallableStatement cstmt = null;
		ResultSet rs = null;
		long currValue = 0;
		try {
			// Uses the same three-parameter protocol as getSequenceNextValue, with the
			// current-value procedure.
			cstmt = conn.prepareCall("{call CAS_SEQUENCE_CURRENT_VALUE(?, ?, ?)}");
			
			cstmt.setString(1, sequence);
			cstmt.registerOutParameter(2, Types.INTEGER);
			cstmt.registerOutParameter(3, Types.VARCHAR);
			cstmt.execute();
			
			currValue = cstmt.getInt(2);
			String status = cstmt.getString(3);
			if(status != null){
				throw new SQLException(status);
			}			
		} catch (SQLException se) {
			logger.error("SQLException",se);
			throw se;
		} finally {
			try { DBUtil.close(rs); } catch(SQLException se1){}
			try { DBUtil.close(cstmt); } catch(SQLException se1){}
		}
		return currValue;
	}

	/**
	 * Get default date format for this database type
	 * 
	 * @return the default format for the DATE_FORMAT function used for a date object
	 */
	@Override
	public String getDateFormat() throws UnsupportedOperationException {
		return this.defaultDateFormat;
	}

	/**
	 * Get default time format for this database type
	 * 
	 * @return the default format for the DATE_FORMAT function used for a time object
	 */	
	@Override
	public String getTimeFormat() throws UnsupportedOperationException {
		return this.defaultTimeFormat;
	}
}
