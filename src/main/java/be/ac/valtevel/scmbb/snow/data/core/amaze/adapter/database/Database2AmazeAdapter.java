/*
 * Turns each database description delivered by a DatabaseProvider into a graph with a single node
 * shaped for the aMAZE store, using query filters built from the meta-description. The static
 * factory creates the adapter and runs init, which stores the provider and the meta-description;
 * every later method reads them through getters that assert they were set. Each getGraph call
 * takes the provider's next item. It reuses the stored Database record with the same label when
 * there is one, and builds a fresh node otherwise. It links the node to the aMAZE Database record
 * as owner and to its authority organization.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.database;

import be.ac.valtevel.scmbb.igloo.core.oodbms.Attribute;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObjectSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.LongString;
import be.ac.valtevel.scmbb.igloo.core.oodbms.MetaDescription;
import be.ac.valtevel.scmbb.igloo.core.oodbms.Reference;
import be.ac.valtevel.scmbb.igloo.core.oodbms.ValueSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.filters.operators.IOperatorConstants;
import be.ac.valtevel.scmbb.igloo.iql.antlr.IQLCustomException;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IAmazeAdapterOld;
import be.ac.valtevel.scmbb.snow.data.core.database.provider.DatabaseProvider;
import be.ac.valtevel.scmbb.snow.graph.core.IGraph;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicGraph;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicNode;
import be.ac.valtevel.scmbb.snow.protege.owl.dbalias.Database;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.doomdark.uuid.UUIDGenerator;

public class Database2AmazeAdapter implements IAmazeAdapterOld {

    /**
     * construtor
     */
    protected Database2AmazeAdapter() {

    }

    /**
     * factory method
     *
     * @param databaseProvider
     * @return
     */
    public static Database2AmazeAdapter newDatabase2AmazeAdapter(DatabaseProvider databaseProvider, MetaDescription metaDescription) {

        assert databaseProvider != null;
        assert metaDescription != null;

        Database2AmazeAdapter result = new Database2AmazeAdapter();

        // init must run before any getter is used, and this factory is the path that guarantees
        // it; with assertions disabled, a null argument is stored unchecked and only fails once
        // getGraph uses it.
        result.init(databaseProvider, metaDescription);

        assert result != null;

        return result;

    }

    /**
     * convenience method
     *
     * @param databaseProvider
     */
    protected void init(DatabaseProvider databaseProvider, MetaDescription metaDescription) {

        assert databaseProvider != null;
        assert metaDescription != null;

        setDatabaseProvider(databaseProvider);

        setMetaDescription(metaDescription);

    }

    /**
     * @return the database provider
     */
    protected DatabaseProvider getDatabaseProvider() {

        assert _databaseProvider != null;

        return _databaseProvider;

    }

    /**
     * @param databaseProvider
     */
    protected void setDatabaseProvider(DatabaseProvider databaseProvider) {

        assert databaseProvider != null;

        _databaseProvider = databaseProvider;

        assert getDatabaseProvider() == databaseProvider;

    }

    /**
     * @return the meta-description
     */
    protected MetaDescription getMetaDescription() {

        assert _metaDescription != null;

        return _metaDescription;

    }

    /**
     * @param metaDescription
     */
    protected void setMetaDescription(MetaDescription metaDescription) {

        assert metaDescription != null;

        _metaDescription = metaDescription;

        assert getMetaDescription() == metaDescription;

    }

    /**
     * @see be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IAmazeAdapterOld#getGraph()
     */
    public IGraph getGraph() throws SQLException {

        BasicGraph result = BasicGraph.newBasicGraph();

        MetaDescription md = getMetaDescription();

        // Each call consumes one item from the provider; the cast expects Database objects, and
        // because this line sits before the try block its failures are not logged here.
        Database database = (Database) getDatabaseProvider().next();

        UUIDGenerator generator = UUIDGenerator.getInstance();

        try {

            BasicNode databaseNode = null;

            Attribute publicIdAttribute = md.getPublicIDAttribute();

            Attribute labelAttribute = md.getLabelAttribute();
            // Name and Authority are looked up on the Database class, while Owner comes from the
            // root class, so the same reference name applies to every class.
            Attribute nameAttribute = md.getEffectiveClass("Database").getAttribute("Name");

            Reference ownerReference = md.getRootClass().getReference("Owner");
            Reference authorityReference = md.getEffectiveClass("Database").getReference("Authority");

            ValueSet name = nameAttribute.newSet();

            // The aMAZE Database record owns every node this adapter creates; the assertion below
            // expects exactly one record with that label.
            DatabaseObjectSet amazeDbos = md.newFilter("Database", "Label", IOperatorConstants.EQ_SYMBOL, "aMAZE Database").read();
            // fill is given the fields the matched branch reads next: Label, Name and the
            // Authority reference.
            DatabaseObjectSet databaseDbos = md.newFilter("Database", "Label", IOperatorConstants.EQ_SYMBOL, database.getName()).read().fill(new String[] {"PublicId", "Label", "Name", "Owner", "Authority"});

            String authority = null;

            assert amazeDbos.size() == 1;

            // With one stored match, its DBMS identifier becomes the node id, so the graph points
            // at the existing object instead of creating a new one; otherwise the assertion
            // expects no match at all.
            if (databaseDbos.size() == 1) {

                DatabaseObject databaseDbo = databaseDbos.getDatabaseObject(0);

                databaseNode = BasicNode.newBasicNode(result, databaseDbo.toDBMS().toString(), databaseDbo.getValues("Label").getFirst().toString(), "Database");
                databaseNode.putAttribute("dbo", databaseDbo);

                name.addAll(databaseDbo.getValues(nameAttribute));

                // The authority is the label of the first Authority object of the stored record,
                // and it drives the Organization lookup below.
                authority = databaseDbo.getDatabaseObjects("Authority").getDatabaseObject(0).getValues("Label").getFirst().toString();

            } else {

                assert databaseDbos.size() == 0;

                // For a provider database named "X" with no stored match, the node gets a random
                // UUID as id, label "X", Name {"X"}, and the authority name taken from the
                // provider object.
                databaseNode = BasicNode.newBasicNode(result, generator.generateRandomBasedUUID().toString(), database.getName(), "Database");

                name.add(LongString.newLongString(database.getName()));

                authority = database.getAuthority().getName();

            }

            // Whichever branch ran, the authority name must resolve by label to exactly one
            // Organization record, as the assertion expects.
            DatabaseObjectSet orgaDbos = md.newFilter("Organization", "Label", IOperatorConstants.EQ_SYMBOL, authority).read();

            assert orgaDbos.size() == 1;

            // PublicId and Label copy the node's own identifier and label, so in the reuse branch
            // they repeat the stored DBMS id and label.
            databaseNode.putAttribute(publicIdAttribute.getName(), publicIdAttribute.newValueString(databaseNode.getIdentifier()).asSet());
            databaseNode.putAttribute(labelAttribute.getName(), labelAttribute.newValueString(databaseNode.getLabel()).asSet());
            databaseNode.putAttribute(nameAttribute.getName(), name);
            databaseNode.putAttribute(ownerReference.getName(), amazeDbos);
            databaseNode.putAttribute(authorityReference.getName(), orgaDbos);

            result.addNode(databaseNode);

        } catch (IQLCustomException ex) {

            // Query errors are logged and passed to the caller as an SQLException.
            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);

            SQLException sqlEx = new SQLException(ex.getMessage());
            // initCause keeps the original query exception as the cause, because this SQLException
            // constructor takes only a message.
            sqlEx.initCause(ex);
            throw sqlEx;

        } catch (SQLException ex) {

            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);

            throw ex;

        }

        assert result != null;

        return result;

    }

    /**
     * @see java.util.Iterator#hasNext()
     */
    public boolean hasNext() {

        // Because getGraph consumes one provider item per call, a loop of hasNext followed by
        // getGraph visits each provided database once.
        return getDatabaseProvider().hasNext();

    }

    /**
     * @see java.util.Iterator#next()
     */
    public Object next() {

        return null;

    }

    /**
     * @see java.util.Iterator#remove()
     */
    public void remove() {

        throw new UnsupportedOperationException("Not implemented!");

    }

    // instance variables
    private DatabaseProvider _databaseProvider;
    /**
     * Both fields are set once by init; with assertions enabled, a getter called before init fails
     * its assertion.
     */
    private MetaDescription _metaDescription;

    // class variables
    private static final Logger LOGGER = Logger.getLogger(Database2AmazeAdapter.class.getName());

}
