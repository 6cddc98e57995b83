/*
 * Mutable, serializable holder for one fax job: the number, sender, subject, body text, one
 * attachment path, a cover-sheet flag and optional recipient details. Callers fill it through the
 * setters, then pass it to SendFax.sendFaxRequest, which reads the values through the getters at
 * send time. Null or blank optional values are left out of the message and the routing address.
 */
package com.jalretra.cas.fax;

import java.io.Serializable;

public class FaxRequest implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Required: a null or blank number makes the send throw before any message is built.
	 */
	private String _faxNumber;
	private String _fromAddr;
	private String _addressedTo;
	private String _subject;
	/**
	 * Holds one file path only; SendFax.sendFaxRequest wraps it in a one-element array, and a null
	 * or blank path adds no attachment part.
	 */
	private String _attachments;
	private String _content;
	private String _ccAddr;
	private String _company;
	private String _city;
	private String _bi1;
	private String _bi2;
	private String _voice;
	/**
	 * Defaults to false, so the body starts with the no-cover code unless this is set.
	 */
	private boolean isCoverLetterRequired;
	
	public void setFaxNumber(String faxNumber) {
		this._faxNumber = faxNumber;
	}
	public String getFaxNumber() {
		return this._faxNumber;
	}
	public void setFromAddress(String fromAddr) {
		this._fromAddr = fromAddr;
	}
	public String getFromAddress() {
		return this._fromAddr;
	}
	public void setAddressedTo(String addressedTo) {
		this._addressedTo = addressedTo;
	}
	public String getAddressedTo() {
		return this._addressedTo;
	}
	public void setSubject(String subject) {
		this._subject = subject;
	}
	public String getSubject() {
		return this._subject;
	}
	public void setAttachments(String attachments) {
		this._attachments = attachments;
	}
	public String getAttachments() {
		return this._attachments;
	}
	public void setContent(String content) {
		this._content = content;
	}
	public String getContent() {
		return this._content;
	}
	public void setCCAddress(String ccAddr) {
		this._ccAddr = ccAddr;
	}
	public String getCCAddress() {
		return this._ccAddr;
	}
	public boolean isCoverLetterRequired() {
		return isCoverLetterRequired;
	}
	public void setCoverLetterRequired(boolean isCoverLetterRequired) {
		this.isCoverLetterRequired = isCoverLetterRequired;
	}
	public String getCompany() {
		return _company;
	}
	public void setCompany(String _company) {
		this._company = _company;
	}
	public String getCity() {
		return _city;
	}
	public void setCity(String _city) {
		this._city = _city;
	}
	public String getBi1() {
		return _bi1;
	}
	public void setBi1(String _bi1) {
		this._bi1 = _bi1;
	}
	public String getBi2() {
		return _bi2;
	}
	public void setBi2(String _bi2) {
		this._bi2 = _bi2;
	}
	public String getVoice() {
		return _voice;
	}
	public void setVoice(String _voice) {
		this._voice = _voice;
	}
	
}
