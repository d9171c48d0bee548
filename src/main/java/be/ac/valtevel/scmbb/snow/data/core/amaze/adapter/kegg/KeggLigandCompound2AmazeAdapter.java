/*
 * Converts the current KEGG LIGAND compound record into a small graph: one Compound node and
 * ExternalObject nodes, joined by ReferencedObject arcs, for import into the aMAZE schema. init
 * loads every labelled Database object once into a map keyed by label. getGraph then queries what
 * the database already holds for this entry, reuses existing objects under their DBMS identifiers
 * and gives new ones random UUIDs. filterDBLinks drops links the existing compound already
 * references, and the two compute methods fill the node attributes. All of them resolve database
 * names through one shared DatabaseInspector whose source and target each caller resets before
 * fetching.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.kegg;

import be.ac.valtevel.scmbb.igloo.core.oodbms.Attribute;
import be.ac.valtevel.scmbb.igloo.core.oodbms.AttributePath;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObjectSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.EffectiveClass;
import be.ac.valtevel.scmbb.igloo.core.oodbms.MetaDescription;
import be.ac.valtevel.scmbb.igloo.core.oodbms.Reference;
import be.ac.valtevel.scmbb.igloo.core.oodbms.ValueSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.filters.CompositeFilter;
import be.ac.valtevel.scmbb.igloo.core.oodbms.filters.DatabaseObjectSetFilter;
import be.ac.valtevel.scmbb.igloo.core.oodbms.filters.FeatureFilter;
import be.ac.valtevel.scmbb.igloo.core.oodbms.filters.operators.CompositeFilterBinaryOperator;
import be.ac.valtevel.scmbb.igloo.core.oodbms.filters.operators.IOperatorConstants;
import be.ac.valtevel.scmbb.igloo.iql.antlr.IQLCustomException;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IAmazeAdapterOld;
import be.ac.valtevel.scmbb.snow.data.core.database.DatabaseInspector;
import be.ac.valtevel.scmbb.snow.data.core.generic.adapter.KeggLigandCompoundIterator;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.IsRnaDataProvider;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggCompoundDataProvider;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggLigandCompoundRecord;
import be.ac.valtevel.scmbb.snow.graph.core.IGraph;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicArc;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicGraph;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicNode;
import be.ac.valtevel.scmbb.snow.util.DBLink;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.doomdark.uuid.UUIDGenerator;

public class KeggLigandCompound2AmazeAdapter extends KeggLigandCompoundIterator 
	implements IAmazeAdapterOld {

	protected KeggLigandCompound2AmazeAdapter() {
		super();
	}
	
	public static KeggLigandCompound2AmazeAdapter newKeggLigandCompound2AmazeAdapter(
			KeggCompoundDataProvider provider, IsRnaDataProvider isRnaDataProvider, 
			MetaDescription metaDescription) {
		
		KeggLigandCompound2AmazeAdapter result = new KeggLigandCompound2AmazeAdapter();
		result.init(provider, isRnaDataProvider, metaDescription);
		assert result != null;
		return result;
	}

	protected void init(KeggCompoundDataProvider provider, IsRnaDataProvider isRnaDataProvider,
			MetaDescription metaDescription) {
		
		assert provider != null;
		assert isRnaDataProvider != null;
		assert metaDescription != null;

		// The parent's init must run first because it stores the two providers, and the assertions
		// at the end check both were kept.
		super.init(provider, isRnaDataProvider);
		setMetaDescription(metaDescription);
		
        StringBuffer queryBuffer = new StringBuffer();
        queryBuffer.append("GET Database HAVING Label def;");
        
        
		// Maps each database Label to a one-element set. With duplicate labels, the later object
		// replaces the earlier one. A failed query aborts initialisation with an
		// IllegalStateException.
		try {
			// Reads every Database object that has a Label, so later lookups by label need no
			// further queries.
			DatabaseObjectSet results = 
				metaDescription.newFilter("Database", "Label", IOperatorConstants.IS_NOT_NULL_SYMBOL, null).read();
		
			Iterator iter = results.iterator();
			while (iter.hasNext()) {
				DatabaseObject database = (DatabaseObject) iter.next();
				// Each database is wrapped in its own one-element set built with the object's type
				// and graph, so the set can be put directly as the Owner attribute of a node.
				DatabaseObjectSet dbos = DatabaseObjectSet.newDatabaseObjectSet(database.getObjectType(),
					database.getDatabaseObjectGraph());
				dbos.add(database);
				
				// The key is the first Label value as a string; a database labelled "aMAZE
				// Database" becomes the entry that getDatabase("aMAZE Database") returns.
				getDatabaseMap().put(database.getValues("Label").getFirst().toString(), dbos);
			}
		}
		catch (IQLCustomException e) {
			LOGGER.log(Level.SEVERE, e.getMessage(), e);
			throw new IllegalStateException(e);
		}
		catch (SQLException e) {
			LOGGER.log(Level.SEVERE, e.getMessage(), e);
			throw new IllegalStateException(e);
		}
		
		
		assert getCompoundDataProvider() == provider;
		assert getIsRnaDataProvider() == isRnaDataProvider;
		assert getMetaDescription() == metaDescription;
	}
	
	protected MetaDescription getMetaDescription() {
		assert _metaDescription != null;
		return _metaDescription;
	}

	protected void setMetaDescription(
			MetaDescription descriptor) {
		
		assert descriptor != null;
		_metaDescription = descriptor;
		assert getMetaDescription() == descriptor;
	}
	
	public DatabaseInspector getDatabaseInspector() {
		assert _databaseInspector != null;
		return _databaseInspector;
	}
	
	protected Map<String, DatabaseObjectSet> getDatabaseMap() {
		assert _databaseMap != null;
		return _databaseMap;
	}
		
	/**
	 * The asserts require the label to be loaded by init and map to exactly one object with that
	 * label; with assertions off, a missing label returns null.
	 */
	protected DatabaseObjectSet getDatabase(String label) {
		assert label != null;
		assert (getDatabaseMap().containsKey(label));
		
		DatabaseObjectSet result = getDatabaseMap().get(label);
		assert (result != null);
		assert (result.size() == 1);
		assert (result.getDatabaseObject(0).getValues("Label").getFirst().toString().equals(label));
	
		return result;
	}


	/**
	 * Builds the graph for the record the compound provider currently holds. The order is fixed:
	 * find the KEGG external object, then the compound referencing it, then all external objects
	 * of that compound, and then, only when the record has DB links, any external objects whose
	 * labels match those links.
	 */
	public IGraph getGraph() throws SQLException {
		BasicGraph result = BasicGraph.newBasicGraph();
		
		MetaDescription md = getMetaDescription();
		KeggLigandCompoundRecord record = getCompoundDataProvider().getRecord();
		DBLink[] dbLinks = record.getDBLinks();
	
		UUIDGenerator generator = UUIDGenerator.getInstance();
		DatabaseInspector databaseInspector = getDatabaseInspector();
		// The shared inspector is pointed from KEGG LIGAND to aMAZE before resolving the name
		// under which aMAZE stores the KEGG LIGAND database.
		databaseInspector.setSourceDatabase("KEGG LIGAND");
		databaseInspector.setTargetDatabase("aMAZE Database");
		String keggLigandDatabase = databaseInspector.fetchReferenceDatabase("KEGG LIGAND").getReferencedName();

		try {
			int arcNo = 0;

			String publicId = record.getEntry();
			// The two filters are joined with AND, so an external object matches only if it has
			// this entry's id and is owned by the KEGG database.
			FeatureFilter externalObjectPublicIdFilter = 
				md.newFilter("ExternalObject", "PublicId", IOperatorConstants.EQ_SYMBOL, publicId);
			FeatureFilter externalObjectOnwerFilter = 
				md.newFilter("ExternalObject", "Owner.Label", IOperatorConstants.EQ_SYMBOL, keggLigandDatabase);
			CompositeFilter externalObjectFilter = CompositeFilter.newCompositeFilter(CompositeFilterBinaryOperator.AND,
					externalObjectPublicIdFilter, externalObjectOnwerFilter);
			DatabaseObjectSet externalObjectSet = externalObjectFilter.read().
				fill(new String[] {"Owner", "PublicId", "Label", "AlternateId"});

			DatabaseObjectSetFilter keggExternalObjectSetFilter = 
				DatabaseObjectSetFilter.newDatabaseObjectSetFilter(externalObjectSet);
			// Compounds are found through the external objects just read, so no KEGG external
			// object means no compound.
			FeatureFilter compoundFilter =
				md.newFilter("Compound", "ReferencedObject", keggExternalObjectSetFilter);
			DatabaseObjectSet compoundSet = compoundFilter.read().
				fill(new String[] {"Owner", "PublicId", "Label", "Name", "Formula"});

			DatabaseObjectSetFilter compoundSetFilter =	
				DatabaseObjectSetFilter.newDatabaseObjectSetFilter(compoundSet);
			// These are every external object the found compounds reference; filterDBLinks uses
			// them to skip links already in the database.
			FeatureFilter allExternalObjectFilter = 
				md.newFilter("ExternalObject", "ReferencingObject", compoundSetFilter);
			DatabaseObjectSet allExternalObjectSet = allExternalObjectFilter.read().
				fill(new String[] {"Owner", "PublicId", "Label", "AlternateId"});;		
		
			DatabaseObjectSet exisitingExternalObjectSet = null;
			if (record.hasDBLinks()) {
				LinkedHashSet<String> labelSet = new LinkedHashSet<String>();
				for (int i = 0; i < dbLinks.length; i++) 
					labelSet.add(dbLinks[i].toString());

				// Every DB link string goes into one IN filter, and the LinkedHashSet drops
				// duplicate strings while keeping their order.
				FeatureFilter existingExternalObjectFilter =
					md.newFilter("ExternalObject", "Label", IOperatorConstants.IN_SYMBOL, labelSet);
				exisitingExternalObjectSet = existingExternalObjectFilter.read().
					fill(new String[] {"Owner", "PublicId", "Label", "AlternateId"});;
			}

			// The array has a fourth slot only when the label lookup ran, which the loop below
			// checks through results.length.
			DatabaseObjectSet[] results = new DatabaseObjectSet[(exisitingExternalObjectSet == null)? 3 : 4];
			results[0] = externalObjectSet;
			results[1] = compoundSet;
			results[2] = allExternalObjectSet;
			if (exisitingExternalObjectSet != null)
				results[3] = exisitingExternalObjectSet;
		
			BasicNode compoundNode = null;
			BasicNode keggExternalObjectNode = null;

			DBLink[] newDBlinks = new DBLink[0];
			DBLink keggDBLink = DBLink.newDBLink("KEGG LIGAND", record.getEntry());

			// Reuse happens only when exactly one KEGG external object and one compound exist. Any
			// other count goes to the new-compound branch, where the asserts expect both counts to
			// be zero.
			if ((results[0].size() == 1) && (results[1].size() == 1)) {
				DatabaseObject externalObject = results[0].getDatabaseObject(0);
				DatabaseObject compound = results[1].getDatabaseObject(0);

				// Existing objects keep their DBMS identifier as the node id and are attached
				// under "dbo", and both nodes take the KEGG entry as their label.
				compoundNode = BasicNode.newBasicNode(result, compound.toDBMS().toString(), publicId, "Compound");	
				keggExternalObjectNode = BasicNode.newBasicNode(result, externalObject.toDBMS().toString(), publicId, "ExternalObject");
				compoundNode.putAttribute("dbo", compound);
				keggExternalObjectNode.putAttribute("dbo", externalObject);
				
				if (record.hasDBLinks())
					newDBlinks = filterDBLinks(record, results[2]);
			}
			else {
				/* 
				 * Both DatabaseObjects should exist to create a link between them. If only one of the both
				 * exists, then it means that a previous adapter made an error during the import.
				 */
				assert (results[0].size() == 0);
				assert (results[1].size() == 0);
		
				// A new compound gets a random UUID, and the KEGG link goes first in the link
				// list. With two record links the list is [KEGG, link1, link2]; with none it is
				// just [KEGG].
				compoundNode = BasicNode.newBasicNode(result, generator.generateRandomBasedUUID().toString(), publicId, "Compound");	
				
				if (record.hasDBLinks()) {
					newDBlinks = new DBLink[dbLinks.length + 1];
					for (int i=0; i < dbLinks.length; i++) 
						newDBlinks[i+1] = dbLinks[i]; 
				}
				else
					newDBlinks = new DBLink[1];
				newDBlinks[0] = keggDBLink;
			}
		
			computeCompoundAttributes(record, compoundNode);
			result.addNode(compoundNode);
			// The KEGG external node exists only in the reuse branch, where its arc takes number
			// "0" and the link arcs continue from "1".
			if (keggExternalObjectNode != null) {
				computeExternalObjectAttributes(keggDBLink, keggExternalObjectNode);
				result.addNode(keggExternalObjectNode);

				BasicArc referencedOjbectArc = BasicArc.newBasicArc(compoundNode, keggExternalObjectNode, Integer.toString(arcNo),
					"ReferencedObject", "ReferencedObject");
				result.addArc(referencedOjbectArc);
				arcNo++;
			}

			// Each remaining link gets its own external node and arc, numbered on from arcNo, so
			// arc ids in one graph are 0, 1, 2 and so on with no gaps.
			for (int i = 0; i < newDBlinks.length; i++) {
				DBLink dbLink = newDBlinks[i];

				BasicNode externalObjectNode = null;
				DatabaseObject externalObject = null;

				// Existing external objects were only looked up when the record has DB links
				if (results.length > 3) {
					Iterator iter = results[3].iterator();
					// This is a linear scan that stops at the first object whose Label equals the
					// link string, so with duplicate labels the earliest one is reused.
					while (iter.hasNext() && (externalObject == null)) {
						DatabaseObject dbo = (DatabaseObject) iter.next();			
						if (dbo.getValues("Label").getFirst().toString().equals(dbLink.toString()))
							externalObject = dbo; 
					}
				}
				
				if (externalObject != null) {
					externalObjectNode = BasicNode.newBasicNode(result, externalObject.toDBMS().toString(), 
						externalObject.getValues("Label").getFirst().toString(), "ExternalObject");
					externalObjectNode.putAttribute("dbo", externalObject);
				}
				else 
					externalObjectNode = BasicNode.newBasicNode(result, generator.generateRandomBasedUUID().toString(), 
						dbLink.toString(), "ExternalObject");

				// Attributes are computed for reused and new nodes alike, so values on a reused
				// node are replaced by ones derived from the link.
				computeExternalObjectAttributes(dbLink, externalObjectNode);
				result.addNode(externalObjectNode);

				BasicArc referencedOjbectArc = BasicArc.newBasicArc(compoundNode, externalObjectNode, Integer.toString(arcNo),
					"ReferencedObject", "ReferencedObject");
				result.addArc(referencedOjbectArc);
				arcNo++;
			}
		}
		catch (IQLCustomException e) { 
			LOGGER.log(Level.SEVERE, e.getMessage(), e);
			// Query errors are logged and rethrown as SQLException with the original as cause,
			// matching the method's declared exception.
			SQLException exception = new SQLException(e.getMessage());
			exception.initCause(e);
			throw exception;
		}

		assert result != null;
		return result;
	}
	
	/**
	 * Returns the record's links, in record order, that the existing compound does not yet
	 * reference. For example, links [A, B, C] with B already referenced give [A, C]. Duplicate
	 * links collapse as far as DBLink equality treats them as equal.
	 */
	protected DBLink[] filterDBLinks(KeggLigandCompoundRecord record, DatabaseObjectSet referencedObjectSet) {
		DBLink[] result = (DBLink[]) null;
		LinkedHashSet<DBLink> keggDBLinkSet = new LinkedHashSet<DBLink>(Arrays.asList(record.getDBLinks()));

		MetaDescription md = getMetaDescription();
		
		AttributePath ownerLabelAttributePath = md.getOwnerLabelAttributePath();
		Attribute publicIdAttribute = md.getPublicIDAttribute();

		DatabaseInspector databaseInspector = getDatabaseInspector();
		// The inspector direction is reversed here, because owner labels are aMAZE names that must
		// be turned back into KEGG database names.
		databaseInspector.setSourceDatabase("aMAZE Database");
		databaseInspector.setTargetDatabase("KEGG LIGAND");

		Iterator iter = referencedObjectSet.iterator();
		while (iter.hasNext()) {
			DatabaseObject referencedObject = (DatabaseObject) iter.next(); 
			String db = databaseInspector.fetchReferenceDatabase(referencedObject.
				getValues(ownerLabelAttributePath).getFirst().toString()).getReferencedName();
			String id = referencedObject.getValues(publicIdAttribute).getFirst().toString();

			DBLink dbLink = DBLink.newDBLink(db, id);
			// Removal goes by DBLink equality, so a referenced object drops a record link only
			// when the mapped database and public id both match.
			keggDBLinkSet.remove(dbLink);
		}	
		
		result = keggDBLinkSet.toArray(new DBLink[keggDBLinkSet.size()]);
		assert result != null;
		return result;
	}
	
	protected void computeExternalObjectAttributes(DBLink dbLink, BasicNode externalObjectNode) {
		assert externalObjectNode != null;
		assert externalObjectNode.getType().equals("ExternalObject");
		
		MetaDescription md = getMetaDescription();
		DatabaseInspector databaseInspector = getDatabaseInspector();
		// The direction is set again because filterDBLinks may have reversed it on the same shared
		// inspector earlier in getGraph.
		databaseInspector.setSourceDatabase("KEGG LIGAND");
		databaseInspector.setTargetDatabase("aMAZE Database");
		String databaseName = databaseInspector.fetchReferenceDatabase(dbLink.getDB()).getReferencedName();

		Attribute publicIdAttribute = md.getPublicIDAttribute();
		Attribute labelAttribute = md.getLabelAttribute();
		Reference ownerReference = md.getRootClass().getReference("Owner");
		EffectiveClass externalObjectEffectiveClass = md.getEffectiveClass("ExternalObject");
		Attribute alternateIdAttribute = externalObjectEffectiveClass.getAttribute("AlternateId");
		
		String publicId = dbLink.getId();	
		// The label joins the raw link database and id with a colon, so database "X" and id "123"
		// give "X:123". The owner, however, uses the resolved aMAZE name.
		String label = new StringBuilder(String.valueOf(dbLink.getDB())).append(":").append(dbLink.getId()).toString();

		externalObjectNode.putAttribute(publicIdAttribute.getName(), publicIdAttribute.newValueString(publicId).asSet());
		externalObjectNode.putAttribute(labelAttribute.getName(), labelAttribute.newValueString(label).asSet());
		externalObjectNode.putAttribute(alternateIdAttribute.getName(), alternateIdAttribute.newSet());
		// The resolved name must be one of the databases loaded in init; getDatabase asserts this.
		externalObjectNode.putAttribute(ownerReference.getName(), getDatabase(databaseName));
	}

	protected void computeCompoundAttributes(KeggLigandCompoundRecord record, BasicNode compoundNode) {
		assert record != null;
		assert compoundNode != null;
		assert compoundNode.getType().equals("Compound");

		MetaDescription md = getMetaDescription();
		DatabaseObjectSet amazeDatabaseSet = getDatabase("aMAZE Database");
		
		Attribute publicIdAttribute = md.getPublicIDAttribute();
		Attribute labelAttribute = md.getLabelAttribute();
		Reference ownerReference = md.getRootClass().getReference("Owner");
		EffectiveClass compoundEffectiveClass = md.getEffectiveClass("Compound");
		Attribute nameAttribute = compoundEffectiveClass.getAttribute("Name");
		Attribute formulaAttribute = compoundEffectiveClass.getAttribute("Formula");

		// The public id is the node identifier, which is the DBMS id for a reused compound or the
		// random UUID for a new one.
		compoundNode.putAttribute(publicIdAttribute.getName(), publicIdAttribute.newValueString(compoundNode.getIdentifier()).asSet());
		// Formula is set only when the record has one, so a compound without a formula gets no
		// Formula attribute at all.
		if (record.hasFormula())
			compoundNode.putAttribute(formulaAttribute.getName(), formulaAttribute.newValueString(record.getFormula()).asSet());

		ValueSet nameSet = nameAttribute.newSet();
		String[] names = record.getName();
		for (int i=0; i < names.length; i++) 
			nameSet.add(nameAttribute.newValueString(names[i]));
		compoundNode.putAttribute(nameAttribute.getName(), nameSet);
		// The first name becomes the label, so the record needs at least one name; an empty name
		// array throws here.
		compoundNode.putAttribute(labelAttribute.getName(), labelAttribute.newValueString(names[0]).asSet());
		compoundNode.putAttribute(ownerReference.getName(), amazeDatabaseSet);	
	}
	
	private static final Logger LOGGER = Logger.getLogger(KeggLigandCompound2AmazeAdapter.class.getName());
	private MetaDescription _metaDescription = null;
	/**
	 * Maps each database label to its one-element set; it is filled by init and read by
	 * getDatabase.
	 */
	private HashMap<String, DatabaseObjectSet> _databaseMap = new HashMap<String, DatabaseObjectSet>();
	/**
	 * A single inspector instance is shared by every method, which is why each caller sets source
	 * and target before fetching.
	 */
	private DatabaseInspector _databaseInspector = DatabaseInspector.newDatabaseInspector();;
}
