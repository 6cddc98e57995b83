/*
 * Holds one container weight-verification message as a bean and loads a stored row back through
 * Hibernate by its integer key. All lookups go through getSession, which opens a fresh session
 * from the factory for configFileLocation, and queryById closes that session before returning, so
 * the returned object is detached. Weights stay as text, with their unit in a separate field, and
 * are never parsed or converted here. getUniqueRefId reports arMsgId, not msgId, as this record's
 * reference id.
 */
package com.jalretra.cas.refdata.mapping;

import com.jalretra.cas.refdata.HibernateSessionFactory;
import com.jalretra.cas.refdata.RefData;

import java.util.Date;

import org.apache.log4j.Logger;
import org.hibernate.Session;

public class ArTosVgxMessageMt implements RefData {

    /**
     * The serialized form stays compatible across rebuilds only while this constant and the field
     * layout stay unchanged.
     */
    private static final long serialVersionUID = 20170125;
    private int msgId;
    private int arMsgId;
    private String containerNumber;
    private String containerCheckDigit;
    private String bookingNumber;
    /**
     * The gross, tare and cargo weights are free text. Nothing checks that gross equals tare plus
     * cargo, and weightUOM is the only record of their unit.
     */
    private String grossWt;
    private String tareWt;
    private String cargoWt;
    private String weightUOM;
    private String vgmVerifier;
    private String processStatus;

    @Override
    public String toString() {
        // Lists every field, including the four dates declared below this method, and prints null
        // fields as "null". A newly added field shows up here only if it is appended by hand.
        return "ArTosVgxMessageMt{" +
                "msgId=" + msgId +
                ", arMsgId=" + arMsgId +
                ", containerNumber='" + containerNumber + '\'' +
                ", containerCheckDigit='" + containerCheckDigit + '\'' +
                ", bookingNumber='" + bookingNumber + '\'' +
                ", grossWt='" + grossWt + '\'' +
                ", tareWt='" + tareWt + '\'' +
                ", cargoWt='" + cargoWt + '\'' +
                ", weightUOM='" + weightUOM + '\'' +
                ", vgmVerifier='" + vgmVerifier + '\'' +
                ", processStatus='" + processStatus + '\'' +
                ", vgmDate=" + vgmDate +
                ", createDate=" + createDate +
                ", updatedDate=" + updatedDate +
                ", recordCreateDate=" + recordCreateDate +
                '}';
    }

    private Date vgmDate;
    private Date createDate;
    private Date updatedDate;
    private Date recordCreateDate;

    /**
     * Every session in this class comes from the factory built for this path, so changing it moves
     * all lookups to another configuration.
     */
    private static final String configFileLocation = "/tosrefdata.cfg.xml";
    private static Logger logger = Logger.getLogger(ArTosVgxMessageMt.class);
    /**
     * Opens a new session on every call rather than reusing one. The caller owns the session and
     * must close it, as queryById does in its finally block.
     */
    protected static Session getSession() {

        logger.trace("Creating Session with configFile  " + configFileLocation.toString());
        Session session = HibernateSessionFactory.currentSessionFactoryByCfg(configFileLocation).openSession();
        logger.trace("Session is "+session);
        return session;
    }

    public ArTosVgxMessageMt() {
    }

    public int getArMsgId() {
        return arMsgId;
    }

    public void setArMsgId(int arMsgId) {
        this.arMsgId = arMsgId;
    }

    public Date getRecordCreateDate() {
        return recordCreateDate;
    }

    public void setRecordCreateDate(Date recordCreateDate) {
        this.recordCreateDate = recordCreateDate;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getContainerNumber() {
        return containerNumber;
    }

    public void setContainerNumber(String containerNumber) {
        this.containerNumber = containerNumber;
    }

    public String getContainerCheckDigit() {
        return containerCheckDigit;
    }

    public void setContainerCheckDigit(String containerCheckDigit) {
        this.containerCheckDigit = containerCheckDigit;
    }

    public String getBookingNumber() {
        return bookingNumber;
    }

    public void setBookingNumber(String bookingNumber) {
        this.bookingNumber = bookingNumber;
    }

    public String getGrossWt() {
        return grossWt;
    }

    public void setGrossWt(String grossWt) {
        this.grossWt = grossWt;
    }

    public String getTareWt() {
        return tareWt;
    }

    public void setTareWt(String tareWt) {
        this.tareWt = tareWt;
    }

    public String getCargoWt() {
        return cargoWt;
    }

    public void setCargoWt(String cargoWt) {
        this.cargoWt = cargoWt;
    }

    public String getWeightUOM() {
        return weightUOM;
    }

    public void setWeightUOM(String weightUOM) {
        this.weightUOM = weightUOM;
    }

    public String getVgmVerifier() {
        return vgmVerifier;
    }

    public void setVgmVerifier(String vgmVerifier) {
        this.vgmVerifier = vgmVerifier;
    }

    public String getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(String processStatus) {
        this.processStatus = processStatus;
    }

    public Date getVgmDate() {
        return vgmDate;
    }

    public void setVgmDate(Date vgmDate) {
        this.vgmDate = vgmDate;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String configFile() {
        return configFileLocation;
    }

    /**
     * Derived from arMsgId. For example, arMsgId 42 gives "42", and an instance whose arMsgId was
     * never set gives "0".
     */
    public String getUniqueRefId() {
        return String.valueOf(arMsgId);
    }

    /**
     * The session is opened before the id is parsed. A non-numeric strId such as "abc" therefore
     * throws NumberFormatException after the session exists, and the finally block still closes
     * it. Hibernate's get returns null when no row has that key.
     */
    public RefData queryById(String strId) {

        Session session = null;
        try {
            session = getSession();
            return (RefData) session.get(this.getClass(), Integer.valueOf(strId));
        } finally {
            if (session != null)
                session.close();
        }
    }

    /**
     * Always returns true and reads no field.
     */
    public boolean assignIdentifer() {
        return true;
    }


}
