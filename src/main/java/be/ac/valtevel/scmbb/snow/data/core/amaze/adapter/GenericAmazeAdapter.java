package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter;

import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObjectSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.MetaDescription;

/**
 * The base class of all aMaze adapters.
 * 
 * This class provides default properties and behavior, such as conserving
 * the database set associated with the aMaze adapter.
 */
public abstract class GenericAmazeAdapter extends Object implements
    IAmazeAdapterOld
{

    /**
     * Initializes the aMaze adapter.
     * 
     * @param aMetaDescription
     *            The meta-description of the aMaze database.
     */
    protected void init(
        MetaDescription aMetaDescription)
    {
        // These checks run only when assertions are enabled. Without them, a null description is
        // stored and fails only when first used.
        assert aMetaDescription != null;

        // Stored through the setter so that its own checks also apply during initialisation.
        setMetaDescription(
                aMetaDescription);

        assert this.getMetaDescription() == aMetaDescription;
    }

    /**
     * Gets the meta-description of the aMaze database.
     * 
     * @return The meta-description of the aMaze database.
     */
    protected MetaDescription getMetaDescription()
    {
        // Calling this before init fails here only when assertions are enabled. Otherwise it
        // returns null.
        assert this._metaDescription != null;

        return this._metaDescription;
    }

    /**
     * Sets the meta-description of the aMaze database.
     * 
     * @param aMetaDescription
     *            The meta-description of the aMaze database, as a
     *            {@link be.ac.valtevel.scmbb.igloo.core.oodbms.MetaDescription}
     *            instance.
     */
    protected void setMetaDescription(
        MetaDescription aMetaDescription)
    {
        assert aMetaDescription != null;

        this._metaDescription = aMetaDescription;

        assert this.getMetaDescription() == aMetaDescription;
    }

    /**
     * Gets the database set associated with the aMaze adapter.
     * 
     * @return The {@link DatabaseObjectSet} containing a single pathway
     *         database object.
     */
    protected DatabaseObjectSet getAmazeDatabaseSet()
    {
        assert this._amazeDatabaseSet != null;

        return this._amazeDatabaseSet;
    }

    /**
     * Sets the database set associated with the aMaze adapter.
     * 
     * @param aDatabaseObjectSet
     *            The {@link DatabaseObjectSet} associated with the aMaze
     *            adapter, containing a single pathway database object.
     */
    protected void setAmazeDatabaseSet(
        DatabaseObjectSet aDatabaseObjectSet)
    {
        // Check pre-conditions
        assert aDatabaseObjectSet != null;
        // Only the first object's type name is checked, and it must be exactly "Database". Any
        // later objects in the set are not checked.
        assert aDatabaseObjectSet.getDatabaseObject(0).getObjectType()
                .getName()
                .equals("Database");

        // The set is held by reference, so later changes to it are visible through the getter.
        this._amazeDatabaseSet = aDatabaseObjectSet;

        // Check post-conditions
        assert this.getAmazeDatabaseSet() == aDatabaseObjectSet;
    }

    /**
     * Gets the database set associated with the source database.
     * 
     * @return The {@link DatabaseObjectSet} containing a single source
     *         database object.
     */
    protected DatabaseObjectSet getSourceDatabaseSet()
    {
        // The source set must be assigned before getGraph in subclasses reads its public
        // identifier.
        assert this._sourceDatabaseSet != null;

        return this._sourceDatabaseSet;
    }

    /**
     * Sets the database set associated with the source database.
     * 
     * @param aDatabaseObjectSet
     *            The {@link DatabaseObjectSet} associated with the source
     *            database, containing a single source database object.
     */
    protected void setSourceDatabaseSet(
        DatabaseObjectSet aDatabaseObjectSet)
    {
        // Check pre-conditions
        assert aDatabaseObjectSet != null;
        // This is the same first-object check as for the aMaze set, with the type name "Database".
        assert aDatabaseObjectSet.getDatabaseObject(0).getObjectType()
                .getName()
                .equals("Database");

        this._sourceDatabaseSet = aDatabaseObjectSet;

        // Check post-conditions
        assert this.getSourceDatabaseSet() == aDatabaseObjectSet;
    }

    /**
     * This method is not supported.
     */
    public void remove()
    {
        // Always throws, so the iterator view of an adapter is read-only.
        throw new UnsupportedOperationException("Not implemented!");
    }

    //
    // INNER DATA MEMBERS SECTION
    //

    /**
     * The meta-description of the aMaze database.
     */
    MetaDescription _metaDescription = null;

    /**
     * The database set for the source database.
     */
    DatabaseObjectSet _sourceDatabaseSet = null;

    /**
     * The attached aMaze database.
     */
    DatabaseObjectSet _amazeDatabaseSet = null;
}
