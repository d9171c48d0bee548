package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax;

import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.rna;

import edu.stanford.smi.protegex.owl.model.OWLIndividual;

/**
 * RNA entities have no AMAZE mapping, so creating this adapter always fails with
 * UNADAPTABLE_PHYSICAL_ENTITY.
 */
public class RNAAdapter extends PhysicalEntityAdapter{
    
    //
    // CONSTRUCTOR(S) -------------------------------------------------------
    //

    protected RNAAdapter( ){
    }
    
    //
    // INSTANCE(S) ----------------------------------------------------------
    //

    public static RNAAdapter newRNAAdapter( Biopax2AmazeAdapter mainAdapter,
                                            rna rna ){
        // This factory never returns normally, because init always throws.
        RNAAdapter result = new RNAAdapter();
        
        result.init( mainAdapter, rna );
        
        // POST Join Point INCLUDED 
        assert ( result != null );
        
        return result;
    }

    //
    // INITIALIZATION -------------------------------------------------------
    //
    
    /**
     * RNA cannot be adapted: this initialiser always throws an AmazeAdapterException.
     */
    protected void init( Biopax2AmazeAdapter mainAdapter, 
                         rna rna ){
        // PRE CONDITIONS
        assert( mainAdapter != null );
        assert( rna != null );
        
        // The fields are set before the throw, so the adapter handed to the exception already
        // holds its RNA and main adapter.
        setRNA( rna );
        setMainAdapter( mainAdapter );

        throw 
            AmazeAdapterException.newAmazeAdapterException(
                this, 
                AmazeAdapterError.UNADAPTABLE_PHYSICAL_ENTITY );
    }
    
    //
    // CLASS METHODS --------------------------------------------------------
    //
    
    //
    // From the IActiveObjectAdapter interface ------------------------------
    
    /**
     * @see IActiveObjectAdapter:getAmazeType( )
     */
    public String getAmazeType(){
        // No mapping for the type.
        return "Not available";
    }

    public rna getRNA( ){
        // PRE CONDITIONS
        assert( _rna != null );
        
        return _rna;
    }
    
    public OWLIndividual getOWLIndividual( ){
        return getRNA( );
    }
    
    //
    // INSTANCE METHOD(S) ---------------------------------------------------
    //

    protected void setRNA( rna rna ){
        // PRE CONDITIONS
        assert( null != rna );
        
        _rna = rna;
        
        // POST CONDITIONS
        assert( this.getRNA( ) == rna );
    }
    
    //
    // From the HasIglooObject interface (IActiveObject interface) ------------------------------
    //
    
    /**
     * This adaptation is not implemented: always throws an UnsupportedOperationException.
     * 
     * @see getIglooObject( )
     */
    @Override
    protected IIglooObject computeIglooObject( ){
        // Through newRNAAdapter, no instance ever gets this far, since init throws first.
        throw new UnsupportedOperationException( "Not implemented!" );
    }

    //
    // Static ---------------------------------------------------------------
    //

    private rna _rna = null;

}
