package com.jalretra.cas.service.creditCardPayment.model;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.XppDriver;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * 
 * The business object that represents the bank credit card.
 *
 */
public class CreditCard implements Serializable, Cloneable {

	/**
	 * Stored serialized cards only stay readable if this stays matched to the field layout.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Held as a number, so leading zeros in the card number are not kept.
	 */
	private BigInteger cardNumber;
	private String cardHolderFirstName;
	private String cardHolderLastName;
	private String cardHolderAddressLine;
	private String cardHolderCity;
	private String cardHolderStateCode;
	private String cardHolderPostalCode;
	private String cardHolderPhone;
	private String cardHolderEmailAddress;
	
	
	/**
	 * The expiration date of the card.
	 */
	private Date expirationDate;
	
	/**
	 * Default Constructor
	 */
	public CreditCard() {
	}

	/**
	 * @return the cardNumber
	 */
	public BigInteger getCardNumber() {
		return cardNumber;
	}

	/**
	 * @param cardNumber the cardNumber to set
	 */
	public void setCardNumber(final BigInteger cardNumber) {
		this.cardNumber = cardNumber;
	}

	/**
	 * @return the expirationDate
	 */
	public Date getExpirationDate() {
		return expirationDate;
	}

	/**
	 * @param expirationDate the expirationDate to set
	 */
	public void setExpirationDate(final Date expirationDate) {
		this.expirationDate = expirationDate;
	}

	/**
	 * @return the cardHolderAddressLine
	 */
	public String getCardHolderAddressLine() {
		return cardHolderAddressLine;
	}

	/**
	 * @param cardHolderAddressLine the cardHolderAddressLine to set
	 */
	public void setCardHolderAddressLine(final String cardHolderAddressLine) {
		this.cardHolderAddressLine = cardHolderAddressLine;
	}

	/**
	 * @return the cardHolderCity
	 */
	public String getCardHolderCity() {
		return cardHolderCity;
	}

	/**
	 * @param cardHolderCity the cardHolderCity to set
	 */
	public void setCardHolderCity(final String cardHolderCity) {
		this.cardHolderCity = cardHolderCity;
	}

	/**
	 * @return the cardHolderEmailAddress
	 */
	public String getCardHolderEmailAddress() {
		return cardHolderEmailAddress;
	}

	/**
	 * @param cardHolderEmailAddress the cardHolderEmailAddress to set
	 */
	public void setCardHolderEmailAddress(final String cardHolderEmailAddress) {
		this.cardHolderEmailAddress = cardHolderEmailAddress;
	}

	/**
	 * @return the cardHolderFirstName
	 */
	public String getCardHolderFirstName() {
		return cardHolderFirstName;
	}

	/**
	 * @param cardHolderFirstName the cardHolderFirstName to set
	 */
	public void setCardHolderFirstName(final String cardHolderFirstName) {
		this.cardHolderFirstName = cardHolderFirstName;
	}

	/**
	 * @return the cardHolderLastName
	 */
	public String getCardHolderLastName() {
		return cardHolderLastName;
	}

	/**
	 * @param cardHolderLastName the cardHolderLastName to set
	 */
	public void setCardHolderLastName(final String cardHolderLastName) {
		this.cardHolderLastName = cardHolderLastName;
	}

	/**
	 * @return the cardHolderPhone
	 */
	public String getCardHolderPhone() {
		return cardHolderPhone;
	}

	/**
	 * @param cardHolderPhone the cardHolderPhone to set
	 */
	public void setCardHolderPhone(final String cardHolderPhone) {
		this.cardHolderPhone = cardHolderPhone;
	}

	/**
	 * @return the cardHolderPostalCode
	 */
	public String getCardHolderPostalCode() {
		return cardHolderPostalCode;
	}

	/**
	 * @param cardHolderPostalCode the cardHolderPostalCode to set
	 */
	public void setCardHolderPostalCode(final String cardHolderPostalCode) {
		this.cardHolderPostalCode = cardHolderPostalCode;
	}

	/**
	 * @return the cardHolderStateCode
	 */
	public String getCardHolderStateCode() {
		return cardHolderStateCode;
	}

	/**
	 * @param cardHolderStateCode the cardHolderStateCode to set
	 */
	public void setCardHolderStateCode(final String cardHolderStateCode) {
		this.cardHolderStateCode = cardHolderStateCode;
	}

	/**
	 * Reflection includes every field, so the output contains the full card number and all holder
	 * details.
	 */
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
	
	/**
	 * The hash uses every non-static, non-transient field. A card changed while it sits in a
	 * hashed collection can no longer be found there.
	 */
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}
	
	/**
	 * Two cards are equal only when every field matches, including the expiration date.
	 */
	public boolean equals(final Object obj) {
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	/**
	 * @see java.lang.Object#clone()
	 */
	public Object clone() throws CloneNotSupportedException {
		final CreditCard clone = new CreditCard();
		clone.setCardHolderAddressLine(getCardHolderAddressLine());
		clone.setCardHolderCity(getCardHolderCity());
		clone.setCardHolderEmailAddress(getCardHolderEmailAddress());
		clone.setCardHolderFirstName(getCardHolderFirstName());
		clone.setCardHolderLastName(getCardHolderLastName());
		clone.setCardHolderPhone(getCardHolderPhone());
		clone.setCardHolderPostalCode(getCardHolderPostalCode());
		clone.setCardHolderStateCode(getCardHolderStateCode());
		clone.setCardNumber(getCardNumber());
		clone.setExpirationDate(expirationDate == null ? null : (Date) expirationDate.clone());
		return clone;
	}

	/**
	 * Serialize the credit card out as an XML file
	 * 
	 * @see com.thoughtworks.xstream
	 * @return the XML representation of this card
	 */
	public String toXML() {
		// Every field is written, including the full card number.
		return getXStreamObject().toXML(this);
	}

	/**
	 * @return an XStream instance without object references
	 */
	private static XStream getXStreamObject() {
		final XStream xstream = new XStream(new XppDriver());
		// Shared objects are written out in full at each use instead of as back references. A
		// cyclic graph cannot be written in this mode.
		xstream.setMode(XStream.NO_REFERENCES);
		return xstream;
	}
	
}
