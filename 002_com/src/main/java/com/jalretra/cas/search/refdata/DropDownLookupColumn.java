/*
 * Builds the option list for a column shown as a drop-down or radio choice, taking its entries
 * from a DropDownLookup that is loaded by class name. setLookup creates the lookup by reflection,
 * and setRequest passes the servlet request on to it. getOptions then reads the lookup's items:
 * DropDownObj entries are kept as they are, and any other bean becomes a DropDownObj built from
 * its value and label properties. The lookup must be set before the request is passed on or the
 * options are read.
 */
package com.jalretra.cas.search.refdata;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Logger;

public class DropDownLookupColumn extends Column implements DropDown {
	protected DropDownLookup lookup;

	private boolean isRadio = false;
	private boolean hasAll = true;
	private static Logger LOGGER = Logger.getLogger(DropDownLookupColumn.class);

	public boolean hasAll(){
		return hasAll;
	}
	
	public void setHasAll(boolean hasAll){
		this.hasAll = hasAll;
	}
	
	/**
	 * Returns an empty list when no lookup is set. A bean whose properties cannot be read is
	 * logged and skipped, so the result can be shorter than the lookup's own list.
	 */
	public List getOptions() {
		if (lookup == null) {
			return new ArrayList();
		}
		List l = lookup.getOptions();
		ArrayList options = new ArrayList();
		Iterator iter = l.iterator();
		while (iter.hasNext()) {
			Object o = iter.next();
			if ( o instanceof DropDownObj) {
				options.add(o);
			} else {
				try {
					// The lookup supplies the property names, which are read as strings through
					// bean getters.
					String value = BeanUtils.getProperty(o, lookup.getValueFieldName());
					String label = BeanUtils.getProperty(o, lookup.getLabelFieldName());
					DropDownObj dropDown = new DropDownObj(value,label);
					options.add(dropDown);
				} catch (IllegalAccessException e) {
					LOGGER.error("Could not add object to option drop down.  Object="+o, e);
				} catch (InvocationTargetException e) {
					LOGGER.error("Could not add object to option drop down.  Object="+o,e);
				} catch (NoSuchMethodException e) {
					LOGGER.error("Could not add object to option drop down.  Object="+o,e);
				}
			}
		}
		return options;
	}

	public boolean isRadio() {
		return isRadio;
	}

	public void setRadio(boolean isRadio) {
		this.isRadio = isRadio;
	}
	public DropDownLookup getLookup() {
		return lookup;
	}

	/**
	 * If the class cannot be found or created, the stack trace is printed and the previous lookup
	 * stays in place. A class that does not implement DropDownLookup throws ClassCastException.
	 */
	public void setLookup(String lookupClass) {
		try {
			lookup = (DropDownLookup) Class.forName(lookupClass).newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Does nothing when no lookup is set yet, so setLookup has to come first.
	 */
	public void setRequest(HttpServletRequest request) {
		if (lookup != null) {
			lookup.setRequest(request);
		}
	}
}
