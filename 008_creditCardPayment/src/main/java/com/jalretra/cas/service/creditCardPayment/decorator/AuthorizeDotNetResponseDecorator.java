/*
 * Turns a numeric gateway result code into a bold HTML label for a Displaytag table column. The
 * code is compared by value against the Transaction result constants: approval shows in green,
 * decline in red, and any code matching no constant is logged and shown as "Unknown Response".
 */
package com.jalretra.cas.service.creditCardPayment.decorator;

import com.jalretra.cas.service.creditCardPayment.model.Transaction;

import java.math.BigDecimal;

import javax.servlet.jsp.PageContext;

import org.apache.log4j.Logger;
import org.displaytag.decorator.DisplaytagColumnDecorator;
import org.displaytag.exception.DecoratorException;
import org.displaytag.properties.MediaTypeEnum;

/**
 * Use this decorator for translating the numeric response code that 
 * is returned by the Authorize.net gateway.
 */
public class AuthorizeDotNetResponseDecorator implements DisplaytagColumnDecorator {

	// LOGGER definition
	private static Logger logger = Logger.getLogger(AuthorizeDotNetResponseDecorator.class);
	
	public AuthorizeDotNetResponseDecorator() {
		super();
	}
	
	@Override
	public Object decorate(Object obj, PageContext page, MediaTypeEnum media) throws DecoratorException {
		// A null cell gives null rather than an empty label.
		if (obj == null)
			return null;
		
		// Any value that is not a BigDecimal fails here with a ClassCastException.
		BigDecimal result = (BigDecimal) obj;
		String dataDisplay = "";
		
		// compareTo ignores scale, so 1.0 and 1 both match TX_RESULT_APPROVED, whereas equals
		// would treat them as different.
		if (result.compareTo(BigDecimal.valueOf (Transaction.TX_RESULT_ATTEMPTED)) == 0) {
			dataDisplay = "Transaction Attempted";
			
		} else if (result.compareTo(BigDecimal.valueOf (Transaction.TX_RESULT_APPROVED)) == 0) {
			dataDisplay = "<font color='green'>Transaction Approved</font>";

		} else if (result.compareTo(BigDecimal.valueOf (Transaction.TX_RESULT_DECLINED)) == 0) {
			dataDisplay = "<font color='red'>Transaction Declined</font>"; 

		} else if (result.compareTo(BigDecimal.valueOf (Transaction.TX_RESULT_UNKNOWN_ERROR)) == 0) {
			dataDisplay = "Unknown Error During Transaction";

		} else {
			logger.warn("Some odd value for this response code" + obj);
			dataDisplay = "Unknown Response";
		}

		// Every non-null value, the unknown case included, is wrapped in bold tags, so the result
		// is HTML markup.
		return "<b>" + dataDisplay + "</b>";
	}

}
