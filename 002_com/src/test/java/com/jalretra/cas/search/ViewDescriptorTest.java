/*
 * Loads search definitions through ViewDescriptor from the metadata tables in the H2 data source.
 * It checks how a view search takes its columns from the view and their kinds from metadata, how a
 * SQL search types its columns, the list of seeded searches, failure on an unknown id, and the
 * CacheManager copy of a definition.
 */
package com.jalretra.cas.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.jalretra.cas.common.dao.H2Jndi;
import com.jalretra.cas.search.cache.CacheManager;
import com.jalretra.cas.search.refdata.Column;
import com.jalretra.cas.search.refdata.DropDownColumn;
import com.jalretra.cas.search.refdata.DropDownObj;
import com.jalretra.cas.search.refdata.Search;
import com.jalretra.cas.search.refdata.URLColumn;

/** Search definitions loaded from the metadata tables, and their cache. */
public class ViewDescriptorTest {

	/**
	 * Shared by all tests and set once after the data source is bound.
	 */
	private static ViewDescriptor view;

	@BeforeClass
	public static void bindDataSource() throws Exception {
		H2Jndi.bind();
		view = ViewDescriptorFactory.getDescriptor("jdbc/casDS");
	}

	@Test
	public void viewSearchTakesItsColumnsFromTheViewAndTheirKindsFromMetadata() throws Exception {
		Search search = view.getSearchFields(1);
		assertEquals("SAMPLE_SHIPMENT", search.getFrom());
		assertEquals("ID", search.getOrderby());
		assertTrue(search.isUseBindVariable());
		// Fields come from the view in its column order and print as their labels.
		assertEquals("[Id, Cargo, Port, Weight, Sailed, Status]", search.getFields().toString());
		assertFalse(search.getField("ID").isSearchable());
		// Six fields with ID not searchable leave 5 filters.
		assertEquals(5, search.getFilterCount());
		DropDownColumn port = (DropDownColumn) search.getField("PORT");
		// The drop-down options are loaded from metadata, 4 for port.
		assertEquals("Abidjan", ((DropDownObj) port.getOptions().get(0)).getValue());
		assertEquals(4, port.getOptions().size());
		DropDownColumn status = (DropDownColumn) search.getField("STATUS");
		assertTrue(status.isRadio());
		assertEquals("Closed", ((DropDownObj) status.getOptions().get(1)).getDisplayValue());
		assertTrue(search.getField("SAILED").isRange());
		assertEquals("TimeStamp", search.getField("SAILED").getDataType());
	}

	@Test
	public void sqlSearchTakesColumnTypesFromItsParameters() throws Exception {
		Search search = view.getSearchFields(2);
		assertEquals("SAMPLE_SHIPMENT s", search.getFrom());
		// In a SQL search each aliased column takes its type and its range flag from the search's
		// parameters.
		assertEquals(Column.NUMERIC_TYPE, search.getField("s.WEIGHT").getDataType());
		assertTrue(search.getField("s.WEIGHT").isRange());
		assertEquals(Column.DATE_TYPE, search.getField("s.SAILED").getDataType());
		assertEquals(Column.VARCHAR_TYPE, search.getField("s.CARGO").getDataType());
		// 5 is the id of the search read next, whose port field is a link.
		assertEquals(5, search.getField("s.PORT").getSubSearchType());
		// The field is found by its whole select expression, alias included.
		URLColumn port = (URLColumn) view.getSearchFields(5).getField("s.PORT as PORT");
		assertEquals("javascript:returnValue('", port.getUrl());
	}

	@Test
	public void searchListHasEverySeededSearch() throws Exception {
		List searches = view.getSearchs();
		// Expects exactly the 11 seeded searches, in the order the list returns them.
		assertEquals(11, searches.size());
		assertEquals("H", ((Search) searches.get(2)).getType());
		assertEquals("/tosrefdata.cfg.xml", ((Search) searches.get(3)).getDatasource());
		assertEquals("US Postal", ((Search) searches.get(6)).getName());
	}

	@Test(expected = SearchFailedException.class)
	public void unknownSearchIdFails() throws Exception {
		// An id with no definition raises SearchFailedException rather than returning null.
		view.getSearchFields(999);
	}

	@Test
	public void definitionsAreCachedUntilRefreshed() throws Exception {
		CacheManager cache = CacheManager.getCache(null);
		// The refresh interval is read from the cache; its unit is not checked here.
		assertEquals(600, cache.getRefreshInterval());
		Search first = cache.getSearch(1, view);
		assertSame(first, cache.getSearch(1, view));
		// Refreshing drops the cached definition, so the next getSearch builds a new object.
		cache.refreshSearch(1, view);
		assertNotSame(first, cache.getSearch(1, view));
	}
}
