/*
 * Builds a BioPAX level 1 RDF document in an in-memory Jena ontology model and writes it out as
 * RDF/XML. The factory method constructs the builder and calls init, which installs a fresh model
 * and caches the BioPAX class resources and properties that every build method reads through
 * asserting getters. Each public build method takes an adapter, creates an individual whose URI is
 * the BioPAX namespace followed by the adapter's identifier, then attaches literals and links to
 * other individuals. Xrefs, bio sources and participants are built inline by their owners and
 * pathway steps on demand, while data sources, physical entities, controlled entities and step
 * interactions are only looked up, so callers must build those first. saveResult serialises
 * whatever the model holds when it is called.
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

import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.ontology.Ontology;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFWriter;
import com.hp.hpl.jena.rdf.model.Resource;

import java.io.OutputStream;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Logger;

/**
 * JenaBiopaxBuilder allows to build and save BioPAX document. 
 * A Jena ontology model is used to internally store information about the
 * BioPAX elements.
 */
public class JenaBiopaxBuilder implements IBiopaxBuilder {

	/* *******************
	 * *** Constants *** 
	 * ******************* */

	/**
	 * System logger.
	 */
	public static final Logger LOGGER = Logger.getLogger(JenaBiopaxBuilder.class.getName());
	/**
	 * BIOPAX_NAMESPACE_PREFIX.
	 */
	public static final String BIOPAX_NAMESPACE_PREFIX = "bp";
	/**
	 * BIOPAX_NAMESPACE_URI.
	 */
	public static final String BIOPAX_NAMESPACE_URI = "http://www.biopax.org/release/biopax-level1.owl#";
	/**
	 * BIOPAX_OWL_URI.
	 */
	public static final String BIOPAX_OWL_URI = "http://www.biopax.org/release/biopax-level1.owl";

	/* ******************
	 * *** Attributes *** 
	 * ****************** */

	/**
	 * Biopax model.
	 */
	private OntModel _biopaxmodel = ModelFactory.createOntologyModel(OntModelSpec.OWL_MEM, null);

	/*
	 * Classes 
	 */
	/**
	 * biochemicalReactionResource.
	 */
	private Resource _biochemicalReactionResource;
	/**
	 * proteinResource.
	 */
	private Resource _proteinResource;
	/**
	 * physicalEntityParticipantResource.
	 */
	private Resource _physicalEntityParticipantResource;
	/**
	 * smallMoleculeResource.
	 */
	private Resource _smallMoleculeResource;
	/**
	 * rnaResource.
	 */
	private Resource _rnaResource;
	/**
	 * bioSourceResource.
	 */
	private Resource _bioSourceResource;
	/**
	 * dataSourceResource.
	 */
	private Resource _dataSourceResource;
	/**
	 * unificationXrefResource.
	 */
	private Resource _unificationXrefResource;
	/**
	 * relationshipXrefResource.
	 */
	private Resource _relationshipXrefResource;
	/**
	 * pathwayResource.
	 */
	private Resource _pathwayResource;
	/**
	 * pathwayStepResource.
	 */
	private Resource _pathwayStepResource;
	/**
	 * catalysisResource.
	 */
	private Resource _catalysisResource;

	/*
	 * Properties 
	 */
	/**
	 * chemicalformulaProperty.
	 */
	private Property _chemicalformulaProperty;
	/**
	 * cofactorProperty.
	 */
	private Property _cofactorProperty;
	/**
	 * commentProperty.
	 */
	private Property _commentProperty;
	/**
	 * controlledProperty.
	 */
	private Property _controlledProperty;
	/**
	 * controllerProperty.
	 */
	private Property _controllerProperty;
	/**
	 * dataSourceProperty.
	 */
	private Property _dataSourceProperty;
	/**
	 * DBProperty.
	 */
	private Property _DBProperty;
	/**
	 * DBVersionProperty.
	 */
	private Property _DBVersionProperty;
	/**
	 * directionProperty.
	 */
	private Property _directionProperty;
	/**
	 * ecNumberProperty.
	 */
	private Property _ecNumberProperty;
	/**
	 * idProperty.
	 */
	private Property _idProperty;
	/**
	 * leftProperty.
	 */
	private Property _leftProperty;
	/**
	 * molecularWeightProperty.
	 */
	private Property _molecularWeightProperty;
	/**
	 * nameProperty.
	 */
	private Property _nameProperty;
	/**
	 * nextStepProperty.
	 */
	private Property _nextStepProperty;
	/**
	 * organismProperty.
	 */
	private Property _organismProperty;
	/**
	 * PathwayComponentsProperty.
	 */
	private Property _PathwayComponentsProperty;
	/**
	 * physicalEntityProperty.
	 */
	private Property _physicalEntityProperty;
	/**
	 * rightProperty.
	 */
	private Property _rightProperty;
	/**
	 * sequenceProperty.
	 */
	private Property _sequenceProperty;
	/**
	 * shortNameProperty.
	 */
	private Property _shortNameProperty;
	/**
	 * stepInteractionsProperty.
	 */
	private Property _stepInteractionsProperty;
	/**
	 * stoichiometricCoefficientProperty.
	 */
	private Property _stoichiometricCoefficientProperty;
	/**
	 * synonymsProperty.
	 */
	private Property _synonymsProperty;
	/**
	 * taxonomyProperty.
	 */
	private Property _taxonomyProperty;
	/**
	 * xrefProperty.
	 */
	private Property _xrefProperty;

	/* ***********************
	 * *** Constructors *** 
	 * *********************** */

	/**
	 * Empty constructor.
	 */
	protected JenaBiopaxBuilder() {
		// Leaves every cached class resource and property unset, so the getters' assertions fail
		// until init has run; the factory does this, and any subclass that calls this constructor
		// directly must call init itself before building anything.
		super();
	}
	
	/**
	 * Creates a new {@link JenaBiopaxBuilder}.
	 * @return a new {@link JenaBiopaxBuilder}
	 */
	public static JenaBiopaxBuilder newJenaBiopaxBuilder(){
		// The constructor is protected, so code outside the package and outside subclasses obtains
		// an instance only through this method, which always pairs construction with init.
		final JenaBiopaxBuilder result = new JenaBiopaxBuilder();
		// init must run before any build method: it replaces the model and fills every resource
		// and property field that the getters assert on.
		result.init();
		assert (result != null);
		return result;
	}

	/* *******************
	 * *** Inner logic *** 
	 * ******************* */

	protected void init() {
		// Create BioPAX model from BioPAX level 1 OWL description.
		OntModel biopaxmodel = ModelFactory.createOntologyModel(OntModelSpec.OWL_MEM);
		// Adds an owl:Ontology header resource to the new model, using the BioPAX OWL URI as its
		// subject.
		Ontology ontology = biopaxmodel.createOntology(BIOPAX_OWL_URI);
		// Adds an owl:imports statement that names that same URI to the header. Only the statement
		// is added here.
		ontology.addImport(biopaxmodel.createResource(BIOPAX_OWL_URI));
		// Both the bp prefix and the default empty prefix map to the BioPAX namespace. The writer
		// can therefore shorten every class and property URI, and every individual URI as well,
		// because individuals are minted in this same namespace.
		biopaxmodel.setNsPrefix(BIOPAX_NAMESPACE_PREFIX, BIOPAX_NAMESPACE_URI);
		biopaxmodel.setNsPrefix("", BIOPAX_NAMESPACE_URI);
		// Replaces the model that the field initializer created. Every resource and property
		// fetched below and every later build call works on this model, so this must happen before
		// those lookups.
		this.setBiopaxmodel(biopaxmodel);
		
		/* ********************
		 * *** Initialization *** 
		 * ******************** */
		/*
		 *  Classes 
		 */
		this.setBiochemicalReactionResource(this.getBiopaxmodel().getResource(BIOPAX_NAMESPACE_URI + "biochemicalReaction"));
		// getResource only yields a handle for the URI and adds no statement. These class
		// resources appear in the output only through the rdf:type statements that
		// createIndividual adds later, and nothing checks their local names against the ontology,
		// so the names must stay spelled exactly as they are.
		this.setBioSourceResource(this.getBiopaxmodel().getResource(BIOPAX_NAMESPACE_URI + "bioSource"));
		this.setCatalysisResource(this.getBiopaxmodel().getResource(BIOPAX_NAMESPACE_URI + "catalysis"));
		this.setDataSourceResource(this.getBiopaxmodel().getResource(BIOPAX_NAMESPACE_URI + "dataSource"));
		this.setPathwayResource(this.getBiopaxmodel().getResource(BIOPAX_NAMESPACE_URI + "pathway"));
		this.setPathwayStepResource(this.getBiopaxmodel().getResource(BIOPAX_NAMESPACE_URI + "pathwayStep"));
		this.setPhysicalEntityParticipantResource(this.getBiopaxmodel().getResource(BIOPAX_NAMESPACE_URI + "physicalEntityParticipant"));
		// One of the physical entity classes. A participant only looks up individuals of such
		// classes by identifier and never creates them.
		this.setProteinResource(this.getBiopaxmodel().getResource(BIOPAX_NAMESPACE_URI + "protein"));
		this.setRelationshipXrefResource(this.getBiopaxmodel().getResource(BIOPAX_NAMESPACE_URI + "relationshipXref"));
		this.setRnaResource(this.getBiopaxmodel().getResource(BIOPAX_NAMESPACE_URI + "rna"));
		this.setSmallMoleculeResource(this.getBiopaxmodel().getResource(BIOPAX_NAMESPACE_URI + "smallMolecule"));
		// The unification and relationship xref classes are the only two types that buildXref
		// chooses between.
		this.setUnificationXrefResource(this.getBiopaxmodel().getResource(BIOPAX_NAMESPACE_URI + "unificationXref"));

		/*
		 * Properties. 
		 */
		this.setChemicalformulaProperty(this.getBiopaxmodel().getProperty(BIOPAX_NAMESPACE_URI, "CHEMICAL-FORMULA"));
		// Like getResource, getProperty with a namespace and a local name adds no statement to the
		// model. These upper-case, hyphenated local names appear verbatim as element names in the
		// written RDF/XML.
		this.setCofactorProperty(this.getBiopaxmodel().getProperty(BIOPAX_NAMESPACE_URI, "COFACTOR"));
		this.setCommentProperty(this.getBiopaxmodel().getProperty(BIOPAX_NAMESPACE_URI, "COMMENT"));
		this.setControlledProperty(this.getBiopaxmodel().getProperty(BIOPAX_NAMESPACE_URI, "CONTROLLED"));
		this.setControllerProperty(this.getBiopaxmodel().getProperty(BIOPAX_NAMESPACE_URI, "CONTROLLER"));
		this.setDataSourceProperty(this.getBiopaxmodel().getProperty(BIOPAX_NAMESPACE_URI, "DATA-SOURCE"));
		this.setDBProperty(this.getBiopaxmodel().getProperty(BIOPAX_NAMESPACE_URI, "DB"));
		this.setDBVersionProperty(this.getBiopaxmodel().getProperty(BIOPAX_NAMESPACE_URI, "DB-VERSION"));
		// buildCatalysis writes this property for every catalysis, with no presence check on the
		// adapter.
		this.setDirectionProperty(this.getBiopaxmodel().getProperty(BIOPAX_NAMESPACE_URI, "DIRECTION"));
		this.setEcNumberProperty(this.getBiopaxmodel().getProperty(BIOPAX_NAMESPACE_URI, "EC-NUMBER"));
		// Together with DB and DB-VERSION, this property is filled only by buildXref.
		this.setIdProperty(this.getBiopaxmodel().getProperty(BIOPAX_NAMESPACE_URI, "ID"));
		this.setLeftProperty(this.getBiopaxmodel().getProperty(BIOPAX_NAMESPACE_URI, "LEFT"));
		this.setMolecularWeightProperty(this.getBiopaxmodel().getProperty(BIOPAX_NAMESPACE_URI, "MOLECULAR-WEIGHT"));
		this.setNameProperty(this.getBiopaxmodel().getProperty(BIOPAX_NAMESPACE_URI, "NAME"));
		this.setNextStepProperty(this.getBiopaxmodel().getProperty(BIOPAX_NAMESPACE_URI, "NEXT-STEP"));
		this.setOrganismProperty(this.getBiopaxmodel().getProperty(BIOPAX_NAMESPACE_URI, "ORGANISM"));
		// This property links a pathway to its step individuals in buildPathway. Its local name
		// uses an underscore, and it must stay exactly as written.
		this.setPathwayComponentsProperty(this.getBiopaxmodel().getProperty(BIOPAX_NAMESPACE_URI, "PATHWAY_COMPONENTS"));
		this.setPhysicalEntityProperty(this.getBiopaxmodel().getProperty(BIOPAX_NAMESPACE_URI, "PHYSICAL-ENTITY"));
		this.setRightProperty(this.getBiopaxmodel().getProperty(BIOPAX_NAMESPACE_URI, "RIGHT"));
		this.setSequenceProperty(this.getBiopaxmodel().getProperty(BIOPAX_NAMESPACE_URI, "SEQUENCE"));
		this.setShortNameProperty(this.getBiopaxmodel().getProperty(BIOPAX_NAMESPACE_URI, "SHORT-NAME"));
		this.setStepInteractionsProperty(this.getBiopaxmodel().getProperty(BIOPAX_NAMESPACE_URI, "STEP-INTERACTIONS"));
		// This value is written with addLiteral, so it is stored as a typed literal rather than as
		// a plain string.
		this.setStoichiometricCoefficientProperty(this.getBiopaxmodel().getProperty(BIOPAX_NAMESPACE_URI, "STOICHIOMETRIC-COEFFICIENT"));
		this.setSynonymsProperty(this.getBiopaxmodel().getProperty(BIOPAX_NAMESPACE_URI, "SYNONYMS"));
		// buildBiosource sets this property once for each bio source it builds, pointing it at the
		// taxon xref individual.
		this.setTaxonomyProperty(this.getBiopaxmodel().getProperty(BIOPAX_NAMESPACE_URI, "TAXONOMY"));
		this.setXrefProperty(this.getBiopaxmodel().getProperty(BIOPAX_NAMESPACE_URI, "XREF"));
	}

	/* ************************
	 * *** Getters/Setters *** 
	 * ************************ */
	
	/*
	 *  Biopax model 
	 */
	/**
	 * Gets Biopax model.
	 * 
	 * @return {@link OntModel}
	 */
 	protected OntModel getBiopaxmodel(){
 	   // The field initializer and the asserting setter keep this field non-null, so this check
 	   // only catches a direct write of null to the field.
 	   assert (_biopaxmodel != null);
 	   return _biopaxmodel;
 	}
 	
	/**
	 * Sets Biopax model.
	 * 
	 * @param biopaxmodel 
	 *       {@link OntModel}
	 */
 	protected void setBiopaxmodel(OntModel biopaxmodel){
 	   // Null is rejected only when assertions are enabled. With assertions off, a null would be
 	   // stored and every later getBiopaxmodel caller would get it back.
 	   assert (biopaxmodel != null);
 	   _biopaxmodel = biopaxmodel;
 	   assert (getBiopaxmodel() == biopaxmodel);
 	}
 	
	/*
	 * Classes 
	 */
	/*
	 *  resources 
	 */
	/**
	 * getBiochemicalReactionResource.
	 * 
	 * @return {@link Resource}
	 */
 	protected Resource getBiochemicalReactionResource(){
 	   // This field is non-null only after init has run. With assertions on, calling a build
 	   // method on a builder that skipped init fails here rather than deeper inside Jena; with
 	   // assertions off, null is returned. Every resource and property getter below follows this
 	   // same pattern.
 	   assert (_biochemicalReactionResource != null);
 	   return _biochemicalReactionResource;
 	}
 	
	/**
	 * setBiochemicalReactionResource.
	 * 
	 * @param biochemicalReactionResource 
	 *       {@link Resource}
	 */
 	protected void setBiochemicalReactionResource(Resource biochemicalReactionResource){
 	   // This setter follows the same rules as setBiopaxmodel. Null is refused only under
 	   // assertions, and the post-check confirms that the getter now returns the stored object.
 	   // Each setter in this file works the same way.
 	   assert (biochemicalReactionResource != null);
 	   _biochemicalReactionResource = biochemicalReactionResource;
 	   assert (getBiochemicalReactionResource() == biochemicalReactionResource);
 	}
 	
	/**
	 * getBioSourceResource. 
	 * 
	 * @return {@link Resource}
	 */
 	protected Resource getBioSourceResource(){
 	   // This is the rdf:type of individuals made by buildBiosource, which the rna, protein and
 	   // pathway builders call for their organism.
 	   assert (_bioSourceResource != null);
 	   return _bioSourceResource;
 	}
 	
	/**
	 * setBioSourceResource. 
	 * 
	 * @param bioSourceResource 
	 *        {@link Resource}
	 */
 	protected void setBioSourceResource(Resource bioSourceResource){
 	   assert (bioSourceResource != null);
 	   _bioSourceResource = bioSourceResource;
 	   assert (getBioSourceResource() == bioSourceResource);
 	}
 	
	/**
	 * getDataSourceResource. 
	 * 
	 * @return {@link Resource}
	 */
 	protected Resource getDataSourceResource(){
 	   // This is the type given by buildDataSource. populateEntityAttributes never creates data
 	   // sources; it only looks them up.
 	   assert (_dataSourceResource != null);
 	   return _dataSourceResource;
 	}
 	
	/**
	 * setDataSourceResource. 
	 * 
	 * @param dataSourceResource 
	 *       {@link Resource}
	 */
 	protected void setDataSourceResource(Resource dataSourceResource){
 	   assert (dataSourceResource != null);
 	   _dataSourceResource = dataSourceResource;
 	   assert (getDataSourceResource() == dataSourceResource);
 	}
 	
	/**
	 * getPhysicalEntityParticipantResource. 
	 * 
	 * @return {@link Resource}
	 */
 	protected Resource getPhysicalEntityParticipantResource(){
 	   // This is the type given by buildPhysicalEntityParticipant, which the reaction builder
 	   // calls for each left and right participant and the catalysis builder calls for cofactors
 	   // and the controller.
 	   assert (_physicalEntityParticipantResource != null);
 	   return _physicalEntityParticipantResource;
 	}
 	
	/**
	 * setPhysicalEntityParticipantResource. 
	 * 
	 * @param physicalEntityParticipantResource 
	 *       {@link Resource}
	 */
 	protected void setPhysicalEntityParticipantResource(Resource physicalEntityParticipantResource){
 	   assert (physicalEntityParticipantResource != null);
 	   _physicalEntityParticipantResource = physicalEntityParticipantResource;
 	   assert (getPhysicalEntityParticipantResource() == physicalEntityParticipantResource);
 	}
 	
	/**
	 * getProteinResource. 
	 * 
	 * @return {@link Resource}
	 */
 	protected Resource getProteinResource(){
 	   // The rdf:type that buildProtein assigns to each individual it creates.
 	   assert (_proteinResource != null);
 	   return _proteinResource;
 	}
 	
	/**
	 * setProteinResource. 
	 * 
	 * @param proteinResource 
	 *        {@link Resource}
	 */
 	protected void setProteinResource(Resource proteinResource){
 	   assert (proteinResource != null);
 	   _proteinResource = proteinResource;
 	   assert (getProteinResource() == proteinResource);
 	}
 	
	/**
	 * getRelationshipXrefResource. 
	 * 
	 * @return {@link Resource}
	 */
 	protected Resource getRelationshipXrefResource(){
 	   // buildXref uses this type only when the adapter is not also a unification xref adapter.
 	   assert (_relationshipXrefResource != null);
 	   return _relationshipXrefResource;
 	}
 	
	/**
	 * setRelationshipXrefResource. 
	 * 
	 * @param relationshipXrefResource 
	 *       {@link Resource}
	 */
 	protected void setRelationshipXrefResource(Resource relationshipXrefResource){
 	   assert (relationshipXrefResource != null);
 	   _relationshipXrefResource = relationshipXrefResource;
 	   assert (getRelationshipXrefResource() == relationshipXrefResource);
 	}
 	
	/**
	 * getRnaResource. 
	 * 
	 * @return {@link Resource}
	 */
 	protected Resource getRnaResource(){
 	   // The rdf:type that buildRna assigns to each individual it creates.
 	   assert (_rnaResource != null);
 	   return _rnaResource;
 	}
 	
	/**
	 * setRnaResource. 
	 * 
	 * @param rnaResource 
	 *        {@link Resource}
	 */
 	protected void setRnaResource(Resource rnaResource){
 	   assert (rnaResource != null);
 	   _rnaResource = rnaResource;
 	   assert (getRnaResource() == rnaResource);
 	}
 	
	/**
	 * getSmallMoleculeResource. 
	 * 
	 * @return {@link Resource}
	 */
 	protected Resource getSmallMoleculeResource(){
 	   // The rdf:type that buildSmallMolecule assigns to each individual it creates.
 	   assert (_smallMoleculeResource != null);
 	   return _smallMoleculeResource;
 	}
 	
	/**
	 * setSmallMoleculeResource. 
	 * 
	 * @param smallMoleculeResource 
	 *       {@link Resource}
	 */
 	protected void setSmallMoleculeResource(Resource smallMoleculeResource){
 	   assert (smallMoleculeResource != null);
 	   _smallMoleculeResource = smallMoleculeResource;
 	   assert (getSmallMoleculeResource() == smallMoleculeResource);
 	}
 	
	/**
	 * getUnificationXrefResource. 
	 * 
	 * @return {@link Resource}
	 */
 	protected Resource getUnificationXrefResource(){
 	   // buildXref tests for the unification interface first. An adapter implementing both xref
 	   // interfaces therefore receives only this type.
 	   assert (_unificationXrefResource != null);
 	   return _unificationXrefResource;
 	}
 	
	/**
	 * setUnificationXrefResource. 
	 * 
	 * @param unificationXrefResource 
	 *        {@link Resource}
	 */
 	protected void setUnificationXrefResource(Resource unificationXrefResource){
 	   assert (unificationXrefResource != null);
 	   _unificationXrefResource = unificationXrefResource;
 	   assert (getUnificationXrefResource() == unificationXrefResource);
 	}
 	
	/**
	 * getCatalysisResource. 
	 * 
	 * @return {@link Resource}
	 */
 	protected Resource getCatalysisResource(){
 	   // The rdf:type given by buildCatalysis.
 	   assert (_catalysisResource != null);
 	   return _catalysisResource;
 	}
 	
	/**
	 * setCatalysisResource. 
	 * 
	 * @param catalysisResource 
	 *        {@link Resource}
	 */
 	protected void setCatalysisResource(Resource catalysisResource){
 	   assert (catalysisResource != null);
 	   _catalysisResource = catalysisResource;
 	   assert (getCatalysisResource() == catalysisResource);
 	}
 	
	/**
	 * getPathwayResource. 
	 * 
	 * @return {@link Resource}
	 */
 	protected Resource getPathwayResource(){
 	   // The rdf:type given by buildPathway.
 	   assert (_pathwayResource != null);
 	   return _pathwayResource;
 	}
 	
	/**
	 * setPathwayResource. 
	 * 
	 * @param pathwayResource 
	 *        {@link Resource}
	 */
 	protected void setPathwayResource(Resource pathwayResource){
 	   assert (pathwayResource != null);
 	   _pathwayResource = pathwayResource;
 	   assert (getPathwayResource() == pathwayResource);
 	}
 	
	/**
	 * getPathwayStepResource. 
	 * 
	 * @return {@link Resource}
	 */
 	protected Resource getPathwayStepResource(){
 	   // The rdf:type given by buildPathwayStep. buildPathway reaches this type too when it builds
 	   // a missing component on demand.
 	   assert (_pathwayStepResource != null);
 	   return _pathwayStepResource;
 	}
 	
	/**
	 * setPathwayStepResource. 
	 * 
	 * @param pathwayStepResource 
	 *        {@link Resource}
	 */
 	protected void setPathwayStepResource(Resource pathwayStepResource){
 	   assert (pathwayStepResource != null);
 	   _pathwayStepResource = pathwayStepResource;
 	   assert (getPathwayStepResource() == pathwayStepResource);
 	}
 	
	/*
	 * Properties 
	 */
	/**
	 * getChemicalformulaProperty. 
	 * 
	 * @return {@link Property}
	 */
 	protected Property getChemicalformulaProperty(){
 	   // Read only by buildSmallMolecule.
 	   assert (_chemicalformulaProperty != null);
 	   return _chemicalformulaProperty;
 	}
 	
	/**
	 * setChemicalformulaProperty. 
	 * 
	 * @param chemicalformulaProperty 
	 *        {@link Property}
	 */
 	protected void setChemicalformulaProperty(Property chemicalformulaProperty){
 	   assert (chemicalformulaProperty != null);
 	   _chemicalformulaProperty = chemicalformulaProperty;
 	   assert (getChemicalformulaProperty() == chemicalformulaProperty);
 	}
 	
	/**
	 * getCofactorProperty. 
	 * 
	 * @return {@link Property}
	 */
 	protected Property getCofactorProperty(){
 	   // buildCatalysis reads this once for each cofactor participant it links.
 	   assert (_cofactorProperty != null);
 	   return _cofactorProperty;
 	}
 	
	/**
	 * setCofactorProperty. 
	 * 
	 * @param cofactorProperty 
	 *        {@link Property}
	 */
 	protected void setCofactorProperty(Property cofactorProperty){
 	   assert (cofactorProperty != null);
 	   _cofactorProperty = cofactorProperty;
 	   assert (getCofactorProperty() == cofactorProperty);
 	}
 	
	/**
	 * getCommentProperty. 
	 * 
	 * @return {@link Property}
	 */
 	protected Property getCommentProperty(){
 	   // Entities, pathway steps, bio sources, data sources and xrefs all share this property.
 	   // Each comment string becomes its own statement.
 	   assert (_commentProperty != null);
 	   return _commentProperty;
 	}
 	
	/**
	 * setCommentProperty. 
	 * 
	 * @param commentProperty 
	 *        {@link Property}
	 */
 	protected void setCommentProperty(Property commentProperty){
 	   assert (commentProperty != null);
 	   _commentProperty = commentProperty;
 	   assert (getCommentProperty() == commentProperty);
 	}
 	
	/**
	 * getControlledProperty. 
	 * 
	 * @return {@link Property}
	 */
 	protected Property getControlledProperty(){
 	   // This property links a catalysis to individuals that must already exist. buildCatalysis
 	   // looks them up and never builds them.
 	   assert (_controlledProperty != null);
 	   return _controlledProperty;
 	}
 	
	/**
	 * setControlledProperty. 
	 * 
	 * @param controlledProperty 
	 *        {@link Property}
	 */
 	protected void setControlledProperty(Property controlledProperty){
 	   assert (controlledProperty != null);
 	   _controlledProperty = controlledProperty;
 	   assert (getControlledProperty() == controlledProperty);
 	}
 	
	/**
	 * getControllerProperty. 
	 * 
	 * @return {@link Property}
	 */
 	protected Property getControllerProperty(){
 	   // Each catalysis receives at most one statement with this property, because buildCatalysis
 	   // rejects a controller collection with more than one element.
 	   assert (_controllerProperty != null);
 	   return _controllerProperty;
 	}
 	
	/**
	 * setControllerProperty. 
	 * 
	 * @param controllerProperty 
	 *        {@link Property}
	 */
 	protected void setControllerProperty(Property controllerProperty){
 	   assert (controllerProperty != null);
 	   _controllerProperty = controllerProperty;
 	   assert (getControllerProperty() == controllerProperty);
 	}
 	
	/**
	 * getDataSourceProperty. 
	 * 
	 * @return {@link Property}
	 */
 	protected Property getDataSourceProperty(){
 	   // This property points an entity at data source individuals that were built earlier by
 	   // buildDataSource.
 	   assert (_dataSourceProperty != null);
 	   return _dataSourceProperty;
 	}
 	
	/**
	 * setDataSourceProperty. 
	 * 
	 * @param dataSourceProperty 
	 *        {@link Property}
	 */
 	protected void setDataSourceProperty(Property dataSourceProperty){
 	   assert (dataSourceProperty != null);
 	   _dataSourceProperty = dataSourceProperty;
 	   assert (getDataSourceProperty() == dataSourceProperty);
 	}
 	
	/**
	 * getDBProperty. 
	 * 
	 * @return {@link Property}
	 */
 	protected Property getDBProperty(){
 	   // Filled from the adapter's DB value in buildXref.
 	   assert (_DBProperty != null);
 	   return _DBProperty;
 	}
 	
	/**
	 * setDBProperty. 
	 * 
	 * @param DbProperty 
	 *        {@link Property}
	 */
 	protected void setDBProperty(Property DbProperty){
 	   assert (DbProperty != null);
 	   _DBProperty = DbProperty;
 	   assert (getDBProperty() == DbProperty);
 	}
 	
	/**
	 * getDBVersionProperty. 
	 * 
	 * @return {@link Property}
	 */
 	protected Property getDBVersionProperty(){
 	   // Filled from the adapter's DB version value in buildXref.
 	   assert (_DBVersionProperty != null);
 	   return _DBVersionProperty;
 	}
 	
	/**
	 * setDBVersionProperty. 
	 * 
	 * @param DbVersionProperty 
	 *        {@link Property}
	 */
 	protected void setDBVersionProperty(Property DbVersionProperty){
 	   assert (DbVersionProperty != null);
 	   _DBVersionProperty = DbVersionProperty;
 	   assert (getDBVersionProperty() == DbVersionProperty);
 	}
 	
	/**
	 * getDirectionProperty. 
	 * 
	 * @return {@link Property}
	 */
 	protected Property getDirectionProperty(){
 	   // buildCatalysis writes this property unconditionally, using whatever getDirection returns.
 	   assert (_directionProperty != null);
 	   return _directionProperty;
 	}
 	
	/**
	 * setDirectionProperty. 
	 * 
	 * @param directionProperty 
	 *        {@link Property}
	 */
 	protected void setDirectionProperty(Property directionProperty){
 	   assert (directionProperty != null);
 	   _directionProperty = directionProperty;
 	   assert (getDirectionProperty() == directionProperty);
 	}
 	
	/**
	 * getEcNumberProperty. 
	 * 
	 * @return {@link Property}
	 */
 	protected Property getEcNumberProperty(){
 	   // The reaction builder adds one statement with this property for each EC number string on
 	   // the adapter.
 	   assert (_ecNumberProperty != null);
 	   return _ecNumberProperty;
 	}
 	
	/**
	 * setEcNumberProperty. 
	 * 
	 * @param ecNumberProperty 
	 *        {@link Property}
	 */
 	protected void setEcNumberProperty(Property ecNumberProperty){
 	   assert (ecNumberProperty != null);
 	   _ecNumberProperty = ecNumberProperty;
 	   assert (getEcNumberProperty() == ecNumberProperty);
 	}
 	
	/**
	 * getIdProperty. 
	 * 
	 * @return {@link Property}
	 */
 	protected Property getIdProperty(){
 	   // Holds the xref's identifier value as a plain literal. It is distinct from the identifier
 	   // that forms the individual's URI.
 	   assert (_idProperty != null);
 	   return _idProperty;
 	}
 	
	/**
	 * setIdProperty. 
	 * 
	 * @param idProperty 
	 *        {@link Property}
	 */
 	protected void setIdProperty(Property idProperty){
 	   assert (idProperty != null);
 	   _idProperty = idProperty;
 	   assert (getIdProperty() == idProperty);
 	}
 	
	/**
	 * getLeftProperty. 
	 * 
	 * @return {@link Property}
	 */
 	protected Property getLeftProperty(){
 	   // The left-hand participants of a reaction. These statements also vanish when the rollback
 	   // removes the participants they point to.
 	   assert (_leftProperty != null);
 	   return _leftProperty;
 	}
 	
	/**
	 * setLeftProperty. 
	 * 
	 * @param leftProperty 
	 *        {@link Property}
	 */
 	protected void setLeftProperty(Property leftProperty){
 	   assert (leftProperty != null);
 	   _leftProperty = leftProperty;
 	   assert (getLeftProperty() == leftProperty);
 	}
 	
	/**
	 * getMolecularWeightProperty. 
	 * 
	 * @return {@link Property}
	 */
 	protected Property getMolecularWeightProperty(){
 	   // This value is written with addLiteral, so its datatype follows the Java type that the
 	   // adapter returns.
 	   assert (_molecularWeightProperty != null);
 	   return _molecularWeightProperty;
 	}
 	
	/**
	 * setMolecularWeightProperty. 
	 * 
	 * @param molecularWeightProperty 
	 *        {@link Property}
	 */
 	protected void setMolecularWeightProperty(Property molecularWeightProperty){
 	   assert (molecularWeightProperty != null);
 	   _molecularWeightProperty = molecularWeightProperty;
 	   assert (getMolecularWeightProperty() == molecularWeightProperty);
 	}
 	
	/**
	 * getNameProperty. 
	 * 
	 * @return {@link Property}
	 */
 	protected Property getNameProperty(){
 	   // Entities and bio sources write at most one name with this property, while data sources
 	   // may write several.
 	   assert (_nameProperty != null);
 	   return _nameProperty;
 	}
 	
	/**
	 * setNameProperty. 
	 * 
	 * @param nameProperty 
	 *        {@link Property}
	 */
 	protected void setNameProperty(Property nameProperty){
 	   assert (nameProperty != null);
 	   _nameProperty = nameProperty;
 	   assert (getNameProperty() == nameProperty);
 	}
 	
	/**
	 * getNextStepProperty. 
	 * 
	 * @return {@link Property}
	 */
 	protected Property getNextStepProperty(){
 	   // This property links a step to its following steps, and those steps may be built
 	   // recursively on demand.
 	   assert (_nextStepProperty != null);
 	   return _nextStepProperty;
 	}
 	
	/**
	 * setNextStepProperty. 
	 * 
	 * @param nextStepProperty 
	 *        {@link Property}
	 */
 	protected void setNextStepProperty(Property nextStepProperty){
 	   assert (nextStepProperty != null);
 	   _nextStepProperty = nextStepProperty;
 	   assert (getNextStepProperty() == nextStepProperty);
 	}
 	
	/**
	 * getPhysicalEntityProperty. 
	 * 
	 * @return {@link Property}
	 */
 	protected Property getPhysicalEntityProperty(){
 	   // Exactly one statement with this property exists per successfully built participant. When
 	   // the entity is missing, the participant builder throws instead of writing it.
 	   assert (_physicalEntityProperty != null);
 	   return _physicalEntityProperty;
 	}
 	
	/**
	 * setPhysicalEntityProperty. 
	 * 
	 * @param physicalEntityProperty 
	 *        {@link Property}
	 */
 	protected void setPhysicalEntityProperty(Property physicalEntityProperty){
 	   assert (physicalEntityProperty != null);
 	   _physicalEntityProperty = physicalEntityProperty;
 	   assert (getPhysicalEntityProperty() == physicalEntityProperty);
 	}
 	
	/**
	 * getOrganismProperty. 
	 * 
	 * @return {@link Property}
	 */
 	protected Property getOrganismProperty(){
 	   // Shared by RNA, protein and pathway, and each always points to an inline-built bio source.
 	   assert (_organismProperty != null);
 	   return _organismProperty;
 	}
 	
	/**
	 * setOrganismProperty. 
	 * 
	 * @param organismProperty 
	 *        {@link Property}
	 */
 	protected void setOrganismProperty(Property organismProperty){
 	   assert (organismProperty != null);
 	   _organismProperty = organismProperty;
 	   assert (getOrganismProperty() == organismProperty);
 	}
 	
	/**
	 * getPathwayComponentsProperty. 
	 * 
	 * @return {@link Property}
	 */
 	protected Property getPathwayComponentsProperty(){
 	   // Read only by buildPathway, once for each component step.
 	   assert (_PathwayComponentsProperty != null);
 	   return _PathwayComponentsProperty;
 	}
 	
	/**
	 * setPathwayComponentsProperty. 
	 * 
	 * @param PathwayComponentsProperty 
	 *        {@link Property}
	 */
 	protected void setPathwayComponentsProperty(Property PathwayComponentsProperty){
 	   assert (PathwayComponentsProperty != null);
 	   _PathwayComponentsProperty = PathwayComponentsProperty;
 	   assert (getPathwayComponentsProperty() == PathwayComponentsProperty);
 	}
 	
	/**
	 * getRightProperty. 
	 * 
	 * @return {@link Property}
	 */
 	protected Property getRightProperty(){
 	   // The right-hand participants of a reaction. A failure on this side also rolls back the
 	   // left side.
 	   assert (_rightProperty != null);
 	   return _rightProperty;
 	}
 	
	/**
	 * setRightProperty. 
	 * 
	 * @param rightProperty 
	 *        {@link Property}
	 */
 	protected void setRightProperty(Property rightProperty){
 	   assert (rightProperty != null);
 	   _rightProperty = rightProperty;
 	   assert (getRightProperty() == rightProperty);
 	}
 	
	/**
	 * getSequenceProperty. 
	 * 
	 * @return {@link Property}
	 */
 	protected Property getSequenceProperty(){
 	   // Read only by buildRna.
 	   assert (_sequenceProperty != null);
 	   return _sequenceProperty;
 	}
 	
	/**
	 * setSequenceProperty. 
	 * 
	 * @param sequenceProperty 
	 *        {@link Property}
	 */
 	protected void setSequenceProperty(Property sequenceProperty){
 	   assert (sequenceProperty != null);
 	   _sequenceProperty = sequenceProperty;
 	   assert (getSequenceProperty() == sequenceProperty);
 	}
 	
	/**
	 * getShortNameProperty. 
	 * 
	 * @return {@link Property}
	 */
 	protected Property getShortNameProperty(){
 	   // Written by populateEntityAttributes as a single plain literal.
 	   assert (_shortNameProperty != null);
 	   return _shortNameProperty;
 	}
 	
	/**
	 * setShortNameProperty. 
	 * 
	 * @param shortNameProperty 
	 *        {@link Property}
	 */
 	protected void setShortNameProperty(Property shortNameProperty){
 	   assert (shortNameProperty != null);
 	   _shortNameProperty = shortNameProperty;
 	   assert (getShortNameProperty() == shortNameProperty);
 	}
 	
	/**
	 * getStepInteractionsProperty.
	 * 
	 * @return {@link Property}
	 */
 	protected Property getStepInteractionsProperty(){
 	   // This property links a step to interaction individuals that must already be in the model.
 	   assert (_stepInteractionsProperty != null);
 	   return _stepInteractionsProperty;
 	}
 	
	/**
	 * setStepInteractionsProperty. 
	 * 
	 * @param stepInteractionsProperty 
	 *        {@link Property}
	 */
 	protected void setStepInteractionsProperty(Property stepInteractionsProperty){
 	   assert (stepInteractionsProperty != null);
 	   _stepInteractionsProperty = stepInteractionsProperty;
 	   assert (getStepInteractionsProperty() == stepInteractionsProperty);
 	}
 	
	/**
	 * getStoichiometricCoefficientProperty.
	 *  
	 * @return {@link Property}
	 */
 	protected Property getStoichiometricCoefficientProperty(){
 	   // This property is stored as a typed literal through addLiteral.
 	   assert (_stoichiometricCoefficientProperty != null);
 	   return _stoichiometricCoefficientProperty;
 	}
 	
	/**
	 * setStoichiometricCoefficientProperty.
	 * 
	 * @param stoichiometricCoefficientProperty 
	 *        {@link Property}
	 */
 	protected void setStoichiometricCoefficientProperty(Property stoichiometricCoefficientProperty){
 	   assert (stoichiometricCoefficientProperty != null);
 	   _stoichiometricCoefficientProperty = stoichiometricCoefficientProperty;
 	   assert (getStoichiometricCoefficientProperty() == stoichiometricCoefficientProperty);
 	}
 	
	/**
	 * getSynonymsProperty.
	 *  
	 * @return {@link Property}
	 */
 	protected Property getSynonymsProperty(){
 	   // Written with one statement per synonym string; equal strings collapse into one statement
 	   // in the model.
 	   assert (_synonymsProperty != null);
 	   return _synonymsProperty;
 	}
 	
	/**
	 * setSynonymsProperty.
	 * 
	 * @param synonymsProperty 
	 *        {@link Property}
	 */
 	protected void setSynonymsProperty(Property synonymsProperty){
 	   assert (synonymsProperty != null);
 	   _synonymsProperty = synonymsProperty;
 	   assert (getSynonymsProperty() == synonymsProperty);
 	}
 	
	/**
	 * getTaxonomyProperty.
	 * 
	 * @return {@link Property}
	 */
 	protected Property getTaxonomyProperty(){
 	   // Always set by buildBiosource.
 	   assert (_taxonomyProperty != null);
 	   return _taxonomyProperty;
 	}
 	
	/**
	 * setTaxonomyProperty. 
	 * 
	 * @param taxonomyProperty 
	 *        {@link Property}
	 */
 	protected void setTaxonomyProperty(Property taxonomyProperty){
 	   assert (taxonomyProperty != null);
 	   _taxonomyProperty = taxonomyProperty;
 	   assert (getTaxonomyProperty() == taxonomyProperty);
 	}
 	
	/**
	 * getXrefProperty.
	 * 
	 *  @return {@link Property}
	 */
 	protected Property getXrefProperty(){
 	   // This property links an entity to xref individuals that are built inline during
 	   // populateEntityAttributes.
 	   assert (_xrefProperty != null);
 	   return _xrefProperty;
 	}
 	
	/**
	 * setXrefProperty.
	 * 
	 * @param refProperty 
	 *        {@link Property}
	 */
 	protected void setXrefProperty(Property refProperty){
 	   assert (refProperty != null);
 	   _xrefProperty = refProperty;
 	   assert (getXrefProperty() == refProperty);
 	}
 	
	/* ***********************************
	 * *** XML export of BioPaxentity *** 
	 * *********************************** */
	/**
	 * populate Entity Attributes.
	 * 
	 *  @param entityAdapter
	 *        {@code IEntityAdapter}
	 *  @param individual
	 *        {@code Individual}
	 */
	protected void populateEntityAttributes(IEntityAdapter entityAdapter, Individual individual) {
		// Each entity builder calls this method right after createIndividual, so the individual
		// already carries its rdf:type. Pathway steps, bio sources and data sources write their
		// own fields instead of calling it.
		assert (entityAdapter != null);
		assert (individual != null);
        
		// Build name.
		if (entityAdapter.hasName()){
			// addProperty with a String creates a plain literal. The adapter exposes a single
			// name, so this call yields at most one NAME statement.
			individual.addProperty(this.getNameProperty(), entityAdapter.getName());
		}
        
		// Build synonyms.
		if (entityAdapter.hasSynonyms()){
			// Each synonym becomes a separate statement. Because a Jena model is a set of
			// statements, two equal synonym strings end up as one statement.
			Collection<String> synonyms = entityAdapter.getSynonyms();
			Iterator<String> synonymsIter = synonyms.iterator();
			while (synonymsIter.hasNext()){
				individual.addProperty(this.getSynonymsProperty(), synonymsIter.next().toString());
			}
		}

		// Build comment.
		if (entityAdapter.hasComment()){
			// Comments follow the same one-statement-per-string rule as synonyms.
			Collection<String> comment = entityAdapter.getComment();
			Iterator<String> commentIter = comment.iterator();
			while (commentIter.hasNext()){
				individual.addProperty(this.getCommentProperty(), commentIter.next().toString());
			}
		}

		// Build shortName.
		if (entityAdapter.hasShortName()){
			// The short name is single-valued, as the name is.
			individual.addProperty(this.getShortNameProperty(), entityAdapter.getShortName());
		}

		// Build dataSource.
		if(entityAdapter.hasDataSource()){
			// Data sources are not built here. Each is looked up by its identifier, so
			// buildDataSource must already have run for every data source an entity names.
			Collection<IDataSourceAdapter> dataSources = entityAdapter.getDataSource();
			Iterator<IDataSourceAdapter> dataSourceIter = dataSources.iterator();
			while (dataSourceIter.hasNext()){
				IDataSourceAdapter dataSource = dataSourceIter.next();
				// getIndividual returns null when no individual with that URI exists in the model,
				// and the result goes straight into addProperty.
				Individual dataSourceIndividual = this.getBiopaxmodel().getIndividual(BIOPAX_NAMESPACE_URI + dataSource.getIdentifier());
				individual.addProperty(this.getDataSourceProperty(), dataSourceIndividual);
			}
		}

		// Build xRef.
		if(entityAdapter.hasXref()){
			// Xrefs, unlike data sources, are built on the spot, so the lookup just after each
			// build finds the individual that was just created.
			Collection<IXrefAdapter> xRefAdapters = entityAdapter.getXref();
			Iterator<IXrefAdapter> xRefIter = xRefAdapters.iterator();
			while (xRefIter.hasNext()){
				IXrefAdapter xrefAdapter = xRefIter.next();
				// Rebuilding an xref that another entity already created re-adds the same type and
				// literal statements. With equal values these are no-ops in the set-based model,
				// so a shared identifier yields one xref individual linked from both entities.
				buildXref(xrefAdapter);
				Individual xrefIndividual = this.getBiopaxmodel().getIndividual(BIOPAX_NAMESPACE_URI + xrefAdapter.getIdentifier());
				individual.addProperty(this.getXrefProperty(), xrefIndividual);	
			}
		}
	}

	/**
	 * build SmallMolecule.
	 * 
	 * @param moleculeAdapter
	 *        {@code ISmallMoleculeAdapter}
	 */
	public void buildSmallMolecule(ISmallMoleculeAdapter moleculeAdapter){
		// This precondition is checked only when assertions are enabled, like every null check in
		// the builder.
		assert (moleculeAdapter != null);
		// create new SmallMolecule from adapter.
		Individual molecule = this.getBiopaxmodel().createIndividual(BIOPAX_NAMESPACE_URI + moleculeAdapter.getIdentifier(), this.getSmallMoleculeResource());
		// The common entity fields come first, and any xrefs are created inside this call before
		// the molecule-specific fields are added.
		this.populateEntityAttributes(moleculeAdapter, molecule);

		// Build chemicalFormule.
		if(moleculeAdapter.hasChemicalFormula()){
			// The chemical formula is stored as a single plain literal.
			molecule.addProperty(this.getChemicalformulaProperty(), moleculeAdapter.getChemicalFormula());
		}

		// Build molecularWeight.
		if(moleculeAdapter.hasMolecularWeight()){
			// addLiteral stores the weight as a typed literal whose datatype follows the Java type
			// returned by the adapter. The formula above, by contrast, is a plain string.
			molecule.addLiteral(this.getMolecularWeightProperty(), moleculeAdapter.getMolecularWeight());
		}
	}

	/**
	 * build Rna.
	 * 
	 * @param rnaAdapter
	 *        {@code IRnaAdapter}
	 */
	public void buildRna(IRnaAdapter rnaAdapter){
		// The null check on the adapter holds only when assertions are enabled.
		assert (rnaAdapter != null);
		// Create new Rna from adapter.
		Individual rna = this.getBiopaxmodel().createIndividual(BIOPAX_NAMESPACE_URI + rnaAdapter.getIdentifier(), this.getRnaResource());
		// Shared fields, including inline xrefs, are written before the sequence and the organism.
		this.populateEntityAttributes(rnaAdapter, rna);

		// Build sequence.
		if(rnaAdapter.hasSequence()){
			// The sequence is stored as a single plain literal.
			rna.addProperty(this.getSequenceProperty(), rnaAdapter.getSequence());
		}

		// Build organism.
		if(rnaAdapter.hasOrganism()){
			// Build biosource. 
			IBioSourceAdapter bioSourceAdapter = rnaAdapter.getOrganism();
			// The bio source is built inline, so the organism needs no earlier call. Two RNAs that
			// name the same organism identifier share one bio source individual.
			buildBiosource(bioSourceAdapter);
			// The build methods return nothing. Each inline build is therefore followed by a
			// lookup on the same URI to obtain the individual it created.
			Individual individual = this.getBiopaxmodel().getIndividual(BIOPAX_NAMESPACE_URI + bioSourceAdapter.getIdentifier());
			rna.addProperty(this.getOrganismProperty(), individual);
		}
	}

	/**
	 * build BiochemicalReaction.
	 * 
	 * @param adapter
	 *        {@code IBiochemicalReactionAdapter}
	 */
	public void buildBiochemicalReaction(IBiochemicalReactionAdapter adapter){
		// The adapter must be non-null, a rule enforced only under assertions.
		assert (adapter != null);
		// Create new BiochemicalReaction from adapter.
		Individual reaction = this.getBiopaxmodel().createIndividual(BIOPAX_NAMESPACE_URI + adapter.getIdentifier(), this.getBiochemicalReactionResource());
		// The reaction individual and its shared fields are written before any participant. They
		// therefore stay in the model even if a participant later fails.
		this.populateEntityAttributes(adapter, reaction);

		// Build EC_Number.
		if (adapter.hasECNumber()){
			// Each EC number string becomes its own statement on the reaction.
			Collection<String> ecNumber = adapter.getECNumber();
			Iterator<String> ecNumberIter = ecNumber.iterator();
			while (ecNumberIter.hasNext()){
				reaction.addProperty(this.getEcNumberProperty(), ecNumberIter.next().toString());
			}
		}

		// Build left.
		HashSet<IdentifiedAdapter> leftSet = (HashSet) adapter.getLeft();
		// The set's iteration order decides the order in which LEFT statements are added and the
		// point at which a failure interrupts. Participants are built inline here, but each
		// participant's physical entity must already exist.
		if (!leftSet.isEmpty()){
			Iterator<IdentifiedAdapter> leftIter = leftSet.iterator();
			try {
				while (leftIter.hasNext()){
					// Each element is cast to a participant adapter, because the set is typed only
					// as identified adapters.
					IPhysicalEntityParticipantAdapter leftParticipant = (IPhysicalEntityParticipantAdapter) leftIter.next();
					// A BiopaxBuilderException arises here when a participant's physical entity is
					// missing. The participant individual is created before that check, so it
					// exists even when the call fails.
					buildPhysicalEntityParticipant(leftParticipant);
					Individual individual = this.getBiopaxmodel().getIndividual(BIOPAX_NAMESPACE_URI + leftParticipant.getIdentifier());
					reaction.addProperty(this.getLeftProperty(), individual);
				}
			}
			catch (BiopaxBuilderException builderException){
				// The rollback walks the whole left set again. Participants built before the
				// failure, and the failing one itself, are found and removed, while those never
				// reached have no individual and fall through the null check. For example, with
				// iteration order a, b, c and a failure at b, a and b are removed.
				leftIter = leftSet.iterator();
				while (leftIter.hasNext()){
					IPhysicalEntityParticipantAdapter leftParticipant = (IPhysicalEntityParticipantAdapter) leftIter.next();
					Individual participant = this.getBiopaxmodel().getIndividual(BIOPAX_NAMESPACE_URI + leftParticipant.getIdentifier());
					if (participant != null){
						// OntResource.remove deletes every statement that has the participant as
						// subject or object. The reaction's LEFT links to it therefore go too,
						// while the reaction individual and its other statements remain.
						participant.remove();
					}
				}
				// The caught exception is replaced by a new one that names the reaction and the
				// participant kind, so the original message does not reach the caller.
				builderException = BiopaxBuilderException.newBiopaxBuilderException("biochemicalReaction", "physicalEntityParticipant", "Missing required");
				throw builderException;
			}
		}

		// Build right.
		HashSet<IdentifiedAdapter> rightSet = (HashSet) adapter.getRight();
		// The right side is processed only after the whole left side has succeeded, so every left
		// participant exists at this point.
		if (!rightSet.isEmpty()){
			Iterator<IdentifiedAdapter> rightIter = rightSet.iterator();
			try {
				while (rightIter.hasNext()){
					IPhysicalEntityParticipantAdapter rightParticipant = (IPhysicalEntityParticipantAdapter) rightIter.next();
					// Same failure point as on the left: the participant is created, then its
					// entity lookup throws.
					buildPhysicalEntityParticipant(rightParticipant);
					Individual individual = this.getBiopaxmodel().getIndividual(BIOPAX_NAMESPACE_URI + rightParticipant.getIdentifier());
					reaction.addProperty(this.getRightProperty(), individual);
				}
			}
			catch (BiopaxBuilderException builderException){
				// A failure on the right also undoes the left side, because those participants
				// were fully built in the previous block. Both removal passes use the same null
				// check.
				Iterator<IdentifiedAdapter> leftIter = leftSet.iterator();
				while (leftIter.hasNext()){
					IPhysicalEntityParticipantAdapter leftParticipant = (IPhysicalEntityParticipantAdapter) leftIter.next();
					Individual participant = this.getBiopaxmodel().getIndividual(BIOPAX_NAMESPACE_URI + leftParticipant.getIdentifier());
					if (participant != null){
						participant.remove();
					}
				}
				// The right set is walked again from the start, so participants built before the
				// failure and the failing one are removed, and any not yet reached are skipped.
				rightIter = rightSet.iterator();
				while (rightIter.hasNext()){
					IPhysicalEntityParticipantAdapter rightParticipant = (IPhysicalEntityParticipantAdapter) rightIter.next();
					Individual participant = this.getBiopaxmodel().getIndividual(BIOPAX_NAMESPACE_URI + rightParticipant.getIdentifier());
					if (participant != null){
						participant.remove();
					}
				}
				// As on the left, the caller sees only this rebuilt exception, not the one thrown
				// by the participant.
				builderException = BiopaxBuilderException.newBiopaxBuilderException("biochemicalReaction", "physicalEntityParticipant", "Missing required");
				throw builderException;
			}
		}
	}

	/**
	 * build Pathway.
	 * 
	 * @param adapter
	 *        {@code IPathwayAdapter}
	 */
	public void buildPathway(IPathwayAdapter adapter){
		// Only when assertions are on does this reject a null adapter.
		assert (adapter != null);
		// Create new Patheway from adapter.
		Individual path = this.getBiopaxmodel().createIndividual(BIOPAX_NAMESPACE_URI + adapter.getIdentifier(), this.getPathwayResource());
		// Shared entity fields, including any xrefs, go on the pathway first.
		this.populateEntityAttributes(adapter, path);
		// Build organism.
		if(adapter.hasOrganism()){
			// Build biosource. 
			IBioSourceAdapter bioSourceAdapter = adapter.getOrganism();
			// The organism is built inline, exactly as buildRna does.
			buildBiosource(bioSourceAdapter);
			Individual individual = this.getBiopaxmodel().getIndividual(BIOPAX_NAMESPACE_URI + bioSourceAdapter.getIdentifier());
			path.addProperty(this.getOrganismProperty(), individual);
		}

		// Build pathway components.
		if(adapter.hasPathwayComponents()){
			// Components are cast to pathway step adapters, so any other adapter kind in this
			// collection fails with a ClassCastException.
			Iterator<IdentifiedAdapter> iter = adapter.getPathwayComponents().iterator();
			while(iter.hasNext()){
				IPathwayStepAdapter stepAdapter = (IPathwayStepAdapter) iter.next(); 
				// A step that was already built, for example as another step's next step, is
				// reused rather than rebuilt, so its statements are not written a second time.
				Individual individual = this.getBiopaxmodel().getIndividual(BIOPAX_NAMESPACE_URI + stepAdapter.getIdentifier());
				if (individual == null){
					// Need to build the current step as soon as possible. 
					buildPathwayStep(stepAdapter);
					individual = this.getBiopaxmodel().getIndividual(BIOPAX_NAMESPACE_URI + stepAdapter.getIdentifier());
					assert (individual != null);
				}
				// The component link is added only once the step individual is certain to exist.
				path.addProperty(this.getPathwayComponentsProperty(), individual);
			}
		}
	}

	/**
	 * build PathwayStep.
	 * 
	 * @param adapter
	 *        {@code IPathwayStepAdapter}
	 */
	public void buildPathwayStep(IPathwayStepAdapter adapter){
		// A null adapter is caught here only with assertions enabled.
		assert (adapter != null);

		// Create new PathwayStep from adapter.
		Individual step = this.getBiopaxmodel().createIndividual(BIOPAX_NAMESPACE_URI + adapter.getIdentifier(), this.getPathwayStepResource());

		// Build comment.
		if (adapter.hasComment()){
			// A pathway step writes only its comments, next steps and interactions, not the shared
			// entity fields.
			Set<String> comment = adapter.getComment();
			Iterator<String> commentIter = comment.iterator();
			while (commentIter.hasNext()){
				step.addProperty(this.getCommentProperty(), commentIter.next().toString());
			}
		}

		// Build nextStep.
		if(adapter.hasNextStep()){
			// The step individual is created before its next steps are followed, which ends
			// cycles. When A lists B as its next step and B lists A, building A creates A, then
			// building B finds A already present and only links it.
			Iterator<IdentifiedAdapter> iter = adapter.getNextStep().iterator();
			while(iter.hasNext()){
				IPathwayStepAdapter nextStepAdapter = (IPathwayStepAdapter) iter.next(); 
				// A null result means this next step has not been built yet.
				Individual individual = this.getBiopaxmodel().getIndividual(BIOPAX_NAMESPACE_URI + nextStepAdapter.getIdentifier());
				if (individual == null){
					// Need to build the next step as soon as possible. 
					buildPathwayStep(nextStepAdapter);
					// The lookup after the recursive build should now succeed, because that build
					// always creates the individual first.
					individual = this.getBiopaxmodel().getIndividual(BIOPAX_NAMESPACE_URI + nextStepAdapter.getIdentifier());
					assert (individual != null);
				}
				step.addProperty(this.getNextStepProperty(), individual);
			}
		}
		// Build stepInteractions.
		Iterator<IdentifiedAdapter> iter = adapter.getStepInteraction().iterator();
		// Step interactions are read without a presence check, unlike comments and next steps.
		// Each one must already be built as an interaction individual.
		while(iter.hasNext()){
			IInteractionAdapter interactionAdapter = (IInteractionAdapter) iter.next(); 
			Individual individual = this.getBiopaxmodel().getIndividual(BIOPAX_NAMESPACE_URI + interactionAdapter.getIdentifier());
			if (individual == null){
				// Nothing is rolled back here: the step individual and the statements already
				// added to it remain in the model.
				BiopaxBuilderException builderException = BiopaxBuilderException.newBiopaxBuilderException("pathwayStep", "interaction", "Missing required");
				throw builderException;
			}
			assert (individual != null);
			step.addProperty(this.getStepInteractionsProperty(), individual);
		}
	}

	/**
	 * build Protein.
	 * 
	 * @param adapter
	 *        {@code IProteinAdapter}
	 */
	public void buildProtein(IProteinAdapter adapter){
		// Under assertions, a null adapter fails here.
		assert (adapter != null);
		// Create new Protein from adapter.
		Individual protein = this.getBiopaxmodel().createIndividual(BIOPAX_NAMESPACE_URI + adapter.getIdentifier(), this.getProteinResource());
		// Shared fields and inline xrefs are written first.
		this.populateEntityAttributes(adapter, protein);

		// Build organism.
		if(adapter.hasOrganism()){
			// Build biosource. 
			IBioSourceAdapter bioSourceAdapter = adapter.getOrganism();
			// The organism bio source and its taxon xref are built inline.
			buildBiosource(bioSourceAdapter);
			Individual individual = this.getBiopaxmodel().getIndividual(BIOPAX_NAMESPACE_URI + bioSourceAdapter.getIdentifier());
			protein.addProperty(this.getOrganismProperty(), individual);
		}
	}

	/**
	 * build Catalysis.
	 * 
	 * @param adapter
	 *        {@code ICatalysisAdapter}
	 */
	public void buildCatalysis(ICatalysisAdapter adapter){
		// This is the null guard for the catalysis adapter, active only with assertions on.
		assert (adapter != null);
		// Create new Catalysis from adapter.
		Individual cata = this.getBiopaxmodel().createIndividual(BIOPAX_NAMESPACE_URI + adapter.getIdentifier(), this.getCatalysisResource());
		// The catalysis and its shared fields are in the model before any cofactor, controlled
		// entity or controller is handled.
		this.populateEntityAttributes(adapter, cata);
		
		// Build cofactor.
		if (adapter.hasCofactor()){
			// Cofactors are participants built inline. The raw Iterator is why the cast on each
			// element is needed.
			Iterator iter = adapter.getCofactor().iterator();
			while (iter.hasNext()){
				IPhysicalEntityParticipantAdapter participantAdapter = (IPhysicalEntityParticipantAdapter) iter.next();
				// A cofactor whose physical entity is missing throws from here. The catalysis and
				// any earlier cofactors stay in the model, because this method removes nothing.
				buildPhysicalEntityParticipant(participantAdapter);
				Individual individual = this.getBiopaxmodel().getIndividual(BIOPAX_NAMESPACE_URI + participantAdapter.getIdentifier());
				assert (individual != null);
				cata.addProperty(this.getCofactorProperty(), individual);
			}
		}
		
		// Build controlled.
		if (adapter.hasControlled()){
			Iterator<IdentifiedAdapter> iter = adapter.getControlled().iterator();
			while (iter.hasNext()){
				// Controlled entities must already be built; they are only looked up here.
				IEntityAdapter entityAdapter = (IEntityAdapter) iter.next(); 
				// A controlled entity of any type is accepted as long as an individual with its
				// identifier already exists.
				Individual individual = this.getBiopaxmodel().getIndividual(BIOPAX_NAMESPACE_URI + entityAdapter.getIdentifier());
				if (individual == null){
					// Thrown at the first controlled entity that is missing. Controlled links
					// added before it remain.
					BiopaxBuilderException builderException = BiopaxBuilderException.newBiopaxBuilderException("catalysis", "physicalEntity", "Missing required");
					throw builderException;

				}
				assert (individual != null);
				cata.addProperty(this.getControlledProperty(), individual);
			}
		}
		
		// Build controller.
		if (adapter.hasController()){
			// More than one controller is rejected before anything is built for it. A two-element
			// controller collection therefore leaves the catalysis without a CONTROLLER statement
			// but with its earlier statements.
			if (adapter.getController().size() > 1){
				BiopaxBuilderException builderException = BiopaxBuilderException.newBiopaxBuilderException("catalysis", "controller", "Unexpected several values!");
				throw builderException;
			}
			// This takes the one controller that the size check allows.
			IPhysicalEntityParticipantAdapter participantAdapter = (IPhysicalEntityParticipantAdapter)  adapter.getController().iterator().next();
			// The controller is built inline as a participant, so its physical entity must already
			// exist.
			buildPhysicalEntityParticipant(participantAdapter);
			Individual individual = this.getBiopaxmodel().getIndividual(BIOPAX_NAMESPACE_URI + participantAdapter.getIdentifier());
			assert (individual != null);
			cata.addProperty(this.getControllerProperty(), individual);
		}
		
		// Build direction.
		cata.addProperty(this.getDirectionProperty(), adapter.getDirection());
	}

	/**
	 * build PhysicalEntityParticipant. 
	 * 
	 * @param adapter
	 *        {@code IPhysicalEntityParticipantAdapter}
	 */
	public void buildPhysicalEntityParticipant(IPhysicalEntityParticipantAdapter adapter){
		// The adapter is checked for null only when assertions are enabled.
		assert (adapter != null);
        // Create new PhysicalEntityParticipant from adapter.
		Individual participant = this.getBiopaxmodel().createIndividual(BIOPAX_NAMESPACE_URI + adapter.getIdentifier(), this.getPhysicalEntityParticipantResource());
		
		// Build stoichiometricCoefficient.
		if (adapter.hasStoichiometricCoefficient()){
			// The coefficient is a typed literal, written only when the adapter has one.
			participant.addLiteral(this.getStoichiometricCoefficientProperty(), adapter.getStoichiometricCoefficient());
		}
		
		// Build physicalEntity.
		// The physical entity must already be built; it is only looked up here.
		IPhysicalEntityAdapter physicalEntityAdapter = adapter.getPhysicalEntity();
		// This lookup happens after the participant individual and its coefficient are already in
		// the model, so both remain on failure. The reaction builder relies on this and removes
		// them during its rollback.
		Individual individual = this.getBiopaxmodel().getIndividual(BIOPAX_NAMESPACE_URI + physicalEntityAdapter.getIdentifier());
		// Exactly one PHYSICAL-ENTITY link is added when the entity exists.
		if (individual != null){
		    participant.addProperty(this.getPhysicalEntityProperty(), individual);
		}
		else {
		   // The message names the participant kind and the missing physical entity. Callers such
		   // as the reaction builder catch this exception and replace it with their own.
		   BiopaxBuilderException builderException = BiopaxBuilderException.newBiopaxBuilderException("physicalEntityParticipant", "physicalEntity", "Missing required");
		   throw builderException;
		}
	}

	/**
	 * build Biosource.
	 * 
	 * @param adapter
	 *        {@code IBioSourceAdapter}
	 */
	public void buildBiosource(IBioSourceAdapter adapter){
		// Assertions guard against a null bio source adapter.
		assert (adapter != null);
		// Create new BioSource from adapter.
		Individual source = this.getBiopaxmodel().createIndividual(BIOPAX_NAMESPACE_URI + adapter.getIdentifier(), this.getBioSourceResource());

		// Build taxonomy.
		IXrefAdapter xrefAdapter = adapter.getTaxonXref();
		// The taxon xref is built unconditionally, and each call to this method adds one TAXONOMY
		// link to the xref carrying the taxon adapter's identifier.
		buildXref(xrefAdapter);
		Individual taxonomy = this.getBiopaxmodel().getIndividual(BIOPAX_NAMESPACE_URI + xrefAdapter.getIdentifier());
		source.addProperty(this.getTaxonomyProperty(), taxonomy);

		// Build name.
		if (adapter.hasName()){
			// A bio source has a single name, unlike a data source.
			source.addProperty(this.getNameProperty(), adapter.getName());
		}

		// Build comment.
		if (adapter.hasComment()){
			// Each comment string becomes its own statement.
			Set<String> comment = adapter.getComment();
			Iterator<String> commentIter = comment.iterator();
			while (commentIter.hasNext()){
				source.addProperty(this.getCommentProperty(), commentIter.next().toString());
			}
		}
	}

	/**
	 * Build DataSource. 
	 * 
	 * @param adapter
	 *        {@code IDataSourceAdapter}
	 */
	public void buildDataSource(IDataSourceAdapter adapter){
		// If assertions are enabled, a null adapter is rejected.
		assert (adapter != null);
		// Create new DataSource from an adapter.
		Individual source = this.getBiopaxmodel().createIndividual(BIOPAX_NAMESPACE_URI + adapter.getIdentifier(), this.getDataSourceResource());
		
		// Build name.
		if (adapter.hasName()){
		 // A data source may carry several names, each written as its own NAME statement. Entities
		 // and bio sources, by contrast, have one.
		 Set<String>	name = adapter.getName();
		 Iterator<String> nameIter = name.iterator();
		 // This loop has no braces, so only the next line is its body.
		 while (nameIter.hasNext())
		 source.addProperty(this.getNameProperty(), nameIter.next().toString());
		}
		
		// Build comment.
		if (adapter.hasComment()){
			// Comments follow the same one-statement-per-string rule used everywhere else.
			Set<String> comment = adapter.getComment();
			Iterator<String> commentIter = comment.iterator();
			while (commentIter.hasNext()){
				source.addProperty(this.getCommentProperty(), commentIter.next().toString());
			}
		}
	}

	/**
	 * build Xref.
	 * 
	 * @param adapter
	 *         {@code IXrefAdapter}
	 */
	public void buildXref(IXrefAdapter adapter){
		// Only with assertions on is a null xref adapter refused.
		assert (adapter != null);
		// Create new XRef depending on its type.
		Individual reference = null;
		// The unification check comes first, so an adapter that implements both xref interfaces
		// becomes a unification xref only.
		if (adapter instanceof IUnificationXrefAdapter ){
			reference = this.getBiopaxmodel().createIndividual(BIOPAX_NAMESPACE_URI + adapter.getIdentifier(), this.getUnificationXrefResource());
		}
		else if (adapter instanceof IRelationshipXrefAdapter ){
			// This is the second and last type branch.
			reference = this.getBiopaxmodel().createIndividual(BIOPAX_NAMESPACE_URI + adapter.getIdentifier(), this.getRelationshipXrefResource());
		}
		
		// Build id.
		if (adapter.hasId()){
			// From here on, the individual chosen above is filled in. The four fields are
			// independent, and each is written only when the adapter reports it as present.
			reference.addProperty(this.getIdProperty(), adapter.getId());
		}
		
		// Build db.
		if (adapter.hasDB()){
			// The database name is stored as a plain literal.
			reference.addProperty(this.getDBProperty(), adapter.getDB());
		}
		
		// Build DB_version.
		if (adapter.hasDBVersion()){
			// The database version is stored as a plain literal.
			reference.addProperty(this.getDBVersionProperty(), adapter.getDBVersion());
		}
		
		// Build comment.
		if (adapter.hasComment()){
			// Comment strings are added directly, without toString, which gives the same plain
			// literals as in the other builders.
			Iterator<String> commentIter = adapter.getComment().iterator();
			while (commentIter.hasNext()){
				reference.addProperty(this.getCommentProperty(), commentIter.next());
			}
		}
	}

	/* **************************
	 * *** Save BioPax result *** 
	 * ************************** */

	/**
	 * save Result.
	 * 
	 * @param out
	 *        {@code OutputStream}
	 */
	public void saveResult(OutputStream out){
		// Assertions check that the stream is non-null.
		assert (out != null);
		// RDF/XML-ABBREV is Jena's abbreviated writer. It writes typed individuals as elements
		// named after their class, such as bp:protein, and uses the prefixes bound in init.
		RDFWriter writer = this.getBiopaxmodel().getWriter("RDF/XML-ABBREV");
		// The xmlbase property puts an xml:base attribute carrying the OWL URI on the root element
		// of the output.
		writer.setProperty("xmlbase", BIOPAX_OWL_URI);
		// Passes the namespace URI as the document's base and writes everything the model holds at
		// this point. This method does not close the stream, so closing it stays with the caller.
		writer.write(this.getBiopaxmodel(), out, BIOPAX_NAMESPACE_URI);
	}
}
