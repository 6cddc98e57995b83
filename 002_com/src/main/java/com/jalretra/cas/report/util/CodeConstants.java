/*
 * Holds shared reporting constants. The SQL strings read report master rows, category links,
 * parameters, stored definitions, sub-report links, group flags and sort columns. The int codes
 * and the fixed arrays list modes, category labels, output formats and date variable tokens. Each
 * SQL string that contains a ? expects one bound value, set through a prepared statement.
 */
package com.jalretra.cas.report.util;

public class CodeConstants 
{
	 /**
	  * Lists the reports in one category, ordered by name. The bound value is the category name,
	  * and each row joins the category link to the report master row.
	  */
	 public static final String SQL_SELECT_REPORT_LIST = "SELECT A.REPORT_ID,B.REPORT_NAME,B.ALLOW_QUERY,B.ALLOW_ONLINE,B.ALLOW_ONDEMAND, B.OUTPUT_FORMAT, B.POST_PROCESSOR_CLASS_NAME,B.IS_RPT_FLTR_IN_SEPARATE_SHEET,B.IS_BLANK_RPT_EXPORT_ON_NODATA FROM CAS_REPORT_CATEGORY_MT A JOIN CAS_REPORT_MT B ON A.REPORT_ID = B.ID WHERE A.CATEGORY_NAME = ? ORDER BY REPORT_NAME ASC";
	 /**
	  * Returns the same columns plus the category, keyed by report id. A report linked to several
	  * categories yields one row per category.
	  */
	 public static final String SQL_SELECT_REPORT_FINAL_LIST = "SELECT A.CATEGORY_NAME,A.REPORT_ID,B.REPORT_NAME,B.ALLOW_QUERY,B.ALLOW_ONLINE,B.ALLOW_ONDEMAND, B.OUTPUT_FORMAT, B.POST_PROCESSOR_CLASS_NAME,B.IS_RPT_FLTR_IN_SEPARATE_SHEET,B.IS_BLANK_RPT_EXPORT_ON_NODATA  FROM CAS_REPORT_CATEGORY_MT A JOIN CAS_REPORT_MT B  ON A.REPORT_ID = B.ID WHERE A.REPORT_ID = ? ORDER BY B.REPORT_NAME ";		
     /**
      * Reads the full master row for one report id, including its definition name, search and
      * query ids and sort order count.
      */
     public static final String SQL_SELECT_REPORT_SEARCH_PARAMETERS = "SELECT ID,REPORT_NAME,REPORT_DEFINITION,SEARCH_ID,QUERY_ID,ALLOW_QUERY,ALLOW_ONLINE,ALLOW_ONDEMAND, OUTPUT_FORMAT,POST_PROCESSOR_CLASS_NAME,NUMBER_OF_SORT_ORDER,IS_RPT_FLTR_IN_SEPARATE_SHEET,IS_BLANK_RPT_EXPORT_ON_NODATA  FROM CAS_REPORT_MT WHERE ID = ?"; 
		public static final String SQL_SELECT_REPORT_PARAMETERS = "SELECT ID,PARAMETER_NAME,PARAMETER_VALUE,PARAMETER_TYPE FROM CAS_REPORT_PARAMETERS_MT WHERE REPORT_ID = ?";
		/**
		 * The bound value is the definition name string, not a numeric id. The query returns the
		 * stored REPORT_DATA for that name.
		 */
		public static final String SQL_SELECT_REPORT_DEFINITION = "SELECT REPORT_DATA FROM CAS_REPORT_DEFINITION_MT WHERE REPORT_DEFINITION =  ?";
	    /**
	     * A count above zero means the bound report has at least one child.
	     */
	    public static final String SQL_SELECT_CHECK_SUB_REPORT_EXIST = "SELECT COUNT(CHILD_REPORT) AS REPORT_COUNT FROM CAS_REPORT_SUBREPORT_ML WHERE PARENT_REPORT = ?";
		/**
		 * A count above zero means the bound report appears as a child of some parent.
		 */
		public static final String SQL_SELECT_IS_CHILD_REPORT = "SELECT COUNT(CHILD_REPORT) AS REPORT_COUNT FROM CAS_REPORT_SUBREPORT_ML WHERE CHILD_REPORT = ?";
		/**
		 * Returns the child name along with the id. The query on the next line returns only the
		 * ids.
		 */
		public static final String SQL_SELECT_GET_IMMEDIATE_SUB_REPORTS = "SELECT CHILD_REPORT,CHILD_NAME FROM CAS_REPORT_SUBREPORT_ML WHERE PARENT_REPORT = ?";
		public static final String SQL_SELECT_GET_SUB_REPORT_DETAILS = "SELECT CHILD_REPORT FROM CAS_REPORT_SUBREPORT_ML WHERE PARENT_REPORT = ?";
		public static final String SQL_SELECT_GET_REPORT = "SELECT our_ref, shipper_ref, pickup_date, shipper, city, state, consignee, consignee_city, consignee_state"; 
		/**
		 * Returns one row per group for the report, with that group's deny flags.
		 */
		public static final String SQL_SELECT_GET_REPORT_ROLES = "select GROUP_NAME, IS_DENY_ONLINE_ONDEMAND, IS_DENY_BATCH from CAS_REPORT_GROUP_MT where report_id = ?";
		/**
		 * DISTINCT collapses a column listed more than once for the same report into one row.
		 */
		public static final String SQL_SELECT_GET_SORT_ORDER_COLUMNS = "select distinct COLUMN_NAME from CAS_REPORT_SORT_COLUMN_MT  where report_id = ?";
		
		/**
		 * The mode codes are the distinct ints 1 to 4.
		 */
		public static final int CAS_REPORT_ONLINE = 1;
	  	public static final int CAS_REPORT_ONDEMAND = 2;
	  	public static final int CAS_REPORT_BATCH = 3;
	  	public static final int CAS_REPORT_ALL = 4;

		/**
		 * Eleven category labels, in display order.
		 */
		public static final String[] CAT_ARRAY = { "Operational", "Carrier Relations", "Accounting", 
			"Accounts Payable", "AR/Credit Collections", "Cash Application", "Invoicing/Adjustments", 
			"Intermodal Tracing","Intermodal Operation", "Pricing", "Equipment Control" };
		
		public static final String[] OUTPUT_FORMAT_ARRAY= {"XLS","PDF"};	
		
		
		/**
		 * Variables for dynamic dates in report filters.
		 */
		public static final String[] variableConstants = {"$Today", "$Yesterday", "$FTMonth", "$FLMonth", 
															   "$LTMonth", "$LLMonth", "$FTYear", "$LTYear", "$FLYear","$LLYear",
															   "$FTFMonth", "$FLFMonth", "$LTFMonth", "$LLFMonth", 
															   "$FTQuater", "$FLQuater", "$LTQuater", "$LLQuater"
															   };
}
