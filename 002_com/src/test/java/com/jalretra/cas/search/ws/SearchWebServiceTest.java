/*
 * Calls SearchWebService directly, without SOAP: it lists searches, reads the fields of search 2,
 * and runs it with filters given as numbered column and filterValue pairs, reading rows back as
 * name and value pairs.
 */
package com.jalretra.cas.search.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.jalretra.cas.common.dao.H2Jndi;
import com.jalretra.cas.search.ReqParameter;
import com.jalretra.cas.search.refdata.SearchObj;

/** The search facade as plain calls. */
public class SearchWebServiceTest {

	@BeforeClass
	public static void bindDataSource() throws Exception {
		H2Jndi.bind();
	}

	@Test
	public void resultsOfASearchWithFilterPairs() throws Exception {
		SearchWebService service = new SearchWebService();
		assertEquals(11, service.getSearchs().size());
		// The method name is spelled as the service declares it.
		SearchObj search = service.getSearchFileds(2);
		assertEquals("Shipments by SQL", search.getName());
		assertEquals(6, search.fieldArrayList().size());
		// column1 and filterValue1 form a pair, while column2 has no value and adds no filter, so
		// only the Oslo rows come back.
		List rows = service.getResults(search, -1, new ReqParameter[] { new ReqParameter("column1", "s.PORT"),
				new ReqParameter("filterValue1", "Oslo"), new ReqParameter("column2", "s.WEIGHT") });
		assertEquals(3, rows.size());
		StringBuilder row = new StringBuilder();
		// Each row is a list of ReqParameter pairs named by column label.
		for (Object pair : (List) rows.get(0)) {
			row.append(((ReqParameter) pair).getName()).append('=').append(((ReqParameter) pair).getValue()).append(' ');
		}
		assertTrue(row.toString(), row.toString().contains("Port=Oslo Weight=3100.25"));
		// a column the search does not name is filtered as plain text
		assertEquals(3, service.getResults(search, -1, new ReqParameter[] { new ReqParameter("column1", "s.port"),
				new ReqParameter("filterValue1", "Oslo") }).size());
	}
}
