/*
 * Exposes a small-molecule graph node, named by its source identifier, through the main adapter's
 * data annotations. The chemical formula comes from the node's "Formula" annotation, and molecular
 * weight is never available.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.amaze;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.ISmallMoleculeAdapter;

/**
 * SmallMoleculeAdapter.
 * 
 */
public class SmallMoleculeAdapter extends EntityAdapter implements
		ISmallMoleculeAdapter {
	
	protected SmallMoleculeAdapter() {
		super();
	}
	
	/**
	 * Initialize an SmallMoleculeAdapter.
	 * @require mainAdapter != null
	 * @require sourceIdentifier != null
	 */
	public static SmallMoleculeAdapter newSmallMoleculeAdapter(BiopaxAdapter mainAdapter, String sourceIdentifier) {
		SmallMoleculeAdapter result = new SmallMoleculeAdapter();

		result.init(mainAdapter, sourceIdentifier);
		
		assert result != null;
		return result;
	}

	/**{@inheritDoc} */
	@Override
	public String getChemicalFormula() {
		// Callers should check hasChemicalFormula first, since a node without the "Formula"
		// annotation makes this throw.
		if(!hasChemicalFormula())
			throw new RuntimeException("No ChemicalFormula!");
						
		// The annotation value is cast to String, so a non-string value throws ClassCastException.
		String result = (String) getMainAdapter().getGraphDataLinker().getDataAnnotation(getSourceIdentifier(),"Formula");

		assert result != null;
		return result;
	}

	/** {@inheritDoc}
	 * @require true : "No Molecular Weight" 
	 */
	@Override
	public double getMolecularWeight() {throw new RuntimeException("No Molecular Weight in aMAZE!");}

	/**{@inheritDoc} */
	@Override
	public boolean hasChemicalFormula() {
		return getMainAdapter().getGraphDataLinker().hasDataAnnotation(getSourceIdentifier(),"Formula");
	}

	/** {@inheritDoc} * @require true : "No Molecular Weight"*/
	@Override
	public boolean hasMolecularWeight() {return false;}
	
}
