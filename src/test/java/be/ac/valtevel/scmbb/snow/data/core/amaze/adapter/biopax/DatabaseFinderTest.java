/*
 * Tests DatabaseFinder against the test environment's metadata. Each test builds a fresh finder,
 * which runs the database query. They check that has and get accept only the exact small-molecule
 * key, that get throws for keys off by one part, and that the aMAZE record and the expected KEGG
 * and UniProtKB records were loaded.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax;

import be.ac.valtevel.scmbb.amaze.core.AmazeTestEnvironment;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.MetaDescription;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.smallMolecule;

import java.util.HashSet;
import java.util.Iterator;

import junit.framework.TestCase;

public class DatabaseFinderTest
		extends TestCase {
	public void testHas() {
		// Derives the type name the same way as the finder's private constant, so the key matches
		// without access to that field.
		final String type = smallMolecule.class.getName()
				.substring(
						smallMolecule.class.getName()
								.lastIndexOf('.') + 1);
		final MetaDescription metaDescription = AmazeTestEnvironment
				.getMetaDescription();
		final DatabaseFinder finder = DatabaseFinder.newDatabaseFinder(metaDescription);
		assertTrue(finder.has("KEGG LIGAND", type,
				"KEGG LIGAND"));
		// Each negative case changes just one of the three key parts, so a lookup that ignored any
		// one part would fail here.
		assertFalse(finder.has("Dummy", type,
				"KEGG LIGAND"));
		assertFalse(finder.has("KEGG LIGAND", "Dummy",
				"KEGG LIGAND"));
		assertFalse(finder.has("KEGG LIGAND", type,
				"Dummy"));
	}

	public void testGet() {
		final String type = smallMolecule.class.getName()
				.substring(
						smallMolecule.class.getName()
								.lastIndexOf('.') + 1);
		final MetaDescription metaDescription = AmazeTestEnvironment
				.getMetaDescription();
		final DatabaseFinder finder = DatabaseFinder.newDatabaseFinder(metaDescription);
		final DatabaseObject database = finder.get("KEGG LIGAND",
				type, "KEGG LIGAND");
		// The small-molecule key must resolve to the record labelled "KEGG Compounds", which
		// confirms the label-to-key mapping in init.
		assertEquals("KEGG Compounds", database.getValues(
				"Label").getFirst().toString());
		// Each get with a bad part must throw IllegalArgumentException; if it returns instead,
		// fail is reached.
		try {
			finder.get("Dummy", type,
					"KEGG LIGAND");
			fail("IllegalArgumentException has not been thrown!");
		} catch (final IllegalArgumentException e) {
			// Everything is fine.
		}
		try {
			finder.get("KEGG LIGAND", "Dummy",
					"KEGG LIGAND");
			fail("IllegalArgumentException has not been thrown!");
		} catch (final IllegalArgumentException e) {
			// Everything is fine.
		}
		try {
			finder.get("KEGG LIGAND", type, "Dummy");
			fail("IllegalArgumentException has not been thrown!");
		} catch (final IllegalArgumentException e) {
			// Everything is fine.
		}
	}

	public void testEden() {
		final MetaDescription metaDescription = AmazeTestEnvironment
				.getMetaDescription();
		final DatabaseFinder finder = DatabaseFinder
				.newDatabaseFinder(metaDescription);
		final HashSet<String> computedDatabaseLabelSet = new HashSet<>();
		final HashSet<String> expectedDatabaseLabelSet = new HashSet<>();
		// Fails if no record labelled "aMAZE" was read.
		assertTrue(finder.hasAmazeDatabase());
		expectedDatabaseLabelSet.add(DatabaseFinder.UNIPROT_KB_DATABASE);
		expectedDatabaseLabelSet.add(DatabaseFinder.KEGG_PATHWAYS_DATABASE);
		expectedDatabaseLabelSet.add(DatabaseFinder.KEGG_COMPOUNDS_DATABASE);
		expectedDatabaseLabelSet.add(DatabaseFinder.KEGG_REACTIONS_DATABASE);
		// Reads the protected map directly, which is possible because the test shares the finder's
		// package.
		for (final Iterator<DatabaseObject> iter = finder.getDatabaseMap()
				.values().iterator(); iter.hasNext();) {
			final DatabaseObject database = iter
					.next();
			// Reads labels through the metadata's label attribute rather than the literal "Label"
			// used in init.
			computedDatabaseLabelSet
					.add(database.getValues(
							metaDescription.getLabelAttribute())
							.getFirst().toString());
		}
		// Checks containment only, so extra labels in the map do not fail the test, but any
		// missing expected label does.
		for (final Iterator<String> iter = expectedDatabaseLabelSet.iterator(); iter
				.hasNext();) {
			final String databaseLabel = iter.next();
			assertTrue(new StringBuilder().append(
					"The Database '").append(databaseLabel).append(
					"' is missing in aMAZE database!").toString(),
					computedDatabaseLabelSet.contains(databaseLabel));
		}
	}
}
