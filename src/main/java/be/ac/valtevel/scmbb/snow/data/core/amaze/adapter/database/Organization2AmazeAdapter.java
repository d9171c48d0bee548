/*
 * Turns each organization delivered by an OrganizationProvider into a graph with a single
 * Organization node for the aMAZE store, using query filters built from the meta-description. The
 * static factory creates the adapter and calls init, which stores the provider and the
 * meta-description behind asserting getters. Each getGraph call takes the provider's next
 * organization. It reuses the stored record with the same label when one exists, or creates a node
 * with a random UUID. It always makes the aMAZE Database record the node's owner. hasNext forwards
 * to the provider, so callers alternate it with getGraph.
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
import be.ac.valtevel.scmbb.snow.data.core.database.provider.OrganizationProvider;
import be.ac.valtevel.scmbb.snow.graph.core.IGraph;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicGraph;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicNode;
import be.ac.valtevel.scmbb.snow.protege.owl.dbalias.Organization;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.doomdark.uuid.UUIDGenerator;

public class Organization2AmazeAdapter implements IAmazeAdapterOld {

    /**
     * constructor
     */
    protected Organization2AmazeAdapter() {

    }

    /**
     * factory method
     *
     * @param organizationProvider
     * @param metaDescription
     * @return
     */
    public static Organization2AmazeAdapter newOrganization2AmazeAdapter(OrganizationProvider organizationProvider, MetaDescription metaDescription) {

        assert organizationProvider != null;
        assert metaDescription != null;

        Organization2AmazeAdapter result = new Organization2AmazeAdapter();

        // init has to run before getGraph or hasNext, because both read the provider and
        // meta-description through getters that assert they are set.
        result.init(organizationProvider, metaDescription);

        assert result != null;

        return result;

    }

    /**
     * convenience method
     *
     * @param organizationProvider
     * @param metaDescription
     */
    protected void init(OrganizationProvider organizationProvider, MetaDescription metaDescription) {

        assert organizationProvider != null;
        assert metaDescription != null;

        setOrganizationProvider(organizationProvider);

        setMetaDescription(metaDescription);

    }

    /**
     * @return the organization provider
     */
    protected OrganizationProvider getOrganizationProvider() {

        assert _organizationProvider != null;

        return _organizationProvider;

    }

    /**
     * @param organizationProvider
     */
    protected void setOrganizationProvider(OrganizationProvider organizationProvider) {

        assert organizationProvider != null;

        _organizationProvider = organizationProvider;

        assert getOrganizationProvider() == organizationProvider;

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

        // One provider item is consumed per call; the cast expects Organization objects and
        // happens outside the try block, so a failure here is not logged.
        Organization organization = (Organization) getOrganizationProvider().next();

        UUIDGenerator generator = UUIDGenerator.getInstance();

        try {

            // fill is given the PublicId, Label, Name and Owner fields so that the matched branch
            // can read the stored Label and Name values.
            DatabaseObjectSet organizationDbos = md.newFilter("Organization", "Label", IOperatorConstants.EQ_SYMBOL, organization.getName()).read().fill(new String[] {"PublicId", "Label", "Name", "Owner"});
            // The aMAZE Database record becomes the Owner of the node; the assertion below expects
            // exactly one record with that label.
            DatabaseObjectSet amazeDatabaseDbos = md.newFilter("Database", "Label", IOperatorConstants.EQ_SYMBOL, "aMAZE Database").read();

            BasicNode organizationNode = null;

            Attribute publicIdAttribute = md.getPublicIDAttribute();

            Attribute labelAttribute = md.getLabelAttribute();
            Attribute nameAttribute = md.getEffectiveClass("Organization").getAttribute("Name");

            Reference ownerReference = md.getRootClass().getReference("Owner");

            ValueSet name = nameAttribute.newSet();

            assert amazeDatabaseDbos.size() == 1;

            // The branch expects zero or one stored organization with the provider's name; a
            // single match is reused, and the assertion in the other branch expects no match.
            if (organizationDbos.size() == 1) {

                DatabaseObject organizationDbo = organizationDbos.getDatabaseObject(0);

                // The stored object's DBMS identifier becomes the node id and the stored Label its
                // label, so the node refers to the existing record, which is also kept under the
                // "dbo" attribute.
                organizationNode = BasicNode.newBasicNode(result, organizationDbo.toDBMS().toString(), organizationDbo.getValues("Label").getFirst().toString(), "Organization");
                organizationNode.putAttribute("dbo", organizationDbo);

                // Name values are copied from the stored record instead of being rebuilt from the
                // provider's name.
                name.addAll(organizationDbo.getValues(nameAttribute));

            } else {

                assert organizationDbos.size() == 0;

                // For a provider organization named "Y" with no stored match, the node gets a
                // random UUID as id, label "Y" and Name {"Y"}.
                organizationNode = BasicNode.newBasicNode(result, generator.generateRandomBasedUUID().toString(), organization.getName(), "Organization");

                name.add(LongString.newLongString(organization.getName()));

            }

            // PublicId and Label mirror the node's identifier and label, so they carry either the
            // stored DBMS id and label or the fresh UUID and provider name.
            organizationNode.putAttribute(publicIdAttribute.getName(), publicIdAttribute.newValueString(organizationNode.getIdentifier()).asSet());
            organizationNode.putAttribute(labelAttribute.getName(), labelAttribute.newValueString(organizationNode.getLabel()).asSet());
            organizationNode.putAttribute(nameAttribute.getName(), name);
            // The Owner reference comes from the root class and receives the aMAZE Database set
            // read above.
            organizationNode.putAttribute(ownerReference.getName(), amazeDatabaseDbos);

            result.addNode(organizationNode);

        } catch (IQLCustomException ex) {

            // Query errors are logged and passed on to the caller as an SQLException.
            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
            SQLException sqlException = new SQLException(ex.getMessage());
            // The query exception is attached as the cause, because this SQLException constructor
            // takes only a message.
            sqlException.initCause(ex);
            throw sqlException;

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

        // Since getGraph consumes one provider item per call, calling hasNext before each getGraph
        // visits every provided organization once.
        return getOrganizationProvider().hasNext();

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
    private OrganizationProvider _organizationProvider;
    /**
     * Both fields are set only through init and its setters, whose assertions reject null when
     * assertions are enabled.
     */
    private MetaDescription _metaDescription;

    // class variables
    private static final Logger LOGGER = Logger.getLogger(Organization2AmazeAdapter.class.getName());

}
