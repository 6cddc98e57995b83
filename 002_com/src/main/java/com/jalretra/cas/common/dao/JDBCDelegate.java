package com.jalretra.cas.common.dao;

import com.jalretra.cas.search.refdata.BindFilter;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.ParseException;

public interface JDBCDelegate {

	//Functions to check the column type of the give index
	public boolean isCharColumnType(ResultSetMetaData rsmd, int index) throws SQLException;
	public boolean isDateColumnType(ResultSetMetaData rsmd, int index) throws SQLException;
	public boolean isTimeStampColumnType(ResultSetMetaData rsmd, int index) throws SQLException;
	
	public void setChar(PreparedStatement pstmt, int parameterIndex, CharSequence charSequence) throws SQLException;
	public void setString(PreparedStatement pstmt, int parameterIndex, String parameterValue) throws SQLException;
	
	public void setREFCursorRegisterOutParameter(CallableStatement cs, int index) throws SQLException;
	
	public String setPagination(String sql, int starting, int max) throws UnsupportedOperationException;
	
	public long getRowCountBySelectFoundRows(Connection conn) throws SQLException;
	
	public boolean isMySql();
	public boolean isOracle();
	
	public String applyTruncateFuncForDate(String value) throws UnsupportedOperationException;
	public String applyStringToDateFunc(String value, String format) throws UnsupportedOperationException;
	public String applyStringToDateFunc(String value, String format, boolean stringOnly) throws UnsupportedOperationException;
	public String applyUpperCaseFunc(String value) throws UnsupportedOperationException;
	public String applyUpperCaseFunc(String value, boolean stringOnly) throws UnsupportedOperationException;
	
	public String applyDateToStringFunc(String value) throws UnsupportedOperationException;
	
	public String applySystemDateFunc() throws UnsupportedOperationException;
	public String applyAddDaysFunc(String date, int days) throws UnsupportedOperationException;
	
	public long getLastInsertID(Connection conn) throws UnsupportedOperationException, SQLException;

	/**
	 * Retrieves the current value of the specified sequence in the database.
	 * 
	 * @param conn
	 * @param sequence
	 * @return
	 * @throws UnsupportedOperationException
	 * @throws SQLException
	 */
	public long getSequenceCurrentValue(Connection conn, String sequence) throws UnsupportedOperationException, SQLException;
	
	/**
	 * Retrieves the next value of the specified sequence in the database.
	 * 
	 * @param conn
	 * @param sequence
	 * @return
	 * @throws UnsupportedOperationException
	 * @throws SQLException
	 */
	public long getSequenceNextValue(Connection conn, String sequence) throws UnsupportedOperationException, SQLException;
	
	/**
	 * Get default date format for this database type
	 * 
	 * @return the default format for the date formatting function used for a date object
	 */
	public String getDateFormat() throws UnsupportedOperationException;
	
	/**
	 * Get default time format for this database type
	 * 
	 * @return the default format for the date formatting function used for a time object
	 */
	public String getTimeFormat() throws UnsupportedOperationException;
	
	/**
	 * Set the parameter value in callable statement, db specific implementation will take care of parameter type
	 * 
	 * @param cs
	 * @param parameterIndex
	 * @param criterion
	 * @throws UnsupportedOperationException
	 * @throws SQLException
	 * @throws ParseException 
	 */
	public void setParameter(CallableStatement cs, int parameterIndex, BindFilter criterion) throws UnsupportedOperationException, SQLException, ParseException;
}
