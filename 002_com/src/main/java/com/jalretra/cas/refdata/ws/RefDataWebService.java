/*
 * Exposes reference data to a web service as plain records. Table classes come from scanning the
 * mapping package. Rows are read through Hibernate and turned into property maps by
 * BeanUtils.describe, then getRecord packs each map into a RefDataRecord array of name/value
 * columns.
 */
package com.jalretra.cas.refdata.ws;

import com.jalretra.cas.refdata.HibernateSessionFactory;
import com.jalretra.cas.refdata.RefData;
import com.jalretra.cas.refdata.RefDataLookup;
import com.jalretra.cas.refdata.util.Reflection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.struts.util.LabelValueBean;
import org.hibernate.Query;
import org.hibernate.Session;

public class RefDataWebService {
	
	static final long serialVersionUID = 1;
	
	public RefDataWebService() {
		
	}
	

	/**
	 * Returns the list of all refernce table classes
	 * @return List of RefTable
	 */
	public ArrayList getRefTableList() {
		
		// Each bean's label is the bare class name and its value the qualified name; the loop
		// copies them into the RefTable display and class names.
		ArrayList list = Reflection.findReferenceTables("com.jalretra.cas.refdata.mapping");
		ArrayList reflist = new ArrayList();
		
		for(int i = 0; i < list.size();i++) {
			RefTable temp = new RefTable();
			LabelValueBean l = (LabelValueBean)list.get(i);
			temp.setClassName(l.getValue());
			temp.setDisplayName(l.getLabel());
			reflist.add(temp);
		}
		return reflist;
	
	}

	/**
	 * Returns all the columns of the table represented by className.
	 * @param className Name of the ref table
	 * @return ArrayList of RefDataRecord
	 * @throws Exception
	 */
	public  ArrayList getRefData(String className) throws Exception {

		// The name is concatenated into HQL below, so only dotted Java identifiers pass:
		// "com.x.Foo" is accepted, while "Foo where 1=1" fails at the first space.
		if (!isQualifiedName(className)) {
			throw new IllegalArgumentException("Invalid reference table class name: " + className);
		}
		Session session = HibernateSessionFactory.currentSessionByObject(className);
		try {
		Query query = session.createQuery("from " + className); 
		
		ArrayList result = new ArrayList();
		List searchList = query.list();
		ListIterator i = searchList.listIterator();
		while(i.hasNext()) {
			Object obj = i.next();
			
			HashMap m = (HashMap)BeanUtils.describe(obj);
			result.add(getRecord(m));
		}
		return result;
		} finally {
			// Runs once the list is built or when any step fails, so the session opened above
			// never outlives the call.
			session.close();
		}
	}

	/**
	 * Return the ref table data for the given className id
	 * @param className 
	 * @param id
	 * @return RefDataRecord
	 * @throws Exception
	 */
	public  RefDataRecord getRefData(String className, String id) throws Exception {
		RefData data = RefDataLookup.queryById(className,id);
		HashMap m = (HashMap)BeanUtils.describe(data);
		return getRecord(m);	
	}
	
	/**
	 * Uses start to mark that an identifier must begin next. A dot seen while start is set fails,
	 * so "a..b" and ".a" are rejected, and the final !start rejects a trailing dot as in "a.".
	 */
	private static boolean isQualifiedName(String name) {
		if (name == null || name.length() == 0) {
			return false;
		}
		boolean start = true;
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (c == '.') {
				if (start) {
					return false;
				}
				start = true;
			} else if (start ? Character.isJavaIdentifierStart(c) : Character.isJavaIdentifierPart(c)) {
				start = false;
			} else {
				return false;
			}
		}
		return !start;
	}

	private RefDataRecord getRecord(HashMap map) {
		
		RefDataRecord record = new RefDataRecord();		
		// Sized from the map, so there is one column per described property; column order follows
		// HashMap iteration, not declaration order.
		RefDataColumn array[] = new RefDataColumn[map.size()];
		Set set = map.entrySet();
		Iterator it = set.iterator();
		int i=0;
		
		while (it.hasNext()) {			
			Map.Entry me = (Map.Entry) it.next();			
			String key = (String)me.getKey();
			String value = (String)me.getValue();
			
			RefDataColumn temp = new RefDataColumn();			
			temp.setColName(key);
			temp.setColValue(value);
			array[i]=temp;
			i++;
		}
		record.setRefDataCols(array);
		
		return record;
	}
}
