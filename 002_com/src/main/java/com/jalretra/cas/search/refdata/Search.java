/*
 * Describes one configured search: its source text, an optional fixed predicate, an ordered list
 * of Column objects, and settings such as sort defaults and the result limit. createSelect turns
 * the columns, source and predicates into a SELECT statement, and the lookup methods filter or
 * scan that same column list. setColumnCount should run after the fields are in place, because no
 * other code here computes the display and filter counts. Equality and hash code depend on the id
 * alone.
 */
package com.jalretra.cas.search.refdata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class is a class
 * that holds the information
 * about that table.  It holds
 * both the search name and 
 * columns from that given search.
 */
public class Search implements Serializable {
	
	/**
	 * Stays -1 for searches built with the no-argument constructor, and because equals compares
	 * only ids, all such searches are equal to one another.
	 */
	private int id = -1;
	private String name;
	private String type;
	private String from;
	private String datasource;
	private String predicate;
	private String orderby;
	private ArrayList fields;
	/**
	 * -1 means unset, and getColumnCount then reports the size of the field list instead.
	 */
	private int columnCount = -1;
	private int filterCount;
	private int displayCount;
	private boolean distinct = false;
	private int maxResultSet = 500; //default
	private String defaultSortBy = "1";
    private String defaultSortOrder = "2";
    private boolean isForExport = false;
    private String mappedClassName;
    private String entityName;
    private String queryName;
    private String queryAliasName;
    
    private boolean useBindVariable = false;
	
	public int getMaxResultSet() {
		return maxResultSet;
	}

	public void setMaxResultSet(int maxResultSet) {
		this.maxResultSet = maxResultSet;
	}

	public int getColumnCount() {
		if (columnCount == -1) {
			return fields.size();
		}
		return columnCount;
	}

	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
		// Counts the screen-displayable and the searchable columns among the current fields, and a
		// column can count toward both. Both counts stay zero until this runs.
		int displayCount = 0;
		int filterCount = 0;
		for (int i=0; i<fields.size();i++) {
			Column c = (Column) fields.get(i);
			if (c.isScreenDisplayable()) {
				 displayCount++;
			}
			if (c.isSearchable()) {
				filterCount++;
			}
		}
		this.displayCount = displayCount;
		this.filterCount = filterCount;
	}
	
	public static final String VIEW_TYPE = "V";
	public static final String SQL_TYPE = "S";
	public static final String HIBERNATE_TYPE = "H";
	public static final String HIBERNATE_NAMED_QUERY_TYPE = "N";
	public static final String CALLABLE_TYPE = "P";

	public Search(int id,
			String name,
			String type) {
		
		this.id = id;
		this.name = name;
		this.type = type;

		fields = new ArrayList();
	}
	
	public Search() {
		fields = new ArrayList();
	}
	
	public ArrayList getFields() {
		// Returns the live list, so changes made by the caller alter this search.
		return fields;
	}
	public void setFields(ArrayList f) {
		// A null list is ignored and the previous fields are kept.
		if (f == null ) {
			return;
		}
		fields = f;
	}

	public String getFrom() {
		return from;
	}
	
	public void setFrom(String f) {
		this.from = f;
	}

	public String getPredicate() {
		return predicate;
	}
	
	public void setPredicate(String p) {
		predicate = p;
	}

	
	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}
	
	public String createSelect() {
		return createSelect(null);
	}
	
	public String createSelect(String extraPredicate) {
		StringBuffer buf = new StringBuffer();
		buf.append("SELECT ");
		
		// With no fields the select list is *, and otherwise the column names are comma-joined:
		// fields A and B from T give "SELECT A, B  FROM T".
		if (fields == null || fields.size() == 0 ) {
			buf.append("* ");
		} else {
			for (int i=0; i<fields.size()-1; i++) {
				Column c = (Column) fields.get(i);
				buf.append(c.getColumn_name());
				buf.append(", ");
			}
			Column c = (Column) fields.get(fields.size()-1);
			buf.append(c.getColumn_name());
			buf.append(" ");
		}
		
		buf.append(" FROM ");
		buf.append(from);
		// The extra predicate goes in front of the stored one, joined with and: predicate x=1 plus
		// extra y=2 gives " WHERE y=2 and x=1". Blank or whitespace-only predicates count as
		// absent.
		if (predicate != null && predicate.trim().length() > 0) {
			buf.append(" WHERE ");
			if (extraPredicate != null && extraPredicate.trim().length() > 0) {
				buf.append(extraPredicate);
				buf.append(" and ");
			}
			buf.append(predicate);
		}
		else if(extraPredicate != null && extraPredicate.trim().length() > 0){
			buf.append(" WHERE ");
			buf.append(extraPredicate);
		}
		
		return buf.toString();
	}
	
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		if (o instanceof Search) {
			Search s = (Search) o;
			return this.getId() == s.getId();
		}
		return false;
	}

	public int hashCode() {
		// Consistent with equals, which also compares only the id.
		return getId();
	}

	public String getDatasource() {
		return datasource;
	}
	
	public void setDatasource(String datasource) {
		this.datasource = datasource;
	}
	
	public Column getField(String name) {
		// Returns the first column whose name equals the given name exactly, or null if the name
		// is null or nothing matches.
		if (name == null || fields == null) {
			return null;
		}
		for (int i=0; i<fields.size();i++) {
			Column c = (Column) fields.get(i);
			if (name.equals(c.getColumn_name())) {
				return c;
			} 
		}
		return null;
	}
	
	public ArrayList getSearchField() {
		// Builds a new list of the searchable columns in field order, so changing it does not
		// alter the fields.
		ArrayList list = new ArrayList();
		for (int i=0; i<fields.size();i++) {
			Column c = (Column) fields.get(i);
			if (c.isSearchable()) {
				list.add(c);
			}
		}
		return list;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Column [] fieldArray() {
		// Copies the column references into a new array of the same length.
		Column [] cols = new Column [fields.size()];
		for (int i=0; i<fields.size();i++) {
			cols[i] = (Column) fields.get(i);
		} 
		return cols;
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("Name:" + this.getName() + "\n");
		sb.append("Id:" + this.getId() + "\n");
		sb.append("Type:" + this.getType() + "\n");
		sb.append("ColCount:" + this.getColumnCount() + "\n");
		sb.append("From:" + this.getFrom() + "\n");
		return sb.toString();
	}

	public int getDisplayCount() {
		return displayCount;
	}

	public int getFilterCount() {
		return filterCount;
	}

	public boolean isDistinct() {
		return distinct;
	}

	public void setDistinct(boolean b) {
		distinct = b;
	}

	public String getDefaultSortBy() {
		return defaultSortBy;
	}

	public void setDefaultSortBy(String i) {
		defaultSortBy = i;
	}

	public String getDefaultSortOrder() {
		return defaultSortOrder;
	}

	public void setDefaultSortOrder(String i) {
		defaultSortOrder = i;
	}

	/**
	 * @return the isForExport
	 */
	public boolean isForExport() {
		return isForExport;
	}

	/**
	 * @param isForExport the isForExport to set
	 */
	public void setForExport(boolean isForExport) {
		this.isForExport = isForExport;
	}

	/**
	 * @return the orderby
	 */
	public String getOrderby() {
		return orderby;
	}

	/**
	 * @param orderby the orderby to set
	 */
	public void setOrderby(String orderby) {
		this.orderby = orderby;
	}
	
	/**
	 * @return the entityName
	 */
	public String getEntityName() {
		return entityName;
	}

	/**
	 * @param entityName the entityName to set
	 */
	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	public String getMappedClassName() {
		return mappedClassName;
	}

	public void setMappedClassName(String mappedClassName) {
		this.mappedClassName = mappedClassName;
	}
	
	public String getQueryName() {
		return queryName;
	}

	public void setQueryName(String queryName) {
		this.queryName = queryName;
	}
	
	
	public boolean hasAutoActionUrlColumn() {
		if (null == getAutoActionUrlColumn()) {
			return false;
		} else {
			return true;
		}
	}
	
	public URLColumn getAutoActionUrlColumn() {
		if (null == getFields()) {
			return null;
		}
		
		// Returns the first URLColumn flagged as the default auto action and skips every other
		// kind of column.
		Iterator colIter = getFields().iterator();
		while (colIter.hasNext()) {
			Object column = colIter.next();
			if (column instanceof URLColumn) {
				if (((URLColumn)column).isDefaultAutoAction()) {
					return (URLColumn)column;
				}
			}
		}
		return null;
	}

	public boolean isUseBindVariable() {
		return useBindVariable;
	}

	public void setUseBindVariable(boolean useBindVariable) {
		this.useBindVariable = useBindVariable;
	}

    /**
     * @return the queryAliasName
     */
    public String getQueryAliasName() {
        return queryAliasName;
    }

    /**
     * @param queryAliasName the queryAliasName to set
     */
    public void setQueryAliasName(String queryAliasName) {
        this.queryAliasName = queryAliasName;
    }
	
}
