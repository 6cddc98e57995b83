/*
 * Struts dispatch action for browsing and maintaining reference data records, one reference class
 * per mapping, scoped by an application name. The form supplies referenceClass and
 * referenceApplications from the Struts config. show builds the application list, and lookup loads
 * the cached records for the chosen application. insert, edit, update and delete prepare single
 * records for the edit page or persist them through sessions from HibernateSessionFactory. Most
 * paths end by calling lookup, which in turn calls show. The chosen application name travels
 * between these steps as a request attribute.
 */
package com.jalretra.cas.refdata.struts.action;

import com.jalretra.cas.refdata.AppRefData;
import com.jalretra.cas.refdata.HibernateSessionFactory;
import com.jalretra.cas.refdata.RefData;
import com.jalretra.cas.refdata.RefDataLookup;
import com.jalretra.cas.refdata.format.Display;
import com.jalretra.cas.refdata.util.Reflection;

import java.io.IOException;
import java.security.Principal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;
import org.apache.struts.actions.DispatchAction;
import org.apache.struts.util.LabelValueBean;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.metadata.ClassMetadata;

/**
 * Action that runs on the display and edit jsp pages.
 */
public class AppLookupAction extends DispatchAction {
	private static Logger logger = Logger.getLogger(AppLookupAction.class);
	/**
	 * Request attribute key that carries the chosen application name between the steps of a
	 * request and on to the pages.
	 */
	private static String SELECTED_APP_NAME = "selected.app.name" ;

	/**
	 * True when an application has been chosen, either as an attribute set earlier in this request
	 * or through the applicationName parameter; an empty parameter still counts as chosen.
	 */
	public static boolean isPopulated(HttpServletRequest request) {
		String ref = (String) request.getAttribute(SELECTED_APP_NAME);
		if (ref != null)
			return true;
		ref = request.getParameter("applicationName");
		if (ref != null)
			return true;
		return false;

	}

	/**
	 * Default dispatch when no method is named: it shows results when an application is known, and
	 * otherwise only the selection page.
	 */
	public ActionForward unspecified(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		if (isPopulated(request)) {
			return lookup(mapping, form, request, response);
		} else {
			return show(mapping, form, request, response);
		}
	}

	/**
	 * Loads the cached reference data of the selected application for the
	 * configured reference class.
	 */
	public ActionForward lookup(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		logger.info("lookup start");
		List searchList = null;

			try {

				DynaActionForm appLookupForm = (DynaActionForm) form;
				String appName = request.getParameter("applicationName");
				// A request parameter takes precedence and is stored as an attribute. Without one,
				// the attribute set by an earlier step in the same request is used.
				if (appName != null) {
					request.setAttribute(SELECTED_APP_NAME, appName);
				}
				else{
					
					appName = (String)request.getAttribute(SELECTED_APP_NAME);
				}
				String object = (String) appLookupForm.get("referenceClass");
				// Only classes under the mapping package may be created by name; any other value
				// is rejected before Class.forName runs.
				if (!object.startsWith("com.jalretra.cas.refdata.mapping.")) throw new IllegalArgumentException("Unknown reference object");
				RefData data = (RefData)Class.forName(object).newInstance();
				// Only AppRefData types have a per-application cache lookup here.
				if (data instanceof AppRefData) {
					searchList = RefDataLookup.getApplicationCache(object,appName);
				} 
				logger.info("lookup end" + searchList.size());
				request.setAttribute("RefDataResult", searchList);
				
			} catch (Exception e) {
				logger.error("Exception",e);
				request.setAttribute("ErrorMessage", e.getMessage());
			}
			
		return show(mapping, form, request, response);
	}

	/**
	 * Builds RefApplicationList. A single configured application is added as a plain string;
	 * several are each wrapped in a LabelValueBean, with the name as both label and value. Missing
	 * configuration is logged rather than rethrown, and the display forward is returned even after
	 * a failure.
	 */
	public ActionForward show(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)throws IOException, ServletException{
		try{
			logger.info("Show start");
		DynaActionForm appLookupForm = (DynaActionForm) form;
		String[] refApplications = (String[]) appLookupForm
				.get("referenceApplications");
		
		if (refApplications == null || refApplications.length == 0) {
			throw new Exception("Application must to be configured in Struts-Config.xml");
		}
		String refClass = (String)appLookupForm.get("referenceClass");
		if (refClass == null || refClass.length() == 0) {
			throw new Exception("ReferenceClass must to be configured in Struts-Config.xml");
		}
		ArrayList list = new ArrayList();
		if (refApplications.length == 1) {
			list.add(refApplications[0]);
		} else {
			for (int i = 0; i < refApplications.length; i++) {
				LabelValueBean labelBean = new LabelValueBean(
						refApplications[i], refApplications[i]);
				list.add(labelBean);
			}
		}
		request.setAttribute("RefApplicationList", list);
		logger.info("Show end" + "=" + list.size());
		}
		catch(Exception e){
			logger.error("Exception in show !!!!,",e);
		}
		catch (Throwable t){
			logger.error("Exception in show !!!!" + t);
		}
		return mapping.findForward("display");
	}

	/**
	 * Prepares an empty instance of the reference class for the edit page in insert mode; on
	 * failure it falls back to lookup with an error message.
	 */
	public ActionForward insert(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		logger.info("insert start");
		String appName = (String)request.getParameter("applicationName");
		DynaActionForm appLookupForm = (DynaActionForm) form;
		String object = (String) appLookupForm.get("referenceClass");
		try { 
			if (!object.startsWith("com.jalretra.cas.refdata.mapping.")) throw new IllegalArgumentException("Unknown reference object");
			RefData data = (RefData)Class.forName(object).newInstance();
			request.setAttribute("RefDataValue", data);
			request.setAttribute("method", "insert");
			request.setAttribute(SELECTED_APP_NAME, appName);
			logger.info("insert end");
			return  mapping.findForward("edit");
			
		} catch (Exception e) {
			logger.error("Exception",e);
			request.setAttribute("ErrorMessage", e.getMessage());
			return lookup(mapping,form,request,response);
			
		}
		
	}
	
	/**
	 * Loads the record named by the id parameter and forwards to the edit page in edit mode; a
	 * failed load returns to lookup with the error.
	 */
	public ActionForward edit(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException  {
		logger.info("Start edit");
		String appName = (String)request.getParameter("applicationName");
		DynaActionForm appLookupForm = (DynaActionForm) form;
		String object = (String) appLookupForm.get("referenceClass");
		String id = request.getParameter("id");
		try {
			RefData data = RefDataLookup.queryById(object,id);
			request.setAttribute("RefDataValue", data);
			request.setAttribute("method", "edit");
			request.setAttribute("id", id);
			request.setAttribute(SELECTED_APP_NAME, appName);
			return  mapping.findForward("edit");
			
		} catch (Exception e) {
			logger.error("Exception",e);
			request.setAttribute("ErrorMessage", e.getMessage());
			return lookup(mapping,form,request,response);
			
		}
		
	}
	
	/**
	 * Saves the posted edit page. The action parameter picks the branch: edit reloads the stored
	 * record by uniqueRefId and overwrites its properties from request parameters, and insert
	 * fills a new instance the same way. Any other value saves nothing. Each saving branch commits
	 * through its own session, and the result list is then reloaded. On any exception the edit
	 * page is shown again with the error and the application name.
	 */
	public ActionForward update(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		
		logger.info("Update Start");
		DynaActionForm appLookupForm = (DynaActionForm) form;
		String ref = (String) appLookupForm.get("referenceClass");
		String id = request.getParameter("uniqueRefId");
		String action = request.getParameter("action");
		String applicationName = request.getParameter("applicationName");
		Display disp = new Display();
		try {
			if ("edit".equals(action)) {
				request.setAttribute("method", "edit");
				RefData data = RefDataLookup.queryById(ref,id); 
				request.setAttribute("RefDataValue", data);
				request.setAttribute("id", id);
				// The Hibernate metadata supplies the identifier property, which is skipped below
				// so the id is not overwritten. It also supplies the column types that decide how
				// date parameters are parsed.
				ClassMetadata metadata = HibernateSessionFactory.currentSessionFactoryByObject(ref).getClassMetadata(data.getClass());
				String internalId = metadata.getIdentifierPropertyName();
				Map objectProperties = BeanUtils.describe(data) ;
				Iterator iter = objectProperties.keySet().iterator();
				while(iter.hasNext()) {
					String key = (String)iter.next();
					// On edit, the identity fields and the creation audit fields keep their stored
					// values.
					if (key.equals("class") || key.equals("uniqueRefId") || key.equals(internalId) 
							|| key.equals("createDate") || key.equals("createUser") ) 
						continue;
					
					// Stamped with the current time in whichever of the three date types the
					// property declares; a failure is logged and the field is left as it was.
					if (key.equals("lastUpdateDate")) {
						try {
							if ( PropertyUtils.getPropertyType(data,key) == Date.class) {
								BeanUtils.setProperty(data,key,new java.util.Date());
							}
							else if ( PropertyUtils.getPropertyType(data,key) == Timestamp.class) {
								BeanUtils.setProperty(data,key,new Timestamp((new java.util.Date()).getTime()));
							}
							else if ( PropertyUtils.getPropertyType(data,key) == java.sql.Date.class) {
								BeanUtils.setProperty(data,key,new java.sql.Date((new java.util.Date()).getTime()));
							}
						}
						catch (Exception e) {
							logger.error("Error",e);
						}
						
					}
					else if (key.equals("lastUpdateUser")) {
						// The audit user comes from getUser, not from the form.
						BeanUtils.setProperty(data,key,getUser(request));
					}
					else if (key.equals("applicationName") && 
							applicationName != null && applicationName.length() > 0) {
						BeanUtils.setProperty(data,key,applicationName);
					}
					else {
						// A property that holds another RefData is resolved by id: the request
						// parameter with the property's name carries the id, and the record is
						// loaded through its mapping class. A missing parameter aborts the whole
						// save.
						Class valueClass = PropertyUtils.getPropertyType(data,key) ;
						if (RefData.class.isAssignableFrom(valueClass)) {
							valueClass = Reflection.findMappingClass(valueClass);
							String queryId = request.getParameter(key);
							if (queryId == null)
								throw new Exception("Could not lookupup value for " + key);
							
							RefData refDataObject = RefDataLookup.queryById(valueClass.getName(),queryId);
							BeanUtils.setProperty(data,key, refDataObject);
						}
						else {
							String type = disp.getColumnType(key,metadata);
							// A java.util.Date property is parsed with yyyy-MM-dd HH:mm:ss.S for
							// timestamp columns and yyyy-MM-dd for date columns. A value that does
							// not match throws, which sends the user back to the edit page. Other
							// property types receive the raw string for BeanUtils to convert.
							if ("timestamp".equals(type)) {
								if ( PropertyUtils.getPropertyType(data,key) == Date.class) {
									SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
									Date d = f.parse(request.getParameter(key));
									BeanUtils.setProperty(data,key, d);
								}
								else {
									BeanUtils.setProperty(data,key, request.getParameter(key));
								}
							}
							else if ("date".equals(type)) {
								if ( PropertyUtils.getPropertyType(data,key) == Date.class) {
									SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
									Date d = f.parse(request.getParameter(key));
									BeanUtils.setProperty(data,key, d);
								}
								else {
									BeanUtils.setProperty(data,key, request.getParameter(key));
								}
							}
							else {
								BeanUtils.setProperty(data,key, request.getParameter(key));
							}
						}
					
					}
				}
				logger.debug("Before Update");
				
				Session session = HibernateSessionFactory.currentSessionByObject(ref);
				Transaction tx = null;
				// A runtime failure rolls back the transaction before the exception reaches the
				// outer catch; the session is closed either way.
				try {
					tx = session.beginTransaction();
					session.update(data);
					session.flush();
					tx.commit();
				} catch (RuntimeException re) {
					if (tx != null)
						tx.rollback();
					throw re;
				} finally {
					session.close();
				}
			}
			else if ("insert".equals(action)) {
				request.setAttribute("method", "insert");
				if (!ref.startsWith("com.jalretra.cas.refdata.mapping.")) throw new IllegalArgumentException("Unknown reference object");
				RefData data = (RefData)Class.forName(ref).newInstance();
				request.setAttribute("RefDataValue", data);
				Map objectProperties = BeanUtils.describe(data) ;
				Iterator iter = objectProperties.keySet().iterator();
				while(iter.hasNext()) {
					String key = (String)iter.next();
					// Unlike edit, the creation fields are filled here, and the identifier
					// property is not skipped, so it is set from its request parameter like any
					// other property.
					if ( key.equals("class") || key.equals("uniqueRefId") ) 
						continue;
					if (key.equals("lastUpdateDate") || key.equals("createDate")) {
						try {
							if ( PropertyUtils.getPropertyType(data,key) == Date.class) {
								BeanUtils.setProperty(data,key,new java.util.Date());
							}
							else if ( PropertyUtils.getPropertyType(data,key) == Timestamp.class) {
								BeanUtils.setProperty(data,key,new Timestamp((new java.util.Date()).getTime()));
							}
							else if ( PropertyUtils.getPropertyType(data,key) == java.sql.Date.class) {
								BeanUtils.setProperty(data,key,new java.sql.Date((new java.util.Date()).getTime()));
							}
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}
					else if (key.equals("lastUpdateUser") || key.equals("createUser")) {
						BeanUtils.setProperty(data,key,getUser(request));
					}
					else if (key.equals("applicationName") && 
							     applicationName != null && applicationName.length() > 0) {
							BeanUtils.setProperty(data,key,applicationName);
						}
					else {
						Class valueClass = PropertyUtils.getPropertyType(data,key) ;
						if (RefData.class.isAssignableFrom(valueClass)) {
							valueClass = Reflection.findMappingClass(valueClass);
							String queryId = request.getParameter(key);
							if (queryId == null)
								throw new Exception("Could not lookupup value for " + key);
							
							RefData refDataObject = RefDataLookup.queryById(valueClass.getName(),queryId);
							BeanUtils.setProperty(data,key, refDataObject);
						}
						else {
							// Properties that are not references take the raw parameter with no
							// date-pattern handling, leaving conversion to BeanUtils.
							BeanUtils.setProperty(data,key, request.getParameter(key));					
						}
					}
				}
				Session session = HibernateSessionFactory.currentSessionByObject(ref);
				Transaction tx = null;
				try {
					tx = session.beginTransaction();
					session.save(data);
					session.flush();
					tx.commit();
				} catch (RuntimeException re) {
					if (tx != null)
						tx.rollback();
					throw re;
				} finally {
					session.close();
				}
			}
			logger.info("Update End");

			return  lookup(mapping,form,request,response);
			
		} catch (Exception e) {
			logger.error("Exception",e);
			request.setAttribute("ErrorMessage", e.getMessage());
			
			request.setAttribute(SELECTED_APP_NAME, applicationName);
			return mapping.findForward("edit");
			
		}
		
	}
	
	/**
	 * Loads the record by id and deletes it in its own transaction. Any error is stored for the
	 * page, the session is closed in finally, and the list is reloaded either way.
	 */
	public ActionForward delete(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		logger.info("Delete Start");
		DynaActionForm appLookupForm = (DynaActionForm) form;
		String ref = (String) appLookupForm.get("referenceClass");
		String id = request.getParameter("id");
		Session session = null;
		try {
			RefData data = RefDataLookup.queryById(ref,id);
			session = HibernateSessionFactory.currentSessionByObject(ref);
			Transaction tx = session.beginTransaction();
			session.delete(data);
			session.flush();
			tx.commit();
			
			logger.info("Delete End");
		} catch (Exception e) {
			logger.error("Exception",e);
			request.setAttribute("ErrorMessage", e.getMessage());
		}
		finally {
			if (session != null)
				session.close();
		}
		return  lookup(mapping,form,request,response);
		
	}
	
	/**
	 * Clears the cached data only for a reference class under the mapping package, then reloads
	 * the list.
	 */
	public ActionForward clearCache(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		DynaActionForm appLookupForm = (DynaActionForm) form;
		String ref = (String) appLookupForm.get("referenceClass");
		if (ref != null && ref.startsWith("com.jalretra.cas.refdata.mapping.")) RefDataLookup.clearCache(ref);
		return lookup(mapping, form, request, response);
	}
	
	/**
	 * Resolves the audit user: the CAS.SEARCH.USER session attribute first, then the container
	 * principal's name, and the literal test when neither exists. getSession() creates a session
	 * when none exists yet.
	 */
	public String getUser(HttpServletRequest request) {
		HttpSession session = request.getSession();
		String user = null;
		if (session != null) {
			user = (String) session.getAttribute("CAS.SEARCH.USER");
		}
		if (user == null) {

			Principal principal = request.getUserPrincipal();
			user = (principal == null ? null : principal.getName());

		}
		return (user == null ? "test" : user);
	}
}
