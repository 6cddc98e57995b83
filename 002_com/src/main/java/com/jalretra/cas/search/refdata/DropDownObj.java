/*
 * Holds one option as a submitted value and a display label. Ordering, equality and hashing all
 * use only the label, so two options with the same label but different values count as equal and
 * collapse into one in hash sets.
 */
package com.jalretra.cas.search.refdata;

import java.io.Serializable;

public class DropDownObj implements Serializable,Comparable {
	String value;
	String displayValue;
	public DropDownObj(String val,String displayVal){
		value = val;
		displayValue = displayVal;
	}
	public String getDisplayValue() {
		return displayValue;
	}
	public void setDisplayValue(String displayValue) {
		this.displayValue = displayValue;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	/**
	 * Any argument that is not a DropDownObj returns -1, so this object sorts before it. A null
	 * displayValue on this side throws NullPointerException.
	 */
	public int compareTo(Object obj) {
		if (!(obj instanceof DropDownObj)){
			return -1;
		}
		DropDownObj dropDown = (DropDownObj) obj;
		int dropDownComp = displayValue.compareTo(dropDown.getDisplayValue());
		return dropDownComp;
	}
	
	public boolean equals(Object obj){
		if (!(obj instanceof DropDownObj)){
			return false;
		}
		DropDownObj dropDown = (DropDownObj) obj;
		return displayValue.equals(dropDown.getDisplayValue());
	}
	
	public int hashCode(){
		return displayValue.hashCode();
	}
}
