package com.jalretra.cas.service.creditCardPayment.decorator;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

import javax.servlet.jsp.PageContext;

import org.apache.log4j.Logger;
import org.displaytag.decorator.DisplaytagColumnDecorator;
import org.displaytag.exception.DecoratorException;
import org.displaytag.properties.MediaTypeEnum;

/**
 * Formats table cell amounts as US dollars, with cents and thousands separators.
 */
public class AmountDecorator implements DisplaytagColumnDecorator {

	// LOGGER definition
	private static Logger logger = Logger.getLogger(AmountDecorator.class);
	
	// common fields
	private static final NumberFormat nf = NumberFormat.getCurrencyInstance(Locale.US);
	
	/**
	 * Formats a BigDecimal amount as US currency.
	 * 
	 * @param obj - value
	 * @param page - pageContext
	 * @param media - media
	 */
	public Object decorate(Object obj, PageContext page, MediaTypeEnum media) throws DecoratorException {
		// Null is returned unchanged. Any other value must be a BigDecimal or the cast fails.
		// Example: 1234.5 becomes $1,234.50.
		if (obj == null)
			return null;
		else
			return ((NumberFormat) nf.clone()).format((BigDecimal)obj);
	}
}
