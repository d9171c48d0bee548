/*
 * Replacement for Protege-OWL 3.x's edu.stanford.smi.protegex.owl.model.RDFProperty, which cannot
 * be had here: the project only hands it on, so it just holds the Jena 2.6.4 property.
 */
package edu.stanford.smi.protegex.owl.model;

import com.hp.hpl.jena.rdf.model.Property;

/**
 * A property of an OWL model.
 */
public class RDFProperty {

	/**
	 * @param property the Jena property (this replacement's own constructor).
	 */
	public RDFProperty(Property property) {
		assert (property != null);
		_property = property;
	}

	/**
	 * @return the Jena property (this replacement's own accessor).
	 */
	public Property getJenaProperty() {
		return _property;
	}

	private final Property _property;
}
