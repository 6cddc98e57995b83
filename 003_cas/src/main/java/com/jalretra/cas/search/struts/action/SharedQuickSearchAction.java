/*
 * Quick search action whose results are shared between sessions through the CacheManager obtained
 * from the servlet context. search runs the normal quick search and then stores the query
 * manager's results under the shared cache id for the search type. unspecified shows the search
 * screen and, when shared results exist, also stores them under a key taken from this session's
 * query manager for the same search type. Query managers are found per search type in the session
 * table QueryManagerList.
 */
package com.jalretra.cas.search.struts.action;

import com.jalretra.cas.search.SearchFailedException;
import com.jalretra.cas.search.SearchQueryManager;
import com.jalretra.cas.search.cache.CacheManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SharedQuickSearchAction extends QuickSearchAction
{   
    private static Logger logger = Logger.getLogger(SharedQuickSearchAction.class);

    @Override
    public ActionForward unspecified(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        QuickSearchActionHelper helper = new QuickSearchActionHelper();
        helper.setSearchParams(mapping, form, request, response);
        helper.setUser(getUser(request));
        
        // When the request already carries search data it is displayed directly, except for a
        // popup search not yet rendered, which gets the search screen first.
        if(QuickSearchActionHelper.isPopulated(request))
        {
            String popupSearch = (String)request.getAttribute("popupSearch");
            String isRendered = request.getParameter("isRendered");
            if("true".equals(popupSearch) && isRendered == null)
            {
                return show(mapping, form, request, response);
            }
            
            helper.setDisplayParams(mapping, form, request, response);
            return mapping.findForward("display");
        }
        
        // Otherwise the screen is prepared first, and the shared results below only add to that
        // forward.
        ActionForward forward = show(mapping, form, request, response);
        
        CacheManager admin = CacheManager.getCache(request.getSession(true).getServletContext());
        String searchType = (String)request.getAttribute("searchType");
        // Shared results exist only after a search call has stored them for this search type;
        // without them the plain screen is returned.
        ArrayList resultList = (ArrayList)admin.getFromCache(admin.getSharedCacheId(searchType));
        if(resultList == null) return forward;
        
        // Set only when shared results are found.
        request.setAttribute("needInit", "false");
        
        Hashtable queryManagerList = (Hashtable)request.getSession().getAttribute("QueryManagerList");
        if(queryManagerList == null)
        {
            // Without the session table no results can be attached, so the error is shown and the
            // screen forward is still returned.
            request.setAttribute("ErrorMessage",
                    "Query Manager not found. Please check the Database connection");
            return forward;
        }
        
        SearchQueryManager manager = (SearchQueryManager)queryManagerList.get(searchType);
        // The manager is given the cache and readied before its hash code is used as the key.
        manager.setCacheAdmin(admin);
        manager.searchReady();
        
        String resultHash = manager.hashCode() + "";
        // The shared list is also stored under this manager's hash code as text.
        admin.putInCache(resultHash, resultList);
        
        helper.setDisplayParams(mapping, form, request, response);
        return forward;        
    }
    
    @Override
    public ActionForward search(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        QuickSearchActionHelper helper = new QuickSearchActionHelper();
        helper.setSearchParams(mapping, form, request, response);
        helper.setUser(getUser(request));
        helper.search(form, request, response);
        helper.setDisplayParams(mapping, form,
                request, response);
        
        CacheManager admin = CacheManager.getCache(request.getSession(true).getServletContext());
        String searchType = (String)request.getAttribute("searchType");
        Hashtable queryManagerList = (Hashtable)request.getSession().getAttribute("QueryManagerList");
        if(queryManagerList == null)
        {
            // Without the session table nothing is shared; the error is shown and the normal
            // forward still follows.
            request.setAttribute("ErrorMessage",
                    "Query Manager not found. Please check the Database connection");
            return helper.handleAutoActionForward(mapping, "search", form,
                    request, response);
        }
        SearchQueryManager manager = (SearchQueryManager)queryManagerList.get(searchType);
        
        try
        {
            // Replaces the shared entry for this search type with this session's results so that
            // later unspecified calls can pick them up; a failure is only logged and the forward
            // is still returned.
            admin.putInCache(admin.getSharedCacheId(searchType), manager.getResults());
        }
        catch(SearchFailedException e)
        {
            logger.error("Could not put search results in cache", e);
        }
        return helper.handleAutoActionForward(mapping, "search", form,
                request, response);
    }
}
