/*
 * Loads a pathway XML file into a DOM, checks its attributes against regular expressions, and
 * turns it into a graph of reaction and compound nodes. The static factory builds an instance and
 * calls init, which stores the file and version, parses the file, and runs checkDocument, so a
 * file that breaks any rule fails at construction time. getGraph then reads the stored document in
 * four XPath passes, in a fixed order: gene entries become reaction nodes, compound entries become
 * compound nodes, reaction elements set types and add substrate and product arcs, and ECrel
 * relations add arcs between reaction nodes. One set of arc codes is shared by those passes so no
 * arc code is added twice, and every checked exception is rethrown as an Ant BuildException.
 */
package be.ac.valtevel.scmbb.snow.data.core.kegg.provider;

import be.ac.valtevel.scmbb.snow.data.core.KeggClient;
import be.ac.valtevel.scmbb.snow.graph.core.IExportableGraph;
import be.ac.valtevel.scmbb.snow.graph.core.INode;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicArc;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicGraph;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicNode;
import be.ac.valtevel.scmbb.snow.util.DataException;

import org.apache.xpath.XPathAPI;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.tools.ant.BuildException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.traversal.NodeIterator;
import org.xml.sax.SAXException;

public class KeggPathwayDataProvider
{
	/**
	 * Kept protected so that callers go through newKeggPathwayDataProvider, which always runs
	 * init; a subclass that uses this constructor must call init itself before any accessor, since
	 * the getters assert non-null fields.
	 */
	protected KeggPathwayDataProvider( )
	{
	}

	/*
	 * PUBLIC CONSTRUCTOR METHODS
	 */

	public static KeggPathwayDataProvider newKeggPathwayDataProvider( File file, String version )
	{
		KeggPathwayDataProvider result = new KeggPathwayDataProvider( );
		// init parses and validates the file, so this call throws BuildException or DataException
		// for a bad file rather than returning a half-built provider.
		result.init( file, version );
		assert result != null;
		return result;
	}

	protected void init( File file, String version )
	{
		// Check preconditions
		assert file != null;
		assert version != null;

		// Only existence is enforced at run time; readability is just asserted on the next line,
		// so with assertions disabled an unreadable file surfaces later as an IOException from
		// parse, wrapped in BuildException.
		if( !file.exists( ) ) throw new IllegalArgumentException( new StringBuilder( "No such file : '" ).append( file.getName( ) ).append( "'!" ).toString( ) );
		assert file.canRead( );

		// File and version are stored before parsing because checkDocument reads getFile for its
		// error reports.
		setFile( file );
		setVersion( version );

		try
		{
			// The Xerces implementation is loaded by class name instead of through
			// DocumentBuilderFactory.newInstance, so a classpath without Xerces yields
			// ClassNotFoundException, which is wrapped below.
			DocumentBuilderFactory factory = ( DocumentBuilderFactory ) Class.forName( "org.apache.xerces.jaxp.DocumentBuilderFactoryImpl" ).newInstance( );
			// Do not resolve external entities
			factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
			// Nor fetch the external DTD (KGML names one on www.genome.jp)
			factory.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
			// Entity references are kept as reference nodes in the DOM instead of being replaced
			// by their text.
			factory.setExpandEntityReferences( false );
			DocumentBuilder builder = factory.newDocumentBuilder( );
			Document document = builder.parse( file );
			// The document must be set before checkDocument, which reads it through getDocument;
			// checkDocument throws on the first run that collects any error.
			setDocument( document );
			checkDocument( );
		}
		catch( InstantiationException e )
		{
			// Each checked exception from loading and parsing is rethrown as BuildException, which
			// is unchecked, keeping the message and the cause.
			throw new BuildException( e.getMessage( ), e );
		}
		catch( IllegalAccessException e )
		{
			throw new BuildException( e.getMessage( ), e );
		}
		catch( ClassNotFoundException e )
		{
			throw new BuildException( e.getMessage( ), e );
		}
		catch( ParserConfigurationException e )
		{
			throw new BuildException( e.getMessage( ), e );
		}
		catch( SAXException e )
		{
			throw new BuildException( e.getMessage( ), e );
		}
		catch( IOException e )
		{
			throw new BuildException( e.getMessage( ), e );
		}

		// Check postconditions
		assert getFile( ) == file;
		assert getVersion( ) == version;
	}

	/*
	 * ACCESSORS
	 */

	public File getFile( )
	{
		// Check postconditions
		assert _file != null;
		// Asserts non-null, so with assertions on, calling a getter before init fails here instead
		// of returning null.
		return _file;
	}

	protected void setFile( File file )
	{
		// Check preconditions
		assert file != null;

		_file = file;

		// Check postconditions
		assert getFile( ) == file;
	}

	protected Document getDocument( )
	{
		// Check postconditions
		assert _document != null;
		return _document;
	}

	protected void setDocument( Document document )
	{
		// Check preconditions
		assert document != null;

		_document = document;

		// Check postconditions
		assert getDocument( ) == document;
	}

	public String getVersion( )
	{
		// Check postconditions
		assert _version != null;
		return _version;
	}

	protected void setVersion( String version )
	{
		// Check preconditions
		assert version != null;

		_version = version;

		// Check postconditions
		assert getVersion( ) == version;
	}

	/*
	 * PUBLIC METHODS
	 */

	@SuppressWarnings( "unchecked" )
	public IExportableGraph getGraph( )
	{
		// The graph is assembled in passes that depend on one another: reaction nodes must exist
		// before the reaction pass looks them up, and entryMap must be filled before the relation
		// pass reads it.
		BasicGraph result = null;
		Document pathwayDocument = getDocument( );
		// Maps each gene entry id to the reaction nodes that entry names; only the relation pass
		// reads it, to turn entry-to-entry relations into node-to-node arcs.
		Map<String, Set<BasicNode>> entryMap = new LinkedHashMap<String, Set<BasicNode>>( );
		String pathwayNumber = null;
		String pathwayOrg = null;
		String pathwayTitle = TITLE_UNKNOWN;
		String pathwayName = null;
		// Shared by the substrate, product and relation passes; an arc is added only when its code
		// is not yet in this set.
		TreeSet<String> arcCodeSet = new TreeSet<String>( );

		try
		{
			// Takes the first node selected by /pathway; with the DOM, an absent attribute reads
			// as an empty string, so number, org and name become "" rather than null.
			Element pathwayElement = ( Element ) XPathAPI.selectNodeIterator( pathwayDocument, new StringBuilder( "/" ).append( PATHWAY_ELEMENT ).toString( ) ).nextNode( );
			pathwayNumber = pathwayElement.getAttribute( PATHWAY_NUMBER_ATTRIBUTE );
			pathwayOrg = pathwayElement.getAttribute( PATHWAY_ORG_ATTRIBUTE );
			pathwayName = pathwayElement.getAttribute( PATHWAY_NAME_ATTRIBUTE );
			// Keeps only the text after the last colon, e.g. "path:abc00010" becomes "abc00010";
			// with no colon lastIndexOf returns -1 and the whole value is kept.
			pathwayName = pathwayName.substring( pathwayName.lastIndexOf( ':' ) + 1 );
			// The title falls back to "Unknown" only when the attribute is absent; a present but
			// empty title stays empty.
			if( pathwayElement.hasAttribute( PATHWAY_TITLE_ATTRIBUTE ) ) pathwayTitle = pathwayElement.getAttribute( PATHWAY_TITLE_ATTRIBUTE );
		}
		catch( TransformerException e )
		{
			throw new BuildException( e.getMessage( ), e );
		}

		// The graph is identified by the pathway number, labelled with the title, and typed with
		// the root element name.
		result = BasicGraph.newBasicGraph( pathwayNumber, pathwayTitle, PATHWAY_ELEMENT );
		result.putAttribute( NODE_ORGANISM_ATTRIBUTE, pathwayOrg );
		result.putAttribute( NODE_PATHWAY_NAME_ATTRIBUTE, pathwayName );

		// Add gene entries as Reaction nodes with geneIds attribute
		try
		{
			// Selects /pathway/entry[@type='gene'][@reaction], so gene entries without a reaction
			// attribute produce no nodes and no entryMap key.
			NodeIterator nodeIterator = XPathAPI.selectNodeIterator( pathwayDocument, new StringBuilder( "/" ).append( PATHWAY_ELEMENT ).append( "/" ).append( ENTRY_ELEMENT ).append( "[@" ).append( ENTRY_TYPE_ATTRIBUTE ).append( "='" ).append( TYPE_GENE ).append( "']" ).append( "[@" ).append( ENTRY_REACTION_ATTRIBUTE ).append( "]" ).toString( ) );
			for( Element entryElement = ( Element ) nodeIterator.nextNode( ); entryElement != null; entryElement = ( Element ) nodeIterator.nextNode( ) )
			{
				String entryId = entryElement.getAttribute( ENTRY_ID_ATTRIBUTE );
				String entryName = entryElement.getAttribute( ENTRY_NAME_ATTRIBUTE );
				// The name attribute holds space-separated gene ids, split on single spaces.
				String[] geneIds = entryName.split( " " );
				// One set per entry, stored as the same object on every reaction node this entry
				// creates.
				HashSet<String> genes = new HashSet<String>( );
				for( int i = 0; i < geneIds.length; i++ )
				{
					String[] parts = geneIds[ i ].split( ":" );
					// The mnemonic is the second-to-last colon-separated part, e.g. "abc:b0001"
					// gives mnemonic "abc" and identifier "b0001".
					String mnemonic = parts[ parts.length - 2 ];
					String identifier = parts[ parts.length - 1 ];

					// Only genes whose mnemonic equals the pathway's org are kept, so ids prefixed
					// with sptr, tr or up, which checkDocument accepts, are left out of the node's
					// gene set.
					if( mnemonic.equals( pathwayOrg ) )
					{
						genes.add( identifier );
					}

					geneIds[ i ] = geneIds[ i ].substring( geneIds[ i ].lastIndexOf( ':' ) + 1 );
				}
				String reactionId = entryElement.getAttribute( ENTRY_REACTION_ATTRIBUTE );
				String[] reactionIds = reactionId.split( " " );
				Set<BasicNode> reactionNodeSet = new LinkedHashSet<BasicNode>( );
				for( int i = 0; i < reactionIds.length; i++ )
				{
					// Strips the prefix, e.g. "rn:R00001" becomes "R00001", which is then the node
					// identifier.
					reactionIds[ i ] = reactionIds[ i ].substring( reactionIds[ i ].lastIndexOf( ':' ) + 1 );
					BasicNode node = null;
					// A reaction already made by an earlier entry is reused, and its entry id,
					// genes and label stay those of the first entry; the later entry only adds the
					// node to its own set.
					if( !result.hasNode( reactionIds[ i ] ) )
					{
						// The label is the reaction id followed by the entry id, e.g. "R00001
						// [12]".
						node = BasicNode.newBasicNode( result, reactionIds[ i ], new StringBuilder( ( reactionIds[ i ] ) ).append( " [" ).append( entryId ).append( "]" ).toString( ), TYPE_REACTION );
						node.putAttribute( NODE_ENTRY_ATTRIBUTE, entryId );
						node.putAttribute( NODE_GENES_ATTRIBUTE, genes );
						node.putAttribute( "shape", "rect" );
						result.addNode( node );
					}
					else
					{
						node = ( BasicNode ) result.getNode( reactionIds[ i ] );
					}
					reactionNodeSet.add( node );
				}

				// If two gene entries share an id, the later put replaces the earlier node set.
				entryMap.put( entryId, reactionNodeSet );
			}
		}
		catch( TransformerException e )
		{
			throw new BuildException( e.getMessage( ), e );
		}

		// Add compound entries as Compound nodes
		try
		{
			// Selects every compound entry; unlike the gene pass there is no attribute requirement
			// beyond the type.
			NodeIterator nodeIterator = XPathAPI.selectNodeIterator( pathwayDocument, new StringBuilder( "/" ).append( PATHWAY_ELEMENT ).append( "/" ).append( ENTRY_ELEMENT ).append( "[@" ).append( ENTRY_TYPE_ATTRIBUTE ).append( "='" ).append( TYPE_COMPOUND ).append( "']" ).toString( ) );
			for( Element entryElement = ( Element ) nodeIterator.nextNode( ); entryElement != null; entryElement = ( Element ) nodeIterator.nextNode( ) )
			{
				String entryName = entryElement.getAttribute( ENTRY_NAME_ATTRIBUTE );
				String[] compoundIds = entryName.split( " " );
				// A compound entry may list several compounds separated by spaces; each becomes
				// its own node labelled with its id and the entry id.
				for( int i = 0; i < compoundIds.length; i++ )
				{
					String compoundId = compoundIds[ i ];
					compoundId = compoundId.substring( compoundId.lastIndexOf( ':' ) + 1 );
					// A compound already present keeps the label and entry id of the first entry
					// that named it; the entry id is read only when a node is created.
					if( !result.hasNode( compoundId ) )
					{
						String entryId = entryElement.getAttribute( ENTRY_ID_ATTRIBUTE );
						BasicNode node = BasicNode.newBasicNode( result, compoundId, new StringBuilder( ( compoundId ) ).append( " [" ).append( entryId ).append( "]" ).toString( ), TYPE_COMPOUND );
						node.putAttribute( NODE_ENTRY_ATTRIBUTE, entryId );
						result.addNode( node );
					}
				}
			}
		}
		catch( TransformerException e )
		{
			throw new BuildException( e.getMessage( ), e );
		}

		// Set reaction types and add substrate and product arcs
		try
		{
			// Walks every reaction element under the root, in document order.
			NodeIterator nodeIterator = XPathAPI.selectNodeIterator( pathwayDocument, new StringBuilder( "/" ).append( PATHWAY_ELEMENT ).append( "/" ).append( REACTION_ELEMENT ).toString( ) );
			for( Element reactionElement = ( Element ) nodeIterator.nextNode( ); reactionElement != null; reactionElement = ( Element ) nodeIterator.nextNode( ) )
			{
				String reactionId = reactionElement.getAttribute( REACTION_NAME_ATTRIBUTE );
				reactionId = reactionId.substring( reactionId.lastIndexOf( ':' ) + 1 );
				String reactionType = reactionElement.getAttribute( REACTION_TYPE_ATTRIBUTE );

				// The reaction node is looked up, not created, so this pass has to run after the
				// gene entries have been turned into nodes.
				// A reaction named by no gene entry has no node and is skipped.
				if( !result.hasNode( reactionId ) ) continue;
				BasicNode node = ( BasicNode ) result.getNode( reactionId );
				// Appends the type to the label, e.g. "R00001 [12]" becomes "R00001 [12]
				// (reversible)"; a second reaction element with the same name appends again.
				node.setLabel( new StringBuilder( String.valueOf( node.getLabel( ) ) ).append( " (" ).append( reactionType ).append( ")" ).toString( ) );
				node.putAttribute( NODE_REACTION_TYPE_ATTRIBUTE, reactionType );

				// The relative path "substrate" selects the substrate children of this reaction
				// element only.
				NodeIterator substrateNodeIterator = XPathAPI.selectNodeIterator( reactionElement, SUBSTRATE_ELEMENT );
				for( Element substrateNode = ( Element ) substrateNodeIterator.nextNode( ); substrateNode != null; substrateNode = ( Element ) substrateNodeIterator.nextNode( ) )
				{
					String compoundId = substrateNode.getAttribute( SUBSTRATE_NAME_ATTRIBUTE );
					compoundId = compoundId.substring( compoundId.lastIndexOf( ':' ) + 1 );
					// Substrate codes read compound then reaction, e.g. "C00031-R00001", while
					// product codes read reaction then compound, so a compound that is both
					// substrate and product of one reaction gets two arcs.
					String arcCode = new StringBuilder( ( compoundId ) ).append( "-" ).append( reactionId ).toString( );
					if( !arcCodeSet.contains( arcCode ) )
					{
						BasicNode compoundNode = null;
						// A substrate that no compound entry declared is created here with a bare
						// id as label and no entry id attribute.
						if( !result.hasNode( compoundId ) )
						{
							compoundNode = BasicNode.newBasicNode( result, compoundId, compoundId, TYPE_COMPOUND );
							result.addNode( compoundNode );
						}
						else
							compoundNode = ( BasicNode ) result.getNode( compoundId );
						// Substrate arcs run from the compound to the reaction node, with an empty
						// label and the substrate element name as type.
						BasicArc arc = BasicArc.newBasicArc( compoundNode, result.getNode( reactionId ), arcCode, "", SUBSTRATE_ELEMENT );
						arc.putAttribute( "color", "blue" );
						result.addArc( arc );
						arcCodeSet.add( arcCode );
					}
				}
				NodeIterator productNodeIterator = XPathAPI.selectNodeIterator( reactionElement, PRODUCT_ELEMENT );
				for( Element productNode = ( Element ) productNodeIterator.nextNode( ); productNode != null; productNode = ( Element ) productNodeIterator.nextNode( ) )
				{
					String compoundId = productNode.getAttribute( PRODUCT_NAME_ATTRIBUTE );
					compoundId = compoundId.substring( compoundId.lastIndexOf( ':' ) + 1 );
					// The product code reverses the order, e.g. "R00001-C00022", matching the arc
					// direction from reaction to compound.
					String arcCode = new StringBuilder( ( reactionId ) ).append( "-" ).append( compoundId ).toString( );
					if( !arcCodeSet.contains( arcCode ) )
					{
						BasicNode compoundNode = null;
						if( !result.hasNode( compoundId ) )
						{
							compoundNode = BasicNode.newBasicNode( result, compoundId, compoundId, TYPE_COMPOUND );
							result.addNode( compoundNode );
						}
						else
							compoundNode = ( BasicNode ) result.getNode( compoundId );
						// Product arcs run from the reaction node to the compound, with the
						// product element name as type.
						BasicArc arc = BasicArc.newBasicArc( result.getNode( reactionId ), compoundNode, arcCode, "", PRODUCT_ELEMENT );
						arc.putAttribute( "color", "red" );
						result.addArc( arc );
						arcCodeSet.add( arcCode );
					}
				}
			}
		}
		catch( TransformerException e )
		{
			throw new BuildException( e.getMessage( ), e );
		}

		// Add EC relations as arcs between Reaction nodes
		try
		{
			// Only relations whose type attribute equals "ECrel" are read; other relation types
			// add no arcs.
			NodeIterator nodeIterator = XPathAPI.selectNodeIterator( pathwayDocument, new StringBuilder( "/" ).append( PATHWAY_ELEMENT ).append( "/" ).append( RELATION_ELEMENT ).append( "[@" ).append( RELATION_TYPE_ATTRIBUTE ).append( "='" ).append( TYPE_EC_REL ).append( "']" ).toString( ) );
			for( Element relationElement = ( Element ) nodeIterator.nextNode( ); relationElement != null; relationElement = ( Element ) nodeIterator.nextNode( ) )
			{
				String reaction1EntryId = relationElement.getAttribute( RELATION_ENTRY1_ATTRIBUTE );
				String reaction2EntryId = relationElement.getAttribute( RELATION_ENTRY2_ATTRIBUTE );
				// Every entryMap value is built as a LinkedHashSet in the gene pass, so this cast
				// holds, and iteration follows the order in which the reactions appeared in the
				// entry.
				LinkedHashSet<BasicNode> reaction1NodeSet = ( LinkedHashSet<BasicNode> ) entryMap.get( reaction1EntryId );
				LinkedHashSet<BasicNode> reaction2NodeSet = ( LinkedHashSet<BasicNode> ) entryMap.get( reaction2EntryId );
				// A relation naming an entry without reaction nodes, such as a compound, adds no arc.
				if( reaction1NodeSet == null || reaction2NodeSet == null ) continue;

				// Every reaction of entry1 is joined to every reaction of entry2, e.g. entries
				// with 2 and 3 reactions give up to 6 arcs, each directed from the entry1 node to
				// the entry2 node.
				for( Iterator iter1 = reaction1NodeSet.iterator( ); iter1.hasNext( ); )
				{
					INode reaction1Node = ( INode ) iter1.next( );
					for( Iterator iter2 = reaction2NodeSet.iterator( ); iter2.hasNext( ); )
					{
						INode reaction2Node = ( INode ) iter2.next( );
						// Codes are the two node ids joined by a dash, so a relation repeating a
						// pair already linked adds nothing.
						String arcCode = new StringBuilder( String.valueOf( reaction1Node.getIdentifier( ) ) ).append( "-" ).append( reaction2Node.getIdentifier( ) ).toString( );
						if( !arcCodeSet.contains( arcCode ) )
						{
							// Relation arcs are typed with the reaction element name and drawn
							// dashed and orange, to stand apart from the blue substrate and red
							// product arcs.
							BasicArc arc = BasicArc.newBasicArc( reaction1Node, reaction2Node, arcCode, "", REACTION_ELEMENT );
							arc.putAttribute( "style", "dashed" );
							arc.putAttribute( "color", "orange" );
							result.addArc( arc );
							arcCodeSet.add( arcCode );
						}
					}
				}
			}
		}
		catch( TransformerException e )
		{
			throw new BuildException( e.getMessage( ), e );
		}

		// Check postconditions
		assert result != null;
		return result;
	}

	/**
	 * Collects every rule violation before throwing, so a single failure reports all bad values in
	 * the file at once instead of stopping at the first.
	 */
	protected void checkDocument( )
	{
		// Initialize variables
		LinkedHashSet<DataException> errors = new LinkedHashSet<DataException>( );
		Document pathwayDocument = getDocument( );
		String reactionEntryId = null;
		// Holds the ids of gene entries with a reaction attribute and of compound entries; these
		// are the only ids a relation may name without an error.
		TreeSet<String> entryIdSet = new TreeSet<String>( );
		// Starts with every raw reaction id named by a gene entry, prefix included; ids with a
		// matching reaction element are removed later, and the rest are only logged.
		TreeSet<String> reactionIdSet = new TreeSet<String>( );
		String pathwayOrg = null;
		File file = getFile( );

		// Check pathway data
		try
		{
			Element pathwayElement = ( Element ) XPathAPI.selectNodeIterator( pathwayDocument, new StringBuilder( "/" ).append( PATHWAY_ELEMENT ).toString( ) ).nextNode( );
			String pathwayNumber = pathwayElement.getAttribute( PATHWAY_NUMBER_ATTRIBUTE );
			// The pathway number must be digits only, e.g. "00010" passes and "map00010" is
			// reported.
			if( !pathwayNumber.matches( "\\d+" ) ) errors.add( DataException.newDataException( file, 0, 0, 0, PATHWAY_NUMBER_ATTRIBUTE, pathwayNumber, "Not number!", "Invalid format" ) );
			pathwayOrg = pathwayElement.getAttribute( PATHWAY_ORG_ATTRIBUTE );
			// The org value is checked with the organism provider's entry id rule and later goes
			// into each gene id pattern.
			if( !pathwayOrg.matches( KeggOrganismDataProvider.ENTRY_ID_RULE ) ) errors.add( DataException.newDataException( file, 0, 0, 0, PATHWAY_ORG_ATTRIBUTE, pathwayOrg, "Invalid format!", "Invalid format" ) );
		}
		catch( TransformerException e )
		{
			throw new BuildException( e.getMessage( ), e );
		}

		// Check gene entries
		try
		{
			NodeIterator nodeIterator = XPathAPI.selectNodeIterator( pathwayDocument, new StringBuilder( "/" ).append( PATHWAY_ELEMENT ).append( "/" ).append( ENTRY_ELEMENT ).append( "[@" ).append( ENTRY_TYPE_ATTRIBUTE ).append( "='" ).append( TYPE_GENE ).append( "']" ).append( "[@" ).append( ENTRY_REACTION_ATTRIBUTE ).append( "]" ).toString( ) );
			for( Element entryElement = ( Element ) nodeIterator.nextNode( ); entryElement != null; entryElement = ( Element ) nodeIterator.nextNode( ) )
			{
				String[] geneIds = null;
				String[] reactionIds = null;

				reactionEntryId = entryElement.getAttribute( ENTRY_ID_ATTRIBUTE );
				entryIdSet.add( reactionEntryId );
				String reactionId = entryElement.getAttribute( ENTRY_REACTION_ATTRIBUTE );
				reactionIds = reactionId.split( " " );
				reactionIdSet.addAll( Arrays.asList( reactionIds ) );
				// The whole attribute must match the list rule, e.g. "rn:R00001 rn:R00002"; a list
				// that passes but is not a single id is only logged at FINEST, not an error.
				if( !reactionId.matches( MULTIPLE_REACTION_ID_RULE ) )
				{
					errors.add( DataException.newDataException( file, 0, 0, 0, ENTRY_REACTION_ATTRIBUTE, reactionId, "Invalid format!", "Invalid format" ) );
				}
				else if( !reactionId.matches( REACTION_ID_RULE ) )
				{
					KeggPathwayDataProvider.LOGGER.log( Level.FINEST, new StringBuilder( "Entry " ).append( reactionEntryId ).append( ": Several reaction identifiers: '" ).append( reactionId ).append( "'!" ).toString( ) );
				}

				// Check geneIds
				String entryName = entryElement.getAttribute( ENTRY_NAME_ATTRIBUTE );
				// First the whole name is checked as a space-separated list of ids with optional
				// lowercase prefixes; the loop below then checks each id's prefix.
				if( !entryName.matches( GENE_IDS_RULE ) )
				{
					errors.add( DataException.newDataException( file, 0, 0, 0, ENTRY_NAME_ATTRIBUTE, entryName, "Invalid format!", "Invalid format" ) );
				}

				// With org "abc" the pattern is "^(abc|sptr|tr|up):[a-zA-Z0-9._-]+$", so an id
				// without a prefix passes GENE_IDS_RULE yet is reported here as a wrong mnemonic.
				String geneIdRegExp = new StringBuilder( "^(" ).append( pathwayOrg ).append( "|" ).append( SWISSPROT_TREMBLE_MNEMONIC ).append( "|" ).append( TREMBLE_MNEMONIC ).append( "|" ).append( UNIPROT_MNEMONIC ).append( "):[a-zA-Z0-9._-]+$" ).toString( );
				geneIds = entryName.split( " " );
				for( int i = 0; i < geneIds.length; i++ )
				{
					if( !geneIds[ i ].matches( geneIdRegExp ) )
					{
						errors.add( DataException.newDataException( file, 0, 0, 0, ENTRY_NAME_ATTRIBUTE, geneIds[ i ], "Wrong mnemonic!", "Invalid format" ) );
					}
				}

				// Several genes mapped to several reactions is logged, not reported; getGraph then
				// gives each of those reactions the same whole gene set.
				if( geneIds.length > 1 && reactionIds.length > 1 )
				{
					KeggPathwayDataProvider.LOGGER.log( Level.FINEST, new StringBuilder( "Entry " ).append( reactionEntryId ).append( ": Several gene product ids " ).append( Arrays.asList( geneIds ).toString( ) ).append( " for several reactions " ).append( Arrays.asList( reactionIds ).toString( ) ).append( "!" ).toString( ) );
				}
			}
		}
		catch( TransformerException e )
		{
			throw new BuildException( e.getMessage( ), e );
		}

		// Check compound entries
		try
		{
			NodeIterator nodeIterator = XPathAPI.selectNodeIterator( pathwayDocument, new StringBuilder( "/" ).append( PATHWAY_ELEMENT ).append( "/" ).append( ENTRY_ELEMENT ).append( "[@" ).append( ENTRY_TYPE_ATTRIBUTE ).append( "='" ).append( TYPE_COMPOUND ).append( "']" ).toString( ) );
			for( Element entryElement = ( Element ) nodeIterator.nextNode( ); entryElement != null; entryElement = ( Element ) nodeIterator.nextNode( ) )
			{
				String compoundEntryId = entryElement.getAttribute( ENTRY_ID_ATTRIBUTE );
				entryIdSet.add( compoundEntryId );
				String compoundId = entryElement.getAttribute( ENTRY_NAME_ATTRIBUTE );
				// The whole name must be one or more compound or glycan ids separated by single
				// spaces, e.g. "cpd:C00031 gl:G00001".
				if( !compoundId.matches( COMPOUND_NAME_RULE ) )
				{
					errors.add( DataException.newDataException( file, 0, 0, 0, ENTRY_NAME_ATTRIBUTE, compoundId, "Invalid format!", "Invalid format" ) );
				}
			}
		}
		catch( TransformerException e )
		{
			throw new BuildException( e.getMessage( ), e );
		}

		// Check reactions
		try
		{
			NodeIterator nodeIterator = XPathAPI.selectNodeIterator( pathwayDocument, new StringBuilder( "/" ).append( PATHWAY_ELEMENT ).append( "/" ).append( REACTION_ELEMENT ).toString( ) );
			for( Element reactionElement = ( Element ) nodeIterator.nextNode( ); reactionElement != null; reactionElement = ( Element ) nodeIterator.nextNode( ) )
			{
				String reactionId = reactionElement.getAttribute( REACTION_NAME_ATTRIBUTE );
				// The reaction name keeps its "rn:" prefix here, the same form as the ids added
				// from gene entries, so a matching reaction element removes its id.
				reactionIdSet.remove( reactionId );
				// Each reaction element must name exactly one reaction, unlike gene entries, which
				// may list several.
				if( !reactionId.matches( REACTION_ID_RULE ) )
				{
					errors.add( DataException.newDataException( file, 0, 0, 0, REACTION_NAME_ATTRIBUTE, reactionId, "Invalid format!", "Invalid format" ) );
				}
				String reactionType = reactionElement.getAttribute( REACTION_TYPE_ATTRIBUTE );
				// With the default rule only "reversible" and "irreversible" pass.
				if( !reactionType.matches( REACTION_TYPE_RULE ) )
				{
					errors.add( DataException.newDataException( file, 0, 0, 0, REACTION_TYPE_ATTRIBUTE, reactionType, "Invalid format!", "Invalid format" ) );
				}
				NodeIterator substrateNodeIterator = XPathAPI.selectNodeIterator( reactionElement, SUBSTRATE_ELEMENT );
				for( Element substrateNode = ( Element ) substrateNodeIterator.nextNode( ); substrateNode != null; substrateNode = ( Element ) substrateNodeIterator.nextNode( ) )
				{
					String compoundId = substrateNode.getAttribute( SUBSTRATE_NAME_ATTRIBUTE );
					// Substrate and product names must each be a single compound or glycan id.
					if( !compoundId.matches( COMPOUND_ID_RULE ) )
					{
						errors.add( DataException.newDataException( file, 0, 0, 0, SUBSTRATE_NAME_ATTRIBUTE, compoundId, "Invalid format!", "Invalid format" ) );
					}
				}
				NodeIterator productNodeIterator = XPathAPI.selectNodeIterator( reactionElement, PRODUCT_ELEMENT );
				for( Element productNode = ( Element ) productNodeIterator.nextNode( ); productNode != null; productNode = ( Element ) productNodeIterator.nextNode( ) )
				{
					String compoundId = productNode.getAttribute( PRODUCT_NAME_ATTRIBUTE );
					if( !compoundId.matches( COMPOUND_ID_RULE ) )
					{
						errors.add( DataException.newDataException( file, 0, 0, 0, PRODUCT_NAME_ATTRIBUTE, compoundId, "Invalid format!", "Invalid format" ) );
					}
				}
			}
		}
		catch( TransformerException e )
		{
			throw new BuildException( e.getMessage( ), e );
		}

		// Check EC relations
		try
		{
			NodeIterator nodeIterator = XPathAPI.selectNodeIterator( pathwayDocument, new StringBuilder( "/" ).append( PATHWAY_ELEMENT ).append( "/" ).append( RELATION_ELEMENT ).append( "[@" ).append( RELATION_TYPE_ATTRIBUTE ).append( "='" ).append( TYPE_EC_REL ).append( "']" ).toString( ) );
			for( Element relationElement = ( Element ) nodeIterator.nextNode( ); relationElement != null; relationElement = ( Element ) nodeIterator.nextNode( ) )
			{
				String reaction1EntryId = relationElement.getAttribute( RELATION_ENTRY1_ATTRIBUTE );
				String reaction2EntryId = relationElement.getAttribute( RELATION_ENTRY2_ATTRIBUTE );
				// Relations that name a gene entry without a reaction attribute, or an entry of
				// any other type, are reported here because such ids were never added to
				// entryIdSet.
				if( !entryIdSet.contains( reaction1EntryId ) )
				{
					errors.add( DataException.newDataException( file, 0, 0, 0, RELATION_ENTRY1_ATTRIBUTE, reaction1EntryId, "Unknown entry id!", "Invalid format" ) );
				}
				if( !entryIdSet.contains( reaction2EntryId ) )
				{
					errors.add( DataException.newDataException( file, 0, 0, 0, RELATION_ENTRY2_ATTRIBUTE, reaction2EntryId, "Unknown entry id!", "Invalid format" ) );
				}
			}
		}
		catch( TransformerException e )
		{
			throw new BuildException( e.getMessage( ), e );
		}

		// Throw exceptions
		if( !errors.isEmpty( ) ) throw DataException.chainExceptions( errors );
		// Reactions named by gene entries but without a reaction element are not an error;
		// getGraph gives their nodes no type and no substrate or product arcs.
		if( !reactionIdSet.isEmpty( ) ) KeggPathwayDataProvider.LOGGER.log( Level.FINEST, new StringBuilder( "Reactions " ).append( reactionIdSet.toString( ) ).append( " does not have a <reaction> definition in the KGML file!" ).toString( ) );

	}

	/*
	 * FIELDS
	 */
	public static final Logger LOGGER = Logger.getLogger( KeggPathwayDataProvider.class.getName( ) );
	/**
	 * File, document and version are set once by init and read back through the asserting getters.
	 */
	private File _file = null;
	private Document _document = null;
	private String _version = null;
	/**
	 * These element and attribute names are public and not final, so reassigning one changes the
	 * XPath queries of every instance.
	 */
	public static String PATHWAY_ELEMENT = "pathway";
	public static String PATHWAY_NAME_ATTRIBUTE = "name";
	public static String PATHWAY_ORG_ATTRIBUTE = "org";
	public static String PATHWAY_NUMBER_ATTRIBUTE = "number";
	public static String PATHWAY_TITLE_ATTRIBUTE = "title";
	public static String ENTRY_ELEMENT = "entry";
	public static String ENTRY_REACTION_ATTRIBUTE = "reaction";
	public static String ENTRY_ID_ATTRIBUTE = "id";
	public static String ENTRY_TYPE_ATTRIBUTE = "type";
	public static String ENTRY_NAME_ATTRIBUTE = "name";
	public static String RELATION_ELEMENT = "relation";
	public static String RELATION_ENTRY1_ATTRIBUTE = "entry1";
	public static String RELATION_ENTRY2_ATTRIBUTE = "entry2";
	public static String RELATION_TYPE_ATTRIBUTE = "type";
	public static String REACTION_ELEMENT = "reaction";
	public static String REACTION_TYPE_ATTRIBUTE = "type";
	public static String REACTION_NAME_ATTRIBUTE = "name";
	public static String SUBSTRATE_ELEMENT = "substrate";
	public static String SUBSTRATE_NAME_ATTRIBUTE = "name";
	public static String PRODUCT_ELEMENT = "product";
	public static String PRODUCT_NAME_ATTRIBUTE = "name";
	public static String SUBTYPE_ELEMENT = "subtype";
	public static String SUBTYPE_NAME_ATTRIBUTE = "name";
	public static String SUBTYPE_VALUE_ATTRIBUTE = "value";
	public static String TYPE_GENE = "gene";
	public static String TYPE_COMPOUND = "compound";
	public static String TYPE_REACTION = "reaction";
	public static String TYPE_EC_REL = "ECrel";
	/**
	 * Title used for the graph when the pathway element has no title attribute.
	 */
	private static final String TITLE_UNKNOWN = "Unknown";
	/**
	 * Each rule is read once, when the class loads, from the KeggClient properties under the given
	 * key, and falls back to the default pattern shown when the key is absent.
	 */
	private static final String COMPOUND_ID_RULE = KeggClient.getProperties( ).getProperty( "north.amaze.data.kegg.provider.KeggPathwayDataProvider.regex.COMPOUND_ID", "^(?:cpd:C\\d{5}|gl:G\\d{5})$" );
	private static final String COMPOUND_NAME_RULE = KeggClient.getProperties( ).getProperty( "north.amaze.data.kegg.provider.KeggPathwayDataProvider.regex.COMPOUND_NAME", "^(?:cpd:C\\d{5}|gl:G\\d{5})( (?:cpd:C\\d{5}|gl:G\\d{5}))*$" );
	private static final String REACTION_ID_RULE = KeggClient.getProperties( ).getProperty( "north.amaze.data.kegg.provider.KeggPathwayDataProvider.regex.REACTION_ID", "^rn:R\\d{5}$" );
	/**
	 * Accepts one or more reaction ids separated by single spaces; REACTION_ID_RULE accepts
	 * exactly one, and the gap between the two marks entries with several reactions.
	 */
	private static final String MULTIPLE_REACTION_ID_RULE = KeggClient.getProperties( ).getProperty( "north.amaze.data.kegg.provider.KeggPathwayDataProvider.regex.MULTIPLE_REACTION_ID", "^rn:R\\d{5}(?: rn:R\\d{5})*$" );
	private static final String REACTION_TYPE_RULE = KeggClient.getProperties( ).getProperty( "north.amaze.data.kegg.provider.KeggPathwayDataProvider.regex.REACTION_TYPE", "^(?:ir)?reversible$" );
	/**
	 * These two values are the ones the default REACTION_TYPE_RULE accepts.
	 */
	public static final String REVERSIBLE = "reversible";
	public static final String IRREVERSIBLE = "irreversible";
	/**
	 * Each id may carry a lowercase prefix ending in a colon; which prefixes are allowed is
	 * checked separately against the org and the mnemonics below.
	 */
	private static final String GENE_IDS_RULE = KeggClient.getProperties( ).getProperty( "north.amaze.data.kegg.provider.KeggPathwayDataProvider.regex.GENE_IDS", "^([a-z]+:)?[a-zA-Z0-9._-]+(?: ([a-z]+:)?[a-zA-Z0-9._-]+)*$" );

	/**
	 * Attribute keys that getGraph puts on the graph (organism, pathway name) and on its nodes
	 * (genes, reaction type, entry id).
	 */
	public static final String NODE_ORGANISM_ATTRIBUTE = "organismId";
	public static final String NODE_PATHWAY_NAME_ATTRIBUTE = "pathwayName";
	public static final String NODE_GENES_ATTRIBUTE = "geneIds";
	public static final String NODE_REACTION_TYPE_ATTRIBUTE = "reactionType";
	public static final String NODE_ENTRY_ATTRIBUTE = "entryId";

	/**
	 * Prefixes accepted beside the pathway org in checkDocument's gene id pattern; getGraph still
	 * keeps only org-prefixed genes in a node's gene set.
	 */
	public static final String SWISSPROT_TREMBLE_MNEMONIC = "sptr";
	public static final String TREMBLE_MNEMONIC = "tr";
	public static final String UNIPROT_MNEMONIC = "up";
}
