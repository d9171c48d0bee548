package be.ac.valtevel.scmbb.snow.data.core.biopax.builder;

import be.ac.valtevel.scmbb.snow.data.core.ProtegeLoggerIssueWorkaround;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IBioSourceAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IBiochemicalReactionAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.ICatalysisAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IEntityAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IInteractionAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IPathwayAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IPathwayStepAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IPhysicalEntityParticipantAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IProteinAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IRnaAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.ISmallMoleculeAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IXrefAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IdentifiedAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.test.BiopaxAdapter;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.bioSource;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.biochemicalReaction;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.catalysis;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.dataSource;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.entity;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.interaction;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.pathway;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.pathwayStep;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.physicalEntityParticipant;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.protein;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.relationshipXref;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.rna;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.smallMolecule;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.unificationXref;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.xref;

import edu.stanford.smi.protegex.owl.jena.JenaOWLModel;
import edu.stanford.smi.protegex.owl.model.OWLIndividual;

import java.util.Iterator;

public class OWLPluginBiopaxBuilderTest extends BiopaxBuilderTest {

	// l'init de la classe mère n'est exécuté qu'une seule fois:
	@Override
	protected void init() {
		// FLAG_INIT is static, so it is shared by every instance of this test class. The parent
		// setup therefore runs only for the first instance that calls init(), and later tests
		// reuse the model built then. Resetting the flag would make each test rebuild that model.
		if(FLAG_INIT) {
			FLAG_INIT = false;
			super.init();
		}
	}

	@Override
	protected IBiopaxBuilder getBuilder() {
		return getOwlBuilder();
	}
	
	/**
	 * Compares the shared entity fields, but only those the adapter has. A field missing on the
	 * adapter puts no requirement on the entity. The identifier is not compared because the caller
	 * already used it to find the individual.
	 */
	protected void checkEntityAttributes(IEntityAdapter adapter_p, entity entity_p) {
		assert adapter_p != null;
		assert entity_p != null;

		// check: pas tester l'identifieur car déjà utilisé en amont.
		// check name:
		if( adapter_p.hasName() ) {
			assertTrue(entity_p.hasNAME());
			assertEquals(adapter_p.getName(), entity_p.getNAME());
		}
		// check synonyms:
		if( adapter_p.hasSynonyms()) {
			assertTrue(entity_p.hasSYNONYMS());
			for(String synonym: adapter_p.getSynonyms())
				assertTrue(entity_p.getSYNONYMS().contains(synonym));
			// Containment alone would accept extra synonyms on the entity. The size check rejects
			// those extras.
			assertEquals(adapter_p.getSynonyms().size(), entity_p.getSYNONYMS().size());
		}
		// check short name:
		if( adapter_p.hasShortName() ) {
			assertTrue(entity_p.hasSHORT_NAME());
			assertEquals(adapter_p.getShortName(), entity_p.getSHORT_NAME());
		}
		// check comment:
		if( adapter_p.hasComment() ) {
			assertTrue(entity_p.hasCOMMENT());
			for(String comment: adapter_p.getComment())
				assertTrue(entity_p.getCOMMENT().contains(comment));
			// Same containment-plus-size rule as for synonyms.
			assertEquals(adapter_p.getComment().size(), entity_p.getCOMMENT().size());
		}
		// check data source:
		if( adapter_p.hasDataSource()) {
			assertTrue(entity_p.hasDATA_SOURCE());
			// Only the first data source and its first name are compared, and any others are
			// ignored. hasDataSource() is taken to mean the collection is non-empty, since next()
			// is called without checking.
			assertEquals(adapter_p.getDataSource().iterator().next().getName().iterator().next(), ((dataSource)entity_p.getDATA_SOURCE().iterator().next()).getNAME().iterator().next());
		}
		// check xref:
		if( adapter_p.hasXref() ) {
			assertTrue(entity_p.hasXREF());
			// Each xref adds to a counter for every type it can be viewed as. The sum check below
			// therefore holds only if every xref is exactly one of the two types. For example, 2
			// unification and 1 relationship xrefs pass only with exactly 3 xrefs.
			int relationshipXrefCounter = 0, unificationXrefCounter = 0;
			for(Iterator xrefIter = entity_p.getXREF().iterator(); xrefIter.hasNext();) {
				xref xref_l = (xref) xrefIter.next();
				if(xref_l.canAs(unificationXref.class))
					++unificationXrefCounter;
				if(xref_l.canAs(relationshipXref.class))
					++relationshipXrefCounter;
			}
			// Whenever the adapter has any xref, the entity must carry at least one xref of each
			// kind. One kind alone fails.
			assertTrue(relationshipXrefCounter > 0);
			assertTrue(unificationXrefCounter > 0);
			assertTrue(relationshipXrefCounter + unificationXrefCounter == entity_p.getXREF().size());
			// remarque: seuls les types et le nombre des xref sont vérifiés, pas leur équivalence avec ceux de l'adapteur.
		}
	}

	/**
	 * Comment and name are checked only when the adapter has them. The taxon xref is always
	 * required, and it must be the very individual registered under the adapter xref's identifier.
	 */
	protected void checkBioSource(IBioSourceAdapter adapter_p, bioSource bioSource_p) {
		assert adapter_p != null;
		assert bioSource_p != null;
		OWLPluginBiopaxBuilder owlBuilder_l = getOwlBuilder();
		JenaOWLModel ontologyModel_l = owlBuilder_l.getJenaOWLModel();
		// check: pas tester l'identifieur car déjà utilisé en amont.
		if( adapter_p.hasComment() ) {
			assertTrue(bioSource_p.hasCOMMENT());
			for(String comment: adapter_p.getComment())
				assertTrue(bioSource_p.getCOMMENT().contains(comment));
			assertEquals(adapter_p.getComment().size(), bioSource_p.getCOMMENT().size());
		}
		if( adapter_p.hasName() ) {
			assertTrue(bioSource_p.hasNAME());
			assertEquals(adapter_p.getName(), bioSource_p.getNAME());
		}
		// check taxon xref:
		assertTrue(bioSource_p.hasTAXON_XREF());
		// check les autres champs proprement dit de bioSource: spécification de xref:
		IXrefAdapter xrefAdapter_l;
		xrefAdapter_l = adapter_p.getTaxonXref();
		// Checking containsFrame first turns a missing identifier into a plain assertion failure
		// before the individual is fetched.
		assertTrue(ontologyModel_l.containsFrame(xrefAdapter_l.getIdentifier()));
		OWLIndividual xref_l = ontologyModel_l.getOWLIndividual(xrefAdapter_l.getIdentifier());
		assertNotNull(xref_l);
		// as
		xref xref_2 = (xref) xref_l.as(xref.class);
		assertEquals(xref_2, bioSource_p.getTAXON_XREF());
	}
	
	/**
	 * Compares a pathway step with its adapter. Next steps and step interactions must each match
	 * by identifier and by count.
	 */
	protected void checkPathwayStep(IPathwayStepAdapter adapter_p, pathwayStep pathwayStep_p) {
		assert adapter_p != null;
		assert pathwayStep_p != null;
		OWLPluginBiopaxBuilder owlBuilder_l = getOwlBuilder();
		JenaOWLModel ontologyModel_l = owlBuilder_l.getJenaOWLModel();
		// check: pas tester l'identifieur car déjà utilisé en amont.
		if( adapter_p.hasComment() ) {
			assertTrue(pathwayStep_p.hasCOMMENT());
			for(String comment: adapter_p.getComment())
				assertTrue(pathwayStep_p.getCOMMENT().contains(comment));
			assertEquals(adapter_p.getComment().size(), pathwayStep_p.getCOMMENT().size());
		}
		if( adapter_p.hasNextStep() ) {
			assertTrue(pathwayStep_p.hasNEXT_STEP());
			for(IdentifiedAdapter identified_l: adapter_p.getNextStep()) {
				IPathwayStepAdapter aStep_l = (IPathwayStepAdapter) identified_l;
				assertTrue(ontologyModel_l.containsFrame(aStep_l.getIdentifier()));
				OWLIndividual aBioStep_l = ontologyModel_l.getOWLIndividual(aStep_l.getIdentifier());
				assertNotNull(aBioStep_l);
				// as
				pathwayStep nextStep_l = (pathwayStep) aBioStep_l.as(pathwayStep.class);
				assertTrue(pathwayStep_p.getNEXT_STEP().contains(nextStep_l));
			}
			// Checks that the step holds no next steps beyond those the adapter lists.
			assertEquals(adapter_p.getNextStep().size(), pathwayStep_p.getNEXT_STEP().size());
		}
		// check step interaction: pas facultatif!
		assertTrue(pathwayStep_p.hasSTEP_INTERACTIONS());
		for(IdentifiedAdapter identified_l: adapter_p.getStepInteraction()) {
			IInteractionAdapter stepInteraction_l = (IInteractionAdapter) identified_l;
			assertTrue(ontologyModel_l.containsFrame(stepInteraction_l.getIdentifier()));
			OWLIndividual stepInteraction2_l = ontologyModel_l.getOWLIndividual(stepInteraction_l.getIdentifier());
			assertNotNull(stepInteraction2_l);
			// as
			interaction stepInteraction3_l = (interaction) stepInteraction2_l.as(interaction.class);
			assertTrue(pathwayStep_p.getSTEP_INTERACTIONS().contains(stepInteraction3_l));
		}
		// Checks that the step holds no interactions beyond those the adapter lists.
		assertEquals(adapter_p.getStepInteraction().size(), pathwayStep_p.getSTEP_INTERACTIONS().size());
	}
	
	/**
	 * Every small molecule adapter must have an individual with the same identifier. Formula and
	 * weight are compared only when the adapter has them.
	 */
	@Override
	public void testBuildSmallMolecule() {
		// initialisation.
		OWLPluginBiopaxBuilder owlBuilder_l = getOwlBuilder();
		BiopaxAdapter biopaxAdapter_l = BiopaxBuilderTest.getAdapter();
		JenaOWLModel ontologyModel_l = owlBuilder_l.getJenaOWLModel();
		// test: existence de tous les objets (de type == entité i.e. IEntityAdapter):
		for(Iterator<ISmallMoleculeAdapter> iter = biopaxAdapter_l.getSmallMoleculeAdapterSet().iterator(); iter.hasNext();) {
			ISmallMoleculeAdapter adapter_l = iter.next();
			// check si il existe un bioPax avec cet identifiant alors il y a un owl correspondant:
		    assertTrue(ontologyModel_l.containsFrame(adapter_l.getIdentifier()));
		    // check si l'individu existe dans l'ontologie: 
			OWLIndividual aBio_l = ontologyModel_l.getOWLIndividual(adapter_l.getIdentifier());
			assertNotNull(aBio_l);
			smallMolecule aSmallMolecule_l = (smallMolecule) aBio_l.as(smallMolecule.class);
			checkEntityAttributes(adapter_l, aSmallMolecule_l); // compare tous les spécifique des entity dans son ensemble:
			if( adapter_l.hasChemicalFormula() ) {
				assertTrue(aSmallMolecule_l.hasCHEMICAL_FORMULA());
				assertEquals(adapter_l.getChemicalFormula(), aSmallMolecule_l.getCHEMICAL_FORMULA());
			}
			if( adapter_l.hasMolecularWeight() ) {
				assertTrue(aSmallMolecule_l.hasMOLECULAR_WEIGHT());
				// utilisation de la precision applicable:
				assertEquals(adapter_l.getMolecularWeight(), aSmallMolecule_l.getMOLECULAR_WEIGHT().getDouble(), Double.MIN_VALUE);
			}
		}
	}
	
	/**
	 * Every RNA adapter must map to an individual. Sequence and organism are compared only when
	 * present, and the organism is checked in full through checkBioSource.
	 */
	@Override
	public void testBuildRna() {
		// initialisation.
		OWLPluginBiopaxBuilder owlBuilder_l = getOwlBuilder();
		BiopaxAdapter biopaxAdapter_l = BiopaxBuilderTest.getAdapter();
		JenaOWLModel ontologyModel_l = owlBuilder_l.getJenaOWLModel();
		// test: existence de tous les objets:
		for(Iterator<IRnaAdapter> iter = biopaxAdapter_l.getRnaAdapterSet().iterator(); iter.hasNext();) {
			IRnaAdapter adapter_l=iter.next();
			// check si il existe un bioPax avec cet identifiant alors il y a un owl correspondant:
		    assertTrue(ontologyModel_l.containsFrame(adapter_l.getIdentifier()));
		    // check si l'individu existe dans l'ontologie: 
			OWLIndividual aBio_l = ontologyModel_l.getOWLIndividual(adapter_l.getIdentifier());
			assertNotNull(aBio_l);
			rna aRna_l = (rna) aBio_l.as(rna.class);
			checkEntityAttributes(adapter_l, aRna_l); // compare tous les spécifique des entity dans son ensemble:
			// check des spécifiques à rna:
			if( adapter_l.hasSequence() ) {
				assertTrue(aRna_l.hasSEQUENCE());
				assertEquals(adapter_l.getSequence(), aRna_l.getSEQUENCE());
			}
			// The organism must be the same individual as the one registered under the bioSource
			// adapter's identifier, not merely an equal copy.
			if( adapter_l.hasOrganism() ) {
				// cascade sur bioSource:
				assertTrue(aRna_l.hasORGANISM());
				// trouver la bioSource correspondante:
				IBioSourceAdapter bioSourceAdapter_l = adapter_l.getOrganism();
				assertTrue(ontologyModel_l.containsFrame(bioSourceAdapter_l.getIdentifier()));
			    // check si l'individu existe dans l'ontologie: 
				OWLIndividual bioSource_l = ontologyModel_l.getOWLIndividual(bioSourceAdapter_l.getIdentifier());
				assertNotNull(bioSource_l);
				bioSource aBioSource_l = (bioSource) bioSource_l.as(bioSource.class);
				// equality
				assertEquals(aRna_l.getORGANISM(), aBioSource_l);
				checkBioSource(bioSourceAdapter_l, aBioSource_l);
			}
		}
	}
	
	/**
	 * For every reaction, each left and right participant must be found by identifier and belong
	 * to the matching side. Its physical entity must carry the same name.
	 */
	@Override
	public void testBuildBiochemicalReaction() {
		// initialisation.
		OWLPluginBiopaxBuilder owlBuilder_l = getOwlBuilder();
		BiopaxAdapter biopaxAdapter_l = BiopaxBuilderTest.getAdapter();
		JenaOWLModel ontologyModel_l = owlBuilder_l.getJenaOWLModel();
		// test: existence de tous les objets:
		for(Iterator<IBiochemicalReactionAdapter> iter = biopaxAdapter_l.getBiochemicalReactionAdapterSet().iterator(); iter.hasNext();) {
			IBiochemicalReactionAdapter adapter_l=iter.next();
			// check si il existe un bioPax avec cet identifiant alors il y a un owl correspondant:
		    assertTrue(ontologyModel_l.containsFrame(adapter_l.getIdentifier()));
		    // check si l'individu existe dans l'ontologie: 
			OWLIndividual aBio_l = ontologyModel_l.getOWLIndividual(adapter_l.getIdentifier());
			assertNotNull(aBio_l);
			biochemicalReaction aBioReaction_l = (biochemicalReaction) aBio_l.as(biochemicalReaction.class);
			checkEntityAttributes(adapter_l, aBioReaction_l); // compare tous les spécifique des entity dans son ensemble:
			// check left:
			for(Iterator<IdentifiedAdapter> iterator_l = adapter_l.getLeft().iterator(); iterator_l.hasNext();) {
				IPhysicalEntityParticipantAdapter physicalEntityParticipant_l = (IPhysicalEntityParticipantAdapter) iterator_l.next();
				assertTrue(ontologyModel_l.containsFrame(physicalEntityParticipant_l.getIdentifier()));
			    // check si l'individu existe dans l'ontologie: 
				OWLIndividual physicalEntityParticipant_2 = ontologyModel_l.getOWLIndividual(physicalEntityParticipant_l.getIdentifier());
				assertNotNull(physicalEntityParticipant_2);
				be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.physicalEntityParticipant physicalEntityParticipant_3 = 
						(be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.physicalEntityParticipant) 
							physicalEntityParticipant_2.as(be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.physicalEntityParticipant.class);
				assertTrue(aBioReaction_l.getLEFT().contains(physicalEntityParticipant_3));
				// On the left side the coefficient is read without a presence check, so every left
				// participant is expected to carry one.
				assertEquals(physicalEntityParticipant_l.getStoichiometricCoefficient(), physicalEntityParticipant_3.getSTOICHIOMETRIC_COEFFICIENT().getDouble(), Double.MIN_VALUE);
				// check des liens interne: physical entity
				assertEquals(physicalEntityParticipant_l.getPhysicalEntity().getName(), physicalEntityParticipant_3.getPHYSICAL_ENTITY().getNAME());
			}
			// check right:
			for(Iterator<IdentifiedAdapter> iterator_l = adapter_l.getRight().iterator(); iterator_l.hasNext();) {
				IPhysicalEntityParticipantAdapter physicalEntityParticipant_l = (IPhysicalEntityParticipantAdapter) iterator_l.next();
				assertTrue(ontologyModel_l.containsFrame(physicalEntityParticipant_l.getIdentifier()));
			    // check si l'individu existe dans l'ontologie: 
				OWLIndividual physicalEntityParticipant_2 = ontologyModel_l.getOWLIndividual(physicalEntityParticipant_l.getIdentifier());
				assertNotNull(physicalEntityParticipant_2);
				be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.physicalEntityParticipant physicalEntityParticipant_3 = 
						(be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.physicalEntityParticipant) 
							physicalEntityParticipant_2.as(be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.physicalEntityParticipant.class);
				assertTrue(aBioReaction_l.getRIGHT().contains(physicalEntityParticipant_3));
				// On the right side the coefficient is compared only when the adapter has one.
				if( physicalEntityParticipant_l.hasStoichiometricCoefficient() ) {
					assertTrue(physicalEntityParticipant_3.hasSTOICHIOMETRIC_COEFFICIENT());
					assertEquals(physicalEntityParticipant_l.getStoichiometricCoefficient(), physicalEntityParticipant_3.getSTOICHIOMETRIC_COEFFICIENT().getDouble(), Double.MIN_VALUE);
				}
				// check des liens interne: physical entity
				assertEquals(physicalEntityParticipant_l.getPhysicalEntity().getName(), physicalEntityParticipant_3.getPHYSICAL_ENTITY().getNAME());
			}
		}
	}
	
	/**
	 * Pathways are checked for shared entity fields, organism and components. Each component is
	 * checked again as a pathway step.
	 */
	@Override
	public void testBuildPathway() {
		// initialisation.
		OWLPluginBiopaxBuilder owlBuilder_l = getOwlBuilder();
		BiopaxAdapter biopaxAdapter_l = BiopaxBuilderTest.getAdapter();
		JenaOWLModel ontologyModel_l = owlBuilder_l.getJenaOWLModel();
		// test: existence de tous les objets:
		for(Iterator<IPathwayAdapter> iter = biopaxAdapter_l.getPathwayAdapterSet().iterator(); iter.hasNext();) {
			IPathwayAdapter adapter_l = iter.next();
			// check si il existe un bioPax avec cet identifiant alors il y a un owl correspondant:
		    assertTrue(ontologyModel_l.containsFrame(adapter_l.getIdentifier()));
		    // check si l'individu existe dans l'ontologie: 
			OWLIndividual aBio_l = ontologyModel_l.getOWLIndividual(adapter_l.getIdentifier());
			assertNotNull(aBio_l);
			pathway aBioPathway_l = (pathway) aBio_l.as(pathway.class);
			checkEntityAttributes(adapter_l, aBioPathway_l); // compare tous les spécifique des entity dans son ensemble:
			// check:
			if( adapter_l.hasOrganism() ) {
				// cascade sur bioSource:
				assertTrue(aBioPathway_l.hasORGANISM());
				// trouver la bioSource correspondante:
				IBioSourceAdapter bioSourceAdapter_l = adapter_l.getOrganism();
				assertTrue(ontologyModel_l.containsFrame(bioSourceAdapter_l.getIdentifier()));
			    // check si l'individu existe dans l'ontologie: 
				OWLIndividual bioSource_l = ontologyModel_l.getOWLIndividual(bioSourceAdapter_l.getIdentifier());
				assertNotNull(bioSource_l);
				bioSource aBioSource_l = (bioSource) bioSource_l.as(bioSource.class);
				// equality
				assertEquals(aBioPathway_l.getORGANISM(), aBioSource_l);
				checkBioSource(bioSourceAdapter_l, aBioSource_l);
			}
			// pathway component:
			if( adapter_l.hasPathwayComponents() ) {
				assertTrue(aBioPathway_l.hasPATHWAY_COMPONENTS());
				for(Iterator<IdentifiedAdapter> iterator_l = adapter_l.getPathwayComponents().iterator(); iterator_l.hasNext();) {
					IPathwayStepAdapter aStepAdapter_l = (IPathwayStepAdapter) iterator_l.next();
					assertTrue(ontologyModel_l.containsFrame(aStepAdapter_l.getIdentifier()));
				    // check si l'individu existe dans l'ontologie: 
					OWLIndividual aBioPathwayStep_l = ontologyModel_l.getOWLIndividual(aStepAdapter_l.getIdentifier());
					assertNotNull(aBioPathwayStep_l);
					pathwayStep aBioPathwayStep_2 = (pathwayStep) aBioPathwayStep_l.as(pathwayStep.class);
					assertTrue(aBioPathway_l.getPATHWAY_COMPONENTS().contains(aBioPathwayStep_2));
					// Each component step is checked in full here. A step shared by several
					// pathways is therefore checked once per pathway.
					checkPathwayStep(aStepAdapter_l, aBioPathwayStep_2);
				}
				// Checks that the pathway holds no components beyond those the adapter lists.
				assertEquals(adapter_l.getPathwayComponents().size(), aBioPathway_l.getPATHWAY_COMPONENTS().size());
			}
		}
	}

	/**
	 * Proteins are checked for shared entity fields and, when present, their organism.
	 */
	@Override
	public void testBuildProtein() {
		// initialisation.
		OWLPluginBiopaxBuilder owlBuilder_l = getOwlBuilder();
		BiopaxAdapter biopaxAdapter_l = BiopaxBuilderTest.getAdapter();
		JenaOWLModel ontologyModel_l = owlBuilder_l.getJenaOWLModel();
		// test: existence de tous les objets:
		for(Iterator<IProteinAdapter> iter = biopaxAdapter_l.getProteinAdapterSet().iterator(); iter.hasNext();) {
			IProteinAdapter adapter_l = iter.next();
			// check si il existe un bioPax avec cet identifiant alors il y a un owl correspondant:
		    assertTrue(ontologyModel_l.containsFrame(adapter_l.getIdentifier()));
		    // check si l'individu existe dans l'ontologie: 
			OWLIndividual aBio_l = ontologyModel_l.getOWLIndividual(adapter_l.getIdentifier());
			assertNotNull(aBio_l);
			protein aBioProtein_l = (protein) aBio_l.as(protein.class);
			checkEntityAttributes(adapter_l, aBioProtein_l); // compare tous les spécifique des entity dans son ensemble:
			// check:
			if( adapter_l.hasOrganism() ) {
				// cascade sur bioSource:
				assertTrue(aBioProtein_l.hasORGANISM());
				// trouver la bioSource correspondante:
				IBioSourceAdapter bioSourceAdapter_l = adapter_l.getOrganism();
				assertTrue(ontologyModel_l.containsFrame(bioSourceAdapter_l.getIdentifier()));
			    // check si l'individu existe dans l'ontologie: 
				OWLIndividual bioSource_l = ontologyModel_l.getOWLIndividual(bioSourceAdapter_l.getIdentifier());
				assertNotNull(bioSource_l);
				bioSource aBioSource_l = (bioSource) bioSource_l.as(bioSource.class);
				// equality
				assertEquals(aBioProtein_l.getORGANISM(), aBioSource_l);
				checkBioSource(bioSourceAdapter_l, aBioSource_l);
			}
		}
	}

	/**
	 * Catalyses are checked for cofactors, controlled entities, the first controller and the
	 * direction. The direction is required.
	 */
	@Override
	public void testBuildCatalysis() {
		// initialisation.
		OWLPluginBiopaxBuilder owlBuilder_l = getOwlBuilder();
		BiopaxAdapter biopaxAdapter_l = BiopaxBuilderTest.getAdapter();
		JenaOWLModel ontologyModel_l = owlBuilder_l.getJenaOWLModel();
		// test: existence de tous les objets:
		for(Iterator<ICatalysisAdapter> iter = biopaxAdapter_l.getCatalysisAdapterSet().iterator(); iter.hasNext();) {
			ICatalysisAdapter adapter_l = iter.next();
			// check si il existe un bioPax avec cet identifiant alors il y a un owl correspondant:
		    assertTrue(ontologyModel_l.containsFrame(adapter_l.getIdentifier()));
			OWLIndividual aBio_l = ontologyModel_l.getOWLIndividual(adapter_l.getIdentifier());
			catalysis aBioCatalysis_l = (catalysis) aBio_l.as(catalysis.class);
			checkEntityAttributes(adapter_l, aBioCatalysis_l); // compare tous les spécifique des entity dans son ensemble:
			// cofactor:
			if( adapter_l.hasCofactor() ) {
				for(Iterator iterator_l = adapter_l.getCofactor().iterator(); iterator_l.hasNext();) {
					IPhysicalEntityParticipantAdapter physicalEntityParticipant_l = (IPhysicalEntityParticipantAdapter) iterator_l.next();
					assertTrue(ontologyModel_l.containsFrame(physicalEntityParticipant_l.getIdentifier()));
				    // check si l'individu existe dans l'ontologie: 
					OWLIndividual physicalEntityParticipant_2 = ontologyModel_l.getOWLIndividual(physicalEntityParticipant_l.getIdentifier());
					assertNotNull(physicalEntityParticipant_2);
					physicalEntityParticipant physicalEntityParticipant_3 = 
							(physicalEntityParticipant) 
								physicalEntityParticipant_2.as(physicalEntityParticipant.class);
					assertTrue(aBioCatalysis_l.getCOFACTOR().contains(physicalEntityParticipant_3));
					// check des liens interne: physical entity
					assertEquals(physicalEntityParticipant_l.getPhysicalEntity().getName(), physicalEntityParticipant_3.getPHYSICAL_ENTITY().getNAME());
				}
				// Checks that the catalysis holds no cofactors beyond those the adapter lists.
				assertEquals(adapter_l.getCofactor().size(), aBioCatalysis_l.getCOFACTOR().size());
			}
			// controlled:
			if( adapter_l.hasControlled() ) {
				for(Iterator<IdentifiedAdapter> iterator_l = adapter_l.getControlled().iterator(); iterator_l.hasNext();) {
					IEntityAdapter entity_l = (IEntityAdapter) iterator_l.next();
					assertTrue(ontologyModel_l.containsFrame(entity_l.getIdentifier()));
				    // check si l'individu existe dans l'ontologie: 
					OWLIndividual entity_1 = ontologyModel_l.getOWLIndividual(entity_l.getIdentifier());
					assertNotNull(entity_1);
					entity entity_2 = 
							(entity) 
								entity_1.as(entity.class);
					assertTrue(aBioCatalysis_l.getCONTROLLED().contains(entity_2));
				}
				// Checks that the catalysis holds no controlled entities beyond those the adapter
				// lists.
				assertEquals(adapter_l.getControlled().size(), aBioCatalysis_l.getCONTROLLED().size());
			}
			// controller:
			if( adapter_l.hasController() ) {
				// Only the first controller is compared, and only by the name of its physical
				// entity.
				IPhysicalEntityParticipantAdapter physicalEntityParticipant_l = (IPhysicalEntityParticipantAdapter) adapter_l.getController().iterator().next();
				assertTrue(ontologyModel_l.containsFrame(physicalEntityParticipant_l.getIdentifier()));
			    // check si l'individu existe dans l'ontologie: 
				OWLIndividual physicalEntityParticipant_2 = ontologyModel_l.getOWLIndividual(physicalEntityParticipant_l.getIdentifier());
				assertNotNull(physicalEntityParticipant_2);
				physicalEntityParticipant physicalEntityParticipant_3 = 
						(physicalEntityParticipant) 
							physicalEntityParticipant_2.as(physicalEntityParticipant.class);
				// check des liens interne: physical entity
				assertEquals(physicalEntityParticipant_l.getPhysicalEntity().getName(), physicalEntityParticipant_3.getPHYSICAL_ENTITY().getNAME());
			}
			// test:
			assertTrue(aBioCatalysis_l.hasDIRECTION());
			// The stored direction is compared as text, through toString(), with the adapter's
			// string.
			assertEquals(adapter_l.getDirection(), aBioCatalysis_l.getDIRECTION().toString());
		}
	}
	
	/**
	 * Lazily creates one builder shared by every test. getBuilder() returns this same instance, so
	 * all checks read the model this one builder holds.
	 */
	public static final OWLPluginBiopaxBuilder getOwlBuilder() {
		if(_owlBuilder == null) {
			// workaround:
			ProtegeLoggerIssueWorkaround.workaround();
			_owlBuilder = OWLPluginBiopaxBuilder.newOWLPluginBiopaxBuilder();
		}
		return _owlBuilder;
	}
	
	/**
	 * Static, so a single builder and model serve every test in the run.
	 */
	protected static OWLPluginBiopaxBuilder _owlBuilder = null;
	protected static boolean FLAG_INIT = true;

}
