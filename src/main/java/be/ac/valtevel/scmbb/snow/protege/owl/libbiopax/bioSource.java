/*
 * Typed view of a bioSource resource. Each property has a getter, a has-check, a setter and an
 * accessor for its RDFProperty. All four properties are single-valued, and CELLTYPE and TISSUE
 * hold openControlledVocabulary values.
 */
package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax;

import edu.stanford.smi.protegex.owl.model.RDFProperty;

public interface bioSource extends utilityClass {

	openControlledVocabulary getCELLTYPE();
	RDFProperty getCELLTYPEProperty();
	boolean hasCELLTYPE();
	void setCELLTYPE(openControlledVocabulary value);
	String getNAME();
	RDFProperty getNAMEProperty();
	boolean hasNAME();
	void setNAME(String value);
	xref getTAXON_XREF();
	RDFProperty getTAXON_XREFProperty();
	boolean hasTAXON_XREF();
	void setTAXON_XREF(xref value);
	openControlledVocabulary getTISSUE();
	RDFProperty getTISSUEProperty();
	boolean hasTISSUE();
	void setTISSUE(openControlledVocabulary value);

}
