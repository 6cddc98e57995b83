package com.jalretra.cas.report.struts.action;

/**
 * The logger category of the report export (ResponseOverrideFilter logs under this name).
 */
public class ReportDisplayServlet {
}
