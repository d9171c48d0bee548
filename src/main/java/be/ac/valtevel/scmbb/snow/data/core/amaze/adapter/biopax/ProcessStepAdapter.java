package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax;

import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.LongString;
import be.ac.valtevel.scmbb.igloo.core.oodbms.Seed;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IProcessStepAdapter;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.pathwayStep;
import be.ac.valtevel.scmbb.snow.util.Nio;

import edu.stanford.smi.protegex.owl.model.OWLIndividual;

/**
 * Maps one BioPAX pathwayStep, paired with one of its BioEvent adapters, to an AMAZE ProcessStep.
 * A step with several BioEvents is represented by several of these adapters.
 */
public class ProcessStepAdapter extends ActiveObjectAdapter
                                implements IProcessStepAdapter {

    //
    // Static ---------------------------------------------------------------
    //
    
    /**
     * Indicates the AMAZE class that this adapter maps to!
     */
    public static final String AMAZE_TYPE = "ProcessStep";
    
    //
    // FACTORY METHOD(S) ----------------------------------------------------
    //

    /**
     * Create a binding between a pathwayStep, its process and the provided bioEvent.
     * 
     * @param pathwayStep An pathwayStep in BioPAX.
     * @param processAdapter The adapter of the process that contains pathwayStep.
     * @param bioEventAdapter The adapter of a bioEvent that is part of pathwayStep.
     * @return Returns a new ProcessStepAdapter.
     */
    public static ProcessStepAdapter newProcessStepAdapter(
            pathwayStep pathwayStep,
            ProcessAdapter processAdapter,
            BioEventAdapter bioEventAdapter ){
        assert( null != pathwayStep );
        assert( null != processAdapter );
        assert( null != bioEventAdapter );
        
        ProcessStepAdapter result = new ProcessStepAdapter();
        
        result.init( pathwayStep, processAdapter, bioEventAdapter );
        
        // Pre join point Post conditions
        assert( null != result );
        
        return result;
    }

    //
    // INIT ---------------------------------------------------------------
    //

    protected ProcessStepAdapter( ){
    }

    protected void init( pathwayStep pathwayStep,
                         ProcessAdapter processAdapter,
                         BioEventAdapter bioEventAdapters ){
        assert( null != pathwayStep );
        assert( null != processAdapter );
        assert( null != bioEventAdapters );
        
        //
        // TASKS
        //
        
        setPathwayStep( pathwayStep );
        setProcessAdapter( processAdapter );
        // The BioEvent adapter must be set and carry its own Nio. The step's Nio combines the step
        // name with it; e.g. step S1 with BioEvent (R1, C1) gives (S1, (R1, C1)).
        setBioEventAdapter( bioEventAdapters );
        
        // The NIO
        setNio(Nio.newNio(pathwayStep.getName(), bioEventAdapters.getNio()));
        
        super.init( processAdapter.getMainAdapter( ));
        assert( this.getPathwayStep( ) == pathwayStep );
        assert( this.getProcessAdapter( ) == processAdapter );
        assert( this.getBioEventAdapter( ) == bioEventAdapters );
    }
    
    //
    // CLASS METHODS --------------------------------------------------------
    //
    
    // From the IActiveObjectAdapter interface ------------------------------

    /**
     * A process step has no external object adapters to initialize.
     */
    @Override
    protected void initExternalObjectAdapters(){
    }
    
    // From the IProcessStep interface --------------------------------------
    
    /**
     * Returns a string representation of the AMAZE class this class maps to.
     * 
     * @return Returns a non-empty String.
     */
    public String getAmazeType(){
        return AMAZE_TYPE;
    }
    
    /**
     * Get the attribute value that refers to the BioEvent.
     * 
     * @see getBioEventAdapter( )
     * @see IIglooObject
     * 
     * @return Returns the BioEvent that represents the containedInteraction attribute.
     */
    public IIglooObject getBioEvent( ) {
        // Resolves through the shared BioEvent adapter, so several steps using the same BioEvent
        // refer to one object.
        return getBioEventAdapter().getIglooObject();
    }

    /**
     * The BioEventAdapter that represents the interaction contained in pathwayStep 
     * involved in the process step. 
     */
    protected BioEventAdapter getBioEventAdapter( ){
        // Pre condition
        assert( null != _bioEventAdapter );
        
        return _bioEventAdapter;       
    }
    
    /**
     * (nio - Name In Object) is an indicator of the pathwayStep and the interaction it contains 
     * if it is one of STEP_INTERACTIONS. It serves as the basis for equals and hashCode.
     */
    protected Nio getNio( ){
        // Pre CONDITION
        assert( null != _nio );
        
        return _nio;
    }
    
    /**
     * @see IActiveObject::getOWLIndividual( )
     */
    public OWLIndividual getOWLIndividual( ){
        return getPathwayStep( );
    }
    
    /**
     * The BioPAX pathwayStep adapted by this adapter.
     */
    protected pathwayStep getPathwayStep( ){
        // Pre CONDITION
        assert( null != _pathwayStep );
        
        return _pathwayStep;
    }
    
    /**
     * Get the attribute value that refers to the herding Process.
     * 
     * @see getProcessAdapter( )
     */
    public IIglooObject getProcess( ) {
        // All steps of a pathway share one ProcessAdapter and so refer to the same Process object.
        return getProcessAdapter().getIglooObject();
    }

    /**
     * The ProcessAdapter that represents the pathway containing pathwayStep. 
     */
    protected ProcessAdapter getProcessAdapter( ){
        // Pre condition
        assert( null != _processAdapter );
        
        return _processAdapter;
    }
    
    /**
     * @see getBioEventAdapter( )
     */
    protected void setBioEventAdapter( BioEventAdapter bioEventAdapter ) {
        // PRE CONDITIONS
        assert( null != bioEventAdapter );
        
        _bioEventAdapter = bioEventAdapter;
        
        // POST CONDITIONS
        assert( this.getBioEventAdapter( ) == bioEventAdapter );
    }
    
    /**
     * Indicator of the interaction contained AND pathwayStep.
     */
    protected void setNio( Nio nio ){
        // PRE CONDITIONS
        assert( null != nio );
        
        this._nio = nio;
        
        // POST CONDITIONS
        assert( this.getNio( ) == nio );
    }
    
    /**
     * @see getPathwayStep( )
     */
    protected void setPathwayStep( pathwayStep pathwayStep ) {
        assert( null != pathwayStep );
        
        _pathwayStep = pathwayStep;
        
        // POST CONDITIONS
        assert( this.getPathwayStep( ) == pathwayStep );
    }
    
    /**
     * @see getProcessAdapter( )
     */
    protected void setProcessAdapter( ProcessAdapter processAdapter ) {
        assert( null != processAdapter );
        
        _processAdapter = processAdapter;
        
        // POST CONDITIONS
        assert( this.getProcessAdapter( ) == processAdapter );
    }
    
    /**
     * Two process step adapters are equal when their Nio are equal, so that they
     * can be used in hash based collections.
     */
    @Override
    public boolean equals( Object obj ){
        // Equality and hashing rest solely on the Nio. The adapter must be fully initialised
        // before it goes into a hash set, and two adapters for the same step and BioEvent count as
        // one.
        boolean result = false;
        
        // instanceof lets a subclass instance with the same Nio compare equal.
        if ( obj instanceof ProcessStepAdapter ){
            ProcessStepAdapter processStepAdapter = (ProcessStepAdapter) obj;
            
            result = ( this.getNio( ).equals( processStepAdapter.getNio( )));
        }
        
        return result;
    }
    
    /**
     * Implements the hash code for the proper behavior in hash maps.
     */
    @Override
    public int hashCode( ){
        return this.getNio( ).hashCode( );
    }
    
    // From the IProcessStep interface --------------------------------------

    /**
     * This is a 'system defined' function. IT always returns true for ProcessstetpAdapters since there is always a target BioEvent! 
     * This function is here for the strategy pattern to apply!
     * 
     * @see IProcessStep:hasBioEvent( )
     */
    public boolean hasBioEvent( ){
        return true;
    }
    
    // From the HasIglooObject interface (IActiveObject interface) ------------------------------
    
    /**
     * Computes a new IIglooObject object for this process step.
     * 
     * @see getIglooObject( )
     */
    @Override
    protected IIglooObject computeIglooObject( ){
        // Always a new Seed: process steps are never matched to existing AMAZE objects, so every
        // one is counted as a creation.
        Biopax2AmazeAdapter mainAdapter = getMainAdapter( );
        String className = 
            getClass().getName( )
                .substring( getClass().getName( ).lastIndexOf( '.' ) + 1 );
       
        // system command ( for creation )
        Seed result =
            Seed.newSeed( mainAdapter.getMetaDescription( ).getEffectiveClass( getAmazeType( )));

        mainAdapter.getStatisticsCollector( ).incrCounter( "# adapters for creation", className);
        
        return result;
    }
    
    /**
     * Computes the label for this ProcessStepAdapter. It applys a hard coded label String.
     * 
     * @see getLabel( )
     */
    @Override
    public LongString computeLabel( ){
        
        // Every process step gets the same label, the AMAZE type name.
        LongString LABEL = LongString.newLongString(AMAZE_TYPE);
        
        return LABEL;
    }
    
    //
    // STATICS ---------------------------------------------------------------
    //
    public static final String EDITED_FEATURES[] = {
            "Label", 
            "ObjectType", 
            "Owner", 
            "PublicId", 
            "Process", 
            "BioEvent"
    };
    
    //
    // INSTANCE VARIABLES ----------------------------------------------------
    //

    /**
     * The BioEventAdapter for the contained interaction in pathwayStep.
     */
    private BioEventAdapter _bioEventAdapter;
    
    /**
     * The identifier of this process step, built from the pathwayStep and its BioEvent.
     * 
     * @see getNio( )
     */
    private Nio _nio = null;
    
    /**
     * The biopax pathwayStep object that is adapted.
     */
    private pathwayStep _pathwayStep;
    
    /**
     * The ProcessAdapter that contains this pathwayStep.
     */
    private ProcessAdapter _processAdapter = null;
}
