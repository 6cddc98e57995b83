/*
 * Struts action that turns a submitted sample payment form into a Transaction, runs it through
 * CreditCardTransactions according to the chosen transaction type, and stores the type and
 * resulting Transaction in the HTTP session. A later PRIOR_AUTH_CAPTURE request captures that
 * stored result, so an AUTH_ONLY request must come first in the same session. Any exception,
 * including bad number or date input, forwards to "error" instead of "success".
 */
package com.jalretra.cas.service.creditCardPayment.sample.struts;

import com.jalretra.cas.service.creditCardPayment.biz.CreditCardTransactions;
import com.jalretra.cas.service.creditCardPayment.model.CreditCard;
import com.jalretra.cas.service.creditCardPayment.model.Transaction;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SamplePaymentAction extends Action
{
	private static Logger logger = Logger.getLogger(SamplePaymentAction.class);
    /**
     * All requests share this instance, and SimpleDateFormat is not thread-safe, so
     * getTransactionFromForm parses under a lock on it. The pattern expects a two-digit month
     * followed by a four-digit year.
     */
    private static SimpleDateFormat CC_EXPIRATION_DATE_FORMAT = new SimpleDateFormat("MMyyyy");

    /**
	 * This is the main action called from the Struts framework.
	 *
	 * @param mapping The ActionMapping used to select this instance.
	 * @param inputForm The optional ActionForm bean for this request.
	 * @param request The HTTP Request we are processing.
	 * @param response The HTTP Response we are processing.
	 */
	public ActionForward execute(
			ActionMapping 	 mapping,
			ActionForm 	 inputForm,
			HttpServletRequest  request,
			HttpServletResponse response) throws Exception
	{
		try
		{
			SamplePaymentFormBean form = (SamplePaymentFormBean)inputForm;
			
			Transaction tx = null;
			if("AUTH_ONLY".equals(form.getTransactionType()))
			{
				tx = getTransactionFromForm(form);
				tx = CreditCardTransactions.authorizePayment(tx);
			}
			else if("AUTH_CAPTURE".equals(form.getTransactionType()))
			{
				tx = getTransactionFromForm(form);
				tx = CreditCardTransactions.processPayment(tx);
			}
			else if("PRIOR_AUTH_CAPTURE".equals(form.getTransactionType()))
			{
				// Uses the Transaction that an earlier request in this session stored as TxResult,
				// not the form fields.
				tx = getTransactionFromSession(request);
				tx = CreditCardTransactions.processAnAuthorizedPayment(tx);
			}
			else
			{
				logger.warn("No transaction type chosen.");
				// The form is still converted, so malformed card number, amount or expiration
				// input fails here, but CreditCardTransactions is not called.
				tx = getTransactionFromForm(form);
			}
			
			// Replaces any earlier TxType and TxResult in the session.
			populateSession(request, form, tx);
			return mapping.findForward("success");
		}
		catch(Exception e)
		{
			logger.error("SamplePaymentAction|execute|Exception",e);
			// The error view receives the exception object itself under the "error" request
			// attribute.
			request.setAttribute("error", e);
			return mapping.findForward("error");
		}
	}
	
	private static void populateSession(HttpServletRequest request, SamplePaymentFormBean form, Transaction tx) throws Exception
	{
		request.getSession().setAttribute("TxType", form.getTransactionType());
		request.getSession().setAttribute("TxResult", tx);
	}

	private static Transaction getTransactionFromSession(HttpServletRequest request) throws Exception
	{
		return (Transaction)request.getSession().getAttribute("TxResult");
	}
	
	private static Transaction getTransactionFromForm(SamplePaymentFormBean form) throws Exception
	{
		CreditCard card = new CreditCard();
		// BigInteger and BigDecimal throw NumberFormatException on non-numeric text, and that
		// exception reaches the catch in execute.
		card.setCardNumber(new BigInteger(form.getCardNumber()));
		synchronized(CC_EXPIRATION_DATE_FORMAT) { card.setExpirationDate(CC_EXPIRATION_DATE_FORMAT.parse(form.getExpirationDate())); }
		card.setCardHolderAddressLine(form.getCardHolderAddressLine());
		card.setCardHolderCity(form.getCardHolderCity());
		card.setCardHolderEmailAddress(form.getCardHolderEmailAddress());
		card.setCardHolderFirstName(form.getCardHolderFirstName());
		card.setCardHolderLastName(form.getCardHolderLastName());
		card.setCardHolderPhone(form.getCardHolderPhone());
		card.setCardHolderPostalCode(form.getCardHolderPostalCode());
		card.setCardHolderStateCode(form.getCardHolderStateCode());
		
		Transaction tx = new Transaction();
		// The amount is parsed from its decimal text, so "12.50" keeps a scale of 2.
		tx.setAmount(new BigDecimal(form.getAmount()));
		tx.setApplicationIdentifier(form.getApplicationIdentifier());
		tx.setApplicationKey(form.getApplicationKey());
		tx.setCard(card);
		
		return tx;
	}
}
