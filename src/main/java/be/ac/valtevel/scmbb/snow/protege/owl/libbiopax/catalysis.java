/*
 * Typed view of a catalysis, which is a control that also holds a set of COFACTOR participants and
 * a single DIRECTION.
 */
package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax;

import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.util.Iterator;
import java.util.Set;

public interface catalysis extends control {

	Set getCOFACTOR();
	RDFProperty getCOFACTORProperty();
	boolean hasCOFACTOR();
	Iterator listCOFACTOR();
	void addCOFACTOR(physicalEntityParticipant value);
	void removeCOFACTOR(physicalEntityParticipant value);
	void setCOFACTOR(Set value);
	Set getCONTROLLED();
	RDFProperty getCONTROLLEDProperty();
	boolean hasCONTROLLED();
	Iterator listCONTROLLED();
	/**
	 * addCONTROLLED(conversion) overloads rather than overrides the inherited
	 * addCONTROLLED(Object). Both remain callable, and a call with a conversion argument picks
	 * this one.
	 */
	void addCONTROLLED(conversion value);
	void removeCONTROLLED(conversion value);
	void setCONTROLLED(Set value);
	physicalEntityParticipant getCONTROLLER();
	RDFProperty getCONTROLLERProperty();
	boolean hasCONTROLLER();
	/**
	 * This single-value setter sits beside the inherited setCONTROLLER(Set), so CONTROLLER can be
	 * set either from one participant or from a whole Set.
	 */
	void setCONTROLLER(physicalEntityParticipant value);
	Object getCONTROL_TYPE();
	RDFProperty getCONTROL_TYPEProperty();
	boolean hasCONTROL_TYPE();
	void setCONTROL_TYPE(Object value);
	Object getDIRECTION();
	RDFProperty getDIRECTIONProperty();
	boolean hasDIRECTION();
	void setDIRECTION(Object value);

}
