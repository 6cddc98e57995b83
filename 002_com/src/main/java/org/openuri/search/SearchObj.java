/*
 * Holds a search definition as a bean with a default constructor and a getter and setter per
 * field. SearchSoapStub registers it with Axis's bean serializer, which reads and writes it
 * through these accessors both when it arrives from getSearchFileds and when it is sent back to
 * getResults.
 */
package org.openuri.search;

import java.io.Serializable;

/**
 * A search definition as the search web service gives it (type SearchObj).
 */
public class SearchObj implements Serializable {

	/**
	 * An int, so a definition whose id was never set reads 0.
	 */
	private int id;
	private String name;
	private String type;
	private String from;
	private String datasource;
	private String predicate;
	/**
	 * Also an int, so it defaults to 0 when the reply leaves it out.
	 */
	private int columnCount;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getDatasource() {
		return datasource;
	}

	public void setDatasource(String datasource) {
		this.datasource = datasource;
	}

	public String getPredicate() {
		return predicate;
	}

	public void setPredicate(String predicate) {
		this.predicate = predicate;
	}

	public int getColumnCount() {
		return columnCount;
	}

	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}
}
