/*
 * Typed view of a complex, which is a physicalEntity with two multi-valued properties. COMPONENTS
 * holds physicalEntityParticipant values and ORGANISM holds bioSource values, and each can be
 * reached as a raw Set, through an Iterator, or one value at a time.
 */
package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax;

import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.util.Iterator;
import java.util.Set;

public interface complex extends physicalEntity {

	Set getCOMPONENTS();
	RDFProperty getCOMPONENTSProperty();
	boolean hasCOMPONENTS();
	Iterator listCOMPONENTS();
	void addCOMPONENTS(physicalEntityParticipant value);
	void removeCOMPONENTS(physicalEntityParticipant value);
	void setCOMPONENTS(Set value);
	Set getORGANISM();
	RDFProperty getORGANISMProperty();
	boolean hasORGANISM();
	Iterator listORGANISM();
	void addORGANISM(bioSource value);
	void removeORGANISM(bioSource value);
	void setORGANISM(Set value);

}
