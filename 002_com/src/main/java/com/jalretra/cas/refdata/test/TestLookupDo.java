package com.jalretra.cas.refdata.test;

import com.meterware.httpunit.Button;
import com.meterware.httpunit.GetMethodWebRequest;
import com.meterware.httpunit.HttpUnitOptions;
import com.meterware.httpunit.WebConversation;
import com.meterware.httpunit.WebForm;
import com.meterware.httpunit.WebRequest;
import com.meterware.httpunit.WebResponse;

import junit.framework.TestCase;

public class TestLookupDo extends TestCase {
    
    /**
     * The test needs the application running at this address (system property cas.url, e.g.
     * http://localhost:8080/cas).
     */
    private static final String url = System.getProperty("cas.url", "http://203.0.113.10:8001/cas");

	public TestLookupDo() {
		super();
	}
    
	public TestLookupDo(String arg0) {
		super(arg0);
	}

	public void testLookup() throws Exception { 
		
		String path = url + "/lookup.do";
		// JavaScript errors on the pages do not fail the test.
		HttpUnitOptions.setExceptionsThrownOnScriptError(false);
		WebConversation wc = new WebConversation();
        
        wc.setAuthorization("USERNAME","PASSWORD");
		        
		WebRequest client = new GetMethodWebRequest(path);
		WebResponse resp = wc.getResponse(client);
		
		WebForm form = resp.getForms()[0];
		Button[] buttons = form.getButtons();
        
		// click list
        WebRequest c2 = form.newUnvalidatedRequest();
		// The method parameter selects the lookup action, which returns the list page.
		c2.setParameter("method", "lookup");
		resp = wc.getResponse(c2); 
		form = resp.getForms()[0];
		buttons = form.getButtons();
        
 		// Fewer than two buttons means the list page was not returned, so the test fails.
 		if (buttons.length < 2) {
 			assertTrue(false);
 			return;
 		}
        
		// The records are in the second table. Row 0 is the header, so row 1, column 0 holds the
		// first record's id.
		String[][] table = resp.getTables()[1].asText();
		
		String id = table[1][0];
		
		c2 = form.newUnvalidatedRequest();
		c2.setParameter("method", "edit");
		c2.setParameter("id", id);
		resp = wc.getResponse(c2);
		
		// compare the unique id originally from a list of all records against
		// the same record pulled back based on the single passed parameter ID
		// from a list
		form = resp.getForms()[0];
		String value = form.getParameterValue("uniqueRefId");
		System.out.println("value=" + value);
		assertTrue(id.equals(value));
		
	}
}
