/*
 * Calls RefDataWebService in-process to list the reference tables, fetch all CasSearch records and
 * fetch CasSearch record 1, printing two of the results.
 */
package com.jalretra.cas.refdata.test;

import com.jalretra.cas.refdata.ws.RefDataRecord;
import com.jalretra.cas.refdata.ws.RefDataWebService;

import java.util.ArrayList;

import junit.framework.TestCase;

public class TestWebService extends TestCase {

    public void testFindReferenceTables() {
        RefDataWebService ws = new RefDataWebService();
        ArrayList list = ws.getRefTableList();
        System.out.println(list+" safgfgdgfhjgdgafgsad");
        assertTrue(true);
    }

    public void testList() throws Exception{
        RefDataWebService ws = new RefDataWebService();
         ws.getRefData("com.jalretra.cas.refdata.mapping.CasSearch");
        assertTrue(true);
    }
    
    public void testSingleRecord() throws Exception{
        RefDataWebService ws = new RefDataWebService();
       // A test here fails only if a call throws; the returned values are printed or dropped,
       // never checked.
       RefDataRecord list = ws.getRefData("com.jalretra.cas.refdata.mapping.CasSearch", "1");
        System.out.println(list+" safgfgdgfhjgdgafgsad");
        assertTrue(true);
    }
    
}
