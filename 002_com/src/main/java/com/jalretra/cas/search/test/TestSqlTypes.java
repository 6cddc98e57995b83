/*
 * Prints the java.sql.Types constant for a type name, found by reflective field lookup.
 */
package com.jalretra.cas.search.test;

import java.lang.reflect.Field;
import java.sql.Types;

import junit.framework.TestCase;

public class TestSqlTypes extends TestCase {

	public void testLookup() throws Exception {
		
		String type = "VARCHAR";
		
		Field f =Types.class.getField( type );
		System.out.println(f.getInt(null));
	}
}
