/*
 * Reference object for one VGM message row keyed by an int message id. It carries container and
 * booking numbers, weights kept as strings beside a unit string, a verifier, a process status and
 * three dates. getUniqueRefId renders the id as text, and queryById parses that text back into an
 * Integer key to read the row through a session it opens and closes itself.
 */
package com.jalretra.cas.refdata.mapping;

import com.jalretra.cas.refdata.HibernateSessionFactory;
import com.jalretra.cas.refdata.RefData;

import java.util.Date;

import org.apache.log4j.Logger;
import org.hibernate.Session;

/**
 * Mapping class for TOS VGM weight messages.
 */
public class TosVgxMessageMt implements RefData {

    private static Logger logger = Logger.getLogger(TosVgxMessageMt.class);

    private static final String configFileLocation = "/tosrefdata.cfg.xml";

    // Unique message id
    private int msgId;

    private String containerNumber;

    private String containerCheckDigit;

    // VGM booking number
    private String bookingNumber;

    /**
     * Weights are kept as text exactly as given. Nothing here parses them or relates the three to
     * each other, and their unit is whatever weightUOM holds.
     */
    private String grossWt;

    private String tareWt;

    private String cargoWt;

    private String weightUOM;

    private String vgmVerifier;

    private String processStatus;

    // VGM weight date
    private Date vgmDate;

    private Date createDate;

    private Date updatedDate;

    /**
     * A new instance reports 0 until the id is set, since the field is a primitive int.
     */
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
     * Renders msgId in decimal, so id 42 becomes "42", the form queryById parses back into an
     * Integer.
     */
    public String getUniqueRefId() {

        return String.valueOf(this.msgId);
    }

    /**
     * Opens a new session on every call; callers must close it, as queryById does in its finally
     * block.
     */
    protected static Session getSession() {
        Session session = HibernateSessionFactory
                .currentSessionFactoryByCfg(configFileLocation).openSession();
        return session;
    }

    /**
     * Integer.valueOf throws NumberFormatException for null or non-numeric text such as "42a". The
     * session is already open at that point, and finally closes it before the exception leaves. A
     * missing row gives null.
     */
    public RefData queryById(String strId) {
        Session session = null;
        try {
            session = getSession();
            RefData rd = (RefData) session.get(this.getClass(), Integer.valueOf(strId));
            return rd;
        } finally {
            if (session != null) {
                session.close();
            }
        }
    }

    /**
     * Returns true unconditionally, as the other reference classes in this package do.
     */
    public boolean assignIdentifer() {
        return true;
    }

}
