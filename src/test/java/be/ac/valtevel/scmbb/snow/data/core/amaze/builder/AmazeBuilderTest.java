/*
 * Tests for AmazeBuilder: each test passes one fixed adapter to a build method and checks the
 * IglooObjectEditor it returns. The checks cover whether the editor is empty, whether it is ready,
 * that its type equals the effective class fetched by name from the shared test meta description,
 * its label and attributes, its references to the seeds of other fixture adapters, and its owner.
 * setUp gives every test a new StatisticsCollector, already registered on and set to
 * AmazeBuilder.STEP, and a builder wrapping it. The adapters are static final fields that take
 * seeds from adapters declared above them, so their declaration order matters. Some tests build a
 * second adapter variant to check that optional attributes or references are written only when
 * set.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.builder;

import be.ac.valtevel.scmbb.amaze.core.AmazeTestEnvironment;
import be.ac.valtevel.scmbb.igloo.core.oodbms.Attribute;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.EffectiveClass;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IClass;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IglooInteger;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IglooObjectEditor;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IglooObjectSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.LongString;
import be.ac.valtevel.scmbb.igloo.core.oodbms.MetaDescription;
import be.ac.valtevel.scmbb.igloo.core.oodbms.Reference;
import be.ac.valtevel.scmbb.igloo.core.oodbms.ValueSet;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax.DatabaseFinder;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test.BioControlAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test.BioDirectorAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test.BioEffectorAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test.BioEventAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test.BioInputAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test.BioIntermediateAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test.BioOutputAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test.BioPoolAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test.CompoundAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test.ECNumberAdaper;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test.EductAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test.ExternalObjectAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test.OrganismAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test.PolypeptideAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test.ProcessAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test.ProcessStepAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test.ProductAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test.ReactionAdapter;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.biochemicalReaction;
import be.ac.valtevel.scmbb.snow.util.reporting.StatisticsCollector;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import junit.framework.TestCase;

/**
 * @see AmazeBuilder
 */
public class AmazeBuilderTest extends TestCase {

	/**
	 * @see junit.framework.TestCase#setUp()
	 */
	@Override
	protected void setUp() throws Exception {
		// A new collector is created for every test, so statistics gathered in one test do not
		// carry over into the next.
		_statisticsCollector = StatisticsCollector.newStatisticsCollector();
		// The step is registered and then made current before the builder is created, so the
		// builder gets a collector already set to the builder's own step.
		_statisticsCollector.addStep(AmazeBuilder.STEP);
		_statisticsCollector.setCurrentStep(AmazeBuilder.STEP);
		// This builder is shared by most tests; a few create their own builder around the same
		// collector.
		_builder = AmazeBuilder.newAmazeBuilder(_statisticsCollector);
	}

	/**
	 * @see junit.framework.TestCase#tearDown()
	 */
	@Override
	protected void tearDown() throws Exception {
		// Dropping both references lets the per-test objects be collected, since JUnit 3 keeps
		// TestCase instances alive for the whole suite run.
		_statisticsCollector = null;
		_builder = null;
	}

	/**
	 * @see AmazeBuilder#buildBioDirector
	 */
	public void testBuildBioDirector() {

		/*
		 * Builds.
		 */
		IglooObjectEditor editor = _builder.buildBioDirector(BIO_DIRECTOR_ADAPTER);

		/*
		 * Verifies.
		 */
		MetaDescription md = AmazeTestEnvironment.getMetaDescription();
		// The expected type comes from the meta description rather than from the editor, so the
		// type check below compares against the schema's own class object.
		EffectiveClass bioDirectorClass = md.getEffectiveClass("BioDirector");

		// A built editor has to be non-empty and ready, meaning it carries the values its class
		// requires, before its contents are inspected.
		assertFalse(editor.isEmpty());
		assertTrue(editor.isReady());
		assertEquals(bioDirectorClass, editor.getObjectType());

		// For this class the expected label is the literal class name, not a value taken from the
		// adapter.
		assertEquals("BioDirector", editor.get(md.getLabelAttribute()).getFirst().toString());

		// references
		assertEquals(BIO_EVENT_ADAPTER.getSeed(),
			editor.get(bioDirectorClass.getReference("BioEvent")).get(0));
		// get(0) checks only the first value of each reference; any extra values would go
		// unnoticed. The participant is the BioIntermediate fixture, whose seed was given to
		// BIO_DIRECTOR_ADAPTER.
		assertEquals(BIO_INTERMEDIATE_ADAPTER.getSeed(),
			editor.get(bioDirectorClass.getReference("BioParticipant")).get(0));

		// owner
		assertEquals(AmazeTestEnvironment.getAmazeDatabase(),
			editor.get(md.getOwnerReference()).get(0));
	}

	/**
	 * @see AmazeBuilder#buildBioEffector
	 */
	public void testBuildBioEffector() {

		/*
		 * Builds.
		 */
		IglooObjectEditor editor = _builder.buildBioEffector(BIO_EFFECTOR_ADAPTER);

		/*
		 * Verifies.
		 */
		MetaDescription md = AmazeTestEnvironment.getMetaDescription();
		// The same pattern as the BioDirector test is used, with the BioControl reference in place
		// of BioEvent.
		EffectiveClass bioEffectorClass = md.getEffectiveClass("BioEffector");

		assertFalse(editor.isEmpty());
		assertTrue(editor.isReady());
		assertEquals(bioEffectorClass, editor.getObjectType());

		// As with the other event-side classes, the label is the literal class name.
		assertEquals("BioEffector", editor.get(md.getLabelAttribute()).getFirst().toString());

		// references
		assertEquals(BIO_CONTROL_ADAPTER.getSeed(),
			editor.get(bioEffectorClass.getReference("BioControl")).get(0));
		// The effector's participant is the BioIntermediate seed given to BIO_EFFECTOR_ADAPTER,
		// and its control is BIO_CONTROL_ADAPTER's seed.
		assertEquals(BIO_INTERMEDIATE_ADAPTER.getSeed(),
			editor.get(bioEffectorClass.getReference("BioParticipant")).get(0));

		// owner
		assertEquals(AmazeTestEnvironment.getAmazeDatabase(),
			editor.get(md.getOwnerReference()).get(0));
	}

	/**
	 * @see AmazeBuilder#buildBioEvent
	 */
	public void testBuildBioEvent() {

		/*
		 * Builds.
		 */
		IglooObjectEditor editor = _builder.buildBioEvent(BIO_EVENT_ADAPTER);

		/*
		 * Verifies.
		 */
		MetaDescription md = AmazeTestEnvironment.getMetaDescription();
		// A BioEvent refers to no participant; its only checked reference is the reaction it was
		// built from.
		EffectiveClass bioEventClass = md.getEffectiveClass("BioEvent");

		assertFalse(editor.isEmpty());
		assertTrue(editor.isReady());
		assertEquals(bioEventClass, editor.getObjectType());

		// The label is the literal "BioEvent", while the InteractionEvidence reference must hold
		// REACTION_ADAPTER's seed.
		assertEquals("BioEvent", editor.get(md.getLabelAttribute()).getFirst().toString());

		// references
		assertEquals(REACTION_ADAPTER.getSeed(),
			editor.get(bioEventClass.getReference("InteractionEvidence")).get(0));

		// owner
		assertEquals(AmazeTestEnvironment.getAmazeDatabase(),
			editor.get(md.getOwnerReference()).get(0));
	}

	/**
	 * @see AmazeBuilder#buildBioInput
	 */
	public void testBuildBioInput() {

		// The class is fetched before building because both halves of this test use its
		// Stoichiometry attribute.
		MetaDescription md = AmazeTestEnvironment.getMetaDescription();
		EffectiveClass bioInputClass = md.getEffectiveClass("BioInput");

		// One editor variable receives two separate builds: first without stoichiometry, then with
		// it.
		IglooObjectEditor editor;

		/*
		 * Builds.
		 */
		editor = _builder.buildBioInput(BIO_INPUT_ADAPTER);

		/*
		 * Verifies.
		 */
		assertFalse(editor.isEmpty());
		// The first adapter has no stoichiometry set, so the editor must still be ready without
		// that attribute.
		assertTrue(editor.isReady());
		assertEquals(bioInputClass, editor.getObjectType());

		// The input keeps the literal class name as its label, like the director and event.
		assertEquals("BioInput", editor.get(md.getLabelAttribute()).getFirst().toString());

		// references
		assertEquals(BIO_EVENT_ADAPTER.getSeed(),
			editor.get(bioInputClass.getReference("BioEvent")).get(0));
		// The participant is the BioIntermediate seed and the event is the BioEvent seed, matching
		// the fixture's constructor arguments.
		assertEquals(BIO_INTERMEDIATE_ADAPTER.getSeed(),
			editor.get(bioInputClass.getReference("BioParticipant")).get(0));

		// no Stoichiometry
		assertFalse(editor.hasAttribute(bioInputClass.getAttribute("Stoichiometry")));

		// owner
		assertEquals(AmazeTestEnvironment.getAmazeDatabase(),
			editor.get(md.getOwnerReference()).get(0));

		/*
		 * Builds.
		 */
		BioInputAdapter bioInputAdapter = BioInputAdapter.newBioInputAdapter(
			BIO_INTERMEDIATE_ADAPTER.getSeed(), BIO_EVENT_ADAPTER.getSeed());
		// This adapter has the same seeds as the fixture but sets stoichiometry to 4, so the only
		// difference from the first build is the optional attribute.
		bioInputAdapter.setStoichiometry(IglooInteger.newIglooInteger(BIO_INPUT_STOICHIOMETRY));
		// The second build replaces the first editor; the assertions above no longer apply to this
		// one.
		editor = _builder.buildBioInput(bioInputAdapter);

		// ValueSet yields untyped values, so the first value is cast to IglooInteger before being
		// compared with 4.
		assertEquals(BIO_INPUT_STOICHIOMETRY, ((IglooInteger)editor.get(
			bioInputClass.getAttribute("Stoichiometry")).getFirst()).toInt());
	}

	/**
	 * @see AmazeBuilder#buildBioIntermediate
	 */
	public void testBuildBioIntermediate() {

		/*
		 * Builds.
		 */
		IglooObjectEditor editor = _builder.buildBioIntermediate(BIO_INTERMEDIATE_ADAPTER);

		/*
		 * Verifies.
		 */
		MetaDescription md = AmazeTestEnvironment.getMetaDescription();
		// BioIntermediate is labelled from its adapter rather than by class name.
		EffectiveClass bioIntermediateClass = md.getEffectiveClass("BioIntermediate");

		assertFalse(editor.isEmpty());
		assertTrue(editor.isReady());
		assertEquals(bioIntermediateClass, editor.getObjectType());

		// The fixture was built with COMPOUND_LABEL, so the expected label is "Malate".
		assertEquals(COMPOUND_LABEL, editor.get(md.getLabelAttribute()).getFirst().toString());

		// references
		assertEquals(BIO_POOL_ADAPTER.getSeed(),
			editor.get(bioIntermediateClass.getReference("BioPool")).get(0));

		// owner
		assertEquals(AmazeTestEnvironment.getAmazeDatabase(),
			editor.get(md.getOwnerReference()).get(0));
	}

	/**
	 * @see AmazeBuilder#buildBioOutput
	 */
	public void testBuildBioOutput() {

		MetaDescription md = AmazeTestEnvironment.getMetaDescription();
		// The BioOutput test mirrors the BioInput one, with the stoichiometry value 5 instead of
		// 4.
		EffectiveClass bioOutputClass = md.getEffectiveClass("BioOutput");

		// Again, one editor variable holds the build without stoichiometry and then the build with
		// it.
		IglooObjectEditor editor;

		/*
		 * Builds.
		 */
		editor = _builder.buildBioOutput(BIO_OUTPUT_ADAPTER);

		/*
		 * Verifies.
		 */
		assertFalse(editor.isEmpty());
		// Readiness must not depend on the optional Stoichiometry attribute.
		assertTrue(editor.isReady());
		assertEquals(bioOutputClass, editor.getObjectType());

		// The output keeps the literal class name as its label.
		assertEquals("BioOutput", editor.get(md.getLabelAttribute()).getFirst().toString());

		// references
		assertEquals(BIO_EVENT_ADAPTER.getSeed(),
			editor.get(bioOutputClass.getReference("BioEvent")).get(0));
		// The references point at the same intermediate and event seeds used by the input fixture.
		assertEquals(BIO_INTERMEDIATE_ADAPTER.getSeed(),
			editor.get(bioOutputClass.getReference("BioParticipant")).get(0));

		// no Stoichiometry
		assertFalse(editor.hasAttribute(bioOutputClass.getAttribute("Stoichiometry")));

		// owner
		assertEquals(AmazeTestEnvironment.getAmazeDatabase(),
			editor.get(md.getOwnerReference()).get(0));

		/*
		 * Builds.
		 */
		BioOutputAdapter bioOutputAdapter = BioOutputAdapter.newBioOutputAdapter(
			BIO_INTERMEDIATE_ADAPTER.getSeed(), BIO_EVENT_ADAPTER.getSeed());
		// The value 5 differs from the input's 4, so a builder that mixed up the two attribute
		// sources would fail one of the tests.
		bioOutputAdapter.setStoichiometry(IglooInteger.newIglooInteger(BIO_OUTPUT_STOICHIOMETRY));
		// A fresh build from the variant adapter replaces the first editor.
		editor = _builder.buildBioOutput(bioOutputAdapter);

		// The cast to IglooInteger is needed because ValueSet.getFirst is untyped; the expected
		// value is 5.
		assertEquals(BIO_OUTPUT_STOICHIOMETRY, ((IglooInteger)editor.get(
			bioOutputClass.getAttribute("Stoichiometry")).getFirst()).toInt());
	}

	/**
	 * @see AmazeBuilder#buildBioPool
	 */
	public void testBuildBioPool() {

		/*
		 * Builds.
		 */
		IglooObjectEditor editor = _builder.buildBioPool(BIO_POOL_ADAPTER);

		/*
		 * Verifies.
		 */
		MetaDescription md = AmazeTestEnvironment.getMetaDescription();
		// A BioPool is checked only for type, label and owner; no reference is asserted.
		EffectiveClass bioPoolClass = md.getEffectiveClass("BioPool");

		assertFalse(editor.isEmpty());
		assertTrue(editor.isReady());
		assertEquals(bioPoolClass, editor.getObjectType());

		// The pool fixture was built with COMPOUND_LABEL, so "Malate" is expected.
		assertEquals(COMPOUND_LABEL, editor.get(md.getLabelAttribute()).getFirst().toString());

		// owner
		assertEquals(AmazeTestEnvironment.getAmazeDatabase(),
			editor.get(md.getOwnerReference()).get(0));
	}

	/**
	 * @see AmazeBuilder#buildCompound
	 */
	public void testBuildCompound() {

		/*
		 * Builds.
		 */
		IglooObjectEditor editor = _builder.buildCompound(COMPOUND_ADAPTER);

		/*
		 * Verifies.
		 */
		MetaDescription md = AmazeTestEnvironment.getMetaDescription();
		// The compound editor must carry formula, SMILES and every fixture name besides the label.
		EffectiveClass compoundClass = md.getEffectiveClass("Compound");

		assertFalse(editor.isEmpty());
		assertTrue(editor.isReady());
		assertEquals(compoundClass, editor.getObjectType());

		// The label, formula and SMILES are single-valued here, so only getFirst is compared.
		assertEquals(COMPOUND_LABEL, editor.get(md.getLabelAttribute()).getFirst().toString());
		// The formula must come back exactly as "C4H6O5".
		assertEquals(COMPOUND_FORMULA, editor.get(compoundClass.getAttribute("Formula")).getFirst().toString());
		// The SMILES must come back exactly as "C(C(C(=O)O)O)C(=O)O".
		assertEquals(COMPOUND_SMILES, editor.get(compoundClass.getAttribute("Smiles")).getFirst().toString());

		// all names
		ValueSet nameValueSet = editor.get(compoundClass.getAttribute("Name"));
		// The LongString values are turned into plain strings so they can be compared with the
		// String array.
		HashSet<String> nameSet = new HashSet<String>();
		// A raw iterator is used, so each element is cast to LongString.
		for (Iterator iter = nameValueSet.iterator(); iter.hasNext(); ) {
			LongString name = (LongString) iter.next();
			nameSet.add(name.toString());
		}
		// containsAll ignores order and allows extra names, so the test passes as long as all
		// three fixture names are present.
		assertTrue(nameSet.containsAll((Collection) Arrays.asList(COMPOUND_NAMES)));

		// owner
		assertEquals(AmazeTestEnvironment.getAmazeDatabase(),
			editor.get(md.getOwnerReference()).get(0));
	}

	/**
	 * @see AmazeBuilder#buildECNumber
	 */
	public void testBuildECNumber() {

		/*
		 * Builds.
		 */
		IglooObjectEditor editor = _builder.buildECNumber(EC_NUMBER_ADAPTER);

		/*
		 * Verifies.
		 */
		MetaDescription md = AmazeTestEnvironment.getMetaDescription();
		// The attribute and reference handles are fetched once because each is used for a presence
		// check and a value check.
		EffectiveClass ecNumberClass = md.getEffectiveClass("ECNumber");
		Attribute descriptionAttribute = ecNumberClass.getAttribute("Description");
		Attribute nameAttribute = ecNumberClass.getAttribute("Name");
		Reference parentReference = ecNumberClass.getReference("Parent");

		assertFalse(editor.isEmpty());
		assertTrue(editor.isReady());
		assertEquals(ecNumberClass, editor.getObjectType());

		assertEquals(EC_NUMBER_PUBLIC_ID, editor.get(md.getPublicIDAttribute()).getFirst().toString());
		assertEquals(EC_NUMBER_PUBLIC_ID, editor.get(md.getLabelAttribute()).getFirst().toString());
		// Description is checked for presence before its value, so a missing attribute fails with
		// a clear assertion rather than inside getFirst.
		assertTrue(editor.hasAttribute(descriptionAttribute));
		assertEquals(EC_NUMBER_DESCRIPTION, editor.get(descriptionAttribute).getFirst().toString());
		// The names to expect include the description and the public id itself, per
		// EC_NUMBER_NAMES.
		assertTrue(editor.hasAttribute(nameAttribute));

		// all names
		ValueSet nameValueSet = editor.get(nameAttribute);
		// Name values are collected as strings, as in the compound test.
		HashSet<String> nameSet = new HashSet<String>();
		for (Iterator iter = nameValueSet.iterator(); iter.hasNext(); ) {
			LongString name = (LongString) iter.next();
			nameSet.add(name.toString());
		}
		// All three names must appear; extra names are allowed.
		assertTrue(nameSet.containsAll((Collection) Arrays.asList(EC_NUMBER_NAMES)));

		// owner
		assertEquals(AmazeTestEnvironment.getAmazeDatabase(),
			editor.get(md.getOwnerReference()).get(0));

		// parent
		assertTrue(editor.hasReference(parentReference));
		// The parent reference must hold the seed of the "1.1.1" fixture, read through
		// getIglooObject(0).
		assertEquals(EC_NUMBER_PARENT_ADAPTER.getSeed(),
			editor.get(parentReference).getIglooObject(0));
	}

	/**
	 * @see AmazeBuilder#buildEduct
	 */
	public void testBuildEduct() {

		/*
		 * Builds.
		 */
		IglooObjectEditor editor = _builder.buildEduct(EDUCT_ADAPTER);

		/*
		 * Verifies.
		 */
		MetaDescription md = AmazeTestEnvironment.getMetaDescription();
		EffectiveClass eductClass = md.getEffectiveClass("Educt");
		// The owner is fetched once, to compare with the class's own Owner reference.
		DatabaseObject owner = AmazeTestEnvironment.getAmazeDatabase();

		assertFalse(editor.isEmpty());
		// Passing the readiness message makes a failure report why the editor is not ready.
		assertTrue(editor.getReadynessMessage(), editor.isReady());
		assertEquals(eductClass, editor.getObjectType());

		// An educt is labelled with its compound's label, "Malate".
		assertEquals(COMPOUND_LABEL, editor.get(md.getLabelAttribute()).getFirst().toString());

		// references
		assertEquals(REACTION_ADAPTER.getSeed(), editor.get(eductClass.getReference("Reaction")).get(0));
		// The educt links the reaction fixture and the compound fixture by their seeds.
		assertEquals(COMPOUND_ADAPTER.getSeed(), editor.get(eductClass.getReference("Compound")).get(0));
		// Ownership is read here through the class's "Owner" reference, not through
		// md.getOwnerReference.
		assertEquals(owner, editor.get(eductClass.getReference("Owner")).get(0));

		// stoichiometry
		assertEquals(EDUCT_STOICHIOMETRY, ((IglooInteger)editor.get(eductClass.
			getAttribute("Stoichiometry")).getFirst()).toInt());
	}

	/**
	 * @see AmazeBuilder#buildOrganism
	 */
	public void testBuildOrganism() {

		/*
		 * Builds.
		 */
		IglooObjectEditor editor = _builder.buildOrganism(ORGANISM_ADAPTER);

		/*
		 * Verifies.
		 */
		MetaDescription md = AmazeTestEnvironment.getMetaDescription();
		// An organism is checked for label, names and owner only.
		EffectiveClass organismClass = md.getEffectiveClass("Organism");

		assertFalse(editor.isEmpty());
		assertTrue(editor.isReady());
		assertEquals(organismClass, editor.getObjectType());

		// The expected label is "Escherichia coli", which is also one of the names.
		assertEquals(ORGANISM_LABEL, editor.get(md.getLabelAttribute()).getFirst().toString());

		// all names
		ValueSet nameValueSet = editor.get(organismClass.getAttribute("Name"));
		// Names are collected into a set so order does not matter.
		HashSet<String> nameSet = new HashSet<String>();
		for (Iterator iter = nameValueSet.iterator(); iter.hasNext(); ) {
			LongString name = (LongString) iter.next();
			nameSet.add(name.toString());
		}
		// The label, the strain name and "E. coli" must all be present.
		assertTrue(nameSet.containsAll((Collection) Arrays.asList(ORGANISM_NAMES)));

		// owner
		assertEquals(AmazeTestEnvironment.getAmazeDatabase(),
			editor.get(md.getOwnerReference()).get(0));
	}

	/**
	 * @see AmazeBuilder#buildPolypeptide
	 */
	public void testBuildPolypeptide() {

		/*
		 * Builds.
		 */
		AmazeBuilder builder = AmazeBuilder.newAmazeBuilder(_statisticsCollector);
		// This test builds with its own builder instance instead of _builder, though both wrap the
		// same collector.
		IglooObjectEditor editor = builder.buildPolypeptide(POLYPEPTIDE_ADAPTER);

		/*
		 * Verifies.
		 */
		MetaDescription md = AmazeTestEnvironment.getMetaDescription();
		// Polypeptide editors are checked for label, names and owner only.
		EffectiveClass polypeptideClass = md.getEffectiveClass("Polypeptide");

		assertFalse(editor.isEmpty());
		assertTrue(editor.isReady());
		assertEquals(polypeptideClass, editor.getObjectType());

		// The expected label is "enolase".
		assertEquals(POLYPEPTIDE_LABEL, editor.get(md.getLabelAttribute()).getFirst().toString());

		// all names
		ValueSet nameValueSet = editor.get(polypeptideClass.getAttribute("Name"));
		// Name values are turned into strings for comparison with POLYPEPTIDE_NAMES.
		HashSet<String> nameSet = new HashSet<String>();
		for (Iterator iter = nameValueSet.iterator(); iter.hasNext(); ) {
			LongString name = (LongString) iter.next();
			nameSet.add(name.toString());
		}
		// All eight names, the label included, must be present.
		assertTrue(nameSet.containsAll((Collection) Arrays.asList(POLYPEPTIDE_NAMES)));

		// owner
		assertEquals(AmazeTestEnvironment.getAmazeDatabase(),
			editor.get(md.getOwnerReference()).get(0));
	}

	/**
	 * @see AmazeBuilder#buildProcess
	 */
	public void testBuildProcess() {

		/*
		 * Builds.
		 */
		IglooObjectEditor editor = _builder.buildProcess(PROCESS_ADAPTER);

		/*
		 * Verifies.
		 */
		MetaDescription md = AmazeTestEnvironment.getMetaDescription();
		// A process is checked for label, organism reference, names and owner.
		EffectiveClass processClass = md.getEffectiveClass("Process");

		assertFalse(editor.isEmpty());
		assertTrue(editor.isReady());
		assertEquals(processClass, editor.getObjectType());

		// The label is the process fixture's label.
		assertEquals(PROCESS_LABEL, editor.get(md.getLabelAttribute()).getFirst().toString());

		// references
		assertEquals(ORGANISM_ADAPTER.getSeed(),
			editor.get(processClass.getReference("Organism")).get(0));

		// all names
		ValueSet nameValueSet = editor.get(processClass.getAttribute("Name"));
		// Name values are collected as strings.
		HashSet<String> nameSet = new HashSet<String>();
		for (Iterator iter = nameValueSet.iterator(); iter.hasNext(); ) {
			LongString name = (LongString) iter.next();
			nameSet.add(name.toString());
		}
		// PROCESS_NAMES holds only the label, so at least that one name must be present.
		assertTrue(nameSet.containsAll((Collection) Arrays.asList(PROCESS_NAMES)));

		// owner
		assertEquals(AmazeTestEnvironment.getAmazeDatabase(),
			editor.get(md.getOwnerReference()).get(0));
	}

	/**
	 * @see AmazeBuilder#buildProcessStep
	 */
	public void testBuildProcessStep() {

		/*
		 * Builds.
		 */
		IglooObjectEditor editor = _builder.buildProcessStep(PROCESS_STEP_ADAPTER);

		/*
		 * Verifies.
		 */
		MetaDescription md = AmazeTestEnvironment.getMetaDescription();
		// A process step links the process fixture to the BioEvent fixture.
		EffectiveClass processStepClass = md.getEffectiveClass("ProcessStep");

		assertFalse(editor.isEmpty());
		assertTrue(editor.isReady());
		assertEquals(processStepClass, editor.getObjectType());

		// The label is the literal class name "ProcessStep".
		assertEquals("ProcessStep", editor.get(md.getLabelAttribute()).getFirst().toString());

		// references
		assertEquals(PROCESS_ADAPTER.getSeed(),
			editor.get(processStepClass.getReference("Process")).get(0));
		// The event reference must hold the same BioEvent seed used by the other event-side
		// fixtures.
		assertEquals(BIO_EVENT_ADAPTER.getSeed(),
			editor.get(processStepClass.getReference("BioEvent")).get(0));

		// owner
		assertEquals(AmazeTestEnvironment.getAmazeDatabase(),
			editor.get(md.getOwnerReference()).get(0));
	}

	/**
	 * @see AmazeBuilder#buildProduct
	 */
	public void testBuildProduct() {

		/*
		 * Builds.
		 */
		AmazeBuilder builder = AmazeBuilder.newAmazeBuilder(_statisticsCollector);
		// A separate builder is used, sharing the per-test collector.
		IglooObjectEditor editor = builder.buildProduct(PRODUCT_ADAPTER);

		/*
		 * Verifies.
		 */
		MetaDescription md = AmazeTestEnvironment.getMetaDescription();
		// The product test mirrors the educt test, using the stoichiometry value 3 instead of 2.
		EffectiveClass productClass = md.getEffectiveClass("Product");
		DatabaseObject owner = AmazeTestEnvironment.getAmazeDatabase();

		assertFalse(editor.isEmpty());
		// The readiness message is used as the failure text.
		assertTrue(editor.getReadynessMessage(), editor.isReady());
		assertEquals(productClass, editor.getObjectType());

		// The product takes its compound's label.
		assertEquals(COMPOUND_LABEL, editor.get(md.getLabelAttribute()).getFirst().toString());

		// references
		assertEquals(REACTION_ADAPTER.getSeed(), editor.get(productClass.getReference("Reaction")).get(0));
		// The product's reaction and compound references must match the fixture seeds; its
		// stoichiometry is expected to be 3.
		assertEquals(COMPOUND_ADAPTER.getSeed(), editor.get(productClass.getReference("Compound")).get(0));

		// stoichiometry
		assertEquals(PRODUCT_STOICHIOMETRY, ((IglooInteger)editor.get(productClass.
			getAttribute("Stoichiometry")).getFirst()).toInt());

		// owner
		assertEquals(owner, editor.get(productClass.getReference("Owner")).get(0));
	}

	/**
	 * @see AmazeBuilder#buildReaction
	 */
	public void testBuildReaction() {

		/*
		 * Builds.
		 */
		AmazeBuilder builder = AmazeBuilder.newAmazeBuilder(_statisticsCollector);
		// A separate builder instance is used here, as in the polypeptide and product tests.
		IglooObjectEditor editor = builder.buildReaction(REACTION_ADAPTER);

		/*
		 * Verifies.
		 */
		MetaDescription md = AmazeTestEnvironment.getMetaDescription();
		EffectiveClass reactionClass = md.getEffectiveClass("Reaction");
		// The owner is compared through the class's Owner reference.
		DatabaseObject owner = AmazeTestEnvironment.getAmazeDatabase();
		// The ECNumber reference is checked for presence before its value.
		Reference ecNumberReference = reactionClass.getReference("ECNumber");

		assertFalse(editor.isEmpty());
		assertTrue(editor.isReady());
		assertEquals(reactionClass, editor.getObjectType());

		// The label is the full reaction equation string.
		assertEquals(REACTION_LABEL, editor.get(md.getLabelAttribute()).getFirst().toString());

		// references
		assertEquals(REVERSE_REACTION_ADAPTER.getSeed(),
			editor.get(reactionClass.getReference("ReverseReaction")).get(0));

		// owner
		assertEquals(owner, editor.get(reactionClass.getReference("Owner")).get(0));

		// ecNumber
		assertTrue(editor.hasReference(ecNumberReference));
		// REACTION_ADAPTER was built with EC_NUMBER_ADAPTER's seed, so that seed must be the first
		// referenced object.
		assertEquals(EC_NUMBER_ADAPTER.getSeed(),
			editor.get(ecNumberReference).getIglooObject(0));
	}

	/**
	 * @see AmazeBuilder#buildExternalObject
	 */
	public void testBuildExternalObject() {

		// The finder is built over the same meta description that the assertions use.
		DatabaseFinder databaseFinder = DatabaseFinder.newDatabaseFinder(
			AmazeTestEnvironment.getMetaDescription());
		// Keeps only the simple class name, the type key handed to the finder. For example,
		// "be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.biochemicalReaction" gives
		// "biochemicalReaction".
		String type = biochemicalReaction.class.getName().substring(
			biochemicalReaction.class.getName().lastIndexOf('.') + 1);
		// The owner is looked up with "KEGG LIGAND" given twice around the type key; the returned
		// object is passed to the adapter and must come back as the editor's owner.
		DatabaseObject owner = databaseFinder.get("KEGG LIGAND", type,
			"KEGG LIGAND");

		MetaDescription md = AmazeTestEnvironment.getMetaDescription();
		// ExternalObject is compared against its effective class, while ActiveObject is fetched as
		// a plain IClass to type the object sets.
		EffectiveClass externalObjectClass = md.getEffectiveClass("ExternalObject");
		IClass activeObjectClass = md.getClass("ActiveObject");

		// These two optional references are checked for absence after the first build and for
		// presence after the second.
		Reference referencingObjectReference 	= externalObjectClass.getReference("ReferencingObject");
		Reference unifyingObjectReference		= externalObjectClass.getReference("UnifyingObject");

		/*
		 * Builds.
		 */
		ExternalObjectAdapter adapter = ExternalObjectAdapter.newExternalObjectAdapter(
			REACTION_EXTERNAL_OBJECT_PUBLIC_ID, EXTERNAL_OBJECT_LABEL, owner);
		// The first build sets neither referencing nor unifying objects.
		IglooObjectEditor editor = _builder.buildExternalObject(adapter);

		/*
		 * Verifies.
		 */
		assertFalse(editor.isEmpty());
		// An external object must be ready even with both optional references unset.
		assertTrue(editor.isReady());
		assertEquals(externalObjectClass, editor.getObjectType());

		// The expected label is "KEGG Reactions:R01447", and the public id is "R01447".
		assertEquals(EXTERNAL_OBJECT_LABEL, editor.get(md.getLabelAttribute()).getFirst().toString());
		assertEquals(REACTION_EXTERNAL_OBJECT_PUBLIC_ID, editor.get(md.getPublicIDAttribute()).getFirst().toString());

		// owner
		assertEquals(owner, editor.get(md.getOwnerReference()).get(0));

		// referencing objects
		assertFalse(editor.hasReference(referencingObjectReference));

		// unifying objects
		assertFalse(editor.hasReference(unifyingObjectReference));

		/*
		 * Builds.
		 */
		adapter = ExternalObjectAdapter.newExternalObjectAdapter(
			REACTION_EXTERNAL_OBJECT_PUBLIC_ID, EXTERNAL_OBJECT_LABEL, owner);

		// add referencing objects
		IglooObjectSet<IIglooObject> referencingObjectSet = IglooObjectSet.newIglooObjectSet(activeObjectClass);
		// The referencing set holds only the BioEvent seed, so get(0) below must return it.
		referencingObjectSet.add(BIO_EVENT_ADAPTER.getSeed());
		adapter.setReferencingObject(referencingObjectSet);

		// add unifying objects
		IglooObjectSet<IIglooObject> unifyingObjectSet = IglooObjectSet.newIglooObjectSet(activeObjectClass);
		// The unifying set holds only the reaction seed.
		unifyingObjectSet.add(REACTION_ADAPTER.getSeed());
		adapter.setUnifyingObject(unifyingObjectSet);

		// The second build uses the same id, label and owner, and adds both sets.
		editor = _builder.buildExternalObject(adapter);

		/*
		 * Verifies.
		 */
		assertFalse(editor.isEmpty());
		// Adding the optional references must not make the editor unready.
		assertTrue(editor.isReady());

		assertTrue(editor.hasReference(referencingObjectReference));
		assertTrue(editor.hasReference(unifyingObjectReference));

		// Each reference must expose the single seed put into its set.
		assertEquals(BIO_EVENT_ADAPTER.getSeed(), editor.get(referencingObjectReference).get(0));
		assertEquals(REACTION_ADAPTER.getSeed(), editor.get(unifyingObjectReference).get(0));
	}

	/**
	 * Reassigned by setUp before every test and cleared by tearDown.
	 */
	private StatisticsCollector _statisticsCollector = null;
	/**
	 * Built around _statisticsCollector in setUp.
	 */
	private AmazeBuilder _builder = null;

	public static final String COMPOUND_EXTRENAL_OBJECT_PUBLIC_ID = "C00711";
	public static final String COMPOUND_FORMULA = "C4H6O5";
	public static final String COMPOUND_LABEL = "Malate";
	/**
	 * The label is part of the names, so the names check also covers the label.
	 */
	public static final String[] COMPOUND_NAMES = {COMPOUND_LABEL, "2-Hydroxybutanedioic acid", "Malic acid"};
	public static final String COMPOUND_SMILES = "C(C(C(=O)O)O)C(=O)O";
	public static final String ORGANISM_LABEL = "Escherichia coli";
	/**
	 * The label sits in the middle of the array; containsAll does not depend on position.
	 */
	public static final String[] ORGANISM_NAMES = {"Escherichia coli K-12 MG1655", ORGANISM_LABEL, "E. coli"};
	public static final String PROCESS_LABEL = "Methionine Biosynthesis - E. coli";
	public static final String[] PROCESS_NAMES = {PROCESS_LABEL};
	public static final String EC_NUMBER_PUBLIC_ID = "1.1.1.1";
	public static final String EC_NUMBER_PARENT_PUBLIC_ID = "1.1.1";
	public static final String EC_NUMBER_DESCRIPTION = "lactate-malate transhydrogenase";
	/**
	 * The EC number's own public id is one of its names.
	 */
	public static final String[] EC_NUMBER_NAMES = {EC_NUMBER_DESCRIPTION, "malate-lactate transhydrogenase", EC_NUMBER_PUBLIC_ID};
	public static final String POLYPEPTIDE_LABEL = "enolase";
	public static final String[] POLYPEPTIDE_NAMES =
		{POLYPEPTIDE_LABEL, "SF2794", "C3344", "S2988", "Z4094", "ECS3639", "B2779", "ENO"};
	public static final String REACTION_EXTERNAL_OBJECT_PUBLIC_ID = "R01447";
	public static final String REACTION_LABEL = "(S)-Lactate + Oxaloacetate <=> Malate + Pyruvate";
	/**
	 * Concatenation gives "KEGG Reactions:R01447".
	 */
	public static final String EXTERNAL_OBJECT_LABEL = "KEGG Reactions:" + REACTION_EXTERNAL_OBJECT_PUBLIC_ID;
	public static final String IUBMB_ENZYME_NOMENCLATURE_ONTOLOGY = "IUBMB Enzyme Nomenclature";
	public static final String CATEGORY_QUERY = "GET Category HAVING PublicId = '" +
		EC_NUMBER_PUBLIC_ID + "' AND Owner.Label = '" + AmazeBuilderTest.IUBMB_ENZYME_NOMENCLATURE_ONTOLOGY + "';";
	public static final String CLASSIFICATION_LINK_LABEL = AmazeBuilderTest.EC_NUMBER_PUBLIC_ID + "-" + AmazeBuilderTest.REACTION_EXTERNAL_OBJECT_PUBLIC_ID;

	/**
	 * The four stoichiometry values are all different, so an editor reporting the wrong one fails
	 * its test.
	 */
	public static final int EDUCT_STOICHIOMETRY = 2;
	public static final int PRODUCT_STOICHIOMETRY = 3;
	public static final int BIO_INPUT_STOICHIOMETRY = 4;
	public static final int BIO_OUTPUT_STOICHIOMETRY = 5;

	/**
	 * Static fields and static blocks run in textual order, so every adapter whose seed is used
	 * below must be declared above its first use.
	 */
	public static final OrganismAdapter ORGANISM_ADAPTER =
		OrganismAdapter.newOrganismAdapter(ORGANISM_LABEL, ORGANISM_NAMES);

	public static final CompoundAdapter COMPOUND_ADAPTER =
		CompoundAdapter.newCompoundAdapter(COMPOUND_LABEL, COMPOUND_FORMULA, COMPOUND_SMILES);
	static {
		// Names are set after construction because this factory takes only label, formula and
		// SMILES.
		COMPOUND_ADAPTER.setName(COMPOUND_NAMES);
	}

	public static final PolypeptideAdapter POLYPEPTIDE_ADAPTER =
		PolypeptideAdapter.newPolypeptideAdapter(POLYPEPTIDE_LABEL, EC_NUMBER_PUBLIC_ID);
	static {
		// All eight polypeptide names, the label included, are set here.
		POLYPEPTIDE_ADAPTER.setName(POLYPEPTIDE_NAMES);
	}

	/**
	 * The pool takes the compound's seed, so COMPOUND_ADAPTER must already be initialized.
	 */
	public static final BioPoolAdapter BIO_POOL_ADAPTER =
		BioPoolAdapter.newBioPoolAdapter(COMPOUND_LABEL, COMPOUND_ADAPTER.getSeed());

	/**
	 * The intermediate takes the compound and pool seeds, so it must follow both of them.
	 */
	public static final BioIntermediateAdapter BIO_INTERMEDIATE_ADAPTER =
		BioIntermediateAdapter.newBioIntermediateAdapter(COMPOUND_LABEL, COMPOUND_ADAPTER.getSeed(), BIO_POOL_ADAPTER.getSeed());

	/**
	 * The parent uses "1.1.1" as its public id, its description and its single name.
	 */
	public static final ECNumberAdaper EC_NUMBER_PARENT_ADAPTER =
		ECNumberAdaper.newECNumberAdaper(EC_NUMBER_PARENT_PUBLIC_ID, EC_NUMBER_PARENT_PUBLIC_ID,
		new String[] {EC_NUMBER_PARENT_PUBLIC_ID});

	/**
	 * The child EC number takes the parent's seed, which the ECNumber test expects in its Parent
	 * reference.
	 */
	public static final ECNumberAdaper EC_NUMBER_ADAPTER =
		ECNumberAdaper.newECNumberAdaper(EC_NUMBER_PUBLIC_ID, EC_NUMBER_DESCRIPTION, EC_NUMBER_NAMES, EC_NUMBER_PARENT_ADAPTER.getSeed());

	/**
	 * The reaction takes the EC adapter's seed, which the reaction test expects in its ECNumber
	 * reference.
	 */
	public static final ReactionAdapter REACTION_ADAPTER =
		ReactionAdapter.newReactionAdapter(REACTION_LABEL, EC_NUMBER_ADAPTER.getSeed());

	/**
	 * This second reaction has the same label and EC seed, and serves as the reverse of the first.
	 */
	public static final ReactionAdapter REVERSE_REACTION_ADAPTER =
		ReactionAdapter.newReactionAdapter(REACTION_LABEL, EC_NUMBER_ADAPTER.getSeed());
	static {
		// The reverse links are set in a static block after both reactions exist, because each
		// link needs the other adapter's seed.
		REACTION_ADAPTER.setReverseReaction(REVERSE_REACTION_ADAPTER.getSeed());
		REVERSE_REACTION_ADAPTER.setReverseReaction(REACTION_ADAPTER.getSeed());
	}

	/**
	 * The product and educt share the reaction and compound seeds and differ in stoichiometry, 3
	 * against 2.
	 */
	public static final ProductAdapter PRODUCT_ADAPTER =
		ProductAdapter.newProductAdapter(REACTION_ADAPTER.getSeed(), COMPOUND_ADAPTER.getSeed(), COMPOUND_LABEL, PRODUCT_STOICHIOMETRY);

	public static final EductAdapter EDUCT_ADAPTER =
		EductAdapter.newEductAdapter(REACTION_ADAPTER.getSeed(), COMPOUND_ADAPTER.getSeed(), COMPOUND_LABEL, EDUCT_STOICHIOMETRY);

	/**
	 * The event takes the reaction seed, which the BioEvent test expects as InteractionEvidence.
	 */
	public static final BioEventAdapter BIO_EVENT_ADAPTER =
		BioEventAdapter.newBioEventAdapter(REACTION_ADAPTER.getSeed());

	/**
	 * The director, input and output fixtures all pair the same intermediate seed with the same
	 * event seed.
	 */
	public static final BioDirectorAdapter BIO_DIRECTOR_ADAPTER =
		BioDirectorAdapter.newBioDirectorAdapter(BIO_INTERMEDIATE_ADAPTER.getSeed(), BIO_EVENT_ADAPTER.getSeed());

	public static final BioInputAdapter BIO_INPUT_ADAPTER =
		BioInputAdapter.newBioInputAdapter(BIO_INTERMEDIATE_ADAPTER.getSeed(), BIO_EVENT_ADAPTER.getSeed());

	public static final BioOutputAdapter BIO_OUTPUT_ADAPTER =
		BioOutputAdapter.newBioOutputAdapter(BIO_INTERMEDIATE_ADAPTER.getSeed(), BIO_EVENT_ADAPTER.getSeed());

	/**
	 * The control is built from the event seed and the flag true.
	 */
	public static final BioControlAdapter BIO_CONTROL_ADAPTER =
		BioControlAdapter.newBioControlAdapter(BIO_EVENT_ADAPTER.getSeed(), true);

	/**
	 * The effector takes the intermediate seed and the control seed, so it must come after
	 * BIO_CONTROL_ADAPTER.
	 */
	public static final BioEffectorAdapter BIO_EFFECTOR_ADAPTER =
		BioEffectorAdapter.newBioEffectorAdapter(BIO_INTERMEDIATE_ADAPTER.getSeed(), BIO_CONTROL_ADAPTER.getSeed());

	/**
	 * The process takes the organism seed, which the process test expects in its Organism
	 * reference.
	 */
	public static final ProcessAdapter PROCESS_ADAPTER =
		ProcessAdapter.newProcessAdapter(PROCESS_LABEL, PROCESS_NAMES, ORGANISM_ADAPTER.getSeed());

	/**
	 * The step takes the process and event seeds, so it is declared last.
	 */
	public static final ProcessStepAdapter PROCESS_STEP_ADAPTER =
		ProcessStepAdapter.newProcessStepAdapter(PROCESS_ADAPTER.getSeed(), BIO_EVENT_ADAPTER.getSeed());
}
