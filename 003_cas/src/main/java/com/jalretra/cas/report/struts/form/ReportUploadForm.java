package com.jalretra.cas.report.struts.form;

import java.util.ArrayList;

import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;

/**
 * This is Struts ActionForm class for Report upload.
 *
 */
public class ReportUploadForm extends ActionForm {

	/**
	 * Default constructor.
	 */
	public ReportUploadForm() {
		super();
	}
	
	public static final int FILE_UPLOAD_LIST_ERROR = 101;
	public static final int FILE_UPLOAD_ERROR =102;

	private FormFile uploadedFile;
	private ArrayList reportDefinitionListDvo = new ArrayList();
	private String reportDefinition = null;
    private String exception = null;
    private int exceptionCode = 0;

	/**
	 * @return Returns the uploadedFile.
	 */
	public FormFile getUploadedFile() {
		return uploadedFile;
	}
	/**
	 * @param uploadedFile The uploadedFile to set.
	 */
	public void setUploadedFile(FormFile uploadedFile) {
		this.uploadedFile = uploadedFile;
	}
	/**
	 * @return Returns the reportDefinition.
	 */
	public String getReportDefinition() {
		return reportDefinition;
	}
	/**
	 * @param reportDefinition The reportDefinition to set.
	 */
	public void setReportDefinition(String reportDefinition) {
		this.reportDefinition = reportDefinition;
	}
	/**
	 * @return Returns the reportDefinitionListDvo.
	 */
	public ArrayList getReportDefinitionListDvo() {
		return reportDefinitionListDvo;
	}
	/**
	 * @param reportDefinitionListDvo The reportDefinitionListDvo to set.
	 */
	public void setReportDefinitionListDvo(ArrayList reportDefinitionListDvo) {
		this.reportDefinitionListDvo = reportDefinitionListDvo;
	}
	/**
	 * @return Returns the exception.
	 */
	public String getException() {
		return exception;
	}
	/**
	 * @param exceptionDescription The exception to set.
	 */
	public void setException(String exceptionDescription) {
		this.exception = exceptionDescription;
	}
	/**
	 * @return Returns the exceptionCode.
	 */
	public int getExceptionCode() {
		return exceptionCode;
	}
	/**
	 * @param exceptionCode The exceptionCode to set.
	 */
	public void setExceptionCode(int exceptionCode) {
		this.exceptionCode = exceptionCode;
	}
}
