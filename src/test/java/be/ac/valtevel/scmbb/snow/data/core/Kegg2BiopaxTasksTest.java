/*
 * Runs the ant tasks and the command-line programs directly, without a build file: each task gets
 * a fresh Project, and its input file names come from the north.biopax.data.kegg.* system
 * properties. Outputs go to a temporary folder created in setUp. Programs that read their input
 * and output names from system properties get them set by the test and cleared in finally.
 * tearDown deletes the folder and clears the static caches of the small-molecule and reaction
 * adapters, so KEGG objects converted in one test are not reused by the next.
 */
package be.ac.valtevel.scmbb.snow.data.core;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg.BiochemicalReactionAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg.SmallMoleculeAdapter;
import be.ac.valtevel.scmbb.snow.data.core.usecase.KeggPathway2BiopaxApp;
import be.ac.valtevel.scmbb.snow.graph.core.Graph;
import be.ac.valtevel.scmbb.snow.graph.core.GraphDataLinker;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.biochemicalReaction;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.physicalEntityParticipant;

import edu.stanford.smi.protegex.owl.ProtegeOWL;
import edu.stanford.smi.protegex.owl.jena.JenaOWLModel;
import edu.stanford.smi.protegex.owl.model.OWLIndividual;

import java.io.File;
import java.util.Vector;

import junit.framework.TestCase;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.FileSet;

/**
 * The KEGG to BioPAX and to GDL tasks and programs on the sample KEGG files named by the
 * north.biopax.data.kegg.* system properties.
 */
public class Kegg2BiopaxTasksTest extends TestCase {

	protected void setUp() throws Exception {
		// createTempFile reserves a unique name as a file, and deleting it and creating a
		// directory in its place turns that name into a unique folder.
		_folder = File.createTempFile("kegg2biopax", "");
		_folder.delete();
		_folder.mkdir();
	}

	protected void tearDown() throws Exception {
		// Only the top level is deleted and File.delete refuses a non-empty directory, so a test
		// that writes into a subfolder removes it itself.
		for (File file : _folder.listFiles()) {
			file.delete();
		}
		_folder.delete();
		// The caches are class-level, as the static calls show, so they outlive the test instance
		// unless cleared here.
		SmallMoleculeAdapter.clearCache();
		BiochemicalReactionAdapter.clearCache();
		super.tearDown();
	}

	/**
	 * The reactions go to BioPAX with their participants and stoichiometry, and Biopax2Graph turns
	 * the file into a compound/reaction graph, which ReverseReactionGenerator copies with reverse
	 * reactions.
	 */
	public void testReactionToBiopaxToGraph() throws Exception {
		String owlFile = new File(_folder, "reaction.owl").getPath();
		KeggLigandReaction2Biopax task = new KeggLigandReaction2Biopax();
		setUpLigandTask(task, owlFile);
		task.setReactionFileName(System.getProperty(PROPERTY + "ligand.reaction.file.name"));
		task.execute();

		JenaOWLModel model = ProtegeOWL.createJenaOWLModelFromURI(new File(owlFile).toURI().toString());
		// Every instance of the model is scanned: those viewable as a biochemicalReaction are
		// counted, and the one carrying EC 3.2.1.- is kept.
		biochemicalReaction reaction = null;
		int reactions = 0;
		for (Object instance : model.getInstances()) {
			OWLIndividual individual = (OWLIndividual) instance;
			if (individual.canAs(biochemicalReaction.class)) {
				reactions++;
				biochemicalReaction candidate = (biochemicalReaction) individual.as(biochemicalReaction.class);
				if (candidate.getEC_NUMBER().contains("3.2.1.-")) {
					reaction = candidate;
				}
			}
		}
		assertEquals(2, reactions);
		assertNotNull(reaction);
		assertEquals(2, reaction.getLEFT().size());
		double glucose = 0.0;
		for (Object left : reaction.getLEFT()) {
			physicalEntityParticipant participant = (physicalEntityParticipant) left;
			if ("D-Glucose".equals(participant.getPHYSICAL_ENTITY().getNAME())) {
				glucose = participant.getSTOICHIOMETRIC_COEFFICIENT().getDouble();
			}
		}
		// D-Glucose enters that reaction with coefficient 2, compared exactly with a delta of 0.
		assertEquals(2.0, glucose, 0.0);

		String graphFile = new File(_folder, "reaction.gdl").getPath();
		String reverseFile = new File(_folder, "reverse.gdl").getPath();
		// graphFile is both the output of Biopax2Graph and the input of ReverseReactionGenerator,
		// so the two mains must run in this order.
		System.setProperty("biopaxFile", owlFile);
		System.setProperty("graphFile", graphFile);
		System.setProperty("inputFile", graphFile);
		System.setProperty("outputFile", reverseFile);
		try {
			Biopax2Graph.main(new String[0]);
			ReverseReactionGenerator.main(new String[0]);
		} finally {
			System.clearProperty("biopaxFile");
			System.clearProperty("graphFile");
			System.clearProperty("inputFile");
			System.clearProperty("outputFile");
		}
		GraphDataLinker graph = GraphDataLinker.newGraphDataLinker(graphFile);
		// 5 compound and reaction nodes joined by 6 arcs, and the reaction node keeps the BioPAX
		// reaction's name as its id.
		assertEquals(5, graph.getGraph().getNodeCount());
		assertEquals(6, graph.getGraph().getArcs().size());
		String reactionId = reaction.getName();
		assertEquals("Reaction", graph.getDataAnnotation(reactionId, "ObjectType"));
		Graph reverse = GraphDataLinker.newGraphDataLinker(reverseFile).getGraph();
		// The reverse of a reaction is named with the suffix -1, and the copy doubles the arcs
		// from 6 to 12.
		assertEquals(2, reverse.getOutArcs(reverse.getNode(reactionId + "-1")).size());
		assertEquals(12, reverse.getArcs().size());
	}

	/**
	 * The compound task writes a new file only: an existing output and a missing compound file
	 * name fail with the task's messages.
	 */
	public void testCompoundToBiopaxRefusals() throws Exception {
		String owlFile = new File(_folder, "compound.owl").getPath();
		KeggLigandCompound2Biopax task = new KeggLigandCompound2Biopax();
		setUpLigandTask(task, owlFile);
		task.setRnaIdFileName(System.getProperty(PROPERTY + "ligand.rnaid.file.name"));
		task.execute();
		JenaOWLModel model = ProtegeOWL.createJenaOWLModelFromURI(new File(owlFile).toURI().toString());
		int molecules = 0;
		for (Object instance : model.getInstances()) {
			// Small molecules are counted by the name of their RDF type: the compound file gives
			// three.
			if (((OWLIndividual) instance).getRDFType().getName().equals("smallMolecule")) {
				molecules++;
			}
		}
		assertEquals(3, molecules);
		try {
			// Running the same task again onto its own output must be refused with a
			// BuildException.
			task.execute();
			fail("An existing output file must be refused");
		} catch (BuildException e) {
			assertEquals("The given file already exists!", e.getMessage());
		}

		// Only a project and an output name are set, so the missing compound file name surfaces as
		// an IllegalArgumentException rather than a BuildException.
		KeggLigandCompound2Biopax missing = new KeggLigandCompound2Biopax();
		missing.setProject(new Project());
		missing.setOutputFileName(new File(_folder, "missing.owl").getPath());
		try {
			missing.execute();
			fail("A missing compound file name must be refused");
		} catch (IllegalArgumentException e) {
			assertEquals("Missing file name!", e.getMessage());
		}
	}

	/**
	 * Kegg2ReactionGraph writes each reaction and its reverse with stoichiometric arcs;
	 * Kegg2ReactionECGraph links each reaction to its EC numbers.
	 */
	public void testReactionGraphs() throws Exception {
		String graphFile = new File(_folder, "reaction.gdl").getPath();
		Kegg2ReactionGraph task = new Kegg2ReactionGraph();
		setUpLigandTask(task, graphFile);
		task.setReactionFileName(System.getProperty(PROPERTY + "ligand.reaction.file.name"));
		task.setBuildReverseReactions("true");
		task.execute();
		GraphDataLinker linker = GraphDataLinker.newGraphDataLinker(graphFile);
		// A reverse reaction gets a trailing prime, and arc ids are tail->head.
		assertTrue(linker.getGraph().hasNode("R00002'"));
		assertEquals(2, linker.getDataAnnotation("C00031->R00002", "Stoichiometry"));
		// The stoichiometry of 2 carries over to the reverse, where glucose becomes a product.
		assertEquals(2, linker.getDataAnnotation("R00002'->C00031", "Stoichiometry"));
		assertEquals("Reverse", linker.getDataAnnotation("R00002'", "Direction"));

		String ecFile = new File(_folder, "reaction-ec.gdl").getPath();
		Kegg2ReactionECGraph ecTask = new Kegg2ReactionECGraph();
		setUpLigandTask(ecTask, ecFile);
		ecTask.setReactionFileName(System.getProperty(PROPERTY + "ligand.reaction.file.name"));
		ecTask.execute();
		Graph ecGraph = GraphDataLinker.newGraphDataLinker(ecFile).getGraph();
		assertTrue(ecGraph.hasArc("R00002-3.2.1.-"));
		assertEquals(2, ecGraph.getInArcs(ecGraph.getNode("5.1.3.3")).size());
	}

	/**
	 * KeggPathway2BiopaxApp runs KeggPathway2Biopax, which writes <output>/<org>/<map>.owl, and a
	 * second run skips that existing output.
	 */
	public void testPathwayToBiopaxSkipsExistingOutput() throws Exception {
		// KeggPathway2BiopaxApp writes into a subfolder named after the organism, which finally
		// removes along with the file.
		File output = new File(new File(_folder, "eco"), "eco00473.owl");
		System.setProperty(PROPERTY + "pathway.base.name", "eco");
		System.setProperty(PROPERTY + "pathway.owl.folder.name", _folder.getPath());
		try {
			for (int run = 0; run < 2; run++) {
				KeggPathway2BiopaxApp.main(new String[0]);
				assertTrue(output.exists());
				if (run == 0) {
					JenaOWLModel model = ProtegeOWL.createJenaOWLModelFromURI(output.toURI().toString());
					assertFalse(model.getOWLIndividuals().isEmpty());
					// Setting the modification time to 0 after the first run lets the check after
					// the loop prove that the second run left the file untouched.
					output.setLastModified(0);
				}
			}
			assertEquals(0, output.lastModified());
		} finally {
			System.clearProperty(PROPERTY + "pathway.base.name");
			System.clearProperty(PROPERTY + "pathway.owl.folder.name");
			output.delete();
			output.getParentFile().delete();
		}
	}

	/**
	 * The pathway task takes the files of every matching fileset, and with no KGML map under the
	 * base name KeggPathway2BiopaxApp converts nothing and ends with its report.
	 */
	public void testPathwayToBiopaxFileSelection() throws Exception {
		Vector<FileSet> fileSets = new Vector<FileSet>();
		for (String folder : new String[] { "examples/kegg/kgml", "examples/bigre/kgml" }) {
			FileSet fileSet = new FileSet();
			fileSet.setDir(new File(folder));
			fileSet.setIncludes("**/*.xml");
			fileSets.add(fileSet);
		}
		// Four .xml files are found across both folders, while asking for .ent finds none, so the
		// suffix filters what the filesets list.
		assertEquals(4, KeggClient.processFileSets(new Project(), fileSets, ".xml").length);
		assertEquals(0, KeggClient.processFileSets(new Project(), fileSets, ".ent").length);
		System.setProperty(PROPERTY + "pathway.base.name", "xyz");
		System.setProperty(PROPERTY + "pathway.owl.folder.name", _folder.getPath());
		try {
			KeggPathway2BiopaxApp.main(new String[0]);
			// The base name xyz matches no map, so nothing is written into the folder.
			assertEquals(0, _folder.listFiles().length);
		} finally {
			System.clearProperty(PROPERTY + "pathway.base.name");
			System.clearProperty(PROPERTY + "pathway.owl.folder.name");
		}
	}

	/**
	 * Configures what every ligand task needs, setting the project before init; any task that is
	 * not a compound task is cast to KeggLigandReaction2Biopax, so only its subtypes may be
	 * passed, and Kegg2ReactionGraph and Kegg2ReactionECGraph go through that branch.
	 */
	protected void setUpLigandTask(KeggLigand2Biopax task, String outputFileName) {
		task.setProject(new Project());
		task.init();
		task.setOutputFileName(outputFileName);
		task.setUserName("Tester");
		task.setLigandVersion(System.getProperty(PROPERTY + "ligand.version"));
		if (task instanceof KeggLigandCompound2Biopax) {
			((KeggLigandCompound2Biopax) task).setCompoundFileName(System.getProperty(PROPERTY
					+ "ligand.compound.file.name"));
		} else {
			((KeggLigandReaction2Biopax) task).setCompoundFileName(System.getProperty(PROPERTY
					+ "ligand.compound.file.name"));
			((KeggLigandReaction2Biopax) task).setRnaIdFileName(System.getProperty(PROPERTY
					+ "ligand.rnaid.file.name"));
		}
	}

	/**
	 * The prefix of the system properties that name the sample KEGG files and the pathway
	 * settings.
	 */
	private static final String PROPERTY = "north.biopax.data.kegg.";

	private File _folder;
}
