/*
 * Abstract base for a column that shows a true/false flag. Subclasses supply the expression and
 * label for each state. The class itself holds reference column names and the currently chosen
 * state.
 */
package com.jalretra.cas.search.refdata;

import java.util.ArrayList;

public abstract class FlagColumn extends Column {
	private ArrayList referenceColumn = new ArrayList();
	private String choice = null;
	
	/**
	 * Every flag column is marked subordinate as soon as it is created.
	 */
	public FlagColumn() {
		setSubordiante(true);
	}
	public ArrayList getReferenceColumn() {
		return referenceColumn;
	}
	public void setReferenceColumn(ArrayList referenceColumn) {
		this.referenceColumn = referenceColumn;
	}
	public abstract String getTrueExpression();	
	public abstract String getFalseExpression();	
	public abstract String getTrueLabel();	
	public abstract String getFalseLabel();
	public String getChoice() {
		return choice;
	}
	public void setChoice(String choice) {
		this.choice = choice;
	}	
	
}
