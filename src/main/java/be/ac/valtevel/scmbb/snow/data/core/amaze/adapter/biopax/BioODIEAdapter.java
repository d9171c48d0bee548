package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax;

import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.LongString;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.physicalEntityParticipant;

import edu.stanford.smi.protegex.owl.model.OWLIndividual;

/**
 * Base for adapters wrapping a physicalEntityParticipant. During init it finds or creates the
 * BioPoolAdapter for the participant's physical entity, keyed by that entity's name in the main
 * adapter.
 */
public abstract class BioODIEAdapter
   extends    ActiveObjectAdapter
{


// =========================================================================
//
// == IMPLEMENTATION OF THE ENCLOSING INTERFACE ============================
//
// =========================================================================

// == INTERNAL INFRASTRUCTURE ==============================================

// = Initialization protocol ===============================================
        
   protected void init(Biopax2AmazeAdapter    mainAdapter,
                       physicalEntityParticipant   entityParticipant)
   /** <i>Igloo Pattern</i> [invoke by:<ul>
     *    <li/>constructors
     * </ul>]
     */
   {
   // Ø- contract
      assert mainAdapter != null;
      // The participant is recorded before computeBioParticipant, which reads it. That call comes
      // after super.init, which receives the main adapter that computeBioParticipant then queries.
      assert entityParticipant != null;
      
   // I- argument processing
   // 1- Physical Entity participant attachment
      setPhysicalEntityParticipant(entityParticipant);
      
   // II- super-class initialization
      super.init(mainAdapter);
      
   // III- initialization
   // 1- BioPool determination and attachment
      computeBioParticipant();
      
   // Ø- contract
      assert getPhysicalEntityParticipant() == entityParticipant;
   }


   /**
    * Intentionally empty: these adapters have no external objects to bind.
    */
   @Override
   protected void initExternalObjectAdapters()
   /** <i>Adapter Pattern</i>: no external object adapters.
     */
   {
   }


// = Components access =====================================================

   protected BioParticipantAdapter getBioParticipantAdapter()
   /** <i>Adapter Pattern</i> [invoke by:<ul>
     *    <li/><code>{@link #getBioParticipant}</code>
     * </ul>]
     */
   {
      assert _bioParticipantAdapter != null;
      return _bioParticipantAdapter;
   }
   
   
   public IIglooObject getBioParticipant()
   {
      // Returns the BioPool's Igloo object, shared by every participant of the same physical
      // entity.
      return getBioParticipantAdapter().getIglooObject();
   }
   
   
   public OWLIndividual getOWLIndividual()
   {
      // The participant individual itself, not its physical entity, is the OWL binding of this
      // adapter.
      return getPhysicalEntityParticipant();
   }


   protected physicalEntityParticipant getPhysicalEntityParticipant()
   /** <i>Adapter Pattern</i> [invoke by:<ul>
     *    <li/><code>{@link #getOWLIndividual}</code>
     * </ul>]
     */
   {
      assert _physicalEntityParticipant != null;
      return _physicalEntityParticipant;
   }


   protected void setBioParticipantAdapter(BioParticipantAdapter bioParticipantAdapter)
   /** <i>Adapter Pattern</i> [invoke by:<ul>
     *    <li/><code>{@link #computeBioParticipant}</code> 
     * </ul>]
     */
   {
   // Ø- contract
      assert bioParticipantAdapter != null;
   
   // I- argument processing
   // 1- BioParticipant record
      _bioParticipantAdapter = bioParticipantAdapter;
      
   // Ø- contract
      assert getBioParticipantAdapter() == bioParticipantAdapter;
   }


   protected void setPhysicalEntityParticipant(physicalEntityParticipant entityParticipant)
   /** <i>Adapter Pattern</i> [invoke by:<ul>
     *    <li/><code>{@link #init}</code>
     * </ul>]
     */
   {
   // Ø- contract
      assert entityParticipant != null;
   
   // I- argument processing
   // 1- Physical Entity participant record
      _physicalEntityParticipant = entityParticipant;
      
   // Ø- contract
      assert getPhysicalEntityParticipant() == entityParticipant;
   }


// = Equality and hashcode =================================================

   @Override
   public boolean equals(Object obj)
   {
      // Every concrete subclass must supply its own equality; using an adapter without an override
      // in a set or as a map key fails at runtime.
      throw
         new RuntimeException(
            "This method MUST be overriden in the subclasses!"
         );
   }
   
   @Override
   public int hashCode()
   {
      throw
         new RuntimeException(
            "This method MUST be overriden in the subclasses!"
         );
   }


   // == Propagator.Member protocol ========================================

   protected void computeBioParticipant()
   /** <i>Propagator Pattern</i> [invoke by:<ul>
     *    <li/><code>{@link #init}</code>
     * </ul>]
     */
   {
   // Ø- contract: the physical entity must have been adapted
      if(
         !getMainAdapter().getPhysicalEntityAdapterMap()
         .containsKey(getPhysicalEntityParticipant().getPHYSICAL_ENTITY().getName()) )
      {
         // An unadapted physical entity makes the participant unadaptable. The error recorded for
         // that entity, found under the same name key, is chained as the cause.
         Biopax2AmazeAdapter mainAdapter = getMainAdapter();
         AmazeAdapterException exception  =
            AmazeAdapterException.newAmazeAdapterException(
               this, AmazeAdapterError.UNADAPTABLE_PHYSICAL_ENTITY_PARTICIPANT
            );
         AmazeAdapterException nestedException
            = mainAdapter.getAdapterExceptionMap()
               .get(getPhysicalEntityParticipant().getPHYSICAL_ENTITY().getName());
         exception.addCause(nestedException);
         throw exception;
      }
      
   // 0- variable declaration
      physicalEntityParticipant   participant;
      Biopax2AmazeAdapter          mainAdapter;
      BioPoolAdapter           bioPoolAdapter;
   
   // I- processing
   // 0- returning object
      bioPoolAdapter = null;
      
   // 1- environment collection
      participant  = getPhysicalEntityParticipant();
      // The same entity name is used as the key in both the physical entity map and the BioPool
      // map.
      mainAdapter = getMainAdapter();
      
   // 2- actual propagation
      if(
         !mainAdapter.getBioPoolAdapterMap()
         .containsKey(participant.getPHYSICAL_ENTITY().getName()) )
      {
      // case 1: BioPool to be created and registered
         bioPoolAdapter =
            BioPoolAdapter.newBioPoolAdapter(
               (PhysicalEntityAdapter)mainAdapter.getPhysicalEntityAdapterMap()
                  .get(participant.getPHYSICAL_ENTITY().getName())
            );
         // Registering under the entity name makes later participants of the same entity take the
         // else branch and reuse this pool, giving one BioPool per physical entity.
         // BioPoolAdapter.init asserts the name is not yet present, which is why creation happens
         // only on a miss.
         mainAdapter.getBioPoolAdapterMap()
            .put(participant.getPHYSICAL_ENTITY().getName(), bioPoolAdapter);
      }
      else
      {
      // case 2: BioPool already registered
         bioPoolAdapter =
            (BioPoolAdapter)mainAdapter.getBioPoolAdapterMap()
               .get(participant.getPHYSICAL_ENTITY().getName());
      }
      
   // X- attachment
      setBioParticipantAdapter(bioPoolAdapter);
   }


   @Override
   protected LongString computeLabel()
   {
      // The label is just the Amaze type, for example "BioOutput" for a BioOutputAdapter.
      return LongString.newLongString(getAmazeType());
   }


// === LOW-LEVEL ATTRIBUTES =================================================

// = Linking attributes ====================================================

   private BioParticipantAdapter _bioParticipantAdapter;
   private physicalEntityParticipant _physicalEntityParticipant;

}
