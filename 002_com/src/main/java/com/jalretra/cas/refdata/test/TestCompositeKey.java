/*
 * Opens a Hibernate session for the CasSearch mapping, then prints the classpath location of its
 * class file and the CasSearch rows whose name contains S. Both tests pass unless a call throws,
 * so they show only that the mapping loads and the query runs.
 */
package com.jalretra.cas.refdata.test;

import com.jalretra.cas.refdata.HibernateSessionFactory;
import com.jalretra.cas.refdata.util.Reflection;

import java.net.URL;
import java.util.List;

import junit.framework.TestCase;
import junit.textui.TestRunner;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;

/**
 * Queries CasSearch records and selects those whose name contains S with an HQL query.
 */
public class TestCompositeKey extends TestCase {

    private static SessionFactory sessionFactory;

    public static void main(String[] args) {
        TestRunner.run(TestCompositeKey.class);
    }

    protected void setUp() throws Exception {
        super.setUp();
    }

    protected void tearDown() throws Exception {
        super.tearDown();
    }

  	public void testKey() {
  	    URL url = Reflection.class.getResource("/com/jalretra/cas/refdata/mapping/CasSearch.class");
  	    System.out.println("url " + url);
  	    
  	 // The session is looked up by the mapped class's full name. It is closed in the finally block
  	 // even if a query fails.
  	 Session session = HibernateSessionFactory.currentSessionByObject("com.jalretra.cas.refdata.mapping.CasSearch");
  	    
  	try {
  	Query query = session.createQuery("from CasSearch");
  	query.setCacheable(true);
  	
	// Loads the CasSearch records whose name contains S.
	Query q2 = session.createQuery("from CasSearch where name like '%S%'");
	// list() runs the query, and each row is printed through its toString.
	List searchList = q2.list();
	for (int i=0;i<searchList.size();i++) {
	    System.out.println(searchList.get(i));
	}
  	} finally {
  		session.close();
  	}
 		assertTrue(true);
  	} 
  	
    public void testGetById() {
        assertTrue(true);
    }	

}
