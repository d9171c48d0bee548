/*
 * Turns a Genew gene record node into attribute sets for an aMAZE gene node and for the external
 * object that points back to the Genew entry. The static factory builds the adapter and runs init.
 * After the parent's setup, init reads the aMAZE database, the Genew database and the human
 * organism objects once and keeps them. The two compute methods read those kept sets as owner and
 * organism references, so they rely on init having run first.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.genew;

import be.ac.valtevel.scmbb.igloo.core.oodbms.Attribute;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObjectSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.EffectiveClass;
import be.ac.valtevel.scmbb.igloo.core.oodbms.MetaDescription;
import be.ac.valtevel.scmbb.igloo.core.oodbms.Reference;
import be.ac.valtevel.scmbb.igloo.core.oodbms.ValueSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.filters.operators.IOperatorConstants;
import be.ac.valtevel.scmbb.igloo.iql.antlr.IQLCustomException;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.GenericGeneAmazeAdapter;
import be.ac.valtevel.scmbb.snow.data.core.genew.provider.GenewDataProvider;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicNode;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Genew2AmazeAdapter extends GenericGeneAmazeAdapter {

	protected Genew2AmazeAdapter() {
		super();
	}
	
	/**
	 * Callers outside the package and subclasses can only get instances here, because the
	 * constructor is protected and a bare instance has no provider, meta description or kept sets.
	 */
	public static Genew2AmazeAdapter newGenew2AmazeAdapter(GenewDataProvider provider,
			MetaDescription metaDescription) {
		
		Genew2AmazeAdapter result = new Genew2AmazeAdapter();
		result.init(provider, metaDescription);
		assert result != null;
		return result;
	}

	protected void init(GenewDataProvider provider, MetaDescription metaDescription) {
		assert provider != null;
		assert metaDescription != null;

		super.init(provider, metaDescription);
		
		// A failed query is logged and rethrown. All three setters run after all three reads, so one
		// failure leaves all three sets unset here.
		try {
			// Each filter is an exact equality match on Label, so a database or organism stored
			// under a slightly different label is not picked up.
			DatabaseObjectSet amazeDatabaseDbos = 
				metaDescription.newFilter("Database", "Label", IOperatorConstants.EQ_SYMBOL, "aMAZE Database").read();
			DatabaseObjectSet sourceDatabaseDbos = 
				metaDescription.newFilter("Database", "Label", IOperatorConstants.EQ_SYMBOL, "Genew Database").read();
			DatabaseObjectSet organismDbos =
				metaDescription.newFilter("Organism", "Label", IOperatorConstants.EQ_SYMBOL, "Homo sapiens").read();

			setAmazeDatabaseSet(amazeDatabaseDbos);
			setSourceDatabaseSet(sourceDatabaseDbos);
			setOrganismSet(organismDbos);
		}
		catch (IQLCustomException e) {
			LOGGER.log(Level.SEVERE, e.getMessage(), e);
			throw new IllegalStateException(e);
		}
		catch (SQLException e) {
			LOGGER.log(Level.SEVERE, e.getMessage(), e);
			throw new IllegalStateException(e);
		}
		
		// The parent's init stores the provider and meta description that the getters return, and
		// these asserts check it kept the very objects passed in.
		assert getProvider() == provider;
		assert getMetaDescription() == metaDescription;
	}

	/**
	 * This key must stay the same as the key computeExternalObjectAttributes reads the public id
	 * from, or the two would point at different fields of the record.
	 */
	protected String getIdFieldName() {
		return "HGNC ID";
	}
	
	protected void computeExternalObjectAttributes(BasicNode sourceNode,
			BasicNode externalObjectNode) {
		
		assert sourceNode != null;
		assert externalObjectNode != null;
		// The asserts fix the roles: the source must be a GenewNode and the target an
		// ExternalObject, and the same check in the gene method requires a Gene target.
		assert sourceNode.getType().equals("GenewNode");
		assert externalObjectNode.getType().equals("ExternalObject");

		MetaDescription md = getMetaDescription();
		DatabaseObjectSet genewDatabaseSet = getSourceDatabaseSet();
		Attribute publicIdAttribute = md.getPublicIDAttribute();
		Attribute labelAttribute = md.getLabelAttribute();
		Reference ownerReference = md.getRootClass().getReference("Owner");
		EffectiveClass externalObjectEffectiveClass = md.getEffectiveClass("ExternalObject");
		Attribute alternateIdAttribute = externalObjectEffectiveClass.getAttribute("AlternateId");
		
		// Both values are cast to String, so a record holding another type here throws
		// ClassCastException.
		String publicId = (String) sourceNode.getValue("HGNC ID");
		String label = (String) sourceNode.getValue("Approved Gene Symbol");
		
		externalObjectNode.putAttribute(publicIdAttribute.getName(), publicIdAttribute.newValueString(publicId).asSet());
		externalObjectNode.putAttribute(labelAttribute.getName(), labelAttribute.newValueString(label).asSet());
		// AlternateId is set to a fresh empty set rather than left out, so the attribute is always
		// present on the node.
		externalObjectNode.putAttribute(alternateIdAttribute.getName(), alternateIdAttribute.newSet());
		// The external object is owned by the Genew database set, while the gene below is owned by
		// the aMAZE database set.
		externalObjectNode.putAttribute(ownerReference.getName(), genewDatabaseSet);
	}

	protected void computeGeneAttributes(BasicNode sourceNode,
			BasicNode geneNode) {
		
		assert sourceNode != null;
		assert geneNode != null;
		assert sourceNode.getType().equals("GenewNode");
		assert geneNode.getType().equals("Gene");
		
		MetaDescription md = getMetaDescription();
		DatabaseObjectSet amazeDatabaseSet = getAmazeDatabaseSet();
		DatabaseObjectSet humanOrganismSet = getOrganismSet();
		Attribute publicIdAttribute = md.getPublicIDAttribute();
		Attribute labelAttribute = md.getLabelAttribute();
		Reference ownerReference = md.getRootClass().getReference("Owner");
		EffectiveClass geneEffectiveClass = md.getEffectiveClass("Gene");
		Attribute nameAttribute = geneEffectiveClass.getAttribute("Name");
		Reference sourceOrganismReference = geneEffectiveClass.getReference("SourceOrganism");

		String label = (String) sourceNode.getValue("Approved Gene Symbol");
		String geneName = (String) sourceNode.getValue("Approved Gene Name");
		
		// The gene's public id is the node's own identifier, not the HGNC ID, which goes only to
		// the external object.
		geneNode.putAttribute(publicIdAttribute.getName(), publicIdAttribute.newValueString(geneNode.getIdentifier()).asSet());
		geneNode.putAttribute(labelAttribute.getName(), labelAttribute.newValueString(label).asSet());

		// The name set starts with the approved name and then the symbol, so a gene named "X
		// kinase" with symbol "XK" gets both strings before any aliases.
		ValueSet nameSet = nameAttribute.newValueString(geneName).asSet();
		nameSet.add(nameAttribute.newValueString(label));		
	
		if (sourceNode.containsAttribute("Aliases")) {
			// Aliases are split on comma plus space, so "A1, A2" gives two names, but "A1,A2"
			// stays one name.
			String[] aliases = ((String) sourceNode.getValue("Aliases")).split(", ");
			for (int i = 0; i < aliases.length; i++) 
				nameSet.add(nameAttribute.newValueString(aliases[i]));
		}

		geneNode.putAttribute(nameAttribute.getName(), nameSet);
		geneNode.putAttribute(sourceOrganismReference.getName(), humanOrganismSet);
		geneNode.putAttribute(ownerReference.getName(), amazeDatabaseSet);
	}	
	
	private static final Logger LOGGER = Logger.getLogger(Genew2AmazeAdapter.class.getName());
}
