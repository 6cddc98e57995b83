/*
 * Serializable data holder for one hold record, identified by a composite TosGumStPlanHoldMtId,
 * with its gate and RFS actions, an active window, a cancel window and audit fields. It has no
 * behaviour of its own, and nothing checks or copies a value when it is set. One constructor fills
 * only the key and the four audit fields. The other fills every field. The no-argument constructor
 * leaves every field null. Callers build an instance through a constructor or the setters and read
 * it back through the getters.
 */
package com.jalretra.cas.refdata.mapping;

import java.io.Serializable;
import java.util.Date;

/**
 * TosGumStPlanHoldMt
 */
public class TosGumStPlanHoldMt implements Serializable {

    /**
     * Composite key object; two records compare equal by key only through
     * TosGumStPlanHoldMtId.equals, since this class does not override equals or hashCode itself.
     */
    private TosGumStPlanHoldMtId id;
    private String containerNumber;
    private String placedBy;
    private String holdType;
    private String ingateAction;
    private String outgateAction;
    private String rfsAction;
    private String description;
    /**
     * The activation moment is split across two fields, a Date here and a separate String time in
     * activeTime. Code that needs the full instant must read and combine both.
     */
    private Date activeDate;
    private String activeTime;
    /**
     * Cancellation follows the same split as activation, a Date plus a String time in cancelTime.
     * Both stay null until a caller sets them.
     */
    private Date cancelDate;
    private String cancelTime;
    private String usr;
    private String createUser;
    private Date createDate;
    private String lastUpdateUser;
    private Date lastUpdateDate;

    /**
     * Leaves every field null, including the key, so a caller must call setId before the record
     * has an identity.
     */
    public TosGumStPlanHoldMt() {
    }

    /**
     * Minimal constructor. It sets only the key and the audit fields. containerNumber, placedBy,
     * holdType, the three action fields, description, both date/time pairs and usr all stay null.
     */
    public TosGumStPlanHoldMt(TosGumStPlanHoldMtId id,
                              String createUser,
                              Date createDate,
                              String lastUpdateUser,
                              Date lastUpdateDate) {
        this.id = id;
        this.createUser = createUser;
        this.createDate = createDate;
        this.lastUpdateUser = lastUpdateUser;
        this.lastUpdateDate = lastUpdateDate;
    }

    /**
     * Full constructor. Each argument is assigned to the field of the same name in the same order,
     * with no null checks. Passing arguments in a different order silently stores values in the
     * wrong fields, because most of them are Strings.
     */
    public TosGumStPlanHoldMt(TosGumStPlanHoldMtId id,
                              String containerNumber,
                              String placedBy,
                              String holdType,
                              String ingateAction,
                              String outgateAction,
                              String rfsAction,
                              String description,
                              Date activeDate,
                              String activeTime,
                              Date cancelDate,
                              String cancelTime,
                              String usr,
                              String createUser,
                              Date createDate,
                              String lastUpdateUser,
                              Date lastUpdateDate) {
        this.id = id;
        this.containerNumber = containerNumber;
        this.placedBy = placedBy;
        this.holdType = holdType;
        this.ingateAction = ingateAction;
        this.outgateAction = outgateAction;
        this.rfsAction = rfsAction;
        this.description = description;
        this.activeDate = activeDate;
        this.activeTime = activeTime;
        this.cancelDate = cancelDate;
        this.cancelTime = cancelTime;
        this.usr = usr;
        this.createUser = createUser;
        this.createDate = createDate;
        this.lastUpdateUser = lastUpdateUser;
        this.lastUpdateDate = lastUpdateDate;
    }

    /**
     * Returns the stored key reference itself, so changes to the returned object show through this
     * record.
     */
    public TosGumStPlanHoldMtId getId() {
        return this.id;
    }

    public void setId(TosGumStPlanHoldMtId id) {
        this.id = id;
    }

    public String getContainerNumber() {
        return this.containerNumber;
    }

    public void setContainerNumber(String containerNumber) {
        this.containerNumber = containerNumber;
    }

    public String getPlacedBy() {
        return this.placedBy;
    }

    public void setPlacedBy(String placedBy) {
        this.placedBy = placedBy;
    }

    public String getHoldType() {
        return this.holdType;
    }

    public void setHoldType(String holdType) {
        this.holdType = holdType;
    }

    public String getIngateAction() {
        return this.ingateAction;
    }

    public void setIngateAction(String ingateAction) {
        this.ingateAction = ingateAction;
    }

    public String getOutgateAction() {
        return this.outgateAction;
    }

    public void setOutgateAction(String outgateAction) {
        this.outgateAction = outgateAction;
    }

    public String getRfsAction() {
        return this.rfsAction;
    }

    public void setRfsAction(String rfsAction) {
        this.rfsAction = rfsAction;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getActiveDate() {
        return this.activeDate;
    }

    /**
     * Stores the caller's Date reference directly. Later mutation of that Date by the caller
     * changes this record's activeDate too.
     */
    public void setActiveDate(Date activeDate) {
        this.activeDate = activeDate;
    }

    public String getActiveTime() {
        return this.activeTime;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public Date getCancelDate() {
        return this.cancelDate;
    }

    /**
     * Like setActiveDate, this keeps the passed Date reference rather than a copy.
     */
    public void setCancelDate(Date cancelDate) {
        this.cancelDate = cancelDate;
    }

    public String getCancelTime() {
        return this.cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getUsr() {
        return this.usr;
    }

    public void setUsr(String usr) {
        this.usr = usr;
    }

    public String getCreateUser() {
        return this.createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Date getCreateDate() {
        return this.createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getLastUpdateUser() {
        return this.lastUpdateUser;
    }

    public void setLastUpdateUser(String lastUpdateUser) {
        this.lastUpdateUser = lastUpdateUser;
    }

    public Date getLastUpdateDate() {
        return this.lastUpdateDate;
    }

    /**
     * Audit field assigned as given; nothing here updates it automatically when other setters are
     * called.
     */
    public void setLastUpdateDate(Date lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }
}
