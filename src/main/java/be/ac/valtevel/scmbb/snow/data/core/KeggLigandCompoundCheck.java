package be.ac.valtevel.scmbb.snow.data.core;

import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggCompoundDataProvider;
import be.ac.valtevel.scmbb.snow.util.DataException;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.tools.ant.BuildException;

/**
 * <p>
 * This class is an ant task which reads a Kegg compound file and logs the data errors found in its records.
 * 
 * 
 */
public class KeggLigandCompoundCheck extends KeggClient {

	/**
	 * Set the compound file.
	 * 
	 * @param file file name
	 */
	public void setCompoundFileName(String file) {
		assert file != null;
		_compoundFileName = file;
		assert getCompoundFileName() == file;
	}

	/**
	 * Get the compound file.
	 * 
	 * @return file name
	 */
	public String getCompoundFileName() {
		if (_compoundFileName == null) {
			throw new IllegalArgumentException("Missing file name!");
		}
		return _compoundFileName;
	}

	@Override
	public void execute() throws BuildException {

		String compoundFilePath = getCompoundFileName();
		File compoundFile = new File(compoundFilePath);

		try {
			// The ligand version is fixed because this task only reads records and logs their
			// errors.
			KeggCompoundDataProvider compoundDataProvider = KeggCompoundDataProvider.newKeggCompoundDataProvider(compoundFile, "test 1.0");
			// A record that fails to parse raises DataException. It is caught inside the loop, so
			// one bad record does not stop the scan of the rest.
			try {
			while (compoundDataProvider.hasNext()) {
				try {
					compoundDataProvider.next();
				} catch (DataException e) {
					DataException e2 = e;
					// Every link of the exception chain is logged at SEVERE, not only the first.
					while (e2 != null) {
						LOGGER.log(Level.SEVERE, e2.toString());
						if (e2.hasNextException()) {
							e2 = e2.getNextException();
						} else {
							e2 = null;
						}

					}
				}
			}
			} finally {
				compoundDataProvider.close();
			}
		} catch (IOException e1) {
			throw new BuildException(e1);
		}

	}

	/**
	 * Associate a logger to this class for logging.
	 */
	private static final Logger LOGGER = Logger.getLogger(KeggLigandCompoundCheck.class.getName());

	private String _compoundFileName = null;
}
