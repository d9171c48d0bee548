/*
 * Checks how a BioPAX model is turned into aMAZE adapter objects, by reading the maps that the
 * main adapter from TestEnvironment exposes. Those maps are keyed by BioPAX individual IDs, by Nio
 * pairs or by EC number. Each test fetches one adapter, checks its label, owner label and links,
 * then rebuilds the Nio of a unification xref from the BioPAX model to find the matching external
 * object adapter. The static block fills the shared fixtures that the reaction, process, bio event
 * and count tests read: expected counts per aMAZE type, bio event and process step Nios, and educt
 * and product labels with their stoichiometries.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax;

import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.LongString;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.unificationXref;
import be.ac.valtevel.scmbb.snow.util.Counter;
import be.ac.valtevel.scmbb.snow.util.Nio;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import junit.framework.TestCase;

/**
 * JUnit 3 style test case: each public method whose name starts with test runs as a test, and all
 * of them share the static fixtures below, which are built once when the class loads.
 */
public class Biopax2AmazeAdapterTest extends TestCase {
	
	/**
	 * Looks up the small molecule by SMALL_MOLECULE_ID in the physical entity map, which holds
	 * both compound and polypeptide adapters, so the cast fails with ClassCastException if that ID
	 * maps to another kind of adapter.
	 */
	public void testCompoundAdapter() {
		final String SMALL_MOLECULE_SELF_UNIFICATION_XREF_ID = "BioPAX-18e9177f-c432-4afc-b20a-5e1ca8cbfcff";
		final String SMALL_MOLECULE_KEGG_ID = "C00133";
		final String SMILES = "C[C@@H](N)C(O)=O";
		final String FORMULA = "C3H7NO2";
		
		// get test adapter
		Biopax2AmazeAdapter mainAdapter = TestEnvironment.getBiopax2AmazeAdapter();

		// test adapter
		CompoundAdapter compoundAdapter = (CompoundAdapter) mainAdapter.getPhysicalEntityAdapterMap().get(SMALL_MOLECULE_ID); 
		assertNotNull(compoundAdapter);
		assertEquals(SMALL_MOLECULE_NAME, compoundAdapter.getLabel().toString());
		// The owner is itself an object whose Label values are read, and only the first value is
		// compared, so an owner with several labels passes as long as the first one matches.
		assertEquals("aMAZE", compoundAdapter.getOwner().getValues("Label").getFirst().toString());
		assertTrue(compoundAdapter.hasName());
		// Names are held as LongString values, so the expected strings are wrapped with
		// newLongString; the adapter must carry both the main name and the synonym.
		assertTrue(compoundAdapter.getName().contains(LongString.newLongString(SMALL_MOLECULE_NAME)));
		assertTrue(compoundAdapter.getName().contains(LongString.newLongString("D-2-Aminopropionic acid")));
		assertTrue(compoundAdapter.hasSmiles());
		assertEquals(SMILES, compoundAdapter.getSmiles().toString());
		assertTrue(compoundAdapter.hasFormula());
		assertEquals(FORMULA, compoundAdapter.getFormula().toString());
				
		// test unification xref
		unificationXref xref = (unificationXref) TestEnvironment.getBiopaxDataProvider().getModel().getOWLIndividual(SMALL_MOLECULE_SELF_UNIFICATION_XREF_ID).as(unificationXref.class);
		// External object adapters are keyed by a Nio built from the xref's database and ID, so
		// the same pair must be rebuilt here; a pair that is not in the map makes get return null
		// and the next assertion fail.
		Nio nio = Nio.newNio(xref.getDB(),xref.getID());
		ExternalObjectAdapter externalObjectAdapter = (ExternalObjectAdapter)mainAdapter.getExternalObjectAdapterMap().get(nio);
		assertNotNull(externalObjectAdapter);
		assertTrue(externalObjectAdapter.hasUnifyingObject());
		// Only the first unifying object is checked; next() on an empty set would throw
		// NoSuchElementException, which is why the presence assertion comes first.
		IIglooObject unifyingObject = externalObjectAdapter.getUnifyingObject().iterator().next();
		assertEquals("Compound", unifyingObject.getObjectType().getName());
		// The public ID is the bare KEGG compound ID, while the label adds the KEGG LIGAND prefix
		// to it.
		assertEquals(SMALL_MOLECULE_KEGG_ID, externalObjectAdapter.getPublicId().toString());			
		assertEquals("KEGG Compounds", externalObjectAdapter.getOwner().getValues("Label").getFirst().toString());
        assertEquals("KEGG LIGAND:" + SMALL_MOLECULE_KEGG_ID, externalObjectAdapter.getLabel().toString());
	}
	
	/**
	 * Checks one biochemical reaction together with the reverse reaction built for it: the reverse
	 * must list the same participants with educts and products swapped, keep the same
	 * stoichiometries and carry one EC number.
	 */
	public void testReactionAdapter() throws Exception {
		String BIOCHEMICAL_REACTION_ID = "BioPAX-13c07955-4ea2-4e69-9f71-ddfa3ed82494";
		String BIOCHEMICAL_REACTION_SELF_UNIFICATION_XREF_ID = "BioPAX-30727b88-b816-4a9f-925a-a8839f4e6a90";
		String BIOCHEMICAL_REACTION_KEGG_ID = "R01150";
		String EC_NUMBER ="6.3.2.4";

		// get test adapter
		Biopax2AmazeAdapter mainAdapter = TestEnvironment.getBiopax2AmazeAdapter();

		// test direct reaction
		ReactionAdapter directReactionAdapter = mainAdapter.getReactionAdapterMap().get(BIOCHEMICAL_REACTION_ID);
		assertNotNull(directReactionAdapter);
		assertEquals("ATP + 2 D-Alanine => ADP + D-Alanyl-D-alanine + Phosphate", directReactionAdapter.getLabel().toString());
		assertEquals("aMAZE", directReactionAdapter.getOwner().getValues("Label").getFirst().toString());
		assertTrue(directReactionAdapter.hasReverseReaction());
		// Five duct adapters means two educts, ATP and D-Alanine, plus three products, ADP,
		// D-Alanyl-D-alanine and Phosphate, matching the sizes of EDUCTS_LABELS and
		// PRODUCTS_LABELS.
		assertEquals(5, directReactionAdapter.getDuctAdapters().size());
		Iterator<DuctAdapterImpl> iter = directReactionAdapter.getDuctAdapters().iterator();
		while (iter.hasNext()) {
			Object ductAdapter = iter.next();
			// Anything that is not an EductAdapter is cast to ProductAdapter, so the loop assumes
			// the duct list holds only these two kinds.
			if (ductAdapter instanceof EductAdapter) {
				EductAdapter eductAdapter = (EductAdapter)ductAdapter;
				String eductLabel = eductAdapter.getLabel().toString();
				assertTrue(eductLabel, EDUCTS_LABELS.contains(eductLabel));
				// Stoichiometry is looked up by label, giving 2 for D-Alanine and 1 for ATP, as in
				// the label "ATP + 2 D-Alanine"; the label also serves as the assertion message.
				assertEquals(eductLabel, EDUCTS_STOICHIOMERIES.get(eductLabel), eductAdapter.getStoichiometry().toInteger());
				// Each duct must point back to this reaction's own igloo object, not to the
				// reverse reaction's.
				assertEquals(directReactionAdapter.getIglooObject(), eductAdapter.getReaction());
			} else {
				ProductAdapter productAdapter = (ProductAdapter)ductAdapter;
				String productLabel = productAdapter.getLabel().toString();
				assertTrue(productLabel, PRODUCTS_LABELS.contains(productLabel));
				assertEquals(productLabel, PRODUCTS_STOICHIOMERIES.get(productLabel), productAdapter.getStoichiometry().toInteger());
				assertEquals(directReactionAdapter.getIglooObject(), productAdapter.getReaction());
			}
		}
		// EC number adapters are keyed by the EC string itself, and the direct reaction must hold
		// exactly one EC number.
		ECNumberAdapter ecNumberAdapter = mainAdapter.getECNumberAdapterMap().get(EC_NUMBER);
		assertEquals(1,directReactionAdapter.getECNumber().size());
		assertNotNull(ecNumberAdapter);
		assertEquals(EC_NUMBER, ecNumberAdapter.getLabel().toString());

		// test reverse reaction
		ReactionAdapter reverseReactionAdapter = directReactionAdapter.getReverseReactionAdapter();
		assertNotNull(reverseReactionAdapter);
		assertEquals("ADP + D-Alanyl-D-alanine + Phosphate => ATP + 2 D-Alanine", reverseReactionAdapter.getLabel().toString());
		assertEquals("aMAZE", reverseReactionAdapter.getOwner().getValues("Label").getFirst().toString());
		// The reverse adapter must also report a reverse reaction, so the link is checked from
		// both sides.
		assertTrue(reverseReactionAdapter.hasReverseReaction());
		assertEquals(5, reverseReactionAdapter.getDuctAdapters().size());
		Iterator<DuctAdapterImpl> iter1 = reverseReactionAdapter.getDuctAdapters().iterator();
		while (iter1.hasNext()) {
			Object ductAdapter = iter1.next();
			if (ductAdapter instanceof EductAdapter) {
				EductAdapter eductAdapter = (EductAdapter)ductAdapter;
				String eductLabel = eductAdapter.getLabel().toString();
				// In the reverse reaction the roles swap: its educts are checked against the
				// product labels and stoichiometries, and its products against the educt ones.
				assertTrue(eductLabel, PRODUCTS_LABELS.contains(eductLabel));
				assertEquals(eductLabel, PRODUCTS_STOICHIOMERIES.get(eductLabel), eductAdapter.getStoichiometry().toInteger());
				assertEquals(reverseReactionAdapter.getIglooObject(), eductAdapter.getReaction());
			} else {
				ProductAdapter productAdapter = (ProductAdapter)ductAdapter;
				String productLabel = productAdapter.getLabel().toString();
				assertTrue(productLabel, EDUCTS_LABELS.contains(productLabel));
				assertEquals(productLabel, EDUCTS_STOICHIOMERIES.get(productLabel), productAdapter.getStoichiometry().toInteger());
				assertEquals(reverseReactionAdapter.getIglooObject(), productAdapter.getReaction());
			}
		}
		// Same EC map lookup as for the direct reaction; the reverse reaction must also carry
		// exactly one EC number.
		ECNumberAdapter ecNumberAdapter1= mainAdapter.getECNumberAdapterMap().get(EC_NUMBER);
		assertEquals(1,reverseReactionAdapter.getECNumber().size());
		assertNotNull(ecNumberAdapter1);
		assertEquals(EC_NUMBER, ecNumberAdapter1.getLabel().toString());
		
	    // test unification xref
		unificationXref xref = (unificationXref) TestEnvironment.getBiopaxDataProvider().getModel().getOWLIndividual(BIOCHEMICAL_REACTION_SELF_UNIFICATION_XREF_ID).as(unificationXref.class);
		Nio nio = Nio.newNio(xref.getDB(),xref.getID());
		ExternalObjectAdapter externalObjectAdapter = (ExternalObjectAdapter)mainAdapter.getExternalObjectAdapterMap().get(nio);
		// Unlike the other xref checks, this one requires the external object to be referenced by
		// exactly one object and to unify exactly one object, each of type Reaction.
		assertTrue(externalObjectAdapter.hasReferencingObject());
		assertEquals(1, externalObjectAdapter.getReferencingObject().size());
		Iterator<IIglooObject> iter2 = externalObjectAdapter.getReferencingObject().iterator();
		while (iter2.hasNext()) {
			IIglooObject referencingObject = iter2.next();
			assertEquals("Reaction", referencingObject.getObjectType().getName());
		}
		assertTrue(externalObjectAdapter.hasUnifyingObject());
		assertEquals(1, externalObjectAdapter.getUnifyingObject().size());
		Iterator<IIglooObject> iter3 = externalObjectAdapter.getUnifyingObject().iterator();
		while (iter3.hasNext()) {
			IIglooObject unifyingObject = iter3.next();
			assertEquals("Reaction", unifyingObject.getObjectType().getName());
		}
		assertEquals(BIOCHEMICAL_REACTION_KEGG_ID, externalObjectAdapter.getPublicId().toString());			
		assertEquals("KEGG Reactions", externalObjectAdapter.getOwner().getValues("Label").getFirst().toString());
        assertEquals("KEGG LIGAND:" + BIOCHEMICAL_REACTION_KEGG_ID, externalObjectAdapter.getLabel().toString());
	}
	
	/**
	 * Checks one pathway converted into a Process with four process steps, each linked to the
	 * process and to a bio event whose Nio must be one of the fixture Nios.
	 */
	public void testProcessAdapter() {
		String PATHWAY_ID = "BioPAX-04701893-8ff5-4c0a-9b62-efcbe6158b83";
		String PATHWAY_SELF_UNIFICATION_XREF_ID = "BioPAX-6031d2f8-e247-463a-a65e-9c470d5c20a0";
		String PATHWAY_KEGG_ID = "eco00473";
		String PATHWAY_NAME = "D-Alanine metabolism";
		
		// get test adapter
		Biopax2AmazeAdapter mainAdapter = TestEnvironment.getBiopax2AmazeAdapter();
		
		// test adapter
		ProcessAdapter processAdapter = mainAdapter.getProcessAdapterMap().get(PATHWAY_ID);
		// The statistics collector is displayed before any assertion, so its output is produced
		// even when the checks below fail.
		TestEnvironment.STATISTICS_COLLECTOR.display();
		assertNotNull(processAdapter);
		assertEquals(PATHWAY_NAME, processAdapter.getLabel().toString());
		assertEquals("aMAZE", processAdapter.getOwner().getValues("Label").getFirst().toString());
		assertTrue(processAdapter.getName().contains(LongString.newLongString(PATHWAY_NAME)));
		
		// test process step adapters
		assertEquals(4, processAdapter.getProcessStepAdaptersSet().size());
		Iterator<ProcessStepAdapter> iter = processAdapter.getProcessStepAdaptersSet().iterator();
		while (iter.hasNext()) {
			ProcessStepAdapter processStepAdapter = iter.next();
			Nio processStepAdapterNio = processStepAdapter.getNio();
			// Membership goes through a TreeSet, so Nio must be comparable and contains relies on
			// its ordering; the Nio string is the failure message.
			assertTrue(processStepAdapterNio.toString(), PROCESS_STEP_ADAPTER_NIO_SET.contains(processStepAdapterNio));
			assertEquals(processAdapter.getIglooObject(), processStepAdapter.getProcess());
			// Every step carries the fixed label ProcessStep rather than a name taken from the
			// pathway.
			assertEquals("ProcessStep", processStepAdapter.getLabel().toString());
			assertTrue(processStepAdapter.hasBioEvent());
			Nio bioEventAdapterNio = processStepAdapter.getBioEventAdapter().getNio();
			assertTrue(bioEventAdapterNio.toString(), BIO_EVENT_ADAPTER_NIO_SET.contains(bioEventAdapterNio));
		}
		// The expected size is written as 1 + 4: the four process step adapters plus one more
		// adapter in the process's list.
		assertEquals(1 + 4, processAdapter.getAdapters().size());

		// test unification xref
		unificationXref xref = (unificationXref) TestEnvironment.getBiopaxDataProvider().getModel().getOWLIndividual(PATHWAY_SELF_UNIFICATION_XREF_ID).as(unificationXref.class);
		Nio nio = Nio.newNio(xref.getDB(),xref.getID());
		ExternalObjectAdapter externalObjectAdapter = (ExternalObjectAdapter)mainAdapter.getExternalObjectAdapterMap().get(nio);
		assertNotNull(externalObjectAdapter);
		assertTrue(externalObjectAdapter.hasUnifyingObject());
		IIglooObject unifyingObject = externalObjectAdapter.getUnifyingObject().iterator().next();
		assertEquals("Process", unifyingObject.getObjectType().getName());
		assertEquals(PATHWAY_KEGG_ID, externalObjectAdapter.getPublicId().toString());			
		assertEquals("KEGG Pathways", externalObjectAdapter.getOwner().getValues("Label").getFirst().toString());
        // Pathways use the KEGG PATHWAY label prefix and the KEGG Pathways owner, while compounds
        // and reactions use the KEGG LIGAND prefix.
        assertEquals("KEGG PATHWAY:" + PATHWAY_KEGG_ID, externalObjectAdapter.getLabel().toString());
	}


	/**
	 * Same pattern as the compound test, applied to a protein; its xref resolves to an external
	 * object owned by UniProtKB with a UniProt label prefix, and PROTEIN_KEGG_ID is compared as
	 * that object's public ID.
	 */
	public void testPolypeptideAdapter() {
		String PROTEIN_ID = "BioPAX-116bb1b9-cbcf-4fe4-a685-a26e3fd084bb";
        String PROTEIN_SELF_UNIFICATION_XREF_ID = "BioPAX-897415c9-1333-4f9b-8555-8c0833e5db44";
		String PROTEIN_KEGG_ID = "P29743";
		String PROTEIN_NAME = "alanine racemase 1";
		
		// get test adapter
		Biopax2AmazeAdapter mainAdapter = TestEnvironment.getBiopax2AmazeAdapter();
		
		// test adapter
		PolypeptideAdapter polypeptideAdapter = (PolypeptideAdapter) mainAdapter.getPhysicalEntityAdapterMap().get(PROTEIN_ID); 
		assertNotNull(polypeptideAdapter);
		assertEquals(PROTEIN_NAME, polypeptideAdapter.getLabel().toString());
		assertEquals("aMAZE", polypeptideAdapter.getOwner().getValues("Label").getFirst().toString());
		assertTrue(polypeptideAdapter.hasName());
		assertTrue(polypeptideAdapter.getName().contains(LongString.newLongString(PROTEIN_NAME)));
			
		// test unification xref
		unificationXref xref = (unificationXref) TestEnvironment.getBiopaxDataProvider().getModel().getOWLIndividual(PROTEIN_SELF_UNIFICATION_XREF_ID).as(unificationXref.class);
		Nio nio = Nio.newNio(xref.getDB(),xref.getID());
		ExternalObjectAdapter externalObjectAdapter = (ExternalObjectAdapter)mainAdapter.getExternalObjectAdapterMap().get(nio);
		assertNotNull(externalObjectAdapter);
		assertTrue(externalObjectAdapter.hasUnifyingObject());
		IIglooObject unifyingObject = externalObjectAdapter.getUnifyingObject().iterator().next();
		assertEquals("Polypeptide", unifyingObject.getObjectType().getName());
		assertEquals(PROTEIN_KEGG_ID, externalObjectAdapter.getPublicId().toString());			
		assertEquals("UniProtKB", externalObjectAdapter.getOwner().getValues("Label").getFirst().toString());
        assertEquals("UniProt:" + PROTEIN_KEGG_ID, externalObjectAdapter.getLabel().toString());
	}

	/**
	 * Checks that the bio pool map is keyed by the same small molecule ID as the physical entity
	 * map, and that the pool's physical entity is the compound for that molecule.
	 */
	public void testBioPoolAdapter() {
		// This local constant shadows the static SMALL_MOLECULE_NAME, which has the same value.
		final String SMALL_MOLECULE_NAME = "D-Alanine";
		// get test adapter
		Biopax2AmazeAdapter mainAdapter = TestEnvironment.getBiopax2AmazeAdapter();
		
		// test adapter
		BioPoolAdapter bioPoolAdapter = (BioPoolAdapter) mainAdapter.getBioPoolAdapterMap().get(SMALL_MOLECULE_ID); 
		assertNotNull(bioPoolAdapter);
		assertEquals(SMALL_MOLECULE_NAME, bioPoolAdapter.getLabel().toString());
		assertEquals("aMAZE", bioPoolAdapter.getOwner().getValues("Label").getFirst().toString());

		// test small molecule adapter
		String smallMoleculeName = null;
		Iterator<ActiveObjectAdapter> iter = mainAdapter.getPhysicalEntityAdapterMap().values().iterator();
		while (iter.hasNext()) {
			ActiveObjectAdapter adapter = iter.next();
			// The compound is found by scanning every physical entity adapter and comparing igloo
			// objects by reference, so only the very same object instance matches, not an equal
			// one.
			if ((adapter instanceof CompoundAdapter) && (adapter.getIglooObject() == bioPoolAdapter.getPhysicalEntity())) {
				smallMoleculeName = adapter.getLabel().toString();
				break;
			}
		}
		// If no compound matched, the name stays null and this assertion fails.
		assertEquals(SMALL_MOLECULE_NAME, smallMoleculeName);
	}
	
	/**
	 * Checks the first fixture bio event, whose Nio starts with the reaction ID used in the
	 * reaction test. Its adapters must group into one bio event, one bio director, two bio inputs
	 * and three bio outputs, and the inputs and outputs must match the educt and product fixtures.
	 */
	public void testBioEventAdapter() {
		
		// create adapter count by type map
		TreeMap<String,Integer> ADAPTER_BY_TYPE_COUNT = new TreeMap<String, Integer>();
		// Expected counts per aMAZE type come from the fixtures: with two educt labels and three
		// product labels this gives 1, 2, 3 and 1, a total of 7, which the size assertion below
		// also expects.
		ADAPTER_BY_TYPE_COUNT.put("BioEvent", new Integer(1));
		ADAPTER_BY_TYPE_COUNT.put("BioInput", new Integer(EDUCTS_LABELS.size()));
		ADAPTER_BY_TYPE_COUNT.put("BioOutput", new Integer(PRODUCTS_LABELS.size()));
		ADAPTER_BY_TYPE_COUNT.put("BioDirector", new Integer(1));
		// Adapters are grouped by their aMAZE type string; a HashSet drops an adapter seen twice,
		// so duplicates in getAdapters would lower a group count.
		TreeMap<String,HashSet<DatabaseObjectAdapter>> adapterByType = new TreeMap<String, HashSet<DatabaseObjectAdapter>>();
		
		// get bio event adapter 
		Biopax2AmazeAdapter mainAdapter = TestEnvironment.getBiopax2AmazeAdapter();
		BioEventAdapter bioEventAdapter = mainAdapter.getBioEventAdapterMap().get(BIO_EVENT_ADAPTER_NIOS[0]);
		// bio event, bio director, bio inputs and bio outputs
		assertEquals(1 + 1 + EDUCTS_LABELS.size() + PRODUCTS_LABELS.size(), bioEventAdapter.getAdapters().size());
		Iterator<ActiveObjectAdapter> iter = bioEventAdapter.getAdapters().iterator();
		while (iter.hasNext()) {
			DatabaseObjectAdapter adapter = iter.next();
			String type = adapter.getAmazeType();
			HashSet<DatabaseObjectAdapter> adapters = null;
			if (adapterByType.containsKey(type)) {
				adapters = adapterByType.get(type);
			} else {
				adapters = new HashSet<DatabaseObjectAdapter>();
				adapterByType.put(type, adapters);
			}
			adapters.add(adapter);
		}
			
		// test adapter counts by type
		Iterator iter1 = ADAPTER_BY_TYPE_COUNT.entrySet().iterator();
		while (iter1.hasNext()) {
			Map.Entry entry = (Map.Entry) iter1.next();
			String type = (String) entry.getKey();
			int count = ((Integer) entry.getValue()).intValue();
			// A type with no adapters has no entry, so get returns null and the size call throws
			// NullPointerException instead of failing the assertion.
			assertEquals(type, count, ((HashSet) adapterByType.get(type)).size());
		}
		
		// test bio director
		assertEquals("D-alanine-D-alanine ligase B, affects cell division", ((BioDirectorAdapter) ((HashSet) adapterByType.get("BioDirector")).iterator().next()).getBioParticipantAdapter().getPhysicalEntityAdapter().getLabel().toString()); 
		
		// test bio inputs
		Iterator iter2 = ((HashSet) adapterByType.get("BioInput")).iterator();
		while (iter2.hasNext()) {
			BioInputAdapter bioInputAdapter = (BioInputAdapter) iter2.next();
			String eductLabel = bioInputAdapter.getBioParticipantAdapter().getPhysicalEntityAdapter().getLabel().toString();
			assertTrue(eductLabel, EDUCTS_LABELS.contains(eductLabel));
			// Inputs carry the same stoichiometries as the educt ducts: 2 for D-Alanine and 1 for
			// ATP.
			assertEquals(eductLabel, EDUCTS_STOICHIOMERIES.get(eductLabel), bioInputAdapter.getStoichiometry().toInteger());
		}
		
		// test bio outputs
		Iterator iter3 = ((HashSet) adapterByType.get("BioOutput")).iterator();
		while (iter3.hasNext()) {
			BioOutputAdapter bioOutputAdapter = (BioOutputAdapter) iter3.next();
			String productLabel = bioOutputAdapter.getBioParticipantAdapter().getPhysicalEntityAdapter().getLabel().toString();
			assertTrue(productLabel, PRODUCTS_LABELS.contains(productLabel));
			assertEquals(productLabel, PRODUCTS_STOICHIOMERIES.get(productLabel), bioOutputAdapter.getStoichiometry().toInteger());
		}
	}
	
	/**
	 * Counts every adapter held by the main adapter by aMAZE type, counts separately those that
	 * report a new object, and checks both tallies against the fixture maps.
	 */
	public void testAdapter() throws Exception {
		// get test adapter
		Biopax2AmazeAdapter mainAdapter = TestEnvironment.getBiopax2AmazeAdapter();

		// test adapter exception map
		assertFalse(mainAdapter.getAdapterExceptionMap().isEmpty());

		// create adapter count by type map
		LinkedHashMap<String,Counter> objectCounterMap = new LinkedHashMap<String, Counter>();
		LinkedHashMap<String,Counter> newObjectCounterMap = new LinkedHashMap<String, Counter>();
		
		// fill adapter count by type map
		Iterator iter1 = mainAdapter.getAdapters().iterator();
		while (iter1.hasNext()) {
			DatabaseObjectAdapter adapter = (DatabaseObjectAdapter) iter1.next();
			String type = adapter.getAmazeType();
			// Both counter maps gain a key together, so a type present in one is present in the
			// other, and the later get on the new-object map never returns null for a counted
			// type.
			if (! objectCounterMap.containsKey(type)) {
				objectCounterMap.put(type, new Counter());
				newObjectCounterMap.put(type, new Counter());
			}
			Counter objectCounter = objectCounterMap.get(type);
			Counter newObjectCounter = newObjectCounterMap.get(type);
			objectCounter.incr();
			if (adapter.isNewObject()) {
				newObjectCounter.incr();
			}
		}
		
		// test adapter count by type map
		Iterator iter2 = ADAPTER_COUNT_MAP.entrySet().iterator();
		while (iter2.hasNext()) {
			Map.Entry entry = (Map.Entry) iter2.next();
			String clazz = (String) entry.getKey();
			int count = ((Integer) entry.getValue()).intValue();
			assertTrue(clazz, objectCounterMap.containsKey(clazz));
			assertEquals(clazz, count, objectCounterMap.get(clazz).get());
			// New-object counts are checked only for types in NEW_ADAPTER_COUNT_MAP, so Process,
			// Compound, Polypeptide, Reaction and ExternalObject are checked for totals only.
			if (NEW_ADAPTER_COUNT_MAP.containsKey(clazz)) {
				int newCount = NEW_ADAPTER_COUNT_MAP.get(clazz).intValue();
				assertEquals(clazz, newCount, newObjectCounterMap.get(clazz).get());				
			}
		}
	}

	/**
	 * Expected adapter totals per aMAZE type, which the static block reads to build the count
	 * maps.
	 */
	public static final int BIO_DIRECTOR_ADAPTER_COUNT = 4;
	public static final int BIO_EVENT_ADAPTER_COUNT = 4;
	public static final int BIO_INPUT_ADAPTER_COUNT = 6;
	public static final int BIO_OUTPUT_ADAPTER_COUNT = 8;
	public static final int COMPOUND_ADAPTER_COUNT = 6;
	public static final int EDUCT_ADAPTER_COUNT = 7;
	public static final int ORGANISM_ADAPTER_COUNT = 1;
	public static final int POLYPEPTIDE_ADAPTER_COUNT = 4;
	public static final int PROCESS_ADAPTER_COUNT = 1;
	public static final int PROCESS_STEP_ADAPTER_COUNT = 4;
	public static final int PRODUCT_ADAPTER_COUNT = 7;
	public static final int REACTION_ADAPTER_COUNT = 4;
	public static final int CLASSIFICATION_LINK_ADAPTER_COUNT = 4;
	public static final int BIO_POOL_ADAPTER_COUNT = 10;
	public static final int EXTERNAL_OBJECT_ADAPTER_COUNT = 14;
		
	/**
	 * Insertion-ordered map from aMAZE type to expected total; its initializer runs before the
	 * static block that fills it.
	 */
	public static final LinkedHashMap<String,Integer> ADAPTER_COUNT_MAP = new LinkedHashMap<String,Integer>();
	/**
	 * Expected count of newly created objects per type. The Educt, Product, BioPool, BioEvent,
	 * ProcessStep, BioDirector, BioInput and BioOutput entries equal their totals, so every
	 * adapter of those types must be new, while Organism must have none new.
	 */
	public static final LinkedHashMap<String,Integer> NEW_ADAPTER_COUNT_MAP;
	public static final Nio[] BIO_EVENT_ADAPTER_NIOS;
	public static final SortedSet<Nio> BIO_EVENT_ADAPTER_NIO_SET;
	public static final Nio[] PROCESS_STEP_ADAPTER_NIOS;
	public static final SortedSet<Nio> PROCESS_STEP_ADAPTER_NIO_SET;
	public static final List<String> EDUCTS_LABELS;
	public static final List<String> PRODUCTS_LABELS;
	public static final HashMap<String, Integer> EDUCTS_STOICHIOMERIES;
	public static final HashMap<String, Integer> PRODUCTS_STOICHIOMERIES;
	
	static {
		ADAPTER_COUNT_MAP.put("Process", new Integer(PROCESS_ADAPTER_COUNT));
		ADAPTER_COUNT_MAP.put("Compound", new Integer(COMPOUND_ADAPTER_COUNT));
		ADAPTER_COUNT_MAP.put("Polypeptide", new Integer(POLYPEPTIDE_ADAPTER_COUNT));
		ADAPTER_COUNT_MAP.put("Reaction", new Integer(REACTION_ADAPTER_COUNT));
		ADAPTER_COUNT_MAP.put("Educt", new Integer(EDUCT_ADAPTER_COUNT));
		ADAPTER_COUNT_MAP.put("Product", new Integer(PRODUCT_ADAPTER_COUNT));
		ADAPTER_COUNT_MAP.put("ExternalObject", new Integer(EXTERNAL_OBJECT_ADAPTER_COUNT));
		ADAPTER_COUNT_MAP.put("Organism", new Integer(ORGANISM_ADAPTER_COUNT));
		ADAPTER_COUNT_MAP.put("BioPool", new Integer(BIO_POOL_ADAPTER_COUNT));
		ADAPTER_COUNT_MAP.put("BioEvent", new Integer(BIO_EVENT_ADAPTER_COUNT));
		ADAPTER_COUNT_MAP.put("ProcessStep", new Integer(PROCESS_STEP_ADAPTER_COUNT));
		ADAPTER_COUNT_MAP.put("BioDirector", new Integer(BIO_DIRECTOR_ADAPTER_COUNT));
		ADAPTER_COUNT_MAP.put("BioInput", new Integer(BIO_INPUT_ADAPTER_COUNT));
		ADAPTER_COUNT_MAP.put("BioOutput", new Integer(BIO_OUTPUT_ADAPTER_COUNT));
		NEW_ADAPTER_COUNT_MAP = new LinkedHashMap<String,Integer>();
		NEW_ADAPTER_COUNT_MAP.put("Educt", new Integer(EDUCT_ADAPTER_COUNT));
		NEW_ADAPTER_COUNT_MAP.put("Product", new Integer(PRODUCT_ADAPTER_COUNT));
		NEW_ADAPTER_COUNT_MAP.put("Organism", new Integer(0));
		NEW_ADAPTER_COUNT_MAP.put("BioPool", new Integer(BIO_POOL_ADAPTER_COUNT));
		NEW_ADAPTER_COUNT_MAP.put("BioEvent", new Integer(BIO_EVENT_ADAPTER_COUNT));
		NEW_ADAPTER_COUNT_MAP.put("ProcessStep", new Integer(PROCESS_STEP_ADAPTER_COUNT));
		NEW_ADAPTER_COUNT_MAP.put("BioDirector", new Integer(BIO_DIRECTOR_ADAPTER_COUNT));
		NEW_ADAPTER_COUNT_MAP.put("BioInput", new Integer(BIO_INPUT_ADAPTER_COUNT));
		NEW_ADAPTER_COUNT_MAP.put("BioOutput", new Integer(BIO_OUTPUT_ADAPTER_COUNT));
		// Each bio event Nio pairs two BioPAX IDs; the first two share the reaction ID used in the
		// reaction test, and index 0 is the one the bio event test reads.
		BIO_EVENT_ADAPTER_NIOS = new Nio[] {
			Nio.newNio("BioPAX-13c07955-4ea2-4e69-9f71-ddfa3ed82494", "BioPAX-0c2ecd64-2a5b-44ca-b8e5-2d30a832f8bf"), 
			Nio.newNio("BioPAX-13c07955-4ea2-4e69-9f71-ddfa3ed82494", "BioPAX-a2b1c8d4-8797-4485-9153-dc2f40065507"),
			Nio.newNio("BioPAX-e4b7be74-9360-4059-9f55-ff6f871f5375", "BioPAX-b162a026-5f58-4cfb-b937-8da52e93f7c3"),
			Nio.newNio("BioPAX-e4b7be74-9360-4059-9f55-ff6f871f5375", "BioPAX-dc71f86b-5609-43fa-af70-f99559216a84")
		};
		// The sorted, unmodifiable copy lets the tests check membership with contains, whatever
		// order the adapters come in.
		BIO_EVENT_ADAPTER_NIO_SET = Collections.unmodifiableSortedSet(new TreeSet<Nio>(Arrays.asList(BIO_EVENT_ADAPTER_NIOS))); 
		// Process step Nios are built from a string and a bio event Nio, so each step Nio embeds
		// the bio event Nio at the same index.
		PROCESS_STEP_ADAPTER_NIOS = new Nio[] {
			Nio.newNio("BioPAX-8975a1f4-f074-4a0c-85dc-6d2a84e0fe53", BIO_EVENT_ADAPTER_NIOS[0]), 
			Nio.newNio("BioPAX-8975a1f4-f074-4a0c-85dc-6d2a84e0fe53", BIO_EVENT_ADAPTER_NIOS[1]), 
			Nio.newNio("BioPAX-94db5e44-309b-400f-91da-245ee2583b79", BIO_EVENT_ADAPTER_NIOS[2]), 
			Nio.newNio("BioPAX-94db5e44-309b-400f-91da-245ee2583b79", BIO_EVENT_ADAPTER_NIOS[3]) 
		};
		PROCESS_STEP_ADAPTER_NIO_SET = Collections.unmodifiableSortedSet(new TreeSet<Nio>(Arrays.asList(PROCESS_STEP_ADAPTER_NIOS))); 
		// These label lists drive the reaction and bio event tests in both directions; changing
		// them changes the expected duct, bio input and bio output counts in those tests.
		EDUCTS_LABELS = Collections.unmodifiableList(Arrays.asList(new String[] {"ATP", "D-Alanine"}));
		PRODUCTS_LABELS = Collections.unmodifiableList(Arrays.asList(new String[] {"ADP", "D-Alanyl-D-alanine", "Phosphate"}));
		EDUCTS_STOICHIOMERIES = new HashMap<String, Integer>();
		PRODUCTS_STOICHIOMERIES = new HashMap<String, Integer>();
		// Stoichiometries are keyed by label: 1 for ATP and 2 for D-Alanine on the educt side, and
		// 1 for each product.
		EDUCTS_STOICHIOMERIES.put(EDUCTS_LABELS.get(0), 1);
		EDUCTS_STOICHIOMERIES.put(EDUCTS_LABELS.get(1), 2);
		PRODUCTS_STOICHIOMERIES.put(PRODUCTS_LABELS.get(0), 1);
		PRODUCTS_STOICHIOMERIES.put(PRODUCTS_LABELS.get(1), 1);
		PRODUCTS_STOICHIOMERIES.put(PRODUCTS_LABELS.get(2), 1);
	}
			
	/**
	 * Used by the compound and bio pool tests; as compile-time constants, their place after the
	 * static block does not affect initialization order.
	 */
	public static final String SMALL_MOLECULE_ID = "BioPAX-4be3e97d-06a1-46f3-96d3-656e1dd10ba3";
	public static final String SMALL_MOLECULE_NAME = "D-Alanine";

}
