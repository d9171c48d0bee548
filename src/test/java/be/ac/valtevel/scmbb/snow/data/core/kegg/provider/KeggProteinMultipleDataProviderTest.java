/*
 * Checks that a provider built over several files yields one KEGG protein record per file, in
 * array order, and then reports that it is exhausted. createValidFiles writes three temporary flat
 * files, each holding exactly one record ended by "///", and returns them in a fixed order.
 * testProvider passes that array and a label string to the static factory and drains the provider
 * with paired hasNext/next calls. It compares each record's entry identifier with the expected
 * list and finally deletes the files. Three records can only come out if the provider moves on to
 * the next file after each "///".
 */
package be.ac.valtevel.scmbb.snow.data.core.kegg.provider;

import java.io.File;
import java.io.FileWriter;

import junit.framework.TestCase;

/**
 * Unit tests class for the {@link KeggProteinMultipleDataProvider} class.
 */
public class KeggProteinMultipleDataProviderTest
    extends TestCase {

  /**
   * Test the test protein provider.
   * 
   * @throws Exception
   *           Unexpected error Occured.
   */
  public void testProvider()
      throws Exception {
    // The files are written and closed before the provider is built, so the provider reads
    // complete content. Their order in the array (entries 1, 2, 9) fixes the order the records are
    // expected in below.
    final File[] files = createValidFiles();

    // Expected identifiers, index-aligned with files[0], files[1] and files[2]. Each one is the
    // first token after the ENTRY keyword in the matching file.
    final String[] ids = new String[] {
      "1", "2", "9"
    };
    // The factory receives the whole file array plus the label "Test 1.0". This test only inspects
    // the records that come out, so the label's effect is not checked here.
    final KeggProteinMultipleDataProvider provider = KeggProteinMultipleDataProvider
        .newKeggProteinMultipleDataProvider(files, "Test 1.0");
    for (int i = 0; i < ids.length; i++) {
      // hasNext is asserted before every next call. A provider that stops after the first or
      // second file therefore fails with a clear assertion instead of whatever next does past the
      // end.
      assertTrue(provider.hasNext());
      // next returns a more general type, so the record is cast to the genomes protein record. If
      // the provider produced some other record kind, the cast would throw ClassCastException and
      // the test would error.
      final KeggGenomesProteinRecord prorecord = (KeggGenomesProteinRecord) provider.next();
      // Example: for i = 0, files[0] starts "ENTRY       1                 CDS       H.sapiens".
      // The expected value is just "1", so getEntry must return the identifier alone, without the
      // trailing "CDS" and organism fields.
      assertEquals(ids[i], prorecord.getEntry());
    }
    // After exactly three records nothing may remain. A trailing "///" line or the end of a file
    // must not produce an extra empty record.
    assertFalse(provider.hasNext());

    // The three temporary files are removed only after the provider has been fully drained and
    // checked.
    for (int i = 0; i < files.length; i++) {
      files[i].delete();
    }
  }

  /**
   * Internal method that creates the valid files for the test.
   *
   * @return Valid files.
   * @throws Exception
   *           Unexpected error occured creating files.
   */
  private final static File[] createValidFiles()
      throws Exception {
    // Takes the simple name of KeggProteinDataProviderTest by cutting everything up to the last
    // '.' of its qualified name. For example,
    // "be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggProteinDataProviderTest" becomes
    // "KeggProteinDataProviderTest", which is used only as the temp-file prefix.
    final String className = KeggProteinDataProviderTest.class.getName().substring(
        KeggProteinDataProviderTest.class.getName().lastIndexOf('.') + 1);

    // One slot per record. The test expects each file to carry exactly one entry, so the array
    // length equals the number of expected identifiers.
    final File[] files = new File[3];
    // createTempFile puts the file in the default temporary directory and inserts generated
    // characters between the prefix and ".txt". Repeated or parallel runs therefore get distinct
    // names, and the prefix easily meets the three-character minimum.
    files[0] = File.createTempFile(className + "-", ".txt");
    // FileWriter encodes with the platform default charset. All record text is plain ASCII, so the
    // bytes written are the same under any common default.
    FileWriter writer0 = new FileWriter(files[0]);
    // Each line puts a keyword in a 12-column field, padded with spaces, and the value starts at
    // column 12. Continuation lines below begin with twelve spaces in place of a keyword.
    writer0.write("ENTRY       1                 CDS       H.sapiens\n");
    writer0.write("NAME        A1BG\n");
    writer0.write("DEFINITION  alpha-1-B glycoprotein\n");
    writer0.write("POSITION    19q13.4\n");
    // DBLINKS is a multi-line field. Its first reference sits on the keyword line and the
    // following five lines are blank-keyword continuations belonging to the same field.
    writer0.write("DBLINKS     LocusLink: 1\n");
    writer0.write("            GDB: 119638\n");
    writer0.write("            OMIM: 138670\n");
    writer0.write("            NCBI-GI: 21071030\n");
    writer0.write("            NCBI-GeneID: 1\n");
    writer0.write("            UniProt: P04217\n");
    // CODON_USAGE has a header of the four third-position bases and then four rows, one per first
    // base. Each row has sixteen counts.
    writer0.write("CODON_USAGE       T               C               A               G\n");
    writer0.write("          T   6  13   0   6   1  14   2   3   1   9   0   0   0  10   1   9\n");
    writer0.write("          C   1  12   1  41  11  18   8   6   4  12   1  14   1  16   2   8\n");
    writer0.write("          A   3   5   1   4   3  15   5   8   2   9   3   8   2  15   0   6\n");
    writer0.write("          G   0  10   1  27   6  16   5  13   6  13   5  35   5  16   6  12\n");
    // The number after AASEQ is the residue count. Eight full lines of 60 give 480, plus the 15
    // residues of the last line, for 495 in total.
    writer0.write("AASEQ       495\n");
    writer0.write("            MSMLVVFLLLWGVTWGPVTEAAIFYETQPSLWAESESLLKPLANVTLTCQAHLETPDFQL\n");
    writer0.write("            FKNGVAQEPVHLDSPAIKHQFLLTGDTQGRYRCRSGLSTGWTQLSKLLELTGPKSLPAPW\n");
    writer0.write("            LSMAPVSWITPGLKTTAVCRGVLRGVTFLLRREGDHEFLEVPEAQEDVEATFPVHQPGNY\n");
    writer0.write("            SCSYRTDGEGALSEPSATVTIEELAAPPPPVLMHHGESSQVLHPGNKVTLTCVAPLSGVD\n");
    writer0.write("            FQLRRGEKELLVPRSSTSPDRIFFHLNAVALGDGGHYTCRYRLHDNQNGWSGDSAPVELI\n");
    writer0.write("            LSDETLPAPEFSPEPESGRALRLRCLAPLEGARFALVREDRGGRRVHRFQSPAGTEALFE\n");
    writer0.write("            LHNISVADSANYSCVYVDLKPPFGGSAPSERLELHVDGPPPRPQLRATWSGAVLAGRDAV\n");
    writer0.write("            LRCEGPIPDVTFELLREGETKAVKTVRTPGAAANLELIFVGPQHAGNYRCRYRSWVPHTF\n");
    writer0.write("            ESELSDPVELLVAES\n");
    // The number after NTSEQ is the base count. Twenty-four lines of 60 give 1440, plus 48 in the
    // last line, for 1488. That is 3 × 496: the 495 codons of the protein plus the stop codon
    // "tga".
    writer0.write("NTSEQ       1488\n");
    writer0.write("            atgtccatgctcgtggtctttctcttgctgtggggtgtcacctggggcccagtgacagaa\n");
    writer0.write("            gcagccatattttatgagacgcagcccagcctgtgggcagagtccgaatcactgctgaaa\n");
    writer0.write("            cccttggccaatgtgacgctgacgtgccaggcccacctggagactccagacttccagctg\n");
    writer0.write("            ttcaagaatggggtggcccaggagcctgtgcaccttgactcacctgccatcaagcaccag\n");
    writer0.write("            ttcctgctgacgggtgacacccagggccgctaccgctgccgctcgggcttgtccacagga\n");
    writer0.write("            tggacccagctgagcaagctcctggagctgacagggccaaagtccttgcctgctccctgg\n");
    writer0.write("            ctctcgatggcgccagtgtcctggatcacccccggcctgaaaacaacagcagtgtgccga\n");
    writer0.write("            ggtgtgctgcggggtgtgacttttctgctgaggcgggagggcgaccatgagtttctggag\n");
    writer0.write("            gtgcctgaggcccaggaggatgtggaggccacctttccagtccatcagcctggcaactac\n");
    writer0.write("            agctgcagctaccggaccgatggggaaggcgccctctctgagcccagcgctactgtgacc\n");
    writer0.write("            attgaggagctcgctgcaccaccaccgcctgtgctgatgcaccatggagagtcctcccag\n");
    writer0.write("            gtcctgcaccctggcaacaaggtgaccctcacctgcgtggctcccctgagtggagtggac\n");
    writer0.write("            ttccagctacggcgcggggagaaagagctgctggtacccaggagcagcaccagcccagat\n");
    writer0.write("            cgcatcttctttcacctgaacgcggtggccctgggggatggaggtcactacacctgccgc\n");
    writer0.write("            taccggctgcatgacaaccaaaacggctggtccggggacagcgcgccggtcgagctgatt\n");
    writer0.write("            ctgagcgatgagacgctgcccgcgccggagttctccccggagccggagtccggcagggcc\n");
    writer0.write("            ttgcggctgcggtgcctggcgcccctggagggcgcgcgcttcgccctggtgcgcgaggac\n");
    writer0.write("            aggggcgggcgccgcgtgcaccgtttccagagccccgctgggaccgaggcgctcttcgag\n");
    writer0.write("            ctgcacaacatttccgtggctgactccgccaactacagctgcgtctacgtggacctgaag\n");
    writer0.write("            ccgcctttcgggggctccgcgcccagcgagcgcttggagctgcacgtggacggaccccct\n");
    writer0.write("            cccaggcctcagctccgggcgacgtggagtggggcggtcctggcgggccgagatgccgtc\n");
    writer0.write("            ctgcgctgcgagggacccatccccgacgtcaccttcgagctgctgcgcgagggcgagacg\n");
    writer0.write("            aaggccgtgaagacggtccgcacccccggggccgcggcgaacctcgagctgatcttcgtg\n");
    writer0.write("            gggccccagcacgccggcaactacaggtgccgctaccgctcctgggtgccccacaccttc\n");
    writer0.write("            gaatcggagctcagcgaccctgtggagctcctggtggcagaaagctga\n");
    // "///" closes the record. It is the last line of the file, so nothing follows it in this
    // file.
    writer0.write("///\n");
    // Closing flushes FileWriter's buffer. Without it, part of the record could still be unwritten
    // when the provider opens the file.
    writer0.close();

    // The second file's record carries ORTHOLOG and CLASS fields that the other two records lack.
    // The provider must therefore accept records whose set of fields varies.
    files[1] = File.createTempFile(className + "-", ".txt");
    FileWriter writer1 = new FileWriter(files[1]);
    writer1.write("ENTRY       2                 CDS       H.sapiens\n");
    writer1.write("NAME        A2M\n");
    writer1.write("DEFINITION  alpha-2-macroglobulin\n");
    writer1.write("ORTHOLOG    KO: K03910  alpha-2-macroglobulin\n");
    // CLASS wraps its text over four lines. A "[PATH:...]" reference can land at the end of one
    // line or alone on a continuation line.
    writer1.write("CLASS       Cellular Processes; Immune System; Complement and coagulation\n");
    writer1.write("            cascades [PATH:hsa04610]\n");
    writer1.write("            Human Diseases; Neurodegenerative Disorders; Alzheimer's disease\n");
    writer1.write("            [PATH:hsa05010]\n");
    writer1.write("POSITION    12p13.3-p12.3\n");
    writer1.write("DBLINKS     LocusLink: 2\n");
    writer1.write("            GDB: 119639\n");
    writer1.write("            OMIM: 103950\n");
    writer1.write("            NCBI-GI: 4557225\n");
    writer1.write("            NCBI-GeneID: 2\n");
    writer1.write("            UniProt: P01023\n");
    writer1.write("CODON_USAGE       T               C               A               G\n");
    writer1.write("          T  27  35   8  16  26  29  29   3  29  27   0   0  15  10   1  11\n");
    writer1.write("          C  23  37  14  45  28  22  27   1  21  19  22  51   7   7   8   5\n");
    writer1.write("          A  17  30   9  26  27  32  35   7  33  30  34  55  13  23   7  12\n");
    writer1.write("          G  19  42  25  54  30  36  22   5  27  27  51  53  12  25  32  22\n");
    // 1474 residues: twenty-four lines of 60 give 1440, and the final line adds 34.
    writer1.write("AASEQ       1474\n");
    writer1.write("            MGKNKLLHPSLVLLLLVLLPTDASVSGKPQYMVLVPSLLHTETTEKGCVLLSYLNETVTV\n");
    writer1.write("            SASLESVRGNRSLFTDLEAENDVLHCVAFAVPKSSSNEEVMFLTVQVKGPTQEFKKRTTV\n");
    writer1.write("            MVKNEDSLVFVQTDKSIYKPGQTVKFRVVSMDENFHPLNELIPLVYIQDPKGNRIAQWQS\n");
    writer1.write("            FQLEGGLKQFSFPLSSEPFQGSYKVVVQKKSGGRTEHPFTVEEFVLPKFEVQVTVPKIIT\n");
    writer1.write("            ILEEEMNVSVCGLYTYGKPVPGHVTVSICRKYSDASDCHGEDSQAFCEKFSGQLNSHGCF\n");
    writer1.write("            YQQVKTKVFQLKRKEYEMKLHTEAQIQEEGTVVELTGRQSSEITRTITKLSFVKVDSHFR\n");
    writer1.write("            QGIPFFGQVRLVDGKGVPIPNKVIFIRGNEANYYSNATTDEHGLVQFSINTTNVMGTSLT\n");
    writer1.write("            VRVNYKDRSPCYGYQWVSEEHEEAHHTAYLVFSPSKSFVHLEPMSHELPCGHTQTVQAHY\n");
    writer1.write("            ILNGGTLLGLKKLSFYYLIMAKGGIVRTGTHGLLVKQEDMKGHFSISIPVKSDIAPVARL\n");
    writer1.write("            LIYAVLPTGDVIGDSAKYDVENCLANKVDLSFSPSQSLPASHAHLRVTAAPQSVCALRAV\n");
    writer1.write("            DQSVLLMKPDAELSASSVYNLLPEKDLTGFPGPLNDQDDEDCINRHNVYINGITYTPVSS\n");
    writer1.write("            TNEKDMYSFLEDMGLKAFTNSKIRKPKMCPQLQQYEMHGPEGLRVGFYESDVMGRGHARL\n");
    writer1.write("            VHVEEPHTETVRKYFPETWIWDLVVVNSAGVAEVGVTVPDTITEWKAGAFCLSEDAGLGI\n");
    writer1.write("            SSTASLRAFQPFFVELTMPYSVIRGEAFTLKATVLNYLPKCIRVSVQLEASPAFLAVPVE\n");
    writer1.write("            KEQAPHCICANGRQTVSWAVTPKSLGNVNFTVSAEALESQELCGTEVPSVPEHGRKDTVI\n");
    writer1.write("            KPLLVEPEGLEKETTFNSLLCPSGGEVSEELSLKLPPNVVEESARASVSVLGDILGSAMQ\n");
    writer1.write("            NTQNLLQMPYGCGEQNMVLFAPNIYVLDYLNETQQLTPEVKSKAIGYLNTGYQRQLNYKH\n");
    writer1.write("            YDGSYSTFGERYGRNQGNTWLTAFVLKTFAQARAYIFIDEAHITQALIWLSQRQKDNGCF\n");
    writer1.write("            RSSGSLLNNAIKGGVEDEVTLSAYITIALLEIPLTVTHPVVRNALFCLESAWKTAQEGDH\n");
    writer1.write("            GSHVYTKALLAYAFALAGNQDKRKEVLKSLNEEAVKKDNSVHWERPQKPKAPVGHFYEPQ\n");
    writer1.write("            APSAEVEMTSYVLLAYLTAQPAPTSEDLTSATNIVKWITKQQNAQGGFSSTQDTVVALHA\n");
    writer1.write("            LSKYGAATFTRTGKAAQVTIQSSGTFSSKFQVDNNNRLLLQQVSLPELPGEYSMKVTGEG\n");
    writer1.write("            CVYLQTSLKYNILPEKEEFPFALGVQTLPQTCDEPKAHTSFQISLSVSYTGSRSASNMAI\n");
    writer1.write("            VDVKMVSGFIPLKPTVKMLERSNHVSRTEVSSNHVLIYLDKVSNQTLSLFFTVLQDVPVR\n");
    writer1.write("            DLKPAIVKVYDYYETDEFAIAEYNAPCSKDLGNA\n");
    // 4425 bases: seventy-three lines of 60 give 4380, and the last line adds 45. That equals 3 ×
    // 1475, which is 1474 codons plus the closing "tga".
    writer1.write("NTSEQ       4425\n");
    writer1.write("            atggggaagaacaaactccttcatccaagtctggttcttctcctcttggtcctcctgccc\n");
    writer1.write("            acagacgcctcagtctctggaaaaccgcagtatatggttctggtcccctccctgctccac\n");
    writer1.write("            actgagaccactgagaagggctgtgtccttctgagctacctgaatgagacagtgactgta\n");
    writer1.write("            agtgcttccttggagtctgtcaggggaaacaggagcctcttcactgacctggaggcggag\n");
    writer1.write("            aatgacgtactccactgtgtcgccttcgctgtcccaaagtcttcatccaatgaggaggta\n");
    writer1.write("            atgttcctcactgtccaagtgaaaggaccaacccaagaatttaagaagcggaccacagtg\n");
    writer1.write("            atggttaagaacgaggacagtctggtctttgtccagacagacaaatcaatctacaaacca\n");
    writer1.write("            gggcagacagtgaaatttcgtgttgtctccatggatgaaaactttcaccccctgaatgag\n");
    writer1.write("            ttgattccactagtatacattcaggatcccaaaggaaatcgcatcgcacaatggcagagt\n");
    writer1.write("            ttccagttagagggtggcctcaagcaattttcttttcccctctcatcagagcccttccag\n");
    writer1.write("            ggctcctacaaggtggtggtacagaagaaatcaggtggaaggacagagcaccctttcacc\n");
    writer1.write("            gtggaggaatttgttcttcccaagtttgaagtacaagtaacagtgccaaagataatcacc\n");
    writer1.write("            atcttggaagaagagatgaatgtatcagtgtgtggcctatacacatatgggaagcctgtc\n");
    writer1.write("            cctggacatgtgactgtgagcatttgcagaaagtatagtgacgcttccgactgccacggt\n");
    writer1.write("            gaagattcacaggctttctgtgagaaattcagtggacagctaaacagccatggctgcttc\n");
    writer1.write("            tatcagcaagtaaaaaccaaggtcttccagctgaagaggaaggagtatgaaatgaaactt\n");
    writer1.write("            cacactgaggcccagatccaagaagaaggaacagtggtggaattgactggaaggcagtcc\n");
    writer1.write("            agtgaaatcacaagaaccataaccaaactctcatttgtgaaagtggactcacactttcga\n");
    writer1.write("            cagggaattcccttctttgggcaggtgcgcctagtagatgggaaaggcgtccctatacca\n");
    writer1.write("            aataaagtcatattcatcagaggaaatgaagcaaactattactccaatgctaccacggat\n");
    writer1.write("            gagcatggccttgtacagttctctatcaacaccaccaacgttatgggtacctctcttact\n");
    writer1.write("            gttagggtcaattacaaggatcgtagtccctgttacggctaccagtgggtgtcagaagaa\n");
    writer1.write("            cacgaagaggcacatcacactgcttatcttgtgttctccccaagcaagagctttgtccac\n");
    writer1.write("            cttgagcccatgtctcatgaactaccctgtggccatactcagacagtccaggcacattat\n");
    writer1.write("            attctgaatggaggcaccctgctggggctgaagaagctctccttttattatctgataatg\n");
    writer1.write("            gcaaagggaggcattgtccgaactgggactcatggactgcttgtgaagcaggaagacatg\n");
    writer1.write("            aagggccatttttccatctcaatccctgtgaagtcagacattgctcctgtcgctcggttg\n");
    writer1.write("            ctcatctatgctgttttacctaccggggacgtgattggggattctgcaaaatatgatgtt\n");
    writer1.write("            gaaaattgtctggccaacaaggtggatttgagcttcagcccatcacaaagtctcccagcc\n");
    writer1.write("            tcacacgcccacctgcgagtcacagcggctcctcagtccgtctgcgccctccgtgctgtg\n");
    writer1.write("            gaccaaagcgtgctgctcatgaagcctgatgctgagctctcggcgtcctcggtttacaac\n");
    writer1.write("            ctgctaccagaaaaggacctcactggcttccctgggcctttgaatgaccaggacgatgaa\n");
    writer1.write("            gactgcatcaatcgtcataatgtctatattaatggaatcacatatactccagtatcaagt\n");
    writer1.write("            acaaatgaaaaggatatgtacagcttcctagaggacatgggcttaaaggcattcaccaac\n");
    writer1.write("            tcaaagattcgtaaacccaaaatgtgtccacagcttcaacagtatgaaatgcatggacct\n");
    writer1.write("            gaaggtctacgtgtaggtttttatgagtcagatgtaatgggaagaggccatgcacgcctg\n");
    writer1.write("            gtgcatgttgaagagcctcacacggagaccgtacgaaagtacttccctgagacatggatc\n");
    writer1.write("            tgggatttggtggtggtaaactcagcaggggtggctgaggtaggagtaacagtccctgac\n");
    writer1.write("            accatcaccgagtggaaggcaggggccttctgcctgtctgaagatgctggacttggtatc\n");
    writer1.write("            tcttccactgcctctctccgagccttccagcccttctttgtggagcttacaatgccttac\n");
    writer1.write("            tctgtgattcgtggagaggccttcacactcaaggccacggtcctaaactaccttcccaaa\n");
    writer1.write("            tgcatccgggtcagtgtgcagctggaagcctctcccgccttccttgctgtcccagtggag\n");
    writer1.write("            aaggaacaagcgcctcactgcatctgtgcaaacgggcggcaaactgtgtcctgggcagta\n");
    writer1.write("            accccaaagtcattaggaaatgtgaatttcactgtgagcgcagaggcactagagtctcaa\n");
    writer1.write("            gagctgtgtgggactgaggtgccttcagttcctgaacacggaaggaaagacacagtcatc\n");
    writer1.write("            aagcctctgttggttgaacctgaaggactagagaaggaaacaacattcaactccctactt\n");
    writer1.write("            tgtccatcaggtggtgaggtttctgaagaattatccctgaaactgccaccaaatgtggta\n");
    writer1.write("            gaagaatctgcccgagcttctgtctcagttttgggagacatattaggctctgccatgcaa\n");
    writer1.write("            aacacacaaaatcttctccagatgccctatggctgtggagagcagaatatggtcctcttt\n");
    writer1.write("            gctcctaacatctatgtactggattatctaaatgaaacacagcagcttactccagaggtc\n");
    writer1.write("            aagtccaaggccattggctatctcaacactggttaccagagacagttgaactacaaacac\n");
    writer1.write("            tatgatggctcctacagcacctttggggagcgatatggcaggaaccagggcaacacctgg\n");
    writer1.write("            ctcacagcctttgttctgaagacttttgcccaagctcgagcctacatcttcatcgatgaa\n");
    writer1.write("            gcacacattacccaagccctcatatggctctcccagaggcagaaggacaatggctgtttc\n");
    writer1.write("            aggagctctgggtcactgctcaacaatgccataaagggaggagtagaagatgaagtgacc\n");
    writer1.write("            ctctccgcctatatcaccatcgcccttctggagattcctctcacagtcactcaccctgtt\n");
    writer1.write("            gtccgcaatgccctgttttgcctggagtcagcctggaagacagcacaagaaggggaccat\n");
    writer1.write("            ggcagccatgtatataccaaagcactgctggcctatgcttttgccctggcaggtaaccag\n");
    writer1.write("            gacaagaggaaggaagtactcaagtcacttaatgaggaagctgtgaagaaagacaactct\n");
    writer1.write("            gtccattgggagcgccctcagaaacccaaggcaccagtggggcatttttacgaaccccag\n");
    writer1.write("            gctccctctgctgaggtggagatgacatcctatgtgctcctcgcttatctcacggcccag\n");
    writer1.write("            ccagccccaacctcggaggacctgacctctgcaaccaacatcgtgaagtggatcacgaag\n");
    writer1.write("            cagcagaatgcccagggcggtttctcctccacccaggacacagtggtggctctccatgct\n");
    writer1.write("            ctgtccaaatatggagccgccacatttaccaggactgggaaggctgcacaggtgactatc\n");
    writer1.write("            cagtcttcagggacattttccagcaaattccaagtggacaacaacaatcgcctgttactg\n");
    writer1.write("            cagcaggtctcattgccagagctgcctggggaatacagcatgaaagtgacaggagaagga\n");
    writer1.write("            tgtgtctacctccagacctccttgaaatacaatattctcccagaaaaggaagagttcccc\n");
    writer1.write("            tttgctttaggagtgcagactctgcctcaaacttgtgatgaacccaaagcccacaccagc\n");
    writer1.write("            ttccaaatctccctaagtgtcagttacacagggagccgctctgcctccaacatggcgatc\n");
    writer1.write("            gttgatgtgaagatggtctctggcttcattcccctgaagccaacagtgaaaatgcttgaa\n");
    writer1.write("            agatctaaccatgtgagccggacagaagtcagcagcaaccatgtcttgatttaccttgat\n");
    writer1.write("            aaggtgtcaaatcagacactgagcttgttcttcacggttctgcaagatgtcccagtaaga\n");
    writer1.write("            gatctcaaaccagccatagtgaaagtctatgattactacgagacggatgagtttgcaatc\n");
    writer1.write("            gctgagtacaatgctccttgcagcaaagatcttggaaatgcttga\n");
    // End of the single record in the second file.
    writer1.write("///\n");
    writer1.close();

    // The third file is written the same way under the same prefix. Its generated name still
    // differs, so the three files never overwrite one another.
    files[2] = File.createTempFile(className + "-", ".txt");
    FileWriter writer2 = new FileWriter(files[2]);
    writer2.write("ENTRY       9                 CDS       H.sapiens\n");
    // NAME here lists two comma-separated names on one line rather than a single name.
    writer2.write("NAME        NAT1, AAC1\n");
    // This DEFINITION ends with a bracketed "[EC:...]" reference inside the same value.
    writer2.write("DEFINITION  N-acetyltransferase 1 (arylamine N-acetyltransferase) [EC:2.3.1.5]\n");
    writer2.write("POSITION    8p23.1-p21.3\n");
    writer2.write("DBLINKS     LocusLink: 9\n");
    writer2.write("            GDB: 125364\n");
    writer2.write("            OMIM: 108345\n");
    writer2.write("            NCBI-GI: 42741671\n");
    writer2.write("            NCBI-GeneID: 9\n");
    writer2.write("            UniProt: P18440\n");
    writer2.write("CODON_USAGE       T               C               A               G\n");
    writer2.write("          T  12   5   4   7   6   3   3   0   5   9   0   1   5   0   0   4\n");
    writer2.write("          C   8   4   3   7   4   2   4   0   5   3   3  11   1   1   3   1\n");
    writer2.write("          A  13   4   3   6   8   6   5   2   9   4   9   7   2   3   7   4\n");
    writer2.write("          G   4   3   0   7   3   3   1   0  10   7  12   8   3   5   4   5\n");
    // 290 residues: four lines of 60 give 240, and the final line adds 50.
    writer2.write("AASEQ       290\n");
    writer2.write("            MDIEAYLERIGYKKSRNKLDLETLTDILQHQIRAVPFENLNIHCGDAMDLGLEAIFDQVV\n");
    writer2.write("            RRNRGGWCLQVNHLLYWALTTIGFETTMLGGYVYSTPAKKYSTGMIHLLLQVTIDGRNYI\n");
    writer2.write("            VDAGFGRSYQMWQPLELISGKDQPQVPCVFRLTEENGFWYLDQIRREQYIPNEEFLHSDL\n");
    writer2.write("            LEDSKYRKIYSFTLKPRTIEDFESMNTYLQTSPSSVFTSKSFCSLQTPDGVHCLVGFTLT\n");
    writer2.write("            HRRFNYKDNTDLIEFKTLSEEEIEKVLKNIFNISLQRKLVPKHGDRFFTI\n");
    // 873 bases: fourteen lines of 60 give 840, and the final line adds 33. That equals 3 × 291,
    // which is 290 codons plus the stop "tag".
    writer2.write("NTSEQ       873\n");
    writer2.write("            atggacattgaagcatatcttgaaagaattggctataagaagtctaggaacaaattggac\n");
    writer2.write("            ttggaaacattaactgacattcttcaacaccagatccgagctgttccctttgagaacctt\n");
    writer2.write("            aacatccattgtggggatgccatggacttaggcttagaggccatttttgatcaagttgtg\n");
    writer2.write("            agaagaaatcggggtggatggtgtctccaggtcaatcatcttctgtactgggctctgacc\n");
    writer2.write("            actattggttttgagaccacgatgttgggagggtatgtttacagcactccagccaaaaaa\n");
    writer2.write("            tacagcactggcatgattcaccttctcctgcaggtgaccattgatggcaggaactacatt\n");
    writer2.write("            gtcgatgctgggtttggacgctcataccagatgtggcagcctctggagttaatttctggg\n");
    writer2.write("            aaggatcagcctcaggtgccttgtgtcttccgtttgacggaagagaatggattctggtat\n");
    writer2.write("            ctagaccaaatcagaagggaacagtacattccaaatgaagaatttcttcattctgatctc\n");
    writer2.write("            ctagaagacagcaaataccgaaaaatctactcctttactcttaagcctcgaacaattgaa\n");
    writer2.write("            gattttgagtctatgaatacatacctgcagacatctccatcatctgtgtttactagtaaa\n");
    writer2.write("            tcattttgttccttgcagaccccagatggggttcactgtttggtgggcttcaccctcacc\n");
    writer2.write("            cataggagattcaattataaggacaatacagatctaatagagttcaagactctgagtgag\n");
    writer2.write("            gaagaaatagaaaaagtgctgaaaaatatatttaatatttccttgcagagaaagcttgtg\n");
    writer2.write("            cccaaacatggtgatagattttttactatttag\n");
    // Terminates the third and last record, after which the provider is expected to report no
    // further data.
    writer2.write("///\n");
    writer2.close();

    // The array is returned in creation order. That order is the order testProvider expects the
    // entries "1", "2" and "9" to come back in.
    return files;
  }

}
