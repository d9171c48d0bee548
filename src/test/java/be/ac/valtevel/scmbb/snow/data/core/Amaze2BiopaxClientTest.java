/*
 * Integration test that queries the aMAZE test database for one reaction, with its educts,
 * products and their compounds. It writes the resulting GraphDataLinker to a temporary GDL file
 * and then runs Amaze2BiopaxClient on that file as an Ant task outside Ant. The test makes no
 * assertions, so it passes whenever no exception is thrown.
 */
package be.ac.valtevel.scmbb.snow.data.core;

import be.ac.valtevel.scmbb.amaze.core.AmazeTestEnvironment;
import be.ac.valtevel.scmbb.igloo.core.graph.IglooGraphService;
import be.ac.valtevel.scmbb.igloo.core.util.TestMonitor;
import be.ac.valtevel.scmbb.snow.graph.core.GraphDataLinker;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;
import java.util.logging.Logger;

import junit.framework.TestCase;

import org.apache.tools.ant.Project;

public class Amaze2BiopaxClientTest extends TestCase
{
	@SuppressWarnings("HardcodedFileSeparator")
	public void testAmaze2BiopaxClient() throws Exception
	{
		String url = AmazeTestEnvironment.CONNECTION;
		String iglooSchema = AmazeTestEnvironment.SCHEMA;
		String userSchema = AmazeTestEnvironment.USER_SCHEMA;
		String userLogin = AmazeTestEnvironment.USER_LOGIN;
		String userPassword = AmazeTestEnvironment.USER_PASSWORD;

		// The client writes its output next to this file, replacing the ".gdl" extension with
		// ".owl".
		File gdlTempFile = File.createTempFile("test", ".gdl");
		String gdlFilePath = gdlTempFile.getPath();

		// Each GET statement stores its selection in a named variable, and the last statement
		// combines the five variables with OVER into :pathway.
		String iqlQuery = "GET Reaction HAVING Label = '2-Isopropylmalate + CoA <= Acetyl-CoA + 3-Methyl-2-oxobutanoate + H2O' FILL " +
							"Educt, Product " +
							"INTO :reactions;" +
							"GET Educt HAVING Reaction.Label = '2-Isopropylmalate + CoA <= Acetyl-CoA + 3-Methyl-2-oxobutanoate + H2O' FILL " +
							"Compound, Reaction " +
							"INTO :educts;" +
							"GET Product HAVING Reaction.Label = '2-Isopropylmalate + CoA <= Acetyl-CoA + 3-Methyl-2-oxobutanoate + H2O' FILL " +
							"Compound, Reaction " +
							"INTO :products;" +
							"GET Compound HAVING Educt.Reaction.Label = '2-Isopropylmalate + CoA <= Acetyl-CoA + 3-Methyl-2-oxobutanoate + H2O' FILL " +
							"Formula, Name " +
							"INTO :eductCompounds;" +
							"GET Compound HAVING Product.Reaction.Label = '2-Isopropylmalate + CoA <= Acetyl-CoA + 3-Methyl-2-oxobutanoate + H2O' FILL " +
							"Formula, Name " +
							"INTO :productCompounds;" +
							":reactions OVER :educts OVER :products OVER :eductCompounds OVER :productCompounds INTO :pathway;";


		IglooGraphService iglooGraphService = IglooGraphService.newIglooGraphService(AmazeTestEnvironment.getMetaDescription());
		@SuppressWarnings("unchecked")
		Vector<Object> results = iglooGraphService.executeQuery(iqlQuery, TestMonitor.newTestMonitor());
		// The first element of the query results is taken as the graph to export.
		GraphDataLinker graphDataLinker = (GraphDataLinker) results.get(0);

		FileOutputStream gdlStream = new FileOutputStream(gdlTempFile);
		graphDataLinker.toStream(gdlStream);
		gdlStream.close();

		LOGGER.info("GDL file path: " + gdlFilePath);

		Amaze2BiopaxClient client = new Amaze2BiopaxClient();

		// The Ant task needs a project to run outside of Ant
		String className = Amaze2BiopaxClientTest.class.getName().substring(Amaze2BiopaxClientTest.class.getName().lastIndexOf('.') + 1);
		// The project is named after the simple class name and uses the system temporary directory
		// as its base directory.
		Project project = new Project();
		project.setName(className);
		project.setBasedir(System.getProperty("java.io.tmpdir"));
		client.setProject(project);

		client.setUrl(url);
		client.setIglooSchema(iglooSchema);
		client.setUserSchema(userSchema);
		client.setUserLogin(userLogin);
		client.setUserPassword(userPassword);
		client.setFileName(gdlFilePath);

		// Loads the classes related to the xml output
		Class.forName("org.apache.xerces.dom.DOMImplementationImpl");

		// init is called by hand before execute so that the logger workaround is applied, as it
		// would be when the task runs under Ant.
		client.init();
		client.execute();

		// Only the GDL file is removed; the generated OWL file stays, and nothing is deleted if
		// execute throws.
		gdlTempFile.delete();
	}

	/**
	 * Logger for this class
	 */
	public static final Logger LOGGER = Logger.getLogger(Amaze2BiopaxClientTest.class.getName());
}
