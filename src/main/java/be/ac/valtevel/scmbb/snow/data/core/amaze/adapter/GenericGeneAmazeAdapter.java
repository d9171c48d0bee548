package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter;

import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObjectSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.MetaDescription;
import be.ac.valtevel.scmbb.igloo.core.oodbms.filters.CompositeFilter;
import be.ac.valtevel.scmbb.igloo.core.oodbms.filters.DatabaseObjectSetFilter;
import be.ac.valtevel.scmbb.igloo.core.oodbms.filters.FeatureFilter;
import be.ac.valtevel.scmbb.igloo.core.oodbms.filters.operators.CompositeFilterBinaryOperator;
import be.ac.valtevel.scmbb.igloo.iql.antlr.IQLCustomException;
import be.ac.valtevel.scmbb.snow.data.core.generic.provider.CharacterDelimitedDataProvider;
import be.ac.valtevel.scmbb.snow.graph.core.IGraph;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicArc;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicGraph;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicNode;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.doomdark.uuid.UUIDGenerator;

/**
 * The base class of all aMaze adapters based on genes.
 * 
 * This class specializes the behavior provided by its super-class to provide
 * a basic implementation using a Delimited Text Provider to grab and compute
 * data from.
 */
public abstract class GenericGeneAmazeAdapter extends GenericAmazeAdapter
    implements IAmazeAdapterOld
{
    /**
     * Initializes the adapter.
     * 
     * @param aProvider
     *            The Delimited Text Provider to use to get and compute data.
     * @param aMetaDescription
     *            The meta-description of the aMaze database.
     */
    protected void init(
        CharacterDelimitedDataProvider aProvider,
        MetaDescription aMetaDescription)
    {
        // Both arguments must be non-null. The setters repeat these checks when assertions are
        // enabled.
        assert aProvider != null;
        assert aMetaDescription != null;

        // Initialize inner members
        this.setProvider(
            aProvider);

        // Initialize super-classes hierarchy
        super.init(
                aMetaDescription);

        // Check post-conditions
        assert this.getMetaDescription() == aMetaDescription;
        // The provider is stored here, and the description is stored by the super-class init.
        assert this.getProvider() == aProvider;
    }

    /**
     * {@inheritDoc}
     */
    public IGraph getGraph()
        throws SQLException
    {
        // Create the returned graph
        BasicGraph result = BasicGraph.newBasicGraph();

        // Get the public identifier attribute name from the meta-description
        // and compute the public identifier of the source database object.
        MetaDescription md = this.getMetaDescription();
        // Takes the first public identifier value of the first source database object. If the
        // source set was never assigned, this fails before any node is built.
        String sourceDatabase = this.getSourceDatabaseSet()
                .getDatabaseObject(
                        0)
                .getValues(
                        md.getPublicIDAttribute())
                .getFirst().toString();

        // Create a random UUID generator, used for entities not found in
        // the database
        UUIDGenerator generator = UUIDGenerator.getInstance();

        // Define the external object filter on the source database public
        // identifier
        FeatureFilter ownerFilter = md.newFilter("ExternalObject",
                        "Owner.PublicId",
                        "=",
                        sourceDatabase);

        // Get the name of the field that uniquely identifies the gene in
        // the buffered data (abstract method)
        String idFieldName = this.getIdFieldName();

        // Only IQLCustomException is caught here. A SQLException from a lookup propagates to the
        // caller, and no graph is returned.
        try
        {
            // Initialize arc number
            int arcNo = 0;

            // Create nodes for all one by one
            Iterator iter = this.getProvider()
                    .getGraph()
                    .getNodes()
                    .iterator();

            // Each provider node yields exactly one gene node, one external object node and one
            // arc joining them. An empty provider graph gives an empty result.
            while (iter.hasNext())
            {
                // Current processed node
                BasicNode sourceNode = (BasicNode) iter.next();

                // Gene local identifier
                String publicId = (String) sourceNode
                        .getValue(
                                idFieldName);

                // Try to look for an external object with the given identifier
                // in the actual source database.
                // Define the filter
                FeatureFilter publicIdFilter = md.newFilter("ExternalObject",
                                "PublicId",
                                "=",
                                publicId);

                // The AND with the owner filter limits matches to external objects owned by the
                // source database. The same public identifier from another database is not reused.
                CompositeFilter andFilter = CompositeFilter.newCompositeFilter(
                        CompositeFilterBinaryOperator.AND,
                        publicIdFilter,
                        ownerFilter);

                // Extract the external object with additional attributes
                DatabaseObjectSet externalObjectSet = andFilter.read()
                        .fill(
                                new String[]
                                {
                                    "Owner",
                                    "PublicId",
                                    "Label",
                                    "AlternateId"
                                });

                // Try to look for a gene object referencing the unique
                // external object previously extracted
                DatabaseObjectSetFilter externalObjectSetFilter = DatabaseObjectSetFilter
                        .newDatabaseObjectSetFilter(
                                externalObjectSet);

                // A gene matches only if it references one of the external objects found above.
                // When that set is empty, no gene can match.
                FeatureFilter geneFilter = md.newFilter("Gene",
                                "ReferencedObject",
                                externalObjectSetFilter);

                // Extract the gene object with additional attributes
                DatabaseObjectSet geneSet = geneFilter.read()
                        .fill(
                                new String[]
                                {
                                    "SourceOrganism",
                                    "Owner",
                                    "PublicId",
                                    "Label",
                                    "Name"
                                });

                // Nodes for the gene and its external object
                BasicNode geneNode = null;
                // These stay null until one of the two branches below assigns them.
                BasicNode externalObjectNode = null;

                // Existing objects are reused only when both lookups return exactly one object.
                // Every other outcome falls through to the branch that creates new nodes.
                if ((externalObjectSet.size() == 1) &&
                        (geneSet.size() == 1))
                {
                    // Get the unique external object and the unique gene
                    // object
                    DatabaseObject externalObject = externalObjectSet
                            .getDatabaseObject(
                                    0);
                    // Node identifiers come from the DBMS identifiers, so a matched entity always
                    // maps to the same node identifier.
                    DatabaseObject gene = geneSet
                            .getDatabaseObject(
                                    0);

                    // Use the DBMS identifier of the database object to
                    // uniquely identify the node.
                    geneNode = BasicNode
                            .newBasicNode(
                                    result,
                                    gene
                                            .toDBMS()
                                            .toString(),
                                    publicId,
                                    "Gene");
                    // The external object node keeps the row's public identifier as its label, the
                    // same label as the gene node.
                    externalObjectNode = BasicNode
                            .newBasicNode(
                                    result,
                                    externalObject
                                            .toDBMS()
                                            .toString(),
                                    publicId,
                                    "ExternalObject");

                    // Save the gene and the external object in the node
                    geneNode.putAttribute(
                            "dbo",
                            gene);
                    // The "dbo" attribute is set only in this branch. A node without it stands for
                    // an entity that does not yet exist in the database.
                    externalObjectNode.putAttribute(
                            "dbo",
                            externalObject);
                }
                else
                {
                    // Check pre-conditions
                    assert externalObjectSet.size() == 0;
                    // These asserts reject a mixed result, such as one external object with no
                    // gene, and multiple matches. Without assertions, such rows are silently
                    // treated as new.
                    assert geneSet.size() == 0;

                    // The source reference does not exist in this database,
                    // create it. Generates UUID as identifiers of the entities
                    // (because locally non-existent)
                    geneNode = BasicNode
                            .newBasicNode(
                                    result,
                                    generator
                                            .generateRandomBasedUUID()
                                            .toString(),
                                    publicId,
                                    "Gene");
                    // Each node gets its own random UUID, so the two new nodes never share an
                    // identifier.
                    externalObjectNode = BasicNode
                            .newBasicNode(
                                    result,
                                    generator
                                            .generateRandomBasedUUID()
                                            .toString(),
                                    publicId,
                                    "ExternalObject");
                    // The new gene references the new external object, which the builder creates
                    // first.
                    geneNode.putAttribute("ReferencedObject", externalObjectNode);
                }

                // Add nodes to the resulting graph
                result.addNode(
                        geneNode);
                // Both nodes are added before the template hooks run, so the hooks receive nodes
                // that are already in the graph.
                result.addNode(
                        externalObjectNode);

                // Compute the gene attributes (called by template method
                // pattern)
                this.computeGeneAttributes(
                        sourceNode,
                        geneNode);

                // Compute the external object attributes (called by template
                // method pattern)
                this.computeExternalObjectAttributes(
                        sourceNode,
                        externalObjectNode);

                // Create the necessary arcs between the nodes
                BasicArc referencedOjbectArc = BasicArc
                        .newBasicArc(
                                geneNode,
                                externalObjectNode,
                                Integer
                                        .toString(
                                                arcNo),
                                "ReferencedObject",
                                "ReferencedObject");

                // Arc identifiers are the loop counter as a string. For example, the third
                // processed row gets the arc "2". Numbering restarts at 0 on every call.
                result.addArc(
                        referencedOjbectArc);

                // The counter advances only after a row is fully processed. An exception leaves
                // the count at the number of completed rows.
                arcNo++;
            }
        }
        catch (IQLCustomException anException)
        {
            // The error is logged and rethrown as a SQLException, so no partial graph is returned.
            LOGGER.log(
                    Level.SEVERE,
                    anException.getMessage(),
                    anException);
            SQLException exception = new SQLException(anException.getMessage());
            exception.initCause(anException);
            throw exception;
        }

        // Check post-conditions
        assert result != null;

        // Never null. An empty graph is returned when there are no rows.
        return result;
    }

    /**
     * Gets the attributes of the gene object.
     * 
     * This methods operates as a template method, which will be specialized
     * by inheritors of this class.
     * 
     * This method computes and sets the attributes to apply to the newly
     * created gene object, according to the current source database and
     * the current line being parsed.
     * 
     * @param aSourceNode
     *            The graph node containing the current line of the delimited
     *            text file being parsed.
     * @param aGeneNode
     *            The current node into the resulting graph for the gene object
     *            being created from the source database.
     */
    protected abstract void computeGeneAttributes(BasicNode aSourceNode,
            BasicNode aGeneNode);

    /**
     * Gets the attributes of the external object associated with the gene
     * object.
     * 
     * This methods operates as a template method, which will be specialized
     * by inheritors of this class.
     * 
     * This method computes and sets the attributes to apply to the newly
     * created external object of the gene object, according to the current
     * source database and the current line being parsed.
     * 
     * @param aSourceNode
     *            The graph node containing the current line of the delimited
     *            text file being parsed.
     * @param aGeneNode
     *            The current node into the resulting graph for the external
     *            object of the gene object being created from the source
     *            database.
     */
    protected abstract void computeExternalObjectAttributes(
            BasicNode aSourceNode,
            BasicNode aGeneNode);

    /**
     * Gets the name of the field picked up in the Delimited Text File and
     * that uniquely identifies the gene.
     * 
     * This methods operates as a template method, which will be specialized
     * by inheritors of this class.
     * 
     * @return The field name identifying uniquely the gene in the source
     *         Delimited Text file.
     */
    protected abstract String getIdFieldName();

    /**
     * Gets the underlying data provider associated with the adapter.
     * 
     * @return The {@link CharacterDelimitedDataProvider} instance used to obtain
     *         the data to adapt.
     */
    protected CharacterDelimitedDataProvider getProvider()
    {
        // Fails here when assertions are enabled if init or setProvider was never called.
        // Otherwise it returns null, and callers fail on first use.
        assert this._provider != null;

        return this._provider;
    }

    /**
     * Sets the underlying data provider associated with the adapter.
     * 
     * @param aProvider
     *            The {@link CharacterDelimitedDataProvider} instance used to obtain the
     *            data to adapt.
     */
    protected void setProvider(
        CharacterDelimitedDataProvider aProvider)
    {
        // Check pre-conditions
        assert aProvider != null;

        // Update inner state
        this._provider = aProvider;

        // Check post-conditions
        assert this.getProvider() == aProvider;
    }

    /**
     * This method delegates the execution to the underlying parser
     * {@link CharacterDelimitedDataProvider}.
     */
    public boolean hasNext()
    {
        // Iteration is delegated to the provider. getGraph does not call hasNext or next.
        boolean result = this
                .getProvider()
                .hasNext();

        return result;
    }

    /**
     * {@inheritDoc}
     * 
     * This method delegates the execution to the underlying parser
     * {@link CharacterDelimitedDataProvider}.
     */
    public Object next()
    {
        // A null element from the provider is rejected only when assertions are enabled.
        Object result = this
                .getProvider()
                .next();

        // Check post-conditions
        assert result != null;

        return result;
    }

    /**
     * Gets the database set associated with the organism in aMaze.
     * 
     * @return The {@link DatabaseObjectSet} containing a single organism.
     */
    protected DatabaseObjectSet getOrganismSet()
    {
        // The organism set has no setter call in init, so a subclass must assign it before reading
        // it.
        assert this._organismSet != null;

        return this._organismSet;
    }

    /**
     * Sets the database set associated with the organism in aMaze.
     * 
     * @param aDatabaseObjectSet
     *            The {@link DatabaseObjectSet} containing a single organism.
     */
    protected void setOrganismSet(
        DatabaseObjectSet aDatabaseObjectSet)
    {
        // Check pre-conditions
        assert aDatabaseObjectSet != null;
        // As with the database sets, only the first object's type name is checked, and it must be
        // exactly "Organism".
        assert aDatabaseObjectSet.getDatabaseObject(0).getObjectType()
                .getName()
                .equals("Organism");

        // The set is stored by reference, not copied.
        this._organismSet = aDatabaseObjectSet;

        // Check post-conditions
        assert this.getOrganismSet() == aDatabaseObjectSet;
    }

    //
    // INNER DATA MEMBERS SECTION
    //

    /**
     * The logger instance associated with the current class.
     */
    private final static Logger LOGGER = Logger
            .getLogger(
                    GenericGeneAmazeAdapter.class
                            .getName());

    /**
     * The Character Delimited File provider to get data from.
     */
    CharacterDelimitedDataProvider _provider;

    /**
     * The database set containing organism objects.
     */
    DatabaseObjectSet _organismSet = null;

}
