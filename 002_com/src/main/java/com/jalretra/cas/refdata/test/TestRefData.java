/*
 * Exercises RefDataLookup against the CasSearch mapping: lookup by id, the cached list and the
 * configuration file name. It also runs a BeanUtils check that string values can be set on a
 * CasSearch bean.
 */
package com.jalretra.cas.refdata.test;

import com.jalretra.cas.refdata.HibernateSessionFactory;
import com.jalretra.cas.refdata.RefData;
import com.jalretra.cas.refdata.RefDataException;
import com.jalretra.cas.refdata.RefDataLookup;
import com.jalretra.cas.refdata.mapping.CasSearch;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import junit.framework.TestCase;

import org.apache.commons.beanutils.BeanUtils;

public class TestRefData extends TestCase {
    
    /**
     * Manual check run from the command line. It loads record 15, waits for one byte of console
     * input, closes the current session, then loads record 15 again, so the two printed names can
     * be compared across the closed session.
     */
    public static void main(String[] args) throws Exception{

        String ref = "com.jalretra.cas.refdata.mapping.CasSearch";
        CasSearch object = (CasSearch)RefDataLookup.queryById(ref, "15");
        System.out.println(object.getName());
        System.in.read();
        HibernateSessionFactory.currentSessionByObject(ref).close();
        object = (CasSearch)RefDataLookup.queryById(ref, "15");
        System.out.println(object.getName());
    }

    public void testBeanUtil() {

        try {
            CasSearch search = new CasSearch();
            BeanUtils.setProperty(search, "sampleDate", "2006-11-09");
            BeanUtils.setProperty(search, "name", "Jane");
            assertTrue(true);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            assertTrue(false);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            assertTrue(false);
        }
    }
    
    public void testGetCache() {
        String ref = "com.jalretra.cas.refdata.mapping.CasSearch";
        List searchList = RefDataLookup.getCache(ref);
        // Passes only if the cache holds at least one CasSearch row, so the table must contain
        // data.
        assertTrue((searchList != null) && (searchList.size() > 0));
    }
    
    public void testGetConfigurationFile() {
        String ref = "com.jalretra.cas.refdata.mapping.CasSearch";
        try {
            String file = RefDataLookup.getConfigurationFile(ref);
            assertTrue(file != null);
        }
        catch(RefDataException e) {
            e.printStackTrace();
            assertFalse(true);
        }
    }
    
    public void testQueryById() {
        String ref = "com.jalretra.cas.refdata.mapping.CasSearch";
        String id = "1";
        try {
            RefData object = RefDataLookup.queryById(ref, id);
            assertTrue(object != null);
        }
        catch(RefDataException e) {
            e.printStackTrace();
            assertFalse(true);
        }
    }
    
  }
