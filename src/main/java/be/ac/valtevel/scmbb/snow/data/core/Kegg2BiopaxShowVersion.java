package be.ac.valtevel.scmbb.snow.data.core;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * Ant task showing the version of the KEGG to BioPAX tool.
 * 
 */
public class Kegg2BiopaxShowVersion extends Task {
	
	/*--------------------------------------------------------------------------*/
	/* Methods                                                                  */
	/*--------------------------------------------------------------------------*/

	/**
	 * Execution of the task: show the version number.
	 */
	@Override
	public void execute() throws BuildException {
		// Keeps only the text after the last dot of the class name, so the log line reads
		// "Kegg2Biopax version 0.9.17".
		String toolName = Kegg2Biopax.class.getName().substring(
				Kegg2Biopax.class.getName().lastIndexOf('.') + 1);
		
		log(toolName + " version " + Kegg2Biopax.VERSION);
	}
}
