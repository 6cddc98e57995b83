package com.jalretra.cas.search.struts.action;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 *  <p>
 * Title:SearchAction.java
 * </p>
 *
 * <p>
 * Description: This Action provides access to the Cas Search Functionality
 * which allows users to use various web browsers for searching parameters
 * across all CAS DVO objects.
 * </p>
 *
 *
 */
public class SearchAction extends DispatchAction {

    /**
	 * <p>
	 * Action method for executing a search on the configured Query Manager.
	 */
    public ActionForward search(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
											                            throws IOException, ServletException {
        SearchActionHelper helper = new SearchActionHelper();
        helper.setUser("test");
        setSearchType(request);
        boolean result = helper.search(form, request, response);
        request.setAttribute("form", request.getServletPath());
		if (result) {
			return mapping.findForward("search");
		} else {
			return mapping.findForward("search");
		}
	}

	/**
	 * <p>
	 * Action method for deleting a search from the configured Query Manager.
	 */
    public ActionForward delete(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
													                           throws IOException, ServletException {
		SearchActionHelper helper = new SearchActionHelper();
		helper.setUser("test");
        setSearchType(request);
		helper.deleteSearch(form, request, response);
		helper.show(form, request, response, true);
		return mapping.findForward("display");
	}

	/**
	 * <p>
	 * Action method for executing a show on the configured Query Manager.
	 */
    public ActionForward show(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
														                   throws IOException, ServletException {
		SearchActionHelper helper = new SearchActionHelper();
		helper.setUser("test");
        setSearchType(request);
		helper.show(form, request, response, false);

		return mapping.findForward("display");
	}

	/**
	 * <p>
	 * Default Action method for displaying search hyperlinks.
	 */
    public ActionForward unspecified(ActionMapping mapping, ActionForm form, HttpServletRequest request,HttpServletResponse response)
										                         throws IOException, ServletException {
		return this.show(mapping, form, request, response);
	}

	/**
	 * The search id from the request, else 2 for /searchCombo.do and 1 for any other path, set as
	 * the request attribute searchType that SearchActionHelper reads.
	 */
	private static void setSearchType(HttpServletRequest request) {
        String searchIdString = request.getParameter("searchType");
        if (searchIdString == null) {
            if ("/searchCombo.do".equals(request.getServletPath())) {
                  searchIdString = "2";
            } else {
                 searchIdString = "1";
            }
        }
        request.setAttribute("searchType", searchIdString);
	}
}
