package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax;

import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IBioParticipantAdapter;

import edu.stanford.smi.protegex.owl.model.OWLIndividual;

/**
 * Base for BioPool and BioIntermediate. It wraps a PhysicalEntityAdapter and takes its main
 * adapter from it, so the entity adapter must be recorded before super.init runs.
 */
public abstract class BioParticipantAdapter
   extends    ActiveObjectAdapter
   implements IBioParticipantAdapter
{


// =========================================================================
//
// == IMPLEMENTATION OF THE ENCLOSING INTERFACE ============================
//
// =========================================================================

// == INTERNAL INFRASTRUCTURE ==============================================

// = Propagator.Member protocol ============================================

        
   protected void init(PhysicalEntityAdapter physicalEntityAdapter)
   /** <i>Adapter Pattern</i> [invoke by:<ul>
     *    <li/> subclass initializers
     * </ul>]
     */
   {
   // Ø- contract
      assert physicalEntityAdapter != null;
      
   // I- argument processing
   // 1- Physical Entity attachment
      setPhysicalEntityAdapter(physicalEntityAdapter);
      
   // II- super-class initialization
      super.init(physicalEntityAdapter.getMainAdapter());

   // Ø- contract
      assert getPhysicalEntityAdapter() == physicalEntityAdapter;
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

   protected PhysicalEntityAdapter getPhysicalEntityAdapter()
   /** <i>Adapter Pattern</i> [invoke by:<ul>
     *    <li/><code>{@link #getOWLIndividual}</code>
     *    <li/><code>{@link #getPhysicalEntity}</code>
     * </ul>]
     */
   {
      assert _physicalEntityAdapter != null;
      return _physicalEntityAdapter;
   }
   
   
   public OWLIndividual getOWLIndividual()
   {
      // Adapters of the same physical entity share this individual; BioPoolAdapter.equals relies
      // on that.
      return getPhysicalEntityAdapter().getOWLIndividual();
   }


   protected void setPhysicalEntityAdapter(PhysicalEntityAdapter physicalEntityAdapter)
   /** <i>Adapter Pattern</i> [invoke by:<ul>
     *    <li/><code>{@link #init}</code>
     * </ul>]
     */
   {
   // Ø- contract
      assert physicalEntityAdapter != null;
   
   // I- argument processing
   // 1- Physical Entity record
      _physicalEntityAdapter = physicalEntityAdapter;
      
   // Ø- contract
      assert getPhysicalEntityAdapter() == physicalEntityAdapter;
   }


   public IIglooObject getPhysicalEntity()
   {
      // Returns the entity adapter's Igloo object, not this adapter's own.
      return getPhysicalEntityAdapter().getIglooObject();
   }
   



// =========================================================================
//
// == LOW-LEVEL ATTRIBUTES =================================================
//
// =========================================================================

// = Linking attributes =====================================================

   private PhysicalEntityAdapter _physicalEntityAdapter;


}
