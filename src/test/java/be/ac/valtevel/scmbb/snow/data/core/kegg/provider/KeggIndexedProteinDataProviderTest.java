/*
 * Writes a small KEGG Genomes protein file to a temporary file, reads it with
 * KeggProteinDataProvider, indexes it with KeggIndexedProteinDataProvider, and then checks both
 * the entry-id index and the UniProt index. The two records share UniProt accession P11163, so the
 * index has to collect both under that one key. tearDown clears the adapter caches after each
 * test.
 */
package be.ac.valtevel.scmbb.snow.data.core.kegg.provider;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg.BiochemicalReactionAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg.CatalysisAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg.PathwayStepAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg.ProteinAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg.SmallMoleculeAdapter;

import java.io.File;
import java.io.FileWriter;

import junit.framework.TestCase;

public class KeggIndexedProteinDataProviderTest extends TestCase
{
  @Override
  protected void tearDown() throws Exception
  {
    // Clears each adapter class's cache so a later test does not start with objects cached by an
    // earlier one.
    SmallMoleculeAdapter.clearCache();
    BiochemicalReactionAdapter.clearCache();
    ProteinAdapter.clearCache();
    CatalysisAdapter.clearCache();
    PathwayStepAdapter.clearCache();
    
    // The superclass teardown runs only after the caches are cleared.
    super.tearDown();
  }
  
  
  public void testIndexedProvider() throws Exception
  {
    // Create a valid KEGG Genomes Protein data file.
    File validFile = createValidFile();
    
    KeggProteinDataProvider proteinDataProvider =
      KeggProteinDataProvider.newKeggProteinDataProvider(validFile, "test 1.0");
    
    KeggIndexedProteinDataProvider provider =
      KeggIndexedProteinDataProvider.newKeggIndexedProteinDataProvider(proteinDataProvider);
    
    // A valid file must index without any recorded DataException.
    assertFalse(provider.hasError());
    
    assertTrue(provider.hasRecordsByUniProtId("P11163"));
    
    assertTrue(provider.hasRecord("YLR155C"));
    assertTrue(provider.hasRecord("YLR157C"));
    
    assertEquals(2, provider.getRecordMap().size());
    // The first record stores a SingleElementSortedSet under P11163. The second record finds that
    // size-1 set, replaces it with a TreeSet copy and adds itself, so the size is 2.
    assertEquals(2, provider.getRecordsByUniProtId("P11163").size());
    
    
    // The source provider is closed only after the indexed provider has drained all of its
    // records.
    proteinDataProvider.close();
    
    
    validFile.delete();
  }//testIndexedProvider()
  
  
  /**
   * Creates a new temporary and valid KEGG protein data file.
   * 
   * @return a new temporary and valid KEGG protein data file.
   * 
   * @throws Exception
   */
  private static final File createValidFile() throws Exception
  {
    // The prefix is the simple class name plus "-valid": everything after the last '.' of the
    // qualified name.
    File result = File.createTempFile(
      KeggIndexedProteinDataProviderTest.class.getName().
        substring(KeggIndexedProteinDataProviderTest.class.getName().lastIndexOf('.') + 1 ) + "-valid",
      ".txt");
    
    FileWriter fileWriter = new FileWriter(result);
    // Keywords are padded to a fixed column, continuation lines are indented to that same column,
    // and "///" ends each record.
    fileWriter.write("ENTRY       YLR155C           CDS       S.cerevisiae" + '\n');
    fileWriter.write("NAME        ASP3-1" + '\n');
    fileWriter.write("DEFINITION  nitrogen catabolite-regulated cell-wall L-asparaginase II" + '\n');
    fileWriter.write("            [EC:3.5.1.1]" + '\n');
    fileWriter.write("PATHWAY     PATH: sce00252  Alanine and aspartate metabolism" + '\n');
    fileWriter.write("            PATH: sce00460  Cyanoamino acid metabolism" + '\n');
    fileWriter.write("            PATH: sce00910  Nitrogen metabolism" + '\n');
    fileWriter.write("DBLINKS     SGD: S000004145" + '\n');
    fileWriter.write("            MIPS: YLR155C" + '\n');
    fileWriter.write("            NCBI-GI: 6323184" + '\n');
    fileWriter.write("            NCBI-GeneID: 850850" + '\n');
    // Each record lists one UniProt accession, and it is the same in both records; the size-2
    // check depends on this.
    fileWriter.write("            UniProt: P11163" + '\n');
    fileWriter.write("///" + '\n');
    
    
    fileWriter.write("ENTRY       YLR157C           CDS       S.cerevisiae" + '\n');
    fileWriter.write("NAME        ASP3-2" + '\n');
    fileWriter.write("DEFINITION  nitrogen catabolite-regulated cell-wall L-asparaginase II" + '\n');
    fileWriter.write("            [EC:3.5.1.1]" + '\n');
    fileWriter.write("PATHWAY     PATH: sce00252  Alanine and aspartate metabolism" + '\n');
    fileWriter.write("            PATH: sce00460  Cyanoamino acid metabolism" + '\n');
    fileWriter.write("            PATH: sce00910  Nitrogen metabolism" + '\n');
    fileWriter.write("DBLINKS     SGD: S000004147" + '\n');
    fileWriter.write("            MIPS: YLR157C" + '\n');
    fileWriter.write("            NCBI-GI: 6323186" + '\n');
    fileWriter.write("            NCBI-GeneID: 850852" + '\n');
    fileWriter.write("            UniProt: P11163" + '\n');
    fileWriter.write("///" + '\n');
    
    
    // Closing the writer flushes the text before the provider opens the file.
    fileWriter.close();
    
    return result;
  }//createValidFile()
  
}//class KeggIndexedProteinDataProviderTest
