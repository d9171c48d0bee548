/*
 * Walks the individuals of a Protege OWL model and hands out, one at a time, each one that can be
 * viewed as a dbalias Database. init takes the model's individual collection and one iterator over
 * it. hasNext advances that iterator to the next individual that can be viewed as a Database,
 * caches that view and clears the dirty flag. next returns the cached view and sets the flag
 * again. A found Database is held until next consumes it, so repeated hasNext calls do not skip
 * one. Callers get instances from newDatabaseProvider, which runs init before returning.
 */
package be.ac.valtevel.scmbb.snow.data.core.database.provider;

import java.util.Collection;

public class DatabaseProvider
    implements java.util.Iterator
{
    // Attributes
    private edu.stanford.smi.protegex.owl.jena.JenaOWLModel
        _dbAliasModel;

    /**
     * Collection read from getOWLIndividuals when init runs; _owlIndividualsIterator is the single
     * cursor over it and is never reset, so a provider walks the individuals only once.
     */
    private java.util.Collection
        _owlIndividualsCollection;

    private java.util.Iterator
        _owlIndividualsIterator;

    private be.ac.valtevel.scmbb.snow.protege.owl.dbalias.Database
        _database;
    
    /**
     * True while no found Database is waiting: init and next set it, and hasNext clears it when it
     * finds one.
     */
    private boolean
        _dirtyDatabase;

    // Methods
    protected DatabaseProvider()
    {
    }

    public static DatabaseProvider newDatabaseProvider(edu.stanford.smi.protegex.owl.jena.JenaOWLModel dbAliasModel)
    {
        assert ( dbAliasModel != null );
        DatabaseProvider result = new DatabaseProvider();
        result.init( dbAliasModel );
        assert ( result != null );
        return result;
    }

    /**
     * Reads the individuals before storing anything, so a failing read leaves every field unset;
     * any exception is rethrown wrapped in a RuntimeException.
     */
    protected void init(edu.stanford.smi.protegex.owl.jena.JenaOWLModel dbAliasModel)
    {
        assert ( dbAliasModel != null );

        try
        {
            Collection c = dbAliasModel.getOWLIndividuals();
            java.util.Iterator i = c.iterator();
            setDbAliasModel( dbAliasModel );
            setOwlIndividualsCollection( c );
            setOwlIndividualsIterator( i );
            // No database loaded yet: the first hasNext() has to search for one
            setDirtyDatabase( true );
        }
        catch ( Exception excp )
        {
            throw new RuntimeException( excp );
        }
        assert ( getDbAliasModel() == dbAliasModel );
    }
    
    protected edu.stanford.smi.protegex.owl.jena.JenaOWLModel getDbAliasModel()
    {
        assert ( _dbAliasModel != null );
        return _dbAliasModel;
    }

    protected void setDbAliasModel(edu.stanford.smi.protegex.owl.jena.JenaOWLModel dbAliasModel)
    {
        assert ( dbAliasModel != null );
        _dbAliasModel = dbAliasModel;
        assert ( getDbAliasModel() == dbAliasModel );
    }

    /**
     * With assertions enabled, calling this before hasNext has found a Database fails the
     * assertion.
     */
    protected be.ac.valtevel.scmbb.snow.protege.owl.dbalias.Database getDatabase()
    {
        assert ( _database != null );
        return _database;
    }

    protected void setDatabase(be.ac.valtevel.scmbb.snow.protege.owl.dbalias.Database database)
    {
        assert ( database != null );
        _database = database;
        assert (  getDatabase() == database );
    }

    protected boolean isDirtyDatabase()
    {
        return _dirtyDatabase;
    }

    protected void setDirtyDatabase(boolean dirtyDatabase)
    {
        _dirtyDatabase = dirtyDatabase;
        assert ( isDirtyDatabase() == dirtyDatabase );
    }

    protected java.util.Collection getOwlIndividualsCollection()
    {
        assert ( _owlIndividualsCollection != null );
        return _owlIndividualsCollection;
    }

    protected void setOwlIndividualsCollection(java.util.Collection owlIndividualsCollection)
    {
        assert ( owlIndividualsCollection != null );
        _owlIndividualsCollection = owlIndividualsCollection;
        assert ( getOwlIndividualsCollection() == owlIndividualsCollection );
    }

    protected java.util.Iterator getOwlIndividualsIterator()
    {
        assert ( _owlIndividualsIterator != null );
        return _owlIndividualsIterator;
    }

    protected void setOwlIndividualsIterator(java.util.Iterator owlIndividualsIterator)
    {
        assert ( owlIndividualsIterator != null );
        _owlIndividualsIterator = owlIndividualsIterator;
        assert ( getOwlIndividualsIterator() == owlIndividualsIterator );
    }
    
    /* (non-Javadoc)
     * @see java.util.Iterator#hasNext()
     */
    public boolean hasNext()
    {
        boolean result = false;
        // A clean flag means a Database found by an earlier hasNext is still waiting for next, so
        // the answer is true without moving the iterator.
        if ( !isDirtyDatabase() )
        {
            result = true;
        }
        else
        {
            java.util.Iterator i = getOwlIndividualsIterator();
            // Skips individuals whose canAs test fails and stops at the first that passes; if the
            // iterator runs out, result stays false and the flag stays true, so every later call
            // also returns false.
            while ( i.hasNext() && !result )
            {
                edu.stanford.smi.protegex.owl.model.OWLIndividual o = (edu.stanford.smi.protegex.owl.model.OWLIndividual) i.next();
                if ( o.canAs( be.ac.valtevel.scmbb.snow.protege.owl.dbalias.Database.class ) )
                {
                    setDatabase( (be.ac.valtevel.scmbb.snow.protege.owl.dbalias.Database) o.as( be.ac.valtevel.scmbb.snow.protege.owl.dbalias.Database.class ) );
                    setDirtyDatabase( false );
                    result = true;
                }
            }
        }
        return result;
    }

    /* (non-Javadoc)
     * @see java.util.Iterator#next()
     */
    public Object next()
    {
        // hasNext makes sure a Database is cached; when none is left this throws
        // IllegalStateException.
        if ( !hasNext() )
        {
            throw new IllegalStateException( "No more object!" );
        }
        be.ac.valtevel.scmbb.snow.protege.owl.dbalias.Database result = getDatabase();
        // Marks the cached Database as consumed so the next hasNext searches past this individual.
        setDirtyDatabase( true );
        assert ( result != null );
        return result;
    }

    /* (non-Javadoc)
     * @see java.util.Iterator#remove()
     */
    public void remove()
    {
        // Removal is not supported; every call throws.
        throw new UnsupportedOperationException( "Not implemented!" );
    }
}
