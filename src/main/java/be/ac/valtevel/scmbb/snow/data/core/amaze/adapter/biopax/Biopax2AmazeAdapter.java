/*
 * Turns the individuals of a BioPAX OWL model, read through a BiopaxDataProvider, into adapter
 * objects for the aMAZE database schema and keeps them in maps keyed by BioPAX name or by Nio. The
 * static factory builds an instance and init fills the per-class table of edited feature names,
 * the meta description, a database finder and the main subgraph of the object graph. adapt then
 * holds the provider for one pass: small molecules, proteins, complexes and RNA first, then
 * biochemical reactions, then pathways, after which the provider is cleared. Failed individuals
 * are recorded once by name and reported to the statistics collector, and getAdapters and
 * getAdapterExceptions hand out read-only views of the outcome.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax;

import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObjectGraph;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObjectSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.EffectiveClass;
import be.ac.valtevel.scmbb.igloo.core.oodbms.FeaturePathSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.MetaDescription;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IAmazeAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IDatabaseObjectAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.provider.BiopaxDataProvider;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.biochemicalReaction;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.complex;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.entity;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.pathway;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.protein;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.rna;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.smallMolecule;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.unificationXref;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.xref;
import be.ac.valtevel.scmbb.snow.util.Nio;
import be.ac.valtevel.scmbb.snow.util.reporting.EnhancedStatisticsCollector;
import be.ac.valtevel.scmbb.snow.util.reporting.Step;

import edu.stanford.smi.protegex.owl.jena.JenaOWLModel;
import edu.stanford.smi.protegex.owl.model.OWLIndividual;
import edu.stanford.smi.protegex.owl.model.impl.DefaultOWLIndividual;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Biopax2AmazeAdapter implements IAmazeAdapter {

	/**
	 * Protected so that instances come from newAmazeAdapter; an instance that skipped init has
	 * null meta description, finder, object set and collector, and their getters fail their
	 * assertions.
	 */
	protected Biopax2AmazeAdapter() {
		super();
	}

	/**
	 * Creates the adapter and runs init on it, so the result is ready for adapt.
	 */
	public static Biopax2AmazeAdapter newAmazeAdapter(
		MetaDescription metaDescription,
		EnhancedStatisticsCollector statisticsCollector) {
		Biopax2AmazeAdapter result = new Biopax2AmazeAdapter();
		result.init(metaDescription, statisticsCollector);
		assert(result != null);
		return(result);
	}

	protected void init(
		MetaDescription metaDescription,
		EnhancedStatisticsCollector statisticsCollector) {
		// These null checks are assertions only, so a JVM started without assertions enabled skips
		// them.
		assert(metaDescription != null);
		assert(statisticsCollector != null); // TODO All over the project(s), check for pre conditions that may throw a NPE ;-)
		{
			// Keys must equal the EffectiveClass names that getEditedFeatures receives, because it
			// looks them up with type.getName(); each value is the list of feature names that the
			// matching adapter class edits.
			TreeMap<String, String[]> editedFeaturesMap = getEditedFeaturesMap();
			editedFeaturesMap.put("BioControl", BioControlAdapter.EDITED_FEATURES);
			editedFeaturesMap.put("BioDirector", BioDirectorAdapter.EDITED_FEATURES);
			editedFeaturesMap.put("BioEffector", BioEffectorAdapter.EDITED_FEATURES);
			editedFeaturesMap.put("BioEvent", BioEventAdapter.EDITED_FEATURES);
			editedFeaturesMap.put("BioInput", BioInputAdapter.EDITED_FEATURES);
			editedFeaturesMap.put("BioIntermediate", BioIntermediateAdapter.EDITED_FEATURES);
			editedFeaturesMap.put("BioOutput", BioOutputAdapter.EDITED_FEATURES);
			editedFeaturesMap.put("BioPool", BioPoolAdapter.EDITED_FEATURES);
			editedFeaturesMap.put("Compound", CompoundAdapter.EDITED_FEATURES);
			editedFeaturesMap.put("ECNumber", ECNumberAdapter.EDITED_FEATURES);
			editedFeaturesMap.put("Educt", EductAdapter.EDITED_FEATURES);
			editedFeaturesMap.put("ExternalObject", ExternalObjectAdapter.EDITED_FEATURES);
			editedFeaturesMap.put("Organism", OrganismAdapter.EDITED_FEATURES);
			editedFeaturesMap.put("Polypeptide", PolypeptideAdapter.EDITED_FEATURES);
			editedFeaturesMap.put("Process", ProcessAdapter.EDITED_FEATURES);
			editedFeaturesMap.put("ProcessStep", ProcessStepAdapter.EDITED_FEATURES);
			editedFeaturesMap.put("Product", ProductAdapter.EDITED_FEATURES);
			editedFeaturesMap.put("Reaction", ReactionAdapter.EDITED_FEATURES);
		}
		setMetaDescription(metaDescription);
		setStatisticsCollector(statisticsCollector);
		{
			DatabaseFinder databaseFinder = DatabaseFinder.newDatabaseFinder(metaDescription);
			setDatabaseFinder(databaseFinder);
		}
		{
			// Only the main subgraph of the graph built from the meta description is kept;
			// getDatabaseObjectSet returns that subgraph.
			DatabaseObjectSet databaseObjectSet = DatabaseObjectGraph.newDatabaseObjectGraph(metaDescription).getMainSubgraph();
			setDatabaseObjectSet(databaseObjectSet);
		}
		// The count matches the eighteen puts above, so adding or removing a class name means
		// changing this number too.
		assert(getEditedFeaturesMap().size() == 18);
		assert(getMetaDescription() == metaDescription);
	}

	/**
	 * The provider can be read only while this method runs, because getProvider asserts that one
	 * is set and the last step clears it. If an init step throws an unchecked exception, the
	 * clearing step is not reached and the provider stays set.
	 */
	public void adapt(BiopaxDataProvider provider) {
		assert(provider != null);
		setProvider(provider);
		// WARNING   Adapters that are used to adapt other ones MUST be defined BEFORE them for initialization!!!  I.e. have a look at the processing in your adapters "adapt" methods...
		{
			initCompoundAdapters();
			initPolypeptideAdapters();
			initComplexAdapters();
			initRNAAdapters();
		}
		// Reactions come after all physical entity maps are filled, and pathways come after
		// reactions, following the ordering rule stated above.
		initReactionAdapters();
		initProcessAdapters();
		// Clearing the provider makes any later getProvider call outside adapt fail its assertion.
		setProvider(null);
		assert(!hasProdiver());
	}

	public MetaDescription getMetaDescription() {
		assert(_metaDescription != null);
		return(_metaDescription);
	}

	protected void setMetaDescription(MetaDescription metaDescription) {
		assert(metaDescription != null);
		_metaDescription = metaDescription;
		assert(getMetaDescription() == metaDescription);
	}

	protected DatabaseFinder getDatabaseFinder() {
		assert(_databaseFinder != null);
		return(_databaseFinder);
	}

	protected void setDatabaseFinder(DatabaseFinder databaseFinder) {
		assert(databaseFinder != null);
		_databaseFinder = databaseFinder;
		assert(getDatabaseFinder() == databaseFinder);
	}

	protected BiopaxDataProvider getProvider() {
		assert(hasProdiver());
		return(_provider);
	}

	protected EnhancedStatisticsCollector getStatisticsCollector() {
		assert(_statisticsCollector != null);
		return(_statisticsCollector);
	}

	/**
	 * Unlike the other setters this one accepts null, which is how adapt releases the provider;
	 * the assertion checks that hasProdiver agrees with the value just stored.
	 */
	protected void setProvider(BiopaxDataProvider provider) {
		_provider = provider;
		assert((!hasProdiver() && (provider == null)) || (hasProdiver() && (getProvider() == provider)));
	}

	protected void setStatisticsCollector(EnhancedStatisticsCollector statisticsCollector) {
		assert(statisticsCollector != null);
		_statisticsCollector = statisticsCollector;
		assert(getStatisticsCollector() == statisticsCollector);
	}

	protected LinkedHashMap<String, ActiveObjectAdapter> getPhysicalEntityAdapterMap() {
		assert(_physicalEntityAdapterMap != null);
		return(_physicalEntityAdapterMap);
	}

	protected LinkedHashMap<String, AmazeAdapterException> getAdapterExceptionMap() {
		assert(_adapterExceptionMap != null);
		return(_adapterExceptionMap);
	}

	/**
	 * Raw map keyed by entity objects; getSelfUnificationXrefId casts its values to
	 * unificationXref, so only such values may be stored in it.
	 */
	protected LinkedHashMap getEntitySelfUnificationMap() {
		assert(_entitySelfUnificationMap != null);
		return(_entitySelfUnificationMap);
	}

	protected HashMap<Nio, ActiveObjectAdapter> getExternalObjectAdapterMap() {
		assert(_externalObjectAdapterMap != null);
		return(_externalObjectAdapterMap);
	}

	public DatabaseObjectSet getDatabaseObjectSet() {
		assert(_databaseObjectSet != null);
		return(_databaseObjectSet);
	}

	protected LinkedHashMap<String, ECNumberAdapter> getECNumberAdapterMap() {
		assert(_ecNumberAdapterMap != null);
		return(_ecNumberAdapterMap);
	}

	/**
	 * Builds the feature path set for one adapted class. Each listed name resolves to an attribute
	 * path if the type has that attribute, and to a reference path otherwise. A type whose name is
	 * missing from the table, for example one not among the eighteen registered in init, gets a
	 * RuntimeException instead of an empty set.
	 */
	public FeaturePathSet getEditedFeatures(EffectiveClass type) {
		assert(type != null);
		if (!getEditedFeaturesMap().containsKey(type.getName())) {throw(new RuntimeException("The EffectiveClass '" + type.getName() + "' is not adapted!"));}
		FeaturePathSet result = FeaturePathSet.newFeaturePathSet(type);
		String[] editedFeatures = getEditedFeaturesMap().get(type.getName());
		for (int i=0; i<editedFeatures.length; i++) {
			if (type.hasAttribute(editedFeatures[i])) {
				result.add(type.getAttribute(editedFeatures[i]).getPath());
			} else {
				result.add(type.getReference(editedFeatures[i]).getPath());
			}
		}
		assert(result != null);
		return(result);
	}

	protected TreeMap<String, String[]> getEditedFeaturesMap() {
		assert(_editedFeaturesMap != null);
		return(_editedFeaturesMap);
	}

	protected void setDatabaseObjectSet(DatabaseObjectSet databaseObjectSet) {
		assert(databaseObjectSet != null);
		_databaseObjectSet = databaseObjectSet;
		assert(getDatabaseObjectSet() == databaseObjectSet);
	}

	/**
	 * Builds a fresh set on each call. Level 1 maps contribute their adapters directly. Reaction,
	 * process, event and control adapters contribute whatever their own getAdapters returns, which
	 * may include adapters that are not map values here. Because the result is a Set, an adapter
	 * reached through two maps appears once.
	 */
	public Set<IDatabaseObjectAdapter> getAdapters() {
		Set<IDatabaseObjectAdapter> adapters = new be.ac.valtevel.scmbb.snow.util.Set();
		// Level 1 (BioObjects)
		adapters.addAll(getExternalObjectAdapterMap().values());
		adapters.addAll(getOrganismAdapterMap().values());
		adapters.addAll(getPhysicalEntityAdapterMap().values());
		adapters.addAll(getECNumberAdapterMap().values());
		// Level 2 (BioActivities)
		for (ReactionAdapter reactionAdapter : getReactionAdapterMap().values()) {
			adapters.addAll(reactionAdapter.getAdapters());
		}
		for (ProcessAdapter processAdapter : getProcessAdapterMap().values()) {
			adapters.addAll(processAdapter.getAdapters());
		}
		for (BioEventAdapter bioEventAdapter : getBioEventAdapterMap().values()) {
			adapters.addAll(bioEventAdapter.getAdapters());
		}
		for (BioControlAdapter bioControlAdapter : getBioControlAdapterMap().values()) {
			adapters.addAll(bioControlAdapter.getAdapters());
		}
		// Others
		adapters.addAll(getBioPoolAdapterMap().values());
		// Result
		Set<IDatabaseObjectAdapter> result = Collections.unmodifiableSet(adapters);
		assert(result != null);
		return(result);
	}

	public Collection<AmazeAdapterException> getAdapterExceptions() {
		// The view is backed by the exception map, so exceptions registered later show up in it,
		// in order of registration.
		Collection<AmazeAdapterException> result = Collections.unmodifiableCollection(getAdapterExceptionMap().values());
		assert(result != null);
		return(result);
	}

	protected LinkedHashMap<String, ReactionAdapter> getReactionAdapterMap() {
		assert(_reactionAdapterMap != null);
		return(_reactionAdapterMap);
	}

	protected LinkedHashMap<Nio, BioEventAdapter> getBioEventAdapterMap() {
		assert(_bioEventAdapterMap != null);
		return(_bioEventAdapterMap);
	}

	protected LinkedHashMap<String, ActiveObjectAdapter> getBioPoolAdapterMap() {
		assert(_bioPoolAdapterMap != null);
		return(_bioPoolAdapterMap);
	}

	protected LinkedHashMap<String, ProcessAdapter> getProcessAdapterMap() {
		assert(_processAdapterMap != null);
		return(_processAdapterMap);
	}

	protected LinkedHashMap<String, ActiveObjectAdapter> getOrganismAdapterMap() {
		assert(_organismAdapterMap != null);
		return(_organismAdapterMap);
	}

	protected LinkedHashMap<Nio, BioControlAdapter> getBioControlAdapterMap() {
		assert(_bioControlAdapterMap != null);
		return(_bioControlAdapterMap);
	}

	/**
	 * Matching is by individual name only, so two individuals with the same name share one
	 * exception slot.
	 */
	protected boolean hasAdapterException(OWLIndividual individual) {
		assert(individual != null);
		return(getAdapterExceptionMap().containsKey(individual.getName()));
	}

	protected boolean hasProdiver() {
		if (_provider != null) {
			return(true);
		} else {
			return(false);
		}
	}

	/**
	 * Registers a failure under its individual's name and reports it to the top-level statistics
	 * collector. A second exception for the same name throws IllegalArgumentException before
	 * anything is stored, so the first one is kept.
	 */
	protected void addAdapterException(AmazeAdapterException adapterException) {
		assert(adapterException != null);
		if (hasAdapterException(adapterException.getOWLIndividual())) {throw(new IllegalArgumentException("There's already an adapter exception registered for this OWL individual '" + adapterException.getOWLIndividual().getName() + "'!"));}
		getAdapterExceptionMap().put(adapterException.getOWLIndividual().getName(), adapterException);
		getStatisticsCollector().addErrorLine(adapterException);
		assert(hasAdapterException(adapterException.getOWLIndividual()));
	}

	/**
	 * Returns one shared adapter per database and identifier pair. For example, two xrefs that
	 * both carry the same DB and ID yield the same adapter: the first call creates it with its own
	 * dataSourceName and referencedIndividual, and the second call gets it back with its own
	 * arguments ignored.
	 */
	protected ExternalObjectAdapter computeExternalObjectAdapter(xref xref, String dataSourceName, OWLIndividual referencedIndividual) {
		assert(xref != null);
		assert(dataSourceName != null);
		assert(referencedIndividual != null);
		ExternalObjectAdapter result = null;
		HashMap<Nio, ActiveObjectAdapter> externalObjectAdapterMap = getExternalObjectAdapterMap();
		String database = xref.getDB();
		String identifier = xref.getID();
		// The key is matched by Nio equality as HashMap defines it, so the pair read from the xref
		// is what decides reuse.
		Nio nio = Nio.newNio(database, identifier);
		if (externalObjectAdapterMap.containsKey(nio)) {
			// The cast relies on this map holding only ExternalObjectAdapter values, which this
			// method guarantees for the entries it puts.
			result = (ExternalObjectAdapter) externalObjectAdapterMap.get(nio);
		} else {
			result = ExternalObjectAdapter.newExternalObjectAdapter(this, xref, dataSourceName, referencedIndividual);
			externalObjectAdapterMap.put(nio, result);
		}
		assert(result != null);
		return(result);
	}

	/**
	 * Scans every instance of the model and adapts each DefaultOWLIndividual that can be viewed as
	 * a smallMolecule. The physical entity map is shared with the protein, complex and RNA passes
	 * and is keyed by name. An individual already present there is skipped, so when one individual
	 * fits several classes the earliest pass in adapt decides its adapter type.
	 */
	protected void initCompoundAdapters() {
		JenaOWLModel model = getProvider().getModel();
		LinkedHashMap<String, ActiveObjectAdapter> physicalEntityAdapters = getPhysicalEntityAdapterMap();
		Iterator iter = model.getInstances().iterator();
		while (iter.hasNext()) {
			Object element = iter.next();
			if (element instanceof DefaultOWLIndividual) {
				DefaultOWLIndividual individual = (DefaultOWLIndividual) element;
				if (individual.canAs(smallMolecule.class)) {
					String biopaxId = individual.getName();
					if (physicalEntityAdapters.containsKey(biopaxId)) {
						LOGGER.log(Level.FINEST, "Skipping smallMolecule '" + biopaxId + "' (already adapted).");
						continue;
					}
					// A known failure is not retried. It is reported again to the intermediate
					// statistics collector, while addAdapterException reported it to the top-level
					// collector.
					if (hasAdapterException(individual)) {
						LOGGER.log(Level.FINEST, "Skipping smallMolecule '" + biopaxId + "' (adaptation error).");
						getStatisticsCollector().getIntermediateStatisticsCollector().addErrorLine(getAdapterExceptionMap().get(biopaxId));
						continue;
					}
					LOGGER.log(Level.FINEST, "Adapting smallMolecule '" + biopaxId + "'.");
					try {
						smallMolecule molecule = (smallMolecule) individual.as(smallMolecule.class);
						// The adapter is stored only if construction succeeds; on
						// AmazeAdapterException the name goes to the exception map, so later
						// passes skip it.
						CompoundAdapter adapter = CompoundAdapter.newCompoundAdapter(this, molecule);
						physicalEntityAdapters.put(biopaxId, adapter);
					} catch (AmazeAdapterException adapterException) {
						addAdapterException(adapterException);
					}
				}
			}
		}
	}

	/**
	 * Same scan, skip and record rules as initCompoundAdapters, for complex individuals. It runs
	 * after the compound and protein passes in adapt, so names those passes already adapted are
	 * skipped here.
	 */
	protected void initComplexAdapters() {
		JenaOWLModel model = getProvider().getModel();
		LinkedHashMap<String, ActiveObjectAdapter> physicalEntityAdapters = getPhysicalEntityAdapterMap();
		Iterator iter = model.getInstances().iterator();
		while (iter.hasNext()) {
			Object element = iter.next();
			if (element instanceof DefaultOWLIndividual) {
				DefaultOWLIndividual individual = (DefaultOWLIndividual) element;
				if (individual.canAs(complex.class)) {
					String biopaxId = individual.getName();
					if (physicalEntityAdapters.containsKey(biopaxId)) {
						LOGGER.log(Level.FINEST, "Skipping complex '" + biopaxId + "' (already adapted).");
						continue;
					}
					if (hasAdapterException(individual)) {
						LOGGER.log(Level.FINEST, "Skipping complex '" + biopaxId + "' (adaptation error).");
						getStatisticsCollector().getIntermediateStatisticsCollector().addErrorLine(getAdapterExceptionMap().get(biopaxId));
						continue;
					}
					try {
						LOGGER.log(Level.FINEST, "Adapting complex '" + biopaxId + "'.");
						complex complex = (complex) individual.as(complex.class);
						ComplexAdapter adapter = ComplexAdapter.newComplexAdapter(this, complex);
						physicalEntityAdapters.put(biopaxId, adapter);
					} catch(AmazeAdapterException adapterException) {
						addAdapterException(adapterException);
					}
				}
			}
		}
	}

	/**
	 * Same scan, skip and record rules as initCompoundAdapters, for rna individuals; it is the
	 * last physical entity pass in adapt.
	 */
	protected void initRNAAdapters() {
		JenaOWLModel model = getProvider().getModel();
		LinkedHashMap<String, ActiveObjectAdapter> physicalEntityAdapters = getPhysicalEntityAdapterMap();
		Iterator iter = model.getInstances().iterator();
		while (iter.hasNext()) {
			Object element = iter.next();
			if (element instanceof DefaultOWLIndividual) {
				DefaultOWLIndividual individual = (DefaultOWLIndividual) element;
				if (individual.canAs(rna.class)) {
					String biopaxId = individual.getName();
					if (physicalEntityAdapters.containsKey(biopaxId)) {
						LOGGER.log(Level.FINEST, "Skipping rna '" + biopaxId + "' (already adapted).");
						continue;
					}
					if (hasAdapterException(individual)) {
						LOGGER.log(Level.FINEST, "Skipping rna '" + biopaxId + "' (adaptation error).");
						getStatisticsCollector().getIntermediateStatisticsCollector().addErrorLine(getAdapterExceptionMap().get(biopaxId));
						continue;
					}
					LOGGER.log(Level.FINEST, "Adapting rna '" + biopaxId + "'.");
					try {
						rna rna = (rna) individual.as(rna.class);
						RNAAdapter adapter = RNAAdapter.newRNAAdapter(this, rna);
						physicalEntityAdapters.put(biopaxId, adapter);
					} catch (AmazeAdapterException adapterException) {
						addAdapterException(adapterException);
					}
				}
			}
		}
	}

	/**
	 * Same scan, skip and record rules as initCompoundAdapters: each individual viewable as a
	 * protein becomes a PolypeptideAdapter in the shared physical entity map.
	 */
	protected void initPolypeptideAdapters() {
		JenaOWLModel model = getProvider().getModel();
		LinkedHashMap<String, ActiveObjectAdapter> physicalEntityAdapters = getPhysicalEntityAdapterMap();
		Iterator iter = model.getInstances().iterator();
		while (iter.hasNext()) {
			Object element = iter.next();
			if (element instanceof DefaultOWLIndividual) {
				DefaultOWLIndividual individual = (DefaultOWLIndividual) element;
				if (individual.canAs(protein.class)) {
					String biopaxId = individual.getName();
					if (physicalEntityAdapters.containsKey(biopaxId)) {
						LOGGER.log(Level.FINEST, "Skipping protein '" + biopaxId + "' (already adapted).");
						continue;
					}
					if (hasAdapterException(individual)) {
						LOGGER.log(Level.FINEST, "Skipping protein '" + biopaxId + "' (adaptation error).");
						getStatisticsCollector().getIntermediateStatisticsCollector().addErrorLine(getAdapterExceptionMap().get(biopaxId));
						continue;
					}
					LOGGER.log(Level.FINEST, "Adapting protein '" + biopaxId + "'.");
					try {
						protein protein = (protein) individual.as(protein.class);
						PolypeptideAdapter adapter = PolypeptideAdapter.newPolypeptideAdapter(this, protein);
						physicalEntityAdapters.put(biopaxId, adapter);
					} catch (AmazeAdapterException adapterException) {
						addAdapterException(adapterException);
					}
				}
			}
		}
	}

	/**
	 * Adapts every pathway individual into a ProcessAdapter keyed by pathway name. Unlike the
	 * other passes, it has no skip checks for names already adapted or already failed. A duplicate
	 * name only trips the assertion below when assertions are enabled.
	 */
	protected void initProcessAdapters() {
		JenaOWLModel model = getProvider().getModel();
		LinkedHashMap<String, ProcessAdapter> processAdapters = getProcessAdapterMap();
		Iterator iter = model.getInstances().iterator();
		while (iter.hasNext()) {
			Object element = iter.next();
			if (element instanceof DefaultOWLIndividual) {
				DefaultOWLIndividual individual = (DefaultOWLIndividual) element;
				if (individual.canAs(pathway.class)) {
					try {
						pathway pathway = (pathway) individual.as(pathway.class);
						LOGGER.log(Level.FINEST, "Adapting pathway '" + pathway.getName() + "'.");
						ProcessAdapter adapter = ProcessAdapter.newProcessAdapter(this, pathway);
						assert(!processAdapters.containsKey(pathway.getName()));
						processAdapters.put(pathway.getName(), adapter);
					} catch(AmazeAdapterException adapterException) {
						addAdapterException(adapterException);
					}
				}
			}
		}
	}

	/**
	 * Adapts each biochemicalReaction into a linked pair of adapters, with the same skip and
	 * record rules as the entity passes.
	 */
	protected void initReactionAdapters() {
		JenaOWLModel model = getProvider().getModel();
		LinkedHashMap<String, ReactionAdapter> reactionAdapters = getReactionAdapterMap();
		Iterator iter = model.getInstances().iterator();
		while (iter.hasNext()) {
			Object element = iter.next();
			if (element instanceof DefaultOWLIndividual) {
				DefaultOWLIndividual individual = (DefaultOWLIndividual) element;
				if (individual.canAs(biochemicalReaction.class)) { // WARNING Do not get confused; there's no "Reaction" class in the BioPAX ontology.  This is the same as a "biochemicalReaction" instance.  aMAZE internals need both a "forward" and a "reverse" ReactionAdapters for each BioPAX "biochemicalReaction" individual.
					String biopaxId = individual.getName();
					if (reactionAdapters.containsKey(biopaxId)) {
						LOGGER.log(Level.FINEST, "Skipping biochemicalReaction '" + biopaxId + "' (already adapted).");
						continue;
					}
					if (hasAdapterException(individual)) {
						LOGGER.log(Level.FINEST, "Skipping biochemicalReaction '" + biopaxId + "' (adaptation error).");
						getStatisticsCollector().getIntermediateStatisticsCollector().addErrorLine(getAdapterExceptionMap().get(biopaxId));
						continue;
					}
					LOGGER.log(Level.FINEST, "Adapting biochemicalReaction '" + biopaxId + "'.");
					try {
						biochemicalReaction reaction = (biochemicalReaction) individual.as(biochemicalReaction.class);
						ReactionAdapter directReactionAdapter = ReactionAdapter.newReactionAdapter(this, reaction);
						// The reverse adapter is derived from the direct one and then linked back
						// to it. Only the direct adapter goes into the map, so the reverse one is
						// reachable only through its partner. If either constructor throws,
						// nothing is stored for this reaction.
						ReactionAdapter reverseReactionAdapter = ReactionAdapter.newReactionAdapter(directReactionAdapter);
						directReactionAdapter.setReverseReactionAdapter(reverseReactionAdapter);
						reactionAdapters.put(biopaxId, directReactionAdapter);
					} catch(AmazeAdapterException adapterException) {
						addAdapterException(adapterException);
					}
				}
			}
		}
	}

	/**
	 * Looks the entity up by object in the self-unification map and returns the ID of the
	 * unificationXref stored for it. An entity without an entry gets IllegalArgumentException.
	 */
	protected String getSelfUnificationXrefId(entity entity) {
		assert(entity != null);
		if (!getEntitySelfUnificationMap().containsKey(entity)) {throw(new IllegalArgumentException("No self-unification-xref for '" + entity.getName() + "'!"));}
		String result = ((unificationXref) (getEntitySelfUnificationMap().get(entity))).getID();
		assert(result != null);
		return(result);
	}

	private static final Logger LOGGER = Logger.getLogger(Biopax2AmazeAdapter.class.getName());
	private MetaDescription _metaDescription = null;
	private BiopaxDataProvider _provider = null;
	private DatabaseFinder _databaseFinder = null;
	/**
	 * Keyed by Nio, like the external object map, rather than by BioPAX name.
	 */
	private LinkedHashMap<Nio, BioControlAdapter> _bioControlAdapterMap = new LinkedHashMap();
	private LinkedHashMap<Nio, BioEventAdapter> _bioEventAdapterMap = new LinkedHashMap();
	private LinkedHashMap<String, ActiveObjectAdapter> _bioPoolAdapterMap = new LinkedHashMap();
	private LinkedHashMap<String, ActiveObjectAdapter> _organismAdapterMap = new LinkedHashMap();
	/**
	 * Shared by the compound, protein, complex and RNA passes, so one BioPAX name maps to at most
	 * one physical entity adapter.
	 */
	private LinkedHashMap<String, ActiveObjectAdapter> _physicalEntityAdapterMap = new LinkedHashMap();
	private LinkedHashMap<String, ProcessAdapter> _processAdapterMap = new LinkedHashMap();
	private LinkedHashMap<String, ReactionAdapter> _reactionAdapterMap = new LinkedHashMap();
	private LinkedHashMap<String, ECNumberAdapter> _ecNumberAdapterMap = new LinkedHashMap();
	/**
	 * Insertion order is kept, so getAdapterExceptions lists failures in the order they occurred.
	 */
	private LinkedHashMap<String, AmazeAdapterException> _adapterExceptionMap = new LinkedHashMap();
	private LinkedHashMap _entitySelfUnificationMap = new LinkedHashMap();
	/**
	 * A plain HashMap, so unlike the other adapter maps it keeps no insertion order.
	 */
	private HashMap<Nio, ActiveObjectAdapter> _externalObjectAdapterMap = new HashMap();
	private DatabaseObjectSet _databaseObjectSet = null;
	/**
	 * TreeMap keeps the class names sorted; lookups by exact name are all that getEditedFeatures
	 * needs.
	 */
	private TreeMap<String, String[]> _editedFeaturesMap = new TreeMap();
	private EnhancedStatisticsCollector _statisticsCollector = null;
	/**
	 * Reporting step for this adaptation. The last string is the tab-separated header for error
	 * lines and names six columns.
	 */
	public static final Step STEP = Step.newStep(
		"BioPAX to aMAZE Adaptation (north.amaze.data.amaze.adapter.biopax)",
		1,
		IAmazeAdapter.KINDS,
		"Amaze adaptation ongoing...",
		"Error id\tBioPAX type\tBioPAX id\tError type\tCauses\tExtra information");
}
