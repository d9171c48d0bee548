/*
 * Ant task that loads organization and then database records from an OWL model into an amaze
 * database through Igloo. Ant sets owlUrl and dryRun through the setters before calling execute.
 * Dry run is on unless it is turned off. Execute reads the connection settings inherited from
 * AuthenticatedIglooTask, builds and authenticates a BasicMetaDescription, and then runs two
 * AmazeDirectorOld loads that share one builder, each fed by its own provider and adapter over the
 * same model. Every failure is rethrown as a BuildException, and the meta description is disposed
 * in all cases.
 */
package be.ac.valtevel.scmbb.snow.data.core;

import be.ac.valtevel.scmbb.igloo.core.cli.AuthenticatedIglooTask;
import be.ac.valtevel.scmbb.igloo.core.oodbms.BasicMetaDescription;
import be.ac.valtevel.scmbb.snow.data.core.amaze.AmazeDirectorOld;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.database.Database2AmazeAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.database.Organization2AmazeAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.builder.AmazeBuilderOld;
import be.ac.valtevel.scmbb.snow.data.core.database.provider.DatabaseProvider;
import be.ac.valtevel.scmbb.snow.data.core.database.provider.OrganizationProvider;

import edu.stanford.smi.protegex.owl.ProtegeOWL;
import edu.stanford.smi.protegex.owl.jena.JenaOWLModel;

import java.io.IOException;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.tools.ant.BuildException;

/**
 * Client program for the conversion from Protege databases to amaze database.
 * 
 */
public class DbAlias2AmazeClient extends AuthenticatedIglooTask {
	
	/*--------------------------------------------------------------------------*/
	/* Methods                                                                  */
	/*--------------------------------------------------------------------------*/
	
	/**
	 * Applies the Protege logger workaround before the task runs.
	 * 
	 * @exception BuildException
	 */
	public void init() throws BuildException {
		// Ant calls init before execute, so this workaround is already applied when execute loads
		// the Protege model.
		ProtegeLoggerIssueWorkaround.workaround();
	}
	
	protected String getOwlUrl() {
		// The assertion is checked only when assertions are enabled; otherwise an unset URL is
		// returned as null and fails later when the model is loaded.
		assert _owlUrl != null;
		
		return _owlUrl;
	}

	public void setOwlUrl(String owlUrl) {
		assert owlUrl != null;
		
		_owlUrl = owlUrl;
		
		// Compares references, confirming that the getter returns the very object just stored.
		assert getOwlUrl() == owlUrl;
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
		String owlUrl = getOwlUrl();
		// Declared outside the try so the finally block can dispose it; it stays null if loading
		// the model fails, and then disposal is skipped.
		BasicMetaDescription md = null;
		DatabaseProvider databaseProvider = null;
		OrganizationProvider organizationProvider = null;
		
		try {
			// The model is loaded once and read by both providers below.
			JenaOWLModel model = ProtegeOWL.createJenaOWLModelFromURI(owlUrl);
			
			md = BasicMetaDescription.newBasicMetaDescription(url, iglooSchema, userSchema, userLogin,
					userPassword);
			md.iglooAuthentication(iglooLogin, iglooPassword);
			
			/* Process organization */
			
			AmazeBuilderOld builder = AmazeBuilderOld.newAmazeBuilder(md);
			
			AmazeDirectorOld director = null;
			
			// Organizations are loaded completely before databases are processed.
			organizationProvider = OrganizationProvider.newOrganizationProvider(model);
			
			Organization2AmazeAdapter organization2AmazeAdapter = Organization2AmazeAdapter.newOrganization2AmazeAdapter(organizationProvider, md);
			
			// The dry-run flag is passed to the director, which decides whether records are
			// actually written.
			director = AmazeDirectorOld.newAmazeDirector(organization2AmazeAdapter, builder, isDryRun());
			
			director.load();
		
			/* Process database */
			
			databaseProvider = DatabaseProvider.newDatabaseProvider(model);
			
			Database2AmazeAdapter database2AmazeAdapter = Database2AmazeAdapter
					.newDatabase2AmazeAdapter(databaseProvider, md);
			
			director = AmazeDirectorOld.newAmazeDirector(database2AmazeAdapter, builder, isDryRun());
			
			director.load();		
		} catch (SQLException e) {
			// The message joins the exception's own text and the first chained SQLException only;
			// deeper links in the chain are not included.
			StringBuffer buffer = new StringBuffer("A SQLException occured!\n");
			SQLException ne = e.getNextException();

			buffer.append(e.getMessage());
			buffer.append('\n');

			if (ne != null) {
				buffer.append(ne.getMessage());
				buffer.append('\n');
			}

			throw new BuildException(buffer.toString(), e);
		} catch (IOException e) {
			throw new BuildException(e);
		} catch (Exception e) {
			// Catches every remaining exception, including runtime ones, so the task always fails
			// with a BuildException.
			throw new BuildException(e);
		} finally {
			if (md != null) {
				try {
					// A dispose failure is only logged, so it cannot replace the exception already
					// being thrown from the try block.
					md.dispose();
				} catch (SQLException e) {
					LOGGER.log(Level.SEVERE, e.getMessage());
				}
			}
		}
	}
	
	/*--------------------------------------------------------------------------*/
	/* Private members                                                          */
	/*--------------------------------------------------------------------------*/

	/**
	 * Static class logger initialized at application start-up,
	 * or before the first instance of the class is created or
	 * any of its static methods are called.
	 */
	private static final Logger LOGGER = Logger.getLogger(DbAlias2AmazeClient.class.getName());
	
	/**
	 * OWL url.
	 */
	private String _owlUrl = null;
	
	/**
	 * Is it a dry run?
	 */
	private boolean _dryRun = true;

}
