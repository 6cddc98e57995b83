/*
 * Represents one range filter row of a search query, holding a start and an end value and turning
 * them into an SQL fragment. The two ends can be set separately or as one comma-separated string,
 * which getFilterValue and setFilterValue convert back and forth. If the column has a custom
 * filter, convertToCriteria hands the work to it. Otherwise it quotes or binds each present end,
 * treats date values specially, and wraps the result in the row's parentheses and conjunction so
 * rows can be concatenated into a WHERE clause.
 */
package com.jalretra.cas.search.refdata;

import com.jalretra.cas.common.dao.JDBCDelegate;

import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * This class is used internally
 * to represent a search query
 * filter.  This allows you to
 * get an SQL representation of
 * this query row.
 */
public class QueryRangeAttribute extends QueryAttribute {
    
    private static Logger LOGGER = Logger.getLogger(QueryRangeAttribute.class);
    
    String startFilterValue;
    
    String endFilterValue;

	public String getEndFilterValue() {
		return endFilterValue;
	}

	public void setEndFilterValue(String endFilterValue) {
		this.endFilterValue = endFilterValue;
	}

	public String getStartFilterValue() {
		return startFilterValue;
	}

	public void setStartFilterValue(String startFilterValue) {
		this.startFilterValue = startFilterValue;
	}

	/**
	 * this gets us a standard RHS that can be parsed 
	 * by the set method.
	 */
	public String getFilterValue() {
		// With both ends null the result is null, and with only an end it starts with a comma: end
		// 9 gives ",9", which setFilterValue reads back as end 9 with no start.
		if (startFilterValue==null) {
			return endFilterValue==null ? null : ","+endFilterValue;
		}
		if (endFilterValue==null) {
			return startFilterValue;
		}
		return startFilterValue+","+endFilterValue;
	}

	/**
	 * Given a RHS value seperated by a
	 * "," this will override the start 
	 * and end filter values.
	 * This allows the user to override
	 * this and provide there own RHS.
	 */
	public void setFilterValue(String filterValue) {
		// A null input leaves both ends unchanged, and any other input clears both first.
		if (filterValue == null) {
			return;
		}
		startFilterValue = null;
		endFilterValue = null;
		StringTokenizer tokens = new StringTokenizer (filterValue, ",");
		// StringTokenizer drops empty tokens, so only the leading-comma check keeps ",9" from
		// becoming a start value. "a,b" sets both ends, "a" sets only the start, and "a,,b" still
		// gives end b.
		if (!filterValue.startsWith(",") && tokens.hasMoreTokens()) {
			startFilterValue = tokens.nextToken();
		}
		if (tokens.hasMoreTokens()) {
			endFilterValue = tokens.nextToken();
		}
	}
   
   public String convertToCriteria(JDBCDelegate jdbcDelegate)  throws Exception {
		Column col = getColumn();
		// A column's custom filter replaces all of the logic below and builds the fragment itself.
		if (col != null && col.getCustomFilter() != null) {
			return col.getCustomFilter().query(this, jdbcDelegate);
		}
		
		String startValue = singleQuoteEscape (getStartFilterValue());
		String endValue = singleQuoteEscape (getEndFilterValue());
		String choice = getChoice();
		String column = getColumnName();
		// bndColumn keeps the bare column name for bind filters, because column may later be
		// wrapped in the truncate function.
		String bndColumn = getColumnName();
		
		boolean hasStartValue = startValue == null || "".equals(startValue) ? false : true;
		boolean hasEndValue = endValue == null || "".equals(endValue) ? false : true;
		
		// Null and empty ends count as absent, and with neither present the row adds nothing to
		// the query.
		if (!hasStartValue && !hasEndValue) return "";
		
		// quote strings; values of the system date function with a numeric offset are used as expressions.
		if (hasStartValue) {
			if ("DATE".equals(choice)) {
				// A system date expression stays as SQL text, truncated unless searching by date
				// and time. Any other date goes through the string-to-date function, either around
				// a placeholder whose text is bound separately or around the literal itself.
				if (!isSystemDateExpression(startValue, jdbcDelegate.applySystemDateFunc())) {
					if (isDynSQL()) {
						String startText = startValue;
						startValue = jdbcDelegate.applyStringToDateFunc(QUESTION, dateFormat(jdbcDelegate));
						addBindFilter(bndColumn, startText, getType(), RangeBoolean.START);
					} else {
						startValue = jdbcDelegate.applyStringToDateFunc(startValue, dateFormat(jdbcDelegate),true);
					}
				}
				else {
                    startValue = isSearchByDateTime() ? startValue : jdbcDelegate.applyTruncateFuncForDate(startValue);
                }
	      } else if (isDynSQL()) {
	         String startText = startValue;
	         startValue = QUESTION;
	         addBindFilter(bndColumn, startText, getType(), RangeBoolean.START);
	      } else {
		      startValue = "'"+startValue+"'";			         	
	      }
		}
		// The start and its bind filter are handled before the end, which matches the placeholder
		// order in the fragment, where >= start comes before <= end.
		if (hasEndValue) {
			if ("DATE".equals(choice)) {
				if (!isSystemDateExpression(endValue, jdbcDelegate.applySystemDateFunc())) {
					if (isDynSQL()) {
						String endText = endValue;
						endValue = jdbcDelegate.applyStringToDateFunc(QUESTION, dateFormat(jdbcDelegate));
						addBindFilter(bndColumn, endText, getType(), RangeBoolean.END);
					} else {
						endValue = jdbcDelegate.applyStringToDateFunc(endValue, dateFormat(jdbcDelegate), true);
					}
				}
				else {
                     endValue = isSearchByDateTime() ? endValue : jdbcDelegate.applyTruncateFuncForDate(endValue);
                 }
	      } else if (isDynSQL()) {
              String endText = endValue;
              endValue = QUESTION;
              addBindFilter(bndColumn, endText, getType(), RangeBoolean.END);
	      } else {
		      endValue = "'"+endValue+"'";			         	
	      }
		}
	 
		
		if ("DATE".equals(choice)) {
            column = isSearchByDateTime() ? column : jdbcDelegate.applyTruncateFuncForDate(column);
        }
		
		// With both ends the output has the shape " <open>   ( col >= s and col <= e )  <close>
		// <conj> ".
		StringBuffer buffer = new StringBuffer();
		buffer.append(" ");
		buffer.append(getOpenParenthesis());
		buffer.append(" ");
		buffer.append(" ( ");
	    if (hasStartValue && hasEndValue) {
	    	buffer.append(column);
	        buffer.append(" ");
	        buffer.append(">="); 
	        buffer.append(" ");
	        buffer.append(startValue);
			buffer.append(" and ");
			buffer.append(column);
			buffer.append(" ");
            buffer.append("<=");
	        buffer.append(" ");
	        buffer.append(endValue);
	    } 
	    if (hasStartValue && !hasEndValue) {
	    	buffer.append(column);
	        buffer.append(" ");
			buffer.append(">="); 
	        buffer.append(" ");
			buffer.append(startValue);
	    } 
	    if (!hasStartValue && hasEndValue) {
	    	buffer.append(column);
	        buffer.append(" ");
			buffer.append("<=");
	        buffer.append(" ");
			buffer.append(endValue);
	    } 
		buffer.append(" ) ");
		buffer.append(" ");
		buffer.append(getCloseParenthesis());
		buffer.append(" ");
		buffer.append(getConjunction());
		buffer.append(" ");
		
		return buffer.toString();
		
	}
	
    public String displayValue() {
        // A null end prints as the text null through string concatenation, e.g. "5  - null".
        return startFilterValue+"  - "+endFilterValue;
    }

    private static boolean isSystemDateExpression(String value, String sysDateFunc) {
        // Matches the function text, ignoring case and spaces around the value, followed only by
        // spaces, digits, plus and minus. With function F, "f - 7" and "F+1" match but "F*2" does
        // not.
        String v = value.trim().toUpperCase();
        String f = sysDateFunc.toUpperCase();
        return v.startsWith(f) && v.substring(f.length()).matches("[\\s0-9+\\-]*");
    }
}
