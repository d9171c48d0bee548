/*
 * Typed view of a biochemicalReaction, which is a conversion with five multi-valued properties.
 * Each property has a whole-Set getter and setter, an Iterator, add and remove for single values,
 * a has-check and its RDFProperty. The Sets are raw.
 */
package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax;

import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFSLiteral;

import java.util.Iterator;
import java.util.Set;

public interface biochemicalReaction extends conversion {

	Set getDELTA_G();
	RDFProperty getDELTA_GProperty();
	boolean hasDELTA_G();
	Iterator listDELTA_G();
	void addDELTA_G(RDFSLiteral value);
	void removeDELTA_G(RDFSLiteral value);
	void setDELTA_G(Set value);
	Set getDELTA_H();
	RDFProperty getDELTA_HProperty();
	boolean hasDELTA_H();
	Iterator listDELTA_H();
	void addDELTA_H(RDFSLiteral value);
	void removeDELTA_H(RDFSLiteral value);
	void setDELTA_H(Set value);
	Set getDELTA_S();
	RDFProperty getDELTA_SProperty();
	boolean hasDELTA_S();
	Iterator listDELTA_S();
	void addDELTA_S(RDFSLiteral value);
	void removeDELTA_S(RDFSLiteral value);
	void setDELTA_S(Set value);
	Set getEC_NUMBER();
	RDFProperty getEC_NUMBERProperty();
	boolean hasEC_NUMBER();
	Iterator listEC_NUMBER();
	/**
	 * EC_NUMBER is the only one of the five that adds and removes plain strings. DELTA_G, DELTA_H,
	 * DELTA_S and KEQ take RDFSLiteral values.
	 */
	void addEC_NUMBER(String value);
	void removeEC_NUMBER(String value);
	void setEC_NUMBER(Set value);
	Set getKEQ();
	RDFProperty getKEQProperty();
	boolean hasKEQ();
	Iterator listKEQ();
	void addKEQ(RDFSLiteral value);
	void removeKEQ(RDFSLiteral value);
	void setKEQ(Set value);

}
