/*
 * Replacement for Protege-OWL 3.x's edu.stanford.smi.protegex.owl.model.RDFSLiteral, which cannot
 * be had here: only the member this project calls, over a Jena 2.6.4 typed literal.
 */
package edu.stanford.smi.protegex.owl.model;

import com.hp.hpl.jena.rdf.model.Literal;

/**
 * A typed literal value.
 */
public class RDFSLiteral {

	/**
	 * @param literal the Jena literal (this replacement's own constructor).
	 */
	public RDFSLiteral(Literal literal) {
		assert (literal != null);
		_literal = literal;
	}

	/**
	 * @return the value as a double.
	 */
	public double getDouble() {
		return _literal.getDouble();
	}

	/**
	 * @return the Jena literal (this replacement's own accessor).
	 */
	public Literal getJenaLiteral() {
		return _literal;
	}

	/**
	 * @return the lexical form.
	 */
	public String toString() {
		return _literal.getLexicalForm();
	}

	private final Literal _literal;
}
