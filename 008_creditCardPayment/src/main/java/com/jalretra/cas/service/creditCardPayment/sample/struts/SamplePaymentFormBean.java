/*
 * Holds the payment form's fields as entered, each as a plain String property. Struts fills the
 * form by calling the setter that matches each request parameter name, and the action reads the
 * values back through the getters. Neither validate nor reset is overridden, so nothing is checked
 * or cleared here. An empty or absent field simply stays empty or null until the action parses it.
 */
package com.jalretra.cas.service.creditCardPayment.sample.struts;

import org.apache.struts.action.ActionForm;

/**
 * The sample payment form: every field as the text entered; SamplePaymentAction parses them.
 */
public class SamplePaymentFormBean extends ActionForm
{
	/**
	 * ActionForm is Serializable, so forms kept in a session carry a version id.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Chooses the kind of payment operation; the action that parses it decides which values are
	 * accepted.
	 */
	private String transactionType;
	private String cardNumber;
	/**
	 * Kept as text, so any date format passes until the action parses it.
	 */
	private String expirationDate;
	/**
	 * Also text, so a malformed amount is caught only when the action parses it.
	 */
	private String amount;
	/**
	 * Identifier and key of the calling application, under the same names Transaction uses for
	 * these fields.
	 */
	private String applicationIdentifier;
	private String applicationKey;
	/**
	 * The card holder details start here and stay unchecked, like the rest of the form.
	 */
	private String cardHolderFirstName;
	private String cardHolderLastName;
	private String cardHolderAddressLine;
	private String cardHolderCity;
	private String cardHolderStateCode;
	private String cardHolderPostalCode;
	private String cardHolderPhone;
	private String cardHolderEmailAddress;

	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(String expirationDate) {
		this.expirationDate = expirationDate;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getApplicationIdentifier() {
		return applicationIdentifier;
	}

	public void setApplicationIdentifier(String applicationIdentifier) {
		this.applicationIdentifier = applicationIdentifier;
	}

	public String getApplicationKey() {
		return applicationKey;
	}

	public void setApplicationKey(String applicationKey) {
		this.applicationKey = applicationKey;
	}

	public String getCardHolderFirstName() {
		return cardHolderFirstName;
	}

	public void setCardHolderFirstName(String cardHolderFirstName) {
		this.cardHolderFirstName = cardHolderFirstName;
	}

	public String getCardHolderLastName() {
		return cardHolderLastName;
	}

	public void setCardHolderLastName(String cardHolderLastName) {
		this.cardHolderLastName = cardHolderLastName;
	}

	public String getCardHolderAddressLine() {
		return cardHolderAddressLine;
	}

	public void setCardHolderAddressLine(String cardHolderAddressLine) {
		this.cardHolderAddressLine = cardHolderAddressLine;
	}

	public String getCardHolderCity() {
		return cardHolderCity;
	}

	public void setCardHolderCity(String cardHolderCity) {
		this.cardHolderCity = cardHolderCity;
	}

	public String getCardHolderStateCode() {
		return cardHolderStateCode;
	}

	public void setCardHolderStateCode(String cardHolderStateCode) {
		this.cardHolderStateCode = cardHolderStateCode;
	}

	public String getCardHolderPostalCode() {
		return cardHolderPostalCode;
	}

	public void setCardHolderPostalCode(String cardHolderPostalCode) {
		this.cardHolderPostalCode = cardHolderPostalCode;
	}

	public String getCardHolderPhone() {
		return cardHolderPhone;
	}

	public void setCardHolderPhone(String cardHolderPhone) {
		this.cardHolderPhone = cardHolderPhone;
	}

	public String getCardHolderEmailAddress() {
		return cardHolderEmailAddress;
	}

	public void setCardHolderEmailAddress(String cardHolderEmailAddress) {
		this.cardHolderEmailAddress = cardHolderEmailAddress;
	}
}
