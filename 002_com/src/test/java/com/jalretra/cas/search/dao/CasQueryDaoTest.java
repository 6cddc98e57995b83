/*
 * Saves a view of search 1 for one user with two filters and a sort, then reads it back by id,
 * checks that the same name is refused a second time, and deletes it. It checks that filter order,
 * parentheses, the subordinate flag, the label and an open range end survive the trip through the
 * database.
 */
package com.jalretra.cas.search.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.jalretra.cas.common.dao.H2Jndi;
import com.jalretra.cas.search.SearchQueryManager;
import com.jalretra.cas.search.ViewDescriptor;
import com.jalretra.cas.search.ViewDescriptorFactory;
import com.jalretra.cas.search.refdata.QueryAttribute;
import com.jalretra.cas.search.refdata.QueryRangeAttribute;
import com.jalretra.cas.search.refdata.Search;

/** Saved views: saved, loaded back, refused twice under one name, deleted. */
public class CasQueryDaoTest {

	private static ViewDescriptor view;

	@BeforeClass
	public static void bindDataSource() throws Exception {
		H2Jndi.bind();
		view = ViewDescriptorFactory.getDescriptor("jdbc/casDS");
	}

	@Test
	public void savedViewLoadsBackWithItsFiltersAndSort() throws Exception {
		Search search = view.getSearchFields(1);
		// A fresh manager for search 1, which carries the owner, name, default flag and sort into
		// saveQuery.
		SearchQueryManager manager = view.getQuery(search);
		manager.setUser("dao-test");
		manager.setName("Hamburg in spring");
		// Marking it default lets getDefaultQuery find its id for this search and user.
		manager.setDefaultQuery(true);
		manager.setSortBy(3);
		manager.setSortOrder(1);
		QueryAttribute port = new QueryAttribute();
		port.setColumnName("PORT");
		port.setFilterValue("Hamburg");
		port.setChoice("EQUALS");
		port.setConjunction("and");
		port.setOpenParenthesis("(");
		QueryRangeAttribute sailed = new QueryRangeAttribute();
		sailed.setColumnName("SAILED");
		sailed.setStartFilterValue("03/01/2024");
		sailed.setChoice("DATE");
		// Only the range is subordinate, and the test expects that flag back on it alone.
		sailed.setSubordinate(true);
		sailed.setCloseParenthesis(")");
		sailed.setLabel("Sailed since");
		ArrayList filters = new ArrayList();
		filters.add(port);
		filters.add(sailed);
		manager.setFilters(filters);
		manager.saveQuery("add");

		int id = view.getDefaultQuery(1, "dao-test");
		assertEquals(manager.getId(), id);
		assertTrue(view.getSearchQueries(1, "dao-test").containsKey("Hamburg in spring"));
		// The view is loaded by search and id into a new manager with its filters rebuilt.
		SearchQueryManager loaded = view.getQuery(search, id);
		assertEquals("Hamburg in spring", loaded.getName());
		assertEquals(3, loaded.getSortBy());
		assertEquals(1, loaded.getSortOrder());
		List loadedFilters = loaded.getFilters();
		assertEquals("Hamburg", ((QueryAttribute) loadedFilters.get(0)).getFilterValue());
		assertFalse(((QueryAttribute) loadedFilters.get(0)).isSubordinate());
		assertEquals("(", ((QueryAttribute) loadedFilters.get(0)).getOpenParenthesis());
		QueryRangeAttribute range = (QueryRangeAttribute) loadedFilters.get(1);
		assertEquals("03/01/2024", range.getStartFilterValue());
		// The end was never set and comes back null rather than empty.
		assertNull(range.getEndFilterValue());
		assertTrue(range.isSubordinate());
		assertEquals(")", range.getCloseParenthesis());
		assertEquals("Sailed since", range.getLabel());

		try {
			manager.saveQuery("add");
			fail("a second view of the same name was saved");
		} catch (Exception e) {
			// The refusal comes as an exception carrying this message.
			assertEquals("This View Name has already been used. Specify new Name", e.getMessage());
		}

		// The owner is set on the loaded manager before it is deleted.
		loaded.setUser("dao-test");
		loaded.deleteQuery();
		// With its only default gone, the user has no default, shown as -1.
		assertEquals(-1, view.getDefaultQuery(1, "dao-test"));
		// Loading a deleted id gives a manager with no filters, not an error.
		assertTrue(view.getQuery(search, id).getFilters().isEmpty());
	}
}
