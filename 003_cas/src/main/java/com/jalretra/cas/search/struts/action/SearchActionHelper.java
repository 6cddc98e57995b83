/*
 * Turns search screen requests into calls on a SearchQueryManager and a ViewDescriptor, both
 * obtained from ViewDescriptorFactory for the data source named in casdb.properties. show prepares
 * a manager for the chosen search, either from a saved query or with a default column order, and
 * stores it in the session under queryManager. search picks that manager up again, or creates one,
 * and fills it from numbered request parameters. It then runs the manager and puts the results in
 * the session under SearchResults. deleteSearch removes a saved query by id, and the caller sets
 * the user first because every method passes it on.
 */
package com.jalretra.cas.search.struts.action;

import com.jalretra.cas.search.SearchFailedException;
import com.jalretra.cas.search.SearchQueryManager;
import com.jalretra.cas.search.ViewDescriptor;
import com.jalretra.cas.search.ViewDescriptorFactory;
import com.jalretra.cas.search.refdata.Column;
import com.jalretra.cas.search.refdata.QueryAttribute;
import com.jalretra.cas.search.refdata.Search;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Properties;
import java.util.TreeMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;

/**
 * Helper for the search actions. Runs searches, deletes saved queries and
 * prepares the search screen from the request parameters.
 */
public class SearchActionHelper
{
	/** The logger object for this class */
    private static Logger LOGGER = Logger.getLogger(SearchActionHelper.class);

    /**
     * User passed to the managers these methods use and to the saved query lookup in show; it
     * stays null unless setUser is called before them.
     */
    private String user;
    /**
     * Data source name shared by all instances and set once when the class loads; it stays null if
     * reading the properties fails with an IOException.
     */
    public static String data_src = null;

    //read the data source name from the casdb.properties file
    static
    {
        try
        {
            // The properties file is looked up on the class path of this class's loader.
            URL m_url = SearchActionHelper.class.getClassLoader().getResource("casdb.properties");
            Properties m_dbProps = new Properties();
            InputStream in = m_url.openStream();
            m_dbProps.load(in);
            data_src = m_dbProps.getProperty("dataSource");
            in.close();
        }
        catch (IOException e)
        {
            LOGGER.error(e);
        }
    }

    /**
     * Perform the search.
     *
     * @param form the search parameters
     * @param request the http servlet request
     * @param response the http servlet response
     * @return true if the search succeeded, false otherwise
     */
    public boolean search(ActionForm form,
                       HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        try
        {
            SearchQueryManager manager = null;
            try
            {
                // Reuses the manager that show stored in the session, so the search and column
                // settings prepared there are used here; any failure reading the session just
                // leaves it null.
                manager = (SearchQueryManager)request.getSession().getAttribute("queryManager");
            }
            catch (Exception e)
            {}

            if (manager == null)
            {
                manager = ViewDescriptorFactory.getSearchManager(data_src);
            }
            ViewDescriptor view = ViewDescriptorFactory.getDescriptor(data_src);

            // Each run starts with a fresh filter list, and the loop below adds one QueryAttribute
            // per filled filter field.
            ArrayList filterList = new ArrayList();
            manager.setFilters(filterList);
            manager.setUser(user);
            String searchIdString = (String)request.getAttribute("searchType");
            // A missing or non-numeric searchType attribute is logged and leaves -1, which is
            // still passed to getSearchFields.
            int searchId = -1;
            try
            {
                searchId = Integer.parseInt(searchIdString);
            }
            catch (NumberFormatException e)
            {
                LOGGER.error("Exception", e);
            }

            String name = request.getParameter("queryName");
            manager.setName(name);

            Search search = view.getSearchFields(searchId);
            manager.setSearch(search);

            String queryIdString = request.getParameter("savedQuery");
            // The same holds for savedQuery: without a number the manager gets id -1.
            int queryId = -1;
            try
            {
                queryId = Integer.parseInt(queryIdString);
            }
            catch (NumberFormatException e)
            {
                LOGGER.error("Exception", e);
            }
            manager.setId(queryId);

            boolean saveQuery = false;
            // Only the presence of saveQuery and defaultQuery counts, so a parameter sent with any
            // value, even an empty one, turns the flag on.
            if (request.getParameter("saveQuery") != null)
                saveQuery = true;
            boolean defaultQuery = false;
            if (request.getParameter("defaultQuery") != null)
                defaultQuery = true;

            manager.setDefaultQuery(defaultQuery);
            // Reads the numbered field groups column1, column2 and so on, and stops at the first
            // missing columnN, so a gap ends the loop; with column1 and column3 but no column2,
            // only column1 is handled.
            for (int i = 1;; i++)
            {
                String columnName = request.getParameter("column" + i);
                if (columnName == null)
                    break;

                String temp = request.getParameter("sortOrder" + i);
                // A sort order of 0, or one that is missing or not a number, leaves the column's
                // sort settings untouched.
                int order = 0;
                try
                {
                    order = Integer.parseInt(temp);
                }
                catch (NumberFormatException e)
                {
                    LOGGER.error("Exception", e);
                }

                if (order != 0)
                {
                    Column column = search.getField(columnName);
                    if (column == null)
                        LOGGER.warn("Column " + columnName + " was submited but does not exist in search " + searchId);
                    else
                    {
                        column.setOrder(order);
                        temp = request.getParameter("selectOrder" + i);
                        // selectOrderN replaces the sort type only when it holds non-blank text.
                        if (temp != null && !"".equals(temp.trim()))
                            column.setSortType(temp);
                    }
                }

                // Looked up again because the filter part runs whether or not the column was
                // sorted; a column that is not found still gets a filter, with the defaults below.
                Column column = search.getField(columnName);
                temp = request.getParameter("filterValue" + i);
                if (temp != null && !"".equals(temp.trim()))
                {
                    QueryAttribute attribute = new QueryAttribute();
                    attribute.setColumnName(columnName);
                    // Unknown columns default to Trim space handling and are not treated as
                    // date-time.
                    attribute.setRetainSpaceRemoverType(column ==null ? "Trim" : column.getRetainSpaceType());
                    attribute.setSearchByDateTime(column == null ? false : column.isDateTime());
                    attribute.setFilterValue(temp);
                    temp = request.getParameter("choice" + i);
                    attribute.setChoice(temp);
                    // Before a new filter is added, the previous one gets the conjunction and
                    // unless it already has one; with filters on column1 and column4, the first
                    // gets and and the last keeps none.
                    if (filterList.size() > 0)
                    {
                        QueryAttribute prevAttribute = (QueryAttribute)filterList.get(filterList.size() - 1);
                        if (prevAttribute.getConjunction() == null)
                            prevAttribute.setConjunction("and");
                    }
                    filterList.add(attribute);
                }
            }

            // The query is saved before searchReady runs, using the name, id, default flag and
            // filters set above.
            if (saveQuery)
                manager.saveQuery();
            manager.searchReady();
            ArrayList results = manager.getResults();
            request.getSession().setAttribute("SearchResults", results);
            return true;
        }
        catch (Exception e)
        {
            LOGGER.error("Exception", e);
           
            // Any exception from the steps above ends here: its message goes to the page as
            // ErrorMessage and the session's SearchResults is cleared.
            request.setAttribute("ErrorMessage", "<b>Error: </b>" + e.getMessage());
            request.getSession().setAttribute("SearchResults", null);
            return false;
        }
    }

    /** Removes the search that is pointed to by the request. The search to be deleted is 
     * found by looking at the request parameter <code>savedQuery</code>. This value must be
     * the primary key of the database record to delete.
     *
     * @param form the search form
     * @param request the http servlet request
     * @param response the http servlet response
     * @return always true
     */
    public boolean deleteSearch(ActionForm form,
                          HttpServletRequest request, HttpServletResponse response)
    {
        // No session manager is used here; a new one is built only to delete the query with this
        // id for the current user.
        String queryIdString = request.getParameter("savedQuery");
        int queryId = -1;
        try
        {
            queryId = Integer.parseInt(queryIdString);
        }
        catch (NumberFormatException e)
        {
            LOGGER.error("Exception", e);
        }
        // A missing or non-numeric savedQuery, or the value -1 itself, deletes nothing, yet the
        // method still returns true.
        if (queryId != -1)
        {
            SearchQueryManager manager = ViewDescriptorFactory.getSearchManager(data_src);
            manager.setId(queryId);
            manager.setUser(user);
            manager.deleteQuery();          
        }
        return true;
    }

    /**
     * Show the default search.
     *
     * @param form the search form
     * @param request the http servlet request
     * @param response the http servlet response
     * @param newQuery true to ignore any saved query in the request
     * @return true if the search screen was prepared, false otherwise
     */
    public boolean show(ActionForm form, HttpServletRequest request,
                     HttpServletResponse response, boolean newQuery)
    {
       
        String searchIdString = (String)request.getAttribute("searchType");
        int searchId = -1;
        try
        {
            // A blank searchType is skipped without logging, while a non-numeric one is logged;
            // both leave -1.
            if (searchIdString != null && searchIdString.length() > 0)
                searchId = Integer.parseInt(searchIdString);
           
        }
        catch (NumberFormatException e)
        {
            LOGGER.error("NumberFormatException");
        }
        String queryIdString = request.getParameter("savedQuery");
        int queryId = -1;
        // Use the saved query from the request unless a new search was asked for
        if (!newQuery)     
        {
            try
            {
                if (queryIdString != null && queryIdString.length() > 0)
                    queryId = Integer.parseInt(queryIdString);
            }
            catch (NumberFormatException e)
            {
                LOGGER.error("Could not parse query id " + queryIdString, e);
            }
        }

        ViewDescriptor view = ViewDescriptorFactory.getDescriptor(data_src);
        try
        {
            ArrayList searches = view.getSearchs();
            request.setAttribute("searchList", searches);
            // The value -1 falls back to the id of the first search in the list.
            if (searchId == -1)
                searchId = ((Search)searches.get(0)).getId();

            Search search = view.getSearchFields(searchId);

            SearchQueryManager manager = null;
            if (queryId != -1)
            {
                // A saved query is loaded by the descriptor as a ready manager for this search.
                manager = view.getQuery(search, queryId);
                manager.setUser(user);               
            }
            else
            {
                manager = ViewDescriptorFactory.getSearchManager(data_src);
                manager.setSearch(search);
                manager.setUser(user);

                // Number the displayable columns as the default display order
                int cnt = 1;
                // Displayable fields are numbered 1, 2 and so on in list order, and other fields
                // keep their order; with fields A, B and C where only B is not displayable, A gets
                // 1 and C gets 2.
                for (int i=0; i < search.getFields().size(); i++)
		{
		    Column col = (Column)search.getFields().get(i);
                    if(col.isDisplayable()) col.setOrder(cnt++);
                }
            }

            // Stored so that a later call to search in this session works on this same manager.
            request.getSession().setAttribute("queryManager", manager);
            // The saved queries for this search and user are attached to whichever manager was
            // chosen above.
            TreeMap map = view.getSearchQueries(searchId, user);
            manager.setQueryList(map);

        }
        catch (SearchFailedException e)
        {
            // Only SearchFailedException is caught here; the message goes into ErrorMessage and
            // false tells the caller the screen was not prepared.
            e.printStackTrace();
            LOGGER.error("Exception", e);
          
            request.setAttribute("ErrorMessage", "<b>Error: </b>" + e.getMessage());
            return false;
        }
      
       
        return true;
    }

    public String getUser()
    {
        return user;
    }	
    public void setUser(String user)
    {
        this.user = user;
    }
}
