/*
 * Reads reference data over H2 in three ways: RefDataLookup's per-class caches and lookups by id,
 * Reflection's list of mapping classes in a package, and the RefDataWebService facade, which turns
 * rows into records of named string columns. An unknown id gives null or an empty record, while an
 * unknown class throws. The one test that edits a table restores it and clears the cache again, so
 * other tests keep reading the original rows.
 */
package com.jalretra.cas.refdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.struts.util.LabelValueBean;
import org.hibernate.HibernateException;
import org.junit.BeforeClass;
import org.junit.Test;

import com.jalretra.cas.common.dao.H2Jndi;
import com.jalretra.cas.refdata.mapping.CasSearch;
import com.jalretra.cas.refdata.mapping.UnCountry;
import com.jalretra.cas.refdata.mapping.UnSubdiv;
import com.jalretra.cas.refdata.util.Reflection;
import com.jalretra.cas.refdata.ws.RefDataColumn;
import com.jalretra.cas.refdata.ws.RefDataRecord;
import com.jalretra.cas.refdata.ws.RefDataWebService;
import com.jalretra.cas.refdata.ws.RefTable;

/** Reference data through RefDataLookup, Reflection and the RefDataWebService facade (refdata.cfg.xml). */
public class RefDataTest {

	private static final String PACKAGE = "com.jalretra.cas.refdata.mapping";
	private static final String COUNTRY = PACKAGE + ".UnCountry";
	private static final String CONSTANT = PACKAGE + ".AppRefDataConstant";

	@BeforeClass
	public static void bindDataSource() throws Exception {
		H2Jndi.bind();
	}

	private static List<String> labels(List beans) {
		List<String> labels = new ArrayList<String>();
		for (Object bean : beans) {
			labels.add(((LabelValueBean) bean).getLabel());
		}
		return labels;
	}

	/**
	 * Returns the value of the first column with that name, or null when the record has none.
	 */
	private static String column(RefDataRecord record, String name) {
		for (RefDataColumn col : record.getRefDataCols()) {
			if (col.getColName().equals(name)) {
				return col.getColValue();
			}
		}
		return null;
	}

	@Test
	public void theMappingClassesAreListed() {
		List<String> all = labels(Reflection.findReferenceTables(PACKAGE));
		assertTrue(all.toString(), all.containsAll(List.of("CasSearch", "USPostal", "UnSubdiv", "AppRefDataConstant")));
		// a form's empty list of classes stands for all of them
		assertEquals(all, labels(Reflection.findReferenceTables(PACKAGE, new String[0])));
		// Names that match no mapping class, such as Nope, are dropped rather than causing a
		// failure.
		assertEquals(List.of("UnCountry"), labels(Reflection.findReferenceTables(PACKAGE, new String[] { "UnCountry", "Nope" })));
	}

	@Test
	public void rowsOfAClassAndOneRowById() throws Exception {
		assertEquals(6, RefDataLookup.getCache(COUNTRY).size());
		assertEquals("United States", ((UnCountry) RefDataLookup.queryById(COUNTRY, "US")).getCountryName());
		// A composite key is given as its key columns joined by a comma, country first and then
		// subdivision, and getUniqueRefId returns it in the same form.
		UnSubdiv hawaii = (UnSubdiv) RefDataLookup.queryById(PACKAGE + ".UnSubdiv", "US,HI");
		assertEquals("Hawaii", hawaii.getSubdivName());
		assertEquals("US,HI", hawaii.getUniqueRefId());
		assertEquals("US Postal", ((CasSearch) RefDataLookup.queryById(PACKAGE + ".CasSearch", "6")).getName());
		// An unknown id of a known class gives null, while an unknown class throws
		// RefDataException.
		assertNull(RefDataLookup.queryById(COUNTRY, "ZZ"));
		assertEquals("/refdata.cfg.xml", RefDataLookup.getConfigurationFile(COUNTRY));
	}

	@Test(expected = RefDataException.class)
	public void anUnknownClassFails() throws Exception {
		RefDataLookup.queryById(PACKAGE + ".Nope", "1");
	}

	@Test
	public void constantsOfOneApplication() throws Exception {
		assertEquals(2, RefDataLookup.getApplicationCache(CONSTANT, "CAS").size());
		// Constants are kept per application, so history.days set for REPORTS is absent for CAS.
		assertEquals("90", RefDataLookup.getApplicationCacheValueByKey("history.days", "REPORTS"));
		assertNull(RefDataLookup.getApplicationCacheValueByKey("history.days", "CAS"));
		// only AppRefData classes have applications
		assertNull(RefDataLookup.getApplicationCache(COUNTRY, "CAS"));
	}

	@Test
	public void clearCacheDropsTheCachedRows() throws Exception {
		assertEquals("Japan", ((UnCountry) RefDataLookup.queryById(COUNTRY, "JP")).getCountryName());
		try (Connection conn = H2Jndi.bind().getConnection(); Statement st = conn.createStatement()) {
			st.executeUpdate("UPDATE MZ_UN_COUNTRY SET COUNTRY_NAME = 'Nippon' WHERE COUNTRY_CODE = 'JP'");
			try {
				// This is still the cached row: the update is not seen until clearCache drops the
				// class's cache.
				assertEquals("Japan", ((UnCountry) RefDataLookup.queryById(COUNTRY, "JP")).getCountryName());
				RefDataLookup.clearCache(COUNTRY);
				assertEquals("Nippon", ((UnCountry) RefDataLookup.queryById(COUNTRY, "JP")).getCountryName());
			} finally {
				// Restores the name and clears the cache again, so later lookups do not keep
				// returning Nippon.
				st.executeUpdate("UPDATE MZ_UN_COUNTRY SET COUNTRY_NAME = 'Japan' WHERE COUNTRY_CODE = 'JP'");
				RefDataLookup.clearCache(COUNTRY);
			}
		}
	}

	@Test
	public void webServiceFacadeGivesTablesAndRecords() throws Exception {
		RefDataWebService ws = new RefDataWebService();
		boolean listed = false;
		for (Object table : ws.getRefTableList()) {
			// |= keeps listed true once any table has both the class name and the short display
			// name.
			listed |= COUNTRY.equals(((RefTable) table).getClassName()) && "UnCountry".equals(((RefTable) table).getDisplayName());
		}
		assertTrue(listed);
		List records = ws.getRefData(COUNTRY);
		assertEquals(6, records.size());
		// Each record lists the mapped properties as named columns, and the test expects Canada's
		// record first.
		assertEquals("Canada", column((RefDataRecord) records.get(0), "countryName"));
		assertEquals("484", column(ws.getRefData(COUNTRY, "MX"), "countryId"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void webServiceRefusesANameThatIsNoClassName() throws Exception {
		// A string that is not a dotted class name is refused with IllegalArgumentException. A
		// well-formed but unknown class name, as in the next test, fails with HibernateException
		// instead.
		new RefDataWebService().getRefData("from x where 1=1 or ");
	}

	@Test(expected = HibernateException.class)
	public void webServiceFailsForAnUnknownClass() throws Exception {
		new RefDataWebService().getRefData(PACKAGE + ".Nope");
	}

	@Test
	public void webServiceGivesAnEmptyRecordForAnUnknownId() throws Exception {
		// An unknown id gives a record with no columns rather than null.
		assertEquals(0, new RefDataWebService().getRefData(COUNTRY, "ZZ").getRefDataCols().length);
	}
}
