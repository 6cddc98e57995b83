/*
 * Struts dispatch action that lists report definitions and stores an uploaded report file for a
 * chosen definition. unspecified routes on the methodAction request parameter. With no value it
 * loads the definition list into the form and forwards to display; with setUpload it calls
 * doUploadFile; any other value fails. Every failure path puts an error code and the text from
 * getExceptionStackTrace on the ReportUploadForm and forwards to fail.
 */
package com.jalretra.cas.report.struts.action;

import com.jalretra.cas.report.exception.ReportBusinessException;
import com.jalretra.cas.report.struts.form.ReportUploadForm;
import com.jalretra.cas.report.util.ReportUploadHelper;

import java.io.IOException;
import java.security.Principal;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;
import org.apache.struts.upload.FormFile;

/**
 *	Displays the report definitions and uploads report files for them.
 */
public class ReportUploadAction extends DispatchAction{

	public ReportUploadAction() {
		

	}
	
	private static Logger LOGGER = Logger.getLogger(ReportUploadAction.class);
	
	/**
	 * Returns the search user from the session, else the principal name, else "test".
	 */
	public String getUser(HttpServletRequest request) {
		// Lookup order is the session attribute CAS.SEARCH.USER, then the container principal's
		// name, then the literal test, so the result is never null.
		HttpSession session = request.getSession();
		String user = null;
		if(session!=null) {
			user = (String)session.getAttribute("CAS.SEARCH.USER");
		}
		if(user==null){
			Principal principal = request.getUserPrincipal(); 
			user = (principal == null) ? null : principal.getName();
		}
		if(user==null) {
			user="test";
		}
		return user;
	}
	
	
	/**
	 * DispatchAction calls this when the request names no dispatch method. The form must be a
	 * ReportUploadForm, or the cast below throws before the try.
	 */
	public ActionForward unspecified(ActionMapping mapping, ActionForm form,
				HttpServletRequest request, HttpServletResponse response)
				throws IOException, ServletException {
		
		ActionForward returnValue = null; 
		ReportUploadForm reportUploadForm = (ReportUploadForm) form;
		try{
			System.out.println("START EXECUTE unspecified ()");
			ReportUploadHelper loReportUploadHelper = new ReportUploadHelper();
			String methodAction = request.getParameter("methodAction");
			if(methodAction==null){
				ArrayList list = loReportUploadHelper.getReportDefinitionListDvo();
				reportUploadForm.setReportDefinitionListDvo(list);
				returnValue = mapping.findForward("display");
			}else if(methodAction != null && methodAction.equalsIgnoreCase("setUpload")){
				returnValue = doUploadFile(mapping,form,request,response);
			}else{
				// Any other value, e.g. list, ends on the fail forward with the list error code.
				reportUploadForm.setExceptionCode(ReportUploadForm.FILE_UPLOAD_LIST_ERROR);
				reportUploadForm.setException("ACTION NOT FOUND");
				returnValue = mapping.findForward("fail");
			}
		}catch(ReportBusinessException e){
			String str  = getExceptionStackTrace(e);
			reportUploadForm.setExceptionCode(ReportUploadForm.FILE_UPLOAD_LIST_ERROR);
			reportUploadForm.setException(str);
			returnValue = mapping.findForward("fail");
			LOGGER.error("Exception", e);
		}catch(Exception e){
			String str  = getExceptionStackTrace(e);
			reportUploadForm.setExceptionCode(ReportUploadForm.FILE_UPLOAD_LIST_ERROR);
			reportUploadForm.setException(str);
			returnValue = mapping.findForward("fail");
			LOGGER.error("Exception", e);
		}catch(Throwable t){
			String str  = getExceptionStackTrace(t);
			reportUploadForm.setExceptionCode(ReportUploadForm.FILE_UPLOAD_LIST_ERROR);
			reportUploadForm.setException(str);
			returnValue = mapping.findForward("fail");
			LOGGER.error("Exception", t);
		}
		return returnValue;
	}
	
	public ActionForward doUploadFile(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		
		ActionForward returnValue = null; 
		ReportUploadForm reportUploadForm = (ReportUploadForm) form;
		try {
			System.out.println("START EXECUTE doUploadFile ()");
			// With no file in the form, uploadFile is null and the next call throws. That lands in
			// the Exception handler with FILE_UPLOAD_ERROR.
			FormFile uploadFile = reportUploadForm.getUploadedFile();
			uploadFile.getContentType();
			uploadFile.getFileName();
			uploadFile.getFileSize();
			uploadFile.getFileData();
			String reportDef = reportUploadForm.getReportDefinition();
			ReportUploadHelper loReportUploadHelper = new ReportUploadHelper();
			// The definition key from the form and the whole FormFile go to the helper. The
			// success forward is taken only if the helper returns without throwing.
			loReportUploadHelper.wrtiteReportToBlob(reportDef, uploadFile);
			returnValue = mapping.findForward("success");
		}catch(ReportBusinessException e){
			String str  = getExceptionStackTrace(e);
			reportUploadForm.setExceptionCode(ReportUploadForm.FILE_UPLOAD_ERROR);
			reportUploadForm.setException(str);
			returnValue = mapping.findForward("fail");
			LOGGER.error("Exception", e);
		}catch(Exception e){
			String str  = getExceptionStackTrace(e);
			reportUploadForm.setExceptionCode(ReportUploadForm.FILE_UPLOAD_ERROR);
			reportUploadForm.setException(str);
			returnValue = mapping.findForward("fail");
			LOGGER.error("Exception", e);
		}catch(Throwable t){
			String str  = getExceptionStackTrace(t);
			reportUploadForm.setExceptionCode(ReportUploadForm.FILE_UPLOAD_ERROR);
			reportUploadForm.setException(str);
			returnValue = mapping.findForward("fail");
			LOGGER.error("Exception", t);
		}
		return returnValue;
	}


	/**
	 * Returns the stack trace elements of the given throwable, one per line.
	 */
	public String getExceptionStackTrace(Throwable t) {
		// Only the frames are written, each preceded by a newline, so two frames give
		// \nA.b(A.java:1)\nC.d(C.java:2). The class, message and cause are not included, and a
		// throwable without frames yields an empty string.
		StringBuffer msg  = new StringBuffer();
		StackTraceElement[] ste = t.getStackTrace();
		if(ste!=null&&ste.length>0) {
			for(int i = 0 ; i < ste.length ; i++) {
				msg.append("\n"+ste[i].toString());
			}
		}
		return msg.toString();
	}
	
}
