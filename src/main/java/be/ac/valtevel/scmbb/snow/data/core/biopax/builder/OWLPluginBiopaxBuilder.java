/*
 * Converts adapter objects into BioPAX individuals inside one Protégé OWL model backed by Jena,
 * then writes that model out. The static factory creates the builder and runs init, which loads
 * the BioPAX ontology and wraps the model in a BiopaxFactory; every build method then creates an
 * individual under the adapter's identifier and copies over the optional properties the adapter
 * reports as present. Links between individuals go through the shared model: each reference is
 * found with getOWLIndividual using the related adapter's identifier. Xrefs, bio sources,
 * participants and pathway steps are built on the spot. Data sources, physical entities,
 * interactions and controlled entities must already be in the model, so callers must build those
 * first. saveResult serialises the whole model as RDF/XML.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.builder;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IBioSourceAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IBiochemicalReactionAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.ICatalysisAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IDataSourceAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IEntityAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IInteractionAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IPathwayAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IPathwayStepAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IPhysicalEntityAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IPhysicalEntityParticipantAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IProteinAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IRelationshipXrefAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IRnaAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.ISmallMoleculeAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IUnificationXrefAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IXrefAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IdentifiedAdapter;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.BiopaxFactory;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.bioSource;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.biochemicalReaction;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.catalysis;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.dataSource;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.entity;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.interaction;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.pathway;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.pathwayStep;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.physicalEntity;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.physicalEntityParticipant;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.protein;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.rna;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.smallMolecule;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.unificationXref;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.xref;

import edu.stanford.smi.protegex.owl.ProtegeOWL;
import edu.stanford.smi.protegex.owl.jena.JenaOWLModel;
import edu.stanford.smi.protegex.owl.model.OWLIndividual;
import edu.stanford.smi.protegex.owl.model.RDFSLiteral;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A Biopax builder that works with the OWL protege a jena plugin. Converts
 * the adapter into the corresponding Biopax object.
 * 
 * @see IBiopaxBuilder
 * 
 */
public class OWLPluginBiopaxBuilder
	implements
		IBiopaxBuilder
{
	/**
	 * Return a new OWLPluginBiopaxBuilder.
	 * 
	 * The OWLPluginBiopaxBuilder is not thread safe.
	 * 
	 * @return A new OWLPluginBiopaxBuilder.
	 * @post result != null
	 */
	public static OWLPluginBiopaxBuilder newOWLPluginBiopaxBuilder()
	{
		// The constructor is protected, so this factory is the normal way to get an instance; both
		// fields stay null until init has run.
		OWLPluginBiopaxBuilder result = new OWLPluginBiopaxBuilder();
		// init must run before any build method, because every getter asserts its field is set and
		// every build method goes through those getters.
		result.init();
		assert (result != null);
		return result;
	}
	
	
	/**
	 * Initialisation method for this OWLPluginBiopaxBuilder. Sets all the
	 * necessary attributes to get to a coherent object.
	 */
	protected void init()
	{
		// This placeholder is either replaced by the loaded model or left behind when the catch
		// block throws, so setJenaOWLModel never sees null on a normal path.
		JenaOWLModel biopaxmodel = null;
		
		try
		{
			/*
			 *  Silence what the OWL Protege library writes while loading the model.
			 *  Only System.out is filtered, not System.err.
			 */
			PrintStream out = System.out;
			// Discards every byte written to it; the PrintStream installed below therefore
			// swallows all output.
			OutputStream outBis = new OutputStream()
			{
				public void write(int ch) throws IOException {
					
				}
			};
			// System.setOut is JVM-wide, so for the duration of the load, output from any other
			// thread that writes to System.out is discarded too.
			System.setOut(new PrintStream(outBis));
			
			try
			{
				// Loading from the URI builds the model from the ontology found at BIOPAX_OWL_URI;
				// any failure here is handled by the outer catch after the finally block has
				// restored System.out.
				biopaxmodel = (ProtegeOWL.createJenaOWLModelFromURI(BIOPAX_OWL_URI));
			}
			finally
			{
				// Unfilter the log writer.
				System.setOut(out);
			}
		}
		catch (Exception exception)
		{
			// Failures are logged and rethrown, since no usable model exists.
			LOGGER
				.log(
					Level.SEVERE,
					"A problem occurs using the OWL Protege library",
					exception);
			// Wraps the failure as an unchecked exception, so the factory method returns either a
			// fully set-up builder or nothing; a builder without a model is never handed out.
			throw new IllegalStateException("The BioPAX ontology could not be loaded", exception);
		}
		
		// The model must be stored first, because the factory below is built from
		// getJenaOWLModel(), which asserts that the model is non-null.
		setJenaOWLModel(biopaxmodel);
		BiopaxFactory factory = new BiopaxFactory(getJenaOWLModel());
		setBiopaxFactory(factory);
	}
	

	/**
	 * Get the BiopaxFactory of this OWLPluginBiopaxBuilder.
	 * 
	 * @pre getBiopaxFactory() != null
	 * @return THe BiopaxFactory of this OWLPluginBiopaxBuilder.
	 */
	protected BiopaxFactory getBiopaxFactory()
	{
		// The assertion only runs when the JVM has assertions enabled; without them, a call made
		// before init returns null.
		assert (_biopaxFactory != null);
		return _biopaxFactory;
	}
	
	
	/**
	 * Set a new BiopaxFactory for this OWLPluginBiopaxBuilder to the one passed in parameter.
	 * 
	 * @param biopaxFactory
	 * @pre biopaxFactory != null
	 * @post getBiopaxFactory() == biopaxFactory
	 */
	protected void setBiopaxFactory(BiopaxFactory biopaxFactory)
	{
		// Same rule as for the model: the factory is set once in init and is read by every build
		// method.
		assert (biopaxFactory != null);
		_biopaxFactory = biopaxFactory;
		assert (getBiopaxFactory() == biopaxFactory);
	}
	
	
	/**
	 * Get the JenaOWLModel of this OWLPluginBiopaxBuilder.
	 * 
	 * @pre getJenaOWLModel() != null
	 * @return The JenaOWLModel of this OWLPluginBiopaxBuilder.
	 */
	protected JenaOWLModel getJenaOWLModel()
	{
		assert (_jenaOWLModel != null);
		return _jenaOWLModel;
	}
	
	
	/**
	 * Set a new JenaOWLModel for this OWLPluginBiopaxBuilder to the one passed in parameter.
	 * 
	 * @param jenaOWLModel
	 * @pre jenaOWLModel != null
	 * @post getJenaOWLModel() == jenaOWLModel
	 */
	protected void setJenaOWLModel(JenaOWLModel jenaOWLModel)
	{
		// The model is the single store that all build methods create individuals in and look them
		// up from by identifier.
		assert (jenaOWLModel != null);
		
		_jenaOWLModel = jenaOWLModel;
		assert (getJenaOWLModel() == jenaOWLModel);
	}
	

	/**
	 * Build a Biopax smallMolecule and add it to the OWL model from the specified smallMoleculeAdapter.
	 * 
	 * @pre smallMoleculeAdapter != null
	 */
	public void buildSmallMolecule(ISmallMoleculeAdapter smallMoleculeAdapter)
	{
		assert (smallMoleculeAdapter != null);
		// The adapter's identifier becomes the individual's name in the model; later lookups by
		// getOWLIndividual use the same identifier to find and link this individual.
		smallMolecule smallMoleculeEntity = getBiopaxFactory().createsmallMolecule(smallMoleculeAdapter.getIdentifier());
		
		if (smallMoleculeAdapter.hasName() == true)
		{
			smallMoleculeEntity.setNAME(smallMoleculeAdapter.getName());
		}
		if (smallMoleculeAdapter.hasChemicalFormula() == true)
		{
			smallMoleculeEntity.setCHEMICAL_FORMULA(smallMoleculeAdapter.getChemicalFormula());
		}
		if (smallMoleculeAdapter.hasSynonyms() == true)
		{
			Iterator<String> synonymsIter = smallMoleculeAdapter.getSynonyms().iterator();
			while (synonymsIter.hasNext())
			{
				smallMoleculeEntity.addSYNONYMS(synonymsIter.next().toString());
			}
		}
		if (smallMoleculeAdapter.hasComment() == true)
		{
			Iterator<String> commentIter = smallMoleculeAdapter.getComment().iterator();
			while (commentIter.hasNext())
			{
				smallMoleculeEntity.addCOMMENT(commentIter.next().toString());
			}
		}
		if (smallMoleculeAdapter.hasShortName() == true)
		{
			smallMoleculeEntity.setSHORT_NAME(smallMoleculeAdapter.getShortName());
		}
		if (smallMoleculeAdapter.hasMolecularWeight() == true)
		{
			// Molecular weight is stored as a typed xsd:double literal built from its string form;
			// for example, a weight of 180.16 becomes the literal "180.16" typed as xsd:double.
			RDFSLiteral literal = getJenaOWLModel().createRDFSLiteral(String
				.valueOf(smallMoleculeAdapter.getMolecularWeight()),
				getJenaOWLModel().getRDFSDatatypeByName("xsd:double"));
			smallMoleculeEntity.setMOLECULAR_WEIGHT(literal);
		}
		if (smallMoleculeAdapter.hasDataSource() == true)
		{
			Iterator<IDataSourceAdapter> dataSourceIter = smallMoleculeAdapter.getDataSource().iterator();
			while (dataSourceIter.hasNext())
			{
				// The data source is only looked up here, not built, so buildDataSource must
				// already have been called with an adapter that has the same identifier.
				smallMoleculeEntity.addDATA_SOURCE((dataSource)getJenaOWLModel().getOWLIndividual(dataSourceIter.next().getIdentifier()).as(dataSource.class));
			}
		}
		if (smallMoleculeAdapter.hasXref() == true)
		{
			Iterator<IXrefAdapter> xRefIter = smallMoleculeAdapter.getXref().iterator();
			while (xRefIter.hasNext())
			{
				IXrefAdapter xrefAdapter = xRefIter.next();
				// The xref is built first, so the lookup on the next line finds an individual
				// under its identifier.
				buildXref(xrefAdapter);
				OWLIndividual xrefIndividual = getJenaOWLModel().getOWLIndividual(xrefAdapter.getIdentifier());
				
				// canAs chooses the view: a unification xref is added through the unificationXref
				// type, and any other kind, such as a relationship xref, goes through the general
				// xref type.
				if (xrefIndividual.canAs(unificationXref.class))
				{
					smallMoleculeEntity.addXREF((unificationXref)getJenaOWLModel().getOWLIndividual(xrefAdapter.getIdentifier()).as(unificationXref.class));
				}
				else // xref
				{
					smallMoleculeEntity.addXREF((xref)getJenaOWLModel().getOWLIndividual(xrefAdapter.getIdentifier()).as(xref.class));
				}
			}
		}
	}
	
	
	/**
	 * Build a Biopax rna and add it to the OWL model from the specified rnaAdapter.
	 * 
	 * @pre rnaAdapter != null
	 */
	public void buildRna(IRnaAdapter rnaAdapter)
	{
		assert (rnaAdapter != null);
		// Same pattern as buildSmallMolecule: the identifier names the individual, and only the
		// properties the adapter reports as present are set.
		rna rnaEntity = getBiopaxFactory().createrna(rnaAdapter.getIdentifier());
		
		if (rnaAdapter.hasName() == true)
		{
			rnaEntity.setNAME(rnaAdapter.getName());
		}
		if (rnaAdapter.hasSequence() == true)
		{
			rnaEntity.setSEQUENCE(rnaAdapter.getSequence());
		}
		if (rnaAdapter.hasSynonyms() == true)
		{
			Iterator<String> synonymsIter = rnaAdapter.getSynonyms().iterator();
			while (synonymsIter.hasNext())
			{
				rnaEntity.addSYNONYMS(synonymsIter.next().toString());
			}
		}
		if (rnaAdapter.hasComment() == true)
		{
			Iterator<String> commentIter = rnaAdapter.getComment().iterator();
			while (commentIter.hasNext())
			{
				rnaEntity.addCOMMENT(commentIter.next().toString());
			}
		}
		if (rnaAdapter.hasShortName() == true)
		{
			rnaEntity.setSHORT_NAME(rnaAdapter.getShortName());
		}
		if (rnaAdapter.hasOrganism() == true)
		{
			IBioSourceAdapter biosourceAdapter = rnaAdapter.getOrganism();
			// The organism's bio source, together with its taxon xref, is built here before it is
			// linked, so it need not exist beforehand.
			buildBiosource(biosourceAdapter);
			bioSource organism = (bioSource)getJenaOWLModel().getOWLIndividual(biosourceAdapter.getIdentifier()).as(bioSource.class);
			rnaEntity.setORGANISM(organism);
		}
		if (rnaAdapter.hasDataSource() == true)
		{
			Iterator<IDataSourceAdapter> dataSourceIter = rnaAdapter.getDataSource().iterator();
			while (dataSourceIter.hasNext())
			{
				// As for small molecules, the data source must already be in the model under this
				// identifier.
				rnaEntity.addDATA_SOURCE((dataSource)getJenaOWLModel().getOWLIndividual(dataSourceIter.next().getIdentifier()).as(dataSource.class));
			}
		}
		if (rnaAdapter.hasXref() == true)
		{
			Iterator<IXrefAdapter> xRefIter = rnaAdapter.getXref().iterator();
			while (xRefIter.hasNext())
			{
				IXrefAdapter xrefAdapter = xRefIter.next();
				buildXref(xrefAdapter);
				OWLIndividual xrefIndividual = getJenaOWLModel().getOWLIndividual(xrefAdapter.getIdentifier());
				
				// Same unificationXref or general xref choice as in buildSmallMolecule.
				if (xrefIndividual.canAs(unificationXref.class))
				{
					rnaEntity.addXREF((unificationXref)getJenaOWLModel().getOWLIndividual(xrefAdapter.getIdentifier()).as(unificationXref.class));
				}
				else // xref
				{
					rnaEntity.addXREF((xref)getJenaOWLModel().getOWLIndividual(xrefAdapter.getIdentifier()).as(xref.class));
				}
			}
		}
	}
	
	
	/**
	 * Build a Biopax biochemicalReaction and add it to the OWL model from the specified biochemicalReactionAdapter.
	 * 
	 * @pre biochemicalReactionAdapter != null
	 */
	public void buildBiochemicalReaction(IBiochemicalReactionAdapter biochemicalReactionAdapter)
	{
		assert (biochemicalReactionAdapter != null);
		// Scalar properties and lists are copied first; the LEFT and RIGHT participants follow,
		// and they can make this method throw.
		biochemicalReaction biochemicalReactionEntity = getBiopaxFactory().createbiochemicalReaction(biochemicalReactionAdapter.getIdentifier());
		
		if (biochemicalReactionAdapter.hasName() == true)
		{
			biochemicalReactionEntity.setNAME(biochemicalReactionAdapter.getName());
		}
		if (biochemicalReactionAdapter.hasShortName() == true)
		{
			biochemicalReactionEntity.setSHORT_NAME(biochemicalReactionAdapter.getShortName());
		}
		if (biochemicalReactionAdapter.hasSynonyms() == true)
		{
			Iterator<String> synonymsIter = biochemicalReactionAdapter.getSynonyms().iterator();
			while (synonymsIter.hasNext())
			{
				biochemicalReactionEntity.addSYNONYMS(synonymsIter.next().toString());
			}
		}
		if (biochemicalReactionAdapter.hasECNumber() == true)
		{
			Iterator<String> ecNumberIter = biochemicalReactionAdapter.getECNumber().iterator();
			while (ecNumberIter.hasNext())
			{
				biochemicalReactionEntity.addEC_NUMBER(ecNumberIter.next().toString());
			}
		}
		if (biochemicalReactionAdapter.hasComment() == true)
		{
			Iterator<String> commentIter = biochemicalReactionAdapter.getComment().iterator();
			while (commentIter.hasNext())
			{
				biochemicalReactionEntity.addCOMMENT(commentIter.next().toString());
			}
		}
		if (biochemicalReactionAdapter.hasSpontaneous() == true)
		{
			// The spontaneous value is copied only when the adapter reports one.
			biochemicalReactionEntity.setSPONTANEOUS(biochemicalReactionAdapter.getSpontaneous());
		}
		
		/*
		 * We try to add every LEFT.
		 * If a LEFT can't be added then we return an exception and we clean all other LEFT.
		 * 
		 * We don't need to add the PHYSICAL-ENTITY, as a physicalEntityParticipant cannot be built if its PHYSICAL-ENTITY is not specified.
		 */
		Collection<IdentifiedAdapter> leftSet = biochemicalReactionAdapter.getLeft();
		// getLeft is read without a has-check, so the adapter must return a collection, possibly
		// empty; an empty collection skips the block.
		if (leftSet.isEmpty() == false)
		{
			Iterator<IdentifiedAdapter> leftIter = leftSet.iterator();
			try
			{
				while (leftIter.hasNext())
				{
					// Each LEFT element must be a participant adapter; any other type causes a
					// ClassCastException, which the catch below does not handle.
					IPhysicalEntityParticipantAdapter leftParticipant = (IPhysicalEntityParticipantAdapter)leftIter.next();
					// This call throws BiopaxBuilderException when the participant's physical
					// entity is not in the model yet; that is the failure the catch block handles.
					buildPhysicalEntityParticipant(leftParticipant);
					physicalEntityParticipant participant = (physicalEntityParticipant)getJenaOWLModel().getOWLIndividual(leftParticipant.getIdentifier()).as(physicalEntityParticipant.class);
					biochemicalReactionEntity.addLEFT(participant);
				}
			}
			catch (BiopaxBuilderException builderException)
			{
				// Cleanup walks the whole LEFT set by identifier, not only the participants
				// already linked. For example, with LEFT = [A, B, C] and a failure on B: A is
				// deleted, B is deleted too (its participant was created before its check failed),
				// and C was never created, so its lookup returns null and it is skipped.
				Iterator<IdentifiedAdapter> removeLeftIter = leftSet.iterator();
				while (removeLeftIter.hasNext())
				{
					IPhysicalEntityParticipantAdapter leftParticipant = (IPhysicalEntityParticipantAdapter)removeLeftIter.next();
					OWLIndividual participant = getJenaOWLModel().getOWLIndividual(leftParticipant.getIdentifier());
					if (participant != null)
					{
						participant.delete();
					}
				}
	            
				// A new exception is thrown in place of the caught one. Only participant
				// individuals are removed; the reaction individual created at the start of the
				// method is not touched here.
				BiopaxBuilderException missingException = BiopaxBuilderException.newBiopaxBuilderException("biochemicalReaction", "physicalEntityParticipant",
	            	"Missing required");
	            throw missingException;
				
			}
		}
		
		/*
		 * We try to add every RIGHT.
		 * If a RIGHT can't be added then we return an exception and we clean all other LEFT and RIGHT.
		 * 
		 * We don't need to add the PHYSICAL-ENTITY, as a physicalEntityParticipant cannot be built if its PHYSICAL-ENTITY is not specified.
		 */
		Collection<IdentifiedAdapter> rightSet = biochemicalReactionAdapter.getRight();
		// getRight is also read without a has-check and must return a collection; an empty one
		// skips the block.
		if (rightSet.isEmpty() == false)
		{
			Iterator<IdentifiedAdapter> rightIter = rightSet.iterator();
			try
			{
				while (rightIter.hasNext())
				{
					IPhysicalEntityParticipantAdapter rightParticipant = (IPhysicalEntityParticipantAdapter)rightIter.next();
					buildPhysicalEntityParticipant(rightParticipant);
					physicalEntityParticipant participant = (physicalEntityParticipant)getJenaOWLModel().getOWLIndividual(rightParticipant.getIdentifier()).as(physicalEntityParticipant.class);
					biochemicalReactionEntity.addRIGHT(participant);
				}
			}
			catch (BiopaxBuilderException builderException)
			{
				// By this point every LEFT participant has been built and linked, so a RIGHT
				// failure deletes all of them before the RIGHT set is cleaned.
				Iterator<IdentifiedAdapter> removeLeftIter = leftSet.iterator();
				while (removeLeftIter.hasNext())
				{
					IPhysicalEntityParticipantAdapter leftParticipant = (IPhysicalEntityParticipantAdapter)removeLeftIter.next();
					OWLIndividual participant = getJenaOWLModel().getOWLIndividual(leftParticipant.getIdentifier());
					if (participant != null)
					{
						participant.delete();
					}
				}
				
				// Like the LEFT cleanup, this walks the full RIGHT set and skips identifiers for
				// which no individual was created.
				Iterator<IdentifiedAdapter> removeRightIter = rightSet.iterator();
				while (removeRightIter.hasNext())
				{
					IPhysicalEntityParticipantAdapter rightParticipant = (IPhysicalEntityParticipantAdapter)removeRightIter.next();
					OWLIndividual participant = getJenaOWLModel().getOWLIndividual(rightParticipant.getIdentifier());
					if (participant != null)
					{
						participant.delete();
					}
				}
	            
				BiopaxBuilderException missingException = BiopaxBuilderException.newBiopaxBuilderException("biochemicalReaction", "physicalEntityParticipant",
	            	"Missing required");
	            throw missingException;
			}
		}
		
		if (biochemicalReactionAdapter.hasDataSource() == true)
		{
			Iterator<IDataSourceAdapter> dataSourceIter = biochemicalReactionAdapter.getDataSource().iterator();
			while (dataSourceIter.hasNext())
			{
				// Data sources are linked only after both participant sets have succeeded; they
				// must already exist in the model.
				biochemicalReactionEntity.addDATA_SOURCE((dataSource)getJenaOWLModel().getOWLIndividual(dataSourceIter.next().getIdentifier()).as(dataSource.class));
			}
		}
		if (biochemicalReactionAdapter.hasXref() == true)
		{
			Iterator<IXrefAdapter> xRefIter = biochemicalReactionAdapter.getXref().iterator();
			while (xRefIter.hasNext())
			{
				IXrefAdapter xrefAdapter = xRefIter.next();
				buildXref(xrefAdapter);
				// Unlike small molecules, rna and pathways, every reaction xref is added through
				// the general xref view, with no canAs check.
				biochemicalReactionEntity.addXREF((xref)getJenaOWLModel().getOWLIndividual(xrefAdapter.getIdentifier()).as(xref.class));
			}
		}
	}
	
	/**
	 * Build a Biopax pathway and add it to the OWL model from the specified pathwayAdapter.
	 * 
	 * @pre pathwayAdapter != null
	 */
	public void buildPathway(IPathwayAdapter pathwayAdapter)
	{
		assert (pathwayAdapter != null);
		// The pathway individual is created first, then its properties, xrefs, organism and
		// components are attached in turn.
		pathway pathwayEntity = getBiopaxFactory().createpathway(pathwayAdapter.getIdentifier());
		
		if (pathwayAdapter.hasName() == true)
		{
			pathwayEntity.setNAME(pathwayAdapter.getName());
		}
		if (pathwayAdapter.hasSynonyms() == true)
		{
			Iterator<String> synonymsIter = pathwayAdapter.getSynonyms().iterator();
			while (synonymsIter.hasNext())
			{
				pathwayEntity.addSYNONYMS(synonymsIter.next().toString());
			}
		}
		if (pathwayAdapter.hasComment() == true)
		{
			Iterator<String> commentIter = pathwayAdapter.getComment().iterator();
			while (commentIter.hasNext())
			{
				pathwayEntity.addCOMMENT(commentIter.next().toString());
			}
		}
		if (pathwayAdapter.hasShortName() == true)
		{
			pathwayEntity.setSHORT_NAME(pathwayAdapter.getShortName());
		}
		if (pathwayAdapter.hasDataSource() == true)
		{
			Iterator<IDataSourceAdapter> dataSourceIter = pathwayAdapter.getDataSource().iterator();
			while (dataSourceIter.hasNext())
			{
				pathwayEntity.addDATA_SOURCE((dataSource)getJenaOWLModel().getOWLIndividual(dataSourceIter.next().getIdentifier()).as(dataSource.class));
			}
		}
		if (pathwayAdapter.hasXref() == true)
		{
			Iterator<IXrefAdapter> xRefIter = pathwayAdapter.getXref().iterator();
			while (xRefIter.hasNext())
			{
				IXrefAdapter xrefAdapter = xRefIter.next();
				buildXref(xrefAdapter);
				OWLIndividual xrefIndividual = getJenaOWLModel().getOWLIndividual(xrefAdapter.getIdentifier());
				
				// Same unificationXref or general xref choice as in buildSmallMolecule.
				if (xrefIndividual.canAs(unificationXref.class))
				{
					pathwayEntity.addXREF((unificationXref)getJenaOWLModel().getOWLIndividual(xrefAdapter.getIdentifier()).as(unificationXref.class));
				}
				else // xref
				{
					pathwayEntity.addXREF((xref)getJenaOWLModel().getOWLIndividual(xrefAdapter.getIdentifier()).as(xref.class));
				}
			}
		}
		if (pathwayAdapter.hasOrganism() == true)
		{
			IBioSourceAdapter biosourceAdapter = pathwayAdapter.getOrganism();
			// The organism's bio source and its taxon xref are built here, as in buildRna.
			buildBiosource(biosourceAdapter);
			bioSource organism = (bioSource)getJenaOWLModel().getOWLIndividual(biosourceAdapter.getIdentifier()).as(bioSource.class);
			pathwayEntity.setORGANISM(organism);
		}
		if (pathwayAdapter.hasPathwayComponents() == true)
		{
			Iterator<IdentifiedAdapter> iter = pathwayAdapter.getPathwayComponents().iterator();
			while (iter.hasNext())
			{
				// Every component must be a pathway step adapter, or the cast fails.
				IPathwayStepAdapter stepAdapter = (IPathwayStepAdapter)iter.next();
				OWLIndividual individual = getJenaOWLModel().getOWLIndividual(stepAdapter.getIdentifier());
				pathwayStep step = null;
				
				// A step that already exists, for example one built as another step's next step,
				// is reused; otherwise it is built now, which also builds its chain of next steps.
				if (individual != null)
				{
					step = (pathwayStep)individual.as(pathwayStep.class);
				}
				else
				{
					// Building the step can throw BiopaxBuilderException if one of its step
					// interactions is not in the model yet.
					buildPathwayStep(stepAdapter);
					step = (pathwayStep)getJenaOWLModel().getOWLIndividual(stepAdapter.getIdentifier()).as(pathwayStep.class);
				}
				
				pathwayEntity.addPATHWAY_COMPONENTS(step);
			}
		}
	}

	
	/**
	 * Build a Biopax pathwayStep and add it to the OWL model from the specified pathwayStepAdapter.
	 * 
	 * @pre pathwayStepAdapter != null
	 */
	public void buildPathwayStep(IPathwayStepAdapter pathwayStepAdapter)
	{
		assert (pathwayStepAdapter != null);
		// The step individual is created before its next steps are handled, which is what stops
		// the recursion below on cycles.
		pathwayStep step = getBiopaxFactory().createpathwayStep(pathwayStepAdapter.getIdentifier());
		
		if (pathwayStepAdapter.hasComment() == true)
		{
			Iterator<String> commentIter = pathwayStepAdapter.getComment().iterator();
			while (commentIter.hasNext())
			{
				step.addCOMMENT(commentIter.next().toString());
			}
		}
		if (pathwayStepAdapter.hasNextStep() == true)
		{
			Iterator<IdentifiedAdapter> iter = pathwayStepAdapter.getNextStep().iterator();
			while (iter.hasNext())
			{
				IPathwayStepAdapter nextStepAdapter = (IPathwayStepAdapter)iter.next();
				// Next steps are found or built recursively. For the chain S1→S2→S3 with nothing
				// built yet, building S1 builds S2, which builds S3. For the cycle S1→S2→S1, S2
				// finds S1, already created at the top of this method, and links it without
				// recursing.
				OWLIndividual individual = getJenaOWLModel().getOWLIndividual(nextStepAdapter.getIdentifier());
				pathwayStep nextStep = null;
				
				if (individual != null)
				{
					nextStep = (pathwayStep)individual.as(pathwayStep.class);
				}
				else
				{
					buildPathwayStep(nextStepAdapter);
					nextStep = (pathwayStep)getJenaOWLModel().getOWLIndividual(nextStepAdapter.getIdentifier()).as(pathwayStep.class);
				}
				
				step.addNEXT_STEP(nextStep);
			}
		}
		
		// Step interactions are read with no has-check, so the adapter must return a collection.
		// Unlike next steps, interactions are never built here: each must already be in the model.
		Iterator<IdentifiedAdapter> iter = pathwayStepAdapter.getStepInteraction().iterator();
		while (iter.hasNext())
		{
			IInteractionAdapter interactionAdapter = (IInteractionAdapter)iter.next();
			OWLIndividual individual = getJenaOWLModel().getOWLIndividual(interactionAdapter.getIdentifier());
			interaction inter = null;
			
			if (individual != null)
			{
				inter = (interaction)individual.as(interaction.class);
			}
			else
			{
				// Throwing here leaves the step individual and any next steps already built in the
				// model.
				BiopaxBuilderException builderException = BiopaxBuilderException.newBiopaxBuilderException("pathwayStep", "interaction",
				"Missing required");
				throw builderException;
			}

			assert (inter != null);
			step.addSTEP_INTERACTIONS(inter);
		}
	}
	

	/**
	 * Build a Biopax protein and add it to the OWL model from the specified proteinAdapter.
	 * 
	 * @pre proteinAdapter != null
	 */
	public void buildProtein(IProteinAdapter proteinAdapter)
	{
		assert (proteinAdapter != null);
		// Same pattern as the other entity builders; the identifier is what participants later use
		// to find this protein as their physical entity.
		protein proteinEntity = getBiopaxFactory().createprotein(proteinAdapter.getIdentifier());
		
		if (proteinAdapter.hasName() == true)
		{
			proteinEntity.setNAME(proteinAdapter.getName());
		}
		if (proteinAdapter.hasSynonyms() == true)
		{
			Iterator<String> synonymsIter = proteinAdapter.getSynonyms().iterator();
			while (synonymsIter.hasNext())
			{
				proteinEntity.addSYNONYMS(synonymsIter.next().toString());
			}
		}
		if (proteinAdapter.hasComment() == true)
		{
			Iterator<String> commentIter = proteinAdapter.getComment().iterator();
			while (commentIter.hasNext())
			{
				proteinEntity.addCOMMENT(commentIter.next().toString());
			}
		}
		if (proteinAdapter.hasShortName() == true)
		{
			proteinEntity.setSHORT_NAME(proteinAdapter.getShortName());
		}
		if (proteinAdapter.hasOrganism() == true)
		{
			IBioSourceAdapter biosourceAdapter = proteinAdapter.getOrganism();
			// The organism's bio source and its taxon xref are built here, as in buildRna.
			buildBiosource(biosourceAdapter);
			bioSource organism = (bioSource)getJenaOWLModel().getOWLIndividual(biosourceAdapter.getIdentifier()).as(bioSource.class);
			proteinEntity.setORGANISM(organism);
		}
		if (proteinAdapter.hasDataSource() == true)
		{
			Iterator<IDataSourceAdapter> dataSourceIter = proteinAdapter.getDataSource().iterator();
			while (dataSourceIter.hasNext())
			{
				proteinEntity.addDATA_SOURCE((dataSource)getJenaOWLModel().getOWLIndividual(dataSourceIter.next().getIdentifier()).as(dataSource.class));
			}
		}
		if (proteinAdapter.hasXref() == true)
		{
			Iterator<IXrefAdapter> xRefIter = proteinAdapter.getXref().iterator();
			while (xRefIter.hasNext())
			{
				IXrefAdapter xrefAdapter = xRefIter.next();
				buildXref(xrefAdapter);
				// As with biochemical reactions, every protein xref is added through the general
				// xref view.
				proteinEntity.addXREF((xref)getJenaOWLModel().getOWLIndividual(xrefAdapter.getIdentifier()).as(xref.class));
			}
		}
	}
	
	
	/**
	 * Build a Biopax catalysis and add it to the OWL model from the specified catalysisAdapter.
	 * 
	 * @pre catalysisAdapter != null
	 */
	public void buildCatalysis(ICatalysisAdapter catalysisAdapter)
	{
		assert (catalysisAdapter != null);	
		// Name, lists, data sources and xrefs are copied first; cofactors, controlled entities,
		// controller and direction follow.
		catalysis cata = getBiopaxFactory().createcatalysis(catalysisAdapter.getIdentifier());
		
		if (catalysisAdapter.hasName() == true)
		{
			cata.setNAME(catalysisAdapter.getName());
		}
		if (catalysisAdapter.hasShortName() == true)
		{
			cata.setSHORT_NAME(catalysisAdapter.getShortName());
		}
		if (catalysisAdapter.hasSynonyms() == true)
		{
			Iterator<String> synonymsIter = catalysisAdapter.getSynonyms().iterator();
			while (synonymsIter.hasNext())
			{
				cata.addSYNONYMS(synonymsIter.next().toString());
			}
		}
		if (catalysisAdapter.hasComment() == true)
		{
			Iterator<String> commentIter = catalysisAdapter.getComment().iterator();
			while (commentIter.hasNext())
			{
				cata.addCOMMENT(commentIter.next().toString());
			}
		}
		if (catalysisAdapter.hasDataSource() == true)
		{
			Iterator<IDataSourceAdapter> dataSourceIter = catalysisAdapter.getDataSource().iterator();
			while (dataSourceIter.hasNext())
			{
				cata.addDATA_SOURCE((dataSource)getJenaOWLModel().getOWLIndividual(dataSourceIter.next().getIdentifier()).as(dataSource.class));
			}
		}
		if (catalysisAdapter.hasXref() == true)
		{
			Iterator<IXrefAdapter> xRefIter = catalysisAdapter.getXref().iterator();
			while (xRefIter.hasNext())
			{
				IXrefAdapter xrefAdapter = xRefIter.next();
				buildXref(xrefAdapter);
				cata.addXREF((xref)getJenaOWLModel().getOWLIndividual(xrefAdapter.getIdentifier()).as(xref.class));
			}
		}
		
		if (catalysisAdapter.hasCofactor() == true)
		{
			// The raw Iterator yields Object, so each cofactor is cast to a participant adapter.
			Iterator iter = catalysisAdapter.getCofactor().iterator();
			while (iter.hasNext())
			{
				IPhysicalEntityParticipantAdapter participantAdapter = (IPhysicalEntityParticipantAdapter)iter.next();
				// Each cofactor participant is built here and can throw BiopaxBuilderException if
				// its physical entity is missing, leaving the catalysis partly filled.
				buildPhysicalEntityParticipant(participantAdapter);
				OWLIndividual individual = getJenaOWLModel().getOWLIndividual(participantAdapter.getIdentifier());
				physicalEntityParticipant participant = (physicalEntityParticipant)individual.as(physicalEntityParticipant.class);
				assert (participant != null);
				cata.addCOFACTOR(participant);
			}
		}
		if (catalysisAdapter.hasControlled() == true)
		{
			Iterator<IdentifiedAdapter> iter = catalysisAdapter.getControlled().iterator();
			while (iter.hasNext())
			{
				IEntityAdapter entityAdapter = (IEntityAdapter)iter.next();
				// Controlled entities are only looked up, never built, so the controlled
				// interaction or entity must be built before this catalysis.
				OWLIndividual individual = getJenaOWLModel().getOWLIndividual(entityAdapter.getIdentifier());
				entity controlledEntity = null;
				
				if (individual != null)
				{
					controlledEntity = (entity)individual.as(entity.class);
				}
				else
				{
					BiopaxBuilderException builderException = BiopaxBuilderException.newBiopaxBuilderException("catalysis", "physicalEntity",
					"Missing required");
					throw builderException;
				}
				
				assert (controlledEntity != null);
				cata.addCONTROLLED(controlledEntity);
			}
		}
		if (catalysisAdapter.hasController() == true)
		{
			// At most one controller is accepted: more than one is rejected with an exception, and
			// a single one is built and linked.
			if (catalysisAdapter.getController().size() > 1)
			{
				BiopaxBuilderException builderException = BiopaxBuilderException.newBiopaxBuilderException("catalysis", "controller",
				"Unexpected several values!");
				throw builderException;
			}
			else
			{
				IPhysicalEntityParticipantAdapter participantAdapter = (IPhysicalEntityParticipantAdapter)catalysisAdapter.getController().iterator().next();
				// The controller participant is built here, so its physical entity must already be
				// in the model.
				buildPhysicalEntityParticipant(participantAdapter);
				OWLIndividual individual = getJenaOWLModel().getOWLIndividual(participantAdapter.getIdentifier());
				physicalEntityParticipant participant = (physicalEntityParticipant)individual.as(physicalEntityParticipant.class);
				assert (participant != null);
				cata.addCONTROLLER(participant);
			}
		}
		
		// Direction is set without a has-check, using whatever value getDirection returns.
		cata.setDIRECTION(catalysisAdapter.getDirection());
	}
	
	
	/**
	 * Build a Biopax physicalEntityParticipant and add it to the OWL model from the specified physicalEntityParticipantAdapter.
	 * 
	 * @pre physicalEntityParticipantAdapter != null
	 */
	public void buildPhysicalEntityParticipant(IPhysicalEntityParticipantAdapter physicalEntityParticipantAdapter)
	{
		assert (physicalEntityParticipantAdapter != null);
		// The participant individual is created before the physical entity is checked, so on
		// failure it stays in the model; that is why the cleanup in buildBiochemicalReaction can
		// find and delete it by identifier.
		physicalEntityParticipant participant = getBiopaxFactory().createphysicalEntityParticipant(physicalEntityParticipantAdapter.getIdentifier());

		if (physicalEntityParticipantAdapter.hasStoichiometricCoefficient() == true)
		{
			// The stoichiometric coefficient is stored as an xsd:double literal, built the same
			// way as a molecular weight.
			RDFSLiteral literal = getJenaOWLModel().createRDFSLiteral(String
				.valueOf(physicalEntityParticipantAdapter.getStoichiometricCoefficient()),
				getJenaOWLModel().getRDFSDatatypeByName("xsd:double"));
			participant.setSTOICHIOMETRIC_COEFFICIENT(literal);
		}
		
		// The physical entity is only looked up, never built, so buildSmallMolecule, buildRna or
		// buildProtein must have run earlier for its identifier.
		IPhysicalEntityAdapter physicalEntityAdapter = physicalEntityParticipantAdapter.getPhysicalEntity();
		
		OWLIndividual individual = getJenaOWLModel().getOWLIndividual(physicalEntityAdapter.getIdentifier());
		physicalEntity entity = null;
		
		if(individual != null)
		{
			entity = (physicalEntity)individual.as(physicalEntity.class);
			assert (entity != null);
			participant.setPHYSICAL_ENTITY(entity);
		}
		else
		{
			// This exception is what buildBiochemicalReaction catches to trigger its cleanup.
			BiopaxBuilderException builderException = BiopaxBuilderException.newBiopaxBuilderException("physicalEntityParticipant", "physicalEntity",
			"Missing required");
			throw builderException;
		}
	}
	
	
	/**
	 * Build a Biopax bioSource and add it to the OWL model from the specified bioSourceAdapter.
	 * 
	 * @pre bioSourceAdapter != null
	 */
	public void buildBiosource(IBioSourceAdapter bioSourceAdapter)
	{
		assert (bioSourceAdapter != null);
		// The bio source is created under its identifier before its xref is handled.
		bioSource source = getBiopaxFactory().createbioSource(bioSourceAdapter.getIdentifier());
		
		// The taxon xref is required: it is built and linked without a has-check, so getTaxonXref
		// must return an adapter.
		IXrefAdapter xrefAdapter = bioSourceAdapter.getTaxonXref();
		buildXref(xrefAdapter);
		source.setTAXON_XREF((xref)getJenaOWLModel().getOWLIndividual(xrefAdapter.getIdentifier()).as(xref.class));
		
		if (bioSourceAdapter.hasName() == true)
		{
			source.setNAME(bioSourceAdapter.getName());
		}
		if (bioSourceAdapter.hasComment() == true)
		{
			Iterator<String> commentIter = bioSourceAdapter.getComment().iterator();
			while (commentIter.hasNext())
			{
				source.addCOMMENT(commentIter.next().toString());
			}
		}
	}
	
	
	/**
	 * Build a Biopax dataSource and add it to the OWL model from the specified dataSourceAdapter.
	 * 
	 * @pre dataSourceAdapter != null
	 */
	public void buildDataSource(IDataSourceAdapter dataSourceAdapter)
	{
		assert (dataSourceAdapter != null);
		// Data sources must be built through this method before any entity that refers to them,
		// because the entity builders only look them up.
		dataSource source = getBiopaxFactory().createdataSource(dataSourceAdapter.getIdentifier());
		
		if (dataSourceAdapter.hasName() == true)
		{
			source.setNAME(dataSourceAdapter.getName());
		}
		if (dataSourceAdapter.hasComment() == true)
		{
			Iterator<String> commentIter = dataSourceAdapter.getComment().iterator();
			while (commentIter.hasNext())
			{
				source.addCOMMENT(commentIter.next().toString());
			}
		}
	}
	

	/**
	 * Build a Biopax xref and add it to the OWL model from the specified xrefAdapter.
	 * 
	 * @pre xrefAdapter != null
	 */
	public void buildXref(IXrefAdapter xrefAdapter)
	{
		assert (xrefAdapter != null);
		xref reference = null;
		
		// The adapter's interface decides the individual's class. Unification is tested first, so
		// an adapter that implements both interfaces produces a unificationXref.
		if (xrefAdapter instanceof IUnificationXrefAdapter)
		{
			reference = getBiopaxFactory().createunificationXref(xrefAdapter.getIdentifier());
		}
		else if (xrefAdapter instanceof IRelationshipXrefAdapter)
		{
			reference = getBiopaxFactory().createrelationshipXref(xrefAdapter.getIdentifier());
		}

		// The properties below are written to whichever xref individual was created above.
		if (xrefAdapter.hasId() == true)
		{
			reference.setID(xrefAdapter.getId());
		}
		if (xrefAdapter.hasDB() == true)
		{
			reference.setDB(xrefAdapter.getDB());
		}
		if (xrefAdapter.hasDBVersion() == true)
		{
			reference.setDB_VERSION(xrefAdapter.getDBVersion());
		}
		if (xrefAdapter.hasComment() == true)
		{
			// For xrefs, the comment is set as a single value with setCOMMENT; the other builders
			// add comments from a collection.
			reference.setCOMMENT(xrefAdapter.getComment());
		}
	}
	
	
	/**
	 * Writes the result (Biopax model) to the OutputStream specified.
	 * 
	 * @pre stream != null
	 */
	public void saveResult(OutputStream stream)
	{
		assert (stream != null);
		// The save call adds any problems it meets to this list instead of throwing them.
		Collection errors = new LinkedList();
		// RDF/XML-ABBREV is Jena's name for the abbreviated RDF/XML writer; the whole model,
		// ontology included, is written to the stream.
		getJenaOWLModel().save(stream, "RDF/XML-ABBREV", errors);
		// If there are any errors, they are logged and thrown as unchecked; by then the stream may
		// already hold partial output.
		if (errors.isEmpty() == false)
		{
			LOGGER.log(Level.SEVERE, "The OWL model could not be saved: " + errors);
			throw new IllegalStateException("The OWL model could not be saved: " + errors);
		}
	}
	

	/**
	 * The JenaOWLModel variable of this OWLPluginBiopaxBuilder.
	 */
	private JenaOWLModel _jenaOWLModel;
	
	/**
	 * The BiopaxFactory of this OWLPluginBiopaxBuilder. It is a plugin to give functions to modify/create Biopax individuals.
	 */
	private BiopaxFactory _biopaxFactory;
	
	/**
	 * The location from which init loads the ontology when it creates the model.
	 */
	private static final String BIOPAX_OWL_URI = "http://www.biopax.org/release/biopax-level1.owl";
	
	/**
	* Logger for this class
	*/
	public static final Logger LOGGER = Logger.getLogger(OWLPluginBiopaxBuilder.class.getName());

	/**
	 * Default constructor
	 */
	protected OWLPluginBiopaxBuilder()
	{
		// Leaves both fields null; only the factory method, by calling init, makes the object
		// usable.
		super();
	}
}
