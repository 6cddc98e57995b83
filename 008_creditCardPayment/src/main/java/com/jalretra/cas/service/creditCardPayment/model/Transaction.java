package com.jalretra.cas.service.creditCardPayment.model;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.XppDriver;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Transactions basics Obj Model
 */
public class Transaction implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * -1 is also the starting value of resultResponseCode, so a new transaction reads as
	 * attempted. Values 1 to 3 are parsed from field 0 of the gateway response.
	 */
	public final static int TX_RESULT_ATTEMPTED = -1; // default value until a response has been parsed
	public final static int TX_RESULT_APPROVED = 1; // transaction approved
	public final static int TX_RESULT_DECLINED = 2; // transaction was declined
	public final static int TX_RESULT_UNKNOWN_ERROR = 3;// transaction had an error

	public final static int TX_RESULT_RESPONSE_REASON_CODE_DUPLICATE = 11;
	
	private CreditCard card;
	
	private BigDecimal amount;
	
	/**
	 * This identifies the item that is about to be paid for.
	 */
	private String applicationKey;
	
	/**
	 * Whatever value this is, this is who the application is from.
	 */
	private String applicationIdentifier;

	/*
	 * output variables depending on outcome of payment transaction
	 */
	/**
	 * Transaction ID obtained from the payment gateway.
	 */
	private String resultTransactionID;
	
	/**
	 * The approval code returned by the payment gateway.
	 */
	private String resultApprovalCode;
	
	/**
	 * numeric value of the response code (good result or bad result).
	 */
	private int resultResponseCode = -1;
	
	/**
	 * Record the detailed code of the transaction.
	 */
	private int resultResponseReasonCode = -1;

	/**
	 * And this is the date and time the transaction completed.
	 */
	private Date resultTimestamp;
	
	/**
	 * And this is the error message (if one exists).
	 */
	private String resultResponseMessage;

	/**
	 * Gateway Transaction Type
	 */
	private String gatewayTransactionType;

	/**
	 * The entire response that is returned back from the gateway.
	 */
	private String gatewayFullResponse;
	
	/**
	 * the audit trail of the credit card processing
	 */
	private AuditTrail auditTrail;
	
	/**
	 * this is the historical id that the transaction has
	 * 
	 * Default value is -1
	 */
	private long transactionHistoricalId = -1;
	
	/**
	 * Initialize the {@link Transaction} object.
	 */
	public Transaction() {
	}
	
	/**
	 * @return the auditTrail
	 */
	public AuditTrail getAuditTrail() {
		return auditTrail;
	}

	/**
	 * @param auditTrail the auditTrail to set
	 */
	public void setAuditTrail(final AuditTrail auditTrail) {
		this.auditTrail = auditTrail;
	}

	/**
	 * @return the gatewayFullResponse
	 */
	public String getGatewayFullResponse() {
		return gatewayFullResponse;
	}

	/**
	 * @param gatewayFullResponse the gatewayFullResponse to set
	 */
	public void setGatewayFullResponse(final String gatewayFullResponse) {
		this.gatewayFullResponse = gatewayFullResponse;
	}

	/**
	 * @return the gatewayTransactionType
	 */
	public String getGatewayTransactionType() {
		return gatewayTransactionType;
	}

	/**
	 * @param gatewayTransactionType the gatewayTransactionType to set
	 */
	public void setGatewayTransactionType(final String gatewayTransactionType) {
		this.gatewayTransactionType = gatewayTransactionType;
	}

	public long getTransactionHistoricalId() {
		return transactionHistoricalId;
	}

	public void setTransactionHistoricalId(final long transactionHistoricalId) {
		this.transactionHistoricalId = transactionHistoricalId;
	}

	/**
	 * @return the resultMessage
	 */
	public String getResultResponseMessage() {
		return resultResponseMessage;
	}

	/**
	 * @param resultErrorMessage the resultMessage to set
	 */
	public void setResultResponseMessage(final String resultErrorMessage) {
		this.resultResponseMessage = resultErrorMessage;
	}

	/**
	 * @return the resultTimestamp
	 */
	public Date getResultTimestamp() {
		return resultTimestamp;
	}

	/**
	 * @param resultTimestamp the resultTimestamp to set
	 */
	public void setResultTimestamp(final Date resultTimestamp) {
		this.resultTimestamp = resultTimestamp;
	}

	/**
	 * @return the amount of the transaction.
	 */
	public BigDecimal getAmount() {
		return amount;
	}

	/**
	 * @param amount the amount to set for the transaction.
	 */
	public void setAmount(final BigDecimal amount) {
		this.amount = amount;
	}

	/**
	 * @return the card
	 */
	public CreditCard getCard() {
		return card;
	}

	/**
	 * @param card the card to set
	 */
	public void setCard(final CreditCard card) {
		this.card = card;
	}

	/**
	 * @return the applicationIdentifier
	 */
	public String getApplicationIdentifier() {
		return applicationIdentifier;
	}

	/**
	 * @param applicationIdentifier the applicationIdentifier to set
	 */
	public void setApplicationIdentifier(final String applicationIdentifier) {
		this.applicationIdentifier = applicationIdentifier;
	}

	/**
	 * @return the applicationKey
	 */
	public String getApplicationKey() {
		return applicationKey;
	}

	/**
	 * @param applicationKey the applicationKey to set
	 */
	public void setApplicationKey(final String applicationKey) {
		this.applicationKey = applicationKey;
	}


	/**
	 * @return the resultApprovalCode
	 */
	public String getResultApprovalCode() {
		return resultApprovalCode;
	}

	/**
	 * @param resultApprovalCode the resultApprovalCode to set
	 */
	public void setResultApprovalCode(final String resultApprovalCode) {
		this.resultApprovalCode = resultApprovalCode;
	}

	/**
	 * @return the resultResponseCode
	 */
	public int getResultResponseCode() {
		return resultResponseCode;
	}

	/**
	 * @param resultResponseCode the resultResponseCode to set
	 */
	public void setResultResponseCode(final int resultResponseCode) {
		this.resultResponseCode = resultResponseCode;
	}

	/**
	 * @return the resultTransactionID
	 */
	public String getResultTransactionID() {
		return resultTransactionID;
	}

	/**
	 * @param resultTransactionID the resultTransactionID to set
	 */
	public void setResultTransactionID(final String resultTransactionID) {
		this.resultTransactionID = resultTransactionID;
	}

	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
	
	/**
	 * Reflection covers all instance fields, so changing any result field after the object is
	 * placed in a hashed collection makes it unreachable there.
	 */
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this); 
	}
	
	/**
	 * Equality needs every field to match, including the timestamp, audit trail and historical id.
	 */
	public boolean equals(final Object obj) {
		return EqualsBuilder.reflectionEquals(this, obj);		
	}

	/**
	 * @see java.lang.Object#clone()
	 */
	public Object clone() throws CloneNotSupportedException {
		final Transaction clone = new Transaction();
		clone.setAmount(getAmount());
		clone.setApplicationIdentifier(getApplicationIdentifier());
		clone.setApplicationKey(getApplicationKey());
		// The card, the Date and the audit trail are cloned instead of shared. Amount and the
		// strings are immutable and can be shared.
		clone.setCard((getCard() == null)? null : (CreditCard)getCard().clone());
		clone.setResultApprovalCode(getResultApprovalCode());
		clone.setResultResponseMessage(getResultResponseMessage());
		clone.setResultResponseCode(getResultResponseCode());
		clone.setResultResponseReasonCode(getResultResponseReasonCode());
		// Date is mutable, so it is copied to keep changes to the clone's timestamp away from the
		// original.
		clone.setResultTimestamp((getResultTimestamp() == null)? null : (Date)getResultTimestamp().clone());
		clone.setResultTransactionID(getResultTransactionID());
		clone.setGatewayTransactionType(getGatewayTransactionType());
		clone.setGatewayFullResponse(getGatewayFullResponse());
		clone.setTransactionHistoricalId(getTransactionHistoricalId());
		clone.setAuditTrail((getAuditTrail() == null)? null : (AuditTrail)getAuditTrail().clone());
		return clone;
	}
	
	/**
	 * @return the XML representation of this transaction
	 */
	public String toXML() {
		return getXStreamObject().toXML(this);
	}

	/**
	 * @param xml
	 * @return the transaction read from the XML
	 */
	public static Transaction fromXML(final String xml) {
		// The cast fails if the root element maps to another allowed type, such as a card or an
		// audit trail.
		return (Transaction)getXStreamObject().fromXML(xml);
	}
	
	/**
	 * @return an XStream instance with the aliases for this model, limited to
	 * reading the model types and the common JDK value types
	 */
	private static XStream getXStreamObject() {
		// The same factory serves toXML and fromXML, so aliases and mode match in both directions.
		final XStream xstream = new XStream(new XppDriver());
		// This starts from deny-all plus the default JDK value types. It must run before
		// allowTypesByWildcard, or it discards that allowance.
		XStream.setupDefaultSecurity(xstream);
		// Only classes in this model package can be created from XML. Any other type is rejected
		// during fromXML.
		xstream.allowTypesByWildcard(new String[] {Transaction.class.getPackage().getName() + ".*"});
		xstream.setMode(XStream.NO_REFERENCES);
		// Changing an alias changes the element names, and XML written under the old names can no
		// longer be read.
		xstream.alias("card", CreditCard.class);
		xstream.alias("audit", AuditTrail.class);
		return xstream;
	}

	/**
	 * @return the resultResponseReasonCode
	 */
	public int getResultResponseReasonCode() {
		return resultResponseReasonCode;
	}



	/**
	 * @param resultResponseReasonCode the resultResponseReasonCode to set
	 */
	public void setResultResponseReasonCode(final int resultResponseReasonCode) {
		this.resultResponseReasonCode = resultResponseReasonCode;
	}
}
