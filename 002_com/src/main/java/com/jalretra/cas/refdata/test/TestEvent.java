/*
 * Times HQL queries against the USPostal and CasSearch mappings. Each test runs its query 25
 * times, in two nested loops of five, inside one session and prints the milliseconds since the
 * previous print. The assertions cannot fail, so only a thrown exception fails a test, and the
 * timings are read from the console.
 */
package com.jalretra.cas.refdata.test;

import com.jalretra.cas.refdata.HibernateSessionFactory;

import junit.framework.TestCase;
import junit.textui.TestRunner;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;

/**
 * Prints the time taken by repeated USPostal and CasSearch queries.
 */
public class TestEvent extends TestCase {

    private static SessionFactory sessionFactory;

    public static void main(String[] args) {
        TestRunner.run(TestEvent.class);
    }

    protected void setUp() throws Exception {
        super.setUp();
    }

    protected void tearDown() throws Exception {
        super.tearDown();
    }

    public void testSearchList() {
        System.out.println("Search");
  	// The session is requested here by the short entity name rather than a fully qualified class
  	// name.
  	Session session = HibernateSessionFactory.currentSessionByObject("USPostal");
        try {
        long time = System.currentTimeMillis();
        Query query;
        // time is reset after each print, so every line shows the duration of one createQuery plus
        // list call rather than a running total.
        for (int oloop=0;oloop<5;oloop++) {
            for (int loop=0;loop<5;loop++) {
                query = session.createQuery("from USPostal where state='AZ'");
                query.list();
                System.out.println("Time=" + (System.currentTimeMillis() - time));
                time = System.currentTimeMillis();
            }
        }
        } finally {
            session.close();
        }
        assertTrue(true);
   }
	
    public void testSearchById() {
        System.out.println("Search By Id");
  	Session session = HibernateSessionFactory.currentSessionByObject("CasSearch");
        try {
        long time = System.currentTimeMillis();
        Query query;
        for (int oloop=0;oloop<5;oloop++) {
            for (int loop=0;loop<5;loop++) {
                query = session.createQuery("from CasSearch where search_id= :id");
                // The inner counter is the bound id, so ids 0 to 4 are each queried once per outer
                // pass, five times in all.
                query.setParameter("id", new Long(loop));
                query.list();
                System.out.println("Time=" + (System.currentTimeMillis() - time));
                time = System.currentTimeMillis();
            }
        }
        } finally {
            session.close();
        }
        assertTrue(true); //TODO make a better test need to measure time
  }	
}
