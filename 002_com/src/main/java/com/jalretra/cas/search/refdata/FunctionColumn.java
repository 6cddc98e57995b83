/*
 * Describes a function call emitted as text for a named column of a search, along with its label
 * and optional reference columns. getFunctionString looks up column labels in the given Search and
 * builds a call string. getFormat renders date and timestamp values through shared format objects
 * while holding their lock.
 */
package com.jalretra.cas.search.refdata;

import com.jalretra.cas.search.format.FieldType;

import java.io.Serializable;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;

public class FunctionColumn implements Serializable {
	private String function;
	private ArrayList referenceColumn = new ArrayList();
	private String seperator=",";
	private String functionType;
	private String column_name;
	private String label;
	public String getFunction() {
		return function;
	}
	public void setFunction(String function) {
		this.function = function;
	}
	/**
	 * Returns "" when the function or the column name is unset. As a side effect it overwrites
	 * label with the column's label from the search; if the column is missing, the current label
	 * is kept, and if that is null, 'null' is written. For example, function show, column amt
	 * labelled Amount, and reference cur missing from the search give
	 * show('amt','Amount','cur','cur');
	 */
	public String getFunctionString(Search search){
		String functionString = "";
		String quote = "'";
		String comma = ",";
		if (getFunction() == null  || getColumn_name() == null) {
			return functionString;
		} else {
			Column col = search.getField(getColumn_name());
			if (col != null) {
				setLabel(col.getLabel());
			}
			functionString = functionString + getFunction() + "(";
			functionString = functionString + quote + getColumn_name() + quote;
			functionString = functionString + comma + quote + getLabel() + quote;
			if(getReferenceColumn() == null || getReferenceColumn().size() <= 0){

			} else {
				for (int i = 0; i < getReferenceColumn().size(); i++) {
					// Each reference entry must be a String. When a name is not found in the
					// search, the name itself is used as its label.
					String addedParam = (String) getReferenceColumn().get(i);
					Column c = search.getField(addedParam);
					String label = addedParam;
					if (c != null) {
						label = c.getLabel();
					}
					functionString = functionString + comma + quote + addedParam + quote;
					functionString = functionString + comma + quote + label + quote;
				}
				
			}
			functionString = functionString + ");";
		}
		return functionString;
	}	
	public ArrayList getReferenceColumn() {
		return referenceColumn;
	}
	public void setReferenceColumn(ArrayList referenceColumn) {
		this.referenceColumn = referenceColumn;
	}
	/**
	 * A null value gives "". For DATE and TIMESTAMP the value must be a java.util.Date, or the
	 * cast fails. Each formatter is locked while in use so that concurrent calls do not share it
	 * at the same time. Every other type falls back to toString.
	 */
	public String getFormat(int type,Object value){
		if (value == null ) {
			return "";
		}
		if (Types.DATE == type) {
			synchronized (FieldType.DISPLAY_DATE_FORMAT) {
				return FieldType.DISPLAY_DATE_FORMAT.format((Date)value);
			}
		} else if (Types.TIMESTAMP == type) {
			synchronized (FieldType.DISPLAY_TIMESTAMP_FORMAT) {
				return FieldType.DISPLAY_TIMESTAMP_FORMAT.format((Date) value);
			}
		}
		return value.toString();
	}
	public String getSeperator() {
		return seperator;
	}
	public void setSeperator(String seperator) {
		this.seperator = seperator;
	}
	public String getFunctionType() {
		return functionType;
	}
	public void setFunctionType(String functionType) {
		this.functionType = functionType;
	}
	public String getColumn_name() {
		return column_name;
	}
	public void setColumn_name(String column_name) {
		this.column_name = column_name;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}

	
}
