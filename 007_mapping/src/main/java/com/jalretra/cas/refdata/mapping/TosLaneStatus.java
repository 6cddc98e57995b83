/*
 * Lane status reference record read through Hibernate from the store named by /alkrefdata.cfg.xml,
 * which is a different file from the other records here. Its integer lane_Key is the identity.
 * getUniqueRefId renders that key as text, and queryById parses the text back to an Integer for a
 * primary-key get, so the two round-trip. Every lookup opens its own session and closes it in
 * finally, which leaves the returned object detached. The rest of the class is plain field access
 * plus a toString that lists every field.
 */
package com.jalretra.cas.refdata.mapping;

import com.jalretra.cas.refdata.HibernateSessionFactory;
import com.jalretra.cas.refdata.RefData;

import org.hibernate.Session;

public class TosLaneStatus implements RefData {

    private static final long serialVersionUID = 1790L;
    /**
     * Points lookups at a separate configuration from the tosrefdata-based records.
     */
    private final static String configFileLocation = "/alkrefdata.cfg.xml";

    /**
     * Primary key. As an int it defaults to 0 on a new instance, not null.
     */
    private int lane_Key;
    private int facility_Id;
    private int lane_Id;
    private String workstation;
    private int signaled;
    private String lamp_Indicator;
    private int page_Capacity;
    private int page_Remaining;
    private String lane_Timestamp;
    private String last_Updated_Timestamp;

    /**
     * Plain String fields read and written only through their accessors here; toString prints them
     * after the timestamps.
     */
    private String inLane;
    private String outLane;

    public boolean assignIdentifer() {
        return true;
    }

    public String configFile() {
        return configFileLocation;
    }

    /**
     * Parses the argument with Integer.valueOf before the get. Non-numeric text or null therefore
     * throws NumberFormatException before any query runs. A session is still opened first and is
     * closed by the finally block. The result is null when no row has that key.
     */
    public RefData queryById(String name) {

        Session session = null;
        try {
            session =
                    HibernateSessionFactory.currentSessionFactoryByCfg(configFile()).openSession();
            return (RefData)session.get(this.getClass(), Integer.valueOf(name));
        } finally {
            if (session != null) {
                session.close();
            }
        }
    }

    /**
     * Text form of the int key, for example lane_Key 42 gives "42", which queryById parses back to
     * 42.
     */
    public String getUniqueRefId() {
        return String.valueOf(lane_Key);
    }

    public int getLane_Key() {
        return lane_Key;
    }

    public void setLane_Key(int lane_Key) {
        this.lane_Key = lane_Key;
    }

    public int getFacility_Id() {
        return facility_Id;
    }

    public void setFacility_Id(int facility_Id) {
        this.facility_Id = facility_Id;
    }

    public int getLane_Id() {
        return lane_Id;
    }

    public void setLane_Id(int lane_Id) {
        this.lane_Id = lane_Id;
    }

    public String getWorkstation() {
        return workstation;
    }

    public void setWorkstation(String workstation) {
        this.workstation = workstation;
    }

    public int getSignaled() {
        return signaled;
    }

    public void setSignaled(int signaled) {
        this.signaled = signaled;
    }

    public String getLamp_Indicator() {
        return lamp_Indicator;
    }

    public void setLamp_Indicator(String lamp_Indicator) {
        this.lamp_Indicator = lamp_Indicator;
    }

    public int getPage_Capacity() {
        return page_Capacity;
    }

    public void setPage_Capacity(int page_Capacity) {
        this.page_Capacity = page_Capacity;
    }

    public int getPage_Remaining() {
        return page_Remaining;
    }

    public void setPage_Remaining(int page_Remaining) {
        this.page_Remaining = page_Remaining;
    }

    public String getLane_Timestamp() {
        return lane_Timestamp;
    }

    public void setLane_Timestamp(String lane_Timestamp) {
        this.lane_Timestamp = lane_Timestamp;
    }

    public String getLast_Updated_Timestamp() {
        return last_Updated_Timestamp;
    }

    public void setLast_Updated_Timestamp(String last_Updated_Timestamp) {
        this.last_Updated_Timestamp = last_Updated_Timestamp;
    }

    public String getInLane() {
        return inLane;
    }

    public void setInLane(String inLane) {
        this.inLane = inLane;
    }

    public String getOutLane() {
        return outLane;
    }

    public void setOutLane(String outLane) {
        this.outLane = outLane;
    }

    /**
     * String fields are wrapped in single quotes and numbers are not. A null string prints as
     * 'null', so it cannot be told apart from the literal text "null".
     */
    public String toString() {
        return "TosLaneStatus{" +
                "lane_Key=" + lane_Key +
                ", facility_Id=" + facility_Id +
                ", lane_Id=" + lane_Id +
                ", workstation='" + workstation + '\'' +
                ", signaled=" + signaled +
                ", lamp_Indicator='" + lamp_Indicator + '\'' +
                ", page_Capacity=" + page_Capacity +
                ", page_Remaining=" + page_Remaining +
                ", lane_Timestamp='" + lane_Timestamp + '\'' +
                ", last_Updated_Timestamp='" + last_Updated_Timestamp +
                '\'' +
                ", inLane='" + inLane + '\'' +
                ", outLane='" + outLane + '\'' +
                '}';
    }
}
