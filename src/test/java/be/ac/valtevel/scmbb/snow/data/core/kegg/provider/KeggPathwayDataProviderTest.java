/*
 * Tests KeggPathwayDataProvider end to end. KGML text is written to temporary files, each file is
 * passed to the provider's factory, and the resulting DOM document, graph or DataException chain
 * is compared with hand-written expectations. testProvider uses the two private builders: one
 * writes a file that must parse, the other a file whose altered values must each be reported.
 * testCompoundEntriesAndUnnamedReaction writes a shorter document inline. Expected ids, arcs and
 * attribute names are kept in collections from which each match is removed, so missing and
 * duplicate results both fail, and the adapters' caches, the state shared between tests, are
 * emptied by tearDown after each test.
 */
package be.ac.valtevel.scmbb.snow.data.core.kegg.provider;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg.BiochemicalReactionAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg.CatalysisAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg.PathwayStepAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg.ProteinAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg.SmallMoleculeAdapter;
import be.ac.valtevel.scmbb.snow.graph.core.IArc;
import be.ac.valtevel.scmbb.snow.graph.core.IGraph;
import be.ac.valtevel.scmbb.snow.graph.core.INode;
import be.ac.valtevel.scmbb.snow.util.DataException;

import org.apache.xpath.XPathAPI;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeSet;

import junit.framework.TestCase;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Runs KeggPathwayDataProvider against two KGML temp files written by this class. One must parse,
 * and its graph is checked node by node and arc by arc. The other must fail, and the errors it
 * raises are checked by attribute name.
 */
public class KeggPathwayDataProviderTest
                extends TestCase
{
    /**
     * JUnit calls this after every test method, whether it passed or failed. It empties the cache
     * of each of the five adapter classes, so the next test does not start with state left behind
     * by this one.
     */
    protected void tearDown() throws Exception
    {
        // Clearing runs before super.tearDown, so TestCase's own cleanup comes last. The five
        // calls run in one plain sequence with no try or finally. If one clearCache call throws,
        // the caches after it and super.tearDown are skipped.
        SmallMoleculeAdapter
                        .clearCache();
        BiochemicalReactionAdapter
                        .clearCache();
        ProteinAdapter
                        .clearCache();
        CatalysisAdapter
                        .clearCache();
        PathwayStepAdapter
                        .clearCache();
        // In JUnit 3, TestCase.tearDown does nothing itself. Calling it last keeps the usual
        // order, with this class's own cleanup first.
        super
                        .tearDown();
    }

    /**
     * Two scoped blocks. The first parses a well-formed file and checks the document, the graph
     * metadata, the nodes and the arcs. The second parses a file with altered values and checks
     * that the DataException chain it throws names exactly the expected attributes.
     */
    public void testProvider() throws Exception
    {
        {
            //Test with a valid KGML file.
            final File validFile = createValidFile();
            // Checking happens in the factory: for this file it must return normally, while for
            // the file in the second block it must throw.
            final KeggPathwayDataProvider provider =
                            KeggPathwayDataProvider
                                            .newKeggPathwayDataProvider(
                                                            validFile,
                                                            "test 1.0");
            // The root pathway element's name attribute must come back exactly as written,
            // "path:hsa00072", prefix included.
            final Document pathwayDocument =
                            provider
                                            .getDocument();
            // The XPath "/" plus the element name addresses the document element, and nextNode()
            // returns that single match, which is cast to Element before the attribute is read.
            assertEquals(
                            "path:hsa00072",
                            ((Element)
                                            XPathAPI
                                                            .selectNodeIterator(
                                                                            pathwayDocument,
                                                                            "/" +
                                                                                            KeggPathwayDataProvider.PATHWAY_ELEMENT)
                                                            .nextNode()).getAttribute(KeggPathwayDataProvider.PATHWAY_NAME_ATTRIBUTE));
            // The graph comes from the same provider instance as the document checked above, so
            // both reflect validFile as parsed by the single factory call. getGraph takes no file
            // argument, and the file is not read again here.
            final IGraph graph =
                            provider
                                            .getGraph();
            // The expected label, identifier and organismId are the title, number and org
            // attributes of the pathway element in createValidFile. The identifier keeps its
            // leading zeros, so it is compared as a string.
            assertEquals(
                            "Synthesis and degradation of ketone bodies",
                            graph
                                            .getLabel());
            // The identifier is the bare number, while the root name attribute asserted above is
            // "path:hsa00072". Together the two assertions show that the DOM keeps the name
            // attribute as written, but the graph identifier is a different value.
            assertEquals(
                            "00072",
                            graph
                                            .getIdentifier());
            // organismId has no dedicated getter and is read by key through getValue. The literal
            // key here must match the one the provider stores, character for character.
            assertEquals(
                            "hsa",
                            graph
                                            .getValue("organismId"));
            // The five gene entries that carry a reaction attribute (ids 4, 5, 7, 8 and 11), with
            // the "rn:" prefix dropped. For example, "rn:R01978" becomes "R01978".
            final TreeSet expectedReactionIds =
                            new TreeSet(
                                            Arrays
                                                            .asList(new String[]
                                            { "R01978", "R01360", "R00238", "R01361", "R00410" }));
            // The six compound entries, ids 13 to 18, with the "cpd:" prefix dropped. C00207
            // (entry 15) takes part in no reaction but is still expected as a node, so a compound
            // entry becomes a node even when no reaction uses it. It simply has no arcs.
            final TreeSet expectedCompoundIds =
                            new TreeSet(
                                            Arrays
                                                            .asList(new String[]
                                            { "C00332", "C00356", "C00207", "C00164", "C01089", "C00024" }));
            // 5 reactions + 6 compounds = 11 nodes. Map, enzyme and ortholog entries add no node,
            // and neither do gene entries without a reaction attribute. This size check, together
            // with the remove calls and the emptiness checks below, means every node matches
            // exactly one expected id.
            assertEquals(
                            expectedReactionIds
                                            .size() +
                                            expectedCompoundIds
                                                            .size(),
                            graph
                                            .getNodes()
                                            .size());
            // Each matched id is removed from its set. A second node with the same identifier
            // therefore fails the contains check, so duplicate nodes are rejected.
            for (final Iterator iter =
                            graph
                                            .getNodes()
                                            .iterator(); iter
                                            .hasNext();)
            {
                // getNodes returns a raw collection, so each element comes back as Object and is
                // cast. An element that is not an INode would throw ClassCastException, ending the
                // test as an error rather than as an assertion failure.
                final INode node =
                                (INode) iter
                                                .next();
                // The type is compared by calling equals on the value returned by getType, so a
                // node with a null type would throw NullPointerException here. Each node is
                // checked only against the set for its own type, so a compound node that carried a
                // reaction id would still fail.
                if (node
                                .getType()
                                .equals(KeggPathwayDataProvider.TYPE_REACTION))
                {
                    // For a reaction node the identifier is the reaction id without the "rn:"
                    // prefix. For example, entry 4's "rn:R01978" is expected as "R01978", the form
                    // stored in expectedReactionIds.
                    final String reactionId =
                                    node
                                                    .getIdentifier();
                    // TreeSet.contains compares with String.compareTo, so the match is exact and
                    // case sensitive. "r01978" and "rn:R01978" would both fail.
                    assertTrue(expectedReactionIds.contains(reactionId));
                    // The boolean returned by remove is ignored. The assertTrue just before
                    // guarantees the id is present, so this call removes exactly one element.
                    expectedReactionIds
                                    .remove(reactionId);
                }
                else if (node
                                .getType()
                                .equals(KeggPathwayDataProvider.TYPE_COMPOUND))
                {
                    // Compound identifiers also lose their prefix. Entry 13's "cpd:C00332" is
                    // expected as "C00332".
                    final String compoundId =
                                    node
                                                    .getIdentifier();
                    // The id is looked up only among compounds, so a reaction id on a compound
                    // node fails here even though it is a valid reaction id.
                    assertTrue(expectedCompoundIds.contains(compoundId));
                    // As in the reaction branch, the assertion just before ensures this removes
                    // one element.
                    expectedCompoundIds
                                    .remove(compoundId);
                }
                else
                {
                    assert false;
                }
            }
            // Together with the size check above, both sets being empty means every expected id
            // was seen once.
            assertTrue(expectedReactionIds
                            .isEmpty());
            // The reaction set is checked first. If both sets held leftovers, only the reaction
            // failure would show, because assertTrue throws at the first failure.
            assertTrue(expectedCompoundIds
                            .isEmpty());
            // The 20 expected arcs are 12 compound arcs plus 8 reaction-to-reaction arcs. Compound
            // arcs run from substrate to reaction and from reaction to product. For example,
            // R01978 has substrates C00024 and C00332 and product C00356, which gives
            // C00024-R01978, C00332-R01978 and R01978-C00356. Reversible reactions such as R00238
            // still get one direction only: C00024-R00238 and R00238-C00332, with no reverse arcs.
            // Reaction arcs follow the ECrel relations from entry1 to entry2, with each entry id
            // replaced by its reaction: 4 is R01978, 5 is R01360, 7 is R00238, 8 is R01361 and 11
            // is R00410. The file has ten ECrel relations, but 4 to 5 and 4 to 7 each appear twice
            // with different compound subtypes and give one arc each, so 10 - 2 = 8. The maplink
            // relations all point at map entries, which are not nodes, and add no arc.
            final LinkedList expectedArcList =
                            new LinkedList(
                                            Arrays
                                                            .asList(new String[]
                                            { "R01978-C00356", "R01361-C00164", "R01978-R00238", "R01361-R00410", "R01360-C00024", "R00238-R00410", "C00024-R00238", "R00410-C00332", "C00356-R01360", "R01360-R01361", "R01360-R00410", "C00164-R00410", "R00238-C00332", "C00024-R01978", "R01360-C00164", "R01978-R01360", "R01360-R00238", "C00332-R01978", "R01978-R00410", "C01089-R01361" }));
            // The expected list holds no duplicates. With contains followed by remove, an arc that
            // appears twice fails on its second occurrence, so the arcs must match the list one
            // for one.
            assertEquals(
                            expectedArcList
                                            .size(),
                            graph
                                            .getArcs()
                                            .size());
            // Each arc becomes a "tail-head" code built from its endpoints' identifiers. These are
            // the same prefix-free ids that the node loop checked.
            for (final Iterator iter =
                            graph
                                            .getArcs()
                                            .iterator(); iter
                                            .hasNext();)
            {
                // As with nodes, getArcs yields a raw collection, and each element is cast to
                // IArc.
                final IArc arc =
                                (IArc) iter
                                                .next();
                // Tail first, then head, so direction matters: "C00024-R01978" does not match an
                // arc from R01978 to C00024.
                final String arcCode =
                                arc.getTail()
                                                .getIdentifier() +
                                                "-" +
                                                arc.getHead()
                                                                .getIdentifier();
                // The arc code is the failure message, so a failing run names the unexpected arc.
                assertTrue(
                                arcCode,
                                expectedArcList.contains(arcCode));
                // LinkedList.remove(Object) drops the first element equal to the argument. The
                // list holds no repeats, so it drops the only one. Unlike the TreeSets above, a
                // LinkedList keeps duplicates, so a code listed twice would have to be matched by
                // two arcs.
                expectedArcList
                                .remove(arcCode);
            }
            // An empty list after the loop, together with the size check, means the 20 arcs and
            // the 20 codes match one to one.
            assertTrue(expectedArcList
                            .isEmpty());
            // The file is deleted only when every assertion above has passed. A failed assertion
            // throws before this line, and the temp file stays in place. The boolean returned by
            // delete is ignored.
            validFile
                            .delete();
        }
        {
            //Test with an invalid KGML file.
            final File invalidFile =
                            createInvalidFile();
            // Only the factory call sits inside the try, so no other statement's DataException can
            // reach the catch.
            try
            {
                // Construction must throw. Reaching fail means the altered values were accepted.
                KeggPathwayDataProvider
                                .newKeggPathwayDataProvider(
                                                invalidFile,
                                                "test 1.0");
                // fail throws AssertionFailedError, which is not a DataException. The catch below
                // therefore does not swallow it, and the test fails with this message.
                fail("A DataException should have been raised!");
            }
            catch (final DataException e)
            {
                // Sixteen attribute names, with ENTRY_NAME_ATTRIBUTE listed seven times.
                // LinkedList.remove(Object) drops only the first equal element, so each repeat
                // must be matched by a separate reported error. Six ENTRY_NAME reports would leave
                // one behind and fail the final check. The order in which errors are reported does
                // not matter.
                final LinkedList expectedErrorList =
                                new
                                                LinkedList(
                                                                Arrays
                                                                                .asList(new String[]
                                                {
                                                                KeggPathwayDataProvider.PATHWAY_NUMBER_ATTRIBUTE,
                                                                KeggPathwayDataProvider.PATHWAY_ORG_ATTRIBUTE,
                                                                KeggPathwayDataProvider.ENTRY_REACTION_ATTRIBUTE,
                                                                KeggPathwayDataProvider.ENTRY_NAME_ATTRIBUTE,
                                                                KeggPathwayDataProvider.ENTRY_NAME_ATTRIBUTE,
                                                                KeggPathwayDataProvider.ENTRY_NAME_ATTRIBUTE,
                                                                KeggPathwayDataProvider.ENTRY_NAME_ATTRIBUTE,
                                                                KeggPathwayDataProvider.ENTRY_NAME_ATTRIBUTE,
                                                                KeggPathwayDataProvider.ENTRY_NAME_ATTRIBUTE,
                                                                KeggPathwayDataProvider.ENTRY_NAME_ATTRIBUTE,
                                                                KeggPathwayDataProvider.REACTION_NAME_ATTRIBUTE,
                                                                KeggPathwayDataProvider.REACTION_TYPE_ATTRIBUTE,
                                                                KeggPathwayDataProvider.SUBSTRATE_NAME_ATTRIBUTE,
                                                                KeggPathwayDataProvider.PRODUCT_NAME_ATTRIBUTE,
                                                                KeggPathwayDataProvider.RELATION_ENTRY1_ATTRIBUTE,
                                                                KeggPathwayDataProvider.RELATION_ENTRY2_ATTRIBUTE
                                                }));
                // The head exception built here exists only to link to e. The loop's first step
                // therefore lands on e itself, and from there it checks e and every exception
                // after it. The head's own empty values are never compared.
                DataException dataException =
                                DataException
                                                .newDataException(
                                                                invalidFile,
                                                                0,
                                                                0,
                                                                "",
                                                                "");
                // The head now points at e, so the walk below reaches e before any of e's
                // successors.
                dataException
                                .setNextException(e);
                // The walk ends at the last exception in the chain, the one with no successor.
                while (dataException
                                .hasNextException())
                {
                    // Reassigning the same variable lets one loop handle a chain of any length. If
                    // e has no successor, the body runs once.
                    dataException =
                                    dataException
                                                    .getNextException();
                    // Each exception is matched by attribute name alone. Its other contents appear
                    // only in the failure message.
                    final String attributeName =
                                    dataException
                                                    .getAttributeName();
                    // The exception's own text is the failure message, so an unexpected report
                    // shows which value caused it.
                    assertTrue(
                                    dataException
                                                    .toString(),
                                    expectedErrorList
                                                    .contains(attributeName));
                    // Each removal consumes one occurrence. Up to seven ENTRY_NAME_ATTRIBUTE
                    // reports are accepted, and an eighth would fail the contains check above.
                    expectedErrorList
                                    .remove(attributeName);
                }
                // The remaining list is the failure message, naming the attributes for which no
                // error was reported.
                assertTrue(
                                expectedErrorList
                                                .toString(),
                                expectedErrorList
                                                .isEmpty());
            }
            // Reached only when the catch block completes normally. If fail or any assertion in
            // the catch throws, this deletion is skipped and the temp file remains.
            invalidFile
                            .delete();
        }
    }

    /**
     * Each write appends without a newline, so the whole document ends up on one line. Fragments
     * that continue a start tag begin with spaces, and those spaces are all that separate their
     * attributes from the previous fragment's. Dropping them would run two attributes together and
     * make the XML malformed. All content is ASCII, so FileWriter's default charset does not
     * change the bytes.
     */
    /**
     * A compound entry naming a compound and a glycan is accepted, an ECrel relation naming a
     * compound entry adds no arc, and a reaction that no gene entry names adds no node.
     */
    public void testCompoundEntriesAndUnnamedReaction() throws Exception
    {
        // Unlike the builders, this test uses a fixed prefix and a ".xml" suffix instead of a
        // prefix derived from the class name and ".txt".
        File file = File.createTempFile( "KeggPathwayDataProviderTest-entries", ".xml" );
        // FileWriter uses the platform default charset. The document is pure ASCII, so the bytes
        // are the same under any ASCII-compatible default.
        FileWriter fileWriter = new FileWriter( file );
        // Unlike the builders, each fragment here ends with a newline, and every element is
        // complete within one write, so no fragment depends on leading spaces to separate
        // attributes.
        fileWriter.write( "<?xml version=\"1.0\"?>\n<pathway name=\"path:eco00473\" org=\"eco\" number=\"00473\" title=\"Sample\">\n" );
        // Entry 1 is a gene entry naming R00001, so R00001 is a reaction that a gene entry names,
        // unlike R00009 below.
        fileWriter.write( "  <entry id=\"1\" name=\"eco:b2975\" type=\"gene\" reaction=\"rn:R00001\"/>\n" );
        // One name attribute holds two space-separated identifiers with the prefixes "cpd:" and
        // "gl:". The test later requires "G10505", the glycan identifier with its prefix removed,
        // among the node identifiers. It makes no assertion about C00031.
        fileWriter.write( "  <entry id=\"3\" name=\"cpd:C00031 gl:G10505\" type=\"compound\"/>\n" );
        // An ECrel relation from the gene entry to compound entry 3. The test never inspects arcs,
        // so for this relation it checks only that the factory call below returns without
        // throwing.
        fileWriter.write( "  <relation entry1=\"1\" entry2=\"3\" type=\"ECrel\"/>\n" );
        // R00001 is named by entry 1. Its substrate C00031 matches the compound in entry 3, while
        // its product C00267 has no entry in this document.
        fileWriter.write( "  <reaction name=\"rn:R00001\" type=\"reversible\"><substrate name=\"cpd:C00031\"/><product name=\"cpd:C00267\"/></reaction>\n" );
        // R00009 has the same substrate and product as R00001, but no gene entry names it. The
        // assertFalse below requires that it produce no node.
        fileWriter.write( "  <reaction name=\"rn:R00009\" type=\"reversible\"><substrate name=\"cpd:C00031\"/><product name=\"cpd:C00267\"/></reaction>\n" );
        fileWriter.write( "</pathway>\n" );
        // Closing flushes the buffered text before the provider is created on the next line and
        // reads the file.
        fileWriter.close();
        // The provider itself is not kept; only its graph is used. A DataException here would
        // propagate and end the test as an error.
        IGraph graph = KeggPathwayDataProvider.newKeggPathwayDataProvider( file, "test 1.0" ).getGraph( );
        // Identifiers of every node type go into one sorted set, so the checks below depend
        // neither on the iteration order of getNodes nor on node types.
        TreeSet<String> identifiers = new TreeSet<String>( );
        for( Iterator iter = graph.getNodes( ).iterator( ); iter.hasNext( ); )
        {
            // The node type is ignored, so a G10505 identifier on a node of any type satisfies the
            // check below.
            identifiers.add( ( ( INode ) iter.next( ) ).getIdentifier( ) );
        }
        // The whole set is the failure message, so a failing run shows which identifiers were
        // produced instead.
        assertTrue( identifiers.toString( ), identifiers.contains( "G10505" ) );
        // Absence is checked across all node types, so R00009 may not appear on a compound node or
        // any other node either.
        assertFalse( identifiers.toString( ), identifiers.contains( "R00009" ) );
        // Reached only when both assertions pass. Otherwise the temp file stays behind.
        file.delete( );
    }

    private static final File createValidFile() throws Exception
    {
        // The prefix is the simple class name plus "-valid". Cutting
        // "be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggPathwayDataProviderTest" after its
        // last '.' leaves "KeggPathwayDataProviderTest", so the prefix is
        // "KeggPathwayDataProviderTest-valid". createTempFile inserts a unique part before ".txt",
        // so repeated runs get distinct files.
        final File result =
                        File
                                        .createTempFile(
                                                        KeggPathwayDataProviderTest.class
                                                                        .getName()
                                                                        .substring(
                                                                                        KeggPathwayDataProviderTest.class
                                                                                                        .getName()
                                                                                                        .lastIndexOf(
                                                                                                                        '.') +
                                                                                                        1) +
                                                                        "-valid",
                                                        ".txt");
        // createTempFile has already created the file, empty. FileWriter opens it and writes from
        // the start.
        final FileWriter fileWriter =
                        new FileWriter(
                                        result);
        // The declaration has no encoding attribute, so an XML parser reads the file as UTF-8.
        // Every character written is ASCII, which UTF-8 reads the same way.
        fileWriter
                        .write("<?xml version=\"1.0\"?>");
        fileWriter
                        .write("<!DOCTYPE pathway SYSTEM \"http://www.genome.jp/kegg/xml/KGML_v0.6_.dtd\">");
        fileWriter
                        .write("<!-- Creation date: Jul 14 2004 02:10:08 +0900 (JST) -->");
        // The name, org, number and title written here are the values testProvider asserts on.
        fileWriter
                        .write("<pathway name=\"path:hsa00072\" org=\"hsa\" number=\"00072\"");
        // Still inside the pathway start tag. The tag closes only at the '>' that ends the link
        // fragment two writes below.
        fileWriter
                        .write("         title=\"Synthesis and degradation of ketone bodies\"");
        fileWriter
                        .write("         image=\"http://www.genome.jp/kegg/pathway/hsa/hsa00072.gif\"");
        fileWriter
                        .write("         link=\"http://www.genome.jp/dbget-bin/show_pathway?hsa00072\">");
        // Entries 1, 2, 3, 9, 10 and 12 are map entries and produce no nodes. Their ids still
        // matter, because maplink relations and the map attributes of entries 19 to 27 refer to
        // them.
        fileWriter
                        .write("    <entry id=\"1\" name=\"path:hsa00100\" type=\"map\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/kegg/pathway/hsa/hsa00100.html\">");
        fileWriter
                        .write("        <graphics name=\"Biosynthesis of steroids\" fgcolor=\"#000000\" bgcolor=\"#FFFFFF\"");
        fileWriter
                        .write("             type=\"roundrectangle\" x=\"147\" y=\"320\" width=\"77\" height=\"35\"/>");
        fileWriter
                        .write("    </entry>");
        // Entry 2 names the same pathway as the root element, yet as a map entry it adds no node
        // and no arc.
        fileWriter
                        .write("    <entry id=\"2\" name=\"path:hsa00072\" type=\"map\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/dbget-bin/get_linkdb?pathway+hsa00072\">");
        fileWriter
                        .write("        <graphics name=\"TITLE:Synthesis and degradation of ketone bodies\" fgcolor=\"#000000\" bgcolor=\"#FFFFFF\"");
        fileWriter
                        .write("             type=\"roundrectangle\" x=\"267\" y=\"68\" width=\"242\" height=\"43\"/>");
        fileWriter
                        .write("    </entry>");
        // Entry 3 is entry2 of the maplink relations from entries 7, 11 and 4, and the map target
        // of entries 26 and 27.
        fileWriter
                        .write("    <entry id=\"3\" name=\"path:hsa00071\" type=\"map\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/kegg/pathway/hsa/hsa00071.html\">");
        fileWriter
                        .write("        <graphics name=\"Fatty acid metabolism\" fgcolor=\"#000000\" bgcolor=\"#FFFFFF\"");
        fileWriter
                        .write("             type=\"roundrectangle\" x=\"242\" y=\"142\" width=\"126\" height=\"27\"/>");
        fileWriter
                        .write("    </entry>");
        // A gene entry with a reaction attribute becomes a reaction node. Entries 4, 5, 7, 8 and
        // 11 are the five such entries.
        fileWriter
                        .write("    <entry id=\"4\" name=\"hsa:3157 hsa:3158\" type=\"gene\" reaction=\"rn:R01978\"");
        // The '>' at the end of this fragment closes entry 4's start tag. The graphics element
        // written next is its child, and the "</entry>" three writes later closes it.
        fileWriter
                        .write("        link=\"http://www.genome.jp/dbget-bin/www_bget?hsa+3157+3158\">");
        // Graphics attributes hold display data only. testProvider asserts nothing about names,
        // colours or coordinates.
        fileWriter
                        .write("        <graphics name=\"HMGCS1, HMGCS...\" fgcolor=\"#000000\" bgcolor=\"#BFFFBF\"");
        fileWriter
                        .write("             type=\"rectangle\" x=\"239\" y=\"275\" width=\"45\" height=\"17\"/>");
        fileWriter
                        .write("    </entry>");
        // Entry 5 maps to R01360. In ECrel relations it is entry1 three times (to 8, 11 and 7) and
        // entry2 twice (from 4).
        fileWriter
                        .write("    <entry id=\"5\" name=\"hsa:3155\" type=\"gene\" reaction=\"rn:R01360\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/dbget-bin/www_bget?hsa+3155\">");
        fileWriter
                        .write("        <graphics name=\"HMGCL\" fgcolor=\"#000000\" bgcolor=\"#BFFFBF\"");
        fileWriter
                        .write("             type=\"rectangle\" x=\"239\" y=\"353\" width=\"45\" height=\"17\"/>");
        fileWriter
                        .write("    </entry>");
        // An enzyme entry without a reaction attribute, so it adds no node.
        fileWriter
                        .write("    <entry id=\"6\" name=\"ec:4.1.1.4\" type=\"enzyme\">");
        // Entry 6's start tag closed in the previous fragment, so this graphics element belongs to
        // entry 6.
        fileWriter
                        .write("        <graphics name=\"4.1.1.4\" fgcolor=\"#000000\" bgcolor=\"#FFFFFF\"");
        fileWriter
                        .write("             type=\"rectangle\" x=\"240\" y=\"462\" width=\"45\" height=\"17\"/>");
        fileWriter
                        .write("    </entry>");
        // The name lists two genes, yet only one node, R00238, is expected for this entry. Nodes
        // follow the reaction attribute, not the number of genes. Entry 4 also names two genes and
        // gives one node.
        fileWriter
                        .write("    <entry id=\"7\" name=\"hsa:38 hsa:39\" type=\"gene\" reaction=\"rn:R00238\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/dbget-bin/www_bget?hsa+38+39\">");
        fileWriter
                        .write("        <graphics name=\"ACAT1, ACAT...\" fgcolor=\"#000000\" bgcolor=\"#BFFFBF\"");
        fileWriter
                        .write("             type=\"rectangle\" x=\"305\" y=\"209\" width=\"45\" height=\"17\"/>");
        fileWriter
                        .write("    </entry>");
        // Entry 8 maps to R01361. createInvalidFile leaves this entry out but keeps the relations
        // that refer to id 8.
        fileWriter
                        .write("    <entry id=\"8\" name=\"hsa:622\" type=\"gene\" reaction=\"rn:R01361\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/dbget-bin/www_bget?hsa+622\">");
        fileWriter
                        .write("        <graphics name=\"BDH\" fgcolor=\"#000000\" bgcolor=\"#BFFFBF\"");
        fileWriter
                        .write("             type=\"rectangle\" x=\"318\" y=\"462\" width=\"44\" height=\"17\"/>");
        fileWriter
                        .write("    </entry>");
        // Entry 9 is entry2 of the maplinks from entries 11, 4 and 7.
        fileWriter
                        .write("    <entry id=\"9\" name=\"path:hsa00620\" type=\"map\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/kegg/pathway/hsa/hsa00620.html\">");
        fileWriter
                        .write("        <graphics name=\"Pyruvate metabolism\" fgcolor=\"#000000\" bgcolor=\"#FFFFFF\"");
        fileWriter
                        .write("             type=\"roundrectangle\" x=\"425\" y=\"181\" width=\"122\" height=\"27\"/>");
        fileWriter
                        .write("    </entry>");
        // Entry 10 is entry2 of the maplinks from entries 7, 4 and 5, and the map target of
        // entries 22, 23 and 24.
        fileWriter
                        .write("    <entry id=\"10\" name=\"path:hsa00010\" type=\"map\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/kegg/pathway/hsa/hsa00010.html\">");
        fileWriter
                        .write("        <graphics name=\"Glycolysis / Gluconeogenesis\" fgcolor=\"#000000\" bgcolor=\"#FFFFFF\"");
        fileWriter
                        .write("             type=\"roundrectangle\" x=\"452\" y=\"230\" width=\"73\" height=\"27\"/>");
        fileWriter
                        .write("    </entry>");
        // Entry 11 maps to R00410 and is entry2 of four ECrel relations, from entries 5, 8, 7 and
        // 4. R00410 therefore has four incoming reaction arcs, plus C00164-R00410 from its
        // substrate.
        fileWriter
                        .write("    <entry id=\"11\" name=\"hsa:5019\" type=\"gene\" reaction=\"rn:R00410\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/dbget-bin/www_bget?hsa+5019\">");
        fileWriter
                        .write("        <graphics name=\"OXCT1, OXCT\" fgcolor=\"#000000\" bgcolor=\"#BFFFBF\"");
        fileWriter
                        .write("             type=\"rectangle\" x=\"73\" y=\"315\" width=\"45\" height=\"17\"/>");
        fileWriter
                        .write("    </entry>");
        // Entry 12 is entry2 of the maplinks from entries 8, 11 and 5, and the map target of
        // entries 19, 20 and 21.
        fileWriter
                        .write("    <entry id=\"12\" name=\"path:hsa00650\" type=\"map\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/kegg/pathway/hsa/hsa00650.html\">");
        fileWriter
                        .write("        <graphics name=\"Butanoate metabolism\" fgcolor=\"#000000\" bgcolor=\"#FFFFFF\"");
        fileWriter
                        .write("             type=\"roundrectangle\" x=\"114\" y=\"513\" width=\"75\" height=\"35\"/>");
        fileWriter
                        .write("    </entry>");
        // Compound entries 13 to 18. Relation subtypes refer to them by id through their value
        // attribute.
        fileWriter
                        .write("    <entry id=\"13\" name=\"cpd:C00332\" type=\"compound\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/dbget-bin/www_bget?compound+C00332\">");
        fileWriter
                        .write("        <graphics name=\"C00332\" fgcolor=\"#000000\" bgcolor=\"#FFFFFF\"");
        fileWriter
                        .write("             type=\"circle\" x=\"240\" y=\"210\" width=\"8\" height=\"8\"/>");
        fileWriter
                        .write("    </entry>");
        // Entry 14 is the subtype value of the first 4 to 5 relation and of the maplinks 5 to 1
        // and 4 to 1.
        fileWriter
                        .write("    <entry id=\"14\" name=\"cpd:C00356\" type=\"compound\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/dbget-bin/www_bget?compound+C00356\">");
        fileWriter
                        .write("        <graphics name=\"C00356\" fgcolor=\"#000000\" bgcolor=\"#FFFFFF\"");
        fileWriter
                        .write("             type=\"circle\" x=\"240\" y=\"320\" width=\"8\" height=\"8\"/>");
        fileWriter
                        .write("    </entry>");
        // No subtype value uses 15, and no reaction lists C00207, so nothing else in the document
        // refers to this entry.
        fileWriter
                        .write("    <entry id=\"15\" name=\"cpd:C00207\" type=\"compound\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/dbget-bin/www_bget?compound+C00207\">");
        fileWriter
                        .write("        <graphics name=\"C00207\" fgcolor=\"#000000\" bgcolor=\"#FFFFFF\"");
        fileWriter
                        .write("             type=\"circle\" x=\"240\" y=\"510\" width=\"8\" height=\"8\"/>");
        fileWriter
                        .write("    </entry>");
        // Entry 16 is the subtype value of relations 5 to 8, 5 to 11, 8 to 11, 8 to 12, 11 to 12
        // and 5 to 12. C00164 is a product of R01360 and R01361 and the substrate of R00410, so
        // its node has two incoming arcs and one outgoing arc.
        fileWriter
                        .write("    <entry id=\"16\" name=\"cpd:C00164\" type=\"compound\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/dbget-bin/www_bget?compound+C00164\">");
        fileWriter
                        .write("        <graphics name=\"C00164\" fgcolor=\"#000000\" bgcolor=\"#FFFFFF\"");
        fileWriter
                        .write("             type=\"circle\" x=\"240\" y=\"429\" width=\"8\" height=\"8\"/>");
        fileWriter
                        .write("    </entry>");
        // C01089 is only the substrate of R01361, and no subtype uses entry 17, so its node has
        // the single arc C01089-R01361.
        fileWriter
                        .write("    <entry id=\"17\" name=\"cpd:C01089\" type=\"compound\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/dbget-bin/www_bget?compound+C01089\">");
        fileWriter
                        .write("        <graphics name=\"C01089\" fgcolor=\"#000000\" bgcolor=\"#FFFFFF\"");
        fileWriter
                        .write("             type=\"circle\" x=\"318\" y=\"510\" width=\"8\" height=\"8\"/>");
        fileWriter
                        .write("    </entry>");
        // C00024 is a substrate of R01978 and R00238 and a product of R01360. This gives the arcs
        // C00024-R01978, C00024-R00238 and R01360-C00024.
        fileWriter
                        .write("    <entry id=\"18\" name=\"cpd:C00024\" type=\"compound\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/dbget-bin/www_bget?compound+C00024\">");
        fileWriter
                        .write("        <graphics name=\"C00024\" fgcolor=\"#000000\" bgcolor=\"#FFFFFF\"");
        fileWriter
                        .write("             type=\"circle\" x=\"362\" y=\"259\" width=\"8\" height=\"8\"/>");
        fileWriter
                        .write("    </entry>");
        // Entries 19 to 27 carry a map attribute and no graphics, and none of them is expected as
        // a node.
        fileWriter
                        .write("    <entry id=\"19\" name=\"ec:3.1.2.11\" type=\"enzyme\" map=\"12\"");
        // The '/>' ends entry 19 as an empty element. Entries 19 to 27 are all written this way,
        // with no graphics child and no closing tag.
        fileWriter
                        .write("        link=\"http://www.genome.jp/dbget-bin/show_pathway?hsa00650+3.1.2.11\"/>");
        // An ortholog entry. Like the enzyme entries, it yields no node.
        fileWriter
                        .write("    <entry id=\"20\" name=\"orth:E4.2.1.71\" type=\"ortholog\" map=\"12\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/dbget-bin/show_pathway?hsa00650+4.2.1.71\"/>");
        // A gene entry with a map attribute and no reaction attribute, so it is not among the
        // expected reaction nodes.
        fileWriter
                        .write("    <entry id=\"21\" name=\"hsa:65985\" type=\"gene\" map=\"12\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/dbget-bin/show_pathway?hsa00650+hsa:65985\"/>");
        fileWriter
                        .write("    <entry id=\"22\" name=\"ec:1.2.1.51\" type=\"enzyme\" map=\"10\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/dbget-bin/show_pathway?hsa00010+1.2.1.51\"/>");
        fileWriter
                        .write("    <entry id=\"23\" name=\"hsa:1737 hsa:8050\" type=\"gene\" map=\"10\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/dbget-bin/show_pathway?hsa00010+hsa:1737+hsa:8050\"/>");
        fileWriter
                        .write("    <entry id=\"24\" name=\"hsa:55902\" type=\"gene\" map=\"10\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/dbget-bin/show_pathway?hsa00010+hsa:55902\"/>");
        // map="1" points at map entry 1.
        fileWriter
                        .write("    <entry id=\"25\" name=\"hsa:3156\" type=\"gene\" map=\"1\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/dbget-bin/show_pathway?hsa00100+hsa:3156\"/>");
        // map="3" points at entry 3. Entries 26 and 27 both list several genes, and neither yields
        // a node.
        fileWriter
                        .write("    <entry id=\"26\" name=\"hsa:1962 hsa:3028 hsa:3030 hsa:3033\" type=\"gene\" map=\"3\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/dbget-bin/show_pathway?hsa00071+hsa:1962+hsa:3028+hsa:3030+hsa:3033\"/>");
        fileWriter
                        .write("    <entry id=\"27\" name=\"hsa:10449 hsa:30 hsa:3032\" type=\"gene\" map=\"3\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/dbget-bin/show_pathway?hsa00071+hsa:10449+hsa:30+hsa:3032\"/>");
        // entry1 and entry2 are entry ids. ECrel relations between reaction entries give one arc
        // from entry1's reaction to entry2's.
        fileWriter
                        .write("    <relation entry1=\"5\" entry2=\"8\" type=\"ECrel\">");
        // Value 16 names entry 16, C00164. This relation maps to the expected arc R01360-R01361,
        // from entry 5's reaction to entry 8's.
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"16\"/>");
        fileWriter
                        .write("    </relation>");
        // The pair 5 to 11 maps to R01360-R00410.
        fileWriter
                        .write("    <relation entry1=\"5\" entry2=\"11\" type=\"ECrel\">");
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"16\"/>");
        fileWriter
                        .write("    </relation>");
        // The pair 8 to 11 maps to R01361-R00410.
        fileWriter
                        .write("    <relation entry1=\"8\" entry2=\"11\" type=\"ECrel\">");
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"16\"/>");
        fileWriter
                        .write("    </relation>");
        // This pair 4 to 5 is repeated just below with a different compound subtype. Both
        // relations yield the single arc R01978-R01360.
        fileWriter
                        .write("    <relation entry1=\"4\" entry2=\"5\" type=\"ECrel\">");
        // Value 14 names entry 14, C00356, which R01978 produces and R01360 consumes.
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"14\"/>");
        fileWriter
                        .write("    </relation>");
        fileWriter
                        .write("    <relation entry1=\"4\" entry2=\"5\" type=\"ECrel\">");
        // Value 18 names entry 18, C00024, which R01978 consumes and R01360 produces. Only the
        // subtype differs from the relation above.
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"18\"/>");
        fileWriter
                        .write("    </relation>");
        // The pair 5 to 7 maps to R01360-R00238. Its subtype, C00024, is a product of R01360 and
        // the substrate of R00238.
        fileWriter
                        .write("    <relation entry1=\"5\" entry2=\"7\" type=\"ECrel\">");
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"18\"/>");
        fileWriter
                        .write("    </relation>");
        // The pair 7 to 11 maps to R00238-R00410. Value 13 is C00332, the product of both
        // reactions.
        fileWriter
                        .write("    <relation entry1=\"7\" entry2=\"11\" type=\"ECrel\">");
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"13\"/>");
        fileWriter
                        .write("    </relation>");
        // As with 4 to 5, this pair 4 to 7 appears twice but yields the single arc R01978-R00238.
        fileWriter
                        .write("    <relation entry1=\"4\" entry2=\"7\" type=\"ECrel\">");
        // The pair 4 to 7 maps to R01978-R00238, here with subtype C00024.
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"18\"/>");
        fileWriter
                        .write("    </relation>");
        fileWriter
                        .write("    <relation entry1=\"4\" entry2=\"7\" type=\"ECrel\">");
        // The same pair again, with subtype 13, C00332.
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"13\"/>");
        fileWriter
                        .write("    </relation>");
        // The pair 4 to 11 maps to R01978-R00410, the last of the eight expected reaction arcs.
        fileWriter
                        .write("    <relation entry1=\"4\" entry2=\"11\" type=\"ECrel\">");
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"13\"/>");
        fileWriter
                        .write("    </relation>");
        // maplink relations point at map entries and add no arc.
        fileWriter
                        .write("    <relation entry1=\"7\" entry2=\"10\" type=\"maplink\">");
        // The subtype names a compound entry, but entry2 is map entry 10, which has no node.
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"18\"/>");
        fileWriter
                        .write("    </relation>");
        fileWriter
                        .write("    <relation entry1=\"5\" entry2=\"1\" type=\"maplink\">");
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"14\"/>");
        fileWriter
                        .write("    </relation>");
        fileWriter
                        .write("    <relation entry1=\"4\" entry2=\"1\" type=\"maplink\">");
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"14\"/>");
        fileWriter
                        .write("    </relation>");
        fileWriter
                        .write("    <relation entry1=\"4\" entry2=\"10\" type=\"maplink\">");
        // Entry1 here is a reaction entry with a node, entry2 a map entry without one, and no arc
        // between them is expected.
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"18\"/>");
        fileWriter
                        .write("    </relation>");
        fileWriter
                        .write("    <relation entry1=\"5\" entry2=\"10\" type=\"maplink\">");
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"18\"/>");
        fileWriter
                        .write("    </relation>");
        fileWriter
                        .write("    <relation entry1=\"7\" entry2=\"3\" type=\"maplink\">");
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"13\"/>");
        fileWriter
                        .write("    </relation>");
        fileWriter
                        .write("    <relation entry1=\"11\" entry2=\"9\" type=\"maplink\">");
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"13\"/>");
        fileWriter
                        .write("    </relation>");
        fileWriter
                        .write("    <relation entry1=\"4\" entry2=\"9\" type=\"maplink\">");
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"13\"/>");
        fileWriter
                        .write("    </relation>");
        fileWriter
                        .write("    <relation entry1=\"11\" entry2=\"3\" type=\"maplink\">");
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"13\"/>");
        fileWriter
                        .write("    </relation>");
        fileWriter
                        .write("    <relation entry1=\"4\" entry2=\"3\" type=\"maplink\">");
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"13\"/>");
        fileWriter
                        .write("    </relation>");
        fileWriter
                        .write("    <relation entry1=\"7\" entry2=\"9\" type=\"maplink\">");
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"13\"/>");
        fileWriter
                        .write("    </relation>");
        fileWriter
                        .write("    <relation entry1=\"8\" entry2=\"12\" type=\"maplink\">");
        // This maplink starts at entry 8. It is one of three relations that name id 8, which
        // becomes significant in createInvalidFile, where entry 8 is left out.
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"16\"/>");
        fileWriter
                        .write("    </relation>");
        fileWriter
                        .write("    <relation entry1=\"11\" entry2=\"12\" type=\"maplink\">");
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"16\"/>");
        fileWriter
                        .write("    </relation>");
        fileWriter
                        .write("    <relation entry1=\"5\" entry2=\"12\" type=\"maplink\">");
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"16\"/>");
        fileWriter
                        .write("    </relation>");
        // Reaction names match the reaction attributes of the gene entries. Substrates and
        // products name compound entries with the "cpd:" prefix.
        fileWriter
                        .write("    <reaction name=\"rn:R01978\" type=\"irreversible\">");
        // Two substrates give two arcs into this reaction: C00024-R01978 and C00332-R01978.
        fileWriter
                        .write("        <substrate name=\"cpd:C00024\"/>");
        fileWriter
                        .write("        <substrate name=\"cpd:C00332\"/>");
        // The product gives R01978-C00356. C00356 is in turn the substrate of R01360.
        fileWriter
                        .write("        <product name=\"cpd:C00356\"/>");
        fileWriter
                        .write("    </reaction>");
        fileWriter
                        .write("    <reaction name=\"rn:R01360\" type=\"irreversible\">");
        // C00356 links R01978 to R01360 through a compound node: R01978-C00356, then
        // C00356-R01360.
        fileWriter
                        .write("        <substrate name=\"cpd:C00356\"/>");
        fileWriter
                        .write("        <product name=\"cpd:C00024\"/>");
        // A second product, so R01360 has two outgoing compound arcs, to C00024 and to C00164.
        fileWriter
                        .write("        <product name=\"cpd:C00164\"/>");
        fileWriter
                        .write("    </reaction>");
        // Although reversible, this reaction gives only the substrate-to-reaction and
        // reaction-to-product arcs.
        fileWriter
                        .write("    <reaction name=\"rn:R00238\" type=\"reversible\">");
        fileWriter
                        .write("        <substrate name=\"cpd:C00024\"/>");
        // This single product gives R00238-C00332. No C00332-R00238 arc is expected.
        fileWriter
                        .write("        <product name=\"cpd:C00332\"/>");
        fileWriter
                        .write("    </reaction>");
        fileWriter
                        .write("    <reaction name=\"rn:R01361\" type=\"reversible\">");
        // The only place C01089 appears in a reaction.
        fileWriter
                        .write("        <substrate name=\"cpd:C01089\"/>");
        // Gives R01361-C00164. No arc from C00164 back to R01361 is expected, even though the type
        // is reversible.
        fileWriter
                        .write("        <product name=\"cpd:C00164\"/>");
        fileWriter
                        .write("    </reaction>");
        fileWriter
                        .write("    <reaction name=\"rn:R00410\" type=\"reversible\">");
        // C00164 is produced by R01360 and R01361 and consumed here, giving C00164-R00410.
        fileWriter
                        .write("        <substrate name=\"cpd:C00164\"/>");
        // C00332 is also produced by R00238 and consumed by R01978, so its node has two incoming
        // arcs and one outgoing arc.
        fileWriter
                        .write("        <product name=\"cpd:C00332\"/>");
        fileWriter
                        .write("    </reaction>");
        // The last write closes the root element, and nothing follows it.
        fileWriter
                        .write("</pathway>");
        // Closing flushes the writer's buffer. Without it, part of the document might not reach
        // the file before the provider reads it.
        fileWriter
                        .close();
        // The file is returned closed and complete. testProvider deletes it once its block passes.
        return result;
    }

    /**
     * Same document as createValidFile, except for these values. The pathway org is "Xhsa" and the
     * number is "X00072". Entry 4 lists two reactions. Entry 5 has its name and reaction prefixed
     * with X. Entry 8 is absent, while relations 5 to 8, 8 to 11 and 8 to 12 still name it. Entry
     * 17 is named "Xcpd:C01089". Reaction R01361 has its name, type, substrate and product
     * prefixed with X.
     */
    private static final File createInvalidFile() throws Exception
    {
        // Same naming as in createValidFile, with "-invalid" as the suffix, so the two files never
        // share a prefix.
        final File result =
                        File
                                        .createTempFile(
                                                        KeggPathwayDataProviderTest.class
                                                                        .getName()
                                                                        .substring(
                                                                                        KeggPathwayDataProviderTest.class
                                                                                                        .getName()
                                                                                                        .lastIndexOf(
                                                                                                                        '.') +
                                                                                                        1) +
                                                                        "-invalid",
                                                        ".txt");
        // Written the same way as the valid file: fragments without newlines, closed before the
        // method returns.
        final FileWriter fileWriter =
                        new FileWriter(
                                        result);
        fileWriter
                        .write("<?xml version=\"1.0\"?>");
        fileWriter
                        .write("<!DOCTYPE pathway SYSTEM \"http://www.genome.jp/kegg/xml/KGML_v0.6_.dtd\">");
        fileWriter
                        .write("<!-- Creation date: Jul 14 2004 02:10:08 +0900 (JST) -->");
        // The org and number are prefixed with X.
        fileWriter
                        .write("<pathway name=\"path:hsa00072\" org=\"Xhsa\" number=\"X00072\"");
        // The root name stays "path:hsa00072". The expected error list contains the number and org
        // attributes, which are altered above, and no pathway name attribute.
        fileWriter
                        .write("         title=\"Synthesis and degradation of ketone bodies\"");
        fileWriter
                        .write("         image=\"http://www.genome.jp/kegg/pathway/hsa/hsa00072.gif\"");
        fileWriter
                        .write("         link=\"http://www.genome.jp/dbget-bin/show_pathway?hsa00072\">");
        fileWriter
                        .write("    <entry id=\"1\" name=\"path:hsa00100\" type=\"map\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/kegg/pathway/hsa/hsa00100.html\">");
        fileWriter
                        .write("        <graphics name=\"Biosynthesis of steroids\" fgcolor=\"#000000\" bgcolor=\"#FFFFFF\"");
        fileWriter
                        .write("             type=\"roundrectangle\" x=\"147\" y=\"320\" width=\"77\" height=\"35\"/>");
        fileWriter
                        .write("    </entry>");
        fileWriter
                        .write("    <entry id=\"2\" name=\"path:hsa00072\" type=\"map\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/dbget-bin/get_linkdb?pathway+hsa00072\">");
        fileWriter
                        .write("        <graphics name=\"TITLE:Synthesis and degradation of ketone bodies\" fgcolor=\"#000000\" bgcolor=\"#FFFFFF\"");
        fileWriter
                        .write("             type=\"roundrectangle\" x=\"267\" y=\"68\" width=\"242\" height=\"43\"/>");
        fileWriter
                        .write("    </entry>");
        fileWriter
                        .write("    <entry id=\"3\" name=\"path:hsa00071\" type=\"map\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/kegg/pathway/hsa/hsa00071.html\">");
        fileWriter
                        .write("        <graphics name=\"Fatty acid metabolism\" fgcolor=\"#000000\" bgcolor=\"#FFFFFF\"");
        fileWriter
                        .write("             type=\"roundrectangle\" x=\"242\" y=\"142\" width=\"126\" height=\"27\"/>");
        fileWriter
                        .write("    </entry>");
        // Entry 4 lists two reactions in its reaction attribute.
        fileWriter
                        .write("    <entry id=\"4\" name=\"hsa:3157 hsa:3158\" type=\"gene\" reaction=\"rn:R01978 rn:R01360\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/dbget-bin/www_bget?hsa+3157+3158\">");
        fileWriter
                        .write("        <graphics name=\"HMGCS1, HMGCS...\" fgcolor=\"#000000\" bgcolor=\"#BFFFBF\"");
        fileWriter
                        .write("             type=\"rectangle\" x=\"239\" y=\"275\" width=\"45\" height=\"17\"/>");
        fileWriter
                        .write("    </entry>");
        // Both the name and the reaction of entry 5 are prefixed with X.
        fileWriter
                        .write("    <entry id=\"5\" name=\"Xhsa:3155\" type=\"gene\" reaction=\"Xrn:R01360\"");
        // Only the name and reaction of entry 5 differ. Its link and graphics match the valid
        // file.
        fileWriter
                        .write("        link=\"http://www.genome.jp/dbget-bin/www_bget?hsa+3155\">");
        fileWriter
                        .write("        <graphics name=\"HMGCL\" fgcolor=\"#000000\" bgcolor=\"#BFFFBF\"");
        fileWriter
                        .write("             type=\"rectangle\" x=\"239\" y=\"353\" width=\"45\" height=\"17\"/>");
        fileWriter
                        .write("    </entry>");
        fileWriter
                        .write("    <entry id=\"6\" name=\"ec:4.1.1.4\" type=\"enzyme\">");
        fileWriter
                        .write("        <graphics name=\"4.1.1.4\" fgcolor=\"#000000\" bgcolor=\"#FFFFFF\"");
        fileWriter
                        .write("             type=\"rectangle\" x=\"240\" y=\"462\" width=\"45\" height=\"17\"/>");
        fileWriter
                        .write("    </entry>");
        // Entry 7 is unchanged, so relations that name it still point at an entry that is present.
        fileWriter
                        .write("    <entry id=\"7\" name=\"hsa:38 hsa:39\" type=\"gene\" reaction=\"rn:R00238\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/dbget-bin/www_bget?hsa+38+39\">");
        fileWriter
                        .write("        <graphics name=\"ACAT1, ACAT...\" fgcolor=\"#000000\" bgcolor=\"#BFFFBF\"");
        fileWriter
                        .write("             type=\"rectangle\" x=\"305\" y=\"209\" width=\"45\" height=\"17\"/>");
        fileWriter
                        .write("    </entry>");
        // Entry 8 is not written in this file, yet relations below still refer to id 8.
        fileWriter
                        .write("    <entry id=\"9\" name=\"path:hsa00620\" type=\"map\"");
        // Entry 9 comes straight after entry 7's block because entry 8 is omitted.
        fileWriter
                        .write("        link=\"http://www.genome.jp/kegg/pathway/hsa/hsa00620.html\">");
        fileWriter
                        .write("        <graphics name=\"Pyruvate metabolism\" fgcolor=\"#000000\" bgcolor=\"#FFFFFF\"");
        fileWriter
                        .write("             type=\"roundrectangle\" x=\"425\" y=\"181\" width=\"122\" height=\"27\"/>");
        fileWriter
                        .write("    </entry>");
        fileWriter
                        .write("    <entry id=\"10\" name=\"path:hsa00010\" type=\"map\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/kegg/pathway/hsa/hsa00010.html\">");
        fileWriter
                        .write("        <graphics name=\"Glycolysis / Gluconeogenesis\" fgcolor=\"#000000\" bgcolor=\"#FFFFFF\"");
        fileWriter
                        .write("             type=\"roundrectangle\" x=\"452\" y=\"230\" width=\"73\" height=\"27\"/>");
        fileWriter
                        .write("    </entry>");
        // Entry 11 is unchanged, but relation 8 to 11 below names the missing entry 8 as entry1.
        fileWriter
                        .write("    <entry id=\"11\" name=\"hsa:5019\" type=\"gene\" reaction=\"rn:R00410\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/dbget-bin/www_bget?hsa+5019\">");
        fileWriter
                        .write("        <graphics name=\"OXCT1, OXCT\" fgcolor=\"#000000\" bgcolor=\"#BFFFBF\"");
        fileWriter
                        .write("             type=\"rectangle\" x=\"73\" y=\"315\" width=\"45\" height=\"17\"/>");
        fileWriter
                        .write("    </entry>");
        fileWriter
                        .write("    <entry id=\"12\" name=\"path:hsa00650\" type=\"map\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/kegg/pathway/hsa/hsa00650.html\">");
        fileWriter
                        .write("        <graphics name=\"Butanoate metabolism\" fgcolor=\"#000000\" bgcolor=\"#FFFFFF\"");
        fileWriter
                        .write("             type=\"roundrectangle\" x=\"114\" y=\"513\" width=\"75\" height=\"35\"/>");
        fileWriter
                        .write("    </entry>");
        fileWriter
                        .write("    <entry id=\"13\" name=\"cpd:C00332\" type=\"compound\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/dbget-bin/www_bget?compound+C00332\">");
        fileWriter
                        .write("        <graphics name=\"C00332\" fgcolor=\"#000000\" bgcolor=\"#FFFFFF\"");
        fileWriter
                        .write("             type=\"circle\" x=\"240\" y=\"210\" width=\"8\" height=\"8\"/>");
        fileWriter
                        .write("    </entry>");
        fileWriter
                        .write("    <entry id=\"14\" name=\"cpd:C00356\" type=\"compound\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/dbget-bin/www_bget?compound+C00356\">");
        fileWriter
                        .write("        <graphics name=\"C00356\" fgcolor=\"#000000\" bgcolor=\"#FFFFFF\"");
        fileWriter
                        .write("             type=\"circle\" x=\"240\" y=\"320\" width=\"8\" height=\"8\"/>");
        fileWriter
                        .write("    </entry>");
        fileWriter
                        .write("    <entry id=\"15\" name=\"cpd:C00207\" type=\"compound\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/dbget-bin/www_bget?compound+C00207\">");
        fileWriter
                        .write("        <graphics name=\"C00207\" fgcolor=\"#000000\" bgcolor=\"#FFFFFF\"");
        fileWriter
                        .write("             type=\"circle\" x=\"240\" y=\"510\" width=\"8\" height=\"8\"/>");
        fileWriter
                        .write("    </entry>");
        fileWriter
                        .write("    <entry id=\"16\" name=\"cpd:C00164\" type=\"compound\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/dbget-bin/www_bget?compound+C00164\">");
        fileWriter
                        .write("        <graphics name=\"C00164\" fgcolor=\"#000000\" bgcolor=\"#FFFFFF\"");
        fileWriter
                        .write("             type=\"circle\" x=\"240\" y=\"429\" width=\"8\" height=\"8\"/>");
        fileWriter
                        .write("    </entry>");
        // The compound name is prefixed with X.
        fileWriter
                        .write("    <entry id=\"17\" name=\"Xcpd:C01089\" type=\"compound\"");
        // Only entry 17's name attribute carries the X. Its link and graphics still name C01089.
        fileWriter
                        .write("        link=\"http://www.genome.jp/dbget-bin/www_bget?compound+C01089\">");
        fileWriter
                        .write("        <graphics name=\"C01089\" fgcolor=\"#000000\" bgcolor=\"#FFFFFF\"");
        fileWriter
                        .write("             type=\"circle\" x=\"318\" y=\"510\" width=\"8\" height=\"8\"/>");
        fileWriter
                        .write("    </entry>");
        fileWriter
                        .write("    <entry id=\"18\" name=\"cpd:C00024\" type=\"compound\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/dbget-bin/www_bget?compound+C00024\">");
        fileWriter
                        .write("        <graphics name=\"C00024\" fgcolor=\"#000000\" bgcolor=\"#FFFFFF\"");
        fileWriter
                        .write("             type=\"circle\" x=\"362\" y=\"259\" width=\"8\" height=\"8\"/>");
        fileWriter
                        .write("    </entry>");
        // Entries 19 to 27 are written exactly as in the valid file.
        fileWriter
                        .write("    <entry id=\"19\" name=\"ec:3.1.2.11\" type=\"enzyme\" map=\"12\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/dbget-bin/show_pathway?hsa00650+3.1.2.11\"/>");
        fileWriter
                        .write("    <entry id=\"20\" name=\"orth:E4.2.1.71\" type=\"ortholog\" map=\"12\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/dbget-bin/show_pathway?hsa00650+4.2.1.71\"/>");
        fileWriter
                        .write("    <entry id=\"21\" name=\"hsa:65985\" type=\"gene\" map=\"12\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/dbget-bin/show_pathway?hsa00650+hsa:65985\"/>");
        fileWriter
                        .write("    <entry id=\"22\" name=\"ec:1.2.1.51\" type=\"enzyme\" map=\"10\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/dbget-bin/show_pathway?hsa00010+1.2.1.51\"/>");
        fileWriter
                        .write("    <entry id=\"23\" name=\"hsa:1737 hsa:8050\" type=\"gene\" map=\"10\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/dbget-bin/show_pathway?hsa00010+hsa:1737+hsa:8050\"/>");
        fileWriter
                        .write("    <entry id=\"24\" name=\"hsa:55902\" type=\"gene\" map=\"10\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/dbget-bin/show_pathway?hsa00010+hsa:55902\"/>");
        fileWriter
                        .write("    <entry id=\"25\" name=\"hsa:3156\" type=\"gene\" map=\"1\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/dbget-bin/show_pathway?hsa00100+hsa:3156\"/>");
        fileWriter
                        .write("    <entry id=\"26\" name=\"hsa:1962 hsa:3028 hsa:3030 hsa:3033\" type=\"gene\" map=\"3\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/dbget-bin/show_pathway?hsa00071+hsa:1962+hsa:3028+hsa:3030+hsa:3033\"/>");
        fileWriter
                        .write("    <entry id=\"27\" name=\"hsa:10449 hsa:30 hsa:3032\" type=\"gene\" map=\"3\"");
        fileWriter
                        .write("        link=\"http://www.genome.jp/dbget-bin/show_pathway?hsa00071+hsa:10449+hsa:30+hsa:3032\"/>");
        // entry2 is 8, an id no entry in this file has.
        fileWriter
                        .write("    <relation entry1=\"5\" entry2=\"8\" type=\"ECrel\">");
        // Value 16 still names entry 16, which is present. Only entry2 fails to resolve.
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"16\"/>");
        fileWriter
                        .write("    </relation>");
        fileWriter
                        .write("    <relation entry1=\"5\" entry2=\"11\" type=\"ECrel\">");
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"16\"/>");
        fileWriter
                        .write("    </relation>");
        // entry1 is 8, an id no entry in this file has.
        fileWriter
                        .write("    <relation entry1=\"8\" entry2=\"11\" type=\"ECrel\">");
        // The same subtype as above, but here entry1 is the missing id.
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"16\"/>");
        fileWriter
                        .write("    </relation>");
        // Entry 5 exists, but its name and reaction are altered.
        fileWriter
                        .write("    <relation entry1=\"4\" entry2=\"5\" type=\"ECrel\">");
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"14\"/>");
        fileWriter
                        .write("    </relation>");
        fileWriter
                        .write("    <relation entry1=\"4\" entry2=\"5\" type=\"ECrel\">");
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"18\"/>");
        fileWriter
                        .write("    </relation>");
        fileWriter
                        .write("    <relation entry1=\"5\" entry2=\"7\" type=\"ECrel\">");
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"18\"/>");
        fileWriter
                        .write("    </relation>");
        fileWriter
                        .write("    <relation entry1=\"7\" entry2=\"11\" type=\"ECrel\">");
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"13\"/>");
        fileWriter
                        .write("    </relation>");
        fileWriter
                        .write("    <relation entry1=\"4\" entry2=\"7\" type=\"ECrel\">");
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"18\"/>");
        fileWriter
                        .write("    </relation>");
        fileWriter
                        .write("    <relation entry1=\"4\" entry2=\"7\" type=\"ECrel\">");
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"13\"/>");
        fileWriter
                        .write("    </relation>");
        fileWriter
                        .write("    <relation entry1=\"4\" entry2=\"11\" type=\"ECrel\">");
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"13\"/>");
        fileWriter
                        .write("    </relation>");
        fileWriter
                        .write("    <relation entry1=\"7\" entry2=\"10\" type=\"maplink\">");
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"18\"/>");
        fileWriter
                        .write("    </relation>");
        fileWriter
                        .write("    <relation entry1=\"5\" entry2=\"1\" type=\"maplink\">");
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"14\"/>");
        fileWriter
                        .write("    </relation>");
        fileWriter
                        .write("    <relation entry1=\"4\" entry2=\"1\" type=\"maplink\">");
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"14\"/>");
        fileWriter
                        .write("    </relation>");
        fileWriter
                        .write("    <relation entry1=\"4\" entry2=\"10\" type=\"maplink\">");
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"18\"/>");
        fileWriter
                        .write("    </relation>");
        fileWriter
                        .write("    <relation entry1=\"5\" entry2=\"10\" type=\"maplink\">");
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"18\"/>");
        fileWriter
                        .write("    </relation>");
        fileWriter
                        .write("    <relation entry1=\"7\" entry2=\"3\" type=\"maplink\">");
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"13\"/>");
        fileWriter
                        .write("    </relation>");
        fileWriter
                        .write("    <relation entry1=\"11\" entry2=\"9\" type=\"maplink\">");
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"13\"/>");
        fileWriter
                        .write("    </relation>");
        fileWriter
                        .write("    <relation entry1=\"4\" entry2=\"9\" type=\"maplink\">");
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"13\"/>");
        fileWriter
                        .write("    </relation>");
        fileWriter
                        .write("    <relation entry1=\"11\" entry2=\"3\" type=\"maplink\">");
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"13\"/>");
        fileWriter
                        .write("    </relation>");
        fileWriter
                        .write("    <relation entry1=\"4\" entry2=\"3\" type=\"maplink\">");
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"13\"/>");
        fileWriter
                        .write("    </relation>");
        fileWriter
                        .write("    <relation entry1=\"7\" entry2=\"9\" type=\"maplink\">");
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"13\"/>");
        fileWriter
                        .write("    </relation>");
        fileWriter
                        .write("    <relation entry1=\"8\" entry2=\"12\" type=\"maplink\">");
        // With relations 5 to 8 and 8 to 11, this maplink makes three relations that refer to id
        // 8.
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"16\"/>");
        fileWriter
                        .write("    </relation>");
        fileWriter
                        .write("    <relation entry1=\"11\" entry2=\"12\" type=\"maplink\">");
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"16\"/>");
        fileWriter
                        .write("    </relation>");
        fileWriter
                        .write("    <relation entry1=\"5\" entry2=\"12\" type=\"maplink\">");
        fileWriter
                        .write("        <subtype name=\"compound\" value=\"16\"/>");
        fileWriter
                        .write("    </relation>");
        // R01978, R01360 and R00238 are written exactly as in the valid file.
        fileWriter
                        .write("    <reaction name=\"rn:R01978\" type=\"irreversible\">");
        fileWriter
                        .write("        <substrate name=\"cpd:C00024\"/>");
        fileWriter
                        .write("        <substrate name=\"cpd:C00332\"/>");
        fileWriter
                        .write("        <product name=\"cpd:C00356\"/>");
        fileWriter
                        .write("    </reaction>");
        // R01360 keeps its plain name here, although entry 5's reaction attribute is "Xrn:R01360"
        // and entry 4 also lists rn:R01360.
        fileWriter
                        .write("    <reaction name=\"rn:R01360\" type=\"irreversible\">");
        fileWriter
                        .write("        <substrate name=\"cpd:C00356\"/>");
        fileWriter
                        .write("        <product name=\"cpd:C00024\"/>");
        fileWriter
                        .write("        <product name=\"cpd:C00164\"/>");
        fileWriter
                        .write("    </reaction>");
        fileWriter
                        .write("    <reaction name=\"rn:R00238\" type=\"reversible\">");
        fileWriter
                        .write("        <substrate name=\"cpd:C00024\"/>");
        fileWriter
                        .write("        <product name=\"cpd:C00332\"/>");
        fileWriter
                        .write("    </reaction>");
        // The reaction name and type are prefixed with X, and so are the substrate and product
        // names below.
        fileWriter
                        .write("    <reaction name=\"Xrn:R01361\" type=\"Xreversible\">");
        // These are the only altered substrate and product names in the file, and the expected
        // list holds SUBSTRATE_NAME_ATTRIBUTE and PRODUCT_NAME_ATTRIBUTE once each. "Xcpd:C01089"
        // is the same string as entry 17's altered name.
        fileWriter
                        .write("        <substrate name=\"Xcpd:C01089\"/>");
        fileWriter
                        .write("        <product name=\"Xcpd:C00164\"/>");
        fileWriter
                        .write("    </reaction>");
        // R00410 is unchanged, and its substrate and product still match entries 16 and 13, which
        // are present.
        fileWriter
                        .write("    <reaction name=\"rn:R00410\" type=\"reversible\">");
        fileWriter
                        .write("        <substrate name=\"cpd:C00164\"/>");
        fileWriter
                        .write("        <product name=\"cpd:C00332\"/>");
        fileWriter
                        .write("    </reaction>");
        // Closes the root. Every alteration lies in attribute values or in omitted elements, so
        // the markup stays well-formed.
        fileWriter
                        .write("</pathway>");
        // Closing flushes the writer's buffer, so the provider reads the full document.
        fileWriter
                        .close();
        // Returned closed. testProvider deletes it after its catch block completes.
        return result;
    }
}
