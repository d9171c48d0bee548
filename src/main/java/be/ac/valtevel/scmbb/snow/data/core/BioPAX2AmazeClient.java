/*
 * Ant task that loads BioPAX OWL files, gathered from nested filesets, into an aMAZE database.
 * execute first reads the connection settings and collects the files through processFileSets. It
 * then opens and authenticates a BasicMetaDescription and feeds each file, through its own
 * BiopaxDataProvider, into one shared Biopax2AmazeAdapter. A statistics collector is switched to
 * the matching step at each stage. Once every file is adapted, an AmazeBuilder and an
 * AmazeDirector load the result in a single call, and the meta description is disposed in the
 * finally block.
 */
package be.ac.valtevel.scmbb.snow.data.core;

import be.ac.valtevel.scmbb.igloo.core.cli.AuthenticatedIglooTask;
import be.ac.valtevel.scmbb.igloo.core.oodbms.BasicMetaDescription;
import be.ac.valtevel.scmbb.snow.data.core.amaze.AmazeDirector;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax.Biopax2AmazeAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.builder.AmazeBuilder;
import be.ac.valtevel.scmbb.snow.data.core.biopax.provider.BiopaxDataProvider;
import be.ac.valtevel.scmbb.snow.util.reporting.EnhancedStatisticsCollector;

import java.io.File;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DirectoryScanner;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.FileSet;

public class BioPAX2AmazeClient extends AuthenticatedIglooTask
{
    /*
     * Construction and initialization
     */

	/**
	 * Initialisation. Applies the Protege logger workaround.
	 */
    @Override
	public void init() throws BuildException
	{
		ProtegeLoggerIssueWorkaround.workaround();
	}

    /*
     * Properties
     */
	/**
	 * @return A possibly empty list of files to import.
	 */
	@SuppressWarnings("AccessingNonPublicFieldOfAnotherObject")
	protected Vector<FileSet> getFileSets()
	{
        /*
         * Pre-conditions
         */
		assert _fileSets != null;

        /*
         * Main code
         */
		return _fileSets;
	}

	/**
	 * Sets whether the import should be simulated.
	 * @param dryRun Whether the import should be rollbacked.
	 */
	public void setDryRun(boolean dryRun)
	{
        /*
         * Main code
         */
		_dryRun = dryRun;

        /*
         * Post-conditions
         */
		assert isDryRun() == dryRun;
    }

	/**
	 * Decides whether execute displays each file's intermediate statistics right after that file
	 * is adapted; it defaults to true.
	 */
	public void setIntermediateReportsDisplayed(boolean flag)
	{
        /*
         * Main code
         */
		_intermediateReportsDisplayed = flag;

        /*
         * Post-conditions
         */
		assert isIntermediateReportsDisplayed() == flag;
    }

    /*
     * Property extraction
     */
	/**
	 * @return TRUE iff the import should be simulated.
	 */
	public boolean isDryRun()
	{
		return _dryRun;
	}

	public boolean isIntermediateReportsDisplayed()
	{
		return _intermediateReportsDisplayed;
	}

    /*
     * Parameter definition
     */
	/**
	 * @param set A description of (a) file(s) to import.
	 */
	public void addFileset(FileSet set)
	{
		// Ant calls this once for each nested fileset element, and processFileSets reads the
		// filesets in the order they were added.
		getFileSets().addElement(set);
    }

    /*
     * Tasks
     */

	/**
	 * Launches the load sequence, wrt to the existing parameters.
	 * @throws BuildException If anything goes wrong.
	 */
	@Override
	public void execute() throws BuildException
	{
		BasicMetaDescription md = null;
		try
		{
			LOGGER.info("Starting the load from BioPAX OWL files into aMAZE database.");

			String url = getUrl();
			String iglooSchema = getIglooSchema();
			String iglooLogin = getIglooLogin();
			String iglooPassword = getIglooPassword();
			String userSchema = getUserSchema();
			String userLogin = getUserLogin();
			String userPassword = getUserPassword();

			// Files are collected before the database connection is opened, so a missing fileset
			// fails while md is still null and there is nothing to dispose.
			File[] biopaxFiles = processFileSets();

			md = BasicMetaDescription.newBasicMetaDescription(url, iglooSchema, userSchema, userLogin, userPassword);
			// Uses the igloo login and password, which are separate from the user schema
			// credentials passed on the line above.
			md.iglooAuthentication(iglooLogin, iglooPassword);

			EnhancedStatisticsCollector statisticsCollector = EnhancedStatisticsCollector.newEnhancedStatisticsCollector();
			// Only the provider and adapter steps are registered here; the builder step is added
			// after the loop.
			statisticsCollector.addStep(BiopaxDataProvider.STEP);
			statisticsCollector.addStep(Biopax2AmazeAdapter.STEP);

	        // One adapter receives every file, and the director built after the loop is given only
	        // this adapter, so all files go into a single load.
	        Biopax2AmazeAdapter adapter = Biopax2AmazeAdapter.newAmazeAdapter(md, statisticsCollector);

			// n is the last index, so with three files i runs 0, 1, 2 and the test i < n below is
			// false only for the last file.
			for (int i = 0, n = biopaxFiles.length - 1; i <= n; ++i)
			{
				File biopaxFile = biopaxFiles[i];
				LOGGER.info("Starting the adaptation of the file  '" + biopaxFile.toString() + "'.");

				LOGGER.info("Loading BioPAX file.");
				statisticsCollector.setCurrentStep(BiopaxDataProvider.STEP);
				BiopaxDataProvider provider = BiopaxDataProvider.newBiopaxDataProvider(biopaxFile.toURI().toString(), statisticsCollector);

				LOGGER.info("Adapting BioPAX data to aMAZE.");
				statisticsCollector.setCurrentStep(Biopax2AmazeAdapter.STEP);
				adapter.adapt(provider);
				if (isIntermediateReportsDisplayed())
				{
					statisticsCollector.getIntermediateStatisticsCollector().display();
				}
				// The intermediate collector is reset between files but not after the last one, so
				// with three files it is reset after files 0 and 1 only.
				if (i < n)
				{
					statisticsCollector.resetIntermediateStatisticsCollector();
				}
				LOGGER.info("Ending the adaptation of the file  '" + biopaxFile.toString() + "'.");
			}

			LOGGER.info("Building aMAZE objects.");
			statisticsCollector.addStep(AmazeBuilder.STEP);
			statisticsCollector.setCurrentStep(AmazeBuilder.STEP);
			AmazeBuilder builder = AmazeBuilder.newAmazeBuilder(statisticsCollector);
	        // The dry-run flag, which defaults to true, and the comment from the parent task are
	        // handed to the director that performs the load.
	        AmazeDirector director = AmazeDirector.newAmazeDirector(adapter, builder, isDryRun(), getComment());

			director.load();

			LOGGER.log(Level.INFO, "--- OVERALL STATISTICS ---");
			statisticsCollector.display();

			LOGGER.info("Ending the load from BioPAX OWL files into aMAZE database.");
		}
		catch (Exception e)
		{
			// Any failure, including the BuildException from processFileSets, is logged frame by
			// frame, printed, and rethrown wrapped in a new BuildException.
			LOGGER.severe(e.getMessage());
			StackTraceElement[] stackTraceElements = e.getStackTrace();
			for (int i = 0; i < stackTraceElements.length; i++)
			{
				LOGGER.severe(stackTraceElements[i].toString());
			}
			e.printStackTrace();
			throw new BuildException(e);
		}
		finally
		{
			// md stays null if the failure came before it was created, and an error while
			// disposing is only logged so that it cannot replace the exception already thrown.
			if (md != null)
			{
				try
				{
					md.dispose();
				}
				catch (SQLException e)
				{
					LOGGER.log(Level.SEVERE, e.getMessage());
				}
			}
		}
    }

	/**
	 * Builds one array of all files to import, growing it once per fileset and resolving each
	 * relative name against that fileset's base directory. For example, filesets holding 2 and
	 * then 3 OWL files give an array of 2, then 5, with the second fileset's files at indexes 2 to
	 * 4.
	 */
	@SuppressWarnings("AccessingNonPublicFieldOfAnotherObject")
	protected File[] processFileSets()
	{
		final String EXT = ".owl";

        /*
         * Main code
         */
		if (getFileSets().size() == 0)
		{
			throw new BuildException("The fileset definition is missing!");
		}

		File[] result = (File[]) null;

		Project antProject = getProject();

		Vector<FileSet> fileSets = getFileSets();
		for (int i = 0; i < fileSets.size(); i++)
		{
			FileSet fs = fileSets.elementAt(i);
			DirectoryScanner ds = fs.getDirectoryScanner(antProject);
			String[] srcFiles = ds.getIncludedFiles();
			// Only the first included file's extension decides whether a fileset contributes, and
			// the assert inside the loop expects the rest to match.
			if (srcFiles.length > 0 && srcFiles[0].endsWith(EXT))
			{
				int offset = result == null ? 0 : result.length;
				File[] grown = new File[offset + srcFiles.length];
				if (result != null)
				{
					System.arraycopy(result, 0, grown, 0, offset);
				}
				result = grown;
				File fromDir = fs.getDir(antProject);
				for (int j = 0; j < srcFiles.length; ++j)
				{
					assert srcFiles[j].endsWith(EXT);
					result[offset + j] = new File(fromDir, srcFiles[j]);
				}

			}
		}

        /*
         * Post-conditions
         */
		assert result != null;

        /*
         * Return statement
         */
		return result;
	}

    /*
     * Private settings
     */

	/**
	 * Logger for this class
	 */
    private static final Logger LOGGER = Logger.getLogger(BioPAX2AmazeClient.class.getName());

	/**
	 * @see #setDryRun(boolean) 
	 */
	private boolean _dryRun = true;
	/**
	 * Both flags default to true, so a run without settings simulates the import and shows a
	 * report for every file.
	 */
	private boolean _intermediateReportsDisplayed = true;

	/**
	 * @see #addFileset(org.apache.tools.ant.types.FileSet) 
	 */
	private Vector<FileSet> _fileSets = new Vector<FileSet>();
}
