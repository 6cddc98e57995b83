/*
 * Holds the state of one search query form: the search types, the saved query selection, the name,
 * the save flag, the sort settings, the default flag and a list of QueryAttribute entries. The
 * attribute list is created only when the first attribute is added; removal from a list that was
 * never created returns false or null. toString writes the fields and then each attribute, one per
 * line.
 */
package com.jalretra.cas.search.refdata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class Query implements Serializable{
	private String searchTypes = null;
	private String savedQueries = null;
	private String queryName = null;
	private String saveQuery = null;
	private boolean isDefault = false;
	/**
	 * Stays -1 until an id is assigned.
	 */
	private int queryId = -1;
	private String sortBy;
	private String sortOrder;
	/**
	 * Stays null until addQueryAttribute or setQueryAttributes runs, so callers of
	 * getQueryAttributes must handle null.
	 */
	private ArrayList queryAttributes = null;
		
	public String getSortBy() {
		return sortBy;
	}
	public void setSortBy(String sortBy) {
		this.sortBy = sortBy;
	}
	public String getSortOrder() {
		return sortOrder;
	}
	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}
	/**
	 * Only the exact string "Y" sets the flag. Values such as "y", "N" or null all set it to
	 * false.
	 */
	public void setDefault(String isDefault) {
		if("Y".equals(isDefault)){
			this.isDefault = true;
		}else{
			this.isDefault = false;
		}
	}
	public boolean isDefault() {
		return isDefault;
	}
	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
	public int getQueryId() {
		return queryId;
	}
	public void setQueryId(int queryId) {
		this.queryId = queryId;
	}
	public ArrayList getQueryAttributes() {
		return queryAttributes;
	}
	public void setQueryAttributes(ArrayList queryAttributes) {
		this.queryAttributes = queryAttributes;
	}
	public String getQueryName() {
		return queryName;
	}
	public void setQueryName(String queryName) {
		this.queryName = queryName;
	}
	public String getSavedQueries() {
		return savedQueries;
	}
	public void setSavedQueries(String savedQueries) {
		this.savedQueries = savedQueries;
	}
	public String getSaveQuery() {
		return saveQuery;
	}
	public void setSaveQuery(String saveQuery) {
		this.saveQuery = saveQuery;
	}
	public String getSearchTypes() {
		return searchTypes;
	}
	public void setSearchTypes(String searchTypes) {
		this.searchTypes = searchTypes;
	}
	
	public void addQueryAttribute(QueryAttribute attribute) {
		if (queryAttributes == null) {
			queryAttributes = new ArrayList();
		}
		queryAttributes.add(attribute);
	}
	
	/**
	 * Removes the first entry that equals the given attribute, using QueryAttribute's own equals.
	 */
	public boolean removeQueryAttribute(QueryAttribute attribute) {
		if (queryAttributes != null) {
			return queryAttributes.remove(attribute);
		}
		return false;
	}
	/**
	 * When the list exists, an index outside it throws IndexOutOfBoundsException instead of
	 * returning null.
	 */
	public QueryAttribute removeQueryAttribute(int i) {
		if (queryAttributes != null) {
			return (QueryAttribute) queryAttributes.remove(i);
		}
		return null;
	}
	/**
	 * With no attribute list, the method returns right after the header, so the closing banner
	 * appears only when the list exists.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("*************Query Object Data***************\n");
		buf.append("Search Types  :" + this.searchTypes + "\n");
		buf.append("Saved Queries :" + this.savedQueries+ "\n");
		buf.append("Query Name    :" + this.queryName+ "\n");
		buf.append("Save Query    :" + this.saveQuery+ "\n");
		buf.append("Sort By    :" + this.sortBy+ "\n");
		buf.append("Sort Order    :" + this.sortOrder+ "\n");
		buf.append(QueryAttribute.toStringHeader() + "\n");
		if (queryAttributes == null){
			return buf.toString();
		}
		for (Iterator itr =queryAttributes.iterator();itr.hasNext();) {
			buf.append(((QueryAttribute)itr.next()).toString()+"\n");
		}
		buf.append("*************Query Object Data Ends ***************\n");
		return buf.toString();
	}
}
