/*
 * Keeps lists of filter attributes in one serializable map keyed by search id string, and supports
 * replacing, appending to, reading and removing each list.
 */
package com.jalretra.cas.search.refdata;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * This class is store node filter attributes
 */
public class FilterAttributeStore implements Serializable {
	static final long serialVersionUID = 1L;
	private HashMap map=new HashMap();
	
	public FilterAttributeStore (){
	}
	
	public void setList(String searchIdString, List list){
		map.put(searchIdString, list);
	}
	
	/**
	 * The first list passed for an id is stored itself, not copied. Later calls append into that
	 * same object, so it must support addAll, and the caller sees the changes.
	 */
	public void addToList(String searchIdString, List list){
		List l = (List) map.get(searchIdString);
		if (l == null) {
			setList(searchIdString, list);
		} else {
			l.addAll(list);
		}
	}
	
	/**
	 * Returns null for an id that has never been set or has been removed.
	 */
	public List getList(String searchIdString){
		return (List) map.get(searchIdString);
	}
	
	public List removeList(String searchIdString){
		return (List) map.remove(searchIdString);
	}

	public String toString() {
		return "FilterAttributeStore="+map;
	}

}
