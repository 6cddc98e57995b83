/*
 * Builds and sends report and failure notification emails for scheduled report jobs. sendEmail and
 * sendFailureEmail read report settings from a map keyed by ReportGenerateV1 constants and fill a
 * subject template from environment properties via getSubjectLine. They pass the result either to
 * sendBinaryEmail, which attaches the report through commons-email, or to sendSimpleEMmail, which
 * builds a plain JavaMail message. Every send uses the SMTP host held by the instance, set by the
 * caller or loaded from quartz.properties by the no-argument constructor. Both send paths write
 * JVM-wide system properties before connecting.
 */
package com.jalretra.cas.quartz.report.email;

import com.jalretra.cas.common.util.EnvironmentProperty;
import com.jalretra.cas.quartz.job.ReportGenerateV1;
import com.jalretra.cas.report.util.ReportHelper;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.activation.DataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.mail.ByteArrayDataSource;
import org.apache.commons.mail.MultiPartEmail;
import org.apache.log4j.Logger;

@Deprecated
public class EmailService {
	
	private static Logger logger  = Logger.getLogger(EmailService.class);
	
	/**
	 * Shared by all instances; SimpleDateFormat is not thread-safe, so getCurrentStringDate
	 * formats under a lock on the class.
	 */
	private static SimpleDateFormat simpleDateFormat = null;

	// keys of the ENV properties.
	private static final String adminFailureTo = "email.failure.to";
	/**
	 * This CC list is used only by the failure and job-not-found mails; report mails take their CC
	 * list from email.cc instead.
	 */
	private static final String adminFailureCc = "email.failure.cc";
	private static final String emailCc = "email.cc";
	private static final String adminEmailFrom = "email.from";
	private static final String emailSucessSubject = "email.subject";
	private static final String emailFailureSubject = "email.subject.failure";

	static{
		try {
			simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm");
		} catch (Exception e) {
			logger.error("Exception",e);
		}
	}
	
	/* 
	 * SMTP host name; either given by the caller or
	 * read from "quartz.properties".
	 */
	private String hostName = null;
	
	public EmailService(String hostName) {
		this.hostName = hostName;
	}
	
	/**
	 * The field initializer runs before this body, so hostName is always null here and the file is
	 * always read; a missing resource or unreadable file is logged and leaves hostName null.
	 */
	public EmailService() {
		super();
		try {
			if (hostName == null){
				// read the "quartz.properties" to load SMTP server host name.
				URL url = ReportHelper.class.getClassLoader().getResource("quartz.properties");
				Properties properties = new Properties();
				// The resource is looked up through ReportHelper's class loader, so
				// quartz.properties must be visible on that loader's classpath.
				InputStream inputStream = url.openStream();
				properties.load(inputStream);
				hostName = properties.getProperty("cas.jalretra.quartz.email.hostName");
				inputStream.close();
			}
		} catch (Exception e) {
			logger.error("Exception",e);
		}
	}

	/**
	 * The export type must be present in the map, since unboxing a null Integer throws; any
	 * exception is logged and then rethrown to the caller.
	 */
	public void sendEmail(Map map,byte[] rptBytes) throws Exception {
		try {
			int exportType              = ((Integer)map.get(ReportGenerateV1.EXPORT_TYPE ));
			
			String reportName           = (String)map.get(ReportGenerateV1.REPORT_NAME);
			String emailTo              = (String)map.get(ReportGenerateV1.EMAIL_TO);
			String emailFrom            = (String)map.get(ReportGenerateV1.EMAIL_FROM);
			// create byteArrayDataSource.
			ByteArrayDataSource byteArrayDataSource = new ByteArrayDataSource(rptBytes,ReportGenerateV1.BINARY_CONTENT_TYPE);
			// read the from address from the ENV properties.
			String emailDefaultFrom     = EnvironmentProperty.getProperty(adminEmailFrom);
			// An empty or absent sender in the map falls back to the email.from property.
			emailFrom = ((emailFrom != null) && (!emailFrom.equalsIgnoreCase(""))) ? emailFrom : emailDefaultFrom;
			// Prepare the subject line.
			String currentDate          = getCurrentStringDate();
			String subjectTemplate      = EnvironmentProperty.getProperty(emailSucessSubject);
			// The template's {0} receives the report name and {1} the formatted current time.
			String[] subjectParameters  = {reportName, currentDate};
			String subjectLine          = getSubjectLine(subjectTemplate,subjectParameters);
			
			// email message.
			String emailMsg = "";
			
			// filter parameters.
			String filterParameterMsg   = (String)map.get(ReportGenerateV1.FILTER_PARAMETER_MSG);
			// The filter text comes first, followed by three newlines, then the job message or the
			// default one.
			if (filterParameterMsg != null && filterParameterMsg.length() > 0){
				emailMsg = emailMsg + filterParameterMsg;
				
				//adding some filler space
				emailMsg = emailMsg + "\n";
				emailMsg = emailMsg + "\n";
				emailMsg = emailMsg + "\n";
			}
			
			// append the configured message to the above.
			String message              = (String)map.get(ReportGenerateV1.EMAIL_MESSAGE);
			message = (message != null) ? message : ReportGenerateV1.EMAIL_DEFAULT_MESSAGE;
			emailMsg = emailMsg + message;
			
			// report file extension (1 = PDF, 2 = HTML, 3 = Excel).
			String  extensionName      = "";
				// Any other export type leaves the extension empty, so report "Sales" with type 1
				// is attached as "Sales.pdf" but with type 4 as just "Sales".
				switch (exportType){
				case 1      : extensionName = extensionName + ".pdf" ;
				                             break;
				case 2      : extensionName = extensionName + ".html";
				                             break;
				case 3      : extensionName = extensionName + ".xls" ;
				                             break;
				default                    : break;
				} // end of switch.
			String attachmentName        = reportName + extensionName;
			String attachmentDescription = "System Generated Report";
			// send the binary email.
			sendBinaryEmail(byteArrayDataSource,emailTo,emailFrom,subjectLine,emailMsg,attachmentName,attachmentDescription);
		} catch (Exception exp) {
			logger.error("Exception",exp);
			throw exp;
		}
	} // end of sendEmail.
	
	
	/**
	 * Never throws: every failure, including an empty recipient list, is only logged.
	 */
	public void sendFailureEmail(Map map) {
		try {
			
			String reportName        = (String)map.get(ReportGenerateV1.REPORT_NAME );
			String emailTo           = (String)map.get(ReportGenerateV1.EMAIL_FAILURE_TO);
			String emailFrom         = (String)map.get(ReportGenerateV1.EMAIL_FROM);
			
			// read the from address from the ENV properties.
			String emailDefaultFrom  = EnvironmentProperty.getProperty(adminEmailFrom);
			emailFrom = ((emailFrom != null) && (!emailFrom.equalsIgnoreCase(""))) ? emailFrom : emailDefaultFrom;
			
			// Prepare the subject line.
			String currentDate          = getCurrentStringDate();
			String subjectTemplate      = EnvironmentProperty.getProperty(emailFailureSubject);
			String[] subjectParameters  = {reportName, currentDate};
			String subjectLine          = getSubjectLine(subjectTemplate,subjectParameters);
			
			String emailMsg          = (String)map.get(ReportGenerateV1.EMAIL_MESSAGE);
			// Unlike the report mail, the failure body carries no filter text, only the job
			// message or the default one.
			emailMsg = (emailMsg != null) ? emailMsg : ReportGenerateV1.EMAIL_DEFAULT_MESSAGE;
			
			// get email addresses from the ENV properties.
			String emailFailureTo = EnvironmentProperty.getProperty(adminFailureTo);
			// Merges job and admin recipients: both set gives "job,admin", only one gives that
			// one, and neither leaves null, which sendSimpleEMmail rejects with a logged
			// MessagingException.
			emailTo = emailTo != null && !emailTo.equalsIgnoreCase("") ? emailTo : null;
			emailFailureTo = emailFailureTo != null && !emailFailureTo.equalsIgnoreCase("") ? emailFailureTo : null;
			if (emailTo != null && emailFailureTo!= null )
				emailTo = emailTo + "," + emailFailureTo;
			if (emailTo == null && emailFailureTo != null)
				emailTo = emailFailureTo;
			String emailFailureCc = EnvironmentProperty.getProperty(adminFailureCc);
			
			// send the email to the target and ADMIN config emails.
			sendSimpleEMmail(emailTo,emailFailureCc,emailFrom,subjectLine,emailMsg); // send email.
		} catch (Exception e) {
			logger.error("Exception",e);
		}
	}// end of sendFailureEmail.
	
	/**
	 * Uses only the admin addresses and default sender from the environment, since no job data is
	 * available; the subject names the job by id, such as "Report, Job Id = 42".
	 */
	public void sendJobDetailNotFoundEmail(String jobDetailId) {
		try {
			
			// read the from address from the ENV properties.
			String emailDefaultFrom  = EnvironmentProperty.getProperty(adminEmailFrom);
			
			// Prepare the subject line.
			String currentDate          = getCurrentStringDate();
			String subjectTemplate      = EnvironmentProperty.getProperty(emailFailureSubject);
			String reportName       = "Report, Job Id = " + jobDetailId;
			String[] subjectParameters  = {reportName, currentDate};
			String subjectLine          = getSubjectLine(subjectTemplate,subjectParameters);
			
			String emailMsg          = ReportGenerateV1.EMAIL_JOBDETAIL_FAILURE_MESSAGE;
			
			// get email addresses from the ENV properties.
			String emailFailureTo = EnvironmentProperty.getProperty(adminFailureTo);
			String emailFailureCc = EnvironmentProperty.getProperty(adminFailureCc);
			
			// send the email to the ADMIN config emails.
			sendSimpleEMmail(emailFailureTo,emailFailureCc,emailDefaultFrom,subjectLine,emailMsg); // send email.
		} catch (Exception e) {
			logger.error("Exception",e);
		}
	}// end of sendJobDetailNotFoundEmail.

	/**
	 * Each comma-separated To address and each address in the email.cc property is added;
	 * exceptions from commons-email propagate, so the true return only means send completed.
	 */
	public boolean sendBinaryEmail(DataSource ds,
			                       String emailTo , String emailFrom , 
			                       String reportName,String message, String fileName , 
			                       String description) throws Exception 
	{
		
		StringTokenizer stkTo = new StringTokenizer(emailTo,",");
		
		MultiPartEmail email = new MultiPartEmail();
		
		while ( stkTo.hasMoreTokens() ) 
		{
			String id = stkTo.nextToken();
			if (id!= null && !id.equalsIgnoreCase(""))
				email.addTo(id);
			else
				logger.info("Exception" + ": InCorrect Email Recipient" + id);
		} // end of while for TO tokens.
		
		String emailCC = EnvironmentProperty.getProperty(emailCc);
		if (emailCC != null)
		{
			StringTokenizer stkCC = new StringTokenizer(emailCC,",");
			// token for CC
			while ( stkCC.hasMoreTokens() ) 
			{
				String id = stkCC.nextToken();
				if (id!= null && !id.equalsIgnoreCase(""))
					email.addCc(id);
			} // end of while for CC tokens.
		}
		
		// override default java mail property for smtp host name.
		
		System.setProperty ( "mail.smtp.host", hostName);
		email.setHostName(hostName);
		// the port of the failure mails (javax.mail's mail.smtp.port), not commons-email's own 25
		email.setSmtpPort(Integer.getInteger("mail.smtp.port", 25));
		email.setFrom(emailFrom);
	    email.setSubject(reportName);
	    email.setMsg(message);
	    email.attach(ds, fileName,description);
	    // log the email details
	    logger.info("Email Details Start..");
	    logger.info("emailTo,emailFrom:" + emailTo + "," + emailFrom);
	    logger.info("hostName:" + hostName);
	    logger.info("subject,message:" + reportName + "," + message);
	    logger.info("DataSource:" + ds);
	    logger.info("attachmentName:" + fileName);
	    logger.info("attachmentDescription:" + description);
	    logger.info("Email Details End..");
	    
	    email.send();
	    
		return true;
	}// end of sendBinaryEmail.

	/**
	 * Puts the auth flag and host into the object returned by System.getProperties, so they change
	 * system properties for the whole JVM; the session also prints a protocol debug trace. Any
	 * MessagingException or other exception, including the one raised for an empty To list, is
	 * logged here and not rethrown.
	 */
	private void sendSimpleEMmail(String emailTo , String emailCC , String emailFrom, String emailSubject , String emailText) throws Exception 
	{
		logger.info("SMTP Host Name:" + hostName);
		logger.info("Email TO:" + emailTo);
		logger.info("Email CC:" + emailCC);
		logger.info("Email From:" + emailFrom);
		logger.info("Email Subject:" + emailSubject);
		
		Properties props = System.getProperties();
		props.put("mail.smtp.auth", "false");
		props.put("mail.host", hostName);
		
		Session session = Session.getInstance(props, null);
		session.setDebug(true);
		// Define message
	    try {
			MimeMessage message = new MimeMessage(session);
			message.setFrom(new InternetAddress(emailFrom));
			if (StringUtils.isNotEmpty(emailTo)) {
				StringTokenizer stkTo = new StringTokenizer(emailTo,",");
				// Arrays are sized by countTokens so each token gets one slot; one address goes in
				// with addRecipient, several with addRecipients.
				int arraySize = stkTo.countTokens();
				InternetAddress[] internetAddressTo = new InternetAddress[arraySize];
				int index = 0;
				// To tokens to internet address.
				while ( stkTo.hasMoreTokens() ) 
				{
					String to = stkTo.nextToken();
					if (to != null && !to.equalsIgnoreCase("")) {
						logger.info("Email To Recipient:" + to);
						internetAddressTo[index] = new InternetAddress(to);
					}
					else
						logger.error("ERROR: InCorrect Email To Recipient" + to);
					index++;
				}
				if ( arraySize == 1 )
					message.addRecipient(Message.RecipientType.TO, internetAddressTo[0]);
				if ( arraySize  > 1 )
					message.addRecipients(Message.RecipientType.TO, internetAddressTo);
			}  else  {
			  throw new MessagingException("Empty or Null Email Recipient");
		}			
			if (StringUtils.isNotEmpty(emailCC)) {
				StringTokenizer stkCC = new StringTokenizer(emailCC,",");
				int arraySize = stkCC.countTokens();
				InternetAddress[] internetAddressCC = new InternetAddress[arraySize];
				int index = 0;
				// CC tokens to internet address.
				while ( stkCC.hasMoreTokens() ) 
				{
					String cc = stkCC.nextToken();
					if (cc!= null && !cc.equalsIgnoreCase("")) {
						logger.info("Email CC Recipient:" + cc);
						internetAddressCC[index] = new InternetAddress(cc);
					}
					else
						logger.error("ERROR: InCorrect Email CC Recipient" + cc);
					index++;
				}
				if ( arraySize == 1 )
					message.addRecipient(Message.RecipientType.CC, internetAddressCC[0]);
				if ( arraySize  > 1 )
					message.addRecipients(Message.RecipientType.CC, internetAddressCC);
			}
			message.setSubject(emailSubject);
			MimeBodyPart textPart = new MimeBodyPart();
			// CONTENT_TYPE is passed as the charset, so the text is encoded as UTF-8 inside a
			// single-part multipart body.
			textPart.setText(emailText,CONTENT_TYPE);
			Multipart mp = new MimeMultipart();
			mp.addBodyPart(textPart);
			message.setContent(mp);
			
			// Send message
			Transport.send(message);
			logger.info("Sent message successfully...");
	    } catch (MessagingException mex) {
	       	logger.error("Exception",mex);
		} catch (Exception e) {
			logger.error("Exception",e);
		}
	}
	
	/**
	 * Returns an empty string instead of throwing if formatting fails.
	 */
	public String getCurrentStringDate() {
		String returnVal = "";
		try {
			Date currentDate = new Date(System.currentTimeMillis());
			synchronized (EmailService.class) { returnVal = simpleDateFormat.format(currentDate); }
		} catch (Exception exp) {
			logger.debug("Exception",exp);
		}
		return returnVal;
	}
	
	/**
	 * Replaces each "{i}" with parameters[i], using "Uknown" for null or empty values: "{0} failed
	 * at {1}" with {"Sales", ""} becomes "Sales failed at Uknown". A null or empty template yields
	 * "", and a null or empty parameter array returns the template unchanged.
	 */
	private String getSubjectLine(String text, String[] parameters){
		
		try {
			
			if(text == null || "".equals(text))
			{
				return "";
			}
			
			if(parameters== null || parameters.length == 0)
			{
				return text;
			}		
			
			for(int i=0; i < parameters.length; i++)
			{
				String posString = "{"+i+"}";
				String posValue = parameters[i];
				
				if(posValue == null || "".equals(posValue))
					posValue = "Uknown";						
				
				
				text = replace(text,posString,posValue);
				
			}
		
		} catch(Exception ex) {
			logger.error("Exception",ex);
		}
		
		return text;
		
	}//end of method
	
	// Function to replace a substring with other string.
	private String replace( String str, String pattern, String replace ) {
		int s = 0;
		int e = 0;
		StringBuffer result = new StringBuffer();

		// Literal, non-regex replacement of every occurrence; scanning resumes after each match,
		// so inserted text is never rescanned: replacing "{0}" by "A" in "{0}-{0}" gives "A-A".
		while ( (e = str.indexOf( pattern, s ) ) >= 0 ) {
			result.append( str.substring( s, e ) );
			result.append( replace );
			s = e+pattern.length();
		}
		result.append( str.substring( s ) );
		return result.toString();
	}
	
	/**
	 * Used as a charset name by setText, not as a MIME type.
	 */
	private static final String CONTENT_TYPE = "UTF-8";

} // end of class.
