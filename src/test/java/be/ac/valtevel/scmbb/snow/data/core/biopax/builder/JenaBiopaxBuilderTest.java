/*
 * Verifies that the Jena-based BioPAX builder wrote each adapter from the shared test data into
 * its ontology model as expected. Each overridden test walks one adapter set from getAdapter(). It
 * finds the matching individual by putting the BioPAX level-1 namespace in front of the adapter's
 * identifier, then asserts the properties and links on that individual. Shared helpers check the
 * attributes common to entities, bio sources and pathway steps, and the type-specific tests call
 * them. A single static builder serves every test, and init guards the inherited setup with a
 * static flag so that setup runs at most once per loaded class.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.builder;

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

import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.ontology.OntModel;

import java.util.Iterator;

/**
 * Binds the generic builder tests to the Jena implementation by handing it out through getBuilder,
 * and replaces each build test with checks made directly against the builder's ontology model.
 */
public class JenaBiopaxBuilderTest extends BiopaxBuilderTest {
    
    /**
     * Created once when the class loads and shared by every test instance, so all checks read
     * properties and individuals from this one builder's model.
     */
    protected static final JenaBiopaxBuilder JENA_BUILDER = JenaBiopaxBuilder.newJenaBiopaxBuilder();

    /**
     * Tells if init method can be launched. 
     */
    protected static boolean FLAG_INIT = true;
    
    /**
     * The static flag keeps the inherited setup from running again when a new test instance is
     * created. Because the flag is cleared before super.init is called, a setup that throws is not
     * retried by later tests; they then run against whatever state the builder was left in.
     */
    @Override
    protected void init() {
        if (FLAG_INIT) {
            FLAG_INIT = false;
            super.init();
        }
    }
    
    /**
     * Supplies the shared Jena builder so the inherited test logic runs against this
     * implementation.
     */
    @Override
    protected IBiopaxBuilder getBuilder() {
        return JENA_BUILDER;
    }
    
    /**
     * Checks the attributes any entity adapter may carry. An optional attribute is checked only
     * when the adapter reports having it, so an attribute the adapter lacks is never required to
     * be absent from the individual. Single-valued fields are compared by string form. For
     * multi-valued fields, every adapter value must appear among the property's values. References
     * are resolved to named individuals in the model.
     */
    protected void checkEntityAttributes(IEntityAdapter adapter, Individual targetIndividual) {
        // Java assertions run only with the -ea flag; without it, a null argument surfaces later
        // as a NullPointerException instead of an assertion failure.
        assert(adapter != null);
        assert(targetIndividual != null);
        JenaBiopaxBuilder jenabuilder = JENA_BUILDER;
        OntModel biopaxmodel = jenabuilder.getBiopaxmodel();
        if (adapter.hasName()) {
            assertTrue(targetIndividual.hasProperty(jenabuilder.getNameProperty()));
            // Compares against the string form of the stored node, so the builder must store the
            // name exactly as the adapter returns it for this to pass.
            assertEquals(adapter.getName(), targetIndividual.getPropertyValue(jenabuilder.getNameProperty()).toString());
        }
        if (adapter.hasSynonyms()) {
            assertTrue(targetIndividual.hasProperty(jenabuilder.getSynonymsProperty()));
            // Each synonym must appear as its own value of the property; extra values already on
            // the individual are not rejected.
            for (String synonyms: adapter.getSynonyms()) {
                assertTrue(targetIndividual.hasProperty(jenabuilder.getSynonymsProperty(), synonyms));
            }
        }
        if (adapter.hasShortName()) {
            assertTrue(targetIndividual.hasProperty(jenabuilder.getShortNameProperty()));
            assertEquals(adapter.getShortName(), targetIndividual.getPropertyValue(jenabuilder.getShortNameProperty()).toString());
        }
        if (adapter.hasComment()) {
            assertTrue(targetIndividual.hasProperty(jenabuilder.getCommentProperty()));
            for (String comment: adapter.getComment()) {
                assertTrue(targetIndividual.hasProperty(jenabuilder.getCommentProperty(), comment));
            }
        }
        // Only the first data source in the adapter's collection is looked up. For example,
        // identifier "src1" becomes the namespace followed by "src1", and the individual must link
        // to that named individual.
        if (adapter.hasDataSource()) {
            assertTrue(targetIndividual.hasProperty(jenabuilder.getDataSourceProperty()));
            assertTrue(targetIndividual.hasProperty(
                    jenabuilder.getDataSourceProperty(),
                    biopaxmodel.getIndividual("http://www.biopax.org/release/biopax-level1.owl#" + adapter.getDataSource().iterator().next().getIdentifier())));
        }
        if (adapter.hasXref()) {
            assertTrue(targetIndividual.hasProperty(jenabuilder.getXrefProperty()));
            // Every xref the adapter lists must be linked, and each is resolved by identifier, so
            // the builder must give each xref a named individual under the shared namespace.
            for (IXrefAdapter xrefAdapter: adapter.getXref()) {
                //be sure than the object is in the model and not a blank node
                Individual targetXref = biopaxmodel.getIndividual("http://www.biopax.org/release/biopax-level1.owl#" + xrefAdapter.getIdentifier());
                assertTrue(targetIndividual.hasProperty(jenabuilder.getXrefProperty(), targetXref));
            }
        }
    }
    
    /**
     * Unlike the entity check, the taxonomy link is always required here: the individual must
     * point at the named individual of the adapter's taxon xref. Comment and name follow the same
     * optional rules as checkEntityAttributes.
     */
    protected void checkBioSource(IBioSourceAdapter adapter, Individual targetIndividual) {
        assert(adapter != null);
        assert(targetIndividual != null);
        JenaBiopaxBuilder jenabuilder = JENA_BUILDER;
        OntModel biopaxmodel = jenabuilder.getBiopaxmodel();
        if (adapter.hasComment()) {
            assertTrue(targetIndividual.hasProperty(jenabuilder.getCommentProperty()));
            for (String comment: adapter.getComment()) {
                assertTrue(targetIndividual.hasProperty(jenabuilder.getCommentProperty(), comment));
            }
        }
        if (adapter.hasName()) {
            assertTrue(targetIndividual.hasProperty(jenabuilder.getNameProperty()));
            assertEquals(adapter.getName(), targetIndividual.getPropertyValue(jenabuilder.getNameProperty()).toString());
        }
        // Asserted before the taxon is read, so a missing link fails as an assertion. A null taxon
        // from the adapter would instead throw at getIdentifier.
        assertTrue(targetIndividual.hasProperty(jenabuilder.getTaxonomyProperty()));
        IXrefAdapter taxon = adapter.getTaxonXref();
        Individual targetXref = biopaxmodel.getIndividual("http://www.biopax.org/release/biopax-level1.owl#" + taxon.getIdentifier());
        assertTrue(targetIndividual.hasProperty(jenabuilder.getTaxonomyProperty(), targetXref));
    }
    
    /**
     * Next steps are checked only when present, but the step-interactions property is always
     * required to hold at least one value on the individual, even when the adapter's interaction
     * collection is empty. Linked steps and interactions are matched by identity only; their own
     * attributes are not checked here.
     */
    protected void checkPathwayStep(IPathwayStepAdapter adapter, Individual targetIndividual) {
        assert(adapter != null);
        assert(targetIndividual != null);
        JenaBiopaxBuilder jenabuilder = JENA_BUILDER;
        OntModel biopaxmodel = jenabuilder.getBiopaxmodel();
        if (adapter.hasComment()) {
            assertTrue(targetIndividual.hasProperty(jenabuilder.getCommentProperty()));
            for (String comment: adapter.getComment()) {
                assertTrue(targetIndividual.hasProperty(jenabuilder.getCommentProperty(), comment));
            }
        }
        if (adapter.hasNextStep()) {
            assertTrue(targetIndividual.hasProperty(jenabuilder.getNextStepProperty()));
            for (IdentifiedAdapter nextStepAdapter: adapter.getNextStep()) {
                // The cast assumes every next-step entry is a pathway step adapter; any other type
                // throws ClassCastException and fails the test.
                IPathwayStepAdapter futureStep = (IPathwayStepAdapter)nextStepAdapter;
                Individual targetNextStep = biopaxmodel.getIndividual("http://www.biopax.org/release/biopax-level1.owl#" + futureStep.getIdentifier());
                assertTrue(targetIndividual.hasProperty(jenabuilder.getNextStepProperty(), targetNextStep));
            }
        }
        assertTrue(targetIndividual.hasProperty(jenabuilder.getStepInteractionsProperty()));
        for (IdentifiedAdapter interactionAdapter: adapter.getStepInteraction()) {
            // The cast assumes every step interaction is an interaction adapter; only its
            // identifier is used to find the target individual.
            IInteractionAdapter interaction = (IInteractionAdapter)interactionAdapter;
            Individual targetInteraction = biopaxmodel.getIndividual("http://www.biopax.org/release/biopax-level1.owl#" + interaction.getIdentifier());
            assertTrue(targetIndividual.hasProperty(jenabuilder.getStepInteractionsProperty(), targetInteraction));
        }
        //TODO: ordering, intermediate species
    }

    /**
     * The class-resource assertion sits inside the loop, so an empty small-molecule set asserts
     * nothing and the test passes.
     */
    @Override
    public void testBuildSmallMolecule() {
        JenaBiopaxBuilder jenabuilder = JENA_BUILDER;
        OntModel biopaxmodel = jenabuilder.getBiopaxmodel();
        for (ISmallMoleculeAdapter smalladapter: getAdapter().getSmallMoleculeAdapterSet()) {
            assertTrue(biopaxmodel.containsResource(jenabuilder.getSmallMoleculeResource()));
            Individual targetIndividual = biopaxmodel.getIndividual("http://www.biopax.org/release/biopax-level1.owl#" + smalladapter.getIdentifier());
            checkEntityAttributes(smalladapter, targetIndividual);
            if (smalladapter.hasChemicalFormula()) {
                assertTrue(targetIndividual.hasProperty(jenabuilder.getChemicalformulaProperty()));
                // The formula is compared by string form, like the name in the shared entity
                // check.
                assertEquals(smalladapter.getChemicalFormula(), targetIndividual.getPropertyValue(jenabuilder.getChemicalformulaProperty()).toString());
            }
            if (smalladapter.hasMolecularWeight()) {
                assertTrue(targetIndividual.hasProperty(jenabuilder.getMolecularWeightProperty()));
                // hasLiteral matches a literal built from the adapter's Java value rather than
                // from its string form, so the builder must store the weight with a matching
                // literal type.
                assertTrue(targetIndividual.hasLiteral(
                        jenabuilder.getMolecularWeightProperty(),
                        smalladapter.getMolecularWeight()));
            }
        }
    }

    /**
     * Beyond the shared entity checks, verifies the sequence by string form. When an organism is
     * set, it checks both the link to the named bio source and that bio source's own attributes
     * through checkBioSource.
     */
    @Override
    public void testBuildRna() {
        JenaBiopaxBuilder jenabuilder = JENA_BUILDER;
        OntModel biopaxmodel = jenabuilder.getBiopaxmodel();
        for (IRnaAdapter adapter: getAdapter().getRnaAdapterSet()) {
            assertTrue(biopaxmodel.containsResource(jenabuilder.getSmallMoleculeResource()));
            Individual targetIndividual = biopaxmodel.getIndividual("http://www.biopax.org/release/biopax-level1.owl#" + adapter.getIdentifier());
            checkEntityAttributes(adapter, targetIndividual);
            if (adapter.hasSequence()) {
                assertTrue(targetIndividual.hasProperty(jenabuilder.getSequenceProperty()));
                assertEquals(adapter.getSequence(), targetIndividual.getPropertyValue(jenabuilder.getSequenceProperty()).toString());
            }
            if (adapter.hasOrganism()) {
                assertTrue(targetIndividual.hasProperty(jenabuilder.getOrganismProperty()));
                IBioSourceAdapter biosource = adapter.getOrganism();
                Individual targetBiosource = biopaxmodel.getIndividual("http://www.biopax.org/release/biopax-level1.owl#" + biosource.getIdentifier());
                assertTrue(targetIndividual.hasProperty(jenabuilder.getOrganismProperty(), targetBiosource));
                // A bio source shared by several RNAs is checked again for each one that
                // references it, each time with the same expected values.
                checkBioSource(biosource, targetBiosource);
            }
        }
    }

    /**
     * Each left and right participant must be a named individual linked from the reaction. It must
     * carry the adapter's stoichiometric coefficient as a literal and point to the named
     * individual of its physical entity. When the adapter lists no participants on a side, the
     * loop for that side does nothing.
     */
    @Override
    public void testBuildBiochemicalReaction() {
        JenaBiopaxBuilder jenabuilder = JENA_BUILDER;
        OntModel biopaxmodel = jenabuilder.getBiopaxmodel();
        for (IBiochemicalReactionAdapter adapter: getAdapter().getBiochemicalReactionAdapterSet()) {
            assertTrue(biopaxmodel.containsResource(jenabuilder.getBiochemicalReactionResource()));
            Individual targetIndividual = biopaxmodel.getIndividual("http://www.biopax.org/release/biopax-level1.owl#" + adapter.getIdentifier());
            checkEntityAttributes(adapter, targetIndividual);
            for (IdentifiedAdapter leftAdapter: adapter.getLeft()) {
                // The cast assumes reaction sides hold participant adapters, which give both the
                // coefficient and the wrapped physical entity.
                IPhysicalEntityParticipantAdapter left = (IPhysicalEntityParticipantAdapter)leftAdapter;
                Individual targetLeft = biopaxmodel.getIndividual("http://www.biopax.org/release/biopax-level1.owl#" + left.getIdentifier());
                assertTrue(targetIndividual.hasProperty(jenabuilder.getLeftProperty(), targetLeft));
                assertTrue(targetLeft.hasLiteral(
                        jenabuilder.getStoichiometricCoefficientProperty(),
                        left.getStoichiometricCoefficient()));
                // Two lookups chain here. For a participant "p1" wrapping entity "e1", the
                // individual named namespace plus "p1" must link to the one named namespace plus
                // "e1".
                assertTrue(targetLeft.hasProperty(
                        jenabuilder.getPhysicalEntityProperty(),
                        biopaxmodel.getIndividual("http://www.biopax.org/release/biopax-level1.owl#" + left.getPhysicalEntity().getIdentifier())));
            }
            for (IdentifiedAdapter rightAdapter: adapter.getRight()) {
                IPhysicalEntityParticipantAdapter right = (IPhysicalEntityParticipantAdapter)rightAdapter;
                Individual targetRight = biopaxmodel.getIndividual("http://www.biopax.org/release/biopax-level1.owl#" + right.getIdentifier());
                assertTrue(targetIndividual.hasProperty(jenabuilder.getRightProperty(), targetRight));
                assertTrue(targetRight.hasLiteral(
                        jenabuilder.getStoichiometricCoefficientProperty(),
                        right.getStoichiometricCoefficient()));
                assertTrue(targetRight.hasProperty(
                        jenabuilder.getPhysicalEntityProperty(),
                        biopaxmodel.getIndividual("http://www.biopax.org/release/biopax-level1.owl#" + right.getPhysicalEntity().getIdentifier())));
            }
        }
    }

    /**
     * For each pathway, checks the shared entity attributes and, when present, the organism with
     * its bio-source attributes. Each pathway component must be linked and must also pass the full
     * step check.
     */
    @Override
    public void testBuildPathway() {
        JenaBiopaxBuilder jenabuilder = JENA_BUILDER;
        OntModel biopaxmodel = jenabuilder.getBiopaxmodel();
        //TODO: test pathway graph
        for (IPathwayAdapter adapter: getAdapter().getPathwayAdapterSet()) {
            assertTrue(biopaxmodel.containsResource(jenabuilder.getPathwayResource()));
            Individual targetIndividual = biopaxmodel.getIndividual("http://www.biopax.org/release/biopax-level1.owl#" + adapter.getIdentifier());
            checkEntityAttributes(adapter, targetIndividual);
            if (adapter.hasOrganism()) {
                assertTrue(targetIndividual.hasProperty(jenabuilder.getOrganismProperty()));
                IBioSourceAdapter biosource = adapter.getOrganism();
                Individual targetBiosource = biopaxmodel.getIndividual("http://www.biopax.org/release/biopax-level1.owl#" + biosource.getIdentifier());
                assertTrue(targetIndividual.hasProperty(jenabuilder.getOrganismProperty(), targetBiosource));
                checkBioSource(biosource, targetBiosource);
            }
            if (adapter.hasPathwayComponents()) {
                assertTrue(targetIndividual.hasProperty(jenabuilder.getPathwayComponentsProperty()));
                for (IdentifiedAdapter stepAdapter: adapter.getPathwayComponents()) {
                    // The cast assumes pathway components are pathway step adapters; a component
                    // of any other type throws ClassCastException and fails the test.
                    IPathwayStepAdapter step = (IPathwayStepAdapter)stepAdapter;
                    Individual targetStep = biopaxmodel.getIndividual("http://www.biopax.org/release/biopax-level1.owl#" + step.getIdentifier());
                    assertTrue(targetIndividual.hasProperty(jenabuilder.getPathwayComponentsProperty(), targetStep));
                    checkPathwayStep(step, targetStep);
                }
            }
        }
    }

    /**
     * Uses the same organism handling as the RNA test but has no sequence check, so a protein
     * individual is verified only on entity attributes and its organism.
     */
    @Override
    public void testBuildProtein() {
        JenaBiopaxBuilder jenabuilder = JENA_BUILDER;
        OntModel biopaxmodel = jenabuilder.getBiopaxmodel();
        for (IProteinAdapter adapter: getAdapter().getProteinAdapterSet()) {
            assertTrue(biopaxmodel.containsResource(jenabuilder.getProteinResource()));
            Individual targetIndividual = biopaxmodel.getIndividual("http://www.biopax.org/release/biopax-level1.owl#" + adapter.getIdentifier());
            checkEntityAttributes(adapter, targetIndividual);
            if (adapter.hasOrganism()) {
                assertTrue(targetIndividual.hasProperty(jenabuilder.getOrganismProperty()));
                IBioSourceAdapter biosource = adapter.getOrganism();
                Individual targetBiosource = biopaxmodel.getIndividual("http://www.biopax.org/release/biopax-level1.owl#" + biosource.getIdentifier());
                assertTrue(targetIndividual.hasProperty(jenabuilder.getOrganismProperty(), targetBiosource));
                checkBioSource(biosource, targetBiosource);
            }
        }
    }

    /**
     * Cofactors and controllers are participants, so besides the link from the catalysis, each
     * must point to its physical entity; controlled entries only need the link. Direction is
     * asserted on every catalysis regardless of any has-check, so the builder must always write
     * it.
     */
    @Override
    public void testBuildCatalysis() {
        JenaBiopaxBuilder jenabuilder = JENA_BUILDER;
        OntModel biopaxmodel = jenabuilder.getBiopaxmodel();
        for (ICatalysisAdapter adapter: getAdapter().getCatalysisAdapterSet()) {
            assertTrue(biopaxmodel.containsResource(jenabuilder.getCatalysisResource()));
            Individual targetIndividual = biopaxmodel.getIndividual("http://www.biopax.org/release/biopax-level1.owl#" + adapter.getIdentifier());
            checkEntityAttributes(adapter, targetIndividual);
            if (adapter.hasCofactor()) {
                assertTrue(targetIndividual.hasProperty(jenabuilder.getCofactorProperty()));
                // The raw iterator yields plain objects, so each element is cast. An element that
                // is not a participant adapter throws ClassCastException.
                Iterator iterator = adapter.getCofactor().iterator();
                while (iterator.hasNext()) {
                    IPhysicalEntityParticipantAdapter cofactor = (IPhysicalEntityParticipantAdapter)iterator.next();
                    Individual targetCofactor = biopaxmodel.getIndividual("http://www.biopax.org/release/biopax-level1.owl#" + cofactor.getIdentifier());
                    assertTrue(targetIndividual.hasProperty(jenabuilder.getCofactorProperty(), targetCofactor));
                    assertTrue(targetCofactor.hasProperty(
                            jenabuilder.getPhysicalEntityProperty(),
                            biopaxmodel.getIndividual("http://www.biopax.org/release/biopax-level1.owl#" + cofactor.getPhysicalEntity().getIdentifier())));
                }
            }
            if (adapter.hasControlled()) {
                assertTrue(targetIndividual.hasProperty(jenabuilder.getControlledProperty()));
                Iterator<IdentifiedAdapter> controlledIterator = adapter.getControlled().iterator();
                while (controlledIterator.hasNext()) {
                    // Controlled entries are cast only to the entity adapter type, since only
                    // their identifier is needed to find the linked individual.
                    IEntityAdapter controlled = (IEntityAdapter)controlledIterator.next();
                    Individual targetControlled = biopaxmodel.getIndividual("http://www.biopax.org/release/biopax-level1.owl#" + controlled.getIdentifier());
                    assertTrue(targetIndividual.hasProperty(jenabuilder.getControlledProperty(), targetControlled));
                }
            }
            if (adapter.hasController()) {
                assertTrue(targetIndividual.hasProperty(jenabuilder.getControllerProperty()));
                // Only the first controller in the adapter's collection is taken and checked for
                // its link and physical entity.
                IPhysicalEntityParticipantAdapter controller = (IPhysicalEntityParticipantAdapter)adapter.getController().iterator().next();
                Individual targetController = biopaxmodel.getIndividual("http://www.biopax.org/release/biopax-level1.owl#" + controller.getIdentifier());
                assertTrue(targetIndividual.hasProperty(jenabuilder.getControllerProperty(), targetController));
                assertTrue(targetController.hasProperty(
                        jenabuilder.getPhysicalEntityProperty(),
                        biopaxmodel.getIndividual("http://www.biopax.org/release/biopax-level1.owl#" + controller.getPhysicalEntity().getIdentifier())));
            }
            assertTrue(targetIndividual.hasProperty(jenabuilder.getDirectionProperty()));
            // Compared by string form, so the stored direction value's toString must equal the
            // adapter's direction exactly.
            assertEquals(adapter.getDirection(), targetIndividual.getPropertyValue(jenabuilder.getDirectionProperty()).toString());
        }
    }
}
