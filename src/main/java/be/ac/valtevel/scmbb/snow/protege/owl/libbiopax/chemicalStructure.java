/*
 * Typed view of a chemicalStructure. STRUCTURE_DATA is a single String and STRUCTURE_FORMAT is a
 * single untyped Object, and each has a getter, a has-check, a setter and its RDFProperty.
 */
package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax;

import edu.stanford.smi.protegex.owl.model.RDFProperty;

public interface chemicalStructure extends utilityClass {

	String getSTRUCTURE_DATA();
	RDFProperty getSTRUCTURE_DATAProperty();
	boolean hasSTRUCTURE_DATA();
	void setSTRUCTURE_DATA(String value);
	Object getSTRUCTURE_FORMAT();
	RDFProperty getSTRUCTURE_FORMATProperty();
	boolean hasSTRUCTURE_FORMAT();
	void setSTRUCTURE_FORMAT(Object value);

}
