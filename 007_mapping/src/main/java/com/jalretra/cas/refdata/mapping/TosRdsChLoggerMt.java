/*
 * Serializable record of a vesvoy together with its creation date and status, with no behaviour
 * beyond its accessors. Three constructors set none, only the vesvoy, or all three fields.
 */
package com.jalretra.cas.refdata.mapping;

import java.io.Serializable;
import java.util.Date;

/**
 * TosRdsChLoggerMt
 */
public class TosRdsChLoggerMt implements Serializable {

    private static final long serialVersionUID = 4849115267234194475L;
    private String vesvoy;
    private Date created;
    private String status;

    public TosRdsChLoggerMt() {
    }

    /**
     * Sets only vesvoy; created and status stay null until set.
     */
    public TosRdsChLoggerMt(String vesvoy) {
        this.vesvoy = vesvoy;
    }

    /**
     * Stores the caller's Date reference as given, not a copy.
     */
    public TosRdsChLoggerMt(String vesvoy, Date created, String status) {
        this.vesvoy = vesvoy;
        this.created = created;
        this.status = status;
    }

    public String getVesvoy() {
        return this.vesvoy;
    }

    public void setVesvoy(String vesvoy) {
        this.vesvoy = vesvoy;
    }


    public Date getCreated() {
        return this.created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


}
