/*
 * Creates and looks up instances of the BioPAX level 1 ontology classes inside a Protégé OWL
 * model, and returns them as typed Java views from this package. Each ontology class has three
 * methods. The first resolves the class from its full URI. The second creates a named instance of
 * that class. The third fetches an existing resource by name. Both the creating and the fetching
 * methods finish by calling as() to convert the resource to the matching interface. The only state
 * is the model given to the constructor, and no class or view is cached, so every call goes back
 * to the model.
 */
package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax;

import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFSNamedClass;

public class BiopaxFactory {
	/**
	 * All lookups and creations go through this model. It is set once in the constructor and never
	 * reassigned in this class, so each factory works on one model.
	 */
	private OWLModel owlModel;

	/**
	 * The model is stored without a check, so a null model makes every later method throw a
	 * NullPointerException on first use.
	 */
	public BiopaxFactory(OWLModel owlModel) {
		this.owlModel = owlModel;
	}
	
	/**
	 * Two steps are needed because getRDFSNamedClass takes a model name, not a URI. The full
	 * BioPAX URI is first converted into the name the model uses for it, which depends on the
	 * model's prefixes, and that name is then looked up.
	 */
	public RDFSNamedClass getphysicalEntityParticipantClass() {
			String clsName = owlModel.getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#physicalEntityParticipant");
			return owlModel.getRDFSNamedClass(clsName);
		}
	/**
	 * The class is resolved anew on each call and then asked to create an instance with the given
	 * name. If the model holds no class with this URI and the lookup returns null, createInstance
	 * throws a NullPointerException.
	 */
	public physicalEntityParticipant createphysicalEntityParticipant(String name) {
			RDFSNamedClass cls = getphysicalEntityParticipantClass();
			// as() returns the new resource viewed through the requested interface, and the cast
			// narrows its declared return type to physicalEntityParticipant.
			return (physicalEntityParticipant) cls.createInstance(name).as(physicalEntityParticipant.class);
		}
	/**
	 * The resource is found by its model name, not by its full URI, so a caller holding a URI must
	 * convert it first, as the class getters do. Nothing checks that the resource is an instance
	 * of this class. If the name is unknown and the lookup returns null, the as() call throws a
	 * NullPointerException.
	 */
	public physicalEntityParticipant getphysicalEntityParticipant(String name) {
			return (physicalEntityParticipant) owlModel.getRDFResource(name).as(physicalEntityParticipant.class);
	}

	/**
	 * The view created here exposes STRUCTURE_DATA as a String and STRUCTURE_FORMAT as an untyped
	 * Object, as declared by the chemicalStructure interface.
	 */
	public RDFSNamedClass getchemicalStructureClass() {
			String clsName = owlModel.getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#chemicalStructure");
			return owlModel.getRDFSNamedClass(clsName);
		}
	public chemicalStructure createchemicalStructure(String name) {
			RDFSNamedClass cls = getchemicalStructureClass();
			return (chemicalStructure) cls.createInstance(name).as(chemicalStructure.class);
		}
	public chemicalStructure getchemicalStructure(String name) {
			return (chemicalStructure) owlModel.getRDFResource(name).as(chemicalStructure.class);
	}

	/**
	 * Instances of this class are the values that bioSource takes for CELLTYPE and TISSUE.
	 */
	public RDFSNamedClass getopenControlledVocabularyClass() {
			String clsName = owlModel.getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#openControlledVocabulary");
			return owlModel.getRDFSNamedClass(clsName);
		}
	public openControlledVocabulary createopenControlledVocabulary(String name) {
			RDFSNamedClass cls = getopenControlledVocabularyClass();
			return (openControlledVocabulary) cls.createInstance(name).as(openControlledVocabulary.class);
		}
	public openControlledVocabulary getopenControlledVocabulary(String name) {
			return (openControlledVocabulary) owlModel.getRDFResource(name).as(openControlledVocabulary.class);
	}

	/**
	 * Nothing is cached, so each call repeats both the conversion from URI to name and the class
	 * lookup.
	 */
	public RDFSNamedClass getdataSourceClass() {
			String clsName = owlModel.getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#dataSource");
			return owlModel.getRDFSNamedClass(clsName);
		}
	public dataSource createdataSource(String name) {
			RDFSNamedClass cls = getdataSourceClass();
			return (dataSource) cls.createInstance(name).as(dataSource.class);
		}
	public dataSource getdataSource(String name) {
			return (dataSource) owlModel.getRDFResource(name).as(dataSource.class);
	}

	/**
	 * The xref views returned here are what bioSource.setTAXON_XREF accepts. relationshipXref,
	 * unificationXref and publicationXref each have their own group of three methods further down.
	 */
	public RDFSNamedClass getxrefClass() {
			String clsName = owlModel.getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#xref");
			return owlModel.getRDFSNamedClass(clsName);
		}
	public xref createxref(String name) {
			RDFSNamedClass cls = getxrefClass();
			return (xref) cls.createInstance(name).as(xref.class);
		}
	public xref getxref(String name) {
			return (xref) owlModel.getRDFResource(name).as(xref.class);
	}

	/**
	 * Same pattern for pathwayStep: URI to model name, then name to class.
	 */
	public RDFSNamedClass getpathwayStepClass() {
			String clsName = owlModel.getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#pathwayStep");
			return owlModel.getRDFSNamedClass(clsName);
		}
	public pathwayStep createpathwayStep(String name) {
			RDFSNamedClass cls = getpathwayStepClass();
			return (pathwayStep) cls.createInstance(name).as(pathwayStep.class);
		}
	public pathwayStep getpathwayStep(String name) {
			return (pathwayStep) owlModel.getRDFResource(name).as(pathwayStep.class);
	}

	/**
	 * bioSource instances are the values that complex holds under ORGANISM.
	 */
	public RDFSNamedClass getbioSourceClass() {
			String clsName = owlModel.getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#bioSource");
			return owlModel.getRDFSNamedClass(clsName);
		}
	public bioSource createbioSource(String name) {
			RDFSNamedClass cls = getbioSourceClass();
			return (bioSource) cls.createInstance(name).as(bioSource.class);
		}
	public bioSource getbioSource(String name) {
			return (bioSource) owlModel.getRDFResource(name).as(bioSource.class);
	}

	/**
	 * utilityClass is the parent interface of bioSource and chemicalStructure, so
	 * createutilityClass makes an instance of the utilityClass ontology class itself, not of
	 * either subclass.
	 */
	public RDFSNamedClass getutilityClassClass() {
			String clsName = owlModel.getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#utilityClass");
			return owlModel.getRDFSNamedClass(clsName);
		}
	public utilityClass createutilityClass(String name) {
			RDFSNamedClass cls = getutilityClassClass();
			return (utilityClass) cls.createInstance(name).as(utilityClass.class);
		}
	public utilityClass getutilityClass(String name) {
			return (utilityClass) owlModel.getRDFResource(name).as(utilityClass.class);
	}

	/**
	 * Example: createrna("r1") resolves the rna class's model name, creates an instance named r1,
	 * and returns it as an rna view. A later getrna("r1") returns a view of that same named
	 * resource.
	 */
	public RDFSNamedClass getrnaClass() {
			String clsName = owlModel.getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#rna");
			return owlModel.getRDFSNamedClass(clsName);
		}
	public rna createrna(String name) {
			RDFSNamedClass cls = getrnaClass();
			return (rna) cls.createInstance(name).as(rna.class);
		}
	public rna getrna(String name) {
			return (rna) owlModel.getRDFResource(name).as(rna.class);
	}

	/**
	 * physicalEntity is the parent interface of complex, so an instance created here belongs only
	 * to the general class and has no COMPONENTS or ORGANISM accessors.
	 */
	public RDFSNamedClass getphysicalEntityClass() {
			String clsName = owlModel.getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#physicalEntity");
			return owlModel.getRDFSNamedClass(clsName);
		}
	public physicalEntity createphysicalEntity(String name) {
			RDFSNamedClass cls = getphysicalEntityClass();
			return (physicalEntity) cls.createInstance(name).as(physicalEntity.class);
		}
	public physicalEntity getphysicalEntity(String name) {
			return (physicalEntity) owlModel.getRDFResource(name).as(physicalEntity.class);
	}

	/**
	 * smallMolecule follows the same resolve, create and wrap steps.
	 */
	public RDFSNamedClass getsmallMoleculeClass() {
			String clsName = owlModel.getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#smallMolecule");
			return owlModel.getRDFSNamedClass(clsName);
		}
	public smallMolecule createsmallMolecule(String name) {
			RDFSNamedClass cls = getsmallMoleculeClass();
			return (smallMolecule) cls.createInstance(name).as(smallMolecule.class);
		}
	public smallMolecule getsmallMolecule(String name) {
			return (smallMolecule) owlModel.getRDFResource(name).as(smallMolecule.class);
	}

	/**
	 * A complex created here can be filled with physicalEntityParticipant components, which are
	 * made by createphysicalEntityParticipant.
	 */
	public RDFSNamedClass getcomplexClass() {
			String clsName = owlModel.getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#complex");
			return owlModel.getRDFSNamedClass(clsName);
		}
	public complex createcomplex(String name) {
			RDFSNamedClass cls = getcomplexClass();
			return (complex) cls.createInstance(name).as(complex.class);
		}
	public complex getcomplex(String name) {
			return (complex) owlModel.getRDFResource(name).as(complex.class);
	}

	/**
	 * protein follows the same resolve, create and wrap steps.
	 */
	public RDFSNamedClass getproteinClass() {
			String clsName = owlModel.getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#protein");
			return owlModel.getRDFSNamedClass(clsName);
		}
	public protein createprotein(String name) {
			RDFSNamedClass cls = getproteinClass();
			return (protein) cls.createInstance(name).as(protein.class);
		}
	public protein getprotein(String name) {
			return (protein) owlModel.getRDFResource(name).as(protein.class);
	}

	/**
	 * A relationshipXref has its own class lookup and is typed as relationshipXref, not as the
	 * general xref.
	 */
	public RDFSNamedClass getrelationshipXrefClass() {
			String clsName = owlModel.getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#relationshipXref");
			return owlModel.getRDFSNamedClass(clsName);
		}
	public relationshipXref createrelationshipXref(String name) {
			RDFSNamedClass cls = getrelationshipXrefClass();
			return (relationshipXref) cls.createInstance(name).as(relationshipXref.class);
		}
	public relationshipXref getrelationshipXref(String name) {
			return (relationshipXref) owlModel.getRDFResource(name).as(relationshipXref.class);
	}

	/**
	 * Same pattern for unificationXref, which gets its own class and its own interface type.
	 */
	public RDFSNamedClass getunificationXrefClass() {
			String clsName = owlModel.getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#unificationXref");
			return owlModel.getRDFSNamedClass(clsName);
		}
	public unificationXref createunificationXref(String name) {
			RDFSNamedClass cls = getunificationXrefClass();
			return (unificationXref) cls.createInstance(name).as(unificationXref.class);
		}
	public unificationXref getunificationXref(String name) {
			return (unificationXref) owlModel.getRDFResource(name).as(unificationXref.class);
	}

	/**
	 * Same pattern for publicationXref.
	 */
	public RDFSNamedClass getpublicationXrefClass() {
			String clsName = owlModel.getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#publicationXref");
			return owlModel.getRDFSNamedClass(clsName);
		}
	public publicationXref createpublicationXref(String name) {
			RDFSNamedClass cls = getpublicationXrefClass();
			return (publicationXref) cls.createInstance(name).as(publicationXref.class);
		}
	public publicationXref getpublicationXref(String name) {
			return (publicationXref) owlModel.getRDFResource(name).as(publicationXref.class);
	}

	/**
	 * control is the parent interface of catalysis, so createcontrol types the instance as the
	 * general control class only.
	 */
	public RDFSNamedClass getcontrolClass() {
			String clsName = owlModel.getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#control");
			return owlModel.getRDFSNamedClass(clsName);
		}
	public control createcontrol(String name) {
			RDFSNamedClass cls = getcontrolClass();
			return (control) cls.createInstance(name).as(control.class);
		}
	public control getcontrol(String name) {
			return (control) owlModel.getRDFResource(name).as(control.class);
	}

	/**
	 * conversion is the parent interface of biochemicalReaction and complexAssembly, and catalysis
	 * takes conversion values under CONTROLLED.
	 */
	public RDFSNamedClass getconversionClass() {
			String clsName = owlModel.getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#conversion");
			return owlModel.getRDFSNamedClass(clsName);
		}
	public conversion createconversion(String name) {
			RDFSNamedClass cls = getconversionClass();
			return (conversion) cls.createInstance(name).as(conversion.class);
		}
	public conversion getconversion(String name) {
			return (conversion) owlModel.getRDFResource(name).as(conversion.class);
	}

	/**
	 * interaction is the parent interface of both control and conversion.
	 */
	public RDFSNamedClass getinteractionClass() {
			String clsName = owlModel.getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#interaction");
			return owlModel.getRDFSNamedClass(clsName);
		}
	public interaction createinteraction(String name) {
			RDFSNamedClass cls = getinteractionClass();
			return (interaction) cls.createInstance(name).as(interaction.class);
		}
	public interaction getinteraction(String name) {
			return (interaction) owlModel.getRDFResource(name).as(interaction.class);
	}

	/**
	 * entity is looked up by its own URI like every other class.
	 */
	public RDFSNamedClass getentityClass() {
			String clsName = owlModel.getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#entity");
			return owlModel.getRDFSNamedClass(clsName);
		}
	public entity createentity(String name) {
			RDFSNamedClass cls = getentityClass();
			return (entity) cls.createInstance(name).as(entity.class);
		}
	public entity getentity(String name) {
			return (entity) owlModel.getRDFResource(name).as(entity.class);
	}

	/**
	 * complexAssembly adds no members to conversion, so its view offers the conversion accessors
	 * under its own type.
	 */
	public RDFSNamedClass getcomplexAssemblyClass() {
			String clsName = owlModel.getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#complexAssembly");
			return owlModel.getRDFSNamedClass(clsName);
		}
	public complexAssembly createcomplexAssembly(String name) {
			RDFSNamedClass cls = getcomplexAssemblyClass();
			return (complexAssembly) cls.createInstance(name).as(complexAssembly.class);
		}
	public complexAssembly getcomplexAssembly(String name) {
			return (complexAssembly) owlModel.getRDFResource(name).as(complexAssembly.class);
	}

	/**
	 * A biochemicalReaction created here has the conversion accessors plus multi-valued DELTA_G,
	 * DELTA_H, DELTA_S, EC_NUMBER and KEQ.
	 */
	public RDFSNamedClass getbiochemicalReactionClass() {
			String clsName = owlModel.getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#biochemicalReaction");
			return owlModel.getRDFSNamedClass(clsName);
		}
	public biochemicalReaction createbiochemicalReaction(String name) {
			RDFSNamedClass cls = getbiochemicalReactionClass();
			return (biochemicalReaction) cls.createInstance(name).as(biochemicalReaction.class);
		}
	public biochemicalReaction getbiochemicalReaction(String name) {
			return (biochemicalReaction) owlModel.getRDFResource(name).as(biochemicalReaction.class);
	}

	/**
	 * Same pattern for transport.
	 */
	public RDFSNamedClass gettransportClass() {
			String clsName = owlModel.getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#transport");
			return owlModel.getRDFSNamedClass(clsName);
		}
	public transport createtransport(String name) {
			RDFSNamedClass cls = gettransportClass();
			return (transport) cls.createInstance(name).as(transport.class);
		}
	public transport gettransport(String name) {
			return (transport) owlModel.getRDFResource(name).as(transport.class);
	}

	/**
	 * Same pattern for pathway.
	 */
	public RDFSNamedClass getpathwayClass() {
			String clsName = owlModel.getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#pathway");
			return owlModel.getRDFSNamedClass(clsName);
		}
	public pathway createpathway(String name) {
			RDFSNamedClass cls = getpathwayClass();
			return (pathway) cls.createInstance(name).as(pathway.class);
		}
	public pathway getpathway(String name) {
			return (pathway) owlModel.getRDFResource(name).as(pathway.class);
	}

	/**
	 * Same pattern for modulation.
	 */
	public RDFSNamedClass getmodulationClass() {
			String clsName = owlModel.getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#modulation");
			return owlModel.getRDFSNamedClass(clsName);
		}
	public modulation createmodulation(String name) {
			RDFSNamedClass cls = getmodulationClass();
			return (modulation) cls.createInstance(name).as(modulation.class);
		}
	public modulation getmodulation(String name) {
			return (modulation) owlModel.getRDFResource(name).as(modulation.class);
	}

	/**
	 * A catalysis made here can take, under CONTROLLED, a conversion such as one returned by
	 * createbiochemicalReaction.
	 */
	public RDFSNamedClass getcatalysisClass() {
			String clsName = owlModel.getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#catalysis");
			return owlModel.getRDFSNamedClass(clsName);
		}
	public catalysis createcatalysis(String name) {
			RDFSNamedClass cls = getcatalysisClass();
			return (catalysis) cls.createInstance(name).as(catalysis.class);
		}
	public catalysis getcatalysis(String name) {
			return (catalysis) owlModel.getRDFResource(name).as(catalysis.class);
	}

	/**
	 * This class has the longest fragment of any URI in this file, but it is resolved in exactly
	 * the same way as the others.
	 */
	public RDFSNamedClass gettransportWithBiochemicalReactionClass() {
			String clsName = owlModel.getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#transportWithBiochemicalReaction");
			return owlModel.getRDFSNamedClass(clsName);
		}
	public transportWithBiochemicalReaction createtransportWithBiochemicalReaction(String name) {
			RDFSNamedClass cls = gettransportWithBiochemicalReactionClass();
			return (transportWithBiochemicalReaction) cls.createInstance(name).as(transportWithBiochemicalReaction.class);
		}
	/**
	 * As with every getter here, the name must be the model's name for the resource, and the
	 * result is not checked against the class.
	 */
	public transportWithBiochemicalReaction gettransportWithBiochemicalReaction(String name) {
			return (transportWithBiochemicalReaction) owlModel.getRDFResource(name).as(transportWithBiochemicalReaction.class);
	}

}
