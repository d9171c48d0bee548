// Replacement of the KEGG SOAP service locator. The service can't be reached: the port handed out
// answers from local KEGG flat files, in the folder named by the system property kegg.soap.folder.
// Only the members the project calls.
package SOAP.KEGG;

import java.io.File;

import javax.xml.rpc.ServiceException;

/**
 * Hands out the port of the KEGG service, here one that reads the local KEGG flat files.
 */
public class KEGGLocator {

	/**
	 * The system property naming the folder of the local KEGG flat files (see {@link KEGGPortType}).
	 */
	public static final String FOLDER_PROPERTY = "kegg.soap.folder";

	/**
	 * @throws ServiceException when {@link #FOLDER_PROPERTY} is not set, as the service when it
	 *             can't be reached.
	 */
	public KEGGPortType getKEGGPort() throws ServiceException {
		String folder_l = System.getProperty(FOLDER_PROPERTY);
		if (folder_l == null) {
			throw new ServiceException("No KEGG service: set the system property " + FOLDER_PROPERTY
				+ " to the folder of the local KEGG flat files");
		}
		return new KEGGPortType(new File(folder_l));
	}
}
