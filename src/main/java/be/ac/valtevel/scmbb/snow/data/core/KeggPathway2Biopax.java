/*
 * Converts KEGG pathway KGML files into BioPAX OWL files as an Ant task, writing one output file
 * per input into a folder per organism mnemonic. Each configuration value is set through a setter,
 * and the matching getter throws when the value is unset, so execute fails before any work if one
 * is missing. Compound, reaction, organism and RNA providers are loaded once and shared by every
 * pathway, while the protein provider is reloaded whenever the organism mnemonic differs from the
 * previous file's. Outcomes are counted per organism in an intermediate map, folded into a full
 * report on each flush, and summarised in a final report.
 */
package be.ac.valtevel.scmbb.snow.data.core;

import be.ac.valtevel.scmbb.snow.data.core.biopax.PathwayBiopaxDirector;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.BiopaxAdapterException;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg.BiopaxAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg.CatalysisAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg.PathwayStepAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.builder.OWLPluginBiopaxBuilder;
import be.ac.valtevel.scmbb.snow.data.core.database.DatabaseInspectorException;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.IsRnaDataProvider;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggCompoundDataProvider;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggGenomesOrganismRecord;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggIndexedCompoundDataProvider;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggIndexedProteinDataProvider;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggIndexedReactionDataProvider;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggOrganismDataProvider;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggPathwayDataProvider;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggProteinDataProvider;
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
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tools.ant.BuildException;

public class KeggPathway2Biopax extends KeggClient {
	/**
	 * Every getter in this group follows the same rule: an unset value is reported by throwing
	 * IllegalArgumentException instead of returning null, which is how execute detects missing
	 * configuration.
	 */
	public String getUserName() {
    	if (_userName == null) {
    		throw new IllegalArgumentException("Missing user name!");
    	} else {
    		return _userName;
    	}
    }

    /**
     * Setters only assert non-null, so with assertions disabled a null is stored and surfaces
     * later as the getter's IllegalArgumentException.
     */
    public void setUserName(String userName) {
    	assert userName != null;
    	_userName = userName;
    	assert getUserName() == userName;
    }
    
    public String getLigandVersion() {
    	if (_ligandVersion == null) {
    		throw new IllegalArgumentException("Missing ligand version!");
    	} else {
    		return _ligandVersion;
    	}
    }

    public void setLigandVersion(String ligandVersion) {
    	assert ligandVersion != null;
    	_ligandVersion = ligandVersion;
    	assert getLigandVersion() == ligandVersion;
    }
    
    public String getGenomesVersion() {
    	if (_genomesVersion == null) {
    		throw new IllegalArgumentException("Missing genomes version!");
    	} else {
    		return _genomesVersion;
    	}
    }

    public void setGenomesVersion(String genomesVersion) {
    	assert genomesVersion != null;
    	_genomesVersion = genomesVersion;
    	assert getGenomesVersion() == genomesVersion;
    }
    
    public String getPathwayVersion() {
    	if (_pathwayVersion == null) {
    		throw new IllegalArgumentException("Missing pathway version!");
    	} else {
    		return _pathwayVersion;
    	}
    }

    public void setPathwayVersion(String pathwayVersion) {
    	assert pathwayVersion != null;
    	_pathwayVersion = pathwayVersion;
    	assert getPathwayVersion() == pathwayVersion;
    }
    
    public void setCompoundFileName(String fileName) {
        assert fileName != null;
        _compoundFileName = fileName;
        assert getCompoundFileName() == fileName;
    }
    
    public String getCompoundFileName() {
    	if (_compoundFileName == null) {
    		throw new IllegalArgumentException("Missing compound file name!");
    	} else {
    		return _compoundFileName;
    	}
    }

    public String getReactionFileName() {
    	if (_reactionFileName == null) {
    		throw new IllegalArgumentException("Missing reaction file name!");
    	} else {
    		return _reactionFileName;
    	}
    }

    public void setReactionFileName(String reactionFileName) {
    	assert reactionFileName != null;
    	_reactionFileName = reactionFileName;
    	assert getReactionFileName() == reactionFileName;
    }
    
    public String getRnaIdFileName() {
        if (_rnaIdFileName == null) {
            throw new IllegalArgumentException("Missing rnaId file name!");
        } else {
            return _rnaIdFileName;
        }
    }

    public void setRnaIdFileName(String rnaIdFileName) {
        assert rnaIdFileName != null;
        _rnaIdFileName = rnaIdFileName;
        assert getRnaIdFileName() == rnaIdFileName;
    }
    
    public void setOrganismFileName(String fileName) {
        assert fileName != null;
        _organismFileName = fileName;
        assert getOrganismFileName() == fileName;
    }

    public String getOrganismFileName() {
    	if (_organismFileName == null) {
    		throw new IllegalArgumentException("Missing organism file name!");
    	} else {
    		return _organismFileName;
    	}
    }
    
    public String getOutputFilePath() {
    	if (_outputFilePath == null) {
    		throw new IllegalArgumentException("Missing output file name!");
    	} else {
    		return _outputFilePath;
    	}
    }

    public void setOutputFilePath(String outputFilePath) {
    	assert outputFilePath != null;
    	_outputFilePath = outputFilePath;
    	assert getOutputFilePath() == outputFilePath;
    }
    
    /**
     * Keyed by organism mnemonic; counts pathway files skipped because their OWL output already
     * existed, which flushIntermediateReport adds to that organism's successes.
     */
    protected HashMap<String, Counter> getSkippedPathwaysByOrganism() {
    	assert _skippedPathwaysByOrganism != null;
    	return _skippedPathwaysByOrganism;
    }
    
    protected void setSkippedPathwaysByOrganism(HashMap<String, Counter> skippedPathwaysByOrganism) {
    	assert skippedPathwaysByOrganism != null;
    	_skippedPathwaysByOrganism = skippedPathwaysByOrganism;
    	assert getSkippedPathwaysByOrganism() == skippedPathwaysByOrganism;
    }
    
    /**
     * Counts the current organism's outcomes, keyed by an error code or by SUCCESS_CODE; each
     * flush replaces it with an empty map.
     */
    protected HashMap<String, Counter> getIntermediateReportMap() {
    	assert _intermediateReportMap != null;
    	return _intermediateReportMap;
    }

    protected void setIntermediateReportMap(HashMap<String, Counter> reportMap) {
    	assert reportMap != null;
    	_intermediateReportMap = reportMap;
    	assert getIntermediateReportMap() == reportMap;
    }
    
    /**
     * Accumulates totals across all flushed organisms, keyed the same way as the intermediate map;
     * execute reads it for the final report.
     */
    protected HashMap<String, Integer> getFullReportMap() {
    	assert _fullReportMap != null;
    	return _fullReportMap;
    }
    
    /**
     * Logs the current organism's counts at FINE and adds them to the full report. For example, an
     * intermediate map of 3 successes and 1 'Organism without gene', plus 2 skipped files for the
     * organism, gives success 5, error 1, total 6, reported as 83% and 17% in an English locale.
     * Skipped files are added on every call for the organism, so they are counted once only when
     * the organism is flushed once.
     */
    protected void flushIntermediateReport(String organism) {
    	assert organism != null;
    	StringBuffer intermediateReport = new StringBuffer("Intermediate conversion report for '" + organism + "'\n\n");
    	StringBuffer intermediateErrorReport = new StringBuffer();
    	int error = 0;
    	Map<String, Integer> fullReport = getFullReportMap();
        Iterator<String> reportIter = getIntermediateReportMap().keySet().iterator();
        while (reportIter.hasNext()) {
        	String reportLine = reportIter.next();
        	int number = getIntermediateReportMap().get(reportLine).get();
        	// Every key other than SUCCESS_CODE is an error code, so its count goes to the problem
        	// list and the error total.
        	if (!reportLine.equals(SUCCESS_CODE)) {
        		intermediateErrorReport.append(number + " skipped pathway(s) because of '" + reportLine + "'\n");
        		error += number;
        		if (!fullReport.containsKey(reportLine)) {
        			fullReport.put(reportLine, new Integer(0));
        		}
        		fullReport.put(reportLine, new Integer(fullReport.get(reportLine) + number));
        	}
        }
        int success = 0;
        if (getSkippedPathwaysByOrganism().containsKey(organism)) {
        	success = getSkippedPathwaysByOrganism().get(organism).get();
        }
    	if (getIntermediateReportMap().containsKey(SUCCESS_CODE)) {
    		success += getIntermediateReportMap().get(SUCCESS_CODE).get();
    	}
		if (!fullReport.containsKey(SUCCESS_CODE)) {
			fullReport.put(SUCCESS_CODE, new Integer(0));
		}
		fullReport.put(SUCCESS_CODE, new Integer(fullReport.get(SUCCESS_CODE) + success));
    	double successNumber = success;
    	double errorNumber = error;
    	int total = success + error;
    	double totalNumber = total;
    	NumberFormat percentFormat = NumberFormat.getPercentInstance();
    	double successPercent = successNumber / totalNumber;
    	double errorPercent = errorNumber / totalNumber;
    	intermediateReport.append(total + " processed pathways of '" + organism + "'\n");
    	intermediateReport.append(success + " (" + percentFormat.format(successPercent) + ") " + SUCCESS_CODE + " of '" + organism + "'\n");
    	intermediateReport.append(error + " (" + percentFormat.format(errorPercent) + ") erroneous pathways of '" + organism + "'\n\n");
        intermediateReport.append("Problems:\n");
        intermediateReport.append(intermediateErrorReport);
    	LOGGER.log(Level.FINE, intermediateReport.toString());
    	// Resetting here makes the next organism's counts start from zero.
    	setIntermediateReportMap(new HashMap<String, Counter>());
    }

    @Override
    public void execute() throws BuildException {
    	LOGGER.log(Level.INFO, "Starting export of Kegg data in the BioPAX model");
    	LOGGER.log(Level.INFO, "Collecting Kegg files");
    	String fileSeparator = System.getProperty("file.separator");
    	String compoundFilePath = getCompoundFileName();
    	File compoundFile = new File(compoundFilePath);
    	String rnaIdFileName = getRnaIdFileName();
    	String baseOutputFilePath = getOutputFilePath();
    	// Guarantees the separator so that the mnemonic folder can be appended directly.
    	if (!baseOutputFilePath.endsWith(fileSeparator)) {
    		baseOutputFilePath = baseOutputFilePath + fileSeparator;
    	}
    	String ligandVersion = getLigandVersion();
    	String genomesVersion = getGenomesVersion();
    	String pathwayVersion = getPathwayVersion();
    	File rnaIdFile = new File(rnaIdFileName);
    	String organismFileName = getOrganismFileName();
    	File organismFile = new File(organismFileName);
    	String userName = getUserName();
    	String reactionFilePath = getReactionFileName();
    	File reactionFile = new File(reactionFilePath);
    	// Captures the organism mnemonic, an optional d or e followed by three lowercase letters,
    	// from a name ending in digits and '.xml'; for example '/in/eco00010.xml' yields 'eco',
    	// because the engine falls back to an empty optional prefix when 'e' plus three letters
    	// cannot be followed by digits.
    	Pattern pattern = Pattern.compile("([de]?[a-z]{3})\\d+\\.xml$");
    	// The same file sets supply both the gene files, by the '.ent' extension, and the pathway
    	// files, by '.xml'.
    	File[] proteinFiles = processFileSets(getProject(), getFileSets(), ".ent");
    	// The TreeSet both drops duplicates and orders pathways by path, which sets the order in
    	// which organisms are converted and flushed.
    	TreeSet<File> pathwayFileSortedSet = new TreeSet<File>();
    	LOGGER.log(Level.INFO, "Collecting KGML files (skipping already processed files)");
    	File[] pathwayFiles = processFileSets(getProject(), getFileSets(), ".xml");
    	for (int i = 0; i < pathwayFiles.length; i++) {
        	Matcher matcher = pattern.matcher(pathwayFiles[i].getAbsolutePath());
        	boolean ok = matcher.find();
        	if (ok) {
            	String outpoutFileName = pathwayFiles[i].getName();
            	String organismMnemonic = matcher.group(1);
            	// For example a base of '/out/' and 'hsa00010.xml' give '/out/hsa/hsa00010.owl';
            	// the same formula is repeated when writing, so the two must stay in step.
            	outpoutFileName = baseOutputFilePath + organismMnemonic + fileSeparator + outpoutFileName.substring(0, outpoutFileName.lastIndexOf(".xml")) + ".owl";
            	File outputFile = new File(outpoutFileName);
    			// An existing output means the pathway was converted by an earlier run; it is
    			// counted for its organism instead of being converted again.
    			if (outputFile.exists()) {
    				LOGGER.log(Level.FINER, "The ouput file '" + outputFile.toString() + "' already exist!");
    				if (!getSkippedPathwaysByOrganism().containsKey(organismMnemonic)) {
    					getSkippedPathwaysByOrganism().put(organismMnemonic, new Counter());
    				}
    				getSkippedPathwaysByOrganism().get(organismMnemonic).incr();
    			} else {
    	    		pathwayFileSortedSet.add(pathwayFiles[i]);
    			}
        	} else {
        		// Files not matching the pattern are logged and never converted or counted.
        		LOGGER.log(Level.SEVERE, "Invalid input file name '" + pathwayFiles[i].getAbsolutePath() + "'!");
        	}
    	}
    	LOGGER.log(Level.INFO, "Sorting gene files by organism");
    	Map<String, File> proteinFileMap = new LinkedHashMap<String, File>();
        for (int i = 0; i < proteinFiles.length; i++) {
        	File proteinFile = proteinFiles[i];
        	String FS = System.getProperty("file.separator");
        	// String.split takes a regular expression, so a backslash separator has to be escaped.
        	String regexp = FS.equals("\\") ? "\\\\" : FS;
        	String[] pathParts = proteinFile.getAbsolutePath().split(regexp);
        	assert(pathParts.length >= 2);
        	// the parent folder name is the organism mnemonic
        	String organismMnemonic = pathParts[pathParts.length - 2];
        	// Only parent folders whose names follow the organism entry rule are accepted; if two
        	// gene files share a folder, the later one replaces the earlier in the map.
        	if (organismMnemonic.matches(KeggOrganismDataProvider.ENTRY_ID_RULE)) {
        		proteinFileMap.put(organismMnemonic, proteinFile);
        	}
        }
        try {
        	// The providers below are created once and passed to every adapter built in the loop.
        	IsRnaDataProvider isRnaDataProvider = IsRnaDataProvider.newIsRnaDataProvider(rnaIdFile);
            KeggOrganismDataProvider organismDataProvider = KeggOrganismDataProvider.newKeggOrganismDataProvider(organismFile, ligandVersion);
        	LOGGER.log(Level.INFO, "Indexing and validating compound data");
            KeggCompoundDataProvider compoundDataProvider = KeggCompoundDataProvider.newKeggCompoundDataProvider(compoundFile, ligandVersion);
            KeggIndexedCompoundDataProvider indexedCompoundDataProvider = KeggIndexedCompoundDataProvider.newKeggIndexedCompoundDataProvider(compoundDataProvider);
        	// Indexing errors arrive as a chain of DataExceptions; each is logged at FINEST and
        	// conversion continues with the valid entries.
        	if (indexedCompoundDataProvider.hasError()) {
        		DataException e = indexedCompoundDataProvider.getError();
        		while (e != null) {
	        		LOGGER.log(Level.FINEST, e.toString());
	        		if (e.hasNextException()) {
	        			e = e.getNextException();
	        		} else {
	        			e = null;
	        		}
        		}
        	}
        	LOGGER.log(Level.INFO, "Indexing and validating reaction data");
            KeggReactionDataProvider reactionDataProvider = KeggReactionDataProvider.newKeggReactionDataProvider(reactionFile, ligandVersion);
            KeggIndexedReactionDataProvider indexedReactionDataProvider = KeggIndexedReactionDataProvider.newKeggIndexedReactionDataProvider(reactionDataProvider);
        	if (indexedReactionDataProvider.hasError()) {
        		DataException e = indexedReactionDataProvider.getError();
        		while (e != null) {
	        		LOGGER.log(Level.FINEST, e.toString());
	        		if (e.hasNextException()) {
	        			e = e.getNextException();
	        		} else {
	        			e = null;
	        		}
        		}
        	}
        	LOGGER.log(Level.INFO, "Listing organisms");
        	HashSet<String> organismSet = new HashSet<String>();
        	// A second organism provider is opened only to list the entries, so the provider
        	// handed to the adapters is not iterated here; draft genomes and unreadable records
        	// are left out of the set.
        	KeggOrganismDataProvider firstOrganismDataProvider = KeggOrganismDataProvider.newKeggOrganismDataProvider(organismFile, ligandVersion);
        	while (firstOrganismDataProvider.hasNext()) {
        		try {
        			KeggGenomesOrganismRecord record = (KeggGenomesOrganismRecord) firstOrganismDataProvider.next();
        			if (!record.isDraft()) {
        				organismSet.add(record.getEntry());
        			}
        		} catch (DataException e) {
        			// invalid organism records are skipped
        		}
        	}
        	firstOrganismDataProvider.close();
        	String previousOrganismMnemonic = null;
        	HashSet<String> convertedOrganisms = new HashSet<String>();
        	KeggIndexedProteinDataProvider indexedProteinDataProvider = null;
        	// Each iteration converts one pathway file, and any BiopaxAdapterException,
        	// DataException or DatabaseInspectorException it throws is counted under its error
        	// code before moving on to the next file.
        	for (File patwWayFile : pathwayFileSortedSet) {
        		KeggProteinDataProvider proteinDataProvider = null;
        		try {
                	Matcher matcher = pattern.matcher(patwWayFile.getAbsolutePath());
                	// The result is not checked because every file in the set already matched at
                	// collection time.
                	matcher.find();
        			String organismMnemonic = matcher.group(1);
        			boolean loadProvider = false;
        			// A change of mnemonic flushes the previous organism's report, creates its
        			// output folder if needed and flags that its gene data must be loaded.
        			if (!organismMnemonic.equals(previousOrganismMnemonic)) {
        				if (previousOrganismMnemonic != null) {
        					flushIntermediateReport(previousOrganismMnemonic);
        				}
        				previousOrganismMnemonic = organismMnemonic;
        				convertedOrganisms.add(organismMnemonic);
        				LOGGER.log(Level.INFO, "Conversion of '" + organismMnemonic + "' pathways");
        		    	File outputPath = new File(baseOutputFilePath + organismMnemonic);
        		    	if (!outputPath.exists()) {
        		    		boolean result = outputPath.mkdirs();
        		    		if (!result) {
        		    			throw new BuildException("Cannot create folder: '" + outputPath.toString() + "'!");
        		    		}        		    		
        		    	} else {
        		    		assert(outputPath.isDirectory());
        		    		assert(outputPath.canWrite());
        		    	}
        		    	loadProvider = true;
        			}
        			// Both checks throw so that the catch below counts the file under the given
        			// error code, here 'Unknown organism mnemomnic' or 'Organism without gene'.
        			if (!organismSet.contains(organismMnemonic)) {
        				throw BiopaxAdapterException.newBiopaxAdapterException(
        						patwWayFile,
        						0,
        						"No such organism mnemonic : '" + organismMnemonic + "'!",
        						"Unknown organism mnemomnic");
        			}
        			if (!proteinFileMap.containsKey(organismMnemonic)) {
        				throw BiopaxAdapterException.newBiopaxAdapterException(
        						patwWayFile,
        						0,
        						"No gene for the organism : '" + organismMnemonic + "'" + " due to missing protein file!",
        						"Organism without gene");
        			}
        			// The adapter caches are emptied before each pathway so that nothing built for
        			// one pathway is reused in the next.
        			CatalysisAdapter.clearCache();
        			PathwayStepAdapter.clearCache();
        			// The indexed protein provider is kept across the following files of the same
        			// organism, while the raw provider it was built from is closed in the finally
        			// block of this same iteration.
        			if (loadProvider) {
                    	proteinDataProvider = KeggProteinDataProvider.newKeggProteinDataProvider(proteinFileMap.get(organismMnemonic), genomesVersion);
                    	indexedProteinDataProvider = KeggIndexedProteinDataProvider.newKeggIndexedProteinDataProvider(proteinDataProvider);
                    	if (indexedProteinDataProvider.hasError()) {
                    		DataException e = indexedProteinDataProvider.getError();
                    		while (e != null) {
                        		LOGGER.log(Level.FINEST, e.toString());
                        		if (e.hasNextException()) {
                        			e = e.getNextException();
                        		} else {
                        			e = null;
                        		}
                    		}
                    	}
        			}
    	    		LOGGER.log(Level.FINER, "Processing file: " + patwWayFile.getAbsolutePath() + ".");
                	KeggPathwayDataProvider pathwayDataProvider = KeggPathwayDataProvider.newKeggPathwayDataProvider(patwWayFile, pathwayVersion);
                	BiopaxAdapter adapter = BiopaxAdapter.newBiopaxAdapter(
                			pathwayDataProvider,
                			organismDataProvider,
                			indexedReactionDataProvider,
                			indexedProteinDataProvider,
                			indexedCompoundDataProvider,
                			isRnaDataProvider,
                			userName);
                    OWLPluginBiopaxBuilder builder = OWLPluginBiopaxBuilder.newOWLPluginBiopaxBuilder();
                    PathwayBiopaxDirector director = PathwayBiopaxDirector.newPathwayBiopaxDirector(adapter, builder);
                	String outpoutFileName = patwWayFile.getName();
                	// Recomputes the same path checked during collection, so the file skipped test
                	// and the written file agree.
                	outpoutFileName = baseOutputFilePath + organismMnemonic + fileSeparator + outpoutFileName.substring(0, outpoutFileName.lastIndexOf(".xml")) + ".owl";
                	File outputFile = new File(outpoutFileName);
                	outputFile.createNewFile();
                    FileOutputStream stream = new FileOutputStream(outputFile);
                    // If saving fails, the stream is closed and the partial file deleted;
                    // otherwise the next run would find the file and skip the pathway as already
                    // done.
                    boolean exported = false;
                    try {
                        director.saveBiopaxExport(stream);
                        stream.close();
                        exported = true;
                    } finally {
                        if (!exported) {
                            try {
                                stream.close();
                            } finally {
                                outputFile.delete();
                            }
                        }
                    }
        			LOGGER.log(Level.FINER, "Export successful: " + outputFile.getAbsolutePath() + ".");
        			// Only reached after a completed export, so a failed write is never counted as
        			// a success.
        			if (!getIntermediateReportMap().containsKey(SUCCESS_CODE)) {
        				getIntermediateReportMap().put(SUCCESS_CODE, new Counter());
        			}
            		getIntermediateReportMap().get(SUCCESS_CODE).incr();
        		} catch (BiopaxAdapterException e) {
            		LOGGER.log(Level.FINER, e.toString());
            		String errorId = e.getErrorCode();
        			if (!getIntermediateReportMap().containsKey(errorId)) {
        				getIntermediateReportMap().put(errorId, new Counter());
        			}
            		getIntermediateReportMap().get(errorId).incr();
        		} catch (DataException e) {
            		LOGGER.log(Level.FINER, e.toString());
            		String errorId = e.getErrorCode();
        			if (!getIntermediateReportMap().containsKey(errorId)) {
        				getIntermediateReportMap().put(errorId, new Counter());
        			}
            		getIntermediateReportMap().get(errorId).incr();
        		} catch (DatabaseInspectorException e) {
            		LOGGER.log(Level.FINER, 
            				BiopaxAdapterException
            					.newBiopaxAdapterException(
            							patwWayFile,
            							0,
            							e.getMessage(),
            							"Unknown referenced database(s)").toString());
            		String errorId = e.getErrorCode();
        			if (!getIntermediateReportMap().containsKey(errorId)) {
        				getIntermediateReportMap().put(errorId, new Counter());
        			}
            		getIntermediateReportMap().get(errorId).incr();
        		} finally {
        			// Not null only in the iteration that loaded gene data for a new organism.
        			if (proteinDataProvider != null) {
        				proteinDataProvider.close();
        			}
        		}
        	}
        	// Flushes the last organism, then each organism whose outputs all exist, which the loop
        	// never reached, so that its skipped pathways are reported.
        	if (previousOrganismMnemonic != null) {
        		flushIntermediateReport(previousOrganismMnemonic);
        	}
        	for (String organism : getSkippedPathwaysByOrganism().keySet()) {
        		if (!convertedOrganisms.contains(organism)) {
        			flushIntermediateReport(organism);
        		}
        	}
        	// Shared providers are closed only after every pathway has been processed.
        	compoundDataProvider.close();
        	reactionDataProvider.close();
        	organismDataProvider.close();
        } catch (IOException e) {
			// IO failures abort the whole task as a BuildException, and the final report below is
			// then not logged.
			throw new BuildException(e);
		} 
        // Repeats the per-organism arithmetic over the full report: for example totals of 10
        // successes and 2 errors log 12 processed pathways, 83% and 17%.
        StringBuffer report = new StringBuffer("Final conversion Report\n\n");
        StringBuffer tempReport = new StringBuffer();
    	int error = 0;
        Iterator<String> reportIter = getFullReportMap().keySet().iterator();
        while (reportIter.hasNext()) {
        	String reportLine = reportIter.next();
        	int number = getFullReportMap().get(reportLine);
        	if (!reportLine.equals(SUCCESS_CODE)) {
        		tempReport.append(number + " skipped pathway(s) because of '" + reportLine + "'\n");
        		error += number;
        	}
        }
    	// Present whenever at least one flush ran, because every flush stores SUCCESS_CODE; 0 when none ran.
    	int success = getFullReportMap().containsKey(SUCCESS_CODE) ? getFullReportMap().get(SUCCESS_CODE) : 0;
    	double successNumber = success;
    	double errorNumber = error;
    	int total = success + error;
    	double totalNumber = total;
    	NumberFormat percentFormat = NumberFormat.getPercentInstance();
    	double successPercent = successNumber / totalNumber;
    	double errorPercent = errorNumber / totalNumber;
    	report.append(total + " processed pathways\n");
    	report.append(success + " (" + percentFormat.format(successPercent) + ") " + SUCCESS_CODE + "\n");
    	report.append(error + " (" + percentFormat.format(errorPercent) + ") erroneous pathways\n\n");
        report.append("Problems:\n");
        report.append(tempReport);
    	LOGGER.log(Level.INFO, report.toString());
    }

    /**
     * Configuration values start unset, so their getters throw until each setter has been called.
     */
    private String _userName = null;
    private String _ligandVersion = null;
    private String _genomesVersion = null;
    private String _pathwayVersion = null;
    private String _outputFilePath = null;
    private static final Logger LOGGER =  Logger.getLogger(KeggPathway2Biopax.class.getName());
    private String _compoundFileName = null;
    private String _reactionFileName = null;
    private String _rnaIdFileName = null;
    private String _organismFileName = null;
    /**
     * The three maps live for the whole task; only the intermediate map is replaced, once per
     * flushed organism.
     */
    private HashMap<String, Counter> _skippedPathwaysByOrganism = new HashMap<String, Counter>();
    private HashMap<String, Counter> _intermediateReportMap = new HashMap<String, Counter>();
    private HashMap<String, Integer> _fullReportMap = new HashMap<String, Integer>();
    /**
     * Used both as the success key in every report map and as the wording of the report lines, so
     * changing it changes both.
     */
    public static final String SUCCESS_CODE = "successfully converted pathways";
}
