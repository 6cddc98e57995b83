/*
 * Sends faxes through SendFax and reads what reaches a local GreenMail SMTP server. The
 * recipient's display name carries the fax fields as slash-separated key=value pairs. The first
 * body part carries the cover text or a no-cover marker, and a file becomes a further attachment
 * part. Each test starts its own server, so received() sees only that test's mail, and a blank fax
 * number must be refused before anything is sent.
 */
package com.jalretra.cas.fax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import javax.mail.Message;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.jalretra.cas.common.dao.H2Jndi;

/**
 * The fax gateway's SMTP server is GreenMail on localhost:3025, as the mail.smtp.* rows of
 * CAS_INTERFACE_PROPERTIES_MZ (db/common.sql) say.
 */
public class SendFaxMailTest {

	/**
	 * Replaced for every test by startSmtp and shut down by stopSmtp, so no message carries over
	 * from one test to the next.
	 */
	private GreenMail smtp;

	@BeforeClass
	public static void bindDataSource() throws Exception {
		H2Jndi.bind();
	}

	@Before
	public void startSmtp() {
		smtp = new GreenMail(ServerSetupTest.SMTP);
		smtp.start();
	}

	@After
	public void stopSmtp() {
		smtp.stop();
	}

	private MimeMessage received() {
		// Waits up to five seconds for one message and then asserts there is exactly one, so a
		// second, duplicate send also fails the test.
		smtp.waitForIncomingEmail(5000, 1);
		MimeMessage[] messages = smtp.getReceivedMessages();
		assertEquals(1, messages.length);
		return messages[0];
	}

	@Test
	public void mailsTheGatewayWithCoverTextAndAttachment() throws Exception {
		File sheet = File.createTempFile("faxsheet", ".txt");
		sheet.deleteOnExit();
		Files.write(sheet.toPath(), "rate sheet".getBytes("UTF-8"));

		// The final true makes the cover text go out as "<COVER>Please call" in the first part,
		// and the sheet follows as an attachment named after the temp file.
		SendFax.sendFax("5550100100", "Jane Doe", "Please call", sheet.getPath(), "jdoe@localhost", "Rates", true);

		MimeMessage mail = received();
		InternetAddress to = (InternetAddress) mail.getRecipients(Message.RecipientType.TO)[0];
		assertEquals(SendFax.getRightFaxId(), to.getAddress());
		assertEquals("rightfax@localhost", to.getAddress());
		assertEquals("/fax=5550100100/name=Jane Doe/", to.getPersonal());
		assertEquals("Rates", mail.getSubject());
		assertEquals("jdoe@localhost", ((InternetAddress) mail.getFrom()[0]).getAddress());
		MimeMultipart parts = (MimeMultipart) mail.getContent();
		assertEquals(2, parts.getCount());
		assertEquals("<COVER>Please call", parts.getBodyPart(0).getContent());
		assertEquals(sheet.getName(), parts.getBodyPart(1).getFileName());
		assertEquals("rate sheet", parts.getBodyPart(1).getContent());
	}

	@Test
	public void requestAddressesEveryFieldWithoutCover() throws Exception {
		FaxRequest req = new FaxRequest();
		req.setFaxNumber("5550100100");
		req.setAddressedTo("Jane Doe");
		req.setCompany("Acme");
		req.setCity("Oakland");
		req.setVoice("5550100101");
		req.setBi1("B1");
		req.setBi2("B2");

		SendFax.sendFaxRequest(req);

		MimeMessage mail = received();
		InternetAddress to = (InternetAddress) mail.getRecipients(Message.RecipientType.TO)[0];
		assertEquals("/fax=5550100100/name=Jane Doe/com=Acme/city=Oakland/voice=5550100101/bi1=B1/bi2=B2/",
				to.getPersonal());
		MimeMultipart parts = (MimeMultipart) mail.getContent();
		assertEquals(1, parts.getCount());
		// With no cover text on the request, the only part is the bare <NOCOVER> marker.
		assertEquals("<NOCOVER>", parts.getBodyPart(0).getContent());
	}

	@Test
	public void faxWithoutNumberIsRefused() throws Exception {
		try {
			// A number made only of a space counts as missing. fail throws AssertionError, which
			// is not an Exception, so the catch below does not swallow it.
			SendFax.sendFax(" ", "Jane Doe", "Please call", new String[0], "jdoe@localhost", "Rates", true);
			fail("sent without a fax number");
		} catch (Exception e) {
			assertEquals("Fax Number is required", e.getMessage());
		}
		assertEquals(0, smtp.getReceivedMessages().length);
	}
}
