/*
 * Runs as an Ant task that checks that a KEGG compound file and a glycan file reference each other
 * consistently, logging each finding instead of failing. execute indexes both files and logs their
 * indexing errors. It then makes two passes: each compound's GLYCAN ids are looked up in the
 * glycan index, and each glycan found must list that compound back under COMPOUND. The same check
 * then runs from glycans to compounds. DataException objects are built only to format log messages
 * and none is thrown. The raw providers are closed in the finally block whether or not a step
 * failed.
 */
package be.ac.valtevel.scmbb.snow.data.core;

import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggCompoundDataProvider;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggGlycanDataProvider;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggIndexedCompoundDataProvider;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggIndexedGlycanDataProvider;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggLigandCompoundRecord;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggLigandGlycanRecord;
import be.ac.valtevel.scmbb.snow.util.DataException;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.tools.ant.BuildException;

/**
 * <p>
 * This class is an ant task which checks the cross references between Kegg compound and glycan files.
 * 
 * 
 */
public class KeggLigandCompoundGlycanCheck extends KeggClient {

	/**
	 * Set the glycan file.
	 * 
	 * @param file file name
	 */
	public void setGlycanFileName(String file) {
		assert file != null;
		_glycanFileName = file;
		assert getGlycanFileName() == file;
	}

	/**
	 * Get the glycan file.
	 * 
	 * @return file name
	 */
	public String getGlycanFileName() {
		// execute calls this before opening anything, so a missing glycan name fails the task
		// before any file is read.
		if (_glycanFileName == null) {
			throw new IllegalArgumentException("Missing file name!");
		}
		return _glycanFileName;
	}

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
		KeggIndexedCompoundDataProvider indexedCompoundDataProvider = null;
		String glycanFilePath = getGlycanFileName();
		File glycanFile = new File(glycanFilePath);
		// The providers start as null so the finally block can tell which ones were opened and
		// close only those.
		KeggCompoundDataProvider compoundDataProvider = null;
		KeggIndexedGlycanDataProvider indexedGlycanDataProvider = null;
		String compoundFilePath = getCompoundFileName();
		File compoundFile = new File(compoundFilePath);
		KeggGlycanDataProvider glycanDataProvider = null;

		try {
			// A fixed version string is passed because this task writes no file, only log entries.
			compoundDataProvider = KeggCompoundDataProvider.newKeggCompoundDataProvider(compoundFile, "test 1.0");
			indexedCompoundDataProvider = KeggIndexedCompoundDataProvider.newKeggIndexedCompoundDataProvider(compoundDataProvider);

			// Indexing errors are logged but do not stop the task. The cross checks below run over
			// whatever records reached each index.
			if (indexedCompoundDataProvider.hasError()) {
				DataException e = indexedCompoundDataProvider.getError();
				while (e != null) {
					LOGGER.log(Level.SEVERE, e.toString());
					if (e.hasNextException()) {
						e = e.getNextException();
					} else {
						e = null;
					}
				}

			}

			glycanDataProvider = KeggGlycanDataProvider.newKeggGlycanDataProvider(glycanFile, "test 1.0");
			indexedGlycanDataProvider = KeggIndexedGlycanDataProvider.newKeggIndexedGlycanDataProvider(glycanDataProvider);

			if (indexedGlycanDataProvider.hasError()) {
				DataException e = indexedGlycanDataProvider.getError();
				while (e != null) {
					LOGGER.log(Level.SEVERE, e.toString());
					if (e.hasNextException()) {
						e = e.getNextException();
					} else {
						e = null;
					}
				}

			}

			{
				// This is the forward pass. For example, compound C1 with GLYCAN [G1, G2] gets one
				// WARNING for having several ids, then G1 and G2 are each checked against the
				// glycan index.
				Iterator iter = indexedCompoundDataProvider.getRecordMap().entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry entry = (Map.Entry) iter.next();
					KeggLigandCompoundRecord compoundRecord = (KeggLigandCompoundRecord) entry.getValue();
					if (compoundRecord.hasGlycan()) {
						String compoundId = compoundRecord.getEntry();
						String[] glycan = compoundRecord.getGlycan();
						// More than one id is only a warning, and every id is still checked by the
						// loop below.
						if (glycan.length > 1) {
							DataException dataException = DataException.newDataException(compoundFile, compoundRecord.getRecordNumber(), compoundRecord.getRecordLineNumber(), 0, "GLYCAN", Arrays.asList(glycan).toString(), "Several ids!",
									"Several glycan are associated with a single id");
							LOGGER.log(Level.WARNING, dataException.toString());
						}

						// Each id has three possible outcomes: absent from the glycan index
						// (SEVERE, reported against the compound file), present but with no
						// COMPOUND attribute, or present but not listing this compound. The last
						// two are reported against the glycan file, where the link is missing.
						for (int i = 0; i < glycan.length; i++) {
							if (!indexedGlycanDataProvider.hasRecord(glycan[i])) {
								DataException dataException = DataException.newDataException(compoundFile, compoundRecord.getRecordNumber(), compoundRecord.getRecordLineNumber(), 0, "GLYCAN", Arrays.asList(glycan).toString(),
										"The matching glycan '" + glycan[i] + "' is missing for the compound id '" + compoundId + "'!", "Missing matching glycan");
								LOGGER.log(Level.SEVERE, dataException.toString());
							} else {

								KeggLigandGlycanRecord glycanRecord = indexedGlycanDataProvider.getRecord(glycan[i]);
								// Checks whether glycan[i] lists any compound. If it does not, it is
								// reported as lacking its COMPOUND attribute.
								if (!glycanRecord.hasCompound()) {
									DataException dataException = DataException.newDataException(glycanFile, glycanRecord.getRecordNumber(), glycanRecord.getRecordLineNumber(), 0, "COMPOUND", "", "Attribute missing for entry '" + glycan[i]
											+ "' (value '" + compoundId + "' was expected)!", "Missing attribute");
									LOGGER.log(Level.SEVERE, dataException.toString());
								} else {
									// glycan[i] lists compounds, but must list this one too, or
									// its COMPOUND attribute is reported as incomplete.
									List<String> compoundList = Arrays.asList(glycanRecord.getCompound());
									if (!compoundList.contains(compoundId)) {
										DataException dataException = DataException.newDataException(glycanFile, glycanRecord.getRecordNumber(), glycanRecord.getRecordLineNumber(), 0, "COMPOUND", compoundList.toString(),
												"Incomplete attribute for entry '" + glycan[i] + "' ('" + compoundId + "' was expected)!", "Incomplete attribute");
										LOGGER.log(Level.SEVERE, dataException.toString());
									}
								}
							}
						}
					}

				}
			}

			{
				// The reverse pass mirrors the forward one with the roles swapped. For example, if
				// C1 lists G1 but G1 lists only C2, the forward pass reports G1 as incomplete.
				// This pass then reports C2 if C2's GLYCAN does not include G1. A glycan with no
				// COMPOUND attribute is skipped here, so a one-sided link is reported once.
				Iterator iter = indexedGlycanDataProvider.getRecordMap().entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry entry = (Map.Entry) iter.next();
					KeggLigandGlycanRecord glycanRecord = (KeggLigandGlycanRecord) entry.getValue();
					if (glycanRecord.hasCompound()) {
						String glycanId = glycanRecord.getEntry();
						String[] compound = glycanRecord.getCompound();
						if (compound.length > 1) {
							DataException dataException = DataException.newDataException(glycanFile, glycanRecord.getRecordNumber(), glycanRecord.getRecordLineNumber(), 0, "COMPOUND", Arrays.asList(compound).toString(),
									"Several ids!", "Several compounds are associated with a single id");
							LOGGER.log(Level.WARNING, dataException.toString());
						}

						for (int i = 0; i < compound.length; i++) {
							if (!indexedCompoundDataProvider.hasRecord(compound[i])) {
								DataException dataException = DataException.newDataException(glycanFile, glycanRecord.getRecordNumber(), glycanRecord.getRecordLineNumber(), 0, "COMPOUND", Arrays.asList(compound).toString(),
										"The matching compound '" + compound[i] + "' is missing for the glycan id '" + glycanId + "'!", "Missing compound");
								LOGGER.log(Level.SEVERE, dataException.toString());
							} else {
								// The lookup comes after hasRecord has confirmed that the id is
								// indexed, so compoundRecord is a real record.
								KeggLigandCompoundRecord compoundRecord = indexedCompoundDataProvider.getRecord(compound[i]);
								if (!compoundRecord.hasGlycan()) {
									DataException dataException = DataException.newDataException(compoundFile, compoundRecord.getRecordNumber(), compoundRecord.getRecordLineNumber(), 0, "GLYCAN", "", "Attribute missing for entry '"
											+ compound[i] + "' (value '" + glycanId + "' was expected)!", "Missing attribute");
									LOGGER.log(Level.SEVERE, dataException.toString());
								} else {
									List<String> glycanList = Arrays.asList(compoundRecord.getGlycan());
									if (!glycanList.contains(glycanId)) {
										DataException dataException = DataException.newDataException(compoundFile, compoundRecord.getRecordNumber(), compoundRecord.getRecordLineNumber(), 0, "GLYCAN", glycanList.toString(),
												"Incomplete attribute for entry '" + compound[i] + "' (value '" + glycanId + "' was expected)!", "Incomplete attribute");
										LOGGER.log(Level.SEVERE, dataException.toString());
									}
								}
							}
						}
					}

				}
			}
		} catch (IOException e1) {
			// The finally block below still runs, so the providers are closed before the
			// BuildException reaches Ant.
			throw new BuildException(e1);
		} finally {
			if (compoundDataProvider != null) {
				// Each close has its own try, so a failure closing the compound provider is only
				// logged. It neither skips closing the glycan provider nor replaces an exception
				// already in flight.
				try {
					compoundDataProvider.close();
				} catch (IOException e1) {
					LOGGER.log(Level.SEVERE, e1.getMessage());
				}
			}
			if (glycanDataProvider != null) {
				try {
					glycanDataProvider.close();
				} catch (IOException e1) {
					LOGGER.log(Level.SEVERE, e1.getMessage());
				}
			}
		}

	}

	/**
	 * Associate a logger to this class for logging.
	 */
	private static final Logger LOGGER = Logger.getLogger(KeggLigandCompoundGlycanCheck.class.getName());

	/**
	 * Both names stay null until their setters run, and the getters throw when they are unset.
	 */
	private String _compoundFileName = null;
	private String _glycanFileName = null;
}
