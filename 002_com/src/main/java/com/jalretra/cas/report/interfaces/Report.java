/*
 * Shared constants: numeric export codes 1 to 4, which ReportDvo maps to output-type strings, plus
 * two fixed text keys.
 */
package com.jalretra.cas.report.interfaces;

public interface Report {
	
    public static final int PDF  = 1;

    public static final int HTML = 2;

    public static final int XLS  = 3;
    
    public static final int CSV  = 4;
    
    public static final String ONDEMAND_EMAILTO = "CAS.REPORT.ONDEMAND.EMAILTO";
    
    public static final String XLS_REPORT_DEFINITION = "Excel Filter Report";

}
