/*
 * Wraps one ReportHelper instance. Each method forwards to a helper call. Every method except the
 * export path catches any Exception, logs it and returns null or false instead of throwing. The
 * getBinaryStream overloads chain down to the four-argument form, passing null for the parameter
 * map and the QueryAttribute array they omit.
 */
package com.jalretra.cas.report.util;

import com.jalretra.cas.search.SearchQueryManager;
import com.jalretra.cas.search.refdata.QueryAttribute;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class ReportService {

	private static Logger LOGGER = Logger.getLogger(ReportHelper.class);

	/**
	 * Public, so callers can replace the helper. Every method below routes through whatever
	 * instance this field holds.
	 */
	public ReportHelper reportHelper = new ReportHelper();

	public byte[] getBinaryStream(int outputFormat, int reportId) {
		return getBinaryStream(outputFormat, reportId, null);
	}

	// By default parameters can be passed as null
	public byte[] getBinaryStream(int outputFormat, int reportId, HashMap userDefinedParameterMap) {

		// By default Array as null
		QueryAttribute[] arrQueryAttribute = null;
		return getBinaryStream(outputFormat, reportId, userDefinedParameterMap, arrQueryAttribute);
	}

	/**
	 * There is no try/catch here, so any unchecked exception from the export reaches the caller,
	 * unlike the methods below.
	 */
	public byte[] getBinaryStream(int outputFormat, int reportId, HashMap userDefinedParameterMap, QueryAttribute[] arrQueryAttribute) {

		return reportHelper.getExportedBinaryStream(outputFormat, reportId, userDefinedParameterMap, arrQueryAttribute);
	}
	
	/**
	 * A null result can mean the lookup threw; the exception goes only to the log.
	 */
	public ArrayList getReportList(String reportCategory) 
	{
		ArrayList alReportLit = null;
		try 
		{
			alReportLit =  reportHelper.getReportListForReportName(reportCategory);
		} catch (Exception exception) 
		{
			LOGGER.error("Exception in GetReportsList()", exception);
		}
		return alReportLit;
	}

	/**
	 * Returns null if the helper throws; the error is logged.
	 */
	public HashMap getDesignedParameters(int reportId) {
		HashMap designedParameterMap = null;
		try {
			designedParameterMap = reportHelper.getDesignParametersMap(reportId);
		} catch (Exception exception) {
			LOGGER.error("Exception in GetDesignedParameters()", exception);
		}
		return designedParameterMap;

	}
	public HashMap getRuntimeParameters(int reportId) {
		HashMap runtimeParameterMap = null;
		try {
			runtimeParameterMap = reportHelper.getUserDefinedParametersMap(reportId);
		} catch (Exception exception) {
			LOGGER.error("Exception in getRuntimeParameters()", exception);
		}
		return runtimeParameterMap;

	}

	

	/**
	 * Returns false both when the helper reports no sub-report and when the check throws.
	 */
	public boolean isSubReportExists(int reportId) {
		boolean blnIsSubReportExists = false;
		try {
			blnIsSubReportExists = reportHelper.isSubReportExists(reportId);
		} catch (Exception exception) {
			LOGGER.error("Exception in isSubReportExists()", exception);
		}
		return blnIsSubReportExists;
	}

	public ArrayList getAllSubReportIDS(int reportId) {
		ArrayList alSubReportIds = null;
		try {
			alSubReportIds = reportHelper.getSubReportIDS(reportId);
		} catch (Exception exception) {
			LOGGER.error("Exception in getAllSubReportIDS()", exception);
		}
		return alSubReportIds;
	}

	/**
	 * Returns null on failure, so callers that loop over the array must handle null.
	 */
	public Integer[] getNextSubReportIDS(int reportId) {
		Integer[] arrSubReportIds = null;
		try {
			arrSubReportIds =  reportHelper.getImmediateSubReportIDS(reportId);
		} catch (Exception exception) {
			LOGGER.error("Exception in getNextSubReportIDS()", exception);
		}
		return arrSubReportIds;
	}

	public String getReportName(int reportId) {
		String reportName = null;
		try {
			reportName = reportHelper.getReportName(reportId);
		} catch (Exception exception) {
			LOGGER.error("Exception in getReportName()", exception);
		}
		return reportName;
	}
	
	/**
	 * Returns null if building the manager throws.
	 */
	public SearchQueryManager getSearchQueryManager(int reportId) {
		SearchQueryManager searchQueryManager = null;
		try {
			searchQueryManager = reportHelper.getSearchQueryManager(reportId);
		} catch (Exception exception) {
			LOGGER.error("Exception in getSearchQueryManager()", exception);
		}
		return searchQueryManager;
	}

	

}
