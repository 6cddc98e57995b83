package com.jalretra.cas.refdata.mapping;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A row of the sample table SAMPLE_SHIPMENT, mapped through /search.cfg.xml for the seeded
 * Hibernate (H) and named-query (N) searches (002_com db/search.sql). Its properties carry the
 * column names, as the named-query search selects them by property name.
 */
public class SampleShipment implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String cargo;
	private String port;
	private BigDecimal weight;
	private Date sailed;
	private String status;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCargo() {
		return cargo;
	}

	public void setCargo(String cargo) {
		this.cargo = cargo;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public BigDecimal getWeight() {
		return weight;
	}

	public void setWeight(BigDecimal weight) {
		this.weight = weight;
	}

	public Date getSailed() {
		return sailed;
	}

	public void setSailed(Date sailed) {
		this.sailed = sailed;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
