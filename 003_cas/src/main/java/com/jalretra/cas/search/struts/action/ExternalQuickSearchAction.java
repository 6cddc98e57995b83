/*
 * Handles the external quick search screens through Struts dispatch. Each method builds a new
 * QuickSearchActionHelper, gives it the mapping, form and request through setSearchParams and the
 * user from getUser, runs one helper operation, and then picks a forward. The methods also call
 * each other: save ends in search, and unspecified falls back to show when the request is not
 * populated or a popup still needs its filters. search, show and unspecified mark the request with
 * the ExternalSearch attribute, and every setDisplayParams call here passes true as its last
 * argument.
 */
package com.jalretra.cas.search.struts.action;

import com.jalretra.cas.search.SearchQueryManager;

import java.io.IOException;
import java.security.Principal;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;
import org.apache.struts.actions.DispatchAction;

/** 
 * <p>
 * Title:ExternalQuickSearchAction.java
 * </p>
 * 
 * <p>
 * Description: This Action provides access to the Cas Search Functionality
 * which allows users to use various web browsers for searching parameters 
 * across all CAS DVO objects.
 * </p>
 * 
 */
public class ExternalQuickSearchAction extends DispatchAction {

    /**
     * <p>
     * Action method for executing a search on the configured Query Manager.
     */
    public ActionForward search(ActionMapping mapping, ActionForm form, HttpServletRequest request, 
                                HttpServletResponse response)
            throws IOException, ServletException {
        // Marks the request as an external search. save reaches this step too, because it ends by
        // calling search.
        String externalSearch = "externalSearch";
        request.setAttribute("ExternalSearch", externalSearch);
        QuickSearchActionHelper helper = new QuickSearchActionHelper();
        helper.setSearchParams(mapping, form, request, response);
        helper.setUser(getUser(request));
        helper.search(form, request, response);
        helper.setDisplayParams(mapping, form, request, response, true);
        // The helper chooses the forward from the mapping and the action name search, whereas
        // delete, show, searchReturn and subSearch always return display.
        return helper.handleAutoActionForward(mapping, "search", form, request, response);
    }

    /**
     * <p>
     * Action method for deleting a search from the configured Query Manager.
     */
    public ActionForward delete(ActionMapping mapping, ActionForm form, HttpServletRequest request, 
                                HttpServletResponse response)
            throws IOException, ServletException {
        QuickSearchActionHelper helper = new QuickSearchActionHelper();
        helper.setSearchParams(mapping, form, request, response);
        helper.setUser(getUser(request));
        // Deletes first, then calls show with true before setting display parameters. The forward
        // is always display.
        helper.deleteSearch(form, request, response);
        helper.show(form, request, response, true);
        helper.setDisplayParams(mapping, form, request, response, true);
        return mapping.findForward("display");
    }

    /**
     * <p>
     * Action method for executing a show on the configured Query Manager.
     */
    public ActionForward show(ActionMapping mapping, ActionForm form, HttpServletRequest request, 
                              HttpServletResponse response)
            throws IOException, ServletException {
        String externalSearch = "externalSearch";
        request.setAttribute("ExternalSearch", externalSearch);
        QuickSearchActionHelper helper = new QuickSearchActionHelper();
        helper.setSearchParams(mapping, form, request, response);
        helper.setUser(getUser(request));
        // show is called with false here, while delete and subSearch pass true.
        helper.show(form, request, response, false);
        helper.setDisplayParams(mapping, form, request, response, true);
        request.setAttribute("needInit", "true");

        DynaActionForm f = (DynaActionForm)form;
        String searchDefault = "false";
        // If the form has no searchByDefault property or the read throws, the exception is
        // swallowed and searchDefault keeps "false". A null value also just fails the check below.
        try {
            searchDefault = (String)f.get("searchByDefault");
        } catch (Exception e){
        }

        // Only a case-insensitive "true" sets the attribute; for example, "TRUE" does and "yes"
        // does not. Otherwise the attribute is left unset.
        if ("true".equalsIgnoreCase(searchDefault)) {
            request.setAttribute("searchByDefault", "true");
        } 

        return mapping.findForward("display");
    }

    /**
     * <p>
     * Default Action method for displaying search hyperlinks.
     */
    public ActionForward unspecified(ActionMapping mapping, ActionForm form, HttpServletRequest request, 
                                     HttpServletResponse response)
            throws IOException, ServletException {
        String externalSearch = "externalSearch";
        request.setAttribute("ExternalSearch", externalSearch);
        QuickSearchActionHelper helper = new QuickSearchActionHelper();
        helper.setSearchParams(mapping, form, request, response);
        helper.setUser(getUser(request));
        // When the helper refuses an export, the method stops here with an ErrorMessage attribute
        // and the display forward, skipping every step below.
        boolean allowExport = helper.isExportAllowedWhenRequestIsSearchExport(request);
        if (allowExport == false){
            request.setAttribute("ErrorMessage","Search Export Not Allowed");
            return mapping.findForward("display");
        }
        String searchType = (String) request.getAttribute("searchType");
        // A populated request goes straight to display unless it is a popup that has not rendered
        // yet. An unpopulated request falls through to show at the end.
        if (QuickSearchActionHelper.isPopulated(request)){
            Hashtable queryManagerList = 
                    (Hashtable)request.getSession().getAttribute("QueryManagerList");
            // A missing QueryManagerList only records an ErrorMessage attribute; processing
            // continues below.
            if (queryManagerList == null){
                request.setAttribute("ErrorMessage",
                                     "Query Manager not found. Please check the Databse connection");
            }
            boolean checkCache = false;
            SearchQueryManager manager = null;
            String popupSearch = (String) request.getAttribute("popupSearch");
            String isRendered = request.getParameter("isRendered");
            // if popupsearch scenario and if we are yet to add the filters for the
            // popup scenario show the filter criteria screen.
            if ("true".equals(popupSearch) && isRendered == null) {
                return show(mapping, form, request, response);
            }
            // Display parameters are set here only on the non-popup path; the popup path gets them
            // from show instead.
            helper.setDisplayParams(mapping, form, request, response, true);
            if (checkCache) {
                return mapping.findForward("search");
            }
            return mapping.findForward("display");
        }
        return show(mapping, form, request, response);
    }

    /**
     * <p>
     * Action method for saving the search criteria in the configured Query Manager.
     */
    public ActionForward save(ActionMapping mapping, ActionForm form, HttpServletRequest request, 
                              HttpServletResponse response)
            throws IOException, ServletException {
        QuickSearchActionHelper helper = new QuickSearchActionHelper();
        helper.setSearchParams(mapping, form, request, response);
        helper.setUser(getUser(request));
        // Saves the criteria, then reruns search with the same form and request, so the caller
        // gets search's forward and the ExternalSearch mark.
        helper.save(form, request, response);
        return search(mapping, form, request, response);
    }

    /**
     * <p>
     * Action method for handling return to search criteria filter on 
     * cancel operation related to listing results of a search operation.
     * @param ActionMapping
     * @param ActionForm
     * @param HttpServletRequest
     * @param HttpServletResponse
     * @return 
     * @throws IOException
     * @throws ServletException
     */
    public ActionForward searchReturn(ActionMapping mapping, ActionForm form, HttpServletRequest request, 
                                      HttpServletResponse response)
            throws IOException, ServletException {
        DynaActionForm searchForm = (DynaActionForm)form;
        // The search id is read before the helper runs, so it can be put back as the searchType
        // request attribute when searchReturn fails.
        String searchId = (String)searchForm.get("searchType");
        QuickSearchActionHelper helper = new QuickSearchActionHelper();
        helper.setUser(getUser(request));
        helper.setSearchParams(mapping, form, request, response);
        // A true result forwards to display at once. A false result restores searchType and calls
        // show with false before the same display forward.
        boolean result = helper.searchReturn(form, request, response);
        if (result) {
            return mapping.findForward("display");
        } else {
            
            request.setAttribute("searchType", searchId);
            helper.show(form, request, response, false);
            return mapping.findForward("display");
        }
    }
    
    /**
     * <p>
     * Action method for executing a sub search.
     * @param ActionMapping
     * @param ActionForm
     * @param HttpServletRequest
     * @param HttpServletResponse
     * @return 
     * @throws IOException
     * @throws ServletException
     */
    public ActionForward subSearch(ActionMapping mapping, ActionForm form, HttpServletRequest request, 
                                   HttpServletResponse response)
            throws IOException, ServletException {
        DynaActionForm searchForm = (DynaActionForm)form;
        String searchId = (String)searchForm.get("searchType");
        QuickSearchActionHelper helper = new QuickSearchActionHelper();
        helper.setUser(getUser(request));
        helper.setSearchParams(mapping, form, request, response);
        boolean result = helper.subSearch(form, request, response);
        // searchType on both the request and the form is switched to the subSearchType parameter,
        // which is null when that parameter is absent. Both branches below then call show with
        // true.
        String subSearch = request.getParameter("subSearchType");
        request.setAttribute("searchType", subSearch);
        searchForm.set("searchType", subSearch);
        if (result) {
            
            helper.show(form, request, response, true);
            return mapping.findForward("display");
        } else {
            helper.show(form, request, response, true);
            return mapping.findForward("display");
        }
    }
    
    /**
     * @param request
     * @return
     */
    public String getUser(HttpServletRequest request){
        // getSession() without arguments creates a session when none exists.
        HttpSession session = request.getSession();
        String user = null;
        if (session != null) {
            user = (String)session.getAttribute("CAS.SEARCH.USER");
        }
        // The container principal is used only when the session attribute CAS.SEARCH.USER is
        // absent.
        if (user == null){
            Principal principal = request.getUserPrincipal();
            user =  principal == null?null:principal.getName();
        }
        // With neither a session user nor a principal, the user falls back to "test".
        user = user == null?"test":user;

        return user;
    }
}
