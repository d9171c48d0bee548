package be.ac.valtevel.scmbb.snow.data.core;

/**
 * Base class for the KEGG LIGAND to BioPAX conversion clients: it adds the version of the KEGG
 * LIGAND release that the converted files come from.
 * 
 */
public abstract class KeggLigand2Biopax extends Kegg2Biopax {

	/*--------------------------------------------------------------------------*/
	/* Methods                                                                  */
	/*--------------------------------------------------------------------------*/

	public String getLigandVersion() {
		// Like the other getters, an unset value throws rather than returning null.
		if (_ligandVersion == null) {
			throw new IllegalArgumentException("Missing ligand version!");
		}
		return _ligandVersion;
	}

	public void setLigandVersion(String ligandVersion) {
		assert ligandVersion != null;
		
		_ligandVersion = ligandVersion;
		
		assert getLigandVersion() == ligandVersion;
	}

	/*--------------------------------------------------------------------------*/
	/* Private members                                                          */
	/*--------------------------------------------------------------------------*/

	/**
	 * KEGG LIGAND version.
	 */
	private String _ligandVersion = null;
}
