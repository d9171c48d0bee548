/*
 * Ant task that imports a Genew data file into an amaze database. Execute authenticates a
 * BasicMetaDescription from the inherited Igloo settings. It then opens a GenewDataProvider on
 * fileName, adapts it with Genew2AmazeAdapter and hands adapter and builder to an
 * AmazeDirectorOld, whose load does the work. fileName must be set by Ant, and dryRun defaults to
 * false. The provider and the meta description are released in the finally block whatever the
 * outcome.
 */
package be.ac.valtevel.scmbb.snow.data.core;

import be.ac.valtevel.scmbb.igloo.core.cli.AuthenticatedIglooTask;
import be.ac.valtevel.scmbb.igloo.core.oodbms.BasicMetaDescription;
import be.ac.valtevel.scmbb.snow.data.core.amaze.AmazeDirectorOld;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.genew.Genew2AmazeAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.builder.AmazeBuilderOld;
import be.ac.valtevel.scmbb.snow.data.core.genew.provider.GenewDataProvider;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.tools.ant.BuildException;

/**
 * Client program for the conversion from GenewB data file
 * to amaze database.
 * 
 */
public class Genew2AmazeClient extends AuthenticatedIglooTask {

	/*--------------------------------------------------------------------------*/
	/* Methods */
	/*--------------------------------------------------------------------------*/

	public void setFileName(String fileName) {
		assert fileName != null;

		_fileName = fileName;

		// Since the field was just set, getFileName returns it here instead of throwing.
		assert getFileName() == fileName;
	}

	public String getFileName() {
		// An unset file name raises IllegalArgumentException, which execute does not wrap in a
		// BuildException.
		if (_fileName == null) {
			throw new IllegalArgumentException("Missing file name!");
		}
		return _fileName;
	}

	public void setDryRun(boolean dryRun) {
		_dryRun = dryRun;

		assert isDryRun() == dryRun;
	}

	public boolean isDryRun() {
		return _dryRun;
	}

	public void execute() throws BuildException {
		String url = getUrl();
		String iglooSchema = getIglooSchema();
		String iglooLogin = getIglooLogin();
		String iglooPassword = getIglooPassword();
		String userSchema = getUserSchema();
		String userLogin = getUserLogin();
		String userPassword = getUserPassword();
		BasicMetaDescription md = null;
		// Kept outside the try so it can be closed in finally; null means it was never opened and
		// there is nothing to close.
		GenewDataProvider provider = null;

		try {
			md = BasicMetaDescription.newBasicMetaDescription(url, iglooSchema,
					userSchema, userLogin, userPassword);
			md.iglooAuthentication(iglooLogin, iglooPassword);
			// A missing file name is reported only after the meta description is authenticated,
			// and the finally block still disposes it.
			provider = GenewDataProvider.newGenewDataProvider(new File(
					getFileName()));
			Genew2AmazeAdapter adapter = Genew2AmazeAdapter
					.newGenew2AmazeAdapter(provider, md);
			AmazeBuilderOld builder = AmazeBuilderOld.newAmazeBuilder(md);
			AmazeDirectorOld director = AmazeDirectorOld.newAmazeDirector(adapter,
					builder, isDryRun());

			// With dryRun passed as true, the director receives that flag; whether it skips writes
			// depends on the director.
			director.load();
		} catch (SQLException e) {
			StringBuffer buffer = new StringBuffer("A SQLException occured!\n");
			SQLException ne = e.getNextException();

			buffer.append(e.getMessage());
			buffer.append('\n');

			// Only the first chained SQLException is appended; further ones are dropped from the
			// message.
			if (ne != null) {
				buffer.append(ne.getMessage());
				buffer.append('\n');
			}

			throw new BuildException(buffer.toString(), e);
		} catch (IOException e) {
			throw new BuildException(e);
		} finally {
			// Cleanup runs in a fixed order, provider first and then the meta description, and
			// each step logs its own failure so the other still runs.
			if (provider != null) {
				try {
					provider.close();
				} catch (IOException e) {
					LOGGER.log(Level.SEVERE, e.getMessage());
				}
			}
			if (md != null) {
				try {
					md.dispose();
				} catch (SQLException e) {
					LOGGER.log(Level.SEVERE, e.getMessage());
				}
			}
		}
	}

	/*--------------------------------------------------------------------------*/
	/* Private members */
	/*--------------------------------------------------------------------------*/

	/**
	 * Static class logger initialized at application start-up, or before the
	 * first instance of the class is created or any of its static methods are
	 * called.
	 */
	private static final Logger LOGGER = Logger.getLogger(Genew2AmazeClient.class.getName());

	/**
	 * File name.
	 */
	private String _fileName = null;

	/**
	 * Is it a dry run?
	 */
	private boolean _dryRun;

}
