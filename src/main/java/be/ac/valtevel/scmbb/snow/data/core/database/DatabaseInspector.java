/*
 * Answers, for a source and a target database named in the db-alias ontology, whether a database
 * referenced from the source under a given name is also referenced by the target, and returns a
 * DatabaseInfoProvider describing it. A static block loads the ontology once per class load and
 * fills DATABASE_CACHE, which maps each Database individual's name to that individual; the source
 * and target names set on an instance must be keys of that map. Both queries match a source
 * reference by name, take the Database it points to, then look for a target reference pointing to
 * an equal Database. Results of fetchReferenceDatabase go into CACHE, which all instances share.
 */
package be.ac.valtevel.scmbb.snow.data.core.database;

import be.ac.valtevel.scmbb.snow.protege.owl.dbalias.Database;
import be.ac.valtevel.scmbb.snow.protege.owl.dbalias.DatabaseReference;
import be.ac.valtevel.scmbb.snow.protege.owl.dbalias.RelationshipDatabaseReference;
import be.ac.valtevel.scmbb.snow.protege.owl.dbalias.UnificationDatabaseReference;
import be.ac.valtevel.scmbb.snow.util.Nio;

import edu.stanford.smi.protegex.owl.ProtegeOWL;
import edu.stanford.smi.protegex.owl.jena.JenaOWLModel;
import edu.stanford.smi.protegex.owl.model.OWLIndividual;
import edu.stanford.smi.protegex.owl.model.impl.DefaultOWLIndividual;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Iterator;

public class DatabaseInspector {

	public static final String DBALIAS_OWL_URI = "http://www.ontology-host.example/db-alias.owl";

	/**
	 * The system property that, when set, gives the db-alias ontology URI to load instead of
	 * DBALIAS_OWL_URI, e.g. the shipped data file:
	 * <code>-Dnorth.dbalias.owl.uri=file:target/classes/db-alias.owl</code>.
	 */
	public static final String DBALIAS_OWL_URI_PROPERTY = "north.dbalias.owl.uri";

	protected DatabaseInspector() {
	}

	/**
	 * Leaves source and target unset, so setSourceDatabase and setTargetDatabase must be called
	 * before any query; the getters assert their field is non-null.
	 */
	public static DatabaseInspector newDatabaseInspector() {
		DatabaseInspector result = new DatabaseInspector();
		assert (result != null);
		return result;
	}

	public static DatabaseInspector newDatabaseInspector(String sourceDatabase,
			String targetDatabase) {
		DatabaseInspector result = new DatabaseInspector();
		result.init(sourceDatabase, targetDatabase);
		assert (result != null);
		return result;
	}

	protected void init(String sourceDatabase, String targetDatabase) {

		assert (sourceDatabase != null);
		assert (targetDatabase != null);

		this.setSourceDatabase(sourceDatabase);
		this.setTargetDatabase(targetDatabase);

		assert (this.getSourceDatabase() == sourceDatabase);
		assert (this.getTargetDatabase() == targetDatabase);
	}

	/**
	 * Scans every individual of the model in order and returns the first Database whose name
	 * equals the argument; when none matches, result stays null and only the assertion, if
	 * enabled, reports it.
	 */
	protected Database findDatabaseIndividual(String name) {

		assert (name != null);

		Database result = null;
		boolean found = false;

		OWLIndividual individual;
		Iterator individualIter = DB_ALIAS_MODEL.getOWLIndividuals().iterator();
		while (individualIter.hasNext() && !found) {
			individual = (OWLIndividual) individualIter.next();
			if (individual.canAs(Database.class)) {
				if (((Database) individual.as(Database.class)).getName().equals(
						name)) {
					result = (Database) individual.as(Database.class);
					found = true;
				}
			}
		}

		assert (result != null);
		return result;
	}

	@SuppressWarnings("unchecked")
	public boolean hasReferencedDatabase(String name) {

		assert (name != null);
		assert (this.getSourceIndividual() != null);
		assert (this.getTargetIndividual() != null);

		// A cached provider for this source, target and name counts as a match without searching;
		// only fetchReferenceDatabase adds entries, so a true answer found by the search below is
		// not cached.
		boolean result = CACHE.containsKey(Nio.newNio(this.getSourceDatabase(),
				this.getTargetDatabase(), name));

		if (!result) {

			Database referencedDatabase = null;

			Iterator sourceRefIter = this.getSourceIndividual().getReference()
					.iterator();

			// First pass: the first source reference listing the requested name among its
			// reference names gives the referenced Database, and both loops stop once it is set.
			// For example, a source reference with names A and B answers for name B.
			while (sourceRefIter.hasNext() && referencedDatabase == null) {
				DefaultOWLIndividual obj = null;
				obj = (DefaultOWLIndividual) sourceRefIter.next();
				DatabaseReference ref = null;
				ref = (DatabaseReference) obj.as(DatabaseReference.class);

				Iterator iteref = ref.getReferenceName().iterator();
				while (iteref.hasNext() && referencedDatabase == null) {
					String refName = (String) iteref.next();
					if (refName.equals(name)) {
						referencedDatabase = ref
								.getReferencedDataBase();

					}
				}

			}

			// referecedDatabase can be a null reference
			if (referencedDatabase != null) {
				// Second pass: true as soon as any target reference points to a Database equal to
				// the one found above; if no source reference carried the name, result stays
				// false.
				Iterator targetRefIter = this.getTargetIndividual()
						.getReference().iterator();

				while (targetRefIter.hasNext() && !result) {
					DefaultOWLIndividual obj = (DefaultOWLIndividual) targetRefIter
							.next();
					DatabaseReference ref = (DatabaseReference) obj
							.as(DatabaseReference.class);

					if (ref.getReferencedDataBase().equals(referencedDatabase)) {
						result = true;

					}
				}
			}
		}

		return result;
	}

	/**
	 * Returns the {@link DatabaseInfoProvider} to the target Database in this
	 * inspector. This is typically interesting in order to retrieve the name of
	 * a referenced database which you will then have to use in the target
	 * database.
	 * 
	 * @param name
	 *            The name of the referenced database you are looking for.
	 * @return The {@link DatabaseInfoProvider} to the target.
	 */
	@SuppressWarnings("unchecked")
	public DatabaseInfoProvider fetchReferenceDatabase(String name) {
        
        assert (name != null);
		assert (this.getSourceIndividual() != null);
		assert (this.getTargetIndividual() != null);

		// Checked before the cache, so an unknown name fails with a DatabaseInspectorException
		// carrying UNKNOWN_REFERENCED_DATABASE rather than with an IllegalArgumentException from
		// the search below.
		if (!this.hasReferencedDatabase(name)) {
			throw DatabaseInspectorException
					.newDatabaseInspectorException("No such referenced database : '"
							+ name + "' in '" + this.getTargetDatabase()
							+ "'!", IDatabaseInspectorException.UNKNOWN_REFERENCED_DATABASE);
		}
        
        DatabaseInfoProvider result = null;

		Nio nio = Nio.newNio(this.getSourceDatabase(), this.getTargetDatabase(),
				name);
		if (CACHE.containsKey(nio)) {
			result = CACHE.get(nio);
		} else {
            
            DatabaseReference sourceDatabaseReference = null;
            DatabaseReference targetDatabaseReference = null;

			Database database = null;
            
			// Repeats the search of hasReferencedDatabase, this time keeping both reference
			// objects, since DatabaseInfoProvider needs them.
			Iterator sourceRefIter = this.getSourceIndividual().getReference()
					.iterator();
            
            boolean found = false;
            while (sourceRefIter.hasNext() && !found) {
				DefaultOWLIndividual sourceReferenceIndividual = (DefaultOWLIndividual) sourceRefIter
						.next();
				DatabaseReference sourceRef = null;

				// The reference is viewed as a UnificationDatabaseReference when it can be,
				// otherwise as a RelationshipDatabaseReference; DatabaseInfoProvider later reads
				// that runtime class as the unification flag.
				if (sourceReferenceIndividual
						.canAs(UnificationDatabaseReference.class)) {
					sourceRef = (UnificationDatabaseReference) sourceReferenceIndividual
							.as(UnificationDatabaseReference.class);
				} else {
					sourceRef = (RelationshipDatabaseReference) sourceReferenceIndividual
							.as(RelationshipDatabaseReference.class);
				}

				Iterator iteref = sourceRef.getReferenceName().iterator();
				while (iteref.hasNext() && !found) {
					String refName = (String) iteref.next();
                    if (refName.equals(name)) {
                            found = true;
                            sourceDatabaseReference = sourceRef;
                            database = sourceRef.getReferencedDataBase();
                    }
				}
			}

			if (sourceDatabaseReference != null) {

				Iterator targetRefIter = this.getTargetIndividual()
						.getReference().iterator();
                
                boolean targetFound = false;
                
				while (targetRefIter.hasNext() && !targetFound) {
					DefaultOWLIndividual targetReferenceIndividual = (DefaultOWLIndividual) targetRefIter
							.next();
					DatabaseReference targetRef = (DatabaseReference) targetReferenceIndividual
							.as(DatabaseReference.class);
					if (targetRef.getReferencedDataBase().equals(database)) {
                            targetFound = true;
                            targetDatabaseReference = targetRef;
                    }
				}
                
                if (targetDatabaseReference != null) {
                    
                    result = DatabaseInfoProvider.newDatabaseInfoProvider(database, sourceDatabaseReference, targetDatabaseReference);
					
					// Stored under the same Nio key checked above, so any later call with this
					// source, target and name returns this provider without searching.
					CACHE.put(nio, result);
                    
                } else {
                 throw new IllegalArgumentException("Reference does not exist in the target database");
                }
                
			} else {
                throw new IllegalArgumentException("Reference does not exist in the source database");
            }

		}
        
        assert (result != null);
        return result;
    }

	public String getSourceDatabase() {
		assert (_sourceDatabase != null);
		return _sourceDatabase;
	}

	/**
	 * The name must already be a key of DATABASE_CACHE; with assertions disabled an unknown name
	 * is stored anyway and getSourceIndividual then gets null from the map.
	 */
	public void setSourceDatabase(String sourceDatabase) {
		assert (sourceDatabase != null);
		assert (DATABASE_CACHE.containsKey(sourceDatabase));
		_sourceDatabase = sourceDatabase;
		assert (this.getSourceDatabase() == sourceDatabase);
	}

	public String getTargetDatabase() {
		assert (_targetDatabase != null);
		return _targetDatabase;
	}

	public void setTargetDatabase(String targetDatabase) {
		assert (targetDatabase != null);
		assert (DATABASE_CACHE.containsKey(targetDatabase));
		_targetDatabase = targetDatabase;
		assert (this.getTargetDatabase() == targetDatabase);
	}

	protected Database getSourceIndividual() {
		// Looked up on each call from the shared map, so changing the source name changes the
		// individual used by later queries.
		Database result = DATABASE_CACHE.get(this.getSourceDatabase());
		assert (result != null);
		return result;
	}

	protected Database getTargetIndividual() {
		Database result = DATABASE_CACHE.get(this.getTargetDatabase());
		assert (result != null);
		return result;
	}

	// Members :
	private String _sourceDatabase;
	private String _targetDatabase;

	private static JenaOWLModel DB_ALIAS_MODEL;

	protected static final HashMap<String, Database> DATABASE_CACHE;

	/**
	 * Keyed by the Nio built from source name, target name and requested name; static, so shared
	 * by every inspector and never cleared.
	 */
	protected static final HashMap<Nio, DatabaseInfoProvider> CACHE;

	static {
		// Initializes the database model cache. Loading the db-alias.owl
		// model prints a message for every database individual on
		// System.out, so we redirect System.out while loading it.

		try {
			// The inner finally restores the saved stream even when loading throws; the outer
			// catch turns any failure into a RuntimeException, which makes initialization of the
			// class fail.
			PrintStream standardStream = System.out;

			OutputStream tempStream = new OutputStream() {
				public void write(int b) throws IOException {
				}
			};

			System.setOut(new PrintStream(tempStream));
			try {
				DB_ALIAS_MODEL = ProtegeOWL
						.createJenaOWLModelFromURI(System.getProperty(DBALIAS_OWL_URI_PROPERTY, DBALIAS_OWL_URI));
			} finally {
				System.setOut(standardStream);
			}

		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		DATABASE_CACHE = new HashMap<String, Database>();

		// Read the whole db-alias.owl and make the link between database
		// names and Database objects.
		OWLIndividual individual;
		Iterator individualIter = DB_ALIAS_MODEL.getOWLIndividuals().iterator();
		while (individualIter.hasNext()) {
			individual = (OWLIndividual) individualIter.next();
			if (individual.canAs(Database.class)) {
				Database database = (Database) individual.as(Database.class);
				// Names must be unique: the assertion catches a duplicate when enabled; otherwise
				// the later individual replaces the earlier one in the map.
				assert (!DATABASE_CACHE.containsKey(database.getName()));
				DATABASE_CACHE.put(database.getName(), database);
			}
		}

		CACHE = new HashMap<Nio, DatabaseInfoProvider>();
	}

}
