package com.jalretra.cas.refdata.mapping;

import com.jalretra.cas.refdata.HibernateSessionFactory;
import com.jalretra.cas.refdata.RefData;

import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * Error message record that saves and deletes itself. Each call works in its own Hibernate
 * session, built from the configuration at configFileLocation.
 */
public class TosErrorMsg implements RefData {

	/**
	 * A fixed serialVersionUID means adding or removing fields does not by itself make older
	 * serialized forms unreadable.
	 */
	private static final long serialVersionUID = 12345678L;

	private final static String configFileLocation = "/tosrefdata.cfg.xml";

	private long errId;
	private String errType;
	private String containerNumber;
	private String vesvoy;
	private String errorStatus;
	private java.util.Date errDateTime;
	private String errorDesc;
	private String errorNote;
	private String msgText;
	private String bkgNumber;

	public static final String SOURCE_N4 = "N4";
	public static final String SOURCE_ACETS = "ACETS";

	public boolean assignIdentifer() {
		return true;
	}

	public String configFile() {
		return configFileLocation;
	}

	/**
	 * Opens a new session on every call, and the caller must close it. insertMessage and
	 * deleteMessage close theirs in finally.
	 */
	protected static Session getSession() {
		final Session sess = HibernateSessionFactory.currentSessionFactoryByCfg(configFileLocation).openSession();
		return sess;

	}

	public RefData queryByMsgId(String uniqMsgId) {
		Session sess = null;
		// The id is parsed before any session opens. A null or non-numeric id throws
		// NumberFormatException and opens no session.
		final long id = Long.parseLong(uniqMsgId);
		try {
			sess = HibernateSessionFactory.currentSessionFactoryByCfg(configFile()).openSession();
			// get returns null when no row has this id. The returned object is detached once the
			// session closes below.
			return (RefData) sess.get(getClass(), new Long(id));
		} finally {
			if (sess != null) {
				sess.close();
			}
		}
	}

	/**
	 * The errId is returned as a decimal string, e.g. 42 gives "42". queryById parses it back into
	 * the same key.
	 */
	public String getUniqueRefId() {
		return new Long(errId).toString();
	}

	public RefData queryById(String id) {
		return queryByMsgId(id);
	}

	/**
	 * @return Returns the errId.
	 */
	public long getErrId() {
		return errId;
	}

	/**
	 * @param errId
	 *            The errId to set.
	 */
	public void setErrId(long errId) {
		this.errId = errId;
	}

	/**
	 * @return Returns the errType.
	 */
	public String getErrType() {
		return errType;
	}

	/**
	 * @param errType
	 *            The errType to set.
	 */
	public void setErrType(String errType) {
		this.errType = errType;
	}

	/**
	 * @return Returns the containerNumber.
	 */
	public String getContainerNumber() {
		return containerNumber;
	}

	/**
	 * @param containerNumber
	 *            The containerNumber to set.
	 */
	public void setContainerNumber(String containerNumber) {
		this.containerNumber = containerNumber;
	}

	/**
	 * @return Returns the vesvoy.
	 */
	public String getVesvoy() {
		return vesvoy;
	}

	/**
	 * @param vesvoy
	 *            The vesvoy to set.
	 */
	public void setVesvoy(String vesvoy) {
		this.vesvoy = vesvoy;
	}

	/**
	 * @return Returns the errorStatus.
	 */
	public String getErrorStatus() {
		return errorStatus;
	}

	/**
	 * @param errorStatus
	 *            The errorStatus to set.
	 */
	public void setErrorStatus(String errorStatus) {
		this.errorStatus = errorStatus;
	}

	/**
	 * @return Returns the errDateTime.
	 */
	public java.util.Date getErrDateTime() {
		return errDateTime;
	}

	/**
	 * @param errDateTime
	 *            The errDateTime to set.
	 */
	public void setErrDateTime(java.util.Date errDateTime) {
		this.errDateTime = errDateTime;
	}

	/**
	 * @return Returns the errorDesc.
	 */
	public String getErrorDesc() {
		return errorDesc;
	}

	/**
	 * @param errorDesc
	 *            The errorDesc to set.
	 */
	public void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}

	/**
	 * @return Returns the errorNote.
	 */
	public String getErrorNote() {
		return errorNote;
	}

	/**
	 * @param errorNote
	 *            The errorNote to set.
	 */
	public void setErrorNote(String errorNote) {
		this.errorNote = errorNote;
	}

	/**
	 * @return Returns the msgText.
	 */
	public String getMsgText() {
		return msgText;
	}

	/**
	 * @param msgText
	 *            The msgText to set.
	 */
	public void setMsgText(String msgText) {
		this.msgText = msgText;
	}

	/**
	 * @return Returns the bkgNumber.
	 */
	public String getBkgNumber() {
		return bkgNumber;
	}

	/**
	 * @param bkgNumber
	 *            The bkgNumber to set.
	 */
	public void setBkgNumber(String bkgNumber) {
		this.bkgNumber = bkgNumber;
	}

	public void insertMessage() {

		Transaction tx = null;
		final Session session = getSession();
		try {

			if (!session.isConnected()) {
				session.connection();
			}

			tx = session.beginTransaction();
			// saveOrUpdate decides between insert and update from the entity's identifier and
			// mapping.
			session.saveOrUpdate(this);
		} catch (RuntimeException e) {
			if (tx != null) {
				tx.rollback();
				// rolled back; skip the commit below
				tx = null;
			}
			throw e;
		} finally {
			try {
				if (tx != null) {
					// Commit runs in finally and only when the save did not fail. An exception from
					// commit rolls back and is rethrown.
					tx.commit();
				}
			} catch (RuntimeException e) {
				tx.rollback();
				throw e;
			} finally {
				if (session != null) {
					session.close();
				}
			}
		}
	}

	public void deleteMessage() {
		Transaction tx = null;
		final Session session = getSession();
		try {

			tx = session.beginTransaction();
			session.delete(this);
		} catch (RuntimeException e) {
			if (tx != null) {
				tx.rollback();
				// rolled back; skip the commit below
				tx = null;
			}
			throw e;
		} finally {
			try {
				if (tx != null) {
					tx.commit();
				}
			} catch (RuntimeException e) {
				tx.rollback();
				throw e;
			} finally {
				if (session != null) {
					session.close();
				}
			}
		}
	}

}
