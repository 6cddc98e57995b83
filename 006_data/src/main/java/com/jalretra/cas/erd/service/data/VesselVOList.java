/*
 * Holds a list of VesselVO objects for marshalling. With no wrapper annotation, JAXB writes each
 * item as its own repeated vesselVO element.
 */
package com.jalretra.cas.erd.service.data;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * List of vessel objects.
 */
@XmlRootElement
@XmlType(propOrder = { "vesselVO"})
public class VesselVOList {

	private List<VesselVO> vesselVO;
	
	@XmlElement
	public List<VesselVO> getVesselVO() {
		return vesselVO;
	}

	public void setVesselVO(List<VesselVO> vesselVO) {
		this.vesselVO = vesselVO;
	}

}
