/*
 * Typed view of a control, which is an interaction. CONTROLLED is multi-valued with untyped Object
 * values. CONTROLLER is multi-valued for add, remove and set, while getCONTROLLER returns a single
 * participant. CONTROL_TYPE is a single untyped Object.
 */
package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax;

import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.util.Iterator;
import java.util.Set;

public interface control extends interaction {

	Set getCONTROLLED();
	RDFProperty getCONTROLLEDProperty();
	boolean hasCONTROLLED();
	Iterator listCONTROLLED();
	void addCONTROLLED(Object value);
	void removeCONTROLLED(Object value);
	void setCONTROLLED(Set value);
	physicalEntityParticipant getCONTROLLER();
	RDFProperty getCONTROLLERProperty();
	boolean hasCONTROLLER();
	Iterator listCONTROLLER();
	void addCONTROLLER(physicalEntityParticipant value);
	void removeCONTROLLER(physicalEntityParticipant value);
	void setCONTROLLER(Set value);
	Object getCONTROL_TYPE();
	RDFProperty getCONTROL_TYPEProperty();
	boolean hasCONTROL_TYPE();
	void setCONTROL_TYPE(Object value);

}
