/*
 * JUnit 3 tests of isDraft on KeggGenomesOrganismRecord. A "dhsa" record whose definition mentions
 * a draft genome is checked in the constructor, and a plain "hsa" record is checked in
 * testIsDraft. tearDown clears the caches of five adapter classes after each test.
 */
package be.ac.valtevel.scmbb.snow.data.core.kegg.provider;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg.BiochemicalReactionAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg.CatalysisAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg.PathwayStepAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg.ProteinAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg.SmallMoleculeAdapter;
import be.ac.valtevel.scmbb.snow.util.DBLink;

import junit.framework.TestCase;

public class KeggGenomesOrganismRecordTest extends TestCase {

  /**
   * Test for logic of is draft method
   */
  public KeggGenomesOrganismRecordTest() {
    // Runs whenever JUnit creates this test case, outside any test method, so a failed assertion
    // surfaces during construction.
    final KeggGenomesOrganismRecord record = KeggGenomesOrganismRecord
        .newKeggGenomesOrganismRecord(0, 0, "dhsa",
            "H.sapiens_ensembl", "Homo sapiens, draft genome", DBLink.newDBLink(
                "TAX", "9606"));
    record.setReference(new DBLink[] { DBLink.newDBLink("PMID", "11237011") });
    assertTrue(record.isDraft());
  }


  /**
   * @see junit.framework.TestCase#tearDown()
   */
  @Override
  protected void tearDown() throws Exception {
    // Clears the shared adapter caches so that state does not carry over into later tests.
    SmallMoleculeAdapter.clearCache();
    BiochemicalReactionAdapter.clearCache();
    ProteinAdapter.clearCache();
    CatalysisAdapter.clearCache();
    PathwayStepAdapter.clearCache();
    super.tearDown();
  }


  public void testIsDraft() {
    final KeggGenomesOrganismRecord record = KeggGenomesOrganismRecord
        .newKeggGenomesOrganismRecord(0, 0, "hsa", "H.sapiens",
            "Homo sapiens", DBLink.newDBLink("TAX", "9606"));
    record.setReference(new DBLink[] { DBLink.newDBLink("PMID", "15815621") });
    assertFalse(record.isDraft());
  }

}
