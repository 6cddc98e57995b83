/*
 * Stores text messages keyed by msgId and grouped by a vesvoy value, each carrying a status and a
 * posted time. insertDetails saves the instance, getAcetsMsgForVesvoy lists one vesvoy's PENDING
 * rows in msgId order, updateAcetsMessages stamps a posted time on every row of a vesvoy, and
 * deleteMessage removes the instance. Each method opens its own session through getSession and
 * closes it before returning. The writing methods commit in a finally block only when no runtime
 * exception has cleared the transaction reference.
 */
package com.jalretra.cas.refdata.mapping;

import com.jalretra.cas.refdata.HibernateSessionFactory;
import com.jalretra.cas.refdata.RefData;

import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Order;

public class TosAcetsNewVesMsg implements RefData{

    private static Logger logger  = Logger.getLogger(TosAcetsNewVesMsg.class);
	private static final long serialVersionUID = 12345678;
	private static final String configFileLocation = "/tosrefdata.cfg.xml";
	/**
	 * These are public and not final. The fetch query filters on the current value of PENDING, so
	 * reassigning it changes which rows are returned. PROCESSED is not read anywhere in this
	 * class.
	 */
	public static String PENDING = "PENDING";
	public static String PROCESSED = "PROCESSED";
	private long msgId;
	private String vesvoy;
	private String msgType;
	private String cntrNbr;

	private String msgText;
	private String status;
	private Date createdDate;
	private Date postedTime;


	public boolean assignIdentifer() {
		return true;
	}

	public String configFile() {
		return configFileLocation;
	}
	
	/**
	 * Returns a new session on each call. The caller must close it.
	 */
	protected static Session getSession() {
		Session session = HibernateSessionFactory.currentSessionFactoryByCfg(configFileLocation).openSession();
		return session;
	}

	/**
	 * Turns the numeric key into text. For example, msgId 1001 gives "1001".
	 */
	public String getUniqueRefId() {
		return new Long(msgId).toString();
	}

	public RefData queryById(String Id) {
		return queryByProcessId(Id);
	}
	/**
	 * The id is parsed before any session is opened, so a non-numeric value throws
	 * NumberFormatException and no session exists to close. A key with no row returns null.
	 */
	public RefData queryByProcessId(String uniqMsgId) {
		Session session =null;
		long id = Long.parseLong(uniqMsgId);
		
		try {
		    session = HibernateSessionFactory.currentSessionFactoryByCfg(configFile()).openSession();
		    return (RefData) session.get(this.getClass(), id);
		}finally {
		  if (session!=null) session.close();
		}
	}
	
	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}
	public long getMsgId() {
		return msgId;
	}
	public void setVesvoy(String vesvoy) {
		this.vesvoy = vesvoy;
	}
	public String getVesvoy() {
		return vesvoy;
	}
	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}
	public String getMsgType() {
		return msgType;
	}
	public void setCntrNbr(String cntrNbr) {
		this.cntrNbr = cntrNbr;
	}
	public String getCntrNbr() {
		return cntrNbr;
	}
	public void setMsgText(String msgText) {
		this.msgText = msgText;
	}
	public String getMsgText() {
		return msgText;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStatus() {
		return status;
	}
	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}
	public Date getCreatedDate() {
		return createdDate;
	}
	public void setPostedTime(Date postedTime) {
		this.postedTime = postedTime;
	}
	public Date getPostedTime() {
		return postedTime;
	}
	
	/**
	 * This is used to insert a new ACETS message into database
	 *
	 */
	 
	public void insertDetails(){
		   // On a runtime exception the transaction is rolled back and tx is set to null, so the
		   // commit in the finally block is skipped and the exception is rethrown. On success the
		   // finally block commits. The inner finally closes the session even if the commit itself
		   // throws.
		   Transaction tx = null; 
		   Session session = null;
		   try {
		        session = getSession();
		        if (!session.isConnected()) session.connection();
		       tx = session.beginTransaction();
		       session.save(this);
		   }catch (RuntimeException e) {
		       if (tx !=null) tx.rollback();
		       // rolled back; skip the commit below
		       tx = null;
		   	// Runtime failures are printed and rethrown to the caller.
		   	e.printStackTrace();
		       throw e;
		   }finally {
			    try {
			        if (tx !=null) tx.commit();
			    } finally {
			        if (session!=null) session.close();
			    }
		   }
	   }
	
	
	/**
	 * This is used to fetch the records from the database for selected VesVoy
	 *
	 */
	public List getAcetsMsgForVesvoy (String carrierId){
		// A runtime exception is printed and swallowed, and the method then returns null. When
		// nothing matches, the method instead returns the empty list from the query, so callers
		// must handle both outcomes.
		Session session =null;
		List processList = null;
		try {
			session = getSession();
			if (!session.isConnected()) session.connection();
			logger.debug("FetchRecord for Vesvoy:"+carrierId);
			Criteria criteria = session.createCriteria(this.getClass());
			criteria.add(Expression.eq("vesvoy", carrierId));
			criteria.add(Expression.eq("status", PENDING));
			// Ascending msgId hands back pending messages in the order of their keys.
			criteria.addOrder( Order.asc("msgId"));
			processList = criteria.list();
			logger.debug("After Getting Acets Entry");
		}
		catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			if (session != null) session.close();
		}
		return processList;
	}
	
	/**
	 * This is used to delete the record from database
	 *
	 */
	public void deleteMessage (){
		Transaction tx =null;
		// The session is opened outside the try, so a failure to open it propagates before any
		// transaction exists.
		Session session = getSession();
		try {
		   tx = session.beginTransaction();
		   session.delete(this);
		}catch (RuntimeException e) {
		    if (tx!=null) tx.rollback();
		    tx = null;
		    logger.error("Delete failed for msgId:" + msgId, e);
		    throw e;
		} finally {
		     try {
		         if (tx!=null) tx.commit();
		     } finally {
		         if (session!=null) session.close();
		     }
		}
	}
	
	/**
	 * This is used to update the posted time of the records for a VesVoy
	 *
	 */
	public void updateAcetsMessages (String vesvoy, Date date){
		Transaction tx=null;
		Session session = null;
		try{
			session=getSession();
			if (!session.isConnected()) session.connection();
			tx=session.beginTransaction();
			// This bulk HQL update runs in the database and does not touch instances already
			// loaded. It stamps every row for the vesvoy regardless of status. A vesvoy with no
			// rows gives a count of 0, and the transaction still commits.
			String hql = "update TosAcetsNewVesMsg set postedTime = :postedTime where vesvoy = :vesvoy";
			Query query = session.createQuery(hql);
			query.setTimestamp("postedTime", date);
			query.setString("vesvoy", vesvoy);
			int rowCount = query.executeUpdate();
			System.out.println("Rows affected: " + rowCount);
			logger.debug("Rows affected: " + rowCount);
		} catch (RuntimeException e) {
			if (tx!=null) tx.rollback();
			tx = null;
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (tx!=null) tx.commit();
			} finally {
				if (session!= null) session.close();
			}
		}

	}
}
