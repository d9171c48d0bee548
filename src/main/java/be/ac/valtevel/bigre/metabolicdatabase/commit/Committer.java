/*
 * store is the entry point for every object: it returns an object the session already holds, else
 * the one recorded in _stored, else dispatches on the class to a storeX method. Each storeX looks
 * up an existing row by key through find and saves a new one only if none matches. It records the
 * pair in _stored before following links, then calls store on each linked object, so cycles stop
 * at the _stored lookup. commit stores the database and organism before the main object so that
 * pathways and genes are linked to their stored forms.
 */
package be.ac.valtevel.bigre.metabolicdatabase.commit;

import be.ac.valtevel.bigre.metabolicdatabase.pojos.Bioentity;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.Compound;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.Database;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.Ecnumber;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.Gene;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.Organism;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.Pathway;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.PathwayStep;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.Polypeptide;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.Reaction;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.ReactionVersusCompound;
import be.ac.valtevel.bigre.metabolicdatabase.util.InitSessionFactory;
import be.ac.valtevel.bigre.pathwayinference.core.io.IOTools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.hibernate.HibernateException;
import org.hibernate.Session;

/**
 * Stores an object of the metabolic database, with what hangs below it (a pathway's steps; a
 * step's reactions, polypeptides, main compounds and successor steps; a reaction's compounds and
 * EC numbers; a polypeptide's genes, EC numbers and reactions; a database's or organism's
 * organisms, databases, pathways and genes), in the current session of {@link InitSessionFactory},
 * inside the caller's transaction. Objects that only link up to it (the steps of a reaction, the
 * pathways of a step, ...) are not followed. An object that the database already holds under the
 * same key (name, KEGG identifier or EC number) is not stored twice: the new object's links are
 * added to the stored one. A link is set on both of its sides. Genes are added to the committer's
 * organism and database, pathways are linked to them.
 */
public abstract class Committer {

	protected static final Logger LOGGER = Logger.getLogger(Committer.class.getName());

	/**
	 * The root object given at construction; commit stores it and what hangs below it.
	 */
	private final Object _object;
	/**
	 * Assigned only when a commit succeeds; a failed commit leaves the earlier value, null at
	 * first.
	 */
	private Object _persistentObject;
	/**
	 * After commit starts, replaced by its stored counterpart, which storePathway links to and
	 * storeGene adds genes to.
	 */
	private Database _database;
	private Organism _organism;
	private String _logFileName = "";
	/**
	 * File logging needs both this flag and a non-empty _logFileName.
	 */
	private boolean _logToFile = false;
	private Session _session;
	// the stored object of each object met during one commit
	private final Map<Object, Object> _stored = new IdentityHashMap<Object, Object>();

	protected Committer(Object object) {
		this._object = object;
	}

	/**
	 * Stores the object; returns false when Hibernate fails.
	 */
	public boolean commit() {
		boolean success = false;
		try {
			// Fetching the session inside the try means a HibernateException here also makes
			// commit return false.
			this._session = InitSessionFactory.getInstance().getCurrentSession();
			// This order is needed: storeGene adds genes straight to these fields, and
			// storePathway passes them to store, so they should already be stored objects when the
			// main object is reached.
			if (this._database != null) {
				this._database = store(this._database);
			}
			if (this._organism != null) {
				this._organism = store(this._organism);
			}
			this._persistentObject = store(this._object);
			success = true;
		}
		catch (HibernateException e) {
			// Only HibernateException is caught; any other runtime exception from store leaves
			// commit without the log line.
			LOGGER.severe("Committing " + this._object + " failed: " + e.getMessage());
		}
		if (this._logToFile && !this._logFileName.equals("")) {
			// The line names the concrete committer class, then committed or failed to commit,
			// then the text from describe.
			IOTools.appendStringToFile(getClass().getSimpleName() + (success ? " committed " : " failed to commit ") + describe(this._object) + ".\n", this._logFileName);
		}
		return success;
	}

	/**
	 * The stored object after {@link #commit()}.
	 */
	public Object getPersistentMetabolicDBObject() {
		return this._persistentObject;
	}

	public void setDatabase(Database database) {
		this._database = database;
	}

	public void setOrganism(Organism organism) {
		this._organism = organism;
	}

	public void setLogFileName(String logFileName) {
		this._logFileName = logFileName;
	}

	/**
	 * Appends a line for each commit to the log file.
	 */
	public void logToFile() {
		// Has no effect unless setLogFileName was given a non-empty name.
		this._logToFile = true;
	}

	@SuppressWarnings("unchecked")
	private <T> T store(T object) {
		// An object already persistent in the session, such as the replaced _database or _organism
		// or a newly saved row, passes through unchanged.
		if (this._session.contains(object)) {
			return object;
		}
		// _stored is keyed by identity, so an object met again through another link or a cycle is
		// resolved once and its links are followed once.
		Object stored = this._stored.get(object);
		if (stored == null) {
			if (object instanceof Database) {
				stored = storeDatabase((Database) object);
			}
			else if (object instanceof Organism) {
				stored = storeOrganism((Organism) object);
			}
			else if (object instanceof Pathway) {
				stored = storePathway((Pathway) object);
			}
			else if (object instanceof PathwayStep) {
				stored = storePathwayStep((PathwayStep) object);
			}
			else if (object instanceof Reaction) {
				stored = storeReaction((Reaction) object);
			}
			else if (object instanceof Polypeptide) {
				stored = storePolypeptide((Polypeptide) object);
			}
			else if (object instanceof Gene) {
				stored = storeGene((Gene) object);
			}
			else if (object instanceof Ecnumber) {
				stored = storeEcnumber((Ecnumber) object);
			}
			else {
				// Any class not tested above is cast to Compound, so an object of another class
				// throws ClassCastException here.
				stored = storeCompound((Compound) object);
			}
		}
		return (T) stored;
	}

	private Database storeDatabase(Database database) {
		Database stored = find(Database.class, "name", database.getName());
		if (stored == null) {
			stored = new Database();
			stored.setName(database.getName());
			stored.setSynonyms(database.getSynonyms());
			stored.setVersion(database.getVersion());
			stored.setUrl(database.getUrl());
			save(stored);
		}
		// Recorded before the links are followed, so an organism that lists this database back
		// gets this stored object from _stored instead of recursing into it.
		this._stored.put(database, stored);
		for (Organism organism : copy(database.getOrganisms())) {
			Organism storedOrganism = store(organism);
			stored.getOrganisms().add(storedOrganism);
			storedOrganism.getDatabases().add(stored);
		}
		for (Pathway pathway : copy(database.getPathways())) {
			Pathway storedPathway = store(pathway);
			stored.getPathways().add(storedPathway);
			storedPathway.getDatabases().add(stored);
		}
		for (Gene gene : copy(database.getGenes())) {
			// Only the database side of the gene link is set here.
			stored.getGenes().add(store(gene));
		}
		return stored;
	}

	private Organism storeOrganism(Organism organism) {
		Organism stored = find(Organism.class, "name", organism.getName());
		if (stored == null) {
			stored = new Organism();
			stored.setName(organism.getName());
			stored.setSynonyms(organism.getSynonyms());
			stored.setTaxonomicClassification(organism.getTaxonomicClassification());
			save(stored);
		}
		this._stored.put(organism, stored);
		for (Database database : copy(organism.getDatabases())) {
			Database storedDatabase = store(database);
			stored.getDatabases().add(storedDatabase);
			storedDatabase.getOrganisms().add(stored);
		}
		for (Pathway pathway : copy(organism.getPathways())) {
			Pathway storedPathway = store(pathway);
			stored.getPathways().add(storedPathway);
			storedPathway.getOrganisms().add(stored);
		}
		for (Gene gene : copy(organism.getGenes())) {
			stored.getGenes().add(store(gene));
		}
		return stored;
	}

	private Pathway storePathway(Pathway pathway) {
		Pathway stored = find(Pathway.class, "name", pathway.getName());
		if (stored == null) {
			stored = new Pathway();
			stored.setName(pathway.getName());
			save(stored);
		}
		this._stored.put(pathway, stored);
		List<Database> databases = copy(pathway.getDatabases());
		List<Organism> organisms = copy(pathway.getOrganisms());
		// The committer's database and organism join the pathway's own lists, and store maps them
		// to their stored forms through the session or _stored.
		if (this._database != null) {
			databases.add(this._database);
		}
		if (this._organism != null) {
			organisms.add(this._organism);
		}
		for (Database database : databases) {
			Database storedDatabase = store(database);
			stored.getDatabases().add(storedDatabase);
			storedDatabase.getPathways().add(stored);
		}
		for (Organism organism : organisms) {
			Organism storedOrganism = store(organism);
			stored.getOrganisms().add(storedOrganism);
			storedOrganism.getPathways().add(stored);
		}
		for (PathwayStep step : copy(pathway.getPathwaySteps())) {
			PathwayStep storedStep = store(step);
			stored.getPathwaySteps().add(storedStep);
			storedStep.getPathways().add(stored);
		}
		return stored;
	}

	private PathwayStep storePathwayStep(PathwayStep step) {
		// A step with a null name never matches (see find), so a new row is saved for it.
		PathwayStep stored = find(PathwayStep.class, "name", step.getName());
		if (stored == null) {
			stored = new PathwayStep();
			stored.setName(step.getName());
			stored.setDirection(step.getDirection());
			stored.setLocation(step.getLocation());
			stored.setEquation(step.getEquation());
			save(stored);
		}
		this._stored.put(step, stored);
		for (Bioentity compound : copy(step.getMainCompounds())) {
			// Main compounds are linked on the step side only.
			stored.getMainCompounds().add(store(compound));
		}
		for (Reaction reaction : copy(step.getReactions())) {
			Reaction storedReaction = store(reaction);
			stored.getReactions().add(storedReaction);
			storedReaction.getPathwaySteps().add(stored);
		}
		for (Polypeptide polypeptide : copy(step.getPolypeptides())) {
			Polypeptide storedPolypeptide = store(polypeptide);
			stored.getPolypeptides().add(storedPolypeptide);
			storedPolypeptide.getPathwaySteps().add(stored);
		}
		for (PathwayStep successor : copy(step.getSuccessorSteps())) {
			PathwayStep storedSuccessor = store(successor);
			stored.getSuccessorSteps().add(storedSuccessor);
			// Successor steps are followed and get the reverse link; predecessor steps of the
			// given step are not followed.
			storedSuccessor.getPredeccessorSteps().add(stored);
		}
		return stored;
	}

	private Reaction storeReaction(Reaction reaction) {
		// Reactions are matched by KEGG identifier, not by name.
		Reaction stored = find(Reaction.class, "keggId", reaction.getKeggId());
		if (stored == null) {
			stored = new Reaction();
			stored.setName(reaction.getName());
			stored.setKeggId(reaction.getKeggId());
			stored.setEquation(reaction.getEquation());
			save(stored);
			// the compounds of a reaction are stored with the reaction only
			for (ReactionVersusCompound side : copy(reaction.getReactionVersusCompound())) {
				// Each side becomes a new row that references the stored reaction and stored
				// compound, saved after the reaction; when the reaction was found, its existing
				// sides are kept and the given ones are not read.
				ReactionVersusCompound storedSide = new ReactionVersusCompound();
				storedSide.setReaction(stored);
				storedSide.setCompound(store(side.getCompound()));
				storedSide.setSide(side.getSide());
				save(storedSide);
				stored.getReactionVersusCompound().add(storedSide);
			}
		}
		this._stored.put(reaction, stored);
		// EC numbers are linked whether the reaction was found or created, so a later commit can
		// add numbers to an existing reaction.
		for (Ecnumber ecnumber : copy(reaction.getEcnumbers())) {
			Ecnumber storedEcnumber = store(ecnumber);
			stored.getEcnumbers().add(storedEcnumber);
			storedEcnumber.getReactions().add(stored);
		}
		return stored;
	}

	private Polypeptide storePolypeptide(Polypeptide polypeptide) {
		Polypeptide stored = find(Polypeptide.class, "name", polypeptide.getName());
		if (stored == null) {
			stored = new Polypeptide();
			stored.setName(polypeptide.getName());
			save(stored);
		}
		this._stored.put(polypeptide, stored);
		for (Gene gene : copy(polypeptide.getGenes())) {
			Gene storedGene = store(gene);
			stored.getGenes().add(storedGene);
			storedGene.getPolypeptides().add(stored);
		}
		for (Ecnumber ecnumber : copy(polypeptide.getEcnumbers())) {
			Ecnumber storedEcnumber = store(ecnumber);
			stored.getEcnumbers().add(storedEcnumber);
			storedEcnumber.getPolypeptides().add(stored);
		}
		for (Reaction reaction : copy(polypeptide.getReactions())) {
			Reaction storedReaction = store(reaction);
			stored.getReactions().add(storedReaction);
			storedReaction.getPolypeptides().add(stored);
		}
		return stored;
	}

	private Gene storeGene(Gene gene) {
		Gene stored = find(Gene.class, "name", gene.getName());
		if (stored == null) {
			stored = new Gene();
			stored.setName(gene.getName());
			save(stored);
		}
		this._stored.put(gene, stored);
		// These fields are changed directly, without store; while commit is still storing the
		// database or organism itself, they hold the given objects rather than the stored ones.
		if (this._database != null) {
			this._database.getGenes().add(stored);
		}
		if (this._organism != null) {
			this._organism.getGenes().add(stored);
		}
		return stored;
	}

	private Ecnumber storeEcnumber(Ecnumber ecnumber) {
		// EC numbers are matched by their number string.
		Ecnumber stored = find(Ecnumber.class, "ecNumber", ecnumber.getEcNumber());
		if (stored == null) {
			stored = new Ecnumber();
			stored.setEcNumber(ecnumber.getEcNumber());
			save(stored);
		}
		this._stored.put(ecnumber, stored);
		return stored;
	}

	private Compound storeCompound(Compound compound) {
		Compound stored = find(Compound.class, "keggId", compound.getKeggId());
		if (stored == null) {
			stored = new Compound();
			stored.setKeggId(compound.getKeggId());
			save(stored);
		}
		// a compound first stored without annotation gets the annotation of a later one
		if (stored.getName() == null) {
			// Fields are filled one by one and never overwritten: a later object with a different
			// name changes nothing, but it can still supply a missing formula.
			stored.setName(compound.getName());
		}
		if (stored.getSynonyms() == null) {
			stored.setSynonyms(compound.getSynonyms());
		}
		if (stored.getFormula() == null) {
			stored.setFormula(compound.getFormula());
		}
		this._stored.put(compound, stored);
		return stored;
	}

	/**
	 * The stored object of the given class whose property has the given value, or null. A null
	 * value matches nothing.
	 */
	private <T> T find(Class<T> type, String property, String value) {
		if (value == null) {
			return null;
		}
		// The class name and property go into the HQL text and the value is bound as a parameter;
		// setMaxResults(1) keeps only the first row when several share the key.
		List<T> found = this._session.createQuery("from " + type.getName() + " where " + property + " = :value", type).setParameter("value", value).setMaxResults(1).list();
		return found.isEmpty() ? null : found.get(0);
	}

	private void save(Object object) {
		// Once saved, the object is in the session, so store's contains check returns it unchanged
		// if it is met again.
		this._session.save(object);
	}

	// links are added to the stored objects while the given ones are read: read a copy
	private static <T> List<T> copy(Collection<T> objects) {
		return new ArrayList<T>(objects);
	}

	private static String describe(Object object) {
		if (object instanceof Bioentity) {
			return ((Bioentity) object).getName();
		}
		if (object instanceof Reaction) {
			return ((Reaction) object).getKeggId();
		}
		if (object instanceof PathwayStep) {
			return ((PathwayStep) object).getName();
		}
		// String.valueOf gives the text null for a null object instead of throwing.
		return String.valueOf(object);
	}
}
