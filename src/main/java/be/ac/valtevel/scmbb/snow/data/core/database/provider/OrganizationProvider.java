/*
 * Gives out, one per next call, the individuals of a Protege OWL model that can be viewed as a
 * dbalias Organization. init captures the model's individual collection and a single iterator over
 * it and marks the cache dirty. hasNext moves that iterator forward to the next matching
 * individual, stores its Organization view and clears the flag. next returns the stored view and
 * sets the flag again, so the following hasNext resumes the search after it. Construction goes
 * through newOrganizationProvider, which calls init before handing the provider out.
 */
package be.ac.valtevel.scmbb.snow.data.core.database.provider;

import java.util.Collection;

public class OrganizationProvider
    implements java.util.Iterator
{
    // Constants
    public static final String
        DBALIAS_OWL_URI = "http://www.ontology.example/db-alias.owl";

    // Attributes
    private edu.stanford.smi.protegex.owl.jena.JenaOWLModel
        _dbAliasModel;

    /**
     * Snapshot of the model's individuals taken in init; the iterator field is the only cursor
     * over it, and nothing rewinds it.
     */
    private java.util.Collection
        _owlIndividualsCollection;

    private java.util.Iterator
        _owlIndividualsIterator;

    private be.ac.valtevel.scmbb.snow.protege.owl.dbalias.Organization
        _organization;

    /**
     * True while no found Organization is waiting to be returned; init and next set it, and
     * hasNext clears it on a match.
     */
    private boolean
        _dirtyOrganization;

    // Methods
    protected OrganizationProvider()
    {
        super();
    }

    public static OrganizationProvider newOrganizationProvider(edu.stanford.smi.protegex.owl.jena.JenaOWLModel dbAliasModel)
    {
        assert ( dbAliasModel != null );
        OrganizationProvider result = new OrganizationProvider();
        result.init( dbAliasModel );
        assert ( result != null );
        return result;
    }

    /**
     * The individuals are fetched before any field is set, so a failing fetch leaves the provider
     * empty; every exception is wrapped in a RuntimeException.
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
            // No organization loaded yet: the first hasNext() has to search for one
            setDirtyOrganization( true );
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

    protected java.util.Collection getOwlIndividualsCollection()
    {
        assert ( _owlIndividualsCollection != null );
        return _owlIndividualsCollection;
    }

    protected void setOwlIndividualsCollection(java.util.Collection owlIndividualCollection)
    {
        assert ( owlIndividualCollection != null );
        _owlIndividualsCollection = owlIndividualCollection;
        assert ( getOwlIndividualsCollection() == owlIndividualCollection );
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

    protected void setDirtyOrganization(boolean dirtyOrganization)
    {
        _dirtyOrganization = dirtyOrganization;
        assert ( isDirtyOrganization() == dirtyOrganization );
    }

    /**
     * With assertions enabled, this fails if no Organization has been found yet, so it is read
     * only after hasNext returned true.
     */
    protected be.ac.valtevel.scmbb.snow.protege.owl.dbalias.Organization getOrganization()
    {
        assert ( _organization != null );
        return _organization;
    }

    protected void setOrganization(be.ac.valtevel.scmbb.snow.protege.owl.dbalias.Organization organization)
    {
        assert ( organization != null );
        _organization = organization;
        assert ( getOrganization() == organization );
    }

    protected boolean isDirtyOrganization()
    {
        return _dirtyOrganization;
    }

    /* (non-Javadoc)
     * @see java.util.Iterator#hasNext()
     */
    public boolean hasNext()
    {
        boolean result = false;
        // An Organization found earlier is still unconsumed, so report true and leave the iterator
        // where it is.
        if ( !isDirtyOrganization() )
        {
            result = true;
        }
        else
        {
            java.util.Iterator i = getOwlIndividualsIterator();
            // Individuals that fail canAs are skipped for good. If the iterator is exhausted
            // without a match, the flag stays true and this and every later call return false.
            while ( i.hasNext() && !result )
            {
                edu.stanford.smi.protegex.owl.model.OWLIndividual o = (edu.stanford.smi.protegex.owl.model.OWLIndividual) i.next();
                if ( o.canAs( be.ac.valtevel.scmbb.snow.protege.owl.dbalias.Organization.class ) )
                {
                    setOrganization( (be.ac.valtevel.scmbb.snow.protege.owl.dbalias.Organization) o.as( be.ac.valtevel.scmbb.snow.protege.owl.dbalias.Organization.class ) );
                    setDirtyOrganization( false );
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
        // Calling next without hasNext still works, because hasNext is run here; with nothing left
        // this throws IllegalStateException.
        if ( !hasNext() )
        {
            throw new IllegalStateException( "No more object!" );
        }
        be.ac.valtevel.scmbb.snow.protege.owl.dbalias.Organization result = getOrganization();
        // Marks the stored Organization as consumed so it is not returned twice.
        setDirtyOrganization( true );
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
