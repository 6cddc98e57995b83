/*
 * Runs SearchQueryManager against the H2 data source bound in JNDI and checks the SQL it builds,
 * its bind values and the rows it returns, read through their Id column. Each test gets a manager
 * from the shared descriptor for a search id, attaches filters tied to that search's columns, and
 * calls searchReady before reading results. Search 1 is a view with bind variables. Search 2 is
 * SQL whose columns carry the "s." alias. Search 5 groups distinct ports into links.
 */
package com.jalretra.cas.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import com.jalretra.cas.common.dao.H2Jndi;
import com.jalretra.cas.search.cache.CacheManager;
import com.jalretra.cas.search.refdata.BindFilter;
import com.jalretra.cas.search.refdata.QueryAttribute;
import com.jalretra.cas.search.refdata.QueryRangeAttribute;
import com.jalretra.cas.search.refdata.Search;

/** The SQL a search runs for its filters, and its results. */
public class SearchQueryManagerTest {

	/**
	 * Set once in bindDataSource and shared by every test, so a test must not change the
	 * definitions it holds.
	 */
	private static ViewDescriptor view;

	@BeforeClass
	public static void bindDataSource() throws Exception {
		// The data source has to be bound before the descriptor is fetched by its JNDI name.
		H2Jndi.bind();
		view = ViewDescriptorFactory.getDescriptor("jdbc/casDS");
	}

	/**
	 * Each filter gets its Column from the search under the exact name it was given, before the
	 * list is set. searchReady comes last, because without it getResults is still null.
	 */
	private static SearchQueryManager manager(int id, QueryAttribute... filters) throws Exception {
		Search search = view.getSearchFields(id);
		SearchQueryManager manager = view.getQuery(search);
		ArrayList list = new ArrayList();
		for (QueryAttribute filter : filters) {
			filter.setColumn(search.getField(filter.getColumnName()));
			list.add(filter);
		}
		manager.setFilters(list);
		manager.searchReady();
		return manager;
	}

	/**
	 * The type string is the column's data type as the search spells it ("Varchar", "TimeStamp",
	 * "Numeric"). A null conjunction suits a lone or last filter.
	 */
	private static QueryAttribute filter(String column, String value, String type, String conjunction) {
		QueryAttribute filter = new QueryAttribute();
		filter.setColumnName(column);
		filter.setFilterValue(value);
		filter.setFilterChoice(type);
		filter.setConjunction(conjunction);
		return filter;
	}

	/**
	 * A null start or end leaves that side of the range open.
	 */
	private static QueryRangeAttribute range(String column, String start, String end, String type) {
		QueryRangeAttribute filter = new QueryRangeAttribute();
		filter.setColumnName(column);
		filter.setStartFilterValue(start);
		filter.setEndFilterValue(end);
		filter.setFilterChoice(type);
		return filter;
	}

	/**
	 * Joins the value stored under the row label of each row with commas, so rows with Id 5 and 8
	 * give "5,8" and no rows give "". Rows are Maps keyed by labels such as "Id", not by column
	 * names.
	 */
	private static String column(List rows, String label) {
		StringBuilder values = new StringBuilder();
		for (Object row : rows) {
			values.append(values.length() == 0 ? "" : ",").append(((Map) row).get(label));
		}
		return values.toString();
	}

	@Test
	public void viewSearchFiltersWithBindVariables() throws Exception {
		SearchQueryManager manager = manager(1, filter("PORT", "hamburg", "Varchar", null),
				range("SAILED", "02/01/2024", "04/30/2024", "TimeStamp"));
		String sql = manager.getSQL();
		// Whitespace is collapsed, so only the order of the tokens is checked. The date range adds
		// two placeholders, one for each end.
		assertEquals("SELECT ID, CARGO, PORT, WEIGHT, SAILED, STATUS FROM SAMPLE_SHIPMENT WHERE UPPER(PORT) = ? and"
				+ " ( TRUNC(SAILED) >= TO_DATE(?,'MM/DD/YYYY') and TRUNC(SAILED) <= TO_DATE(?,'MM/DD/YYYY') ) ORDER BY ID",
				sql.replaceAll("\\s+", " ").trim());
		// Binds follow the placeholders in order: port, range start, range end. The port value is
		// upper-cased ("hamburg" to "HAMBURG") to match UPPER(PORT).
		List binds = manager.getBindFilters();
		assertEquals("HAMBURG", ((BindFilter) binds.get(0)).getValue());
		assertTrue(((BindFilter) binds.get(1)).getRangeBoolean().isStart());
		assertEquals("04/30/2024", ((BindFilter) binds.get(2)).getValue());
		assertEquals("5,8", column(manager.getResults(), "Id"));
	}

	@Test
	public void resultsComeOnlyOnceTheSearchIsReady() throws Exception {
		// No searchReady call yet, so there are no results.
		SearchQueryManager manager = view.getQuery(view.getSearchFields(1));
		assertNull(manager.getResults());
		manager.searchReady();
		// Once ready with no filters, all 12 seeded rows come back.
		assertEquals(12, manager.getResults().size());
	}

	@Test
	public void sqlSearchRangeAndConjunctions() throws Exception {
		// The parentheses and conjunctions give (PORT Oslo or STATUS c) and WEIGHT from 1000 to
		// 6000, which matches Ids 4, 5 and 9.
		QueryAttribute oslo = filter("s.PORT", "Oslo", "Varchar", "or");
		oslo.setOpenParenthesis("(");
		QueryAttribute closed = filter("s.STATUS", "c", "Varchar", "and");
		closed.setCloseParenthesis(")");
		SearchQueryManager manager = manager(2, oslo, closed, range("s.WEIGHT", "1000", "6000", "Numeric"));
		assertEquals("4,5,9", column(manager.getResults(), "Id"));
		// Only the upper bound of 500 applies here.
		manager = manager(2, range("s.WEIGHT", null, "500", "Numeric"));
		assertEquals("6,12", column(manager.getResults(), "Id"));
		// a range given another's value takes both its ends, an empty start included
		QueryRangeAttribute copy = range("s.WEIGHT", "100", "900", "Numeric");
		// The copy's own 100 and 900 are replaced, so it matches the same rows as the open-ended
		// range.
		copy.setFilterValue(range("s.WEIGHT", null, "500", "Numeric").getFilterValue());
		assertEquals("6,12", column(manager(2, copy).getResults(), "Id"));
	}

	@Test
	public void valuesAreQuotedWithoutBindVariables() throws Exception {
		SearchQueryManager manager = manager(2, filter("s.CARGO", "o'brien's tools", "Varchar", null));
		// This is switched off after searchReady, yet getSQL and getResults follow it. Single
		// quotes are doubled and the value is upper-cased inline.
		manager.getSearch().setUseBindVariable(false);
		assertTrue(manager.getSQL().contains("UPPER(s.CARGO) = 'O''BRIEN''S TOOLS'"));
		assertEquals("12", column(manager.getResults(), "Id"));
	}

	@Test
	public void wildcardsAndListsPickTheirOperators() throws Exception {
		// A trailing * gives a prefix match, a comma list matches any of its items, and the two
		// mix, with the space after a comma ignored.
		assertEquals("1,7,10", column(manager(2, filter("s.CARGO", "co*", "Varchar", null)).getResults(), "Id"));
		assertEquals("4,6,7,9,10", column(manager(2, filter("s.PORT", "oslo,abidjan", "Varchar", null)).getResults(), "Id"));
		assertEquals("2,4,5,6,8,9,12", column(manager(2, filter("s.PORT", "ham*, oslo", "Varchar", null)).getResults(), "Id"));
	}

	@Test
	public void distinctSearchGroupsByTheColumnsWithoutTheirAliases() throws Exception {
		SearchQueryManager manager = manager(5);
		// The group-by uses the bare column, not the "s.PORT as PORT" field name.
		assertTrue(manager.getSQL().endsWith(" GROUP BY s.PORT"));
		List rows = manager.getResults();
		assertEquals(4, rows.size());
		// Each distinct port comes back as a link that passes its value to returnValue.
		assertTrue(column(rows, "Port").contains("href=\"javascript:returnValue('Hamburg')\""));
	}

	@Test
	public void resultsAreCachedUntilTheNextSearch() throws Exception {
		SearchQueryManager manager = manager(1);
		// With a cache attached, getResults hands back the same list until the next searchReady.
		manager.setCacheAdmin(CacheManager.getCache(null));
		List first = manager.getResults();
		assertSame(first, manager.getResults());
		manager.searchReady();
		assertNotSame(first, manager.getResults());
	}
}
