/*
 * Builds one SQL range predicate fragment for a QueryRangeAttribute. Each side (start and end)
 * becomes a quoted literal, a bind placeholder whose raw value is registered on the attribute, or
 * a date conversion or truncation expression. Which form is used depends on the choice and
 * dynamic-SQL mode. JDBCDelegate supplies the database-specific date functions. Bind values are
 * registered start first and then end, which matches the order of the placeholders in the
 * generated text.
 */
package com.jalretra.cas.search.refdata;

import com.jalretra.cas.common.dao.JDBCDelegate;

import java.util.regex.Pattern;

public class CustomRangeFilter implements QueryFilter {

	public static final long serialVersionUID = 1L;

	public String query(QueryAttribute att, JDBCDelegate jdbcDelegate) {
		// Any other attribute type throws UnsupportedOperationException.
		if (att instanceof QueryRangeAttribute) {
			return getCustomQuery((QueryRangeAttribute) att, jdbcDelegate);
		} else
			throw new java.lang.UnsupportedOperationException(
					"Un Support Range Query Filter");

	}

	private String getCustomQuery(QueryRangeAttribute att,
			JDBCDelegate jdbcDelegate) {

		String startValue = att.singleQuoteEscape(att.getStartFilterValue());
		String endValue = att.singleQuoteEscape(att.getEndFilterValue());

		String choice = att.getChoice();
		String column = att.getColumnName();
		// Bind filters are registered under this untruncated name, while column may later be
		// wrapped in a truncate function.
		String bndColumn = att.getColumnName();

		 boolean hasStartValue = (startValue != null && !"".equals(startValue));
		 boolean hasEndValue = (endValue != null && !"".equals(endValue));
		
			// With neither value there is no predicate and no conjunction, so the attribute adds
			// nothing to the query.
			if (!hasStartValue && !hasEndValue)
				return "";
		

		if (hasStartValue) {
			if ("DATE".equals(choice)) {
				// A value that already names the database's current-date function stays as SQL and
				// is not bound or converted; it is truncated unless searching by date-time.
				if (!isSystemDateValue(startValue, jdbcDelegate)) {
					// In dynamic mode the raw text goes to the bind list, and the SQL gets the
					// string-to-date function applied to a placeholder.
					if(att.isDynSQL()){
						String rawStartValue = startValue;
						 startValue = jdbcDelegate.applyStringToDateFunc(
									QueryAttribute.QUESTION, att.dateFormat(jdbcDelegate));
						 att.addBindFilter(bndColumn, rawStartValue,att.getType(), RangeBoolean.START);
					}else{
						startValue = jdbcDelegate.applyStringToDateFunc(startValue,
								att.dateFormat(jdbcDelegate), true);
					}
				} else {
					startValue = (att.isSearchByDateTime()) ? startValue
							: jdbcDelegate.applyTruncateFuncForDate(startValue);

				}
			} else {
				if (att.isDynSQL()) {
					String rawStartValue = startValue;
					startValue = QueryAttribute.QUESTION;
					att.addBindFilter(bndColumn, rawStartValue,att.getType(), RangeBoolean.START);
				} else {
					// The quotes are safe to add because singleQuoteEscape was applied to the
					// value above.
					startValue = "'" + startValue + "'";
				}
			}

		}
		if (hasEndValue) {

			if ("DATE".equals(choice)) {

				if (!isSystemDateValue(endValue, jdbcDelegate)) {
					if(att.isDynSQL()){
						String rawEndValue = endValue;
						endValue = jdbcDelegate.applyStringToDateFunc(
								QueryAttribute.QUESTION, att.dateFormat(jdbcDelegate));
						 att.addBindFilter(bndColumn, rawEndValue,att.getType(), RangeBoolean.END);
					}else{
					endValue = jdbcDelegate.applyStringToDateFunc(endValue,
							att.dateFormat(jdbcDelegate), true);

				}
				}
				else
					endValue = (att.isSearchByDateTime()) ? endValue
							: jdbcDelegate.applyTruncateFuncForDate(endValue);
			} else {
				if (att.isDynSQL()) {
					String rawEndValue = endValue;
					endValue = QueryAttribute.QUESTION;
					att.addBindFilter(bndColumn, rawEndValue,att.getType(), RangeBoolean.END);
				} else {
					endValue = "'" + endValue + "'";
				}

			}

		}
		// When not searching by date-time, the column is truncated the same way as system-date
		// values so both sides compare at the same precision.
		if ("DATE".equals(choice)) {
			column = (att.isSearchByDateTime()) ? column : jdbcDelegate
					.applyTruncateFuncForDate(column);
		}

			StringBuffer buffer = new StringBuffer();
			buffer.append(" ");
			buffer.append(att.getOpenParenthesis());
			buffer.append(" ");
			buffer.append(" ( ");
			 // Both values give a closed range with >= and <=. A single value gives equality, not
			 // an open-ended bound. For example, start 5 with no end in non-dynamic mode gives
			 // roughly "( ( col = '5' ) ) AND", using the attribute's parentheses and conjunction.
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
			 if (hasStartValue && !hasEndValue){
			 buffer.append(column);
			 buffer.append(" ");
			 buffer.append("=");
			 buffer.append(" ");
			 buffer.append(startValue);
			 }
			 if (!hasStartValue && hasEndValue){
			 buffer.append(column);
			 buffer.append(" ");
			 buffer.append("=");
			 buffer.append(" ");
			 buffer.append(endValue);
			 }
			 buffer.append(" ) ");
			 buffer.append(" ");
			 buffer.append(att.getCloseParenthesis());
			 buffer.append(" ");
			 buffer.append(att.getConjunction());
			 buffer.append(" ");
		

			 return buffer.toString();


	}

	/**
	 * Takes the first seven characters of the delegate's current-date function, upper-cased, as a
	 * keyword. The value matches if it is that keyword, optionally followed by letters or
	 * underscores, "()", and a signed numeric offset such as "- 1.5", with surrounding spaces
	 * allowed. The function text must be at least seven characters long, or substring throws.
	 */
	private static boolean isSystemDateValue(String value, JDBCDelegate jdbcDelegate) {
		String keyword = jdbcDelegate.applySystemDateFunc().substring(0, 7).toUpperCase();
		return value.toUpperCase().matches("\\s*" + Pattern.quote(keyword)
				+ "[A-Z_]*(\\(\\))?\\s*([+-]\\s*\\d+(\\.\\d+)?\\s*)?");
	}
}
