/*
 * Builds, loads, saves, deletes and displays searches for Struts actions, keeping one
 * SearchQueryManager per search id in a session Hashtable stored under "QueryManagerList". The
 * request attribute "searchType", copied from the form by setSearchParams, selects that entry:
 * show and showPopupSearch flush and replace it, search and save bind filters parsed from numbered
 * request parameters (columnN, filterValueN, filterChoiceN, ...), and setDisplayParams reads it
 * back to publish sort, page, results and a display message as request attributes. In every filter
 * parser a single value becomes a QueryAttribute and two or more become a QueryRangeAttribute,
 * while blank or "ALL" values add no filter. The instance field user is passed to each manager it
 * creates and folded into session keys, so setUser should be called before the other methods.
 * subSearch and searchReturn carry a parent search through an encoded string so it can be restored
 * after a sub-search.
 */
package com.jalretra.cas.search.struts.action;

import com.jalretra.cas.common.util.DBProperty;
import com.jalretra.cas.common.util.SearchStringParser;
import com.jalretra.cas.search.SearchFailedException;
import com.jalretra.cas.search.SearchQueryManager;
import com.jalretra.cas.search.ViewDescriptor;
import com.jalretra.cas.search.ViewDescriptorFactory;
import com.jalretra.cas.search.cache.CacheManager;
import com.jalretra.cas.search.refdata.Column;
import com.jalretra.cas.search.refdata.FilterAttributeStore;
import com.jalretra.cas.search.refdata.QueryAttribute;
import com.jalretra.cas.search.refdata.QueryRangeAttribute;
import com.jalretra.cas.search.refdata.Search;
import com.jalretra.cas.search.refdata.URLColumn;
import com.jalretra.cas.search.struts.format.Display;

import java.io.IOException;
import java.security.Principal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;
import org.displaytag.util.ParamEncoder;

/**
 * Utility Class for Quick Search Actions.
 */
public class QuickSearchActionHelper {
    private static Logger LOGGER = Logger.getLogger(QuickSearchActionHelper.class);
    
	/**
	 * Login name handed to every manager created here and used in the session keys of
	 * getPageNumber and isSortOverride; null until setUser is called, in which case those two
	 * methods fall back to the request principal.
	 */
	private String user;
	/**
	 * Data-source name read once in the static block; every ViewDescriptor and SearchQueryManager
	 * in this class is obtained by passing it to ViewDescriptorFactory, and being public and
	 * static, a reassignment affects all instances.
	 */
	public static String data_src = null;
    /**
     * Key under which a List of prepared QueryAttribute objects may be placed on the request;
     * getSearchFilters puts them ahead of the parsed filters, and setDisplayParams removes the
     * same key from the session after rendering.
     */
    public static String FILTER_ATTRIBUTE = "SEARCH.FILTER.ATTRIBUTE";
    /**
     * Shared MM/dd/yyyy pattern for Date parameters; SimpleDateFormat keeps parse state, so
     * convertSearchParameterValueToObject parses with a clone instead of this instance.
     */
    private static SimpleDateFormat dateFormat;
	static{
		// Runs once when the class loads, so the dataSource property is read a single time for the
		// life of the class.
		Properties m_dbProps = DBProperty.getDBProps();
		data_src = m_dbProps.getProperty("dataSource");
		LOGGER.debug("data_src=" + data_src);
		try {
		  dateFormat = new SimpleDateFormat("MM/dd/yyyy");
		} catch (Exception e) {
             // If construction fails, dateFormat stays null and converting a non-null Date
             // parameter then throws when clone is called.
             LOGGER.error("Exception", e);
        }
	}	
	
	/**
	 * Check if search data has been loaded for this search.
	 * @param request
	 * @return boolean result.
	 */
	public static boolean isPopulated(HttpServletRequest request){
	    // True only when the session map holds a manager under the current searchType attribute;
	    // the attribute object is the lookup key, so it has to be the same String form used when
	    // the manager was stored.
	    Hashtable queryManagerList = (Hashtable)request.getSession().getAttribute("QueryManagerList");
        if(queryManagerList != null){
            if(queryManagerList.get(request.getAttribute("searchType")) != null){
                return true;
            }
        }
	    return false;		
	}
	
    /**
     * Method sets the filter description from UI
     * @param name
     * @param att
     * @param request
     */
	private void setFilterLabel(String name,QueryAttribute att,HttpServletRequest request){
        String label = request.getParameter(name);
        // An empty label parameter is treated like a missing one, so the attribute keeps any label
        // it already had.
        if(label != null && !"".equals(label)){
            att.setLabel(label);
        }
    }

	/**
	 * Method searches of a new query.
	 * @param form
	 * @param request
	 * @param response
	 * @throws IOException
	 * @throws ServletException
	 */
	public boolean search(ActionForm form,HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException{
		
		
		// Any exception from the lookup, filter binding or manager calls below reaches the outer
		// catch, which records ErrorMessage, clears SearchResults in the session and returns false
		// instead of throwing.
		try{

			// Uses the session-scoped cache, whereas show by default uses the application cache
			// taken from the servlet context.
			CacheManager admin = CacheManager.getSessionCache(request.getSession(true));
		   	
			//Get Search Id
			String searchIdString = (String)request.getAttribute("searchType");
			// Stays -1 when searchType is missing or not numeric; the session lookup below still
			// uses the raw string as key.
			int searchId = -1;
			try{
				searchId = Integer.parseInt(searchIdString);
			}catch(NumberFormatException e){
			    LOGGER.error("Exception",e);
            }
			SearchQueryManager manager = null;
			Hashtable queryManagerList = null;
			ViewDescriptor view = ViewDescriptorFactory.getDescriptor(data_src);
		
			/*
			 * Check for previous query manager in session.
			 */
		
			try{
				// When no map is in the session this throws NullPointerException; the empty catch
				// swallows it, leaving manager null so both the map and the manager are created
				// below.
				queryManagerList = (Hashtable)request.getSession().getAttribute("QueryManagerList");
				manager = (SearchQueryManager)queryManagerList.get(searchIdString);
			}catch(Exception e){}
		
		    // Only a newly created manager gets its Search from the cache; a reused one keeps the
		    // Search that show loaded, and the filters below are bound against that Search.
		    if(manager == null) {

				manager = ViewDescriptorFactory.getSearchManager(data_src);
				manager.setSearch(admin.getSearch(searchId, view));
				
			    if(queryManagerList == null){
                    queryManagerList = new Hashtable();	
                    request.getSession().setAttribute("QueryManagerList", queryManagerList);		
                }
				
			    // Stored under the raw searchType string, the same key setDisplayParams,
			    // isPopulated and handleAutoActionForward read back.
			    queryManagerList.put(searchIdString, manager);
					
			}

			// Cache, user and query name are reset on every call, also on a reused manager, so a
			// different user or name in this request replaces the earlier values.
			manager.setCacheAdmin(admin);
			manager.setUser(user);
		    String name = request.getParameter("queryName");
			manager.setName(name);
			Search search = manager.getSearch();
			LOGGER.debug("Searching with search id="+search.getId());
			
			//Bind filters in request to search query manager
			ArrayList searchFilters = getSearchFilters(search,request);
			manager.setFilters(searchFilters);
			// The saved-query list for this search and user is fetched again on every call rather
			// than kept from an earlier request.
			TreeMap map = view.getSearchQueries(searchId, user);
			manager.setQueryList(map);
		    	
		    // Called after search, filters and query list have all been set, so whatever it does
		    // sees the state bound in this request.
		    manager.searchReady();
		    
			//So form can use same action		    
		    request.setAttribute("form",request.getServletPath());
            
			return true;

		}catch(Exception e){
		    e.printStackTrace();
		    LOGGER.error("Exception",e);
			request.setAttribute("ErrorMessage","<b>Error: </b>"+e.getMessage());
			request.getSession().setAttribute("SearchResults",null);
			return false;
		}

	}

    /**
     * Deletes the saved query whose id arrives in the savedQuery parameter for the current user,
     * reporting the outcome through successMesg or ErrorMessage for setDisplayMesg to render. A
     * missing or non-numeric id makes parseInt throw NumberFormatException, which is logged and
     * leaves -1; e.g. savedQuery=abc returns false with "Saved Search could not be found" and
     * nothing is deleted.
     */
    public boolean deleteSearch(ActionForm form, HttpServletRequest request, HttpServletResponse response) {
        String queryIdString = (String)request.getParameter("savedQuery");
        int queryId = -1;
        
        try {
            queryId = Integer.parseInt(queryIdString);
        }catch(NumberFormatException e){
            LOGGER.error("Exception",e);
        }
        
        if (queryId != -1){
            // A fresh manager is used, so the manager held in the session for the current search
            // is left as it is.
            SearchQueryManager manager = ViewDescriptorFactory.getSearchManager(data_src);
            manager.setId(queryId);
            manager.setUser(user);
            manager.deleteQuery();
        } else {
            request.setAttribute("ErrorMessage","<b>Error: </b>Saved Search could not be found.");
            return false;
        }
        request.setAttribute("successMesg","Saved Search deleted Successfully.");
        return true;
    }
	
    /**
     * Reset the List of filters to new Query Object.
     * @param form
     * @param request
     * @param response
     * @param newQuery
     * @return boolean result
     */
	public boolean show(ActionForm form,HttpServletRequest request, HttpServletResponse response,boolean newQuery){
        String popupSearch = (String)request.getAttribute("popupSearch");
        // The popupSearch attribute is the lowercased string set by setSearchParams, so any casing
        // of true on the form routes here; the popup path also builds filters from the request.
        if("true".equals(popupSearch)){
            return showPopupSearch(form, request, response, newQuery);
        }
		LOGGER.debug("Quick Search Helper Show called.....");
		LOGGER.debug("Load Struts Form ="+form.hashCode());
		// Application-wide cache by default; the useCache parameter equal to "no" in any case
		// switches to CacheManager.getCache(null) for this request.
		CacheManager admin = CacheManager.getCache(request.getSession(true).
				getServletContext());
        
        if((request.getParameter("useCache") != null) && (request.getParameter("useCache").equalsIgnoreCase("no"))){
              admin = CacheManager.getCache(null);
        }
		
		LOGGER.debug("Search Cache="+admin);
		
		SearchQueryManager manager = null;
		// The old manager is looked up only so it can be flushed; a new one always replaces it in
		// the session below.
		try{
			Hashtable queryManagerList =
				(Hashtable) request.getSession().getAttribute(
						"QueryManagerList");
			if (queryManagerList != null) {
				manager =
					(SearchQueryManager)queryManagerList.get(
							request.getAttribute("searchType"));
			}
		}catch(Exception e){
		    e.printStackTrace();
		}
		
		LOGGER.debug("Old Search manager="+manager);

		String searchIdString = (String)request.getAttribute("searchType");
		int searchId = -1;
		try{
			// An empty or absent searchType keeps -1, and admin.getSearch is then asked for search
			// -1.
			if(searchIdString != null && searchIdString.length() > 0){
				searchId = Integer.parseInt(searchIdString);
			}
		}catch(NumberFormatException e){
			LOGGER.error("NumberFormatException");
		}
		
		//Flush old query manager
		if(manager != null){
			// The previous manager is flushed and the reference dropped before any new manager is
			// built, so no state from it carries into the result.
			manager.flush();
			manager = null;
		}

		String queryIdString = (String)request.getParameter("savedQuery");
		int queryId = -1;
		
		LOGGER.debug("Search Saved Query="+queryIdString);

		//Only load query if not a New Search
		if(!newQuery){
			try{
				if(queryIdString != null && queryIdString.length() > 0){
					queryId = Integer.parseInt(queryIdString);
				}
			}catch(NumberFormatException e){
				LOGGER.error("Could not parse query id "+queryIdString,e);
			}
		}

		LOGGER.debug("Load view="+data_src);

		ViewDescriptor view = ViewDescriptorFactory.getDescriptor(data_src);
		
		try{
			
			LOGGER.debug("Load search="+view);

			Search search = admin.getSearch(searchId, view);
			LOGGER.debug("Load query="+queryId);
			
			//If not a Saved Search get Default
			if(newQuery || (queryId == -1 && request.getParameter("method") == null)){
				queryId= view.getDefaultQuery(searchId, user);
			}

			LOGGER.debug("Load manager="+search+" queryId="+queryId);

			//Load new search if defined otherwise create default
			if(queryId != -1){
				// A query id other than -1, whether from the request or from getDefaultQuery,
				// loads that saved query through the view; -1 falls through to a bare manager from
				// the factory.
				manager = view.getQuery(search, queryId);
			}else{
				manager = ViewDescriptorFactory.getSearchManager(data_src);
				manager.setSearch(search);
			}

			manager.setUser(user);
			manager.setCacheAdmin(admin);
			
			//Get/Create Manager List
			Hashtable managerList = (Hashtable)request.getSession().getAttribute("QueryManagerList");
			if(managerList == null){
				managerList = new Hashtable();
				request.getSession().setAttribute("QueryManagerList",managerList);
			}
			//Put This search Manager Into Session under search ID
			managerList.put(searchId+"",manager);
			// The saved-query list for this search and user is attached so the page can offer the
			// user's saved queries.
			TreeMap map = view.getSearchQueries(searchId, user);
			manager.setQueryList(map);
			
			LOGGER.debug("Load search helper complete");
			return true;
		}catch(SearchFailedException e){
		    e.printStackTrace();
		    LOGGER.error("Exception",e);
			request.setAttribute("ErrorMessage","<b>Error: </b>"+e.getMessage());
			return false;
		}
	}
	
    /**
     * Loads the query for a popup search and builds its filters from the request.
     * @param form
     * @param request
     * @param response
     * @param newQuery
     * @return boolean result
     */
    public boolean showPopupSearch(ActionForm form,HttpServletRequest request, HttpServletResponse response,boolean newQuery){
        
        LOGGER.debug("Quick Search  Helper showPopupSearch  called...");
        
        LOGGER.debug("Form ="+form);
        // The form must be a DynaActionForm or this cast throws ClassCastException; the cast
        // result is used only for logging.
        DynaActionForm f = (DynaActionForm)form;
        LOGGER.debug("Form ="+f.hashCode());
        
        // Uses the session cache and, unlike show, ignores the useCache parameter.
        CacheManager admin = CacheManager.getSessionCache(request.getSession(true));
        SearchQueryManager manager = null;
        try{
            Hashtable queryManagerList =
                (Hashtable) request.getSession().getAttribute(
                        "QueryManagerList");
            if (queryManagerList != null) {
                manager =
                    (SearchQueryManager)queryManagerList.get(
                            request.getAttribute("searchType"));
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        
        String searchIdString = (String)request.getAttribute("searchType");
        int searchId = -1;
        try{
            if(searchIdString != null && searchIdString.length() > 0){
                searchId = Integer.parseInt(searchIdString);
            }
        }catch(NumberFormatException e){
            LOGGER.error("NumberFormatException");
        }
        
        //Flush old query manager
        if(manager != null){
            manager.flush();
            manager = null;
        }

        String queryIdString = (String)request.getParameter("savedQuery");
        int queryId = -1;
        
        LOGGER.debug("Search Saved Query="+queryIdString);

        //Only load query if not a New Search
        if(!newQuery){
            try{
                if(queryIdString != null && queryIdString.length() > 0){
                    queryId = Integer.parseInt(queryIdString);
                }
            }catch(NumberFormatException e){
                LOGGER.error("Could not parse query id "+queryIdString,e);
            }
        }

        ViewDescriptor view = ViewDescriptorFactory.getDescriptor(data_src);
        
        try{

            Search search = admin.getSearch(searchId, view);
            LOGGER.debug("Load query="+queryId);
            
            //If not a Saved Search get Default
            if(newQuery || (queryId == -1 && request.getParameter("method") == null)){
                queryId= view.getDefaultQuery(searchId, user);
            }
            
            LOGGER.debug("Load manager="+search+" queryId="+queryId);

            //Load new search if defined otherwise create default
            if(queryId != -1){
                manager = view.getQuery(search, queryId);
            }else{
                // Without a query id the view supplies the manager for the search, rather than the
                // factory as in show.
                manager = view.getQuery(search);
            }

            manager.setUser(user);
            manager.setCacheAdmin(admin);
            
            // Filters always start empty here and are rebuilt only from the numbered popup
            // parameters below; nothing from a saved query's filters is merged in by this method.
            ArrayList filterList = new ArrayList();
            manager.setFilters(filterList);
            
            ArrayList colList = search.getSearchField();
            
            // Parameters are 1-based and matched by position to getSearchField, so filterValueN
            // binds element N-1; e.g. filterValue2 filters the second search field. Unlike
            // getSearchFilters, a present but empty value is kept and stored as "ALL".
            for(int i = 1;i <= colList.size();i++){
                String filterValue = request.getParameter("filterValue"+i);
                if(filterValue != null){
                    String filterSubordinate = request.getParameter("subordinateColumn"+i);
                    boolean isSubordinate = false;
                    // Any non-empty subordinateColumnN marks the filter as subordinate; its actual
                    // text is not used.
                    if(filterSubordinate != null && filterSubordinate.length() > 0){
                        isSubordinate = true;
                    }
                    Column col = (Column)colList.get(i-1);
                    
                    QueryAttribute attribute = new QueryAttribute();
                    attribute.setColumnName(col.getColumn_name());
                    attribute.setColumn(col);
                    attribute.setRetainSpaceRemoverType(col == null?"Trim":col.getRetainSpaceType());
                    attribute.setSearchByDateTime(col == null?false:col.isDateTime());
                    attribute.setFilterValue("".equals(filterValue)?"ALL":filterValue);
                    // Without a column operator the choice is fixed to "=" and no case type is
                    // set; with one, both the operator and the column's case type are applied.
                    if(col.getOperator() == null){
                        attribute.setFilterChoice("=");
                    }else{
                        attribute.setChoice(col.getOperator());
                        attribute.setCaseType(col.getCaseType());
                    }
                    attribute.setSubordinate(isSubordinate);
                    // The label parameter uses the same index i as the value, so filterLabelN
                    // names the filter built from filterValueN.
                    setFilterLabel("filterLabel"+i,attribute,request);
                    filterList.add(attribute);
                }
            }
            
            //Get/Create Manager List
            Hashtable managerList = (Hashtable)request.getSession().getAttribute("QueryManagerList");
            if(managerList == null){
                managerList = new Hashtable();
                request.getSession().setAttribute("QueryManagerList",managerList);
            }
            
            //Put This search Manager Into Session under search ID
            managerList.put(searchId+"",manager);
            return true;
        }catch(SearchFailedException e){
            e.printStackTrace();
            LOGGER.error("Exception",e);
            // Only SearchFailedException is handled; the message is prefixed with bold markup for
            // setDisplayMesg to wrap.
            request.setAttribute("ErrorMessage","<b>Error: </b>"+e.getMessage());
            return false;
        }        
    }
    
    /**
     * Method Saves an Existing Query.
     * @param form
     * @param request
     * @param response
     * @throws IOException
     * @throws ServletException
     */
	public boolean save(ActionForm form,HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException{

		try{
			//Get Search Id
			String searchIdString = (String)request.getAttribute("searchType");
			int searchId = -1;
			try{
				// A missing or non-numeric searchType is logged and leaves -1, which is then
				// passed to view.getSearchFields.
				searchId = Integer.parseInt(searchIdString);
			}catch(NumberFormatException e){
			   LOGGER.error("Exception",e);
            }
			
			SearchQueryManager manager = null;
			Hashtable queryManagerList = null;
			try{
				// A missing session map throws inside this try and is swallowed, leaving manager
				// null so a fresh one is made below.
				queryManagerList = (Hashtable)request.getSession().getAttribute("QueryManagerList");
				manager = (SearchQueryManager)queryManagerList.get(searchIdString);
			}catch(Exception e){};
			
			if(manager == null) {
				manager = ViewDescriptorFactory.getSearchManager(data_src);

			    // The fresh manager is stored only when the session map itself is new; when the
			    // map exists but has no entry for this search, the manager serves this save
			    // without being registered.
			    if(queryManagerList == null){
                    queryManagerList = new Hashtable();	
                    request.getSession().setAttribute("QueryManagerList", queryManagerList);		
                    queryManagerList.put(searchIdString, manager);

                }
			    					
			}
			
			ViewDescriptor view = ViewDescriptorFactory.getDescriptor(data_src);
	
			// Filters are rebuilt from the request on every save, replacing whatever list the
			// manager held before.
			ArrayList filterList = new ArrayList();
			
			manager.setFilters(filterList);
			manager.setUser(user);
		    String name = request.getParameter("queryName");
			manager.setName(name);
			
			// Search fields come straight from the view rather than the cache, and replace the
			// manager's current Search before filters are matched against them.
			Search search = view.getSearchFields(searchId);
			manager.setSearch(search);
		    			
		    String queryIdString = request.getParameter("savedQuery");
		    int queryId = -1;
		    
		    try{
		    	// A missing or non-numeric savedQuery keeps -1 as the id handed to the manager.
		    	queryId = Integer.parseInt(queryIdString);
		    }catch(NumberFormatException e){
		       
            }
		    
		    manager.setId(queryId);
				    
		    boolean defaultQuery = false;
			
		    String str = request.getParameter("defaultQuery");
		    // Any non-empty defaultQuery parameter, whatever its text, marks this query as the
		    // default.
		    if(str != null && str.length() > 0){
			    defaultQuery = true;
		    }
		    	
		    manager.setDefaultQuery(defaultQuery);

		    try{
			    // sortBy is the column index shown on the page; it is shifted up one for the
			    // no-sort column and down by the form's count of unsortable columns. E.g. sortBy=3
			    // with unSortedColumns=1 gives 3-1+1=3, and with none gives 4. A missing or
			    // non-numeric sortBy leaves the manager's sort unchanged.
			    int colNo = Integer.parseInt(request.getParameter("sortBy"));
			    int unRegisteredColumnCount = 0;
                if (form != null && form instanceof DynaActionForm) {
                    DynaActionForm searchForm = (DynaActionForm) form;
                    if (searchForm.getMap() != null && searchForm.getMap().containsKey("unSortedColumns")) {
                        String unSortedColumns = (String) searchForm.get("unSortedColumns");
                        unRegisteredColumnCount =
                                (unSortedColumns == null || "".equals(unSortedColumns)) ? 0 : Integer
                                .parseInt(unSortedColumns);
                    }
                }
                //Add one for the 0 "no sort" column and leave out the columns not registered for sorting
                int actualColNo = colNo-unRegisteredColumnCount+1;
                manager.setSortBy(actualColNo);
		    }catch(NumberFormatException e){
		       
            }
		    
		    try{
		    	// A missing or non-numeric sortOrder is ignored and the manager keeps its current
		    	// order.
		    	manager.setSortOrder(Integer.parseInt(request.getParameter("sortOrder")));
		    }catch(NumberFormatException e){
		       
            }
			
			int i = 1;
			
			// The scan ends at the search's filter count or at the first missing columnN,
			// whichever comes first, so a gap in numbering drops every later filter.
			for(i = 1;i <= manager.getSearch().getFilterCount();i++){
				
				String columnName = request.getParameter("column"+i);
				
				if(columnName == null){
					break;
				}
			    	
				String[] filterValueList = request.getParameterValues("filterValue"+i);				
				// Columns without any filterValueN parameter are skipped and the scan moves on to
				// the next index.
				if(filterValueList != null){
				    
				    String filterChoice = request.getParameter("filterChoice"+i);
				    String filterSubordinate = request.getParameter("subordinateColumn"+i);
				    boolean isSubordinate = false;
	                if(filterSubordinate != null && filterSubordinate.length() > 0){
	                    isSubordinate = true;
	                }
	
				    // Resolved by name against the Search loaded above; an unknown name gives
				    // null, and the branches below then fall back to "Trim", no date-time and a
				    // "String" choice.
				    Column col = search.getField(columnName);
				
					if(filterValueList != null && filterValueList.length > 0){
						
						//Non Range values
						if(filterValueList.length == 1){
							
						    // A single value that is blank, only whitespace or exactly "ALL" adds
						    // no filter; this is how the page clears a filter.
						    String temp = filterValueList[0];
							
							if(temp == null || "".equals(temp.trim()) || "ALL".equals(temp)){
							  	//No filter or delete filter
							}else{
							    
							    QueryAttribute attribute = new QueryAttribute();
							    
							    attribute.setColumn(col);
							    attribute.setColumnName(columnName);
							    attribute.setRetainSpaceRemoverType(col == null?"Trim":col.getRetainSpaceType());
							    attribute.setSearchByDateTime(col == null?false:col.isDateTime());
							    attribute.setFilterValue(temp);
							    attribute.setSubordinate(isSubordinate);
							    
							    if(filterChoice != null){
                                    // Choice precedence: an explicit filterChoiceN wins, then
                                    // "String" for an unknown column, then the column's operator
                                    // or, without one, its data type; the case type is copied only
                                    // in the column branch.
                                    attribute.setChoice(filterChoice);
                                }else if(col == null){
                                    attribute.setFilterChoice("String");
                                }else{
							        if(col.getOperator() == null){
                                        attribute.setFilterChoice(col.getDataType());
                                    }else{
                                        attribute.setChoice(col.getOperator());
                                    }
								    attribute.setCaseType(col.getCaseType());
							    }
							    
								//Default the previous filter's conjunction to "and".
								if(filterList.size() > 0){
								    QueryAttribute prevAttribute = (QueryAttribute)filterList.get(filterList.size() -1);
									// Only a missing conjunction is defaulted, so one already set
									// on the earlier filter is kept.
									if(prevAttribute.getConjunction() == null){
									    prevAttribute.setConjunction("and");
									}
								}
								setFilterLabel("filterLabel"+i,attribute,request);
								filterList.add(attribute);
                            
							}
							
						}else{

							//Range Values
						    String temp1 = filterValueList[0];
						    // The first two values form the range and any further values are
						    // ignored.
						    String temp2 = filterValueList[1];
						    					    
							// Each bound that is blank or "ALL" becomes null, giving an open-ended
							// range; e.g. ["10", "ALL"] yields start 10 with no end, while two
							// blanks add no filter at all.
							if(("".equals(temp1.trim()) || ("ALL".equals(temp1)))){ 
								temp1 = null;
							}
							
							if(("".equals(temp2.trim()) || ("ALL".equals(temp2)))){ 
								temp2 = null;
							}
							
							if(temp1 != null || temp2 != null){
							    QueryRangeAttribute attribute = new QueryRangeAttribute();
							    
							    // The range attribute receives only the column name; no Column
							    // object or case type is attached to it in this method.
							    attribute.setColumnName(columnName);
							    attribute.setStartFilterValue(null != temp1 ? temp1.trim() : temp1);
							    attribute.setEndFilterValue(null != temp2 ? temp2.trim() : temp2);
							    attribute.setSearchByDateTime(col == null?false:col.isDateTime());
							    attribute.setSubordinate(isSubordinate);
							    
							    if(filterChoice != null){
							        attribute.setFilterChoice(filterChoice);
                                }else if(col == null){       
                                    attribute.setFilterChoice("String");
                                }else{
							        if(col.getOperator() == null){
							            attribute.setFilterChoice(col.getDataType());
							        }else{
							            attribute.setChoice(col.getOperator());
							        }
							    }
								
								//Force "and" on the previous filter.
								if(filterList.size() > 0){
								    QueryAttribute prevAttribute = (QueryAttribute)filterList.get(filterList.size() -1);

                                    prevAttribute.setConjunction("and");
								   
								}
							    LOGGER.error("DATATYPE=="+(col == null ? null : col.getDataType()));
								setFilterLabel("filterLabel"+i,attribute,request);
						    	filterList.add(attribute);								
							}
						}						
					}
				}
			}

			// Persists the rebuilt query with the raw type parameter; the success message is set
			// only if this returns without throwing.
			manager.saveQuery(request.getParameter("type"));
			
            request.setAttribute("successMesg","Query Saved Successfully.");
		    return true;
			
		}catch(Exception e){
			LOGGER.error("Exception",e);
			// Any failure in the whole save, including parse errors not caught above, ends here
			// with a bold error prefix and a false return.
			request.setAttribute("ErrorMessage","<b>Error: </b>"+e.getMessage());
			return false;
		}
		
	}
	
	/**
	 * Getter for User property.
	 * @return String
	 */
    public String getUser() {
        return user;
    }

    /**
     * Setter for User property.
     * @param user
     */
    public void setUser(String user) {
        this.user = user;
    }
    
    
    /**
     * Method sets up the global page parameters.
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @throws IOException
     * @throws ServletException
     */
    public void setSearchParams(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException{

		// The form must be a DynaActionForm declaring searchType, cas_search_action,
		// displayColumns and parentSearch; get throws for an undeclared property, and unlike the
		// optional properties below these are not guarded.
		DynaActionForm searchForm = (DynaActionForm)form;
	   	String searchId = (String)searchForm.get("searchType");
	   	String action = (String)searchForm.get("cas_search_action");
	   	String displayColumns = (String)searchForm.get("displayColumns");
	   	request.setAttribute("cas_search_action",action);
	   	// The searchType attribute set here is the key that show, search, save and
	   	// setDisplayParams use to find the session manager, so this method has to run before them.
	   	request.setAttribute("searchType",searchId);
	   	request.setAttribute("displayColumns",displayColumns);
	   	if (searchForm.getMap() != null) {
	   	    // unSortedColumns is published only when the form declares it, with an empty or null
	   	    // value turned into "0".
	   	    boolean isSortedKeyExist =
                    (searchForm.getMap().containsKey("unSortedColumns")) ? true : false;
                if (isSortedKeyExist) {
                    String unSortedColumns = (String) searchForm.get("unSortedColumns");
                    unSortedColumns =
                        (unSortedColumns == null || "".equals(unSortedColumns)) ? "0" : unSortedColumns;
                    request.setAttribute("unSortedColumns", unSortedColumns);
                }
            }
	   	String parentSearch = (String)searchForm.get("parentSearch");
	   	request.setAttribute("parentSearch",parentSearch);
        String popupSearch = null;
        try{
            // popupSearch is optional; an undeclared property makes get throw, which is swallowed
            // so the value defaults to "false".
            popupSearch = (String)searchForm.get("popupSearch");
        }catch(Exception e){}
        // Lowercasing lets show compare against "true" exactly; e.g. "TRUE" on the form becomes
        // "true".
        popupSearch = (popupSearch==null?"false":popupSearch.toLowerCase());
        request.setAttribute("popupSearch",popupSearch);

        String insertURL = null;
        try{
            insertURL = (String)searchForm.get("insertURL");
        }catch(Exception e){}
        // insertURL is optional and published as an empty string when absent.
        insertURL = (insertURL==null?"":insertURL);
        request.setAttribute("insertURL",insertURL);
        
        String nextAction = null;
        try{
        	nextAction = (String)searchForm.get("cas_next_action");
        }catch(Exception e){}
        // cas_next_action is published only when the form has a non-null value, so the attribute
        // is otherwise left unset.
        if (nextAction != null) {
        	request.setAttribute("cas_next_action",nextAction);
        }
    }
    
    /**
     * Method sets the display intelligence based on the data.
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @throws IOException
     * @throws ServletException
     */
    public void setDisplayParams(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException{  
        // Delegates with external false, so results are loaded in full by setSearchResults rather
        // than page by page.
        setDisplayParams(mapping, form, request, response, false);
    }
    
    /**
     * Method sets the display intelligence based on the data.
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @param external
     * @throws IOException
     * @throws ServletException
     */
    public void setDisplayParams(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response, boolean external) throws IOException, ServletException {  
		// Runs first so DisplayMessage reflects messages that earlier steps of the action stored
		// on the request.
		setDisplayMesg(request);
        String searchType = (String) request.getAttribute("searchType");
        Hashtable queryManagerList = (Hashtable) request.getSession().getAttribute("QueryManagerList");
        if(queryManagerList == null){
            // Set after setDisplayMesg has run, so this message appears only as the raw
            // ErrorMessage attribute and not in DisplayMessage.
            request.setAttribute("ErrorMessage","Query Manager not found. Please check the Database connection");
            return;
        }
        
		SearchQueryManager manager = (SearchQueryManager)queryManagerList.get(searchType);
		if(manager != null){
		    manager.setExternalSearch(external);
		}
        LOGGER.debug("External Search " + external);
		request.setAttribute("QueryManager",manager);
		// Sort and page are taken from the request before the override flag and the results, so
		// the manager carries this request's sort when results are fetched.
		setDefaultSortParams(request,form,manager);
		boolean sortFlg = isSortOverride(request);
		if(manager != null){
		    manager.setSortOverride(sortFlg);
		}
        // External searches with a manager fetch one page; all other cases go to setSearchResults,
        // which returns at once for a null manager.
        if (external && manager != null) {
        	setSearchResultsPaged(form,request,manager);
        } else {
	        setSearchResults(request,manager);
        }
        ArrayList searchResults = (ArrayList) request.getAttribute("cacheSearchResults");
        // "1" when no results were published or the list is empty, "0" otherwise.
        int noRecordFlag = ((searchResults == null) || (searchResults.size() == 0))?1:0;
        request.setAttribute("noRecordFlag",String.valueOf(noRecordFlag));
		//Expose the filter count to the page
		if((manager != null)&&(manager.getSearch() != null)){
		    request.setAttribute("FilterCount",new Integer(manager.getSearch().getFilterCount()));
		}
		// Clears the session copy of the filter key once the page has its data; getSearchFilters
		// reads the same key from the request, not from the session.
		request.getSession().removeAttribute(FILTER_ATTRIBUTE);
    }
    
    /**
     * Wraps ErrorMessage in red or, when it is absent, successMesg in green centred markup and
     * publishes the result as DisplayMessage; the error wins when both exist, and DisplayMessage
     * is set to null when neither does.
     */
    private void setDisplayMesg(HttpServletRequest request){
        String errorMesg = (String)request.getAttribute("ErrorMessage");
        if(errorMesg != null){
            errorMesg = "<div align='center'><font color='red'>"+errorMesg+"</font></div>";
        }else{
            errorMesg = (String)request.getAttribute("successMesg");
            if(errorMesg != null){
                errorMesg = "<div align='center'><font color='green'>"+errorMesg+"</font></div>";
            }
        }
        request.setAttribute("DisplayMessage",errorMesg);		
	}
    
    /**
     * Publishes DefaultSortBy and DefaultSortOrder for the display table and keeps sort and page
     * in step between the request's display-table parameters and the manager. Only when both the
     * sort and order parameters arrive are they written into the manager and into the Search's
     * defaults; otherwise the manager's stored values are shown.
     */
    private void setDefaultSortParams(HttpServletRequest request, ActionForm form, SearchQueryManager manager) {
        if (manager == null) 
        	return;
        
		String defaultSortBy = "1";
		String sortOrder = "2";

		Search search = manager.getSearch();
		if(manager != null){  
			defaultSortBy = Integer.toString(manager.getSortBy());
			sortOrder = Integer.toString(manager.getSortOrder());
		}

		Display disp = new Display();
		String unSortedColumns = null;
		if (form != null && form instanceof DynaActionForm) {
		    DynaActionForm searchForm = (DynaActionForm) form;
		    if (searchForm.getMap() != null && searchForm.getMap().containsKey("unSortedColumns")) {
		        unSortedColumns = (String) searchForm.get("unSortedColumns");
		    }
		}
		// An empty or missing unSortedColumns counts as 0; a non-numeric value throws
		// NumberFormatException out of this method, since this parse is outside any try.
		int unSortedColumnSize = (unSortedColumns == null || "".equals(unSortedColumns)) ? 0 : Integer.parseInt(unSortedColumns);
		
		if((request.getParameter(disp.getSortParamName()) != null) && (request.getParameter(disp.getOrderParamName()) != null)){
			try{
				int colNo = Integer.parseInt(request.getParameter(disp.getSortParamName()));
                //Add one for the 0 "no sort" column and leave out the unsorted columns
                manager.setSortBy(colNo + 1 - unSortedColumnSize);
				defaultSortBy = Integer.toString(manager.getSortBy());
				// Also written into the Search, so the chosen sort stays with the Search object
				// beyond this request.
				search.setDefaultSortBy(defaultSortBy);
			}catch(NumberFormatException e1){
			    e1.printStackTrace();
            }
			
			try{
				manager.setSortOrder(Integer.parseInt(request.getParameter(disp.getOrderParamName())));
				sortOrder = Integer.toString(manager.getSortOrder());
				search.setDefaultSortOrder(sortOrder);
			}catch(NumberFormatException e1){
			    e1.printStackTrace();
            }
		}
				
		// Order code 1 renders as descending and any other value as ascending; e.g. sortOrder 2
		// gives ascending.
		String defaultSortOrder =  "1".equals(sortOrder)?"descending":"ascending";
		
	    //Default sorting for the display table
	    request.setAttribute("DefaultSortBy",defaultSortBy);
	    request.setAttribute("DefaultSortOrder",defaultSortOrder);
	    
		// A page parameter from the display table is pushed into the manager; without one, the
		// manager's stored page is exposed under the same parameter name so the table opens on it.
		String page = request.getParameter(disp.getPageNumberParam());
		if(page != null){
			manager.setPage(page);
			LOGGER.debug("Search Set Page ="+page);
		}else{
		    request.setAttribute(disp.getPageNumberParam(),manager.getPage());
			LOGGER.debug("Search Get Page ="+manager.getPage());
		}
	}
	
    /**
     * Fetches one page of results for external searches: pageSize from the form, the page number
     * from getPageNumber, then that slice and the full result size from the manager. An export
     * request swaps in a non-cached manager built from the export field list with the same
     * filters, and a failure there publishes the error and returns early.
     */
    private void setSearchResultsPaged (ActionForm form, HttpServletRequest request, SearchQueryManager manager) {
        DynaActionForm searchForm = (DynaActionForm)form;
        // The form must declare pageSize; a null value leaves intSize 0, while a non-numeric value
        // throws NumberFormatException out of this method.
        String size = (String) searchForm.get("pageSize");
        ViewDescriptor view = ViewDescriptorFactory.getDescriptor(data_src);
        String searchIdString = (String)request.getAttribute("searchType");
        int searchId = -1;
        try{
            searchId = Integer.parseInt(searchIdString);
        }catch(NumberFormatException e){
           LOGGER.error("Exception",e);
        }
        Display disp = new Display();
        boolean export = false;
        if (request.getParameter(disp.getExportParam()) != null) {
            export = true;
            SearchQueryManager mngr = ViewDescriptorFactory.getSearchManager(data_src);
            mngr.setUser(user);
            mngr.setUseCache(false);
            try {
                Search newSearch = view.getSearchFieldsForExport(manager.getSearch().getId());
                mngr.setSearch(newSearch);
                mngr.setFilters( manager.getFilters());
                mngr.searchReady();
                manager = mngr;
            } catch (Exception e) {
                LOGGER.error("Export search failed",e);
                request.setAttribute("ErrorMessage","<b>Error: </b>"+e.getMessage());
                setDisplayMesg(request);
                return;
            }
        }

        ArrayList cacheSearchResults = null;
        int intSize = 0;
        if (size != null) {
        	// With intSize 0 every page starts at row 1 and asks the manager for zero rows.
        	intSize = Integer.parseInt(size);
        }
    	try{
    	    String parameterPage = request.getParameter(new ParamEncoder(disp.getTableName()).encodeParameterName("p"));
    	    // When the display-table page parameter is present and checkCache reports true,
    	    // searchReady is rerun before the page is read.
    	    if(parameterPage != null){
                if(manager.checkCache()) {
                   manager.searchReady();
                }
    	    }
    	    int page = getPageNumber( request );  
    	    // Rows are counted from 1; e.g. page 3 with pageSize 25 gives start (3-1)*25+1=51.
    	    int startIndex = (page-1)*intSize+1;
			cacheSearchResults = manager.getResults(startIndex, intSize);
			int fullSize = manager.getFullSize();
			LOGGER.debug("resultSize:"+fullSize);
            request.setAttribute("resultSize",  new Integer(fullSize));
        } catch (SearchFailedException e) {
           // On failure cacheSearchResults stays null and resultSize is not set, so
           // setDisplayParams reports noRecordFlag "1".
           LOGGER.error("Page Search failed",e);
        }
        request.setAttribute("cacheSearchResults",cacheSearchResults);
        // The export flag is passed on so the column list can differ for an export.
        ArrayList colList = disp.getColumnList(manager.getSearch().getFields(),export);
        request.setAttribute("collist",colList);
    }
	
	/**
	 * Loads the full result list for a non-external search and publishes it with the column list,
	 * the auto-action URL column and the result count; an export request first swaps in a
	 * non-cached manager built from the export field list with the same filters.
	 */
	private void setSearchResults(HttpServletRequest request,SearchQueryManager manager){
		
			if(manager == null ){
				return;
			}
			
		    Display disp = new Display();
		    
			boolean export = false;
		    
			if(request.getParameter(disp.getExportParam()) != null){
				export = true;
			    SearchQueryManager mngr = ViewDescriptorFactory.getSearchManager(data_src);
			    mngr.setUser(user);
			    mngr.setUseCache(false);
				try{
				    ViewDescriptor view = ViewDescriptorFactory.getDescriptor(data_src);
				    Search newSearch = view.getSearchFieldsForExport(manager.getSearch().getId());
			    	mngr.setSearch(newSearch);
			    	mngr.setFilters( manager.getFilters());
			    	mngr.searchReady();
			    	manager = mngr;
				}catch(Exception e){
				    LOGGER.error("Export search failed",e);
				    request.setAttribute("ErrorMessage","<b>Error: </b>"+e.getMessage());
				    setDisplayMesg(request);
				    return;
				}
			}
			
			ArrayList cacheSearchResults = null;
	    	try{
	    	    
	    	    ArrayList colList = null;
	    		cacheSearchResults = manager.getResults();
	    		// A null result becomes an empty list, so resultSize is published as 0 rather than
	    		// left unset.
	    		if(cacheSearchResults == null) {
	    		    cacheSearchResults = new ArrayList();
	    		}
                request.setAttribute("cacheSearchResults",cacheSearchResults);
	    		colList = disp.getColumnList(manager.getSearch().getFields(),export);
	    		
	    		request.setAttribute("collist",colList);
	    		request.setAttribute("autoActionUrlCol",manager.getSearch().getAutoActionUrlColumn());
			request.setAttribute("resultSize", new Integer(cacheSearchResults.size()));
	            
	    	}catch(Exception e){
	    	    // Any failure is only logged; attributes already set before the failure stay on
	    	    // the request.
	    	    LOGGER.error("ERROR IN GETTING REULTS",e);
	    	}
		
	}

	/**
	 * Decode, modify and re-encode the Subordinate Search.
	 * @param form
	 * @param request
	 * @param response
	 * @return boolean
	 */
	public boolean subSearch(ActionForm form,HttpServletRequest request, HttpServletResponse response){
		
	    // Builds a block of the form { 'searchType', 'savedQuery', 'subSearchField', 'v1', 'v2',
	    // ...} and prepends it to the parentSearch chain; null parameters append the text null.
	    // E.g. searchType 5, savedQuery 12, subSearchField acct, filterValue1 [a, b] and no
	    // filterValue2 give { '5', '12', 'acct', 'a,b', ''} .
	    StringBuffer parentValues = new StringBuffer();
	    
	    parentValues.append("{ '");
	    parentValues.append(request.getAttribute("searchType"));
	    parentValues.append("', '");
	    parentValues.append(request.getParameter("savedQuery"));
	    parentValues.append("', '");
	    parentValues.append(request.getParameter("subSearchField"));
	    parentValues.append("'");
	    	    
	    int i = 1;
	    
	    // Stops at the first missing columnN; every earlier column contributes one quoted field,
	    // empty when it has no values.
	    while(true){
	    	
	        String columnName = request.getParameter("column"+i);

	        if(columnName == null){
				break;
			}
	        
	        String[] filterValueList = request.getParameterValues("filterValue"+i);
		    
	        String temp = "";
		    
	        if(filterValueList != null){
		        // Multiple values for one column, such as a range, are joined with commas into a
		        // single field.
		        for(int j = 0; j<filterValueList.length; j++){
		            if(j != 0){
		                temp += ",";
		            }
		            temp+= filterValueList[j];
		        }
		    }
	        
	        // Single quotes are escaped with a backslash so they do not close the quoted field;
	        // e.g. O'Neil becomes O\'Neil.
	        temp = temp.replaceAll("'", "\\\\'");
		    
		    parentValues.append(", ");
		    parentValues.append("'");
		    parentValues.append(temp);
		    parentValues.append("'");
			
			i++;
	    }
	    parentValues.append("} ");
	    
	    // An incoming parentValues string is appended after the new block, so the current level
	    // comes first.
	    if(request.getParameter("parentValues") != null){
	        parentValues.append(request.getParameter("parentValues"));
	    }
	    
	    DynaActionForm searchForm = (DynaActionForm)form;
	    String parentSearch = (String) searchForm.get("parentSearch");
	    
	    // The parentSearch property must be declared on the form; a null value is concatenated as
	    // the text null.
	    searchForm.set("parentSearch",parentValues.toString() + parentSearch);
	    request.setAttribute("parentSearch", parentValues.toString() + parentSearch);
	    request.setAttribute("parentValues", parentValues.toString());
	    
	    return true;
	}
	
	/**
	 * Restores the parent search from the encoded parent search string
	 * and fills its filters with the parsed values.
	 * @param form
	 * @param request
	 * @param response
	 * @return boolean
	 */
	@SuppressWarnings("unchecked")
	public boolean searchReturn(ActionForm form,HttpServletRequest request, HttpServletResponse response){
	    	    
	    // The value chosen in the sub-search is passed to SearchStringParser with the encoded
	    // parent string, which supplies the search type, query id and field values used below.
	    String newValue = (String)request.getParameter("subSearchField");
	    String parentSearch = (String)request.getParameter("parentSearch");
	    
	    // Without a parentSearch parameter there is nothing to restore and the form is left
	    // untouched.
	    if(parentSearch == null){
	        return false;
	    }
	    
	    SearchStringParser parser = new SearchStringParser(parentSearch,newValue);
	    
	    DynaActionForm searchForm = (DynaActionForm)form;
	    
	    searchForm.set("searchType",parser.getSearchType()+"");
	    request.setAttribute("searchType",parser.getSearchType()+"");
	    
	    // The chain is cleared on both the form and the request before the parent search is shown
	    // again.
	    searchForm.set("parentSearch","");
	    request.setAttribute("parentSearch","");
	    // show is called with newQuery true, so it loads the default query instead of this id; the
	    // id is only exposed as an attribute.
	    request.setAttribute("queryId", parser.getQueryId());

		boolean result = show(form,request,response,true);
		
		if(result){
	    	
	    	Hashtable queryManagerList = (Hashtable)request.getSession().getAttribute("QueryManagerList");
			// Found under the searchType attribute set above, which matches the key show used as
			// long as the parsed search type is numeric.
			SearchQueryManager manager = (SearchQueryManager) queryManagerList.get(request.getAttribute("searchType"));
	        
	    	int cnt = 0;
	        // Parsed values are assigned in order to searchable columns only; e.g. fields [A
	        // searchable, B not, C searchable] with values [x, y] give A=x and C=y. Searchable
	        // columns beyond the last value are logged and left unfilled.
	        for (int i =0; i< manager.getSearch().getFields().size(); i++){
	            
	        	Column column = (Column)manager.getSearch().getFields().get(i);
	        	
	        	if(column.isSearchable()){
	        	    
	        	    // An existing filter is matched by column name and subordinate flag; when none
	        	    // matches, a new one is created for the column and appended to the manager's
	        	    // filters.
	        	    QueryAttribute filter = manager.getFilter(column.getColumn_name(),column.isSubordiante());
	        	    if(filter == null){
						//Create missing filter
					    filter = new QueryAttribute();
					    if(column != null){
					        filter.setColumn(column);
					    }
					    filter.setColumnName(column.getColumn_name());
					    manager.getFilters().add(filter);
				    }
	        	    if(cnt < parser.getFields().length){
	        	        String filterVal = parser.getFields()[cnt];
				    	filter.setRetainSpaceRemoverType(column == null?"Trim":column.getRetainSpaceType());
				    	filter.setSearchByDateTime(column == null?false:column.isDateTime());
				    	filter.setFilterValue(filterVal);
				    	cnt++;
	        	    }else{
	        	        LOGGER.warn("Could not set filter value for column "+column.getColumn_name());
	        	    }
				}
		    }
	    }else{
	    	return false;
	    }
	    return true;
	}
	
    /**
     * When exactly one result was published, reads the auto-action URL from that single row and
     * either returns a redirecting ActionForward to it or, for client-side JavaScript, exposes the
     * URL as autoActionJS and uses the default forward. Any other count, a missing manager or URL
     * column, or any exception gives mapping.findForward(defaultActionMappingName). It relies on
     * resultSize and cacheSearchResults having been set by setDisplayParams.
     */
    public ActionForward handleAutoActionForward(
            ActionMapping mapping,
            String defaultActionMappingName,
            ActionForm form,
            HttpServletRequest request, 
            HttpServletResponse response
    ) {
      boolean isAutoActionRequestForward = false;
      String actionUrl = null;
      Hashtable queryManagerList = (Hashtable)request.getSession().getAttribute("QueryManagerList");

      Integer resultSize = (Integer) request.getAttribute("resultSize");

      if (null != resultSize && resultSize.intValue() == 1) {
        LOGGER.debug("Result size = 1, checking if we're configured for auto action.");
        try {
          if (null != queryManagerList) {
            SearchQueryManager manager = (SearchQueryManager)queryManagerList.get(request.getAttribute("searchType"));        
            //Check if URLColumn, if so redirect to that URL
            if(null != manager) {
              Search search = manager.getSearch();
              if (null != search && search.hasAutoActionUrlColumn() 
                  && null != search.getAutoActionUrlColumn()
                  && null != search.getAutoActionUrlColumn().getUrl()) 
              {
                  String autoActionColLabel = null;
                  URLColumn autoActionUrlCol = search.getAutoActionUrlColumn();
                  
                  if (null != autoActionUrlCol) {
                      autoActionColLabel = autoActionUrlCol.getLabel();
                  }
                  
                 
                  // Each result row is a Map keyed by column label, so the URL value is looked up
                  // by the auto-action column's label before decoding.
                  Map uniqueResult =  (Map) ((ArrayList) request.getAttribute("cacheSearchResults")).get(0);
                  actionUrl =  URLColumn.decodeRawUrlFromValue((String) uniqueResult.get(autoActionColLabel));
                 
                  // special case !
                  // If this is javascript, we just set the value into a jstl variable, and 
                  // leave the response untampered.  This will allow the default view to render the javascript.
                  if (!autoActionUrlCol.isClientSideJavascript()) {
                      // Only non-JavaScript URLs redirect; JavaScript is left for the default view
                      // to render.
                      isAutoActionRequestForward = true;
                  }
                  else {
                	  request.setAttribute("autoActionJS",  actionUrl);
                  }  
              }
            }
          }
        }catch (Exception e) {
         LOGGER.error("Could not check for auto action (forward/javascript), displaying the single result.", e);
         isAutoActionRequestForward = false;
       }       
      }

      if (isAutoActionRequestForward) {
        LOGGER.debug("Auto forward configured, forwarding to url - " + actionUrl);
        // The second argument requests a redirect rather than a server-side forward.
        ActionForward forward = new ActionForward(actionUrl, true);
        return forward; 
      }
      else {
        return mapping.findForward(defaultActionMappingName);
      }
    }
    
    /**
     * 
     * @param request
     * @return int page number
     */
    public int getPageNumber(HttpServletRequest request) {
        // Page numbers start at 1, and this value is returned unchanged when parsing fails.
        int pageNumber = 1;
        try {
        	//get PageRender parameter
            boolean isPageRender=true;
            String pageRendered=request.getParameter("isRendered");
            // A page counts as not rendered when isRendered is absent, empty or "false".
            if(pageRendered==null || pageRendered.equals("") || pageRendered.equals("false"))
            	isPageRender=false;
            String parameterPage = null;
            Display disp = new Display();
            parameterPage = request.getParameter(new ParamEncoder(disp.getTableName()).encodeParameterName("p"));
        	
            int searchId = -1;
            String searchType = (String) request.getAttribute("searchType");
            try {
                searchId =  searchType != null && !searchType.equals("")  ? Integer.parseInt(searchType) : -1;
            }catch(NumberFormatException e){
                LOGGER.error("Exception",e);
            }
            String userId = getUser();
            if (userId == null) {
                Principal principal = request.getUserPrincipal();
                userId = (principal == null) ? null : principal.getName();
            }            
            String searchIdKey = "_" + Integer.toString(searchId);
            String userIdStr = (userId == null ? "" : "_" + userId);   
            // Per-search, per-user key; e.g. search 7 for user u1 gives
            // SEARCH.PAGE.ATTRIBUTE_7_u1, and with no user at all SEARCH.PAGE.ATTRIBUTE_7.
            String pageAttributeKey = "SEARCH.PAGE.ATTRIBUTE" + searchIdKey + userIdStr;  
            
            Integer pageFromSession =  (Integer) request.getSession(true).getAttribute(pageAttributeKey);
            
            //if PageRender == false
            if(!isPageRender){
            	//if no page parameter in the URL and no page number is in the session
            	if(parameterPage == null && pageFromSession == null){
            		pageNumber =1;
            	}
            	//if no page parameter in the URL and page number is in the session
            	if(parameterPage == null && pageFromSession != null){
            		pageNumber = pageFromSession.intValue();
            	}
            	//if page parameter in the URL 
            	if(parameterPage != null){
            		pageNumber  = Integer.parseInt(parameterPage);
            	}            		
                request.getSession(true).setAttribute(pageAttributeKey, new Integer(pageNumber));                
            }else{
            	// When rendered, the session value is ignored: the URL page is used or 1, and it
            	// is saved to the session.
            	pageNumber = parameterPage == null ? 1 : Integer.parseInt(parameterPage);
            	request.getSession(true).setAttribute(pageAttributeKey, new Integer(pageNumber));
            }
            
            LOGGER.debug("isPageRender="+isPageRender+",searchId="+searchId+",parameterPage="+parameterPage+",pageFromSession="+pageFromSession+",pageNumber="+pageNumber);
            
        } catch(NumberFormatException e) {
            // A non-numeric page parameter lands here before the session is updated, so the method
            // returns 1 and the stored page stays as it was.
            LOGGER.error("Exception",e);
        } catch(Exception e) {
            LOGGER.error("Exception",e);
        }
        return pageNumber; 
    }
    
    /**
     * 
     * @param search
     * @param request
     * @return list of filters
     * @throws Exception
     */
    public ArrayList getSearchFilters(Search search, HttpServletRequest request) throws Exception {
        ArrayList filterList = new ArrayList();
        try {
            // Filters prepared on the request come first, followed by any list held in the session
            // filter store for this search id, and only then the filters parsed from parameters.
            if(request.getAttribute(FILTER_ATTRIBUTE)!=null) {
                filterList.addAll((List) request.getAttribute(FILTER_ATTRIBUTE));
            }
            if(request.getSession().getAttribute("SEARCH.FILTER.STORE")!=null) {
                FilterAttributeStore store =
                    (FilterAttributeStore) request.getSession().getAttribute(
                    "SEARCH.FILTER.STORE");
                List sessionList = store.removeList(String.valueOf(search.getId()));
                if(sessionList != null) {
                    filterList.addAll(sessionList);
                }
            }
            // Every prepended filter except the last gets "and" when its conjunction is null or
            // empty; the last one is defaulted below only if a parsed filter follows it.
            for(int i = 0; i < filterList.size() - 1;i++){
                QueryAttribute att = (QueryAttribute) filterList.get(i);

                if(att.getConjunction() == null || "".equals(att.getConjunction())){
                    LOGGER.warn("Missing conguction for attribute " + att.getColumnName()
                            + " assuming 'and'");
                    att.setConjunction("and");
                }
            }
            // Scanning ends at the first missing columnN with no cap from the filter count; a
            // column without filterValueN is skipped and scanning continues.
            for(int i = 1;; i++) {
                String columnName = request.getParameter("column"+i);
                if(columnName == null) {
                    break;
                }
                String[] filterValueList=request.getParameterValues("filterValue"+i);
                if(filterValueList == null) {
                    continue;
                }
                String filterChoice = request.getParameter("filterChoice"+i);
                String filterSubordinate=request.getParameter("subordinateColumn"+i);
                // Conjunction and parentheses let the page build grouped expressions; each is
                // applied only when its parameter is present.
                String filterConjunction = request.getParameter("filterConjunction"+i);
                String filterOpenParenthesis = request.getParameter("filterOpenParenthesis"+i);
                String filterCloseParenthesis = request.getParameter("filterCloseParenthesis"+i);
                boolean isSubordinate = false;
                if(filterSubordinate != null && filterSubordinate.length() > 0){
                    isSubordinate = true;
                }
                Column col = search.getField(columnName);
                
                if(filterValueList != null && filterValueList.length > 0){
                    //Non Range values
                    if(filterValueList.length == 1){
                        
                        String temp = filterValueList[0];
                        // A blank, whitespace-only or "ALL" value adds no filter, clearing it for
                        // this search.
                        if(temp == null || "".equals(temp.trim()) 
                            || "ALL".equals(temp)){ 
                            //No filter or delete filter
                        }
                        else{
                            QueryAttribute attribute = new QueryAttribute();
                            attribute.setColumn(col);
                            attribute.setColumnName(columnName);
                            attribute.setRetainSpaceRemoverType(col == null?
                                    "Trim":col.getRetainSpaceType());
                            attribute.setSearchByDateTime(col == null?false:col.isDateTime());
                            attribute.setFilterValue(temp);
                            attribute.setSubordinate(isSubordinate);
                            // Same precedence as in save: explicit filterChoiceN, then "String"
                            // for an unknown column, then the column's operator or data type, with
                            // the case type copied only in the column branch.
                            if(filterChoice != null){
                                attribute.setChoice(filterChoice);
                            }
                            else if(col == null){
                                attribute.setFilterChoice("String");
                            }
                            else{
                                if(col.getOperator() == null){
                                    attribute.setFilterChoice(col.getDataType());
                                }else{
                                    attribute.setChoice(col.getOperator());
                                }
                                attribute.setCaseType(col.getCaseType());
                            }
                            if(filterConjunction != null){
                                attribute.setConjunction(filterConjunction);
                            }
                            if(filterOpenParenthesis != null){
                                attribute.setOpenParenthesis(filterOpenParenthesis);
                            }
                            if(filterCloseParenthesis != null){
                                attribute.setCloseParenthesis(filterCloseParenthesis);
                            }
                            //Default the previous filter's conjunction to "and".
                            if(filterList.size() > 0){
                                QueryAttribute prevAttribute = (QueryAttribute)filterList.get(filterList.size() -1);
                                // Only a null conjunction is defaulted here, so an empty one from
                                // a prepended filter that ended the list stays empty.
                                if(prevAttribute.getConjunction() == null){
                                    prevAttribute.setConjunction("and");
                                }
                            }
                            String filterLabelName = "filterLabel"+i;
                            String filterLabel = request.getParameter(filterLabelName);
                            if(filterLabel != null && !"".equals(filterLabel)){
                                attribute.setLabel(filterLabel);
                            }
                            filterList.add(attribute);
                        }
                        
                    }
                    else{

                        //Range Values
                        String temp1 = filterValueList[0];
                        // The first two values form the range; blank or "ALL" bounds become null,
                        // e.g. ["", "99"] filters up to 99 only, and two empty bounds add nothing.
                        String temp2 = filterValueList[1];
                        
                        if(("".equals(temp1.trim()) || ("ALL".equals(temp1)))){ 
                            temp1 = null;
                        }
                        if(("".equals(temp2.trim()) || ("ALL".equals(temp2)))){ 
                            temp2 = null;
                        }
                        
                        if(temp1 != null || temp2 != null){
                            // Unlike save, the range attribute here carries the Column object and
                            // the conjunction and parentheses parameters, though no case type.
                            QueryRangeAttribute attribute = new QueryRangeAttribute();
                            attribute.setColumn(col);
                            attribute.setColumnName(columnName);
                            attribute.setStartFilterValue(null != temp1 ? temp1.trim() : temp1);
                            attribute.setEndFilterValue(null != temp2 ? temp2.trim() : temp2);
                            attribute.setSearchByDateTime(col == null?false:col.isDateTime());
                            attribute.setSubordinate(isSubordinate);                            
                            if(filterChoice != null){
                                attribute.setChoice(filterChoice);
                            }
                            else if(col == null){
                                attribute.setFilterChoice("String");
                            }
                            else{
                                if(col.getOperator() == null){
                                    attribute.setFilterChoice(col.getDataType());
                                }
                                else{
                                    attribute.setChoice(col.getOperator());
                                }
                            }
                            if(filterConjunction != null){
                                attribute.setConjunction(filterConjunction);
                            }
                            if(filterOpenParenthesis != null){
                                attribute.setOpenParenthesis(filterOpenParenthesis);
                            }
                            if(filterCloseParenthesis != null){
                                attribute.setCloseParenthesis(filterCloseParenthesis);
                            }
                            if(filterList.size() > 0){
                                QueryAttribute prevAttribute = (QueryAttribute)filterList.get(filterList.size() -1);
                                if(prevAttribute.getConjunction() == null){
                                    prevAttribute.setConjunction("and");
                                }
                            }

                            String filterLabelName = "filterLabel"+i;
                            String filterLabel = request.getParameter(filterLabelName);
                            if(filterLabel != null && !"".equals(filterLabel)){
                                attribute.setLabel(filterLabel);
                            }
                            filterList.add(attribute);                                
                        }
                    }
                   }
            }
        } catch(Exception exception) {
            exception.printStackTrace();
            LOGGER.error("Exception",exception);
            // The exception is rethrown after logging so the caller can report the failure.
            throw exception;
        }
        return filterList; 
    }
    
    /**
     * Sets the sort order and sort type of the search columns from the request.
     * @param search
     * @param request
     * @throws IOException
     * @throws ServletException
     */
    public void setSortOrders(Search search, HttpServletRequest request) throws IOException, ServletException{  
        // The size comes from the parameter or, when absent, the attribute; a non-numeric value
        // throws NumberFormatException before the try below.
        String sortOrderSize = request.getParameter("sortOrderSize");

        sortOrderSize = (sortOrderSize == null) ? (String)request.getAttribute("sortOrderSize") : sortOrderSize;
        int sortSetSize =  (sortOrderSize == null) ? 0 : Integer.parseInt(sortOrderSize);
        int alreadySetColumns = 0;
        ArrayList columns = search.getFields();
        try{
            // Named columns get positions 1, 2, ... in the order of orderCol_0, orderCol_1, ...,
            // matched without regard to case, each with its orderChoice_ sort type; e.g.
            // sortOrderSize 2 naming B then A, plus a displayable C with no sort type, gives B=1,
            // A=2, C=3.
            for(int i=0;i<sortSetSize;i++){
                String columnName = request.getParameter("orderCol_"+i);
                if(columnName != null && columnName.length() > 0){
                    String columnOrder = request.getParameter("orderChoice_"+i);    
                    for(int j=0;j<columns.size();j++){
                        Column col = (Column)columns.get(j);
                        if(col.getColumn_name().equalsIgnoreCase(columnName)){
                            alreadySetColumns++;
                            col.setOrder(alreadySetColumns);
                            col.setSortType(columnOrder);
                        }
                    }                    
                }
            }            
            // Remaining displayable columns without a sort type take the following positions in
            // field order.
            for(int k=0;k<columns.size();k++){
                Column col = (Column)columns.get(k);
                if(col.isScreenDisplayable()&&col.getSortType()==null){
                    alreadySetColumns++;
                    col.setOrder(alreadySetColumns);
                }
            }
        }catch(Exception exception){
            // Any failure is logged and the positions set so far are kept.
            LOGGER.error("Exception in GetSortList: ",exception);
        }
        return;
    }
    
    /**
     * Collects the numbered search parameters of the request, converted to their declared types.
     * @param request
     * @return map of parameter name to value
     * @throws Exception
     */
    public HashMap getSearchParameters(HttpServletRequest request) throws Exception{
        int i=1;
        HashMap searchParameters = new HashMap();
        try {
            // Parameters are read as numbered triples from 1 until parameterName is missing; e.g.
            // parameterName1=limit, parameterType1=Integer, parameterValue1=42 gives {limit=42}.
            // An unknown type stores null and a conversion failure is rethrown.
            String parameterName = request.getParameter("parameterName"+i);
            if(parameterName == null) {
                return searchParameters;
            }
            while(true) {
                parameterName = request.getParameter("parameterName"+i);
                if(parameterName == null) {
                    break;
                }
                String parameterType = request.getParameter("parameterType"+i);
                String parameterValue = request.getParameter("parameterValue"+i);
                Object obj = convertSearchParameterValueToObject(parameterType,parameterValue);
                searchParameters.put(parameterName,obj);
                i++;
            }
        } catch(Exception exception) {
            LOGGER.error("Exception",exception);
            throw exception;
        }
        return searchParameters;
    }
    
    /**
     * Converts a parameter value to an object of the given type.
     * @param parameterType
     * @param initialValue
     * @return converted value, or null for an unknown type
     * @throws Exception
     */
    public Object convertSearchParameterValueToObject(String parameterType, 
            String initialValue) throws Exception {
        Object returnVal = null;
        try {
            // A null type always throws, so every numbered parameter must declare a type.
            if(parameterType == null) {
                LOGGER.debug("Exception in GetWrapInitialValueObject()");
                throw new Exception("UnSupported Search ParameterType exception");
            }
            if(parameterType.equalsIgnoreCase("java.lang.String")
                    || parameterType.equalsIgnoreCase("String")) {
                // Type names match with or without the java.lang or java.util prefix and in any
                // case; a null value becomes an empty String.
                returnVal = new String(initialValue != null ? initialValue : "");
            }
            else if(parameterType.equalsIgnoreCase("java.lang.Integer")
                    || parameterType.equalsIgnoreCase("Integer")) {
                // A null value gives 0, but an empty string is not null and is parsed, so it
                // throws NumberFormatException; the Float and Double branches behave the same way.
                returnVal = new Integer(initialValue != null ? Integer.parseInt(initialValue) :0 );
            }
            else if(parameterType.equalsIgnoreCase("java.lang.Float")
                    || parameterType.equalsIgnoreCase("Float")) {
                returnVal = new Float(initialValue != null ? Float.parseFloat(initialValue) : 0 );
            }
            else if(parameterType.equalsIgnoreCase("java.lang.Double")
                    || parameterType.equalsIgnoreCase("Double")) {
                returnVal = new Double (initialValue != null ? Double.parseDouble(initialValue) : 0 );
            }
            else if(parameterType.equalsIgnoreCase("java.util.Date")
                    || parameterType.equalsIgnoreCase("Date")) {
                // A null value gives the current time; otherwise the value must match MM/dd/yyyy
                // or the parse throws. Any type not listed returns null.
                returnVal = (initialValue != null ? ((SimpleDateFormat) dateFormat.clone()).parse(initialValue)
                    : new Date(System.currentTimeMillis()) );
            }
        } catch(Exception exception) {
            LOGGER.error("Exception",exception);
            throw exception;
        }
        return returnVal;
    }
	
    /**
     * Non-export requests are always allowed; an export is refused when no session manager exists
     * for the current searchType, since there is no query to export.
     */
    public boolean isExportAllowedWhenRequestIsSearchExport(HttpServletRequest request) {
        boolean isExportRequest = (request.getParameter(new Display().getExportParam()) != null);
        boolean isExportAllowed = true;
        if(isExportRequest) {
            Object searchType = request.getAttribute("searchType");
            Hashtable queryManagerList = (Hashtable)request.getSession().getAttribute("QueryManagerList");
            if(queryManagerList == null){
                isExportAllowed = false; 
            } else {
                SearchQueryManager manager = (SearchQueryManager) queryManagerList.get(searchType);
                if(manager == null){
                    isExportAllowed = false;
                }
            }
            LOGGER.info(String.format("Export request {%s}, Export Allowed {%s} , Search Type {%s}", 
                    isExportRequest, !isExportAllowed ?"false":"true", searchType));
        }
        return isExportAllowed;
    }
    
	/**
	 * same sort needed to persist for current session if search filter is updated.
	 * @param request
	 * @return sortOverrideBasedOnUser
	 */
	public boolean isSortOverride(HttpServletRequest request){
	    LOGGER.info(String.format("START: isSortOverride"));
	    // Returns false when the session map, the searchType attribute or the manager is missing,
	    // before any session flag is read or written.
	    boolean sortOverrideFlg = false;
	    
	    try{
            
            Hashtable queryManagerList = (Hashtable) request.getSession().getAttribute("QueryManagerList");
	        if(queryManagerList == null){
                return sortOverrideFlg;
            }
	        
	        String searchType = (String) request.getAttribute("searchType");
	        if(searchType == null) {
	            return sortOverrideFlg;
	        }
	        
	        SearchQueryManager manager = (SearchQueryManager)queryManagerList.get(searchType);
            if(manager == null) {
                return sortOverrideFlg;
            }
            
            int searchId = -1;
            try{
                //Allow for null search type to break out
                searchId =  searchType != null && !searchType.equals("")  ? Integer.parseInt(searchType) : -1;
            }catch(NumberFormatException e){
               LOGGER.error("Exception",e);
            }
            
            String userId = getUser();
            if (userId == null) {
                Principal principal = request.getUserPrincipal();
                userId = (principal == null) ? null : principal.getName();
                // With neither a set user nor a principal the key ends in a bare underscore.
                if(userId == null) {
                    userId = "";
                }
            }
            
            String savedQuery = (String)request.getParameter("savedQuery");
            int queryId = -1;
            try{
                //Allow for null savedQuery to break out
                queryId =  savedQuery != null && !savedQuery.equals("")  ? Integer.parseInt(savedQuery) : -1;
            }catch(NumberFormatException e){
               LOGGER.error("Exception",e);
            }
           
            // E.g. search 7 with no user gives SEARCH.SINGLE.COLUMN.SORT.ATTRIBUTE_7_.
            String sortAttributeKey = "SEARCH.SINGLE.COLUMN.SORT.ATTRIBUTE" + "_"+ searchId + "_" +userId;  
            Boolean sortFromSession =  (Boolean) request.getSession(true).getAttribute(sortAttributeKey);
            Display display = new Display();
            String sortParam = request.getParameter(display.getSortParamName());
	        String orderParam = request.getParameter(display.getOrderParamName());
	        
	        //if the sort is already kept in the session, keep overriding.
	        if(sortFromSession != null) {
	            // Once the flag is stored, override stays on for the rest of the session for this
	            // search and user.
	            sortOverrideFlg = true;
	        } else {
	            //If sort and order request param are user driven or 
                //Sort is overriding based on saved Search.  Set sort when user init sort or run a saved Search
                if(( sortParam != null && orderParam != null) || queryId > 0) {
                    request.getSession(true).setAttribute(sortAttributeKey, new Boolean(true));
                    sortOverrideFlg = true;
                }
            }
                     
         LOGGER.info(String.format("isSortOverride: sortFromSession (%s), sortOverride (%s), searchType (%s), userId(%s), sortParam(%s), orderParam(%s), queryId(%s)", 
                 sortFromSession, sortOverrideFlg, searchId, userId, sortParam, orderParam, queryId));
	    
	    }catch(Exception e){
	        
	    }
	    
	    LOGGER.info(String.format("END: isSortOverride"));
	    
	    // Any exception in the block above is swallowed, and whatever flag value was reached by
	    // then is returned.
	    return sortOverrideFlg;
	}
	
}
