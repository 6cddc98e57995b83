/*
 * Exposes report operations as a thin facade: every public method passes its arguments unchanged
 * to one ReportService and returns its result as is, adding no checks, caching or error handling.
 * Report lists, rendered binary output, design parameters, report names, sub-report lookups and
 * the search query manager for a design all go through that single delegate.
 */
package com.jalretra.cas.report.ws;

import com.jalretra.cas.report.util.ReportService;
import com.jalretra.cas.search.SearchQueryManager;
import com.jalretra.cas.search.refdata.QueryAttribute;

import java.util.ArrayList;
import java.util.HashMap;

public class ReportWebService {
	static final long serialVersionUID = 1L;
 	/**
 	 * Created with each facade instance and never replaced, so all calls on one instance share
 	 * this delegate.
 	 */
 	ReportService reportService = new ReportService();
 	
	 public ArrayList getReportList(String userId)  {     
		return reportService.getReportList(userId);
	 }

	 public byte[] getBinaryStream(int fileType, int designId) {
		 return reportService.getBinaryStream(fileType,designId);
	 }


	 /**
	  * Same as the two-argument form but also forwards a map of design parameters to the delegate.
	  */
	 public byte[] getBinaryStream(int fileType, int designId, HashMap designParmMap)  {       
		 return reportService.getBinaryStream(fileType,designId, designParmMap);       
	 }


	 /**
	  * Also forwards query attributes along with the design parameter map.
	  */
	 public byte[] getBinaryStream(int fileType, int designId, HashMap designParmMap, QueryAttribute[] arrQueryAttribute)  {       
		 return reportService.getBinaryStream(fileType,designId, designParmMap, arrQueryAttribute);        
	 }

	 public HashMap getDesignedParameters(int designId)  {       
		 return reportService.getDesignedParameters(designId);
	 }

	 public HashMap getRuntimeParameters(int designId)  {       
		 return reportService.getRuntimeParameters(designId);
	 }

	 public String getReportName(int designId)  {   
		 return reportService.getReportName(designId); 		
	 }
	 
	 public boolean isSubReportExists(int designId)  {
		 return reportService.isSubReportExists(designId);
	 }

	 public ArrayList getAllSubReportIDS(int designId)  {
		 return reportService.getAllSubReportIDS(designId);
	 }
	 
	 public Integer[] getNextSubReportIDS(int designId)  {        
		 return reportService.getNextSubReportIDS(designId);
	 }

	 public SearchQueryManager getSearchQueryManager(int designId)  {
		 return reportService.getSearchQueryManager(designId);	
	 }
}
