/*
 * Clears the RefDataLookup cache entries of five fixed postal, country and subdivision reference
 * classes and then forwards to "display". It reads nothing from the request or form.
 */
package com.jalretra.cas.refdata.struts.action;

import com.jalretra.cas.refdata.RefDataLookup;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ReloadLocationAction  extends Action {
  public ActionForward execute(ActionMapping mapping,
      ActionForm   form,
      HttpServletRequest req,
      HttpServletResponse response) throws Exception
  {

  // Each class is named in full, including the mapping package prefix that LookupAction also
  // requires before it clears a cache.
  RefDataLookup.clearCache("com.jalretra.cas.refdata.mapping.USPostal");
  
  RefDataLookup.clearCache("com.jalretra.cas.refdata.mapping.CAPostal");
  
  RefDataLookup.clearCache("com.jalretra.cas.refdata.mapping.MxPostal");
  
  RefDataLookup.clearCache("com.jalretra.cas.refdata.mapping.UnCountry");
  
   RefDataLookup.clearCache("com.jalretra.cas.refdata.mapping.UnSubdiv");

  return mapping.findForward("display");
  }

}
