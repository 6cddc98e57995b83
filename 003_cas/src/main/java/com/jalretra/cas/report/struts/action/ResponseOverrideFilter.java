/*
 * Servlet filter that turns a request with REPORT_EXPORTING=export into a JasperReports export. It
 * runs the rest of the chain against a buffered wrapper, then takes the export type and
 * JasperPrint from the session under the constants below and removes them. It writes the print to
 * the real response as PDF, HTML, Excel or CSV, coded 1 to 4, with 1 used when no type is stored.
 * Other requests pass through untouched.
 */
package com.jalretra.cas.report.struts.action;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRCsvExporter;
import net.sf.jasperreports.engine.export.JRHtmlExporter;
import net.sf.jasperreports.engine.export.JRHtmlExporterParameter;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import net.sf.jasperreports.engine.export.JRXlsExporterParameter;

import org.apache.log4j.Logger;
import org.displaytag.filter.BufferedResponseWrapper;
import org.displaytag.filter.BufferedResponseWrapper13Impl;

public class ResponseOverrideFilter implements Filter {

	/**
	 * A constant String used as an identifier when stored in session to indicate the type of 
	 * report being exported.
	 */
	public static final String exportTypeName ="REPORT.EXPORT.TYPE";
	
	/**
	 * A constant String used as an identifier when stored in session to indicate the JasperPrint
	 * reference that is used in creating the report to be exported.
	 */	
	public static final String jasperPrintName ="REPORT.JASPER.PRINT";
	
	/**
	 * A constant String used as an identifier when stored in session to indicate the filter
	 * JasperPrint that is added to the exported Excel report.
	 */
	public static final String jasperFilterPrintName ="REPORT.JASPER.FILTER.PRINT";	
	

    public ResponseOverrideFilter() {
    }

    public void init(FilterConfig filterConfig) {
    }

    private static Logger LOGGER = Logger.getLogger(ReportDisplayServlet.class);
    
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain filterChain) throws IOException, ServletException {
    	if(LOGGER.isDebugEnabled()) {
    		LOGGER.debug("Report Filter ===== " + request.getParameter("REPORT_EXPORTING"));
    	}
    	if(request.getParameter("REPORT_EXPORTING") != null && "export".equals(request.getParameter("REPORT_EXPORTING"))){
	        HttpServletRequest localRequest = (HttpServletRequest) request;
	        HttpServletResponse localResponse = (HttpServletResponse) response;
	        // Downstream output goes into the wrapper's buffer instead of the real response. This
	        // keeps the real response uncommitted, so the content type and disposition headers
	        // below can still be set; the buffered content is not copied back here.
	        BufferedResponseWrapper resp = new BufferedResponseWrapper13Impl((HttpServletResponse) response);
	
	        //buffer the response.
	        resp.setBufferSize(1000000);
	        // The chain runs before the session is read, so code it invokes during this request
	        // can store the print and the export type.
	        filterChain.doFilter(localRequest, resp);
	        if(LOGGER.isDebugEnabled()) {
	        	LOGGER.debug("DISPLAY REPORT (From Filter)");
	        }
			// Sets the JVM-wide AWT headless flag, so the exporters' font and image handling does
			// not need a display.
			java.lang.System.setProperty("java.awt.headless",
					"true");
			// Get the export type and the JasperPrint from the session
			HttpSession session = localRequest.getSession();
			Integer exportType = (Integer) session.getAttribute(exportTypeName);
			JasperPrint print = (JasperPrint) session
					.getAttribute(jasperPrintName);
			// Once we pull the values out of session we need to remove them
			session.removeAttribute(exportTypeName);
			// Both attributes are removed before exporting, so each stored print is exported once.
			// If the export then fails they are already gone and must be stored again.
			session.removeAttribute(jasperPrintName);

			//Default the export type to PDF
			int exportType_ = 1;
			
			// A null exportType throws NullPointerException here, which is caught and leaves the
			// PDF default of 1.
			try {
				//a NullPointerException occurs if the export type is not set
				exportType_ = exportType.intValue();
			} catch (Exception e) {
				LOGGER.warn("exportType not set in ResponseOverrideFilter");
			}
			
			try {
				// A null print fails at print.getName() in the PDF, Excel and CSV branches and is
				// rethrown as a ServletException.
				if (exportType_ == 1) {
					JRPdfExporter exporter = new JRPdfExporter();
					localResponse.setContentType("application/pdf");
					// inline asks the browser to show the PDF; a print named Sales yields the
					// filename Sales.pdf.
					localResponse.setHeader(
							"Content-disposition",
							"inline; filename="+print.getName()+".pdf");
					exporter.setParameter(
							JRExporterParameter.JASPER_PRINT,
							print);
					exporter.setParameter(
							JRExporterParameter.OUTPUT_STREAM,
							localResponse.getOutputStream());
					exporter.exportReport();
				} else if (exportType_ == 2) {
					localResponse.setContentType("text/html");
					JRHtmlExporter exporter = new JRHtmlExporter();
					exporter.setParameter(
							JRExporterParameter.JASPER_PRINT,
							print);
					exporter.setParameter(
							JRExporterParameter.OUTPUT_WRITER,
							localResponse.getWriter());
					// Image links in the HTML are written with this relative prefix, so they
					// resolve against the page's URL.
					exporter
							.setParameter(
									JRHtmlExporterParameter.IMAGES_URI,
									"servlets/image?image=");
					exporter.exportReport();
				} else if (exportType_ == 3) {	
				    	localResponse.setContentType("application/x-msexcel");
				    	localResponse.setHeader(
				    	"Content-disposition",
				    	"attachment; filename="+print.getName()+".xls");
				    	JRXlsExporter exporter = new JRXlsExporter();
				    	// The filename header was already set from the full name. A name longer
				    	// than 30 chars is then cut to its first 27 plus ..., exactly 30, and the
				    	// JasperPrint itself is changed.
				    	if(print.getName().length()>30){
				    		print.setName(print.getName().substring(0, 27) + "...");
				    	}
				    	// This attribute is read but not removed, so a filter print stays in the
				    	// session and is also appended to later Excel exports in that session.
				    	JasperPrint homeLevelFilterPrint = (JasperPrint) session
				    	.getAttribute(jasperFilterPrintName);
				    	if(homeLevelFilterPrint != null){
				    		// The report comes first in the list and the filter print second.
				    		List<JasperPrint> printList = new ArrayList<JasperPrint>();
				    		printList.add(print);
				    		printList.add(homeLevelFilterPrint);
				    		if(LOGGER.isDebugEnabled()) {
				    			LOGGER.debug("Adding Filter Jasper Print === " + homeLevelFilterPrint);
				    		}
				    		exporter.setParameter(JRExporterParameter.JASPER_PRINT_LIST,printList);
				    	}else{
				    		exporter.setParameter(JRExporterParameter.JASPER_PRINT,print);
				    	}
				    	exporter.setParameter(JRXlsExporterParameter.IS_ONE_PAGE_PER_SHEET,
				    	Boolean.FALSE);
				    	exporter.setParameter(JRExporterParameter.OUTPUT_STREAM,
				    	localResponse.getOutputStream());
				
				    	// FALSE leaves cells without their own background unfilled instead of
				    	// painting them white.
				    	exporter.setParameter(JRXlsExporterParameter.IS_WHITE_PAGE_BACKGROUND,Boolean.FALSE);
				    	exporter.exportReport();
				}else if(exportType_ == 4){ 
						localResponse.setContentType("application/octet-stream");
						localResponse.setHeader("Content-Disposition", "attachment;filename="+print.getName()+".csv");
						JRCsvExporter exporter = new JRCsvExporter();
				    	exporter.setParameter(JRExporterParameter.JASPER_PRINT,print);
				    	exporter.setParameter(JRExporterParameter.OUTPUT_STREAM,localResponse.getOutputStream());
						exporter.exportReport();	
			    }else{
			    	// Any other code, e.g. 5, writes nothing to the response and only logs at
			    	// debug level.
			    	if(LOGGER.isDebugEnabled()) {
			    		LOGGER.debug("Export Type = " + exportType_);
			    	}
					if(LOGGER.isDebugEnabled()) {
						LOGGER.debug("Export Type NOT IN PDF,XLS,CSV and HTML");
					}
			    }
			} catch (Exception e) {
				// Failures are logged and rethrown wrapped, and the response may already hold part
				// of the export.
				LOGGER.error("Exception in PrintReport()", e);
				throw new ServletException(
						"Exception in PrintReport Servlet", e);
			} catch (Throwable t) {
				LOGGER.error("Error in PrintReport()", t);
				throw new ServletException("Error in PrintReport Servlet", t);
			}
			
			
			if(LOGGER.isDebugEnabled()) {
				LOGGER.debug("DISPLAY REPORT (From Filter) complete!");
			}
    	}else{
    		// Non-export requests go to the chain with the original request and response.
    		filterChain.doFilter(request, response);
    	}
    }
    
    public void destroy() {
    }
}
