/*
 * Runs as an Ant task that turns a KEGG compound file and a file of RNA ids into a BioPAX OWL
 * file. execute takes the file names from the setters and inherited getters and builds an indexed
 * compound provider over the raw compound provider. It tallies the indexing errors by error code
 * into a logged report, then hands the indexed and RNA providers and the user name to a
 * BiopaxAdapter. A SmallMoleculeBiopaxDirector then drives an OWLPluginBiopaxBuilder to write the
 * export into a newly created output file. The setters must be called before execute.
 */
package be.ac.valtevel.scmbb.snow.data.core;

import be.ac.valtevel.scmbb.snow.data.core.biopax.SmallMoleculeBiopaxDirector;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg.BiopaxAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.builder.OWLPluginBiopaxBuilder;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.IsRnaDataProvider;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggCompoundDataProvider;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggIndexedCompoundDataProvider;
import be.ac.valtevel.scmbb.snow.util.Counter;
import be.ac.valtevel.scmbb.snow.util.DataException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.tools.ant.BuildException;

/**
 * <p>
 * This class is an ant task which invokes other classes in order to produce a BioPAX model from Kegg compound files.
 * 
 * 
 */
public class KeggLigandCompound2Biopax extends KeggLigand2Biopax {

	/**
	 * Set the compound file.
	 * 
	 * @param file file name
	 */
	public void setCompoundFileName(String file) {
		// Null is rejected only when assertions are enabled; otherwise it is stored and
		// getCompoundFileName throws later.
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
		// A missing compound file name fails here even with assertions disabled, so execute stops
		// before it opens any file.
		if (_compoundFileName == null) {
			throw new IllegalArgumentException("Missing file name!");
		}
		return _compoundFileName;
	}

	/**
	 * Get the file name containing RNA ids.
	 * 
	 * @return a file name
	 */
	public String getRnaIdFileName() {
		// This check is only an assertion, so with assertions disabled an unset name reaches
		// execute as null.
		assert _rnaIdFileName != null;
		return _rnaIdFileName;
	}

	/**
	 * Set the file name containing RNA ids.
	 * 
	 * @param rnaIdFileName a file name
	 */
	public void setRnaIdFileName(final String rnaIdFileName) {
		assert rnaIdFileName != null;
		_rnaIdFileName = rnaIdFileName;
		assert getRnaIdFileName() == rnaIdFileName;
	}

	@Override
	public void execute() throws BuildException {
		LOGGER.info("Starting export of Kegg data in the BioPAX model");

		String outputFilePath = getOutputFileName();
		File outputFile = new File(outputFilePath);
		// An existing result is never overwritten, and the check runs before any input is read, so
		// the task aborts without doing the indexing work.
		if (outputFile.exists()) {
			throw new BuildException("The given file already exists!");
		}
		LOGGER.log(Level.INFO, "Collecting Kegg files");
		String compoundFilePath = getCompoundFileName();
		File compoundFile = new File(compoundFilePath);

		final String rnaIdFileName = getRnaIdFileName();
		final String ligandVersion = getLigandVersion();
		final File rnaIdFile = new File(rnaIdFileName);

		final String userName = getUserName();
		BiopaxAdapter adapter;
		try {
			LOGGER.log(Level.INFO, "Indexing and validating compound data");

			// Maps each DataException error code to the number of times it occurs in the indexed
			// provider's error chain.
			final HashMap<String, Counter> compoundErrorMap = new HashMap<String, Counter>();
			KeggCompoundDataProvider compoundDataProvider = KeggCompoundDataProvider.newKeggCompoundDataProvider(compoundFile, ligandVersion);
			try {
			KeggIndexedCompoundDataProvider indexedCompoundDataProvider = KeggIndexedCompoundDataProvider.newKeggIndexedCompoundDataProvider(compoundDataProvider);
			final IsRnaDataProvider isRnaDataProvider = IsRnaDataProvider.newIsRnaDataProvider(rnaIdFile);

			if (indexedCompoundDataProvider.hasError()) {
				DataException e = indexedCompoundDataProvider.getError();
				// Walks the linked chain of exceptions. Each one adds one to its code's counter,
				// creating the Counter on the first sighting, and is logged at FINE. The loop ends
				// when hasNextException reports no successor.
				while (e != null) {
					String errorCode = e.getErrorCode();
					if (!compoundErrorMap.containsKey(errorCode)) {
						compoundErrorMap.put(errorCode, new Counter());
					}
					compoundErrorMap.get(errorCode).incr();
					LOGGER.log(Level.FINE, e.toString());
					if (e.hasNextException()) {
						e = e.getNextException();
					} else {
						e = null;
					}
				}
			}
			// temp collects one "count code" line per error code, so the totals, which need the
			// full error sum, can be written into sb before the problem list.
			StringBuffer sb = new StringBuffer("Compound check report\n\n");
			StringBuffer temp = new StringBuffer();
			{
				int success = 0;
				int error = 0;
				int total = 0;
				double successPercent = 0.0;
				double errorPercent = 0.0;
				Iterator<String> reportIter = compoundErrorMap.keySet().iterator();
				while (reportIter.hasNext()) {
					String reportLine = reportIter.next();
					int number = compoundErrorMap.get(reportLine).get();
					temp.append(number + " " + reportLine + "\n");
					error += number;
				}
				// Only records that made it into the record map count as valid; every chained
				// error counts as one invalid record.
				success = indexedCompoundDataProvider.getRecordMap().size();
				total = success + error;
				// For example, 90 records and 10 errors give a total of 100, 90.0% valid and 10.0%
				// invalid. With no records and no errors the total is 0, so the double division
				// yields NaN, printed as "NaN%", and nothing is thrown.
				successPercent = ((success * 100.0) / total);
				errorPercent = ((error * 100.0) / total);
				sb.append(total + " analysed compounds\n");
				sb.append(success + " (" + successPercent + "%) valid records\n");
				sb.append(error + " (" + errorPercent + "%) invalid records\n\n");
				sb.append("Problems:\n");
				sb.append(temp);
			}

			LOGGER.log(Level.INFO, sb.toString());

			LOGGER.info("Initializing converter");

			// adapter is assigned only inside the try. Any IOException there is rethrown by the
			// catch, so the builder below always gets an initialised adapter.
			adapter = BiopaxAdapter.newBioPaxAdapter(indexedCompoundDataProvider, isRnaDataProvider, userName);
			// The raw compound provider is closed once the adapter has been built from the
			// indexed provider, or as soon as any step before that fails.
			} finally {
				compoundDataProvider.close();
			}
		} catch (IOException e) {
			throw new BuildException(e);
		}

		OWLPluginBiopaxBuilder builder = OWLPluginBiopaxBuilder.newOWLPluginBiopaxBuilder();
		SmallMoleculeBiopaxDirector director = SmallMoleculeBiopaxDirector.newSmallMoleculeBiopaxDirector(adapter, builder);

		try {
			// The output stream is closed in the finally block even if the export fails. I/O
			// errors are wrapped in BuildException so Ant reports them as a build failure.
			outputFile.createNewFile();
			FileOutputStream stream = new FileOutputStream(outputFile);
			try {
				LOGGER.info("Converting to BioPAX");
				director.saveBiopaxExport(stream);
			} finally {
				stream.close();
			}
		} catch (IOException e) {
			throw new BuildException(e);
		}
		LOGGER.info("Export successful: result file '" + outputFile.getAbsolutePath() + "' has been generated.");

	}

	/**
	 * Associate a logger to this class for logging.
	 */
	private static final Logger LOGGER = Logger.getLogger(KeggLigandCompound2Biopax.class.getName());

	/**
	 * Both names stay null until their setters run, and the getters treat null as unset.
	 */
	private String _compoundFileName = null;
	private String _rnaIdFileName = null;
}
