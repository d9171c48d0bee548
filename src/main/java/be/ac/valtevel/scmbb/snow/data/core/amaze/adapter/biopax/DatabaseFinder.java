/*
 * Builds a lookup from (source database, BioPAX type, target database) keys to the database
 * records stored in the object database, plus a separate handle on the aMAZE database record.
 * newDatabaseFinder runs init once, which reads every Database record with a non-null Label and
 * files those whose label matches one of the constants into the map. get and has then answer
 * queries against that map. A static table, keyed by (source name, type name) pairs, gives the
 * self-unification database name for an entity, using getTypeName to turn the entity's BioPAX
 * class into the type part of the key.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax;

import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObjectSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.MetaDescription;
import be.ac.valtevel.scmbb.igloo.core.oodbms.filters.operators.IOperatorConstants;
import be.ac.valtevel.scmbb.igloo.iql.antlr.IQLCustomException;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.bioSource;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.biochemicalReaction;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.dataSource;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.entity;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.pathway;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.protein;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.smallMolecule;
import be.ac.valtevel.scmbb.snow.util.Nio;

import edu.stanford.smi.protegex.owl.model.OWLIndividual;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DatabaseFinder {
	/**
	 * Can only be used by derived constructors.
	 */
	protected DatabaseFinder() {
		// Empty.
	}

	/**
	 * Create a new DatabaseFinder.
	 * 
	 * @param metaDescription
	 *            must not be null.
	 */
	public static DatabaseFinder newDatabaseFinder(
			final MetaDescription metaDescription) {
		// Construction and loading are kept apart so a subclass can reuse the protected
		// constructor and init; any read failure inside init reaches the caller here as an
		// IllegalStateException.
		final DatabaseFinder result = new DatabaseFinder();
		result.init(metaDescription);
		assert result != null;
		return result;
	}

	/**
	 * Reads every Database object that has a Label. Only the listed labels are kept. Read errors
	 * are logged and rethrown as IllegalStateException.
	 */
	protected void init(final MetaDescription metaDescription) {
		assert metaDescription != null;
		DatabaseObjectSet databaseSet = null;

		// The map is filled in place through the getter, so a subclass that overrides
		// getDatabaseMap receives the entries instead.
		final HashMap<Nio, DatabaseObject> databaseMap = getDatabaseMap();
		try {
			// The filter selects only Database records whose Label is set, so the
			// getValues("Label").getFirst() call below always has a value to read.
			databaseSet = metaDescription
					.newFilter("Database", "Label",
							IOperatorConstants.IS_NOT_NULL_SYMBOL, null)
					.read();
			// Only checked when assertions are enabled; with them off, an empty result just leaves
			// the map empty and the aMAZE handle unset.
			assert !databaseSet.isEmpty();
			DatabaseObject database;
			String databaseLabel;
			final Iterator iter = databaseSet.iterator();
			while (iter.hasNext()) {
				database = (DatabaseObject) iter.next();
				// Only the first Label value is compared, by exact and case-sensitive equality,
				// against the label constants below; records with any other label are skipped.
				databaseLabel = database.getValues("Label")
						.getFirst().toString();
				// Every map key uses "KEGG LIGAND" as its first part. The second part is a BioPAX
				// type name and the third is the target database name, so "KEGG Compounds" becomes
				// ("KEGG LIGAND", "smallMolecule", "KEGG LIGAND").
				if (databaseLabel.equals(KEGG_COMPOUNDS_DATABASE)) {
					databaseMap.put(Nio.newNio("KEGG LIGAND",
							SMALL_MOLECULE, "KEGG LIGAND"), database);
				} else if (databaseLabel.equals(KEGG_REACTIONS_DATABASE)) {
					databaseMap.put(Nio.newNio("KEGG LIGAND",
							BIOCHEMICAL_REACTION, "KEGG LIGAND"),
							database);
				} else if (databaseLabel.equals(KEGG_PATHWAYS_DATABASE)) {
					databaseMap.put(Nio.newNio("KEGG LIGAND", PATHWAY,
							"KEGG PATHWAY"), database);
				} else if (databaseLabel.equals(UNIPROT_KB_DATABASE)) {
					databaseMap.put(Nio.newNio("KEGG LIGAND", PROTEIN,
							"UniProt"), database);
				} else if (databaseLabel.equals(TAXONOMY)) {
					// This is the only entry that uses the bioSource type name, which getTypeName
					// never returns.
					databaseMap.put(Nio.newNio("KEGG LIGAND", BIO_SOURCE,
							"Entrez Taxonomy"), database);
				} else if (databaseLabel.equals(AMAZE_DATABASE)) {
					// The aMAZE record is not put in the map; it is held on its own field and read
					// through getAmazeDatabase.
					setAmazeDatabase(database);
				}
			}
		} catch (final IQLCustomException e) {
			LOGGER.log(Level.SEVERE, e.getMessage(), e);
			throw new IllegalStateException(e);
		} catch (final SQLException e) {
			// Follows the SQLException chain so that each chained message is added to the log on
			// its own tab-indented line, for example "first\n\tsecond".
			final StringBuffer buffer = new StringBuffer(e.getMessage());
			SQLException ne;
			for (ne = e.getNextException(); ne != null; ne = ne.getNextException()) {
				buffer.append("\n\t");
				buffer.append(ne.getMessage());
			}
			LOGGER.log(Level.SEVERE, buffer.toString(), e);
			throw new IllegalStateException(e);
		}

	}

	protected void setAmazeDatabase(final DatabaseObject database) {
		assert database != null;
		_amazeDatabase = database;
		assert getAmazeDatabase() == database;
	}

	/**
	 * Throws unless init met a record labelled "aMAZE"; hasAmazeDatabase lets callers check this
	 * beforehand.
	 */
	public DatabaseObject getAmazeDatabase() {
		DatabaseObject result = null;
		if (!hasAmazeDatabase()) {
			throw new RuntimeException("The aMAZE database does not exist");
		}
		result = _amazeDatabase;
		return result;
	}

	public DatabaseObject get(final String sourceDatabaseName,
			final String typeName, final String databaseName) {
		assert sourceDatabaseName != null;
		assert typeName != null;
		assert databaseName != null;
		DatabaseObject result = null;
		// An unknown triple is reported with all three parts in the message instead of returning
		// null.
		if (!has(sourceDatabaseName, typeName, databaseName)) {
			throw new IllegalArgumentException(new StringBuilder()
					.append("No database for : '").append(sourceDatabaseName)
					.append("', '").append(typeName).append("', '").append(
							databaseName).append("'!").toString());
		}
		result = getDatabaseMap().get(
				Nio.newNio(sourceDatabaseName, typeName, databaseName));
		assert result != null;
		return result;
	}

	/*
	 * Accessors 
	 */

	public String getSelfUnificationDatabaseName(
			final entity biopaxEntity) {
		assert biopaxEntity != null;
		String result = null;
		if (!hasSelfUnificationDatabaseName(biopaxEntity)) {
			// This branch only rebuilds the source name and type so it can name them in the
			// exception message.
			final dataSource source = (dataSource) ((OWLIndividual) biopaxEntity
					.getDATA_SOURCE().iterator().next())
					.as(dataSource.class);
			final String sourceDatabaseName = (String) source.getNAME()
					.iterator().next();
			final String typeName = getTypeName(biopaxEntity);
			throw new IllegalArgumentException(new StringBuilder()
					.append("No self unification database name for : '")
					.append(sourceDatabaseName).append("', '").append(typeName)
					.append("'!").toString());
		}
		// Reads the first data source's first NAME; the entity must have at least one of each.
		// Together with the type name, this forms the two-part key for the static table.
		final dataSource source = (dataSource) ((OWLIndividual) biopaxEntity
				.getDATA_SOURCE().iterator().next())
				.as(dataSource.class);
		final String sourceDatabaseName = (String) source.getNAME()
				.iterator().next();
		final String typeName = getTypeName(biopaxEntity);
		result = SELF_UNIFICATION_DATABASE_NAME.get(Nio.newNio(
				sourceDatabaseName, typeName));
		assert result != null;
		return result;
	}

	protected HashMap<Nio, DatabaseObject> getDatabaseMap() {
		assert _databaseMap != null;
		return _databaseMap;
	}

	/*
	 * Internal
	 */

	protected String getTypeName(
			final entity biopaxEntity) {
		assert biopaxEntity != null;
		String result = null;
		// The checks run in this order, so an entity that can be viewed as several of these types
		// gets the first match. Any other kind of entity yields null and trips the assertion.
		if (biopaxEntity.canAs(smallMolecule.class)) {
			result = SMALL_MOLECULE;
		} else if (biopaxEntity.canAs(protein.class)) {
			result = PROTEIN;
		} else if (biopaxEntity
				.canAs(biochemicalReaction.class)) {
			result = BIOCHEMICAL_REACTION;
		} else if (biopaxEntity.canAs(pathway.class)) {
			result = PATHWAY;
		}
		assert result != null;
		return result;
	}

	/*
	 * Predicates
	 */

	public boolean hasAmazeDatabase() {
		if (_amazeDatabase != null)
			return true;
		else
			return false;
	}

	public boolean has(final String sourceDatabaseName,
			final String typeName, final String databaseName) {
		assert sourceDatabaseName != null;
		assert typeName != null;
		assert databaseName != null;
		// Builds a new Nio each time, so the lookup relies on Nio equality matching the keys that
		// init stored.
		final boolean result = getDatabaseMap().containsKey(
				Nio.newNio(sourceDatabaseName, typeName, databaseName));
		return result;
	}

	public boolean hasSelfUnificationDatabaseName(
			final entity biopaxEntity) {
		assert biopaxEntity != null;

		final dataSource source = (dataSource) ((OWLIndividual) biopaxEntity
				.getDATA_SOURCE().iterator().next())
				.as(dataSource.class);
		final String sourceDatabaseName = (String) source.getNAME()
				.iterator().next();
		final String typeName = getTypeName(biopaxEntity);
		// Uses the two-part key; for example, a KEGG LIGAND protein maps to "UniProt", while an
		// entity from any other source has no entry.
		final boolean result = SELF_UNIFICATION_DATABASE_NAME
				.containsKey(Nio.newNio(sourceDatabaseName, typeName));
		return result;
	}

	/*
	 * Class fields
	 */

	private static final Logger LOGGER = Logger.getLogger(DatabaseFinder.class
			.getName());

	/**
	 * The type constants are simple class names taken after the last dot, so "a.b.smallMolecule"
	 * gives "smallMolecule"; the keys therefore change if a BioPAX class is renamed.
	 */
	private static final String SMALL_MOLECULE = smallMolecule.class
			.getName().substring(
					smallMolecule.class.getName().lastIndexOf('.') + 1);

	private static final String BIOCHEMICAL_REACTION = biochemicalReaction.class
			.getName().substring(
					biochemicalReaction.class.getName().lastIndexOf('.') + 1);

	private static final String PROTEIN = protein.class
			.getName().substring(
					protein.class.getName().lastIndexOf('.') + 1);

	private static final String PATHWAY = pathway.class
			.getName().substring(
					pathway.class.getName().lastIndexOf('.') + 1);

	private static final String BIO_SOURCE = bioSource.class
			.getName().substring(
					bioSource.class.getName().lastIndexOf('.') + 1);

	/*
	 * Instance fields
	 */

	// Programmatic
	private HashMap<Nio, DatabaseObject> _databaseMap = new HashMap<>();

	/**
	 * Null until init finds the aMAZE record, which is what hasAmazeDatabase tests.
	 */
	private DatabaseObject _amazeDatabase;

	/*
	 * Class constants
	 */

	public static final String ECOGENE_DATABASE = "EcoGene";
	public static final String GENEW_DATABASE = "Genew";
	public static final String KEGG_COMPOUNDS_DATABASE = "KEGG Compounds";
	public static final String KEGG_PATHWAYS_DATABASE = "KEGG Pathways";
	public static final String KEGG_REACTIONS_DATABASE = "KEGG Reactions";
	public static final String SGD_DATABASE = "SGD";
	public static final String AMAZE_DATABASE = "aMAZE";
	public static final String UNIPROT_KB_DATABASE = "UniProtKB";
	public static final String TAXONOMY = "Taxonomy";

	protected static final Map<Nio, String> SELF_UNIFICATION_DATABASE_NAME;
	static {
		// A fixed table with four entries, each keyed on the "KEGG LIGAND" source; the
		// LinkedHashMap keeps them in insertion order.
		SELF_UNIFICATION_DATABASE_NAME = new LinkedHashMap<>();
		SELF_UNIFICATION_DATABASE_NAME.put(Nio.newNio("KEGG LIGAND",
				SMALL_MOLECULE), "KEGG LIGAND");
		SELF_UNIFICATION_DATABASE_NAME.put(Nio.newNio("KEGG LIGAND",
				BIOCHEMICAL_REACTION), "KEGG LIGAND");
		SELF_UNIFICATION_DATABASE_NAME.put(Nio.newNio("KEGG LIGAND",
				PROTEIN), "UniProt");
		SELF_UNIFICATION_DATABASE_NAME.put(Nio.newNio("KEGG LIGAND",
				PATHWAY), "KEGG PATHWAY");
	}

}
