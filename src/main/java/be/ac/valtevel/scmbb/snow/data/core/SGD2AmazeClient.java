package be.ac.valtevel.scmbb.snow.data.core;

import be.ac.valtevel.scmbb.igloo.core.cli.AuthenticatedIglooTask;
import be.ac.valtevel.scmbb.igloo.core.oodbms.BasicMetaDescription;
import be.ac.valtevel.scmbb.snow.data.core.amaze.AmazeDirectorOld;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.sgd.SGD2AmazeAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.builder.AmazeBuilderOld;
import be.ac.valtevel.scmbb.snow.data.core.sgd.provider.SGDDataProvider;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.tools.ant.BuildException;

/** A class implementing an Ant task using {@link
 * be.ac.valtevel.scmbb.snow.data.core.amaze.AmazeDirectorOld
 * AmazeDirectorOld} and {@link AmazeBuilderOld AmazeBuilderOld}
 * to load into the Amaze database data from a
 * BioLayout-SGD file. This class provides methods to assign the
 * parameters listed here.
 *
 * <ul>
 * <li>url: the url address to be used to connect to the database
 * storing both metadata and data</li>
 *
 * <li>iglooSchema: the name of the metadata schema to be connected</li>
 *
 * <li>iglooLogin: the login of the metadata user</li>
 *
 * <li>iglooPassword: the password of the metadata user</li>
 *
 * <li>userSchema: the name of the data schema to be connected</li>
 *
 * <li>userLogin: the login of the data user</li>
 *
 * <li>userPassword: the password of the data user</li>
 *
 * <li>fileName: the name of the file to read, in
 * BioLayout-SGD format, containing the Amaze data to be imported in
 * the database</li>
 *
 * <li>dryRun: a flag specifying if the user want to run the application in
 * dry run mode, that is without saving data to the database.</li>
 * </ul>
 *
 * @see be.ac.valtevel.scmbb.snow.data.core.amaze.AmazeDirectorOld
 *  AmazeDirectorOld
 * @see AmazeBuilderOld AmazeBuilderOld */
public class SGD2AmazeClient
  extends AuthenticatedIglooTask {

  /**
   * Ant creates the task through this no-argument constructor and then calls the setters.
   */
  public SGD2AmazeClient() {
  }

  /**
   * The name must not be null; this is checked only when assertions are enabled.
   */
  public void setFileName(String fileName) {
    assert fileName != null;
    _fileName = fileName;
    assert getFileName() == fileName;
  }

  /**
   * Thrown when the name was never set; execute does not catch it, so the task fails with this
   * exception instead of a BuildException.
   */
  public String getFileName() {
    if (_fileName == null) {
      throw new IllegalArgumentException("Missing file name!");
    }
    return _fileName;
  }

  /**
   * Without a call to this method the flag stays false.
   */
  public void setDryRun(boolean dryRun) {
    _dryRun = dryRun;
    assert isDryRun() == dryRun;
  }

  /** Returns the dry run flag.
   * @return <code>true</code> if the task is to be run in dry run mode,
   * <code>false</code> otherwise */
  public boolean isDryRun() {
    return _dryRun;
  }

  /**
   * Does the work.
   *
   * @throws BuildException if someting went wrong with the build
   */
  public void execute()
    throws BuildException {
    String url = getUrl();
    String iglooSchema = getIglooSchema();
    String iglooLogin = getIglooLogin();
    String iglooPassword = getIglooPassword();
    String userSchema = getUserSchema();
    String userLogin = getUserLogin();
    String userPassword = getUserPassword();
    BasicMetaDescription md = null;
    SGDDataProvider provider = null;
    try {
      // Connects with the data user's credentials; the metadata login is checked separately on the
      // next line.
      md = BasicMetaDescription.newBasicMetaDescription(
          url, iglooSchema, userSchema, userLogin, userPassword);
      md.iglooAuthentication(iglooLogin, iglooPassword);
      provider = SGDDataProvider.newSGDDataProvider(
          new File(getFileName()));
      SGD2AmazeAdapter adapter = SGD2AmazeAdapter.newSGD2AmazeAdapter(
          provider, md);
      AmazeBuilderOld builder = AmazeBuilderOld.newAmazeBuilder(
          md);
      // In dry run mode the director loads without saving to the database.
      AmazeDirectorOld director = AmazeDirectorOld.newAmazeDirector(
          adapter, builder, isDryRun());
      director.load();
    } catch (SQLException e) {
      StringBuffer buffer = new StringBuffer(
          "A SQLException occured!\n");
      // Only the first chained exception's message is added to the report.
      SQLException nextException = e.getNextException();
      buffer.append(e.getMessage());
      buffer.append('\n');
      if (nextException != null) {
        buffer.append(nextException.getMessage());
        buffer.append('\n');
      }
      throw new BuildException(buffer.toString(), e);
    } catch (IOException e) {
      throw new BuildException(e);
    } finally {
      // Either resource may still be null if an earlier step threw. Each close failure is logged
      // rather than thrown, so both cleanups run and the original exception still propagates.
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
  /** The class logger. */
  private static final Logger LOGGER = Logger
    .getLogger(SGD2AmazeClient.class.getName());
  /** The file name. */
  private String _fileName = null;
  /** The dry run flag. */
  private boolean _dryRun;

}
