/*
 * Sends a fax by emailing a fax gateway. Every public send method ends in the full sendFaxAsEmail,
 * which reads the gateway address and mail.* session settings from a database table. It then
 * builds a routing string from the fax number and optional recipient details, and mails a
 * multipart message: a text part holding a cover-sheet code plus the body, then one part per
 * attached file. The database source name is read once at class load and shared by every later
 * lookup; each send and each getRightFaxId call queries the table afresh.
 */
package com.jalretra.cas.fax;

import com.jalretra.cas.common.dao.DBConnection;
import com.jalretra.cas.common.util.StringUtils;

import java.io.InputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.log4j.Logger;

public class SendFax {
	private static Logger logger = Logger.getLogger(SendFax.class);
	private static String DATASOURCE_JNDI_NAME = null;
	private static String RIGHTFAX_EMAIL_KEY 			= "RIGHTFAX_ID";
	private static String MAIL_PREFIX 					= "mail.";
	private static String MAIL_SMTP_HOST_KEY 			= "mail.smtp.host";
	private static String MAIL_SMTP_HOST				= "mailhost";
	private static String MAIL_TRANSPORT_PROTOCOL_KEY 	= "mail.transport.protocol";
	private static String MAIL_TRANSPORT_PROTOCOL		= "smtp";
	
	public static final char EMAIL_ADDRESS_SEPARATOR = ',';
	private static final String RIGHTFAX_DETAILS_SQL = " SELECT INTERFACE_PROPERTY, INTERFACE_PROPERTY_VALUE FROM CAS_INTERFACE_PROPERTIES_MZ";
	private static final String CONTENT_TYPE = "UTF-8";
	
	static {
		// Runs once at class load; any failure, including a missing casdb.properties that leaves
		// the URL null, is only logged, and DATASOURCE_JNDI_NAME then stays null.
		try {
			URL url = SendFax.class.getClassLoader().getResource("casdb.properties");
			Properties properties = new Properties();
			InputStream inputStream = url.openStream();
			properties.load(inputStream);
			DATASOURCE_JNDI_NAME = properties.getProperty("sendFaxDataSource"); 
			inputStream.close();
		} catch (Exception exception) {
			logger.warn("Unable to read DB properties!", exception);
		}
	}
	
	public static void sendFaxRequest(FaxRequest req) throws Exception {
		// A null attachment path still yields a one-element array; the blank check in the
		// attachment loop skips that element.
		sendFaxAsEmail(req.getFaxNumber(), req.getAddressedTo(), req.getContent(), new String[]{req.getAttachments()}, req.getFromAddress(), req.getSubject(), req.isCoverLetterRequired(), req.getCity(), req.getCompany(), req.getVoice(), req.getBi1(), req.getBi2());
	}
	
	public static void sendFax(String faxNumber, String addressedTo, String content, String attachments, String fromAddr, String subject, boolean isCoverLetterRequired) throws Exception {
		logger.debug("FAX Number : "	+ faxNumber);
		logger.debug("Addressed To : "	+ addressedTo);
		logger.debug("Content : "		+ content);
		logger.debug("Attachments ? : "	+ attachments);
		logger.debug("From Addr : "		+ fromAddr);
		logger.debug("Subject : "		+ subject);
		sendFaxAsEmail(faxNumber, addressedTo, content, new String[]{attachments}, fromAddr, subject, isCoverLetterRequired);
	}
	
	public static void sendFax(String faxNumber, 
								String attensionTo, 
								String emailBody, 
								String[] attachments, 
								String fromAddress, 
								String subject, 
								boolean isIncludeCoverSheet) throws Exception {
		
		sendFaxAsEmail(faxNumber, attensionTo, emailBody, attachments, fromAddress, subject, isIncludeCoverSheet);
	}
	
	private static void sendFaxAsEmail(String faxNumber, 
									   String attensionTo,
									   String emailBody,
									   String[] attachments, 
									   String fromAddress, 
									   String subject, 
									   boolean isIncludeCoverSheet) throws Exception {
		// Passes null for city, company, voice, bi1 and bi2, so the routing string carries at most
		// the fax number and the name.
		sendFaxAsEmail(faxNumber, attensionTo, emailBody, attachments, fromAddress, subject, isIncludeCoverSheet, null, null, null, null, null);
	}
	
	private static void sendFaxAsEmail(String faxNumber, String attensionTo, String emailBody, String[] attachments, 
									   String fromAddress, String subject, boolean isIncludeCoverSheet, 
									   String city, String company, String voice, String bi1, String bi2) throws Exception {
		try {
			// Loaded before the argument checks, so a blank fax number still costs one query; if
			// the load failed, the gateway key is missing and the next check throws.
			Properties properties = loadRightFaxProperties();
			if (properties.getProperty(RIGHTFAX_EMAIL_KEY) == null)
				throw new Exception(RIGHTFAX_EMAIL_KEY + " Property not found");
			if (properties.getProperty(MAIL_SMTP_HOST_KEY) == null)
				throw new Exception(MAIL_SMTP_HOST_KEY + " Property not found");
			if (StringUtils.isNullSpacesOrBlank(faxNumber))	
				throw new Exception("Fax Number is required");
			
			// RightFax addressing: /fax=<number>/name=.../com=.../
			String toAddress = "/fax="+faxNumber;
			if (!StringUtils.isNullSpacesOrBlank(attensionTo)) toAddress += "/name="+attensionTo;
			if (!StringUtils.isNullSpacesOrBlank(company)) toAddress += "/com="+company;
			if (!StringUtils.isNullSpacesOrBlank(city)) toAddress += "/city="+city;
			if (!StringUtils.isNullSpacesOrBlank(voice)) toAddress += "/voice="+voice;
			if (!StringUtils.isNullSpacesOrBlank(bi1)) toAddress += "/bi1="+bi1;
			if (!StringUtils.isNullSpacesOrBlank(bi2)) toAddress += "/bi2="+bi2;
			// Example: number 5551234, name Sales, blank company and city, null voice, bi1 and bi2
			// give /fax=5551234/name=Sales/.
			toAddress += "/";

			logger.info("Fax Sending --------> START");
			logger.info("RiightFax Email=" + properties.getProperty(RIGHTFAX_EMAIL_KEY));
			logger.info("RiightFax properties=" + properties);
			logger.info("Fax number=" + faxNumber);
			logger.info("Fax format=" + toAddress);
			logger.info("Fax coversheet=" + isIncludeCoverSheet);
			logger.info("Fax subject=" + subject);
			logger.info("From address=" + fromAddress);
			logger.info("City=" + city);
			logger.info("Compnay=" + company);
			logger.info("Voice=" + voice);
			logger.info("BI1=" + bi1);
			logger.info("BI2=" + bi2);
			
			// No authenticator is given; the mail.* rows plus the host and protocol defaults
			// configure the session.
			Session session = Session.getInstance(properties, null);
			MimeMessage email = new MimeMessage(session);
			// The gateway address is the real recipient; the routing string goes in as that
			// address's personal name, so it travels in the To header.
			email.addRecipient(Message.RecipientType.TO, 
					new InternetAddress(properties.getProperty(RIGHTFAX_EMAIL_KEY), toAddress));
			email.setSubject((StringUtils.isNullSpacesOrBlank(subject) ? "" : subject));
			if (!StringUtils.isNullSpacesOrBlank(fromAddress))
				email.setFrom(new InternetAddress(fromAddress));

			Multipart multipart = new MimeMultipart();
			MimeBodyPart coverLetter = new MimeBodyPart();
			// For example, flag true and body Hello give the text <COVER>Hello; flag false and no
			// body give <NOCOVER>.
			String coverSheetStr = (isIncludeCoverSheet ? "<COVER>" : "<NOCOVER>");
			// the body text follows the cover code: setContent(multipart) below is the whole message
			coverLetter.setText(coverSheetStr + (StringUtils.isNullSpacesOrBlank(emailBody) ? "" : emailBody), CONTENT_TYPE);
			multipart.addBodyPart(coverLetter);

			if (attachments != null) {
				for (int i = 0; i < attachments.length; i++) {
					if (StringUtils.isNullSpacesOrBlank(attachments[i]))
						continue;

					MimeBodyPart attachment = new MimeBodyPart();
					// No existence check on the path is made here; the part's file name is the
					// data source name, the last path element rather than the full path.
					DataSource fileDataSource = new FileDataSource(attachments[i]);
					attachment.setDataHandler(new DataHandler(fileDataSource));
					attachment.setFileName(fileDataSource.getName());
					multipart.addBodyPart(attachment);
					logger.info("Fax attachment name="
							+ fileDataSource.getName());
				}
			}

			// Must follow all addBodyPart calls, since the multipart becomes the whole message
			// body.
			email.setContent(multipart);

			Transport.send(email);

			logger.info("Fax Sending --------> END");
		} catch (MessagingException mex) {
			logger.error("Exception", mex);
			throw mex;
		} catch (Exception mex) {
			logger.error("Exception", mex);
			throw mex;
		}
	}

	/**
	 * Never throws for query failures: it logs them and returns whatever was gathered, possibly an
	 * empty Properties.
	 */
	private static Properties loadRightFaxProperties() {
		Connection conn = null;
		PreparedStatement pstmt = null; 
		ResultSet rs = null;
		Properties properties = new Properties();
		try {
			conn = DBConnection.getLocalConnection(false, DATASOURCE_JNDI_NAME);
			pstmt = conn.prepareStatement(RIGHTFAX_DETAILS_SQL);
			rs = pstmt.executeQuery();
			while (rs != null && rs.next()) {
				String property = rs.getString("INTERFACE_PROPERTY");
				String value = rs.getString("INTERFACE_PROPERTY_VALUE");
				// The gateway key matches ignoring case, mail.* names match case-sensitively,
				// other rows are dropped, and a repeated name keeps the last row's value.
				if (property.equalsIgnoreCase(RIGHTFAX_EMAIL_KEY))
					properties.put(property, value);
				else if (property.startsWith(MAIL_PREFIX))
					properties.put(property, value);
			}
			
			// Reached only when the read loop finishes; an earlier exception leaves both defaults
			// unset.
			if (properties.getProperty(MAIL_SMTP_HOST_KEY) == null)
				properties.put(MAIL_SMTP_HOST_KEY, MAIL_SMTP_HOST);
			
			if (properties.getProperty(MAIL_TRANSPORT_PROTOCOL_KEY) == null)
				properties.put(MAIL_TRANSPORT_PROTOCOL_KEY, MAIL_TRANSPORT_PROTOCOL);
			
		} catch (SQLException e) {
			logger.error("Exception"+e);
		} catch (Exception e) {
			logger.error("Exception"+e);
		} finally {
			// Each close is guarded on its own so a failure, such as a null result set after a
			// failed connect, does not skip the others.
			try { rs.close(); } catch(Exception ex) {}
			try { pstmt.close(); } catch(Exception ex) {}
			try { DBConnection.closeConnection(conn); } catch(Exception ex) {}
		}
		return properties;
	}
	
	/**
	 * Queries the table on every call and returns null when the key is absent or the load failed.
	 */
	public static String getRightFaxId() {
		return loadRightFaxProperties().getProperty(RIGHTFAX_EMAIL_KEY);
	}
}
