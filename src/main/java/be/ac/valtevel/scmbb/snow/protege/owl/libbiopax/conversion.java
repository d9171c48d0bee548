/*
 * Typed view of a conversion, which is an interaction. LEFT, RIGHT and PARTICIPANTS each hold
 * physicalEntityParticipant values, which can be reached as a raw Set, through an Iterator, or one
 * value at a time. SPONTANEOUS is single-valued and untyped. biochemicalReaction and
 * complexAssembly extend this interface, and catalysis takes it as a CONTROLLED value.
 */
package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax;

import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.util.Iterator;
import java.util.Set;

public interface conversion extends interaction {

	Set getLEFT();
	RDFProperty getLEFTProperty();
	boolean hasLEFT();
	Iterator listLEFT();
	void addLEFT(physicalEntityParticipant value);
	void removeLEFT(physicalEntityParticipant value);
	void setLEFT(Set value);
	Set getPARTICIPANTS();
	RDFProperty getPARTICIPANTSProperty();
	boolean hasPARTICIPANTS();
	Iterator listPARTICIPANTS();
	void addPARTICIPANTS(physicalEntityParticipant value);
	void removePARTICIPANTS(physicalEntityParticipant value);
	void setPARTICIPANTS(Set value);
	Set getRIGHT();
	RDFProperty getRIGHTProperty();
	boolean hasRIGHT();
	Iterator listRIGHT();
	void addRIGHT(physicalEntityParticipant value);
	void removeRIGHT(physicalEntityParticipant value);
	void setRIGHT(Set value);
	Object getSPONTANEOUS();
	RDFProperty getSPONTANEOUSProperty();
	boolean hasSPONTANEOUS();
	void setSPONTANEOUS(Object value);

}
