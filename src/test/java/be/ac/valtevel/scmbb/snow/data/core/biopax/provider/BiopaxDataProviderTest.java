/*
 * Writes the test provider's compounds and reactions to a temporary OWL file with a given builder,
 * then reads the file back with BiopaxDataProvider. Each small-molecule adapter and reaction
 * adapter is compared with the individual found under the same identifier. The two test methods
 * differ only in the builder, so both builders face the same read-back checks. The statistics
 * collector gets the provider's step added and made current before the provider is built.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.provider;

import be.ac.valtevel.scmbb.snow.data.core.ProtegeLoggerIssueWorkaround;
import be.ac.valtevel.scmbb.snow.data.core.biopax.BiochemicalReactionBiopaxDirector;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IBiochemicalReactionAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IPhysicalEntityParticipantAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.ISmallMoleculeAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IdentifiedAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.test.BiopaxAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.builder.IBiopaxBuilder;
import be.ac.valtevel.scmbb.snow.data.core.biopax.builder.JenaBiopaxBuilder;
import be.ac.valtevel.scmbb.snow.data.core.biopax.builder.OWLPluginBiopaxBuilder;
import be.ac.valtevel.scmbb.snow.data.core.test.provider.TestProvider;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.biochemicalReaction;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.physicalEntityParticipant;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.smallMolecule;
import be.ac.valtevel.scmbb.snow.util.reporting.StatisticsCollector;

import edu.stanford.smi.protegex.owl.jena.JenaOWLModel;
import edu.stanford.smi.protegex.owl.model.OWLIndividual;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import junit.framework.TestCase;

/**
 * Each builder writes the test adapter's compounds and reactions to an OWL file through the
 * director, and BiopaxDataProvider reads the file back with the same individuals.
 */
public class BiopaxDataProviderTest extends TestCase {

	public void testReadOWLPluginBiopaxBuilderOutput() throws Exception {
		checkReadBack(OWLPluginBiopaxBuilder.newOWLPluginBiopaxBuilder());
	}

	public void testReadJenaBiopaxBuilderOutput() throws Exception {
		checkReadBack(JenaBiopaxBuilder.newJenaBiopaxBuilder());
	}

	protected void checkReadBack(IBiopaxBuilder builder) throws Exception {
		ProtegeLoggerIssueWorkaround.workaround();
		BiopaxAdapter adapter = BiopaxAdapter.newAmaze2BiopaxAdapter(TestProvider.newTestProvider());
		File file = File.createTempFile("biopax", ".owl");
		// The temporary file stays until the JVM exits.
		file.deleteOnExit();
		OutputStream out = new FileOutputStream(file);
		// Closing in finally flushes the export before the file is read back through its URI, and
		// it also runs when the export fails.
		try {
			BiochemicalReactionBiopaxDirector.newBiochemicalReactionBiopaxDirector(adapter, builder)
					.saveBiopaxExport(out);
		} finally {
			out.close();
		}

		StatisticsCollector statistics = StatisticsCollector.newStatisticsCollector();
		statistics.addStep(BiopaxDataProvider.STEP);
		statistics.setCurrentStep(BiopaxDataProvider.STEP);
		JenaOWLModel model = BiopaxDataProvider.newBiopaxDataProvider(file.toURI().toString(),
				statistics).getModel();

		// Asserting the sets are non-empty keeps the loops below from passing with nothing
		// checked.
		assertFalse(adapter.getSmallMoleculeAdapterSet().isEmpty());
		for (ISmallMoleculeAdapter moleculeAdapter : adapter.getSmallMoleculeAdapterSet()) {
			OWLIndividual individual = model.getOWLIndividual(moleculeAdapter.getIdentifier());
			assertNotNull(individual);
			// canAs is asserted first, so a type mismatch fails as an assertion rather than at the
			// cast.
			assertTrue(individual.canAs(smallMolecule.class));
			smallMolecule molecule = (smallMolecule) individual.as(smallMolecule.class);
			assertEquals(moleculeAdapter.getName(), molecule.getNAME());
			// Only the number of xrefs is compared, not their contents.
			assertEquals(moleculeAdapter.getXref().size(), molecule.getXREF().size());
		}
		assertFalse(adapter.getBiochemicalReactionAdapterSet().isEmpty());
		for (IBiochemicalReactionAdapter reactionAdapter : adapter.getBiochemicalReactionAdapterSet()) {
			OWLIndividual individual = model.getOWLIndividual(reactionAdapter.getIdentifier());
			// The reaction's type is checked by the name of its RDF type.
			assertEquals("biochemicalReaction", individual.getRDFType().getName());
			biochemicalReaction reaction = (biochemicalReaction) individual.as(biochemicalReaction.class);
			// The sizes of both sides are compared, but only the left participants are checked one
			// by one.
			assertEquals(reactionAdapter.getLeft().size(), reaction.getLEFT().size());
			assertEquals(reactionAdapter.getRight().size(), reaction.getRIGHT().size());
			for (IdentifiedAdapter left : reactionAdapter.getLeft()) {
				// The cast expects every left element to be a physical entity participant adapter.
				IPhysicalEntityParticipantAdapter participantAdapter = (IPhysicalEntityParticipantAdapter) left;
				physicalEntityParticipant participant = (physicalEntityParticipant) model
						.getOWLIndividual(participantAdapter.getIdentifier()).as(physicalEntityParticipant.class);
				assertTrue(reaction.getLEFT().contains(participant));
				// A delta of 0.0 demands that the coefficient read back as exactly the same
				// double.
				assertEquals(participantAdapter.getStoichiometricCoefficient(), participant
						.getSTOICHIOMETRIC_COEFFICIENT().getDouble(), 0.0);
				// The participant's PHYSICAL_ENTITY resource name must equal the adapter
				// identifier, the same scheme the getOWLIndividual look-ups use.
				assertEquals(participantAdapter.getPhysicalEntity().getIdentifier(), participant
						.getPHYSICAL_ENTITY().getName());
			}
		}
	}
}
