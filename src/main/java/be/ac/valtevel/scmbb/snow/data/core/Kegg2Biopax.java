/*
 * Abstract base for KEGG to BioPAX Ant clients that adds an output file name and a user name to
 * the KeggClient settings. The setters check for null only when assertions are enabled, while the
 * getters throw IllegalArgumentException when a value was never set, so a subclass fails on first
 * use of a missing setting. VERSION is the tool version printed by Kegg2BiopaxShowVersion.
 */
package be.ac.valtevel.scmbb.snow.data.core;

/**
 * Base class for KEGG to BioPAX conversion clients.
 * 
 */
public abstract class Kegg2Biopax extends KeggClient {

	/*--------------------------------------------------------------------------*/
	/* Methods                                                                  */
	/*--------------------------------------------------------------------------*/

	public void setOutputFileName(String outputFileName) {
		assert outputFileName != null;
		
		_outputFileName = outputFileName;
		
		// Reference comparison; it passes because the getter returns the field just stored.
		assert getOutputFileName() == outputFileName;
	}	

	public String getOutputFileName() {
		if (_outputFileName == null) {
			throw new IllegalArgumentException("Missing output file name!");
		}
		return _outputFileName;
	}

	public String getUserName() {
		// Unlike the setter's assertion, this check always runs, whether or not assertions are
		// enabled.
		if (_userName == null) {
			throw new IllegalArgumentException("Missing user name!");
		}
		return _userName;
	}

	public void setUserName(String userName) {
		assert userName != null;
		
		_userName = userName;
		
		assert getUserName() == userName;
	}

	/*--------------------------------------------------------------------------*/
	/* Constants                                                                */
	/*--------------------------------------------------------------------------*/

	public static final String VERSION = "0.9.17";

	/*--------------------------------------------------------------------------*/
	/* Private members                                                          */
	/*--------------------------------------------------------------------------*/
	

	/**
	 * Output file name.
	 */
	private String _outputFileName = null;

	/**
	 * User name.
	 */
	private String _userName = null;
}
