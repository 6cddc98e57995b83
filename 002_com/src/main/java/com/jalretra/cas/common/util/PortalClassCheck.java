/*
 * Detects whether a request is part of a portal page. It reaches the outer request through a NetUI
 * scoping helper loaded by reflection, then tests that request's URI: one ending in ".portal" or
 * "_dt", ignoring case, counts as a portal page. Any failure, including the helper being absent
 * from the request's class loader, yields false.
 */
package com.jalretra.cas.common.util;

import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;

public class PortalClassCheck {
	
	public static boolean isPortalPage( HttpServletRequest httpRequest ) {
	    try {
	      // The request's own class loader is used so the helper is found where the container's
	      // request class lives; true runs the helper's static initialization.
	      Class ScopeUtils = Class.forName
	        ("org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils",
	         true,
	         httpRequest.getClass().getClassLoader());

	      Class[] types = { javax.servlet.http.HttpServletRequest.class };
	      Method m = ScopeUtils.getMethod("getOuterRequest",types);

	      Object[] list = new Object[1];
	      list[0] = httpRequest;
	      // The method is called on a fresh instance from newInstance, which needs a public
	      // no-argument constructor; any reflection failure lands in the catch and yields false.
	      Object o = m.invoke(ScopeUtils.newInstance(),list);
	      HttpServletRequest realRequest = ( HttpServletRequest )o;
	      if( null == realRequest )
	        return false;

	      String url = realRequest.getRequestURI();
	      
	      if( null == url )
	        return false;

	       //Portlet rendering     
	      if( url.toLowerCase().endsWith(".portal") )
	      {
	          return true;
	      }
	      
	      // "/app/page_DT" lower-cases to end with "_dt" and returns true; other URIs return
	      // false.
	      if( !url.toLowerCase().endsWith("_dt") )
	        return false;
	      else
	        return true;
	    }
	    catch( Exception e ) {
	    	return false;
	    }

	  }
}
