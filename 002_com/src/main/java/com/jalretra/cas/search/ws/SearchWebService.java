/*
 * Exposes the search catalogue as web-service methods. Each call gets a ViewDescriptor for the
 * data source read once from casdb.properties, and converts internal Search objects to the
 * SearchObj transfer form. In getResults the search is reloaded by id, numbered column/filterValue
 * request parameters become an ordered filter list, the remaining display columns are ordered, and
 * the query manager is run.
 */
package com.jalretra.cas.search.ws;

import com.jalretra.cas.search.ReqParameter;
import com.jalretra.cas.search.SearchFailedException;
import com.jalretra.cas.search.SearchQueryManager;
import com.jalretra.cas.search.ViewDescriptor;
import com.jalretra.cas.search.ViewDescriptorFactory;
import com.jalretra.cas.search.refdata.Column;
import com.jalretra.cas.search.refdata.QueryAttribute;
import com.jalretra.cas.search.refdata.Search;
import com.jalretra.cas.search.refdata.SearchObj;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Properties;
import java.util.TreeMap;

public class SearchWebService  {


    static final long serialVersionUID  = 1L;
    /**
     * Shared by every method; it stays null if the properties file cannot be read, and null is
     * then what each method passes to the descriptor factory.
     */
    public static String m_dataSrc = null;

	static {
		try {
			URL m_url = SearchWebService.class.getClassLoader().getResource("casdb.properties"); 
	        Properties m_dbProps = new Properties(); 
	        InputStream in = m_url.openStream(); 
	        m_dbProps.load(in); 
	        m_dataSrc = m_dbProps.getProperty("dataSource");
	        in.close();
		} catch(IOException e) {
			e.printStackTrace();
		}
	}
    
    public SearchObj getSearchFileds(int searchID) throws SearchFailedException {

        ViewDescriptor m_viewDesc = ViewDescriptorFactory.getDescriptor(m_dataSrc);
        Search search = m_viewDesc.getSearchFields(searchID);
        return getSearchObj(search);
    }

    public TreeMap getSearchQueries(int searchId, String userId) throws SearchFailedException {
        
    	ViewDescriptor m_viewDesc = ViewDescriptorFactory.getDescriptor(m_dataSrc);
        TreeMap queries = m_viewDesc.getSearchQueries(searchId,userId);
        
        return queries;
    }

    public ArrayList getSearchs() throws SearchFailedException {
    
        ViewDescriptor m_viewDesc = ViewDescriptorFactory.getDescriptor(m_dataSrc);
        ArrayList searches = m_viewDesc.getSearchs();
        
        return getSearchObjArray(searches);
    }

    /**
     * Only the id of the passed SearchObj is used; the definition is reloaded from the descriptor
     * before the query manager is built.
     */
    public SearchQueryManager getQuery(SearchObj SearchObj, int queryId) throws SearchFailedException {
    
    	ViewDescriptor m_viewDesc = ViewDescriptorFactory.getDescriptor(m_dataSrc);
        Search search = m_viewDesc.getSearchFields(SearchObj.getId());
        SearchQueryManager manager = m_viewDesc.getQuery(search, queryId);
        
        return manager;
    }

    public ArrayList getResults(SearchObj SearchObj, int queryId, ReqParameter[] params) throws SearchFailedException {
    
        ViewDescriptor m_viewDesc = ViewDescriptorFactory.getDescriptor(m_dataSrc);
       
        Search search = m_viewDesc.getSearchFields(SearchObj.getId());
        
        SearchQueryManager manager = m_viewDesc.getQuery(search, queryId);
        manager.setClientType("Web Service");
        
        // Parameters are numbered from 1 (column1/filterValue1, column2/filterValue2, and so on);
        // the loop stops at the first missing columnN, so column1 and column3 without column2
        // ignores column3.
        int i = 1;
		int setSearchOrder = 0;
		ArrayList filterList = new ArrayList();
		Column col = null;
		while(true) {
			String columnName = getParameter(params,"column" + i);
			if(columnName==null) {
				break;
			}
			String temp = getParameter(params,"filterValue" + i);
			// Each named column gets position i as display order even when its filter is blank; a
			// name unknown to the search gives a null col.
			col = search.getField(columnName);
			if(col!=null) {
				col.setOrder(i);
			}
			// Only non-blank values become filters; column1=NAME with filterValue1 of spaces
			// orders NAME first but adds no filter.
			if((temp != null) && (!"".equals(temp.trim()))) {
				QueryAttribute attribute = new QueryAttribute();
				if(col!=null) {
					attribute.setColumn(col);
				}
                attribute.setColumnName(columnName);
				String type = null;
				// Unknown columns fall back to trimming, no date-time search and a String filter
				// choice.
				type = col==null?"Trim":col.getRetainSpaceType();
                // Should be set from search field
				attribute.setRetainSpaceRemoverType(type);
                boolean bType = col==null?false:col.isDateTime();
				attribute.setSearchByDateTime(bType);
				attribute.setFilterValue(temp);
                // A column with an operator sets choice and case type; without one, its data type
                // becomes the filter choice.
                if(col==null) {
					attribute.setFilterChoice("String");
				} else if(col.getOperator()==null) {
					attribute.setFilterChoice(col.getDataType());
				} else {
					attribute.setChoice(col.getOperator());
					attribute.setCaseType(col.getCaseType());
				}
                // setConjuction used for multiple where clause,
                //This should be marked as multiple where clause is there in previous where
				// set one prev Attribute and this attribute and multiple where fields true
				if(filterList.size()>0) {
					// Each new filter links the previous one with "and" unless it already has a
					// conjunction, so the last filter has none.
					QueryAttribute prevAttribute = (QueryAttribute)filterList.get(filterList.size()-1);
					if(prevAttribute.getConjunction()==null) {
						prevAttribute.setConjunction("and");
					}
				}
				filterList.add(attribute);
				// Only the first two filtered columns are set to sort descending.
				if(setSearchOrder<2) {
					if(col!=null) {
						col.setSortType("desc");
					}
					setSearchOrder ++;
				}
			}
			i++;
		}
		
		// displayable, non-searchable columns are ordered after the requested ones
		for(int cnt=0;cnt<search.getFields().size();cnt++) {
			// i continues from the first missing index: after column1 and column2, the first such
			// column gets order 3.
			col = (Column)search.getFields().get(cnt);
			if((col.isDisplayable())&&(!col.isSearchable())) {
				col.setOrder(i++);
			}
		}
		manager.setFilters(filterList);
        manager.setUser("Test");
        // searchReady must follow setting filters and user and precede getResults.
        manager.searchReady();
        ArrayList results = manager.getResults();
        return results;
    }

    /**
     * Returns the value of the first exactly matching name, or null when none matches.
     */
    private String getParameter(ReqParameter[] params, String name) {
    	String temp = null;
		for(int i=0;i<params.length;i++) {
			ReqParameter p = params[i];
			String columnName = p.getName();
			if(name.equals(columnName)) {
				temp = p.getValue();
				break;
			}
		}
		return temp;
	}

	private Search getSearch(SearchObj obj) {
    	Search search = new Search();
    	search.setId(obj.getId());
    	search.setName(obj.getName());
    	search.setColumnCount(obj.getColumnCount());
    	search.setDatasource(obj.getDatasource());
    	search.setPredicate(obj.getPredicate());
    	search.setType(obj.getType());
    	search.setFields(obj.fieldArrayList());
    	search.setFrom(obj.getFrom());
    	return search;
    }

    private SearchObj getSearchObj(Search obj) {
    	SearchObj searchObj = new SearchObj();
    	searchObj.setId(obj.getId());
    	searchObj.setName(obj.getName());
    	searchObj.setColumnCount(obj.getColumnCount());
    	searchObj.setDatasource(obj.getDatasource());
    	searchObj.setPredicate(obj.getPredicate());
    	searchObj.setType(obj.getType());
    	searchObj.setFields(obj.fieldArray());
    	searchObj.setFrom(obj.getFrom());
    	return searchObj;
    }

    /**
     * Keeps the input's size and order.
     */
    private ArrayList getSearchObjArray(ArrayList searches) {
        
    	ArrayList searchObjs = new ArrayList();
    	for(int i=0;i<searches.size();i++) {
    		searchObjs.add(getSearchObj((Search)searches.get(i)));
    	}
    	return searchObjs;
    }

}
