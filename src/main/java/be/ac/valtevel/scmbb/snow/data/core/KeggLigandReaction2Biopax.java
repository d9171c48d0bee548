/*
 * Converts KEGG ligand compound and reaction files into a BioPAX OWL file. Compounds are indexed
 * and validated first, and the error codes of their chained DataExceptions are counted into a
 * compound report logged at INFO. Reactions are then indexed the same way, a BiopaxAdapter is
 * built from both indexed providers, the RNA-id provider and the user name, and its conversion
 * errors join the reaction tally. The raw providers are closed, then a director streams the export
 * through an OWLPluginBiopaxBuilder into a newly created file. The reaction report is logged only
 * after that write succeeds.
 */
package be.ac.valtevel.scmbb.snow.data.core;

import be.ac.valtevel.scmbb.snow.data.core.biopax.BiochemicalReactionBiopaxDirector;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.BiopaxAdapterException;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg.BiopaxAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.builder.OWLPluginBiopaxBuilder;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.IsRnaDataProvider;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggCompoundDataProvider;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggIndexedCompoundDataProvider;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggIndexedReactionDataProvider;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggReactionDataProvider;
import be.ac.valtevel.scmbb.snow.util.Counter;
import be.ac.valtevel.scmbb.snow.util.DataException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.tools.ant.BuildException;

public class KeggLigandReaction2Biopax extends KeggLigand2Biopax {

    public void setCompoundFileName(String aFileName) {

        assert (aFileName != null);
        this._compoundFileName = aFileName;
        assert (getCompoundFileName() == aFileName);
    }

    public String getCompoundFileName() {

        // The compound name fails with IllegalArgumentException when unset, while the reaction and
        // RNA-id getters only assert; with assertions off they return null, and new File(null)
        // then throws NullPointerException.
        if (this._compoundFileName == null) {
            throw new IllegalArgumentException("Missing file name!");
        }
        return this._compoundFileName;
    }

    public String getReactionFileName() {

        assert (_reactionFileName != null);
        return this._reactionFileName;
    }

    public void setReactionFileName(String aReactionFileName) {

        assert (aReactionFileName != null);
        this._reactionFileName = aReactionFileName;
        assert (getReactionFileName() == aReactionFileName);
    }

    public String getRnaIdFileName() {

        assert (_rnaIdFileName != null);
        return this._rnaIdFileName;
    }

    public void setRnaIdFileName(String aRnaIdFileName) {

        assert (aRnaIdFileName != null);
        this._rnaIdFileName = aRnaIdFileName;
        assert (getRnaIdFileName() == aRnaIdFileName);
    }

    public void execute() throws BuildException {
        LOGGER.info("Starting export of Kegg data in the BioPAX model");
        String outputFilePath = getOutputFileName();
        File outputFile = new File(outputFilePath);
        // Checked before any input is parsed, so a run that could only overwrite an earlier result
        // does no work.
        if (outputFile.exists()) {
            throw new BuildException("The given file already exists!");
        }

        // Reading file
        LOGGER.log(Level.INFO, "Collecting Kegg files");
        String compoundFilePath = getCompoundFileName();
        File compoundFile = new File(compoundFilePath);
        String rnaIdFileName = getRnaIdFileName();
        String ligandVersion = getLigandVersion();
        File rnaIdFile = new File(rnaIdFileName);
        String userName = getUserName();
        String reactionFilePath = getReactionFileName();
        File reactionFile = new File(reactionFilePath);
        // These counters are filled once for compounds and reused for reactions.
        int success, total, error;
        double successNumber, totalNumber, errorNumber;
        double successPercent, errorPercent;
        // Created outside the try because it is logged only at the very end, after the export.
        StringBuffer reactionConversionReport = new StringBuffer("Reaction conversion report\n\n");
        // Declared here so it outlives the provider block; every failure inside that block throws,
        // so it is always assigned when used below.
        BiopaxAdapter adapter;
        try {
            // Check compounds
            LOGGER.log(Level.INFO, "Indexing and validating compound data");
            HashMap<String, Counter> compoundErrorMap = new HashMap<String, Counter>();
            KeggCompoundDataProvider compoundDataProvider = KeggCompoundDataProvider
                    .newKeggCompoundDataProvider(compoundFile, ligandVersion);
            // Starts as null so the finally block can tell whether the reaction provider was ever
            // opened.
            KeggReactionDataProvider reactionDataProvider = null;
            try {
            KeggIndexedCompoundDataProvider indexedCompoundDataProvider = KeggIndexedCompoundDataProvider
                    .newKeggIndexedCompoundDataProvider(compoundDataProvider);
            // The RNA-id data is used only by the adapter built further down.
            IsRnaDataProvider isRnaDataProvider = IsRnaDataProvider.newIsRnaDataProvider(rnaIdFile);
            // Displaying all the error messages in the list
            if (indexedCompoundDataProvider.hasError()) {
                DataException e = indexedCompoundDataProvider.getError();
                // Each exception in the chain is counted once under its error code; a chain with
                // codes A, A, B yields A=2 and B=1.
                while (e != null) {
                    String errorCode = e.getErrorCode();
                    if (!compoundErrorMap.containsKey(errorCode)) {
                        compoundErrorMap.put(errorCode, new Counter());
                    }
                    compoundErrorMap.get(errorCode).incr();
                    // Single messages go to FINER; only the per-code counts reach the INFO report.
                    LOGGER.log(Level.FINER, e.toString());
                    if (e.hasNextException()) {
                        e = e.getNextException();
                    } else {
                        e = null;
                    }
                }
            }
            StringBuffer compoundConversionReport = new StringBuffer("Compound check report\n\n");
            StringBuffer compoundTempReport = new StringBuffer();
            int number;
            error = 0;
            // compoundErrorMap contains all the encountered errors.
            Iterator<String> reportIter = compoundErrorMap.keySet().iterator();
            while (reportIter.hasNext()) {
                String reportLine = reportIter.next();
                number = compoundErrorMap.get(reportLine).get();
                compoundTempReport.append(number + " " + reportLine + "\n");
                error += number;
            }

            // Valid records are those in the indexed map, while the error count sums exceptions
            // rather than records. With 900 indexed and 100 counted errors, the total is 1000,
            // split 90% and 10%.
            success = indexedCompoundDataProvider.getRecordMap().size();
            successNumber = success; // Number cast to double
            errorNumber = error; // Number cast to double
            total = success + error;
            totalNumber = total; // Number cast to double
            // The default-locale percent format turns a fraction such as 0.9 into "90%".
            NumberFormat percentFormat = NumberFormat.getPercentInstance();
            // With no records and no errors, both divisions are 0.0 / 0.0 and yield NaN.
            successPercent = successNumber / totalNumber;
            errorPercent = errorNumber / totalNumber;
            compoundConversionReport.append(total + " analysed compounds\n");
            compoundConversionReport.append(success + " (" + percentFormat.format(successPercent)
                    + ") valid records\n");
            compoundConversionReport.append(error + " (" + percentFormat.format(errorPercent)
                    + ") invalid records\n\n");
            compoundConversionReport.append("Problems:\n");
            // HERE WE FOUND THE RESULT OF INDEXING AND VALIDATING COMPOUNDS
            compoundConversionReport.append(compoundTempReport);
            LOGGER.log(Level.INFO, compoundConversionReport.toString());

            LOGGER.log(Level.INFO, "Indexing and validating reaction data");
            HashMap<String, Counter> reactionErrorMap = new HashMap<String, Counter>();
            // Assigned to the outer variable so that the finally block below can close it.
            reactionDataProvider = KeggReactionDataProvider
                    .newKeggReactionDataProvider(reactionFile, ligandVersion);

            KeggIndexedReactionDataProvider indexedReactionDataProvider = KeggIndexedReactionDataProvider
                    .newKeggIndexedReactionDataProvider(reactionDataProvider);

            // Displaying all the error messages in the list
            if (indexedReactionDataProvider.hasError()) {
                DataException e = indexedReactionDataProvider.getError();
                while (e != null) {
                    String errorCode = e.getErrorCode();
                    if (!reactionErrorMap.containsKey(errorCode)) {
                        reactionErrorMap.put(errorCode, new Counter());
                    }
                    reactionErrorMap.get(errorCode).incr();
                    // Reaction messages are logged at FINE, one level above the FINER used for
                    // compounds.
                    LOGGER.log(Level.FINE, e.toString());
                    if (e.hasNextException()) {
                        e = e.getNextException();
                    } else {
                        e = null;
                    }
                }
            }
            LOGGER.info("Initializing converter");
            // The adapter reads from the indexed providers; getReactionError then holds the
            // reactions it could not turn into BioPAX.
            adapter = BiopaxAdapter.newBiopaxAdapter(indexedCompoundDataProvider,
                    indexedReactionDataProvider, isRnaDataProvider, userName);

            // BioPAX Creation error management. We want to report all the final
            // errors in
            // reaction conversion.
            HashSet<BiopaxAdapterException> reactionAdapterError = adapter.getReactionError();
            Iterator<BiopaxAdapterException> iter = reactionAdapterError.iterator();
            while (iter.hasNext()) {
                BiopaxAdapterException e = iter.next();
                String errorCode = e.getErrorCode();
                // Adapter errors are merged into the same map as the validation errors, so one
                // code line can combine both sources.
                if (!reactionErrorMap.containsKey(errorCode)) {
                    reactionErrorMap.put(errorCode, new Counter());
                }
                reactionErrorMap.get(errorCode).incr();

            }

            StringBuffer reactionTempReport = new StringBuffer();
            // Reset because error still holds the compound total.
            error = 0;
            // reactionErrorMap contains all the encountered errors.
            Iterator<String> reactionReportIter = reactionErrorMap.keySet().iterator();
            while (reactionReportIter.hasNext()) {
                String reportLine = reactionReportIter.next();
                int number2 = reactionErrorMap.get(reportLine).get();
                reactionTempReport.append(number2 + " " + reportLine + "\n");
                error += number2;
            }

            // Reactions that indexed but failed in the adapter are moved from valid to invalid.
            // With 5000 indexed, 50 adapter errors and 120 validation errors, success is 4950,
            // error is 170 and total is 5120.
            success = indexedReactionDataProvider.getRecordMap().size()
                    - reactionAdapterError.size(); // Valid
            // records
            successNumber = success; // Number cast to double
            errorNumber = error; // Number cast to double
            total = success + error; // Total number of Kegg records
            totalNumber = total; // Number cast to double
            successPercent = successNumber / totalNumber; // %
            errorPercent = errorNumber / totalNumber; // %
            reactionConversionReport.append(total + " processed reactions\n");
            reactionConversionReport.append(success + " (" + percentFormat.format(successPercent)
                    + ") valid records\n");
            reactionConversionReport.append(error + " (" + percentFormat.format(errorPercent)
                    + ") invalid records\n\n");
            reactionConversionReport.append("Problems:\n");
            // HERE WE FOUND THE RESULT OF INDEXING AND VALIDATING REACTIONS
            reactionConversionReport.append(reactionTempReport);

            // Closed once the adapter has been built from the indexed providers, or as soon as
            // any step before that fails.
            } finally {
                // The compound provider is always open at this point; the reaction provider exists
                // only if its factory call was reached and succeeded.
                compoundDataProvider.close();
                if (reactionDataProvider != null) {
                    reactionDataProvider.close();
                }
            }
        } catch (IOException ioException) {
            throw new BuildException(ioException);
        }

        // Runs after the raw providers are closed; the director works only from the adapter.
        OWLPluginBiopaxBuilder builder = OWLPluginBiopaxBuilder.newOWLPluginBiopaxBuilder();
        BiochemicalReactionBiopaxDirector director = BiochemicalReactionBiopaxDirector
                .newBiochemicalReactionBiopaxDirector(adapter, builder);
        try {
            // The returned flag is not checked; FileOutputStream creates the file in any case.
            outputFile.createNewFile();
            FileOutputStream stream = new FileOutputStream(outputFile);
            try {
                LOGGER.log(Level.INFO, "Converting to BioPAX");
                director.saveBiopaxExport(stream);
            } finally {
                // Closing in finally releases the file even when the export throws.
                stream.close();
            }
        } catch (IOException ioException) {
            throw new BuildException(ioException);
        }
        // Reached only after a successful write, since every failure above throws a
        // BuildException.
        LOGGER.log(Level.INFO, reactionConversionReport.toString());
        LOGGER.info("Export successful: result file '" + outputFile.getAbsolutePath()
                + "' has been generated.");
    }

    private final static Logger LOGGER = Logger.getLogger(KeggLigandReaction2Biopax.class.getName());

    /**
     * Stays null until the setter runs; the getter rejects it then.
     */
    private String _compoundFileName = null;

    private String _reactionFileName = null;

    private String _rnaIdFileName = null;

}
