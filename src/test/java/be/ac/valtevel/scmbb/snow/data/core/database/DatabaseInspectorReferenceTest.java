package be.ac.valtevel.scmbb.snow.data.core.database;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IUnificationXrefAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IXrefAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.test.XrefAdapterImpl;
import junit.framework.TestCase;

/**
 * The db-alias look-ups that the KEGG xref adapters rest on: the kind of the source reference
 * decides between a unification and a relationship xref, and a database that the source does not
 * refer to is refused with its error code.
 */
public class DatabaseInspectorReferenceTest extends TestCase {

	public void testReferenceKindAndUnknownDatabase() {
		DatabaseInspector inspector = DatabaseInspector.newDatabaseInspector("KEGG LIGAND", "BioPAX");

		assertTrue(inspector.fetchReferenceDatabase("ChEBI").isUnification());
		assertFalse(inspector.fetchReferenceDatabase("PubChem").isUnification());
		IXrefAdapter xref = XrefAdapterImpl.newXrefAdapter("KEGG LIGAND", "ChEBI", "15377");
		assertTrue(xref instanceof IUnificationXrefAdapter);
		assertEquals("15377", xref.getId());

		try {
			inspector.fetchReferenceDatabase("UniProt");
			fail("KEGG LIGAND does not refer to UniProt");
		} catch (DatabaseInspectorException e) {
			assertEquals(IDatabaseInspectorException.UNKNOWN_REFERENCED_DATABASE, e.getErrorCode());
		}
	}
}
