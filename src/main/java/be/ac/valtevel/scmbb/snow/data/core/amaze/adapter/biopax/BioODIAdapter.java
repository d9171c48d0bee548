package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax;

import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.physicalEntityParticipant;
import be.ac.valtevel.scmbb.snow.util.Nio;

/**
 * Base for participants attached to a BioEvent. Identity comes from a Nio derived from the event's
 * Nio and the participant's name, and hashCode reads that Nio.
 */
public abstract class BioODIAdapter
   extends    BioODIEAdapter
{


// =========================================================================
//
// == IMPLEMENTATION OF THE ENCLOSING INTERFACE ============================
//
// =========================================================================

// == INTERNAL INFRASTRUCTURE ==============================================

// = Components access =====================================================

   public IIglooObject getBioEvent()
   /** <i>Adapter Pattern</i>: the associated BioEvent.
     */
   {
      // Requires init to have attached the event adapter; otherwise the assertion in
      // getBioEventAdapter fails.
      return getBioEventAdapter().getIglooObject();
   }
   


// =========================================================================
//
// == LOW-LEVEL INFRASTRUCTURE =============================================
//
// =========================================================================

// = Instance initialization ===============================================

   protected void init(Biopax2AmazeAdapter    mainAdapter,
                       physicalEntityParticipant   entityParticipant,
                       BioEventAdapter              bioEventAdapter)
   /** <i>Igloo Pattern</i> [invoke by:<ul>
     *    <li/>constructors
     * </ul>]
     */
   {
   // Ø- contract
      assert mainAdapter != null;
      // The participant name and the event's Nio are both read below to build this adapter's Nio.
      assert entityParticipant != null;
      assert bioEventAdapter != null;
      
   // I- argument processing
   // 1- NIO creation
      setNio(
         Nio.newNio(
            bioEventAdapter.getNio(), entityParticipant.getName()
         )
      );
      
   // 2- BioEvent attachment
      setBioEventAdapter(bioEventAdapter);
      
   // 3- Physical Entity Participant attachment
      setPhysicalEntityParticipant(entityParticipant);
      
   // II- super-class initialization
      super.init(mainAdapter, entityParticipant);
      // Checks that super.init did not replace the event attachment made in step 2.
      assert getBioEventAdapter() == bioEventAdapter;
   }


// = Components access =====================================================

   protected BioEventAdapter getBioEventAdapter()
   /** <i>Adapter Pattern</i> [invoke by:<ul>
     *    <li/><code>{@link #getBioEvent}</code>
     * </ul>]
     */
   {
      assert _bioEventAdapter != null;
      return _bioEventAdapter;
   }
   
   
   /**
    * Set once by init; hashCode and subclass equals depend on it, so both fail their assertion
    * before init.
    */
   protected Nio getNio()
   {
      assert _nio != null;
      return _nio;
   }


   protected void setBioEventAdapter(BioEventAdapter bioEventAdapter)
   /** <i>Adapter Pattern</i> [invoke by:<ul>
     *    <li/><code>{@link #init}</code> 
     * </ul>]
     */
   {
   // Ø- contract
      assert bioEventAdapter != null;
   
   // I- argument processing
   // 1- BioEvent record
      _bioEventAdapter = bioEventAdapter;
      
   // Ø- contract
      assert getBioEventAdapter() == bioEventAdapter;
   }


   /**
    * The Nio, the event and the participant are all recorded before super.init, so they are
    * already in place while superclass initialization runs.
    */
   protected void setNio(Nio nio)
   /** <i>Adapter Pattern</i> [invoke by:<ul>
     *    <li/><code>{@link #init}</code> 
     * </ul>]
     */
   {
   // Ø- contract
      assert nio != null;
   
   // I- argument processing
   // 1- NIO record
      _nio = nio;
      
   // Ø- contract
      assert getNio() == nio;
   }


// = Equality and hashcode =================================================

   @Override
   public int hashCode()
   {
      // Adds the class name so that subclasses sharing a Nio usually hash apart. Subclass equals
      // compares Nios only within one class, so equal objects still hash alike.
      return
         getNio().hashCode()
       + getClass().getName().hashCode() * 97;
   }


// =========================================================================
//
// == LOW-LEVEL ATTRIBUTES =================================================
//
// =========================================================================

// = Linking attributes ====================================================

   private Nio _nio = null;
   /**
    * Set only through setBioEventAdapter, which rejects null.
    */
   private BioEventAdapter _bioEventAdapter;


}
