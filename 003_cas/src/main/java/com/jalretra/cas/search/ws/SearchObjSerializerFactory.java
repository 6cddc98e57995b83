package com.jalretra.cas.search.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.utils.BeanPropertyDescriptor;

/**
 * The search web service's serializer of SearchObj (server-config.wsdd): the bean without its
 * columns, which are the search screens' own objects (filters, decorators, links) with no SOAP
 * form; the service's clients read the search's own fields.
 */
public class SearchObjSerializerFactory extends BeanSerializerFactory {

	public SearchObjSerializerFactory(Class javaType, QName xmlType) {
		super(javaType, xmlType);
		List<BeanPropertyDescriptor> kept = new ArrayList<BeanPropertyDescriptor>();
		for (BeanPropertyDescriptor property : propertyDescriptor) {
			if (!"fields".equals(property.getName())) {
				kept.add(property);
			}
		}
		propertyDescriptor = kept.toArray(new BeanPropertyDescriptor[0]);
	}
}
