/*
 * Loads a folder of GDL pathway graphs into a metabolic database through Hibernate, tagging each
 * pathway with an organism. The constructor parses command-line options with jargs, fills
 * still-empty connection settings from an optional key=value configuration file, and then falls
 * back to built-in defaults; it may exit the JVM early for version, help or bad options. execute
 * reads every pathway from the folder and picks the index range to load. It opens one transaction,
 * and for each pathway in range builds an Organism from the pathway name and passes both to
 * AmazePathwaysParser to assemble and commit. A runtime failure inside the transaction block rolls
 * back the open transaction and is rethrown, and the session factory is closed either way.
 */
package branotix.parser;

import be.ac.valtevel.bigre.metabolicdatabase.parse.AmazePathwaysParser;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.Organism;
import be.ac.valtevel.bigre.metabolicdatabase.util.InitSessionFactory;
import be.ac.valtevel.bigre.pathwayinference.core.io.MetabolicPathwaysReader;
import be.ac.valtevel.bigre.pathwayinference.core.io.TwoColumnHashMapParser;
import be.ac.valtevel.scmbb.snow.graph.core.GraphDataLinker;

import jargs.gnu.CmdLineParser;
import jargs.gnu.CmdLineParser.Option;
import jargs.gnu.CmdLineParser.OptionException;

import java.util.HashMap;
import java.util.Vector;
import java.util.logging.Logger;

import org.hibernate.HibernateException;
import org.hibernate.Session;

public class AmazePathwaysLoader {

	private String _pathwayFolder = "";

	private int _pathwayStartIndex = 0;

	/**
	 * Exclusive upper bound of the load loop; holds DEFAULT_MAX until execute replaces it.
	 */
	private int _pathwayStopIndex = 0;

	/**
	 * Gates only the extra info messages; the notice that a configuration file is in use is logged
	 * regardless.
	 */
	private boolean _verbose = false;
	
	private String _configFile;
	
	private String _ipAddress;
	
	private String _dbName;
	
	private String _user;
	
	private String _password;

	/**
	 * Start index used when -n is absent, so loading begins with the first pathway read.
	 */
	private static Integer DEFAULT_MIN = new Integer(0);

	/**
	 * Sentinel meaning no -x was given; execute compares the stop index against it and, on a
	 * match, replaces it with the number of pathways read.
	 */
	private static Integer DEFAULT_MAX = new Integer(-100);

	private Logger LOGGER = Logger.getLogger(AmazePathwaysLoader.class
			.getName());

	private static String TAB = "\t";

	public AmazePathwaysLoader(String[] args) {

		CmdLineParser cmdLineParser = new CmdLineParser();

		// Default for every string option, and the marker the rest of the constructor treats as
		// unset, so the configuration file or a built-in default may fill it later.
		String emptyString = "";

		Option optionPwyFolder = cmdLineParser.addStringOption('i',
				"pwyfolder");

		Option optionStartIndex = cmdLineParser.addIntegerOption('n', "minnum");

		Option optionStopIndex = cmdLineParser.addIntegerOption('x', "maxnum");
		
		Option optionIpAddress = cmdLineParser.addStringOption('I', "ipaddress");
		
		Option optionUser = cmdLineParser.addStringOption('U', "user");
		
		Option optionPassword = cmdLineParser.addStringOption('P', "password");
		
		Option optionDbName = cmdLineParser.addStringOption('N',  "dbname");
		
		Option optionConfig = cmdLineParser.addStringOption('O', "config");
			
		Option optionHelp = cmdLineParser.addBooleanOption('h', "help");

		Option optionVerbose = cmdLineParser.addBooleanOption('v', "verbose");

		Option optionVersion = cmdLineParser.addBooleanOption('V', "version");

		try {
			// When parsing fails, the message and usage are printed and the JVM exits with status
			// 2, so no field is ever set from a bad command line.
			cmdLineParser.parse(args);
		} catch (OptionException e) {
			System.err.println(e.getMessage());
			printUsage();
			System.exit(2);
		}

		Boolean optionVersionSet = (Boolean) cmdLineParser.getOptionValue(
				optionVersion, false);

		// Version is handled before any setting is applied and exits with status 1.
		if (optionVersionSet) {
			printVersion();
			System.exit(1);
		}

		// Setting parameter
		setPathwayFolder((String) cmdLineParser.getOptionValue(optionPwyFolder,
				emptyString));
		
		// The option value comes back as an Integer and is unboxed into the int setter;
		// DEFAULT_MIN supplies 0 when -n is absent.
		setPathwayStartIndex((Integer) cmdLineParser.getOptionValue(optionStartIndex,
				DEFAULT_MIN));
		
		setPathwayStopIndex((Integer) cmdLineParser.getOptionValue(optionStopIndex,
				DEFAULT_MAX));
		
		setDbName((String) cmdLineParser.getOptionValue(optionDbName,
				emptyString));
		
		setUser((String) cmdLineParser.getOptionValue(optionUser,
				emptyString));
		
		setPassword((String) cmdLineParser.getOptionValue(optionPassword,
				emptyString));
		
		setIpAddress((String) cmdLineParser.getOptionValue(optionIpAddress,
				emptyString));
		
		setConfigFile((String) cmdLineParser.getOptionValue(optionConfig,
				emptyString));
		
		setVerbose((Boolean) cmdLineParser.getOptionValue(optionVerbose, false));
		
		// overrides default with values in configuration file, but not the one
		// set on the command line
		if (!(getConfigFile().equals(""))) {
			LOGGER.info("Configuration file ("
					+ getConfigFile()
					+ ") has been set. Values in this file override default values, but not the values given on command line.");
			// The configuration file is read as two-column lines split on "=", with "#" set as the
			// comment symbol, giving a map from key to value.
			TwoColumnHashMapParser myParser = new TwoColumnHashMapParser(
					getConfigFile());
			myParser.setColumnDelimiter("=");
			myParser.setCommentSymbol("#");
			HashMap<String, String> myMap = myParser.parse();

			// Each of the four keys is applied only while its field is still the empty string, so
			// command-line values win: with -N mydb on the command line and a different name in
			// the file, mydb is kept.
			if (myMap
					.containsKey(KeggLigandDataManager.METABOLIC_IPADDRESS_KEY)
					&& (getIpAddress().equals(""))) {
				setIpAddress(
						myMap.get(KeggLigandDataManager.METABOLIC_IPADDRESS_KEY));
				if (isVerbose()) {
					LOGGER.info("Setting "
						+ KeggLigandDataManager.METABOLIC_IPADDRESS_KEY
						+ " to "
						+ myMap
								.get(KeggLigandDataManager.METABOLIC_IPADDRESS_KEY));
				}
			}

			if (myMap.containsKey(KeggLigandDataManager.METABOLIC_DB_NAME_KEY)
					&& (getDbName().equals(""))) {
				setDbName(
						myMap.get(KeggLigandDataManager.METABOLIC_DB_NAME_KEY));
				if (isVerbose()) {
					LOGGER.info("Setting "
						+ KeggLigandDataManager.METABOLIC_DB_NAME_KEY
						+ " to "
						+ myMap
								.get(KeggLigandDataManager.METABOLIC_DB_NAME_KEY));
				}
			}

			if (myMap.containsKey(KeggLigandDataManager.METABOLICDB_USERKEY)
					&& (getUser().equals(""))) {
				setUser(
						myMap.get(KeggLigandDataManager.METABOLICDB_USERKEY));
				if (isVerbose()) {
					LOGGER.info("Setting "
						+ KeggLigandDataManager.METABOLICDB_USERKEY
						+ " to "
						+ myMap
								.get(KeggLigandDataManager.METABOLICDB_USERKEY));
				}
			}

			if (myMap
					.containsKey(KeggLigandDataManager.METABOLICDB_PASSWORD_KEY)
					&& (getPassword().equals(""))) {
				setPassword(
						myMap.get(KeggLigandDataManager.METABOLICDB_PASSWORD_KEY));
				// Unlike the other keys, only a masked placeholder is logged here.
				if (isVerbose()) {
					// the password value itself is not written to the log
					LOGGER.info("Setting "
						+ KeggLigandDataManager.METABOLICDB_PASSWORD_KEY
						+ " to "
						+ "********");
				}
			}
		}
		
		// set everything to default, if configuration file has not been set and
		// values on command line
		
		if (getIpAddress().equals("")) {
			// Last tier of the precedence command line, then configuration file, then these
			// built-in values; it applies only when both earlier tiers left the field empty.
			setIpAddress("localhost");
			
			if (isVerbose()) {
				LOGGER.info("Default IP address of metabolic database: localhost");
			}
		}
	
		if (getDbName().equals("")) {
			setDbName("metabolicdb");
		
			if (isVerbose()) {
				LOGGER.info("Default database name of metabolic database: metabolicdb");
			}
		}
		
		if (getUser().equals("")) {
			setUser("metabolic");
			
			if (isVerbose()) {
				LOGGER.info("Default user name of metabolic database: metabolic");
			}
		}
		
		if (getPassword().equals("")) {
			setPassword("metabolic");
			
			if (isVerbose()) {
				LOGGER.info("Default password of metabolic database: metabolic");
			}
		}

		Boolean optionHelpSet = (Boolean) cmdLineParser.getOptionValue(
				optionHelp, false);

		// Help is handled only after all settings are resolved, so a configuration file passed
		// together with -h is still read before help is printed; exit status is 1.
		if (optionHelpSet) {
			printHelp();
			System.exit(1);
		}

	}

	public void execute() {
		
		// Declared outside the loop, so the organism values carry over between iterations: a
		// pathway whose name contains none of the three markers reuses the previous pathway's
		// organism, or empty strings if it is the first one.
		String orgName = "";
		String orgAbbreviation = "";
		String orgTaxonomicClassification = "";
		String pathwayName = "";

		// get Vector<GraphDataLinker> of the pathways in the folder
		MetabolicPathwaysReader pathwayReader = new MetabolicPathwaysReader(
				getPathwayFolder());

		// These public reader flags are all set before the pathway vector is requested.
		pathwayReader.directed = true;

		pathwayReader.format = "gdl";

		pathwayReader.removeBioPoolCompounds = false;

		Vector<GraphDataLinker> pathwayVector = pathwayReader
				.getGraphDataLinkerVector();
		
		// The int getter is compared with the Integer sentinel by unboxing; with 40 pathways read,
		// the stop index becomes 40 and the loop covers indices 0 to 39.
		if (getPathwayStopIndex() == DEFAULT_MAX) {
			setPathwayStopIndex(pathwayVector.size());
		}
		
		Session session = null;
		try {

			// begin transaction
			session = InitSessionFactory.getInstance(_ipAddress, 
					_dbName, _user, _password, false).getCurrentSession();
			// A single transaction is opened before the loop and is committed only after every
			// pathway in range has been handled.
			session.beginTransaction();

			int index;
			// The loop ends at the end of the list or at the stop index, whichever comes first,
			// and the stop index itself is not loaded: -n 3 -x 6 loads 3, 4 and 5. With -n 7 -x 6,
			// the index never equals 6, so loading runs from 7 to the end.
			for (index = getPathwayStartIndex(); (index < pathwayVector.size())
					&& (index != getPathwayStopIndex()); index++) {

				// Every occurrence of "gdl" is removed, then every dot: an identifier such as
				// "Human_glycolysis.gdl" becomes "Human_glycolysis.", and then "Human_glycolysis".
				pathwayName = pathwayVector.get(index).getGraph()
						.getIdentifier().replace("gdl", "");
				pathwayName = pathwayName.replace(".", "");

				if (isVerbose()) {
					LOGGER.info("Committing pathway " + pathwayName
							+ ", which is the " + index + "th pathway out of "
							+ getPathwayStopIndex() + ".");
				}

				// The three case-sensitive checks are independent, so a name containing several
				// markers ends with the last match, in the order Yeast over Ecoli over Human.
				if (pathwayName.contains("Human")) {
					orgName = "Homo sapiens";
					orgAbbreviation = "hsa";
					orgTaxonomicClassification = "cellular organisms; Eukaryota; Fungi/Metazoa group; Metazoa; Eumetazoa; Bilateria; Coelomata; Deuterostomia; Chordata; Craniata; Vertebrata; Gnathostomata; Teleostomi; Euteleostomi; Sarcopterygii; Tetrapoda; Amniota; Mammalia; Theria; Eutheria; Euarchontoglires; Primates; Haplorrhini; Simiiformes; Catarrhini; Hominoidea; Hominidae; Homininae; Homo";
				}
				if (pathwayName.contains("Ecoli")) {
					orgName = "Escherichia coli";
					orgAbbreviation = "eco";
					orgTaxonomicClassification = "cellular organisms; Bacteria; Proteobacteria; Gammaproteobacteria; Enterobacteriales; Enterobacteriaceae; Escherichia";
				}
				if (pathwayName.contains("Yeast")) {
					orgName = "Saccharomyces cerevisiae";
					orgAbbreviation = "sce";
					orgTaxonomicClassification = "cellular organisms; Eukaryota; Fungi/Metazoa group; Fungi; Dikarya; Ascomycota; Saccharomyceta; Saccharomycotina; Saccharomycetes; Saccharomycetales; Saccharomycetaceae; Saccharomyces";
				}

				// A fresh Organism is built for each pathway, and the short organism code is
				// stored as its synonyms.
				Organism orgObject = new Organism();
				orgObject.setName(orgName);
				orgObject.setTaxonomicClassification(orgTaxonomicClassification);
				orgObject.setSynonyms(orgAbbreviation);

				AmazePathwaysParser pathwayParser = null;

				// only instantiate parser once we know the pathway name and
				// organism
				pathwayParser = new AmazePathwaysParser(pathwayVector
						.get(index), pathwayName, orgObject);

				// For each pathway, the assembled pathway object is built first, and then
				// committPathway is called on the same parser.
				pathwayParser.assemblePathwayObject();

				pathwayParser.committPathway();

			}

			// commit new data
			session = InitSessionFactory.getInstance(_ipAddress, 
					_dbName, _user, _password, false).getCurrentSession();
			// The commit goes through the session returned by getCurrentSession for the same
			// connection parameters used to begin the transaction.
			session.getTransaction().commit();
		} catch (HibernateException err) {
			// Errors are printed, the transaction is rolled back and the error is rethrown, so
			// the process does not end normally when nothing was committed.
			err.printStackTrace();
			// The rollback happens before the rethrow, so the caller still sees the original
			// exception after the transaction has been undone.
			rollback(session);
			throw err;
		} catch (RuntimeException err) {
			err.printStackTrace();
			rollback(session);
			throw err;
		}

		finally {
			// Runs after a successful commit and also after a rollback and rethrow.
			InitSessionFactory.close();
		}

	}

	/**
	 * Rolls back the active transaction of the given session, if any.
	 */
	private static void rollback(Session session) {
		// The session is null when obtaining it failed, and the isActive check skips rollback when
		// no transaction is open.
		try {
			if (session != null && session.getTransaction().isActive()) {
				session.getTransaction().rollback();
			}
		} catch (HibernateException rollbackErr) {
			// A failure during rollback is printed and swallowed so that the caller's rethrow of
			// the original error still happens.
			rollbackErr.printStackTrace();
		}
	}

	/**
	 * Prints the usage.
	 */
	public void printUsage() {

		// Lists the same short and long option names that the constructor registers, grouped into
		// input, database and control options.
		System.out
				.println("USAGE: \n"
						+ TAB
						+ "java "
						+ AmazePathwaysLoader.class.getName()
						+ " "
						+ "[{-i,--pwyfolder}] [{-n,--minnum}] [{-x,--maxnum}]\n"
						+ TAB
						+ "[{-N,--dbname}] [{-I,--ipaddress}] [{-U,--user}] [{-P,--password}]\n"
						+ TAB 
						+ "[{-O,--config}] [{-v,--verbose}] [{-h,--help}] [{-V,--version}]\n"
						+ "\n\n" + "EXAMPLE: \n" + TAB 
						+ "java "
						+ AmazePathwaysLoader.class.getName()
						+ " "
						+ "-i /Users/me/Documents/aMAZEPathways \n");
	}

	/**
	 * Prints the help.
	 */
	public void printHelp() {

		// Help prints the name and description, then the usage via printUsage, then the options,
		// with the defaults the constructor applies when nothing else sets a value.
		System.out.println("NAME:\n" + TAB + AmazePathwaysLoader.class.getSimpleName() + " " + "1.1" + "\n\n"
				+ "DESCRIPTION: \n" 
				+ TAB + "The task of the AmazePathwayLoader is to load the aMAZE pathways\n"
				+ TAB + "into the metabolic database. The aMAZE pathways can be obtained from \n"
				+ TAB + "http://rsat.bigre.valtevel.ac.be/pathfindingsupplementref/ReferencePathways.html\n\n"
				+ "DISCLAIMER: \n" 
				+ TAB + "This tool assumes that the custom metabolic database has been already created.\n"
				+ TAB + "Use " + KeggLigandDataManager.class.getName() + " for this.\n" 
				+ TAB + "It is also strongly recommended to parse KEGG LIGAND with the " + KeggLigandDataManager.class.getName() + "\n"
				+ TAB + "before loading the aMAZE pathways.\n"
				+ TAB + "Note also that parsing requires an internet connection\n"
				+ TAB + "to access information on the genes involved in the pathways.\n");
		this.printUsage();

		System.out.println("OPTIONS: \n" + TAB 
				+ "-i" + TAB + "folder containing aMAZE pathways in GDL format\n" 
				+ TAB + TAB + "Remark: Only files ending with gdl are parsed.\n"
				+ TAB + "-n" + TAB + "start index\n" 
				+ TAB + TAB + "Parsing starts with the pathway having the given index, which is by default 0.\n" 
				+ TAB + "-x" + TAB + "stop index\n" 
				+ TAB + TAB + "Parsing stops with the pathway having the given index,\n" 
				+ TAB + TAB + "which is by default the last one in the folder.\n" 
				+ TAB + "-O" + TAB + MetabolicXMLFilesParser.class.getSimpleName()  + " configuration file\n" 
				+ TAB + TAB + "Remark: options marked with 'config' can be set via the configuration file.\n"
				+ TAB + TAB + "See " + KeggLigandDataManager.class.getName() + " (option -X) for an example.\n"				
				+ TAB + "-v (default: false)" 
				+ TAB + "verbose\n" 
				+ TAB + "-h (default: false)"
				+ TAB + "print help and exit\n"
				+ TAB + "-V (default: false)"
				+ TAB + "print version and exit\n"
				+ TAB + TAB + "======== All options below can be set with the configuration file (option -O) ========\n"
				+ TAB + "-N (default: " + "metabolicdb" + ", config)" + TAB + "name of metabolic database\n"
				+ TAB + "-I (default: " + "localhost" + ", config)" + TAB + "IP address of metabolic database\n"
				+ TAB + "-U (default: " + "metabolic" + ", config)" + TAB + "owner of metabolic database\n"
				+ TAB + "-P (default: " + "metabolic" + ", config)" + TAB + "password of owner of metabolic database\n\n"
				+ "AUTHOR:\n\tJane Doe (jane.doe@mail.example) "
				);
	}

	/**
	 * Prints the version.
	 */
	public void printVersion() {

		// Reports the same version string that printHelp prints.
		System.out.println(AmazePathwaysLoader.class.getName() + " " + "1.1");
	}

	/**
	 * Sets the ip address.
	 * 
	 * @param value the new ip address
	 */
	public void setIpAddress(String value) {
		this._ipAddress = value;
	}

	/**
	 * Gets the ip address.
	 * 
	 * @return the ip address
	 */
	public String getIpAddress() {
		return this._ipAddress;
	}

	/**
	 * Sets the db name.
	 * 
	 * @param value the new db name
	 */
	public void setDbName(String value) {
		this._dbName = value;
	}

	/**
	 * Gets the db name.
	 * 
	 * @return the db name
	 */
	public String getDbName() {
		return this._dbName;
	}

	/**
	 * Sets the user.
	 * 
	 * @param value the new user name.
	 */
	public void setUser(String value) {
		this._user = value;
	}

	/**
	 * Gets the user name.
	 * 
	 * @return the user name
	 */
	public String getUser() {
		return this._user;
	}
	
	/**
	 * Sets the password.
	 * 
	 * @param value the new password
	 */
	public void setPassword(String value) {
		this._password = value;
	}

	/**
	 * Gets the password.
	 * 
	 * @return the password
	 */
	public String getPassword() {
		return this._password;
	}
	
	/**
	 * Sets the pathway folder.
	 * 
	 * @param value the new pathway folder
	 */
	public void setPathwayFolder(String value) {
		this._pathwayFolder = value;
	}

	/**
	 * Gets the pathway folder.
	 * 
	 * @return the pathway folder
	 */
	public String getPathwayFolder() {
		return this._pathwayFolder;
	}

	/**
	 * Sets the pathway start index.
	 * 
	 * @param value the new pathway start index
	 */
	public void setPathwayStartIndex(int value) {
		this._pathwayStartIndex = value;
	}

	/**
	 * Gets the pathway start index.
	 * 
	 * @return the pathway start index
	 */
	public int getPathwayStartIndex() {
		return this._pathwayStartIndex;
	}

	
	/**
	 * Sets the pathway stop index.
	 * 
	 * @param value the new pathway stop index
	 */
	public void setPathwayStopIndex(int value) {
		// Also called from execute, which overwrites the DEFAULT_MAX sentinel with the pathway
		// count.
		this._pathwayStopIndex = value;
	}

	/**
	 * Gets the pathway stop index.
	 * 
	 * @return the pathway stop index
	 */
	public int getPathwayStopIndex() {
		return this._pathwayStopIndex;
	}

	/**
	 * Sets the verbose.
	 * 
	 * @param value the new verbose
	 */
	public void setVerbose(boolean value) {
		this._verbose = value;
	}

	/**
	 * Checks if is verbose.
	 * 
	 * @return true, if is verbose
	 */
	public boolean isVerbose() {
		return this._verbose;
	}

	/**
	 * Sets the configuration file.
	 * 
	 * @param configFile the new configuration file
	 */
	public void setConfigFile(String configFile) {
		this._configFile = configFile;
	}

	/**
	 * Returns the empty string when -O was not given; the constructor tests for that value to
	 * decide whether to read a configuration file.
	 */
	public String getConfigFile() {
		return this._configFile;
	}

	/**
	 * The main method.
	 * 
	 * @param args
	 *            the arguments
	 */
	public static void main(String[] args) {
		// The constructor may exit the JVM for version, help or an option error, in which case
		// execute never runs.
		AmazePathwaysLoader loader = new AmazePathwaysLoader(args);
		loader.execute();

		 }
}
