/*
 * Replacement for Protege-OWL 3.x's edu.stanford.smi.protegex.owl.model.RDFResource, which cannot
 * be had here: only the members this project calls, written from its callers.
 * model.impl.DefaultRDFIndividual implements it over Jena 2.6.4.
 */
package edu.stanford.smi.protegex.owl.model;

import java.util.Collection;
import java.util.Iterator;

/**
 * A named resource of an OWL model and its property values. Values are Strings (plain and
 * xsd:string literals), RDFSLiterals (other typed literals) and resources.
 */
public interface RDFResource {

	/**
	 * @return a view of this resource through the given Java interface; it never fails.
	 */
	RDFResource as(Class javaInterface);

	/**
	 * @return whether a type of this resource names the given Java interface or one that extends
	 *         it.
	 */
	boolean canAs(Class javaInterface);

	String getName();

	/**
	 * @return the (first) rdf:type, or <code>null</code>.
	 */
	RDFSNamedClass getRDFType();

	/**
	 * Removes every statement about or pointing at this resource.
	 */
	void delete();

	OWLModel getOWLModel();

	/**
	 * @return one value, or <code>null</code>.
	 */
	Object getPropertyValue(RDFProperty property);

	/**
	 * @return one value viewed through the Java interface, or <code>null</code>.
	 */
	RDFResource getPropertyValueAs(RDFProperty property, Class javaInterface);

	Collection getPropertyValues(RDFProperty property);

	Collection getPropertyValuesAs(RDFProperty property, Class javaInterface);

	Iterator listPropertyValues(RDFProperty property);

	Iterator listPropertyValuesAs(RDFProperty property, Class javaInterface);

	int getPropertyValueCount(RDFProperty property);

	/**
	 * Replaces the values by the given one.
	 */
	void setPropertyValue(RDFProperty property, Object value);

	/**
	 * Replaces the values by the given ones.
	 */
	void setPropertyValues(RDFProperty property, Collection values);

	void addPropertyValue(RDFProperty property, Object value);

	void removePropertyValue(RDFProperty property, Object value);
}
