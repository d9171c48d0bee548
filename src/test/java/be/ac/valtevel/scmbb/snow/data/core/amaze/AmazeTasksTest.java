package be.ac.valtevel.scmbb.snow.data.core.amaze;

import be.ac.valtevel.scmbb.igloo.core.oodbms.BasicMetaDescription;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObjectSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.MetaDescription;
import be.ac.valtevel.scmbb.igloo.core.oodbms.filters.DatabaseObjectSetFilter;
import be.ac.valtevel.scmbb.snow.data.core.BioPAX2AmazeClient;
import be.ac.valtevel.scmbb.snow.data.core.DbAlias2AmazeClient;
import be.ac.valtevel.scmbb.snow.data.core.EcoGene2AmazeClient;
import be.ac.valtevel.scmbb.snow.data.core.Genew2AmazeClient;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import junit.framework.TestCase;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.FileSet;

/**
 * Runs the aMAZE load tasks on the sample files of examples/amaze.xml, each into a new store file.
 */
public class AmazeTasksTest extends TestCase {

	/**
	 * Loads the EcoGene sample twice: its faulty last record is skipped, the second run reuses the
	 * genes and their external objects, and a copy of the store file holds them.
	 */
	public void testEcoGeneLoad() throws Exception {
		File store = newStore();
		EcoGene2AmazeClient client = new EcoGene2AmazeClient();
		client.setProject(new Project());
		client.setUrl(store.getPath());
		client.setFileName("examples/amaze/ecogene.txt");
		client.execute();
		client.execute();

		File copy = newStore();
		Files.copy(store.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
		MetaDescription md = BasicMetaDescription.newBasicMetaDescription(copy.getPath(), null, "amaze", null, null);
		DatabaseObjectSet genes = md.newFilter("Gene", "Owner.Label", "=", "aMAZE Database").read();
		assertEquals(2, genes.size());
		DatabaseObjectSet externalObjects = md.newFilter("ExternalObject", "Owner.Label", "=", "EcoGene Database").read();
		assertEquals(2, externalObjects.size());
		DatabaseObject gene = md.newFilter("Gene", "Label", "=", "aaeR").read().getDatabaseObject(0);
		assertEquals("EG12825", gene.getDatabaseObjects("ReferencedObject").getDatabaseObject(0).getValues("PublicId")
			.getFirst().toString());
		assertEquals("Escherichia coli K12", gene.getDatabaseObjects("SourceOrganism").getDatabaseObject(0)
			.getValues("Label").getFirst().toString());
		assertEquals(gene, md.newFilter("Gene", "ReferencedObject",
			DatabaseObjectSetFilter.newDatabaseObjectSetFilter(gene.getDatabaseObjects("ReferencedObject"))).read()
			.getDatabaseObject(0));
	}

	/**
	 * A dry run writes no store file.
	 */
	public void testDryRun() throws Exception {
		File store = newStore();
		Genew2AmazeClient client = new Genew2AmazeClient();
		client.setProject(new Project());
		client.setUrl(store.getPath());
		client.setFileName("examples/amaze/genew.txt");
		client.setDryRun(true);
		client.execute();
		assertFalse(store.exists());
	}

	/**
	 * The db-alias organizations are written before the databases, which refer to them.
	 */
	public void testDbAliasLoad() throws Exception {
		File store = newStore();
		DbAlias2AmazeClient client = new DbAlias2AmazeClient();
		client.setProject(new Project());
		client.setUrl(store.getPath());
		client.setOwlUrl(new File("src/main/resources/db-alias.owl").toURI().toString());
		client.setDryRun(false);
		client.init();
		client.execute();

		MetaDescription md = BasicMetaDescription.newBasicMetaDescription(store.getPath(), null, "amaze", null, null);
		DatabaseObject database = md.newFilter("Database", "Label", "=", "ChEBI").read().getDatabaseObject(0);
		assertEquals("European Bioinformatics Institute", database.getDatabaseObjects("Authority").getDatabaseObject(0)
			.getValues("Label").getFirst().toString());
	}

	/**
	 * Loads the BioPAX test data: a reaction and its reverse are found through their educts and products.
	 */
	public void testBioPAXLoad() throws Exception {
		File store = newStore();
		loadBioPAX(store);

		MetaDescription md = BasicMetaDescription.newBasicMetaDescription(store.getPath(), null, "amaze", null, null);
		assertEquals(4, md.newFilter("Reaction", "Label", "IS NOT NULL", null).read().size());
		assertEquals(1, md.newFilter("Reaction", "Educt.Compound.Label", "=", "ATP").read().size());
		assertEquals(1, md.newFilter("Reaction", "Product.Compound.Label", "=", "ATP").read().size());
		assertEquals(1, md.newFilter("Process", "Organism.Label", "=", "Escherichia coli K12").read().size());
	}

	/**
	 * A second load of the same file finds its reactions and process and adds no educt, product or step.
	 */
	public void testBioPAXReload() throws Exception {
		File store = newStore();
		loadBioPAX(store);
		String counts = counts(store);
		loadBioPAX(store);
		assertEquals(counts, counts(store));
	}

	private static void loadBioPAX(File store) {
		BioPAX2AmazeClient client = new BioPAX2AmazeClient();
		Project project = new Project();
		client.setProject(project);
		client.setUrl(store.getPath());
		client.setDryRun(false);
		FileSet files = new FileSet();
		files.setProject(project);
		files.setDir(new File("src/north/amaze/data/amaze/adapter/biopax"));
		files.setIncludes("test.owl");
		client.addFileset(files);
		client.init();
		client.execute();
	}

	// the numbers of educts, products and process steps, and the educts of the reaction that uses ATP
	private static String counts(File store) throws Exception {
		MetaDescription md = BasicMetaDescription.newBasicMetaDescription(store.getPath(), null, "amaze", null, null);
		String reaction = md.newFilter("Reaction", "Educt.Compound.Label", "=", "ATP").read().getDatabaseObject(0)
			.getValues("Label").getFirst().toString();
		return md.newFilter("Educt", "Label", "IS NOT NULL", null).read().size() + " "
			+ md.newFilter("Product", "Label", "IS NOT NULL", null).read().size() + " "
			+ md.newFilter("ProcessStep", "Label", "IS NOT NULL", null).read().size() + " "
			+ md.newFilter("Educt", "Reaction.Label", "=", reaction).read().size();
	}

	private static File newStore() throws Exception {
		File result = File.createTempFile("amaze", ".igloo");
		result.delete();
		result.deleteOnExit();
		return result;
	}
}
