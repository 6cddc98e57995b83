/*
 * JAXB root element that wraps a list of cities, each written as its own cityVO element; the list
 * stays null until it is set.
 */
package com.jalretra.cas.erd.service.data;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * List of city objects.
 */
@XmlRootElement
@XmlType(propOrder = { "cityVO"})
public class CityVOList {

	private List<CityVO> cityVO;
	
	@XmlElement
	public List<CityVO> getCityVO() {
		return cityVO;
	}

	public void setCityVO(List<CityVO> cityVO) {
		this.cityVO = cityVO;
	}

}
