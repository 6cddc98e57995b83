/*
 * Holds one report's definition, schedule, e-mail, output and role settings as a serializable bean
 * that is compared, hashed and sorted by report name alone. Two pairs of fields are kept derived
 * from each other. setOutputType and setExportType keep the text output type and the numeric
 * Report export code in step. setReportRolesDetails rebuilds the plain role-name list from the
 * detail objects, and getReportListAsString joins those names for display. Most other members are
 * plain accessors.
 */
package com.jalretra.cas.report.dvo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.lang.builder.ToStringBuilder;

import com.jalretra.cas.report.interfaces.Report;

/**
 * Implements the raw Comparable, so compareTo takes Object. Ordering, equals and hashCode all rest
 * on reportName, which must be set to a non-null value before instances are sorted or put in
 * hashed collections.
 */
public class ReportDvo implements Serializable, Comparable{

    public static final long serialVersionUID = 1L;

    int reportId = 0;
    Integer rptId = null;
    int parentReportId = 0;
    String reportName = null;
    int searchId = 0;
    /**
     * Starts at -1, unlike the other id fields, which start at 0.
     */
    int queryId = -1;
    String allowQuery = null;
    String reportDefinition = null;
    ArrayList arrXMLParameterDvo = new ArrayList();
    ArrayList subReportIds = new ArrayList();
    String reportParameterName = null;
    String reportType = null;
    /**
     * Holds role names as plain strings, and is replaced wholesale whenever setReportRolesDetails
     * is called.
     */
    ArrayList reportRoles = new ArrayList();
    ArrayList<ReportRoleDetailDvo> reportRolesDetails = new ArrayList<ReportRoleDetailDvo>();

    private boolean hasOnline = false;
    private boolean hasOnDemand = false;
    private boolean hasBatch = false;

    //CustomObjetcs for Fetching Report definition data 
    private String queryName = null;
    /**
     * Starts null, unlike the list fields, so callers must check it before use.
     */
    private HashMap userDefParameters = null;

    //User defined properties
    private int exportType = Report.PDF;
    private String scheduledAt = null;
    private String emailTo = null;
    private String emailFailureTo = null;

    //CAS specific parameters
    private String triggerName = null;
    private String triggerGroup = null;
    public String startTime = null;
    public String endTime = null;
    public String emailMessage = null;
    public String priority = null;
    public String categoryName = null;
    /**
     * Starts as PDF_TYPE so that it agrees with exportType's starting code Report.PDF, and the two
     * setters below keep the pair matched.
     */
    private String outputType = PDF_TYPE;
    /**
     * Static, so one value is shared by every ReportDvo rather than held per report.
     */
    public static boolean DEFAULT_BATCH_RUN = false;
    
    private String jobDescription = null;

    private String customReportClass;
	/**
	 * These are the text forms of the output type. setOutputType matches them ignoring case, and
	 * setExportType writes these exact upper-case values.
	 */
	public static final String EXCEL_TYPE = "XLS";
	public static final String PDF_TYPE = "PDF";
	public static final String HTML_TYPE = "HTML";
	public static final String CSV_TYPE = "CSV";
	
	public boolean isReportFilterInSeparateSheet = true;
	private boolean isBlankReportExportOnNoData = false;
	/**
	 * Zero by default, which makes isSortOrderAllowed return false until a positive value is set.
	 */
	private int maxSortOrder = 0;

    public String getOutputType() {
		return outputType;
	}

	/**
	 * Stores the string exactly as given, then sets exportType by a case-insensitive match. For
	 * example, "xls" is kept as "xls" while exportType becomes Report.XLS (3). A string matching
	 * none of the four types, null included, changes outputType only and leaves exportType at its
	 * previous code.
	 */
	public void setOutputType(String outputType) {
		this.outputType = outputType;
		// keep the numeric export type in sync with the output type
		if(PDF_TYPE.equalsIgnoreCase(outputType)){
			this.exportType =  Report.PDF;
		}else if(HTML_TYPE.equalsIgnoreCase(outputType)){
			this.exportType =  Report.HTML;
		}else if(EXCEL_TYPE.equalsIgnoreCase(outputType)){
			this.exportType =  Report.XLS;
		}else if(CSV_TYPE.equalsIgnoreCase(outputType)){
			this.exportType =  Report.CSV;
		}
	}

	public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public ReportDvo() {

    }

    public int getReportId() {
        return reportId;
    }

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }

    public Integer getRptId() {
        return rptId;
    }

    public void setRptId(Integer rptId) {
        this.rptId = rptId;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public String getAllowQuery() {
        return allowQuery;
    }

    public void setAllowQuery(String allowQuery) {
        this.allowQuery = allowQuery;
    }

    public int getQueryId() {
        return queryId;
    }

    public void setQueryId(int queryId) {
        this.queryId = queryId;
    }

    public int getSearchId() {
        return searchId;
    }

    public void setSearchId(int searchId) {
        this.searchId = searchId;
    }

    public ArrayList getArrXMLParameterDvo() {
        return arrXMLParameterDvo;
    }

    public void setArrXMLParameterDvo(ArrayList arrXMLParameterDvo) {
        this.arrXMLParameterDvo = arrXMLParameterDvo;
    }

    public String getReportDefinition() {
        return reportDefinition;
    }

    public void setReportDefinition(String reportDefinition) {
        this.reportDefinition = reportDefinition;
    }

    public ArrayList getSubReportIds() {
        return subReportIds;
    }

    public void setSubReportIds(ArrayList subReportIds) {
        this.subReportIds = subReportIds;
    }

    public int getParentReportId() {
        return parentReportId;
    }

    public void setParentReportId(int parentReportId) {
        this.parentReportId = parentReportId;
    }

    public String getReportParameterName() {
        return reportParameterName;
    }

    public void setReportParameterName(String reportParameterName) {
        this.reportParameterName = reportParameterName;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public boolean isHasBatch() {
        return hasBatch;
    }

    public void setHasBatch(boolean hasBatch) {
        this.hasBatch = hasBatch;
    }

    public boolean isHasOnDemand() {
        return hasOnDemand;
    }

    public void setHasOnDemand(boolean hasOnDemand) {
        this.hasOnDemand = hasOnDemand;
    }

    public boolean isHasOnline() {
        return hasOnline;
    }

    public void setHasOnline(boolean hasOnline) {
        this.hasOnline = hasOnline;
    }

    public String getQueryName() {
        return queryName;
    }

    public void setQueryName(String queryName) {
        this.queryName = queryName;
    }

    public HashMap getUserDefParameters() {
        return userDefParameters;
    }

    public void setUserDefParameters(HashMap userDefParameters) {
        this.userDefParameters = userDefParameters;
    }

    public int getExportType() {
        return exportType;
    }

    /**
     * Mirrors setOutputType: it stores the code and then writes the matching upper-case constant,
     * so setExportType(Report.CSV), which is 4, makes outputType "CSV". A code outside 1 to 4 is
     * stored but leaves outputType unchanged, and the two fields then disagree.
     */
    public void setExportType(int exportType) {
        this.exportType = exportType;
        if(exportType == Report.PDF){
        	this.outputType = PDF_TYPE;
        }else if(exportType == Report.HTML){
        	this.outputType = HTML_TYPE;
        }else if(exportType == Report.XLS){
        	this.outputType = EXCEL_TYPE;
        }else if(exportType == Report.CSV){
        	this.outputType = CSV_TYPE;
        }
    }

    public String getEmailFailureTo() {
        return emailFailureTo;
    }

    public void setEmailFailureTo(String emailFailureTo) {
        this.emailFailureTo = emailFailureTo;
    }

    public String getEmailTo() {
        return emailTo;
    }

    public void setEmailTo(String emailTo) {
        this.emailTo = emailTo;
    }

    public String getScheduledAt() {
        return scheduledAt;
    }

    public void setScheduledAt(String scheduledAt) {
        this.scheduledAt = scheduledAt;
    }

    public String getTriggerGroup() {
        return triggerGroup;
    }

    public void setTriggerGroup(String triggerGroup) {
        this.triggerGroup = triggerGroup;
    }

    public String getTriggerName() {
        return triggerName;
    }

    public void setTriggerName(String triggerName) {
        this.triggerName = triggerName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEmailMessage() {
        return emailMessage;
    }

    public void setEmailMessage(String emailMessage) {
        this.emailMessage = emailMessage;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }
    
    public ArrayList getReportRoles() {
        return reportRoles;
    }

    /**
     * A null argument is replaced by a new empty list, so getReportListAsString can always iterate
     * reportRoles. A non-null list is held by reference, so later changes to it by the caller show
     * here.
     */
    public void setReportRoles(ArrayList reportRoles) {
        this.reportRoles = reportRoles;
        if(this.reportRoles == null) {
        	this.reportRoles = new ArrayList();
        }
    }

    /**
     * @return the reportRolesDetails
     */
    public ArrayList<ReportRoleDetailDvo> getReportRolesDetails() {
        return reportRolesDetails;
    }

    /**
     * @param reportRolesDetails the reportRolesDetails to set
     */
    public void setReportRolesDetails(ArrayList<ReportRoleDetailDvo> reportRolesDetails) {
        // Null becomes an empty detail list, which in turn empties reportRoles below.
        if (null != reportRolesDetails) {
            this.reportRolesDetails = reportRolesDetails;
        } 
        else {
            this.reportRolesDetails = new ArrayList<ReportRoleDetailDvo>();
        }
        // set the role names to the reportRoles
        ArrayList<String> reportRoleNames = new ArrayList<String>();
        for (ReportRoleDetailDvo reportRoleDetailDvo : this.reportRolesDetails) {
            reportRoleNames.add(reportRoleDetailDvo.getRoleName());
        }
        this.reportRoles = reportRoleNames;        
    }

    /**
     * Joins the role names with commas and no spaces, writing the delimiter only between items.
     * Roles [A, B] give "A,B", a single role gives just its name, and an empty list gives an empty
     * string.
     */
    public String getReportListAsString() {
        Iterator iter = reportRoles.iterator();
        StringBuffer buffer = new StringBuffer();
        String delim = ",";
        if (iter.hasNext())
            buffer.append(iter.next());
        while (iter.hasNext()) {
            buffer.append(delim);
            buffer.append(iter.next());
        }
        return buffer.toString();
    }
    
    /**
     * Orders by report name using String.compareTo, so sorting is case-sensitive and "Zeta" sorts
     * before "alpha". Any object that is not a ReportDvo gets -1, meaning this report sorts first.
     * The report name must be non-null on this object.
     */
    public int compareTo(Object obj) {
        if (!(obj instanceof ReportDvo))
            return -1;
        ReportDvo reportDvo = (ReportDvo) obj;
        int reportComp = this.reportName
                .compareTo(reportDvo.getReportName());
        return reportComp;
    }
    
    /**
     * Two reports with the same name are equal even when their ids differ, which keeps equals
     * consistent with hashCode and compareTo.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof ReportDvo)) return false;
        ReportDvo reportDvo = (ReportDvo) obj;
        return this.reportName.equals(reportDvo.getReportName());
    }

    /**
     * Must stay based on reportName alone so that it agrees with equals.
     */
    public int hashCode() {
        return this.reportName.hashCode();
    }

    public String toString() {
        // Builds the text by reflection, so it lists the instance fields, including role lists and
        // e-mail settings, without changes when fields are added.
        return ToStringBuilder.reflectionToString(this);
    }

    public String getJobDescription() {
        return jobDescription;
    }

    public void setJobDescription(String jobDescription) {
        this.jobDescription = jobDescription;
    }

	public String getCustomReportClass() {
		return customReportClass;
	}

	public void setCustomReportClass(String customReportClass) {
		this.customReportClass = customReportClass;
	}

	public int getMaxSortOrder() {
		return maxSortOrder;
	}

	public void setMaxSortOrder(int maxSortOrder) {
		this.maxSortOrder = maxSortOrder;
	}
	
	/**
	 * True only for a positive maxSortOrder, so 0 or a negative value disables sorting.
	 */
	public boolean isSortOrderAllowed(){
		return maxSortOrder>0;
	}

	/**
	 * The backing field is public, so callers can also change it directly without this accessor.
	 */
	public boolean isReportFilterInSeparateSheet() {
		return isReportFilterInSeparateSheet;
	}

	public void setReportFilterInSeparateSheet(boolean isReportFilterInSeparateSheet) {
		this.isReportFilterInSeparateSheet = isReportFilterInSeparateSheet;
	}

	public boolean isBlankReportExportOnNoData() {
		return isBlankReportExportOnNoData;
	}

	public void setBlankReportExportOnNoData(boolean isBlankReportExportOnNoData) {
		this.isBlankReportExportOnNoData = isBlankReportExportOnNoData;
	}

    
}
