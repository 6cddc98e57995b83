/*
 * Base JDBC helpers that OracleJDBCDelegate extends. They check column types by type name, build
 * UPPER() expressions, and bind BindFilter values as CHAR strings, dates, timestamps or plain
 * strings. Date and timestamp text is parsed with the two Java patterns held in fields, which
 * every call on the same delegate instance shares. A timestamp value is tried against the longer
 * pattern first and falls back to the date-only pattern.
 */
package com.jalretra.cas.common.dao;

import com.jalretra.cas.search.refdata.BindFilter;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * Methods specific to standard JDBC
 */
public class StdJDBCDelegate {

	/**
	 * Java patterns mirroring the Oracle masks; in the timestamp pattern, hh is the 12-hour clock
	 * and a is the AM/PM marker.
	 */
	SimpleDateFormat stdDateFormat = new SimpleDateFormat("MM/dd/yyyy");
	SimpleDateFormat stdTimeStampFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a");

	public boolean isCharColumnType(ResultSetMetaData rsmd, int index) throws SQLException {
		return "CHAR".equalsIgnoreCase(rsmd.getColumnTypeName(index));
	}

	public boolean isTimeStampColumnType(ResultSetMetaData rsmd, int index) throws SQLException {
		return "TIMESTAMP".equalsIgnoreCase(rsmd.getColumnTypeName(index));
	}

	public void setString(PreparedStatement ps, int i, String value) throws SQLException {
		ps.setString(i, value);
	}

	public String applyUpperCaseFunc(String string) throws IllegalArgumentException {
		return applyUpperCaseFunc(string, false);
	}

	public String applyUpperCaseFunc(String string, boolean addQuoteStringFlg) throws IllegalArgumentException {
		String quoteStr = addQuoteStringFlg ? "'" : "";
		// ("name", true) yields UPPER('name'); with false the argument is emitted bare as a column
		// or expression.
		return new StringBuffer().append("UPPER(").append(quoteStr).append(string).append(quoteStr).append(")").toString();
	}

	public void setChar(PreparedStatement ps, int i, CharSequence s) throws SQLException {
		// Plain JDBC has no fixed-CHAR binding, so CHAR is bound as an ordinary string here.
		ps.setString(i, s.toString());
	}
	
    public void setParameter(CallableStatement cstmt, int fieldPosition, BindFilter bindFilter)  throws UnsupportedOperationException, SQLException, ParseException{
    	String fieldValue = bindFilter.getValue();
		int type = bindFilter.getType();
		if (type == Types.CHAR) {
			setChar(cstmt, fieldPosition, fieldValue.subSequence(0, fieldValue.length()));
		} else if (type == Types.DATE) {
			// A value that does not match MM/dd/yyyy throws ParseException out to the caller.
			Date d = stdDateFormat.parse(fieldValue);
			cstmt.setDate(fieldPosition, new java.sql.Date(d.getTime()));
		} else if (type == Types.TIMESTAMP) { 
			// A date-only value fails the timestamp pattern and is parsed as midnight; matching
			// values are parsed twice, once in the check and once here.
			Date d = isTimeStampFormat(fieldValue)?stdTimeStampFormat.parse(fieldValue):stdDateFormat.parse(fieldValue);
			cstmt.setTimestamp(fieldPosition, new Timestamp(d.getTime()));
		} else {
			setString(cstmt, fieldPosition, fieldValue);
		}
    }
    
    /**
     * parse(String) only needs a match from the start, so trailing text after the time is ignored
     * and still counts as a timestamp.
     */
    public boolean isTimeStampFormat(String d){
    	try{
    		stdTimeStampFormat.parse(d);
    		return true;
    	}catch(ParseException e){
    		return false;
    	}
    }
}
