/*
 * Converts one SGD gene node into two target graph nodes by overriding the hooks of
 * GenericGeneAmazeAdapter: an ExternalObject carrying the SGD identifiers, and a Gene carrying
 * label, names, organism and owner. The factory builds an instance and runs init. init looks up
 * three database object sets by label in the MetaDescription and stores them through inherited
 * setters. The two compute methods later read those stored sets back and copy values from the
 * source node's attributes into the target node, so init must finish before either is called.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.sgd;

import be.ac.valtevel.scmbb.igloo.core.oodbms.Attribute;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObjectSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.EffectiveClass;
import be.ac.valtevel.scmbb.igloo.core.oodbms.MetaDescription;
import be.ac.valtevel.scmbb.igloo.core.oodbms.Reference;
import be.ac.valtevel.scmbb.igloo.core.oodbms.ValueSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.filters.operators.IOperatorConstants;
import be.ac.valtevel.scmbb.igloo.iql.antlr.IQLCustomException;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.GenericGeneAmazeAdapter;
import be.ac.valtevel.scmbb.snow.data.core.sgd.provider.SGDDataProvider;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicNode;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SGD2AmazeAdapter extends GenericGeneAmazeAdapter {
	
	/**
	 * <b>Constructor: new SGD2AmazeAdapter</b>
	 */
	protected SGD2AmazeAdapter() {
		super();
	}
	
	/**
	 * <b>Factory: newSGD2AmazeAdapter</b>
	 * @param provider
	 * @param metaDescription
	 * @return
	 */
	static public SGD2AmazeAdapter newSGD2AmazeAdapter(SGDDataProvider provider, MetaDescription metaDescription) {
		SGD2AmazeAdapter result = new SGD2AmazeAdapter();
		// The MetaDescription lookups happen inside init, so a failed query reaches the factory's
		// caller as an IllegalStateException instead of yielding a half-initialised adapter.
		result.init(provider, metaDescription);		
		assert (result != null);		
		return result;		
	}
	
	/**
	 * <b>Initializer: init</b>
	 * @param provider
	 * @param metaDescription
	 */
	protected void init(SGDDataProvider provider, MetaDescription metaDescription) {

		/* Checking parameters. */
		assert (provider != null);
		assert (metaDescription != null);
		
		/* Initializing GenericGeneAmazeAdapter. */
		super.init(provider, metaDescription);
		
		/* Retrieving AMAZE Database from MetaDescription. */
		try {
			// Each filter selects objects of a class whose Label equals the given string. The
			// resulting sets are later attached whole as reference values: the aMAZE set as the
			// gene owner, the SGD set as the external object owner, and the organism set as the
			// gene source organism.
			DatabaseObjectSet amazeDatabaseDbos = metaDescription
					.newFilter("Database", "Label", IOperatorConstants.EQ_SYMBOL, "aMAZE Database")
					.read();
			DatabaseObjectSet sourceDatabaseDbos = metaDescription
					.newFilter("Database", "Label", IOperatorConstants.EQ_SYMBOL, "SGD Database")
					.read();
			DatabaseObjectSet organismDbos = metaDescription
					.newFilter("Organism", "Label", IOperatorConstants.EQ_SYMBOL, "Saccharomyces cerevisiae")
					.read();
			// These setters run only if all three reads succeed. On an IQLCustomException or
			// SQLException the error is logged, none of the sets are assigned, and init throws
			// an IllegalStateException.
			setAmazeDatabaseSet(amazeDatabaseDbos);
			setSourceDatabaseSet(sourceDatabaseDbos);
			setOrganismSet(organismDbos);
		} catch (IQLCustomException e) {
			LOGGER.log(Level.SEVERE, e.getMessage(), e);
			// The checked query exception is wrapped so callers of the factory need not declare
			// it, and the original stays as the cause.
			throw new IllegalStateException(e);
		} catch (SQLException e) {
			LOGGER.log(Level.SEVERE, e.getMessage(), e);
			throw new IllegalStateException(e);
		}
	
		/* Checking invariants. */
		assert (getProvider() == provider);
		assert (getMetaDescription() == metaDescription);
	}
	
	/**
	 * @see GenericGeneAmazeAdapter#getIdFieldName()
	 */
	@Override
	protected String getIdFieldName() {
		// Key under which the source node stores its primary identifier;
		// computeExternalObjectAttributes reads the same key directly.
		return "PrimarySGDID";
	}
	
	/**
	 * @see GenericGeneAmazeAdapter#computeExternalObjectAttributes(BasicNode, BasicNode)
	 */
	@Override
	protected void computeExternalObjectAttributes(
			BasicNode sourceNode,
			BasicNode externalObjectNode
	) {
		assert (sourceNode != null);
		assert (externalObjectNode != null);
		// These node-type checks run only when the JVM has assertions enabled.
		assert (sourceNode.getType().equals("SgdGene"));
		assert (externalObjectNode.getType().equals("ExternalObject"));

		/* Storing MetaDescription. */
		MetaDescription md = getMetaDescription();

		/* Retrieving required database object sets. */		
		DatabaseObjectSet sgdDatabaseSet = getSourceDatabaseSet();

		/* Defining required Attribute instances. */
		Attribute publicIdAttribute = md.getPublicIDAttribute();
		Attribute labelAttribute = md.getLabelAttribute();
		// Owner is read from the root class, so the same reference name serves both the
		// ExternalObject and the Gene nodes built here.
		Reference ownerReference = md.getRootClass().getReference("Owner");
		EffectiveClass externalObjectEffectiveClass = md
				.getEffectiveClass("ExternalObject");
		Attribute alternateIdAttribute = externalObjectEffectiveClass.getAttribute("AlternateId");
		
		/* Extracting values from source node. */
		String publicId = (String) sourceNode.getValue("PrimarySGDID");
		ValueSet alternateId = alternateIdAttribute.newSet();
		if (sourceNode.containsAttribute("SecondarySGDID")) {
			// The limit of -1 keeps empty fields, so "S1|S2" gives two alternate ids and "S1|"
			// also gives two, the second being the empty string. A node without SecondarySGDID
			// leaves the set empty.
			String[] altIds = ((String) sourceNode.getValue("SecondarySGDID")).split("\\|", -1);
			for (int i = 0; i < altIds.length; i++) {
				alternateId.add(alternateIdAttribute.getDataType().newValue(altIds[i]));				
			}
		}
		
		/* Adding required attributes to current external object node. */
		externalObjectNode.putAttribute(
				publicIdAttribute.getName(),
				publicIdAttribute
					.newValueString(publicId)
					.asSet()
				);
		// The label carries the same primary SGD identifier string as the public id.
		externalObjectNode.putAttribute(
				labelAttribute.getName(),
				publicIdAttribute
					.newValueString(publicId)
					.asSet()
				);
		externalObjectNode.putAttribute(
				alternateIdAttribute.getName(),
				alternateId
				);
		// The external object is owned by the SGD database set, whereas the gene built below is
		// owned by the aMAZE database set.
		externalObjectNode.putAttribute(
				ownerReference.getName(),
				sgdDatabaseSet
				);
	}
	
	/**
	 * @see GenericGeneAmazeAdapter#computeGeneAttributes(BasicNode, BasicNode)
	 */
	@Override
	protected void computeGeneAttributes(
			BasicNode sourceNode,
			BasicNode geneNode
	) {
		
		/* Checking parameters. **/
		assert (sourceNode != null);
		assert (geneNode != null);
		assert (sourceNode.getType().equals("SgdGene"));
		assert (geneNode.getType().equals("Gene"));

		/* Storing MetaDescription. */
		MetaDescription md = getMetaDescription();
		
		/* Retrieving required database object sets. */
		DatabaseObjectSet amazeDatabaseSet = getAmazeDatabaseSet();
		DatabaseObjectSet yeastOrganismSet = getOrganismSet();
		
		/* Defining required Attribute instances. */
		Attribute publicIdAttribute = md.getPublicIDAttribute();
		Attribute labelAttribute = md.getLabelAttribute();
		Reference ownerReference = md.getRootClass().getReference("Owner");
		EffectiveClass geneEffectiveClass = md.getEffectiveClass("Gene");
		Attribute nameAttribute = geneEffectiveClass.getAttribute("Name");
		Reference sourceOrganismReference = geneEffectiveClass.getReference("SourceOrganism");
		
		/* Extracting label from source node. */
		String label = null;
		// Label precedence is FeatureName, then StandardGeneName, then the first Alias, then
		// PrimarySGDID. For example, a node with StandardGeneName "ABC1" and Alias "X|Y" but no
		// FeatureName gets the label "ABC1".
		if (sourceNode.containsAttribute("FeatureName")) {
			label = (String) sourceNode.getValue("FeatureName");
		}
		else if (sourceNode.containsAttribute("StandardGeneName")) {
			label = (String) sourceNode.getValue("StandardGeneName");
		}
		else if (sourceNode.containsAttribute("Alias")) {
			// Index 0 always exists because split returns at least one element, even for an empty
			// Alias string.
			label = ((String) sourceNode.getValue("Alias")).split("\\|", -1)[0];
		}
		else {
			label = (String) sourceNode.getValue("PrimarySGDID");
		}
		
		/* Extracting name from source node. */
		ValueSet name = nameAttribute.newSet();
		// Names are added in the order standard name, every alias, then feature name, so the node
		// above yields "ABC1", "X", "Y". The chosen label is one of these values unless it fell
		// back to PrimarySGDID.
		if (sourceNode.containsAttribute("StandardGeneName")) {
			name.add(nameAttribute
				.getDataType()
				.newValue((String) sourceNode.getValue("StandardGeneName")));
		}
		if (sourceNode.containsAttribute("Alias")) {
			String[] aliases = ((String) sourceNode.getValue("Alias")).split("\\|", -1);
			for (int i = 0; i < aliases.length; i++) {
				name.add(nameAttribute
						.getDataType()
						.newValue(aliases[i]));
			}
		}
		if (sourceNode.containsAttribute("FeatureName")) {
			name.add(nameAttribute
				.getDataType()
				.newValue((String) sourceNode.getValue("FeatureName")));
		}
		
		/* Adding required attributes to current gene node. */
		geneNode.putAttribute(
				publicIdAttribute.getName(),
				publicIdAttribute
					.newValueString(geneNode.getIdentifier())
					.asSet()
				);
		// Unlike the external object, whose public id is PrimarySGDID, the gene's public id above
		// is the gene node's own identifier; its label is the string picked by the precedence
		// rules.
		geneNode.putAttribute(
				labelAttribute.getName(),
				labelAttribute
					.newValueString(label)
					.asSet()
				);
		geneNode.putAttribute(nameAttribute.getName(), name);
		geneNode.putAttribute(
				sourceOrganismReference.getName(),
				yeastOrganismSet
				);
		geneNode.putAttribute(
				ownerReference.getName(),
				amazeDatabaseSet
				);
	}
	
	/**
	 * Shared by init's two catch blocks to log a query failure at SEVERE before it is rethrown.
	 */
	private static final Logger LOGGER = Logger.getLogger(SGD2AmazeAdapter.class.getName());

}
