package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax;

import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObjectSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.LongString;
import be.ac.valtevel.scmbb.igloo.core.oodbms.Seed;
import be.ac.valtevel.scmbb.igloo.core.oodbms.ValueSet;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IProcessAdapter;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.biochemicalReaction;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.catalysis;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.conversion;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.dataSource;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.entity;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.interaction;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.modulation;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.pathway;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.pathwayStep;
import be.ac.valtevel.scmbb.snow.util.Nio;

import edu.stanford.smi.protegex.owl.model.OWLIndividual;
import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Active object adapter for Process class in AMAZE. 
 */
public class ProcessAdapter extends ActiveObjectAdapter
                            implements IProcessAdapter{

    //
    // Static ---------------------------------------------------------------
    //
    
    /**
     * Indicates the AMAZE class that this adapter maps to!
     */
    public static final String AMAZE_TYPE = "Process";
    
    //
    // FACTORY METHOD(S) ----------------------------------------------------
    //

    public static ProcessAdapter newProcessAdapter( 
                                                    Biopax2AmazeAdapter mainAdapter,
                                                    pathway pathway ){
        // The only public way to build a ProcessAdapter. init asserts that the main adapter holds
        // no adapter yet for this pathway's name.
        ProcessAdapter result = new ProcessAdapter();

        result.init( mainAdapter, pathway );
        
        // Pre join point Post conditions
        assert( null != result );
        
        return result;
    }
    
    //
    // INIT ---------------------------------------------------------------
    //

    protected ProcessAdapter( ){
    }

    protected void init( Biopax2AmazeAdapter mainAdapter,
                         pathway pathway ){
        assert( null != mainAdapter );
        assert( null != pathway );
        // One ProcessAdapter per pathway name: callers must not create a second adapter for a name
        // already in the main adapter's process map.
        assert( !mainAdapter.getProcessAdapterMap().containsKey( pathway.getName() ) );
        
        // The pathway is set before super.init, so getPathway and getOWLIndividual, which assert a
        // non-null pathway, already work while super.init runs.
        setPathway( pathway );

        try{
            super.init( mainAdapter );
        }
        catch ( AmazeAdapterException nestedException ){
            // Failures reported against the Process type itself are swallowed here, and
            // initialisation completes. Failures from any other type are recorded on the main
            // adapter and rethrown wrapped, with the original as cause.
            if ( !nestedException.getTargetType( ).equals( AMAZE_TYPE )){
                mainAdapter.addAdapterException( nestedException );
                AmazeAdapterException exception;
                exception = AmazeAdapterException.newAmazeAdapterException( this,
                                                                            nestedException.getAmazeAdapterError(),
                                                                            "This pathway cannot be adapted, refer to the cause!" );
                exception.addCause( nestedException );
                throw exception;
            }
        }
        
        // POST CONDITIONS
        assert( this.getPathway( ) == pathway );
    }
    
    //
    // CLASS METHODS --------------------------------------------------------
    //

    // From the IActiveObject interface --------------------------------------

    /**
     * Get the set of all the adapters. This set always contains the receiver and can contain 
     * more than one adapter if the receiver is parent!
     * 
     * @return Returns a set that can be processed in an iterator safely using commitAdapter !
     * 
     * @see getIglooObject( )
     */
    @Override
    public Set< ActiveObjectAdapter > getAdapters( ){
        // A new set is built on every call, so adding to or removing from it leaves this adapter's
        // step set unchanged. It holds this adapter plus every step adapter computed so far.
        HashSet<ActiveObjectAdapter> result = new HashSet<ActiveObjectAdapter>( );
        
        result.add( this );
        result.addAll( getProcessStepAdaptersSet( ));
        
        // POST CONDITIONS
        assert( null != result );
        
        return result;
    }
    
    // From the IActiveObjectAdapter interface ----------------------------

    /**
     * Returns a string representation of the AMAZE class this class maps to.
     * 
     * @return Returns a non-empty String.
     */
    public String getAmazeType(){
        return AMAZE_TYPE;
    }

    /**
     * Get the attribute value of the name attribute of this activeObject.
     * 
     * @return Returns a nonEmpty ValueSet. 
     */
    public ValueSet getName( ){
        ValueSet result = computeName();
        
        // POST CONDITION
        assert( !result.isEmpty( ));

        return result;
    }
    
    /**
     * Get the attribute value that refers to the organism.
     */
    public IIglooObject getOrganism( ) {
        // Valid only after computeIglooObject has set the organism adapter; before that, the
        // getter's assertion fails.
        return getOrganismAdapter().getIglooObject();
    }

    /**
     * Get the OrganismAdapter object that wraps the adapted object that is referred by the 
     * Organism attribute of this ProcessAdapter.
     */
    protected OrganismAdapter getOrganismAdapter(){
        // PRE CONDITIONS
        assert( null != _organismAdapter );

        return _organismAdapter;
    }
    
    public OWLIndividual getOWLIndividual( ){
        pathway result = getPathway( );
        
        // POST CONDITIONS
        assert( null != result );
        
        return result;
    }
    
    /**
     * @see getOWLIndividual( )
     */
    protected pathway getPathway( ){
        // Pre CONDITIONS
        assert( null != _pathway );
        
        return _pathway;
    }
    
    /**
     * Get the adapters for the process steps that have this process as their parent.
     * @return the set of associated ProcessStepAdapters.
     */
    protected HashSet<ProcessStepAdapter> getProcessStepAdaptersSet(){
        // PRE CONDITIONS
        assert( null != _processStepAdaptersSet );
        
        return _processStepAdaptersSet;
    }
    
    protected void setOrganismAdapter( OrganismAdapter organismAdapter ) {
        // PRE CONDITIONS
        assert( null != organismAdapter );
        
        _organismAdapter = organismAdapter;
        
        // POST CONDITIONS
        assert( this.getOrganismAdapter( ) == organismAdapter );
    }

    protected void setPathway( pathway pathway ){
        // PRE CONDITIONS
        assert( null != pathway );
        
        _pathway = pathway;
        
        // POST CONDITIONS
        assert( this.getPathway( ) == pathway );
    }
    
    /**
     * Computes the adapters of the BioEvent class in AMAZE representing the pathwayStep in BioPAX. 
     * it is responsible for handling a participant that can be either a catalysis, or a modulation
     * or none of them.
     */
    protected Set< BioEventAdapter > computeBioEventAdapters( pathwayStep step ){
        // PRE CONDITIONS
        assert( null != step );
        
        // Rules for each step: exactly one biochemicalReaction, other conversions are logged and
        // ignored, and every catalysis must control that reaction. A breach throws
        // UNADAPTABLE_PATHWAY_STEP. Interactions that are neither conversions nor catalyses are
        // treated as modulations.
        HashSet< BioEventAdapter > result = new HashSet<BioEventAdapter>( );
        Biopax2AmazeAdapter mainAdapter = getMainAdapter( );

        Collection stepInteractions = step.getSTEP_INTERACTIONS();
        HashSet< RDFResource > catalysisSet = new HashSet<RDFResource>();
        HashSet< RDFResource > modulationSet = new HashSet<RDFResource>();
        biochemicalReaction reaction = null;
        
        // BioEvent entities are generated from the conversions -----------------------------
        
        for ( Iterator stepIter = stepInteractions.iterator(); stepIter.hasNext(); ){
            interaction stepInteraction = (interaction) stepIter.next();

            // NON-modulation/catalysis interaction case ------------------------------------
            if ( stepInteraction.canAs( conversion.class ) ) {

                // different type of conversion than biochemical are not supported.
                if ( stepInteraction.canAs( biochemicalReaction.class ) ) {

                    // A second biochemicalReaction in the same step is rejected, not merged.
                    if ( reaction == null ) {
                        reaction =
                            (biochemicalReaction) stepInteraction.as( biochemicalReaction.class );
                    } else {
                        AmazeAdapterException exception;
                        exception =
                            AmazeAdapterException.newAmazeAdapterException( this,
                                                                            AmazeAdapterError.UNADAPTABLE_PATHWAY_STEP,
                                                                            "The pathwayStep '"
                                                                                    + step
                                                                                        .getName()
                                                                                    + "' contains more than one conversion!" );
                        throw exception;
                    }

                } else {
                    // record the log
                    LOGGER.warning( "Cannot convert conversion that are not biochemicalReaction: '"
                                    + stepInteraction.getName() + "'!" );
                }
            }

            // GET MODULATIONS AND CATALYSES ----------------------------------------------
            else if ( stepInteraction.canAs( catalysis.class ) ) {
                catalysisSet.add( stepInteraction.as( catalysis.class ) );
            } else {
                modulationSet.add( stepInteraction.as( modulation.class ) );
            }

        }
        
        // if none biochemicalReaction were found, raise exception
        if (reaction == null){
            AmazeAdapterException exception;
            exception =  AmazeAdapterException.newAmazeAdapterException( this,
                    AmazeAdapterError.UNADAPTABLE_PATHWAY_STEP,
                    "The pathwayStep '" +
                    step.getName()+ "' does not contain any conversion!");
            throw exception;
        }
        
        // step is adaptable from here on!
        
        Map< Nio, BioEventAdapter > bioEventAdapters;
        // BioEvent adapters live in the main adapter's map. The same reaction and catalysis met in
        // several steps or pathways therefore yield one shared adapter.
        bioEventAdapters = mainAdapter.getBioEventAdapterMap( );
        String reactionId = reaction.getName( );
        
        // CATALYZED proper Case ---------------------------------------------
        
        if ( !catalysisSet.isEmpty( ) ){
            // Example: reaction R1 catalysed by C1 and C2 gives two BioEvent adapters, keyed (R1,
            // C1) and (R1, C2). The step later gets one ProcessStepAdapter for each of them.
            Iterator<RDFResource> catalysisSetIter = catalysisSet.iterator( );
            
            while( catalysisSetIter.hasNext( )){
                catalysis catalysisItem = (catalysis) catalysisSetIter.next( );
                // The catalysis must list this step's reaction among its controlled conversions. A
                // catalysis pointing elsewhere aborts the whole step.
                Collection conversions = catalysisItem.getCONTROLLED( );
                
                // catalysis must be connected on the reaction under scrutiny
                if ( !conversions.contains( reaction )){
                    
                    AmazeAdapterException exception;
                    exception =  AmazeAdapterException.newAmazeAdapterException( this,
                            AmazeAdapterError.UNADAPTABLE_PATHWAY_STEP,
                            "The pathwayStep '" +
                            step.getName() +
                            "' contains a catalysis not bound with the conversion!");
                    throw exception;
                }

                // The key is the reaction name plus the catalysis name. The modulation pass below
                // rebuilds the same key to find this adapter.
                Nio bioEventNio = Nio.newNio( reactionId, catalysisItem.getName( )); 

                if ( !bioEventAdapters.containsKey( bioEventNio ) ){
                    BioEventAdapter bioEventAdapter;
                    bioEventAdapter =
                        BioEventAdapter.newBioEventAdapter( mainAdapter,
                                                            reaction,
                                                            catalysisItem );
                    bioEventAdapters.put( bioEventNio, bioEventAdapter );
                }
                // The result always gets the cached adapter, whether it was created now or
                // earlier.
                result.add( bioEventAdapters.get( bioEventNio ) );

            }
        }
        // NON-CATALYZED proper case -----------------------------------------
        
        // in that case the Nio is name of the conversion + the empty string
        else {
            // Without catalysis there is exactly one BioEvent per reaction, keyed by the reaction
            // name alone.
            Nio bioEventNio = Nio.newNio( reactionId, "" ); 

            if ( !bioEventAdapters.containsKey( bioEventNio ) ){
                BioEventAdapter bioEventAdapter;
                bioEventAdapter =
                    BioEventAdapter.newBioEventAdapter( mainAdapter,
                                                        reaction );
                bioEventAdapters.put( bioEventNio, bioEventAdapter );
            }
            result.add( bioEventAdapters.get( bioEventNio ) ); 
        }
        
        
        // MODULATION HELPER CASE -------------------------------------------

        // only modulations of catalyses present in this step produce control adapters
        
        LinkedHashMap< Nio, BioControlAdapter > bioControlAdapters;
        // This pass must run after the BioEvent adapters above exist. Each control adapter is
        // built on the (reaction, catalysis) BioEvent adapter looked up from the shared map.
        bioControlAdapters = mainAdapter.getBioControlAdapterMap( );
        Iterator<RDFResource> modulationIter = modulationSet.iterator( );
        
        while( modulationIter.hasNext( )){
            // Acquire the next modulation in the set
            modulation modulationItem = (modulation) modulationIter.next( );
            
            // For each modulated catalysis, generate the adapters
            
            for ( Iterator controlledIter = modulationItem.getCONTROLLED().iterator(); 
                controlledIter.hasNext(); ) {
                
                catalysis catalysisItem = (catalysis) controlledIter.next();
                
                // Modulations of catalyses outside this step are skipped, so a modulation yields
                // control adapters only for catalyses present here.
                if ( catalysisSet.contains(catalysisItem) ){

                    // Example: reaction R1, catalysis C1 and modulation M1 give control key (R1,
                    // C1, M1), tied to the BioEvent keyed (R1, C1).
                    Nio bioControlNio = Nio.newNio(reactionId, 
                                                   catalysisItem.getName(), 
                                                   modulationItem.getName());
                    Nio bioEventNio = Nio.newNio(reactionId, 
                                                 catalysisItem.getName());
                    // adapters are managed globally by the main adapter
                    BioControlAdapter bioControlAdapter;
                    // Control adapters are registered only in the main adapter's map and are not
                    // part of the returned set.
                    if(!bioControlAdapters.containsKey(bioControlNio)) {
                        bioControlAdapter =
                            BioControlAdapter.newBioControlAdapter(modulationItem, 
                                                                   bioEventAdapters.get(bioEventNio));
                        bioControlAdapters.put(bioControlNio, bioControlAdapter);
                    }
                    
                } 
                
            }
        }
        
        // POST CONDITIONS 
        assert( null != result );
        
        return result;
    }    
    
    // From the HasIglooObject interface (IActiveObject interface) ------------------------------
    
    /**
     * Computes the IIglooObject object that this adapter maps to.
     * 
     * @see getIglooObject( )
     */
    @Override
    protected IIglooObject computeIglooObject( ) {
        // The order matters: the name check and the organism come first, then the target object is
        // chosen, and only then are process steps computed. A failure at any stage stops the later
        // ones.
        pathway pathway = getPathway();
        Biopax2AmazeAdapter mainAdapter = getMainAdapter( );
        // Simple class name for the statistics counters, e.g. "ProcessAdapter".
        String className = 
            getClass( ).getName( ).substring
                (getClass().getName( ).lastIndexOf( '.' ) + 1 );
        
        // A pathway with no NAME, SHORT_NAME or SYNONYMS cannot be adapted and fails with
        // UNAMED_PATHWAY.
        if ( computeName( ).isEmpty( ) ){
            // we collect the names in the biopax object
            StringBuffer buffer = new StringBuffer( );
            buffer.append( "The BioPAX element '" );
            buffer.append( pathway.getName( ) );
            buffer.append( "' has neither NAME, nor SHORT-NAME, nor SYNONYMS set!" );
            throw AmazeAdapterException.newAmazeAdapterException( this, AmazeAdapterError.UNAMED_PATHWAY );
        }
        
        // the Organism ------------------------------------------------------
        
        if (!mainAdapter.getOrganismAdapterMap()
            .containsKey(pathway.getORGANISM().getTAXON_XREF().getID( )) ){
            // Organism adapters are shared and keyed by the taxon cross-reference ID. One is
            // created only the first time an ID is seen, and later pathways of the same taxon
            // reuse it.
            OrganismAdapter organismAdapter;
            organismAdapter = computeOrganism( );
            mainAdapter.getOrganismAdapterMap()
            .put(pathway.getORGANISM().getTAXON_XREF().getID( ), organismAdapter );
        }
        // Always read back from the map, so this adapter holds the shared instance.
        setOrganismAdapter( ((OrganismAdapter) mainAdapter.getOrganismAdapterMap()
                                        .get( pathway.getORGANISM().getTAXON_XREF().getID( ))));
        
        // amaze Object candidate ( PUBLIC_ID case ) ------------------------
        
        DatabaseObjectSet amazeCandidateSet;
        amazeCandidateSet = findAmazeCanditateSet( );
        
        IIglooObject result = null;
        // Zero candidates means a new object to create. Exactly one means the existing object is
        // cloned into the main adapter's object graph for update. More than one fails with
        // MULTIPLE_AMAZE_CANDIDATES, carrying the public ID when a unified adapter exists.
        switch( amazeCandidateSet.size( )){
           
            case 0 : 
                result =
                    Seed.newSeed( mainAdapter.getMetaDescription( ).getEffectiveClass( getAmazeType( )));
                break;
                
            case 1 :
                DatabaseObjectSet databaseObjectSet =
                    mainAdapter.getDatabaseObjectSet();
                DatabaseObject databaseObject =
                    amazeCandidateSet.getDatabaseObject( 0 )
                        .clone( databaseObjectSet.getDatabaseObjectGraph( ));
                databaseObjectSet.add( databaseObject );
                result = databaseObject;
                break;
                
            default :
                throw AmazeAdapterException.newAmazeAdapterException(
                    this,
                    AmazeAdapterError.MULTIPLE_AMAZE_CANDIDATES,
                    ( hasUnifiedObjectAdapter( ) ) ? getUnifiedExternalObjectAdapter( ).getPublicId( ).toString( ) : "" );
        }
                
        // the PROCESS STEPS ---------------------------------------------------------------
        
        // building of the system of adapters for the ACTIVE OBJECT and its STEPS
        // require building of *computing* adapters from the BIOPAX objects.
        if( pathway.hasPATHWAY_COMPONENTS() && result instanceof Seed ){
            // Steps are computed only for new pathways with components. A pathway without them, or
            // found in the store with its steps, keeps an empty step set, and hasProcessStep
            // returns false.
            computeProcessSteps();
        }
        
        // STATISTICS -----------------------------------------------------------------------
        
        if ( result instanceof Seed ) {
            // system command ( for creation )
            mainAdapter.getStatisticsCollector( ).incrCounter( "# adapters for creation", className );
        } else {
            // system command ( for update )
            mainAdapter.getStatisticsCollector( ).incrCounter( "# adapters for update", className );
        }
        
        // POST CONDITIONS ----------------------------------------------------------

        assert( null != result );
        
        return result;
    }

    /**
     * Adapt the biopax biopaxEntity as a LABEL.
     */
    @Override
    protected LongString computeLabel( ){
        // Label precedence: NAME, then SHORT_NAME, then the shortest synonym. With none of them,
        // the label stays LongString.NONE.
        LongString result = LongString.NONE;
        
        entity biopaxEntity =
            (entity) getOWLIndividual( )
                .as( entity.class );
        String label = null;
        
        if (biopaxEntity.hasNAME()){
            label = biopaxEntity.getNAME();
        }
        else if (biopaxEntity.hasSHORT_NAME()){
            label = biopaxEntity.getSHORT_NAME();
        }
        else if (biopaxEntity.hasSYNONYMS()){
            for ( Iterator iter = biopaxEntity.getSYNONYMS().iterator(); iter.hasNext(); ){
                String synonym = (String) iter.next();
                // The strict comparison keeps the first of equally short synonyms; e.g.
                // "glycolysis" and "EMP" give "EMP".
                if ((label == null) || (synonym.length() < label.length())){
                    label = synonym;
                }
            }
        }
        
        if ( label != null ){
            result = LongString.newLongString( label );
        }
        
        // POST CONDITIONS
        assert( null != result );
        
        return result;
    }
    
    /**
     * Compute the value of the AMAZE attribute NAME for this ProcessAdapter.
     * Basically it consists in creating a new long string filled with the appropriate
     * String values from the various name attributes in BioPAX.
     */
    protected ValueSet computeName() {
        // Unlike the label, the name gathers every variant: NAME, SHORT_NAME and all synonyms. The
        // set can be empty; getName asserts against that, and computeIglooObject rejects it.
        ValueSet result = ValueSet.newValueSet( LongString.DATA_TYPE );
        pathway path = getPathway( );
        
        // Collect the name variants -------------------------------------------------
        
        if (path.hasNAME()){
            result.add(LongString.newLongString(path.getNAME()));
        }

        if (path.hasSHORT_NAME()){
            result.add(LongString.newLongString(path.getSHORT_NAME()));
        }
       
        if (path.hasSYNONYMS()){
            Iterator synonIter = path.getSYNONYMS().iterator();
            while( synonIter.hasNext() ) {
                String synonym = (String) synonIter.next();
                result.add(LongString.newLongString(synonym));
            }
        }
        
        // POST CONDITION
        assert( null != result );
        
        return result;
    }

    protected OrganismAdapter computeOrganism( ) {
        OrganismAdapter result = null;
        
        // Only the first data source and its first name are used. With no data source or no name,
        // iterator().next() throws NoSuchElementException.
        pathway pathway = getPathway( );
        
        // ACQUISITION of the SOURCE DATABASE
        String sourceDatabase =
            ( (dataSource) pathway.getDATA_SOURCE( ).iterator( ).next( ))
                .getNAME( ).iterator( ).next( )
                    .toString( );

        result =
            OrganismAdapter.newOrganismAdapter(
                getMainAdapter( ),
                pathway.getORGANISM(),
                sourceDatabase);
        
        // POST CONDITIONS
        assert ( null != result );
        
        return result;
    }
    
    /**
     * Creates a number of pathway steps for this ProcessAdapter. 
     * It uses the pathway component of the biopax pathway and iterates on them. 
     */
    protected void computeProcessSteps() {
        // Every pathway component must be a pathwayStep. Any other individual fails the whole
        // process with INVALID_PATHWAY_COMPONENT.
        Collection pathwayComponents = getPathway( ).getPATHWAY_COMPONENTS( );
        
        HashSet< ProcessStepAdapter > processStepAdapters = getProcessStepAdaptersSet( );

        for ( Iterator iter = pathwayComponents.iterator( ); iter.hasNext( ); ) {
            OWLIndividual individual = (OWLIndividual) iter.next( );

            if ( !individual.canAs( pathwayStep.class ) ) {
                AmazeAdapterException exception;
                exception =
                    AmazeAdapterException.newAmazeAdapterException( this,
                                                                    AmazeAdapterError.INVALID_PATHWAY_COMPONENT );
                throw exception;
            }

            // adapt the pathway step successively
            pathwayStep pathwayStep = (pathwayStep) individual.as( pathwayStep.class );

            Set< BioEventAdapter > bioEventAdapters =
                computeBioEventAdapters( pathwayStep );

            // each adapter computed must be linked to the process step
            for ( Iterator< BioEventAdapter > bioEventIter = bioEventAdapters.iterator( ); bioEventIter.hasNext( ); ) {

                BioEventAdapter bioEventAdapter = bioEventIter.next( );
                ProcessStepAdapter processStepAdapter;
                // One ProcessStepAdapter per BioEvent of the step; e.g. a step with two catalyses
                // yields two step adapters.
                processStepAdapter = ProcessStepAdapter.newProcessStepAdapter( pathwayStep,
                                                                               this,
                                                                               bioEventAdapter );
                // Step adapters compare by Nio, which combines the step name with the BioEvent's
                // Nio. A duplicate would mean the same step and BioEvent adapted twice.
                assert( !processStepAdapters.contains( processStepAdapter ));
                
                processStepAdapters.add( processStepAdapter );
            }
        }        
    }
    
    //
    // INSTANCE METHOD(S) ---------------------------------------------------
    //

    public boolean hasProcessStep( ) {
        // Meaningful only after computeIglooObject has run, since that is the only place the step
        // set is filled.
        return ( !getProcessStepAdaptersSet().isEmpty( ));
    }
    
    //
    // STATICS ---------------------------------------------------------------
    //
    public static final String EDITED_FEATURES[] = {
        "Label", 
        "ObjectType",
        "Owner",
        "PublicId",
        "Name",
        "Organism"
    };

    public static final Logger LOGGER = Logger.getLogger( ProcessAdapter.class.getName( ) );

    
    //
    // INSTANCE VARIABLES ----------------------------------------------------
    //

    /**
     * This is computed from the ORGANISM field of the BioPAX object. Then
     * it is implemented as the IglooObject of the target Organism AMAZE object.
     */
    private OrganismAdapter _organismAdapter;
    /**
     * The biopax object from which this Adapter object is build.
     */
    private pathway _pathway = null; 
    /**
     * Adapters for the contained ProcessStep objects.
     */
    private HashSet<ProcessStepAdapter> _processStepAdaptersSet = new HashSet<ProcessStepAdapter>( );
}
