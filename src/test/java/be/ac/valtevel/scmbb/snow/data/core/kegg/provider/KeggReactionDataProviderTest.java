/*
 * Tests KeggReactionDataProvider on three temporary files that the test writes itself. A valid
 * file must yield two records equal to the expected RECORD0 and RECORD1, then report no more
 * records. An empty file must report no record and make both next() and getRecord() throw
 * IllegalStateException. An invalid file of three records must make next() throw, each time a
 * chain of DataExceptions whose attribute names match a set given per record.
 */
package be.ac.valtevel.scmbb.snow.data.core.kegg.provider;

import be.ac.valtevel.scmbb.snow.util.DataException;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

/**
 * The <code>KeggReactionDataProvider</code> unit test.
 */
public class KeggReactionDataProviderTest
   extends TestCase
{
   /**
    * Tests the <code>KeggReactionDataProvider</code>
    * implementation correctness.
    *
    * @throws Exception if unexpected exception raised.
    */
   public void testProvider()
      throws Exception
   {
      //
      // Valid file
      //
      // Creates a valid file
      final File validFile = createValidFile();
      // Opens it with the reaction data provider
      final KeggReactionDataProvider provider = KeggReactionDataProvider.newKeggReactionDataProvider(
         validFile,
         "test 1.0");
      // Checks its content is fine
      // First record
      assertTrue(provider.hasNext());
      // The record is read back through getRecord rather than from next()'s return value, which
      // also checks that next() stored it.
      provider.next();
      final KeggLigandReactionRecord record0 =
         provider.getRecord();
      // This comparison relies on KeggLigandReactionRecord's equals, which decides which fields of
      // the expected record matter.
      assertEquals(
         RECORD0,
         record0);
      // Second record
      assertTrue(provider.hasNext());
      provider.next();
      final KeggLigandReactionRecord record1 =
         provider.getRecord();
      assertEquals(
         RECORD1,
         record1);
      // "Bye Bye" valid file
      assertFalse(provider.hasNext());
      provider.close();
      // Each temporary file is deleted once its provider is closed.
      validFile.delete();
      //
      // Empty file
      //
      // Creates its empty counterpart
      final File emptyFile =
         File.createTempFile(
            KeggReactionDataProviderTest.class.getName().substring(KeggReactionDataProviderTest.class.getName().lastIndexOf('.') + 1) + "-empty",
            ".tab");
      // Opens it with the reaction data provider
      final KeggReactionDataProvider emptyProvider = KeggReactionDataProvider.newKeggReactionDataProvider(
         emptyFile,
         "test 1.0");
      // Checks its hasNext method return false
      assertFalse(emptyProvider.hasNext());
      // Checks its next method throws IllegalStateException
      try
      {
         // With no record left, next() throws IllegalStateException before trying to read
         // anything.
         emptyProvider.next();
         fail("An IllegalStateException should be raised!");
      }
      catch(IllegalStateException e)
      {
         // Expected "No record!"
      }
      // Checks its getRecord method throws IllegalStateException
      try
      {
         // No next() call has succeeded on this provider, so no record is stored.
         emptyProvider.getRecord();
         fail("An IllegalStateException should be raised!");
      }
      catch(IllegalStateException e)
      {
         // Expected "No record available!"
      }
      // "Bye Bye" empty file
      emptyProvider.close();
      emptyFile.delete();
      //
      // Invalid file
      //
      // Creates an invalid file
      final File invalidFile = createInvalidFile();
      // Opens it with the reaction data provider
      final KeggReactionDataProvider invalidProvider = KeggReactionDataProvider.newKeggReactionDataProvider(
         invalidFile,
         "test 1.0");
      // Each of the three invalid records is read in turn; a failed next() is expected still to
      // leave the provider able to move on to the following record.
      for(int i = 1; i <= 3; i++)
      {
         assertTrue(invalidProvider.hasNext());
         final Set<String> erroneousAttributes =
            new HashSet<String>(Arrays.asList("ENTRY", "EQUATION", "ENZYME"));
         // The third record's only fault is its NAME line with no value, and the expected chain is
         // a single exception whose attribute name is the empty string, none of the three field
         // names.
         if(i == 3)
         {
            erroneousAttributes.clear();
            erroneousAttributes.add("");
         }
         try
         {
            invalidProvider.next();
            fail("A DataException should be raised!");
         }
         catch(DataException exception)
         {
            // Walks the chain and removes each attribute name once it is seen, so a duplicate or
            // unexpected name fails the contains check.
            DataException currentException = exception;
            while(currentException != null)
            {
               // When more than one error is
               // raised for the same record, the first
               // one is linked to the next one and so on.
               assertTrue(erroneousAttributes.contains(currentException.getAttributeName()));
               erroneousAttributes.remove(currentException.getAttributeName());
               if(currentException.hasNextException())
               {
                  currentException = currentException.getNextException();
               }
               else
               {
                  currentException = null;
               }
            }
            // Any expected name never seen is left in the set, and its printed form becomes the
            // failure message.
            assertTrue(
               erroneousAttributes.toString(),
               erroneousAttributes.isEmpty());
         }
      }
      // "Bye Bye" invalid file
      invalidProvider.close();
      invalidFile.delete();
   }
   
   /**
    * Writes two well-formed records whose values start at column 13 after a 12-character item
    * name, ending each record with "///".
    */
   private static final File createValidFile()
      throws Exception
   {
      final File result =
         File.createTempFile(
            KeggReactionDataProviderTest.class.getName().substring(KeggReactionDataProviderTest.class.getName().lastIndexOf('.') + 1) + "-valid",
            ".tab");
      final FileWriter fileWriter = new FileWriter(result);
      fileWriter.write("ENTRY       R00002                      Reaction\n");
      fileWriter.write("NAME        Reduced ferredoxin:dinitrogen oxidoreductase (ATP-hydrolysing)\n");
      fileWriter.write("DEFINITION  16 ATP + 16 H2O <=> 8 e- + 8 H+ + 16 Orthophosphate + 16 ADP\n");
      // The equation wraps onto an indented continuation line, which processRecord must join with
      // one space to match RECORD0.
      fileWriter.write("EQUATION    16 C00002 + 16 C00001 <=> 8 C05359 + 8 C00080 + 16 C00009 + 16\n");
      fileWriter.write("            C00008\n");
      fileWriter.write("RPAIR       A00003 A00436\n");
      // Two ENZYME lines with wide gaps test that processRecord splits on any whitespace run,
      // giving seven EC numbers.
      fileWriter.write("ENZYME      3.6.1.3         3.6.1.5         3.6.1.8         3.6.1.15\n");
      fileWriter.write("            3.6.3.1         3.6.3.6         3.6.3.8\n");
      fileWriter.write("///\n");
      fileWriter.write("ENTRY       R00004                      Reaction\n");
      fileWriter.write("NAME        Pyrophosphate phosphohydrolase\n");
      fileWriter.write("DEFINITION  Pyrophosphate + H2O <=> 2 Orthophosphate\n");
      fileWriter.write("EQUATION    C00013 + C00001 <=> 2 C00009\n");
      fileWriter.write("RPAIR       A00190\n");
      fileWriter.write("PATHWAY     PATH: rn00190  Oxidative phosphorylation\n");
      fileWriter.write("ENZYME      3.6.1.1\n");
      // This four-line COMMENT must come back as one sentence joined with single spaces, as set on
      // RECORD1.
      fileWriter.write("COMMENT     The yeast enzyme (but not that from green algae) also catalyses the\n");
      fileWriter.write("            reaction of EC 6.3.4.6 urea carboxylase, thus bringing about the\n");
      fileWriter.write("            hydrolysis of urea to CO2 and NH3 in the presence of ATP and\n");
      fileWriter.write("            bicarbonate.\n");
      fileWriter.write("///\n");
      fileWriter.close();
      return result;
   }
   
   private static final File createInvalidFile()
      throws Exception
   {
      final File result =
         File.createTempFile(
            KeggReactionDataProviderTest.class.getName().substring(KeggReactionDataProviderTest.class.getName().lastIndexOf('.') + 1) + "-invalid",
            ".tab");
      final FileWriter fileWriter = new FileWriter(result);
      // Three faults: "Attraction" breaks the ENTRY pattern, "=>" breaks the EQUATION pattern and
      // a five-part EC number breaks the ENZYME pattern.
      fileWriter.write("ENTRY       R00002                      Attraction\n");
      fileWriter.write("DEFINITION  16 ATP + 16 H2O <=> 8 e- + 8 H+ + 16 Orthophosphate + 16 ADP\n");
      fileWriter.write("EQUATION    16 C00002 + 16 C00001 => 8 C05359 + 8 C00080 + 16 C00009 + 16\n");
      fileWriter.write("            C00008\n");
      fileWriter.write("RPAIR       A00003 A00436\n");
      fileWriter.write("ENZYME      1.18.6.1.5\n");
      fileWriter.write("///\n");
      // Again three faults: the ENTRY id starts with C, the equation has an R compound, and
      // "3.A.1.1" has a letter; the RAME line is only logged.
      fileWriter.write("ENTRY       C00004                      Reaction\n");
      fileWriter.write("RAME        Pyrophosphate phosphohydrolase\n");
      fileWriter.write("DEFINITION  Pyrophosphate + H2O <=> 2 Orthophosphate\n");
      fileWriter.write("EQUATION    C00013 + R00001 <=> 2 C00009\n");
      fileWriter.write("RPAIR       A00190\n");
      fileWriter.write("PATHWAY     PATH: rn00190  Oxidative phosphorylation\n");
      fileWriter.write("ENZYME      3.A.1.1\n");
      fileWriter.write("///\n");
      fileWriter.write("ENTRY       R00007                      Reaction\n");
      // The NAME line has no value text after the item name, unlike every other line in these
      // files.
      fileWriter.write("NAME\n");
      fileWriter.write("DEFINITION  4-Hydroxy-4-methyl-2-oxoglutarate <=> 2 Pyruvate\n");
      fileWriter.write("EQUATION    C04184 <=> 2 C00022\n");
      fileWriter.write("RPAIR       A02861\n");
      fileWriter.write("PATHWAY     PATH: rn00362  Benzoate degradation via hydroxylation\n");
      fileWriter.write("ENZYME      4.1.3.17\n");
      fileWriter.write("///\n");
      fileWriter.close();
      return result;
   }
   
   /**
    * The first record is expected with record number 0 and line number 0.
    */
   protected static final KeggLigandReactionRecord RECORD0 =
      KeggLigandReactionRecord.newKeggLigandReactionRecord(
         0,
         0,
         "R00002",
         "16 C00002 + 16 C00001 <=> 8 C05359 + 8 C00080 + 16 C00009 + 16 C00008");
   
   protected static final KeggLigandReactionRecord RECORD1 =
      KeggLigandReactionRecord.newKeggLigandReactionRecord(
         1,
         9,
         "R00004",
         "C00013 + C00001 <=> 2 C00009");
   /**
    * Optional fields are set after construction, as processRecord does; RECORD0 gets no comment
    * because the first record has no COMMENT item.
    */
   static
   {
      
      RECORD0.setEnzyme(new String[] {
         "3.6.1.3",
         "3.6.1.5",
         "3.6.1.8",
         "3.6.1.15",
         "3.6.3.1",
         "3.6.3.6",
         "3.6.3.8"
      });
      RECORD0.setName(new String[] {
         "Reduced ferredoxin:dinitrogen oxidoreductase (ATP-hydrolysing)"
      });
      RECORD1.setEnzyme(new String[] {
         "3.6.1.1"
      });
      RECORD1.setName(new String[] {
         "Pyrophosphate phosphohydrolase"
      });
      RECORD1.setComment("The yeast enzyme (but not that from green algae) also catalyses the reaction of EC 6.3.4.6 " +
              "urea carboxylase, thus bringing about the hydrolysis of urea to CO2 and NH3 in the presence of ATP and bicarbonate.");
   }
}
