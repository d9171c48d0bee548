package be.ac.valtevel.scmbb.snow.data.core;

import be.ac.valtevel.scmbb.igloo.core.cli.IglooTask;
import be.ac.valtevel.scmbb.igloo.core.oodbms.BasicMetaDescription;
import be.ac.valtevel.scmbb.snow.data.core.amaze.provider.AmazeProvider;
import be.ac.valtevel.scmbb.snow.data.core.amaze.provider.AmazeProviderException;
import be.ac.valtevel.scmbb.snow.data.core.biopax.BiochemicalReactionBiopaxDirector;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.amaze.BiopaxAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.builder.OWLPluginBiopaxBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.tools.ant.BuildException;

/**
 * A client for the data extraction from aMAZE database into an OWL file
 * representing a BioPAX file.
 */

public class Amaze2BiopaxClient extends IglooTask {

    /*
     * Construction and initialization
     */

	/**
	 * Initialisation. Applies the Protege logger workaround.
	 */
    @Override
	public void init() throws BuildException
	{
		// This must run before execute(). Outside Ant, the caller invokes it, as the test does.
		ProtegeLoggerIssueWorkaround.workaround();
	}

    /*
     * Properties
     */

	/**
	 * @param fileName Name of the GDL file from which the data are extracted.
	 */
	public void setFileName(String fileName)
	{
		assert fileName != null;
		_fileName = fileName;
		assert getFileName() == fileName;
	}

	/**
	 * @return Name of the GDL file from which the data are extracted.
	 * @throws IllegalArgumentException If the file name is not set yet.
	 */
	public String getFileName()
	{
		// execute() reads this outside its try block, so an unset name escapes unwrapped rather
		// than as a BuildException.
		if (_fileName == null)
		{
			throw new IllegalArgumentException("Missing file name!");
		}
		return _fileName;
	}

    /*
     * Tasks
     */

	/**
	 * Launches the extraction sequence, wrt to the existing parameters.
	 */
	@Override
	public void execute()
	{
		String url = getUrl();
		String iglooSchema = getIglooSchema();
		String userSchema = getUserSchema();
		String userLogin = getUserLogin();
		String userPassword = getUserPassword();
		String gdlFilePath = getFileName();

		// This stays null if the connection cannot be created, which lets the finally block skip
		// dispose().
		BasicMetaDescription md = null;
		try
		{
			md = BasicMetaDescription.newBasicMetaDescription(url, iglooSchema, userSchema, userLogin, userPassword);
			LOGGER.info("Starting export of aMAZE data in the BioPAX model");

			LOGGER.info("Creating provider for aMAZE data");
			AmazeProvider provider = AmazeProvider.newAmazeProvider(gdlFilePath);
			// Provider errors are only logged as warnings, and the export goes on with whatever
			// data was read.
			if (provider.hasErrors())
			{
				for (Iterator<AmazeProviderException> iter = provider.getErrors().iterator(); iter.hasNext();)
				{
					AmazeProviderException error = iter.next();
					LOGGER.warning(error.toString());
				}
			}

			LOGGER.info("Creating adapter from aMAZE to BioPAX");
			BiopaxAdapter adapter = BiopaxAdapter.newBiopaxAdapter(provider);

			LOGGER.info("Creating builder of BioPAX elements");
			OWLPluginBiopaxBuilder builder = OWLPluginBiopaxBuilder.newOWLPluginBiopaxBuilder();

			LOGGER.info("Creating director to manage the export");
			BiochemicalReactionBiopaxDirector director = BiochemicalReactionBiopaxDirector
					.newBiochemicalReactionBiopaxDirector(adapter, builder);

			// The result file takes the GDL path with its extension replaced by ".owl"
			StringBuffer owlPath = new StringBuffer();
			// For example, "/tmp/test42.gdl" gives "/tmp/test42.owl", and a path with no dot such
			// as "net" gives "net.owl".
			int position = gdlFilePath.lastIndexOf('.');
			int separator = Math.max(gdlFilePath.lastIndexOf('/'), gdlFilePath.lastIndexOf(File.separatorChar));
			if (position > separator)
			{
				owlPath.append(gdlFilePath.substring(0, position));
			}
			else
			{
				owlPath.append(gdlFilePath);
			}
			owlPath.append(".owl");

			File file = new File(owlPath.toString());
			// An existing file is not an error: createNewFile() then returns false, and the stream
			// below overwrites the file.
			file.createNewFile();
			FileOutputStream stream = new FileOutputStream(file);
			try
			{
				director.saveBiopaxExport(stream);
			}
			finally
			{
				stream.close();
			}

			LOGGER.info("Result file created");
		}
		catch (SQLException e)
		{
			StringBuffer buffer = new StringBuffer("A SQLException occured!\n");
			// Only the first chained exception's message is added; any further links in the chain
			// are not reported.
			SQLException ne = e.getNextException();
			buffer.append(e.getMessage());
			buffer.append('\n');
			if (ne != null)
			{
				buffer.append(ne.getMessage());
				buffer.append('\n');
			}
			throw new BuildException(buffer.toString(), e);
		}
		catch (IOException e)
		{
			throw new BuildException(e);
		}
		finally
		{
			if (md != null)
			{
				try
				{
					md.dispose();
				}
				catch (SQLException e)
				{
					// A failure to dispose is only logged, so it never replaces an exception
					// already leaving the try block.
					LOGGER.log(Level.SEVERE, e.getMessage());
				}
			}
		}
	}

    /*
     * Private settings
     */
	/**
     * Logger for this class
     */
    private static final Logger LOGGER = Logger.getLogger(Amaze2BiopaxClient.class.getName());
	private String _fileName = null;
}
