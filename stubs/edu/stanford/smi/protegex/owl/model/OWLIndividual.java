/*
 * Replacement for Protege-OWL 3.x's edu.stanford.smi.protegex.owl.model.OWLIndividual, which
 * cannot be had here: the project uses it as the super-interface of its individual views.
 */
package edu.stanford.smi.protegex.owl.model;

/**
 * An individual of an OWL model.
 */
public interface OWLIndividual extends RDFResource {
}
