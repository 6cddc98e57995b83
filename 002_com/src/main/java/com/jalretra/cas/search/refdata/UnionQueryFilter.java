/*
 * Builds a SQL condition that matches rows whose range, held in a start column and an end column,
 * overlaps a search range a user entered. query accepts only range attributes and passes them to
 * getRangeQuery. getRangeQuery takes the start column and both bound values from the attribute and
 * the end column from this filter's endColumn, so setEndColumn must run first. In dynamic SQL each
 * value becomes a placeholder and a bind filter is recorded on the attribute; otherwise values are
 * written inline as quoted literals or date conversion calls. Date values that look like the
 * database's system date expression are kept as SQL expressions rather than converted.
 */
package com.jalretra.cas.search.refdata;

import com.jalretra.cas.common.dao.JDBCDelegate;

import java.util.regex.Pattern;

public class UnionQueryFilter implements QueryFilter {

	/**
	 * Column holding the range end; it is null until setEndColumn is called.
	 */
	private String endColumn;

	public String getEndColumn() {
		return endColumn;
	}

	public void setEndColumn(String endColumn) {
		this.endColumn = endColumn;
	}

	private static boolean isSystemDateValue(String value, JDBCDelegate jdbcDelegate) {
		// Only the first seven characters of the delegate's system date function text are
		// compared, so function text shorter than that throws StringIndexOutOfBoundsException.
		String sysDate = jdbcDelegate.applySystemDateFunc().substring(0, 7);
		// The upper-cased value matches when it starts with that prefix, optionally followed by
		// word characters and empty parentheses, then only spaces, digits and + - * / .
		// characters, so arithmetic offsets on the system date still count as system dates.
		return value.toUpperCase().matches("\\s*" + Pattern.quote(sysDate) + "\\w*(\\(\\s*\\))?[\\s\\d+\\-*/.]*");
	}

	/**
	 * Any attribute other than QueryRangeAttribute is rejected with UnsupportedOperationException.
	 */
	public String query(QueryAttribute att, JDBCDelegate jdbcDelegate) {
		if (att instanceof QueryRangeAttribute)
			return getRangeQuery((QueryRangeAttribute) att, jdbcDelegate);
		else
			throw new UnsupportedOperationException("getQuery for Union must be a range element");

	}

	/***************************************************************************
	 * Generates a database dependent query for a range. For dates, the date
	 * portions of start and end dates are truncated unless
	 * 'searchByDateTime' is set.
	 ***************************************************************************/
	private String getRangeQuery(QueryRangeAttribute att, JDBCDelegate jdbcDelegate) {

		// Values are escaped for single quotes first, because the static path pastes them between
		// quotes into the SQL text.
		String startValue = att.singleQuoteEscape(att.getStartFilterValue()); // Start
																				// date
																				// range
																				// value
		String endValue = att.singleQuoteEscape(att.getEndFilterValue()); // End
																			// date
																			// range
																			// value

		String startColumn = att.getColumnName(); // Start date column
		String endColumn = getEndColumn(); // End date column

		// The bnd values keep the raw input whenever the SQL text gets a placeholder instead, and
		// the flags record that a bind filter must be registered for it.
		String bndValue = null;
		String bndStartValue = null;
		String bndEndValue = null;

		boolean bndValueFlg = false;
		boolean bndStartFlg = false;
		boolean bndEndFlg = false;

		String bndStartColumn = att.getColumnName(); // Get column name
		String bndEndColumn = getEndColumn(); // Get column name

		StringBuffer buf = new StringBuffer(); // Final SQL string

		// With neither bound given, no condition is produced and an empty string is returned.
		if ((startValue != null && !startValue.equals("")) || (endValue != null && !endValue.equals(""))) {
			// With both bounds, a row matches when its range overlaps the search range, or when
			// one of its columns is null and the other lies between the bounds.
			if ((startValue != null && !startValue.equals("")) && (endValue != null && !endValue.equals(""))) {
				// Both range values are given
				//Start value
				//check for any system dates based upon underlying database default
				if ("DATE".equals(att.getChoice())) {
					// Real date strings become database date conversion calls; in dynamic SQL the
					// conversion wraps a placeholder instead of the literal.
					if (!isSystemDateValue(startValue, jdbcDelegate)) { // is this a date field, or system date call?
						if (att.isDynSQL()) {
							bndStartValue = startValue;
							startValue = jdbcDelegate.applyStringToDateFunc(QueryAttribute.QUESTION, att.dateFormat(jdbcDelegate));
							bndStartFlg = true;
						} else {
							startValue = jdbcDelegate.applyStringToDateFunc(startValue, att.dateFormat(jdbcDelegate), true);
						}
					}else{
						// System date expressions stay as SQL expressions and are truncated to the
						// day unless searchByDateTime is set.
						startValue = att.isSearchByDateTime() ? startValue : jdbcDelegate.applyTruncateFuncForDate(startValue);
					}
					//endValue
					//check for any system dates based upon underlying database default
					if (!isSystemDateValue(endValue, jdbcDelegate)) { // is this a date field, or system date call?
						if (att.isDynSQL()) {
							bndEndValue = endValue;
							endValue = jdbcDelegate.applyStringToDateFunc(QueryAttribute.QUESTION, att.dateFormat(jdbcDelegate));
							bndEndFlg = true;
						} else {
							endValue = jdbcDelegate.applyStringToDateFunc(endValue, att.dateFormat(jdbcDelegate), true);
						}
					}else{
						endValue = att.isSearchByDateTime() ? endValue : jdbcDelegate.applyTruncateFuncForDate(endValue);
					}
					// Handle date time truncation
					startColumn = att.isSearchByDateTime() ? startColumn : jdbcDelegate.applyTruncateFuncForDate(startColumn);
					// Both columns are truncated the same way, so each comparison has the same
					// precision on both sides.
					endColumn = att.isSearchByDateTime() ? endColumn : jdbcDelegate.applyTruncateFuncForDate(endColumn);
				} else {
					// Non-date values are compared as plain quoted string literals or as bound
					// placeholders.
					if (att.isDynSQL()) {
						bndStartValue = startValue;
						startValue = QueryAttribute.QUESTION;
						bndStartFlg = true;
					} else
						startValue = "'" + startValue + "'";

					if (att.isDynSQL()) {
						bndEndValue = endValue;
						endValue = QueryAttribute.QUESTION;
						bndEndFlg = true;
					} else
						endValue = "'" + endValue + "'";
				}

				// Each placeholder is followed at once by its bind filter registration, so bind
				// filters are recorded in the same order as the question marks in the text: six in
				// this branch, alternating start and end.
				buf.append(" ");
				buf.append(att.getOpenParenthesis());
				buf.append(" ((");

				buf.append(startValue);

				if (att.isDynSQL() && bndStartFlg)
					att.addBindFilter(bndEndColumn, bndStartValue, att.getType(), RangeBoolean.START);

				buf.append(" <= ");
				buf.append(endColumn);
				buf.append(" and ");
				buf.append(endValue);

				if (att.isDynSQL() && bndEndFlg)
					att.addBindFilter(bndStartColumn, bndEndValue, att.getType(), RangeBoolean.END);

				buf.append(" >= ");
				buf.append(startColumn);
				// For example, bounds 'A' and 'C' with columns S and E give ((‘A’ <= E and 'C' >=
				// S) or (S is null and E between 'A' and 'C') or (E is null and S between 'A' and
				// 'C')).
				buf.append(" ) or (");
				buf.append(startColumn); // Start date field is null
				buf.append(" is null and ");
				buf.append(endColumn);
				buf.append(" between ");
				buf.append(startValue);

				if (att.isDynSQL() && bndStartFlg)
					att.addBindFilter(bndEndColumn, bndStartValue, att.getType(), RangeBoolean.START);
				buf.append(" and ");
				buf.append(endValue);
				if (att.isDynSQL() && bndEndFlg)
					att.addBindFilter(bndEndColumn, bndEndValue, att.getType(), RangeBoolean.END);
				buf.append(" ) or (");
				buf.append(endColumn); // End date is null
				buf.append(" is null and ");
				buf.append(startColumn);
				buf.append(" between ");
				buf.append(startValue);
				if (att.isDynSQL() && bndStartFlg)
					att.addBindFilter(bndStartColumn, bndStartValue, att.getType(), RangeBoolean.START);
				buf.append(" and ");
				buf.append(endValue);
				if (att.isDynSQL() && bndEndFlg)
					att.addBindFilter(bndStartColumn, bndEndValue, att.getType(), RangeBoolean.END);
				buf.append(" )) ");
				buf.append(att.getCloseParenthesis());
				buf.append(" ");
				// The trailing conjunction lets the caller append further conditions after this
				// fragment.
				buf.append(att.getConjunction());
				buf.append(" ");

			} else {
				// Here there is only 1 date range value, search for all
				// dates/ranges that contain this single value

				String value = startValue; // Select first not null
											// value

				if (value == null || value.equals(""))
					value = endValue;

				// With one bound, the first non-empty value matches rows whose range contains it
				// or whose start or end equals it. Date handling is the same as in the two-bound
				// branch.
				if ("DATE".equals(att.getChoice())) {
					if (!isSystemDateValue(value, jdbcDelegate)) { // is
																							// this
																							// a
																							// date
																							// field,
																							// or
																							// system
																							// date
																							// call?
						if (att.isDynSQL()) {
							bndValue = value;
							value = jdbcDelegate.applyStringToDateFunc(
									QueryAttribute.QUESTION,
									att.dateFormat(jdbcDelegate));
							bndValueFlg = true;
						} else {
							value = jdbcDelegate.applyStringToDateFunc(value,
									att.dateFormat(jdbcDelegate), true);
						}
					} else {
						value = att.isSearchByDateTime() ? value
								: jdbcDelegate
										.applyTruncateFuncForDate(value);
					}
					// Handle date time truncation
					startColumn = att.isSearchByDateTime() ? startColumn
							: jdbcDelegate.applyTruncateFuncForDate(startColumn);
					endColumn = att.isSearchByDateTime() ? endColumn
							: jdbcDelegate.applyTruncateFuncForDate(endColumn);
				} else {
					if (att.isDynSQL()) {
						bndValue = value;
						value = QueryAttribute.QUESTION;
						bndValueFlg = true;
					} else
						value = "'" + value + "'";
				}

				// The single value appears three times, so in dynamic SQL three bind filters are
				// added, one right after each placeholder.
				buf.append(" ");
				buf.append(att.getOpenParenthesis());
				buf.append(" ( ");
				buf.append(value);

				if (att.isDynSQL() && bndValueFlg)
					att.addBindFilter(null, bndValue, att.getType(), RangeBoolean.START);

				buf.append(" ");
				buf.append("BETWEEN");
				buf.append(" ");
				buf.append(startColumn);
				buf.append(" and ");
				buf.append(endColumn);
				buf.append(" or ");
				buf.append(startColumn);
				buf.append(" = ");
				buf.append(value);

				if (att.isDynSQL() && bndValueFlg)
					att.addBindFilter(bndStartColumn, bndValue, att.getType(), RangeBoolean.START);

				buf.append(" or ");
				buf.append(endColumn);
				buf.append(" = ");
				buf.append(value);

				if (att.isDynSQL() && bndValueFlg)
					att.addBindFilter(bndEndColumn, bndValue, att.getType(), RangeBoolean.START);

				buf.append(" ) ");
				buf.append(att.getCloseParenthesis());
				buf.append(" ");
				buf.append(att.getConjunction());
				buf.append(" ");
			}
			return buf.toString();
		} else {
			return "";
		}
	}

}
