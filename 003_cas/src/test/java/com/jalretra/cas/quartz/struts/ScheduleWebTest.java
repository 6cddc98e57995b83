/*
 * Runs the report scheduler inside the started web application and checks its effects from
 * outside. Setup starts a GreenMail SMTP server on a free port and puts that port in
 * mail.smtp.port before the web application starts. It then writes two report designs into the
 * database through ReportUploadHelper. Tests post forms with Basic authentication to
 * scheduleReport.do and report/directReport.do. They then poll the mail inbox and the in-memory H2
 * database until the runs and clean-ups show up. The database and mail server are shared by all
 * tests, so each test finds its own jobs by a unique description and its own mail by recipient and
 * subject.
 */
package com.jalretra.cas.quartz.struts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.apache.struts.upload.FormFile;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.jalretra.cas.quartz.cron.CronPattern;
import com.jalretra.cas.report.util.ReportUploadHelper;
import com.jalretra.cas.web.WebAppServer;

/**
 * The report scheduler as the web application starts it: the schedule console, scheduled and
 * execute-now runs mailed to GreenMail (the SMTP host of quartz.properties, on the port of
 * mail.smtp.port), fiscal schedules and the clean-up after a job's last firing.
 */
public class ScheduleWebTest {

	/**
	 * One mail server for the whole class. Messages from earlier tests stay in it, which is why
	 * mailTo filters by recipient and subject.
	 */
	private static GreenMail mail;

	private static String base;

	@BeforeClass
	public static void start() throws Exception {
		// A dynamic port means a busy fixed SMTP port cannot break the run. The port chosen is
		// read back on the next lines.
		mail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
		mail.start();
		System.setProperty("mail.smtp.port", String.valueOf(mail.getSmtp().getPort()));
		base = WebAppServer.start();
		for (final String design : new String[] { "ShipmentReport", "PortSummary" }) {
			// A dynamic proxy stands in for the uploaded file. Only getInputStream answers, with
			// the classpath design of the same name, and every other method returns null. `design`
			// is final so the lambda can capture it on each pass of the loop.
			FormFile file = (FormFile) Proxy.newProxyInstance(FormFile.class.getClassLoader(), new Class[] { FormFile.class },
					(proxy, method, args) -> "getInputStream".equals(method.getName())
							? ScheduleWebTest.class.getResourceAsStream("/reports/" + design + ".jrxml") : null);
			// Stores each design under its plain name, which the scheduled report 1 relies on.
			new ReportUploadHelper().wrtiteReportToBlob(design, file);
		}
	}

	/**
	 * A fresh cookie manager per client keeps each server session separate. Only callers that
	 * reuse one client share session state across posts.
	 */
	private static HttpClient session() {
		return HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
	}

	/**
	 * The password is the user name. Any status other than 200 fails the test here, before the
	 * body is read.
	 */
	private static String post(HttpClient session, String user, String path, String form) throws Exception {
		HttpResponse<String> response = session.send(HttpRequest.newBuilder(URI.create(base + path))
				.header("Authorization", "Basic " + Base64.getEncoder().encodeToString((user + ":" + user).getBytes(StandardCharsets.UTF_8)))
				.header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form)).build(),
				HttpResponse.BodyHandlers.ofString());
		assertEquals(200, response.statusCode());
		return response.body();
	}

	/**
	 * Every call to schedule opens a new session, so nothing from an earlier request carries over.
	 */
	private static String schedule(String user, String form) throws Exception {
		return post(session(), user, "scheduleReport.do", form);
	}

	/** A job of report 1 (Hamburg's shipments) through the console's job form. */
	private static String newJob(String scheduledAt, String emailTo, String description) throws Exception {
		return schedule("manager", jobForm(scheduledAt, emailTo, description));
	}

	private static String jobForm(String scheduledAt, String emailTo, String description) throws Exception {
		// The description is added without URL-encoding, so callers pass + for spaces.
		// "Hamburg+once" is then listed as "Hamburg once". Extra parameters can also be tacked
		// onto the description, as the saved-view test does with &queryName=Mine. startTime is
		// now, in CronPattern's format. Failures of the job are mailed to failures@localhost.
		return "formAction=new&reportId=1&priority=1&exportType=1&endTime=*&emailFailureTo=failures%40localhost"
				+ "&startTime=" + URLEncoder.encode(CronPattern.format(new Date()), "UTF-8") + "&scheduledAt=" + URLEncoder.encode(scheduledAt, "UTF-8")
				+ "&emailTo=" + URLEncoder.encode(emailTo, "UTF-8") + "&jobDescription=" + description
				+ "&column1=CARGO&filterValue1=ALL&column2=PORT&filterValue2=Hamburg"
				+ "&parameterName1=TITLE&parameterType1=String&parameterValue1=Scheduled";
	}

	/** A cron expression that fires once, three seconds from now. */
	private static String once() {
		// Quartz cron fields run second, minute, hour, day of month, month, ?, year.
		// Calendar.MONTH counts from zero, hence the +1. Calendar.add carries any overflow: at
		// 23:59:58 on 31 December the result is "1 0 0 1 1 ? " followed by the next year.
		Calendar at = Calendar.getInstance();
		at.add(Calendar.SECOND, 3);
		return String.format("%d %d %d %d %d ? %d", at.get(Calendar.SECOND), at.get(Calendar.MINUTE), at.get(Calendar.HOUR_OF_DAY),
				at.get(Calendar.DAY_OF_MONTH), at.get(Calendar.MONTH) + 1, at.get(Calendar.YEAR));
	}

	/** The trigger of the listed job with the given description. */
	private static String trigger(String list, String description) {
		// The description is compiled as a regex as it stands, so it must not contain
		// metacharacters. DOTALL plus the lazy .*? pick the first pause or resume link after the
		// description's cell, even across lines. Group 1 is the trigger name, such as T12.
		Matcher m = Pattern.compile(description + "</td>.*?postTrigger\\('(?:pause|resume)','(T\\d+)'", Pattern.DOTALL).matcher(list);
		assertTrue(list, m.find());
		return m.group(1);
	}

	private static MimeMessage mailTo(String address, String subject) throws Exception {
		// Polls 150 times at 100 ms, about 15 seconds. Only the first recipient is compared, and
		// the subject only has to contain the given text.
		for (int i = 0; i < 150; i++) {
			for (MimeMessage m : mail.getReceivedMessages()) {
				if (address.equals(m.getAllRecipients()[0].toString()) && m.getSubject().contains(subject)) {
					return m;
				}
			}
			Thread.sleep(100);
		}
		// fail throws, so the return below is never reached. The compiler still needs it.
		fail("no mail to " + address);
		return null;
	}

	private static int count(String sql) throws Exception {
		// Opens the same named in-memory H2 database in this JVM. DB_CLOSE_DELAY=-1 keeps the
		// database alive after this connection closes.
		try (Connection db = DriverManager.getConnection("jdbc:h2:mem:cas;MODE=Oracle;DB_CLOSE_DELAY=-1", "sa", "");
				ResultSet rs = db.createStatement().executeQuery(sql)) {
			// A COUNT(*) query always returns exactly one row, so next() is not checked.
			rs.next();
			return rs.getInt(1);
		}
	}

	/** Waits until the query counts nothing. */
	private static void gone(String sql) throws Exception {
		// Polls for up to about 10 seconds. The final assertion reports the SQL if rows are still
		// there.
		for (int i = 0; i < 100 && count(sql) > 0; i++) {
			Thread.sleep(100);
		}
		assertEquals(sql, 0, count(sql));
	}

	@Test
	public void scheduledJobRunsMailsItsReportAndIsCleanedUpAfterItsLastFiring() throws Exception {
		// showCreateJob draws an empty job form. The checks confirm it has the cron field and the
		// create button.
		String form = schedule("manager", "formAction=showCreateJob&reportId=1&priority=1");
		assertTrue(form, form.contains("name=\"scheduledAt\"") && form.contains("createNewTrigger('new',this.form)"));
		assertTrue(newJob(once(), "ops@localhost", "Hamburg+once").contains("New trigger has been created"));
		// An empty form lists the jobs. The + in the posted description shows as a space there.
		String trigger = trigger(schedule("manager", ""), "Hamburg once");
		MimeMessage report = mailTo("ops@localhost", "CAS report Shipments of");
		Multipart parts = (Multipart) report.getContent();
		// The first body part is the mail text, which repeats the Hamburg filter. The second is
		// the PDF attachment.
		assertTrue(String.valueOf(parts.getBodyPart(0).getContent()).contains("Port: Hamburg"));
		assertEquals("Shipments.pdf", parts.getBodyPart(1).getFileName());
		// ISO-8859-1 maps each byte to one char, so the raw attachment can be checked for the %PDF
		// header.
		assertTrue(new String(parts.getBodyPart(1).getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
		// the listener: the job data row and the saved query go after the last firing
		gone("SELECT COUNT(*) FROM CAS_REPORT_SCHEDULER_DATA_MT WHERE TRIGGER_NAME = '" + trigger + "'");
		gone("SELECT COUNT(*) FROM CAS_SEARCH_SAVED_QUERY_MT WHERE QUERY_NAME = '" + trigger + "'");
		// Exactly one history row is kept under the trigger's name, with execution type B and
		// status S.
		assertEquals(1, count("SELECT COUNT(*) FROM CAS_REPORT_HISTORY_MT WHERE REPORT_NAME = '" + trigger + "' AND EXECUTION_TYPE = 'B' AND EXECUTION_STATUS = 'S'"));
	}

	@Test
	public void executeNowMailsTheReportAtOnce() throws Exception {
		// One client for every post, so the saved query, the added user and the run share one
		// server session.
		HttpClient session = session();
		// after a query saved and deleted in the same session
		String saved = post(session, "clerk", "report/directReport.do", "method=save&reportId=1&type=add&queryName=Oslo+first"
				+ "&column1=CARGO&filterValue1=ALL&column2=PORT&filterValue2=Oslo");
		// The new query's id is read from the option that the save marks as selected.
		Matcher m = Pattern.compile("<option selected value=\"(\\d+)\">Oslo first</option>").matcher(saved);
		assertTrue(saved, m.find());
		post(session, "clerk", "report/directReport.do", "method=delete&reportId=1&savedQuery=" + m.group(1));
		// The address added here is where the execute-now run mails its report.
		assertTrue(post(session, "clerk", "report/directReport.do", "method=addUser&userEmail=clerk%40localhost").contains("value=\"clerk@localhost\""));
		String page = post(session, "clerk", "report/directReport.do", "method=executeNow&reportId=1&executionType=2"
				+ "&column1=CARGO&filterValue1=ALL&column2=PORT&filterValue2=Oslo");
		assertTrue(page, page.contains("Shipments runs now and will be mailed to you."));
		MimeMessage report = mailTo("clerk@localhost", "CAS report Shipments of");
		assertTrue(String.valueOf(((Multipart) report.getContent()).getBodyPart(0).getContent()).contains("Port: Oslo"));
		// its saved query goes after the run
		gone("SELECT COUNT(*) FROM CAS_SEARCH_SAVED_QUERY_MT WHERE USER_ID = 'EXECUTENOW_USER'");
	}

	@Test
	public void jobsKeepTheirOwnFiltersBesideTheUsersSavedView() throws Exception {
		String form = schedule("manager", "formAction=showCreateJob&reportId=1&priority=1");
		// Captures the popup's path after /cas/, up to the &type=add that follows it. The path is
		// then posted relative to base with the form name added.
		Matcher popup = Pattern.compile("openPopup\\('/cas/([^']*)&type=add").matcher(form);
		assertTrue(form, popup.find());
		assertTrue(post(session(), "manager", popup.group(1) + "&type=add&formName=scheduleForm", "").contains("Add saved view"));
		// in one session after report 1's filter page: the user's view, then two jobs posted under its name
		HttpClient session = session();
		// Shows report 1's filter page first, so the session holds that report before the view is
		// saved.
		post(session, "manager", "report/directReport.do", "method=show&reportId=1");
		String saved = post(session, "manager", "report/directReport.do", "method=save&reportId=1&type=add&queryName=Mine"
				+ "&column1=CARGO&filterValue1=ALL&column2=PORT&filterValue2=Santos");
		Matcher view = Pattern.compile("<option selected value=\"(\\d+)\">Mine</option>").matcher(saved);
		assertTrue(saved, view.find());
		String[] ports = { "Oslo", "Abidjan" };
		for (String port : ports) {
			// A daily 06:00 job for each port. &queryName=Mine rides in through the unencoded
			// description, and the Hamburg filter is swapped for the port.
			post(session, "manager", "scheduleReport.do", jobForm("0 0 6 * * ?", "ops@localhost", port + "+job&queryName=Mine")
					.replace("filterValue2=Hamburg", "filterValue2=" + port));
		}
		// The saved view still selects Santos, so neither job's post overwrote it.
		assertTrue(post(session, "manager", "report/directReport.do", "method=show&reportId=1&savedQuery=" + view.group(1))
				.contains("<option selected  value=\"Santos\" >"));
		String list = schedule("manager", "");
		for (String port : ports) {
			// Each job is opened in group HIGH by its trigger. Its edit form must show that job's
			// own port.
			assertTrue(port, schedule("manager", "formAction=edit&triggerGroup=HIGH&triggerName=" + trigger(list, port + " job"))
					.contains("<option selected  value=\"" + port + "\" >"));
		}
	}

	@Test
	public void failedRunSendsTheFailureMail() throws Exception {
		// An invalid recipient makes the run fail. That sends the failure notice to
		// emailFailureTo, with a second recipient added.
		newJob(once(), "not an address", "Bad+address");
		MimeMessage notice = mailTo("failures@localhost", "CAS report Shipments failed on");
		assertEquals("cas-admin@localhost", notice.getAllRecipients()[1].toString());
		assertTrue(String.valueOf(((Multipart) notice.getContent()).getBodyPart(0).getContent()).contains("AddressException"));
	}

	@Test
	public void cronExpressionOfEachRecurrence() throws Exception {
		// Each pair holds the recurrence fields posted and the cron expression expected back.
		// DAILY with DN1=7 and DN2=5 gives 07:05, where DN3=1 means every day and DN3=2 means
		// MON-FRI. The other cases take their time from startTime 9:30, giving "0 30 9". In Quartz
		// syntax 6L is the last day 6 of a month's weeks and 2#2 is the second day 2.
		String[][] cases = { { "DAILY&DN1=7&DN2=5&DN3=1", "0 5 7 * * ?" }, { "DAILY&DN1=7&DN2=5&DN3=2", "0 5 7 ? * MON-FRI" },
				{ "WEEKLY&WN=2&WN=6", "0 30 9 ? * 2,6" }, { "MONTHLY&MN1=1&MN2=15", "0 30 9 15 * ?" },
				{ "MONTHLY&MN1=2&MN4=5&MN5=6", "0 30 9 ? * 6L" }, { "YEARLY&YN1=1&YN2=3&YN3=31", "0 30 9 31 3 ?" },
				{ "YEARLY&YN1=2&YN4=2&YN5=2&YN6=11", "0 30 9 ? 11 2#2" }, { "FISCAL&FC1=1&FC2=5", "0 30 9 5 * ?" } };
		for (String[] c : cases) {
			// createSchedular sends back script that fills the job form's scheduledAt and
			// startTime fields. It does not create a trigger.
			String page = schedule("manager", "formAction=createSchedular&triggerName=T0&startDate=01/02/2031&startTime=9:30&REPEAT=1&scheduleType=" + c[0]);
			assertTrue(page, page.contains("elements['scheduledAt'].value = '" + c[1] + "'"));
			assertTrue(page, page.contains("elements['startTime'].value = '01/02/2031 09:30 AM'"));
		}
		// a weekly recurrence without its days
		assertTrue(schedule("manager", "formAction=createSchedular&triggerName=T0&startDate=01/02/2031&startTime=9:30&REPEAT=1&scheduleType=WEEKLY")
				.contains("Application error has occured while building cron expression"));
	}

	@Test
	public void pauseResumeAndDeleteFromTheConsole() throws Exception {
		newJob("0 0 6 * * ?", "ops@localhost", "Every+morning");
		String trigger = trigger(schedule("manager", ""), "Every morning");
		// The common tail of the postTrigger call. After a pause the link offers resume, and after
		// a resume it offers pause.
		String pause = "','" + trigger + "','HIGH')";
		assertTrue(schedule("manager", "formAction=pause&triggerGroup=HIGH&triggerName=" + trigger).contains("postTrigger('resume" + pause));
		// The pause is checked in Quartz's own trigger table, not only on the page.
		assertEquals(1, count("SELECT COUNT(*) FROM QRTZ_TRIGGERS WHERE TRIGGER_NAME = '" + trigger + "' AND TRIGGER_STATE = 'PAUSED'"));
		String resumed = schedule("manager", "formAction=resume&triggerGroup=HIGH&triggerName=" + trigger);
		// The listing also shows the readable description of "0 0 6 * * ?".
		assertTrue(resumed.contains("postTrigger('pause" + pause) && resumed.contains("At 6:00, every day"));
		// report 1's group: a clerk sees it too
		assertTrue(schedule("clerk", "").contains("Every morning"));
		// After the delete the listing drops the job, and its scheduler data row goes too.
		assertFalse(schedule("manager", "formAction=delete&triggerGroup=HIGH&triggerName=" + trigger).contains("Every morning"));
		assertEquals(0, count("SELECT COUNT(*) FROM CAS_REPORT_SCHEDULER_DATA_MT WHERE TRIGGER_NAME = '" + trigger + "'"));
	}

	@Test
	public void fiscalScheduleFiresOnTheDaysOfTheFiscalCalendar() throws Exception {
		// from January 2nd of next year, within the seeded calendar
		int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
		// Report 4 is scheduled at priority 3. SCHED_scheduleType=FISCAL makes the cron "0 30 9 5
		// * ?" count days within fiscal periods.
		String created = schedule("manager", "formAction=new&reportId=4&priority=3&exportType=4&endTime=*&emailTo=acc%40localhost"
				+ "&startTime=01%2F02%2F" + year + "+09%3A30+AM&scheduledAt=0+30+9+5+*+%3F&SCHED_scheduleType=FISCAL&jobDescription=Fiscal+fifth");
		assertTrue(created, created.contains("New trigger has been created"));
		String list = schedule("manager", "");
		assertTrue(list, list.contains("Fiscal calendar: At 9:30, day 5 of every month"));
		String trigger = trigger(list, "Fiscal fifth");
		try (Connection db = DriverManager.getConnection("jdbc:h2:mem:cas;MODE=Oracle;DB_CLOSE_DELAY=-1", "sa", "");
				ResultSet rs = db.createStatement().executeQuery("SELECT TRIGGER_TYPE, NEXT_FIRE_TIME FROM QRTZ_TRIGGERS WHERE TRIGGER_NAME = '" + trigger + "'")) {
			assertTrue(rs.next());
			// The fiscal trigger is stored with type BLOB rather than as a plain cron row.
			assertEquals("BLOB", rs.getString(1));
			Calendar next = Calendar.getInstance();
			// NEXT_FIRE_TIME holds epoch milliseconds, which are read into local time.
			next.setTimeInMillis(rs.getLong(2));
			// the fifth day of a fiscal period (the calendar months here) at the start time of day
			assertEquals(5, next.get(Calendar.DAY_OF_MONTH));
			assertEquals(year, next.get(Calendar.YEAR));
			assertEquals(Calendar.JANUARY, next.get(Calendar.MONTH));
			assertEquals(9, next.get(Calendar.HOUR_OF_DAY));
		}
		// report 4 is of the ACCOUNTING group only
		assertFalse(schedule("clerk", "").contains("Fiscal fifth"));
	}
}
