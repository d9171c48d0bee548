/*
 * Adapts gene entries from an EcoGene data provider to the aMAZE model by filling in the hooks of
 * the generic gene adapter. init stores the provider and meta-description through the superclass.
 * It then resolves three record sets by label: the aMAZE Database, the EcoGene Database and the
 * Escherichia coli K12 organism. The two compute methods each take a source node of type
 * "EcoGeneNode" and fill a Gene or ExternalObject node from its fields. They attach those shared
 * sets as owner and source organism.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.ecogene;

import be.ac.valtevel.scmbb.igloo.core.oodbms.Attribute;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObjectSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.EffectiveClass;
import be.ac.valtevel.scmbb.igloo.core.oodbms.MetaDescription;
import be.ac.valtevel.scmbb.igloo.core.oodbms.Reference;
import be.ac.valtevel.scmbb.igloo.core.oodbms.ValueSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.filters.operators.IOperatorConstants;
import be.ac.valtevel.scmbb.igloo.iql.antlr.IQLCustomException;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.GenericGeneAmazeAdapter;
import be.ac.valtevel.scmbb.snow.data.core.ecogene.provider.EcoGeneDataProvider;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicNode;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class specializes the generic gene adapter by treating a gene coming from the EcoGene database.
 *
 */
public class EcoGene2AmazeAdapter extends GenericGeneAmazeAdapter {

    /**
     * constructor
     */
    protected EcoGene2AmazeAdapter() {

    }

    /**
     * factory method
     *
     * @param ecogeneProvider
     * @param metaDescription
     * @return EcoGene2AmazeAdapter
     */
    public static EcoGene2AmazeAdapter newEcoGene2AmazeAdapter(EcoGeneDataProvider ecogeneProvider, MetaDescription metaDescription) {

        // The factory itself checks nothing; the argument assertions run inside init.
        EcoGene2AmazeAdapter result = new EcoGene2AmazeAdapter();

        result.init(ecogeneProvider, metaDescription);

        assert result != null;

        return result;

    }

    /**
     * convenience method
     *
     * @param ecogeneProvider
     * @param metaDescription
     */
    protected void init(EcoGeneDataProvider ecogeneProvider, MetaDescription metaDescription) {

        assert ecogeneProvider != null;
        assert metaDescription != null;

        // The superclass init runs first, so the setters below and the final assertions on
        // getProvider and getMetaDescription work against state it stored.
        super.init(ecogeneProvider, metaDescription);

        try {

            // These three lookups run once per adapter, and their sets are shared by every gene
            // and external object node built afterwards. If a lookup fails, the error is logged
            // and initialisation fails with an IllegalStateException.
            DatabaseObjectSet amazeDatabaseDbos = metaDescription.newFilter("Database", "Label", IOperatorConstants.EQ_SYMBOL, "aMAZE Database").read();
            DatabaseObjectSet sourceDatabaseDbos = metaDescription.newFilter("Database", "Label", IOperatorConstants.EQ_SYMBOL, "EcoGene Database").read();
            DatabaseObjectSet organismDbos = metaDescription.newFilter("Organism", "Label", IOperatorConstants.EQ_SYMBOL, "Escherichia coli K12").read();

            // The three sets are stored on the superclass and later read back through its getters
            // by both compute methods.
            setAmazeDatabaseSet(amazeDatabaseDbos);
            setSourceDatabaseSet(sourceDatabaseDbos);
            setOrganismSet(organismDbos);

        } catch (IQLCustomException ex) {

            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
            // Both query and SQL failures become an unchecked IllegalStateException carrying the
            // original exception, so the factory declares no checked exception.
            throw new IllegalStateException(ex.getMessage(), ex);

        } catch (SQLException ex) {

            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
            throw new IllegalStateException(ex.getMessage(), ex);

        }

        assert getProvider() == ecogeneProvider;
        assert getMetaDescription() == metaDescription;

    }

    /**
     * @see be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.GenericGeneAmazeAdapter#getIdFieldName()
     */
    @Override
    protected String getIdFieldName() {

        // "EG" is the source node field that computeExternalObjectAttributes reads as the external
        // object's public id.
        return "EG";

    }

    /**
     * @see be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.GenericGeneAmazeAdapter#computeExternalObjectAttributes(be.ac.valtevel.scmbb.snow.graph.core.basic.BasicNode, be.ac.valtevel.scmbb.snow.graph.core.basic.BasicNode)
     */
    @Override
    protected void computeExternalObjectAttributes(BasicNode sourceNode, BasicNode externalObjectNode) {

        assert sourceNode != null;
        assert externalObjectNode != null;

        assert sourceNode.getType().equals("EcoGeneNode");
        assert externalObjectNode.getType().equals("ExternalObject");

        MetaDescription md = getMetaDescription();

        DatabaseObjectSet ecogeneDatabaseSet = getSourceDatabaseSet();

        Attribute publicIdAttribute = md.getPublicIDAttribute();
        Attribute labelAttribute = md.getLabelAttribute();

        Reference ownerReference = md.getRootClass().getReference("Owner");

        EffectiveClass externalObjectEffectiveClass = md.getEffectiveClass("ExternalObject");

        Attribute alternateIdAttribute = externalObjectEffectiveClass.getAttribute("AlternateId");

        // The EcoGene id read from "EG" becomes both public id and label; for an EG value v,
        // PublicId and Label are each the set {v}.
        String publicId = (String) sourceNode.getValue("EG");

        externalObjectNode.putAttribute(publicIdAttribute.getName(), publicIdAttribute.newValueString(publicId).asSet());
        externalObjectNode.putAttribute(labelAttribute.getName(), labelAttribute.newValueString(publicId).asSet());
        // AlternateId is present on the node but holds an empty set.
        externalObjectNode.putAttribute(alternateIdAttribute.getName(), alternateIdAttribute.newSet());
        // The external object is owned by the EcoGene Database set, while gene nodes are owned by
        // the aMAZE Database set.
        externalObjectNode.putAttribute(ownerReference.getName(), ecogeneDatabaseSet);

    }

    /**
     * @see be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.GenericGeneAmazeAdapter#computeGeneAttributes(be.ac.valtevel.scmbb.snow.graph.core.basic.BasicNode, be.ac.valtevel.scmbb.snow.graph.core.basic.BasicNode)
     */
    @Override
    protected void computeGeneAttributes(BasicNode sourceNode, BasicNode geneNode) {

        assert sourceNode != null;
        assert geneNode != null;

        assert sourceNode.getType().equals("EcoGeneNode");
        assert geneNode.getType().equals("Gene");

        MetaDescription md = getMetaDescription();

        DatabaseObjectSet amazeDatabaseSet = getAmazeDatabaseSet();
        DatabaseObjectSet ecoliOrganismSet = getOrganismSet();

        Attribute publicIdAttribute = md.getPublicIDAttribute();
        Attribute labelAttribute = md.getLabelAttribute();

        Reference ownerReference = md.getRootClass().getReference("Owner");

        EffectiveClass geneEffectiveClass = md.getEffectiveClass("Gene");

        Attribute nameAttribute = geneEffectiveClass.getAttribute("Name");

        Reference sourceOrganismReference = geneEffectiveClass.getReference("SourceOrganism");

        // The gene name from field "GN" serves both as the gene's label and as the first entry of
        // its names.
        String geneName = (String) sourceNode.getValue("GN");

        // Synonyms arrive as one string separated by comma and space; "abc, def" splits into
        // ["abc", "def"], and "None" splits into ["None"].
        String[] synonyms = sourceNode.getValue("Syn").toString().split(", ");

        // The gene's public id is its own node identifier, not the EcoGene id.
        geneNode.putAttribute(publicIdAttribute.getName(), publicIdAttribute.newValueString(geneNode.getIdentifier()).asSet());
        geneNode.putAttribute(labelAttribute.getName(), labelAttribute.newValueString(geneName).asSet());

        ValueSet nameSet = nameAttribute.newSet();
        nameSet.add(nameAttribute.newValueString(geneName));
        //only add synonyms if exist in data
        if ((synonyms[0].equals("None")) == false) {
            // Only the first token is checked against "None"; for GN "xyz" and Syn "abc, def" the
            // name set receives "xyz", "abc" and "def", while Syn "None" leaves only "xyz".
            for (int i = 0; i < synonyms.length; i++) {
                nameSet.add(nameAttribute.newValueString(synonyms[i]));
            }
        }
        geneNode.putAttribute(nameAttribute.getName(), nameSet);

        // Every gene node receives the same organism and aMAZE Database set objects that init
        // resolved.
        geneNode.putAttribute(sourceOrganismReference.getName(), ecoliOrganismSet);
        geneNode.putAttribute(ownerReference.getName(), amazeDatabaseSet);

    }

    // class constants
    private static final Logger LOGGER = Logger.getLogger(EcoGene2AmazeAdapter.class.getName());

}
