/*
 * Loads adapter data into an Igloo object database in three steps. First, the database objects
 * reported by the adapter are grouped by their object type, and each group is filled with the
 * features the adapter marks as edited for that type. Second, each per-object adapter is turned
 * into an object editor by the builder method that matches its interface. Third, unless this is a
 * dry run, the non-empty editors are executed on a fresh system connection with the stored
 * comment, and the work is committed. The adapter, builder, dry-run flag and comment are set once
 * through newAmazeDirector, and load is called after that.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze;

import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObjectEditorSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObjectSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.EffectiveClass;
import be.ac.valtevel.scmbb.igloo.core.oodbms.FeaturePathSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IglooConnection;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IglooObjectEditor;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IAmazeAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IBioControlAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IBioDirectorAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IBioEffectorAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IBioEventAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IBioInputAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IBioIntermediateAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IBioOutputAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IBioPoolAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.ICompoundAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IDatabaseObjectAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IECNumberAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IEductAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IExternalObjectAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IOrganismAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IPolypeptideAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IProcessAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IProcessStepAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IProductAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IReactionAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.builder.AmazeBuilder;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Holds one adapter/builder pair plus a dry-run flag and a comment; load reads them all, so each
 * must be set before it runs.
 */
public class AmazeDirector {

	/**
	 * Protected so that instances come from newAmazeDirector, which also runs init; a bare
	 * instance has null adapter, builder and comment, and its getters' assertions fail.
	 */
	protected AmazeDirector () {
		/* Intentionally empty */
	}
	
	/**
	 * Creates and fully initialises a director; the builder is later asked for one editor per
	 * adapter, and the comment is passed to the editor set when it executes.
	 */
	public static AmazeDirector newAmazeDirector(IAmazeAdapter amazeAdapter, 
			AmazeBuilder amazeBuilder, boolean dryRun, String comment) {
		AmazeDirector newAmazeDirector = new AmazeDirector();
		newAmazeDirector.init(amazeAdapter, amazeBuilder, dryRun, comment);
		assert newAmazeDirector != null;
		return newAmazeDirector;
	}
	
	/**
	 * Requires non-null adapter, builder and comment; these are checked only by assertions, so
	 * with assertions off a null passes through and fails later inside load.
	 */
	protected void init(IAmazeAdapter amazeAdapter, AmazeBuilder amazeBuilder, 
			boolean dryRun, String comment) {
		assert amazeAdapter != null;
		assert amazeBuilder != null;
		assert comment != null;
		
		setAdapter(amazeAdapter);
		setBuilder(amazeBuilder);
		setDryRun(dryRun);
		setComment(comment);
		
		assert getAdapter() == amazeAdapter;
		assert getBuilder() == amazeBuilder;
		assert isDryRun() == dryRun;
		assert getComment() == comment;
	}
		
	/**
	 * Public, so a caller can switch between dry and real runs on the same director between calls
	 * to load.
	 */
	public void setDryRun (boolean dryRun) {
		_dryRun = dryRun;
		assert isDryRun() == dryRun;
	}
	
	/**
	 * Asserts that init has run.
	 */
	protected IAmazeAdapter getAdapter() {
		assert _adapter != null;
		return _adapter;
	}

	protected void setAdapter(IAmazeAdapter amazeAdapter) {
		assert amazeAdapter != null;
		_adapter = amazeAdapter;
		assert getAdapter() == amazeAdapter;
	}

	protected AmazeBuilder getBuilder() {
		assert _builder != null;
		return _builder;
	}

	protected void setBuilder(AmazeBuilder amazeBuilder) {
		assert amazeBuilder != null;
		_builder = amazeBuilder;
		assert getBuilder() == amazeBuilder;
	}
	
	/**
	 * The comment travels with the executed editors in step 3; it is never read in a dry run.
	 */
	protected String getComment() {
		assert _comment != null;
		return _comment;
	}
	
	protected void setComment(String comment) {
		assert comment != null;
		_comment = comment;
		assert getComment() == comment;
	}

	/**
	 * When true, load still builds every editor but writes nothing to the database.
	 */
	public boolean isDryRun() {
		return _dryRun;
	}

	/**
	 * Fills objects, builds editors, then executes them; the fill must come first because the
	 * builders work on the adapters after their objects are loaded.
	 */
	public void load() throws IOException, SQLException {
		// Make a local short cut, makes the code easier readable
		IAmazeAdapter amazeAdapter = getAdapter();
		// Both local references are read once, so the whole load runs against the same adapter and
		// builder.
		AmazeBuilder amazeBuilder = getBuilder();
		
		// Step 1: Fill the database objects
		
		// Get the set of database objects built by the Amaze adapter. We 
		// will fill them per object type below
		DatabaseObjectSet databaseObjectSet = amazeAdapter.getDatabaseObjectSet();

		// Extract the different class of objects from the set
		// FIXME: Find the closest common superclass of all objects?
		LinkedHashMap<EffectiveClass, DatabaseObjectSet> databaseObjectMap =
			new LinkedHashMap<EffectiveClass, DatabaseObjectSet>();
		
		// Single pass that buckets each object by its effective class.
		Iterator dbObjectIterator = databaseObjectSet.iterator();
		while ( dbObjectIterator.hasNext() ) {
			DatabaseObject dbo = (DatabaseObject) dbObjectIterator.next();
			// The effective class is the map key, so objects are grouped per concrete type and
			// each group gets its own edited-feature set.
			EffectiveClass objectType = dbo.getObjectType();
			
			// use the type as key for the map
			DatabaseObjectSet specificSet = null;
			
			// look if the key is already in the map
			if ( !databaseObjectMap.containsKey (objectType)) {
				// if not, create a new set of objects
				specificSet = DatabaseObjectSet.newDatabaseObjectSet( objectType, 
						databaseObjectSet.getDatabaseObjectGraph());
				// LinkedHashMap keeps types in the order they first appear; for objects typed A,
				// B, A the map becomes A→{a1,a3}, B→{b1}, and A is filled before B.
				databaseObjectMap.put( objectType, specificSet ); 
			} else {
				// if yes, then get the already existing set from the map
				specificSet = databaseObjectMap.get( 
						objectType);
			}
			
			// add the current object to the set
			specificSet.add( dbo );
		}
		
		// Iterate over the map containing the database object sets
		// grouped by database object type.
		Iterator entryIterator = databaseObjectMap.entrySet().iterator();
		// The groups in the map are the same objects that were added above, so filling a group
		// fills those objects in place.
		while ( entryIterator.hasNext()) {
			Map.Entry entry = (Map.Entry)entryIterator.next();

			// extract the object type
			EffectiveClass objectType = (EffectiveClass) entry.getKey();
			
			// extract the specific set related to the type
			// works on references!
			DatabaseObjectSet specificSet = (DatabaseObjectSet) entry.getValue();
			
			// Compute the paths set only once per database object type 
			// instead of computing the same set for every object of the 
			// same type.
			FeaturePathSet editedFeatures = 
				amazeAdapter.getEditedFeatures( objectType);
			
			// fill object sets accordingly
			specificSet.fill( editedFeatures);
		}
		
		// Step 2: use each adapter to create the object editor
		
		// extract all database object adapters
		Collection adapters = amazeAdapter.getAdapters();
		
		// Collects the editors under the adapter's meta description, which also supplies the
		// connection in step 3.
		DatabaseObjectEditorSet editors = DatabaseObjectEditorSet.
				newDatabaseObjectEditorSet( amazeAdapter.getMetaDescription());
		
		// Iterate over each database object adapter
		Iterator adapterIterator = adapters.iterator();
		// Each adapter yields exactly one editor, or the load stops with an exception.
		while ( adapterIterator.hasNext()) {
			IDatabaseObjectAdapter adapter = (IDatabaseObjectAdapter) adapterIterator.next();

			IglooObjectEditor editor = null;
			 
			// The instanceof checks run in a fixed order, so an adapter implementing more than one
			// of these interfaces is built by the first branch that matches.
			if (adapter instanceof IBioControlAdapter) {
				LOGGER.finest("Building BioControl '" + adapter.getLabel() + "' [" + adapter.getPublicId() +
						"]");
				editor = amazeBuilder.buildBioControl( (IBioControlAdapter) adapter);
			} else if (adapter instanceof IBioDirectorAdapter) {
				LOGGER.finest("Building BioDirector '" + adapter.getLabel() + "' [" + adapter.getPublicId() +
						"]");
				editor = amazeBuilder.buildBioDirector( (IBioDirectorAdapter) adapter);
			} else if (adapter instanceof IBioEffectorAdapter) {
				LOGGER.finest("Building BioEffector '" + adapter.getLabel() + "' [" + adapter.getPublicId() +
						"]");
				editor = amazeBuilder.buildBioEffector((IBioEffectorAdapter) adapter);
			} else if (adapter instanceof IBioEventAdapter) {
				LOGGER.finest("Building BioEvent '" + adapter.getLabel() + "' [" + adapter.getPublicId() +
						"]");
				editor = amazeBuilder.buildBioEvent((IBioEventAdapter) adapter);
			} else if (adapter instanceof IBioInputAdapter) {
				LOGGER.finest("Building BioInput '" + adapter.getLabel() + "' [" + adapter.getPublicId() +
						"]");
				editor = amazeBuilder.buildBioInput((IBioInputAdapter) adapter);
			} else if (adapter instanceof IBioIntermediateAdapter) {
				LOGGER.finest("Building BioIntermediate '" + adapter.getLabel() + "' [" + adapter.getPublicId() +
						"]");
				editor = amazeBuilder.buildBioIntermediate((IBioIntermediateAdapter) adapter);
			} else if (adapter instanceof IBioOutputAdapter) {
				LOGGER.finest("Building BioOutput '" + adapter.getLabel() + "' [" + adapter.getPublicId() +
						"]");
				editor = amazeBuilder.buildBioOutput((IBioOutputAdapter) adapter);
			} else if (adapter instanceof IBioPoolAdapter) {
				LOGGER.finest("Building BioPool '" + adapter.getLabel() + "' [" + adapter.getPublicId() +
						"]");
				editor = amazeBuilder.buildBioPool((IBioPoolAdapter) adapter);
			} else if (adapter instanceof ICompoundAdapter) {
				LOGGER.finest("Building Compound '" + adapter.getLabel() + "' [" + adapter.getPublicId() +
						"]");
				editor = amazeBuilder.buildCompound((ICompoundAdapter) adapter);
			} else if (adapter instanceof IECNumberAdapter) {
				LOGGER.finest("Building ECNumber '" + adapter.getLabel() + "' [" + adapter.getPublicId() +
						"]");
				editor = amazeBuilder.buildECNumber((IECNumberAdapter) adapter);
			} else if (adapter instanceof IEductAdapter) {
				LOGGER.finest("Building Educt '" + adapter.getLabel() + "' [" + adapter.getPublicId() +
						"]");
				editor = amazeBuilder.buildEduct((IEductAdapter) adapter);
			} else if (adapter instanceof IExternalObjectAdapter) {
				LOGGER.finest("Building ExternalObject '" + adapter.getLabel() + "' [" + 
						adapter.getPublicId() + "]");
				editor = amazeBuilder.buildExternalObject((IExternalObjectAdapter) adapter);
			} else if (adapter instanceof IOrganismAdapter) {
				LOGGER.finest("Building Organism '" + adapter.getLabel() + "' [" + adapter.getPublicId() +
						"]");
				editor = amazeBuilder.buildOrganism((IOrganismAdapter) adapter);
			} else if (adapter instanceof IPolypeptideAdapter) {
				LOGGER.finest("Building Polypeptide '" + adapter.getLabel() + "' [" + adapter.getPublicId() +
						"]");
				editor = amazeBuilder.buildPolypeptide((IPolypeptideAdapter) adapter);
			} else if (adapter instanceof IProcessAdapter) {
				// The cast is stored in a local before the log line; the build call itself is the
				// same as in the other branches.
				IProcessAdapter processAdapter = (IProcessAdapter) adapter;
				LOGGER.finest("Building Process '" + adapter.getLabel() + "' [" + adapter.getPublicId() +
						"]");
				editor = amazeBuilder.buildProcess(processAdapter);
			} else if (adapter instanceof IProcessStepAdapter) {
				LOGGER.finest("Building ProcessStep '" + adapter.getLabel() + "' [" + adapter.getPublicId() +
						"]");
				editor = amazeBuilder.buildProcessStep((IProcessStepAdapter) adapter);
			} else if (adapter instanceof IProductAdapter) {
				LOGGER.finest("Building Product '" + adapter.getLabel() + "' [" + adapter.getPublicId() +
						"]");
				editor = amazeBuilder.buildProduct((IProductAdapter) adapter);
			} else if (adapter instanceof IReactionAdapter) {
				LOGGER.finest("Building Reaction '" + adapter.getLabel() + "' [" + adapter.getPublicId() +
						"]");
				editor = amazeBuilder.buildReaction((IReactionAdapter) adapter);
			} else {
				// An unknown adapter type aborts load during step 2, before any editor has run, so
				// nothing is written to the database.
				throw new RuntimeException("Unexpected adapter type '" 
						+ adapter.getClass().getName() + "'!");
			}
			
			
			// Empty editors are dropped, so objects with nothing to change cause no database work.
			if ( !editor.isEmpty() ) {
				editors.add( editor);
			}
		}
		
		// Step 3: Execute the editors
		if ( !isDryRun()) {
			// A new system connection is opened for each real load.
			IglooConnection iglooConnection = amazeAdapter.getMetaDescription().newSystemConnection();
			// The editors run with the director's comment; the commit follows only if execute
			// returns without throwing.
			editors.execute( iglooConnection, getComment());
			// Changes become permanent only here, after every editor in the set has run.
			iglooConnection.commit();
		}
	}
	
	
	/**
	 * Per-object build messages are logged at FINEST, so they show only when this logger is set
	 * that verbose.
	 */
	private final static Logger LOGGER = Logger.getLogger( 
			AmazeDirector.class.getName());

	/**
	 * Package-private fields; the accessors' assertions are what require them to be non-null.
	 */
	IAmazeAdapter _adapter = null;
	AmazeBuilder _builder = null;
	private boolean _dryRun;
	String _comment = null;
}
