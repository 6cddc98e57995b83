/*
 * Tests the user profile code against the data source and JMS from ServerJndi. One test reads a
 * seeded profile by email, updates its title and address, and checks the XML notice and a soft
 * delete. Another shows the XA variant joining an open transaction, and others cover type lookups
 * and an update of a profile never stored. readUpdateNotifyAndDeleteAProfile leaves its user
 * deactivated for any later code in the same JVM.
 */
package com.jalretra.cas.user.profile.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.transaction.UserTransaction;

import org.junit.BeforeClass;
import org.junit.Test;

import com.jalretra.cas.user.profile.ProfileExample;
import com.jalretra.cas.user.profile.ServerJndi;
import com.jalretra.cas.user.profile.UserProfileException;
import com.jalretra.cas.user.profile.model.JalretraCoreAddress;
import com.jalretra.cas.user.profile.model.JalretraCoreUserProfile;
import com.jalretra.cas.user.profile.model.JalretraUserProfile;

import weblogic.transaction.TransactionHelper;

public class JalretraUserProfileBizTest {

	@BeforeClass
	public static void bind() throws Exception {
		ServerJndi.bind();
	}

	@Test
	public void readUpdateNotifyAndDeleteAProfile() throws Exception {
		JalretraUserProfileBiz biz = new JalretraUserProfileBiz();
		assertEquals("jdoe", ((JalretraUserProfile) biz.getAllProfiles().get(0)).getCoreProfile().getUserName());
		// The email lookup returns a list, of which the first profile is used.
		JalretraUserProfile profile = (JalretraUserProfile) biz.getUserProfilesFromEmail("jdoe@cas.example").get(0);
		JalretraCoreUserProfile core = profile.getCoreProfile();
		JalretraCoreAddress address = (JalretraCoreAddress) core.getAddressList().get(0);
		assertEquals("Active", core.getProfileState().getDescription());
		assertEquals("Work address", address.getAddressType().getDescription());
		assertEquals(2, core.getPhoneList().size());

		core.setTitle("Planner");
		// The ampersand checks escaping in the notice.
		address.setCityName("Alameda & Oakland");
		biz.updateUserProfile(profile);
		core = biz.getUserProfile("jdoe").getCoreProfile();
		assertEquals("Planner", core.getTitle());
		assertEquals("Alameda & Oakland", ((JalretraCoreAddress) core.getAddressList().get(0)).getCityName());

		String notice = ProfileExample.notice(biz, biz.getUserProfile("jdoe"));
		assertTrue(notice, notice.contains("<userName>jdoe</userName>"));
		// The notice is XML, so & arrives as &amp;.
		assertTrue(notice, notice.contains("<cityName>Alameda &amp; Oakland</cityName>"));

		biz.deleteUserProfile(biz.getUserProfile("jdoe"));
		core = biz.getUserProfile("jdoe").getCoreProfile();
		assertFalse(core.getAudit().isActive());
		// Deleting deactivates the address as well as the profile.
		assertFalse(((JalretraCoreAddress) core.getAddressList().get(0)).getAudit().isActive());
	}

	@Test
	public void theXaBizLeavesTheCommitToAnOpenTransaction() throws Exception {
		JalretraUserProfileBizXA biz = new JalretraUserProfileBizXA();
		JalretraUserProfile profile = biz.getUserProfile("superAdmin");
		String company = profile.getCoreProfile().getCompanyName();
		profile.getCoreProfile().setCompanyName("Inside");
		UserTransaction tx = TransactionHelper.getTransactionHelper().getUserTransaction();
		// With a transaction open, the XA update joins it instead of committing, so the rollback
		// undoes the change.
		tx.begin();
		try {
			biz.updateUserProfile(profile);
		} finally {
			tx.rollback();
		}
		assertEquals(company, biz.getUserProfile("superAdmin").getCoreProfile().getCompanyName());

		profile.getCoreProfile().setCompanyName("Outside");
		// With no transaction open the update is stored on its own.
		biz.updateUserProfile(profile);
		assertEquals("Outside", biz.getUserProfile("superAdmin").getCoreProfile().getCompanyName());
	}

	@Test
	public void typeLookupsIgnoreCaseAndMissUnknownCodes() throws Exception {
		// The lowercase code still finds its type; an unknown code returns null.
		assertEquals("Mobile phone", new JalretraCorePhoneTypeBiz().getPhoneType("mobile").getDescription());
		assertEquals(2, new JalretraCoreAddressTypeBiz().getAllAddressTypes().size());
		assertNull(new JalretraCoreStateTypeBiz().getStateType("X"));
	}

	@Test(expected = UserProfileException.class)
	public void aProfileNeverStoredIsNotUpdated() throws Exception {
		// A new core profile that was never stored is refused with UserProfileException.
		new JalretraUserProfileBiz().updateUserProfile(new JalretraUserProfile(new JalretraCoreUserProfile(), null));
	}
}
