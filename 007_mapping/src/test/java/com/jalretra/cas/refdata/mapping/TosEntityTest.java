/*
 * Binds the H2 data source once, then drives each TOS entity through its own insert, query, update
 * and delete methods against seeded rows such as KAUAI, CUSTOMS and AGR. Ids are kept apart per
 * test (501, 601, 701 to 703) so that tests sharing the database don't read each other's rows.
 * Each test deletes what it inserted, except the process run. Keys are passed to queryById as
 * text, whatever their column type.
 */
package com.jalretra.cas.refdata.mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.jalretra.cas.common.dao.H2Jndi;
import com.jalretra.cas.refdata.RefDataLookup;

/** The TOS entities' own operations through /tosrefdata.cfg.xml; TosLaneStatus through /alkrefdata.cfg.xml. */
public class TosEntityTest {

	@BeforeClass
	public static void bindDataSource() throws Exception {
		// Runs once before all tests, since every entity query below needs the bound data source.
		H2Jndi.bind();
	}

	@Test
	public void errorMessageIsSavedUpdatedAndDeleted() {
		TosErrorMsg msg = new TosErrorMsg();
		msg.setErrId(501);
		msg.setErrType(TosErrorMsg.SOURCE_N4);
		msg.setVesvoy("MAN123");
		msg.setErrDateTime(new Date());
		msg.insertMessage();
		TosErrorMsg read = (TosErrorMsg) new TosErrorMsg().queryById("501");
		assertEquals("MAN123", read.getVesvoy());
		read.setErrorStatus("CLOSED");
		// Calling insertMessage on an id already stored saves the change; the read-back status is
		// CLOSED.
		read.insertMessage();
		assertEquals("CLOSED", ((TosErrorMsg) new TosErrorMsg().queryById("501")).getErrorStatus());
		read.deleteMessage();
		assertNull(new TosErrorMsg().queryById("501"));
	}

	@Test
	public void processRunIsLoggedFinishedAndFound() {
		TosProcessLoggerDAO dao = new TosProcessLoggerDAO();
		TosProcessLogger run = new TosProcessLogger();
		run.setProcessId(601);
		run.setVesvoy("KAU045");
		run.setProcessType(TosProcessLogger.PROCESS_NEWVES);
		run.setStartTime(new Date());
		run.setStatus("In-Process");
		dao.insertProcessDetails(run);
		assertTrue(dao.verifyProcessExecution("KAU045", TosProcessLogger.PROCESS_NEWVES));
		// The check matches on voyage and process type together, so the same voyage with STIF
		// finds nothing.
		assertFalse(dao.verifyProcessExecution("KAU045", TosProcessLogger.PROCESS_STIF));
		// Finds the run by voyage and type, not by id, and also stamps an end time, as the next
		// asserts check.
		dao.updateProcessDetails("KAU045", TosProcessLogger.PROCESS_NEWVES, "Done");
		TosProcessLogger done = (TosProcessLogger) new TosProcessLogger().queryById("601");
		assertEquals("Done", done.getStatus());
		assertNotNull(done.getEndTime());
		assertEquals("Done", new TosProcessLogger().queryByProcessId(601L).getStatus());
		// With null as the second argument, the one run of KAU045 is still found.
		assertEquals(1, dao.getProcessEntry("KAU045", null).size());
	}

	/**
	 * Inserts the message at once; the calling test deletes all three at its end.
	 */
	private static TosAcetsNewVesMsg acets(long id, String status) {
		TosAcetsNewVesMsg msg = new TosAcetsNewVesMsg();
		msg.setMsgId(id);
		msg.setVesvoy("MAU012");
		msg.setStatus(status);
		msg.setCreatedDate(new Date());
		msg.insertDetails();
		return msg;
	}

	@Test
	public void acetsMessagesOfAVoyage() {
		TosAcetsNewVesMsg first = acets(701, TosAcetsNewVesMsg.PENDING);
		TosAcetsNewVesMsg done = acets(702, TosAcetsNewVesMsg.PROCESSED);
		TosAcetsNewVesMsg last = acets(703, TosAcetsNewVesMsg.PENDING);
		List pending = new TosAcetsNewVesMsg().getAcetsMsgForVesvoy("MAU012");
		// Only the two PENDING messages come back, 701 first and then 703.
		assertEquals(2, pending.size());
		assertEquals(703, ((TosAcetsNewVesMsg) pending.get(1)).getMsgId());
		// the posted time keeps its time of day
		Date posted = new Date(1714558530000L);
		// Sets the posted time on the voyage's messages, including the PROCESSED 702, so the
		// update is not limited to pending ones.
		new TosAcetsNewVesMsg().updateAcetsMessages("MAU012", posted);
		assertEquals(posted.getTime(), ((TosAcetsNewVesMsg) new TosAcetsNewVesMsg().queryById("702")).getPostedTime().getTime());
		first.deleteMessage();
		done.deleteMessage();
		last.deleteMessage();
		assertEquals(0, new TosAcetsNewVesMsg().getAcetsMsgForVesvoy("MAU012").size());
	}

	@Test
	public void codesLookedUpByName() {
		assertEquals("KAU", new TosVesselLookup().getVesselCode("KAUAI"));
		assertEquals("MAN", new TosVesselLookup().getVesselCode("MAN%"));
		// An unknown name gives null rather than an exception.
		assertNull(new TosVesselLookup().getVesselCode("NONE"));
		assertEquals("PTX", new TosTruckerLookup().getTruckerCode("PACIFIC%"));
		// queryBySn4Id and queryById find the same rows, one from each of the two codes.
		assertEquals("CUS", ((TosHoldPermData) new TosHoldPermData().queryBySn4Id("CUSTOMS")).getAcetsId());
		assertNull(new TosHoldPermData().queryBySn4Id("NONE"));
		assertEquals("AGRICULTURE", ((TosHoldPermData) new TosHoldPermData().queryById("AGR")).getSn4Id());
	}

	@Test
	public void numericKeysAreLookedUpFromTheirText() throws Exception {
		assertEquals("CUSTOMS HOLD", ((TosCargoStatusFormula) new TosCargoStatusFormula().queryById("2")).getFormula());
		// A missing numeric key, read from its text, gives null for both message tables.
		assertNull(new TosVgxMessageMt().queryById("42"));
		assertNull(new ArTosVgxMessageMt().queryById("42"));
		String lane = TosLaneStatus.class.getName();
		// TosLaneStatus is mapped in its own configuration file, apart from the other TOS
		// entities.
		assertEquals("/alkrefdata.cfg.xml", RefDataLookup.getConfigurationFile(lane));
		assertEquals(2, RefDataLookup.getCache(lane).size());
		assertEquals("GATE-2", ((TosLaneStatus) RefDataLookup.queryById(lane, "2")).getWorkstation());
	}
}
