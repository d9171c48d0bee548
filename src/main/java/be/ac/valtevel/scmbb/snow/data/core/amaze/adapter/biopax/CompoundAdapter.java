package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax;

import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObjectSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.LongString;
import be.ac.valtevel.scmbb.igloo.core.oodbms.Seed;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.ICompoundAdapter;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.chemicalStructure;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.smallMolecule;

import edu.stanford.smi.protegex.owl.model.OWLIndividual;

import java.util.Iterator;

/**
 * Adapter from a BioPAX smallMolecule to an Amaze Compound. It creates a new Amaze object when no
 * candidate exists, updates a copy of the single candidate when there is one, and fails on more
 * than one.
 */
public class CompoundAdapter
   extends    SimplePhysicalEntityAdapter
   implements ICompoundAdapter,
              IReferencingAdapter
{


// =========================================================================
//
// == IMPLEMENTATION OF THE ENCLOSING INTERFACE ============================
//
// =========================================================================

// = Propagator.Member protocol ============================================

   public static CompoundAdapter newCompoundAdapter(
      Biopax2AmazeAdapter mainAdapter,
      smallMolecule  smallMolecule
   )
   {
   // 0- object creation
      CompoundAdapter result = new CompoundAdapter();
      // The molecule is recorded before super.init so that getOWLIndividual, which reads it,
      // already works during superclass initialization.
      result.init(mainAdapter, smallMolecule);
      
   // X- return
      assert result != null;
      return result;
   }

      
   protected void init(
      Biopax2AmazeAdapter mainAdapter,
      smallMolecule  smallMolecule
   )
   {
   // 0- contract
      assert mainAdapter != null;
      assert smallMolecule != null;
      
   // 1- attachment
      setSmallMolecule(smallMolecule);
   // 2- superclass initialization
      super.init(mainAdapter, smallMolecule);
      assert getMainAdapter() == mainAdapter;
   }


// = Components access =====================================================
         
   protected smallMolecule getSmallMolecule()
   {
      assert _smallMolecule != null;
      return _smallMolecule;
   }
   
   
   protected void setSmallMolecule(smallMolecule smallMolecule)
   {
   // 0- contract
      assert smallMolecule != null;
   
   // 1- attachment
      _smallMolecule = smallMolecule;
   
   // X- contract
      assert getSmallMolecule() == smallMolecule;
   }


   public OWLIndividual getOWLIndividual()
   {
      smallMolecule result;
      
   // 0- retrieval
      result = getSmallMolecule();
      
   // X- return
      assert result != null;
      return result;
   }


// =========================================================================
//
// == INFRASTRUCTURE ======================================================
//
// =========================================================================

// = Instance creation =====================================================

   protected CompoundAdapter()
   /** <i>Adapter pattern</i> [invoke by:<ul>
     *    <li/><code>{@link #newCompoundAdapter}</code>:
     *        class-method instance creator
     * </ul>]
     */
   {
   }


// = Internal attributes access ============================================

   public LongString getFormula()
   /** <i>Adapter Pattern</i> [invoke by class and package][invoke by:<ul>
     *    <li/>client code
     * </ul>]
     */
   {
   // 0- contract
      if(!hasFormula())
         throw new RuntimeException("No Formula!");

   // 1- formula retrieval
      LongString result =
         LongString.newLongString(getSmallMolecule().getCHEMICAL_FORMULA());
       
   // X- return
      assert result != null;
      return result;
   }

   
   public LongString getSmiles()
   /** <i>Adapter Pattern</i> [invoke by class and package][invoke by:<ul>
     *    <li/>client code
     * </ul>]
     */
   {
   // 0- contract
      if(!hasSmiles())
         throw new RuntimeException("No Smiles!");

   // 1- smiles retrieval
      LongString result =
         computeSmiles();
       
   // X- return
      assert result != null;
      return result;
   }


   public boolean hasFormula()
   /** <i>Adapter Pattern</i> [invoke by class and package][invoke by:<ul>
     *    <li/><code>{@link #getFormula}</code>
     *    <li/>client code
     * </ul>]
     */
   {
      // getFormula throws RuntimeException when this is false.
      return getSmallMolecule().hasCHEMICAL_FORMULA();
   }

   
   public boolean hasSmiles()
   /** <i>Adapter Pattern</i> [invoke by class and package][invoke by:<ul>
     *    <li/><code>{@link #getSmiles}</code>
     *    <li/>client code
     * </ul>]
     */
   {
      // An identity test is enough, because computeSmiles returns the NONE constant itself when no
      // SMILES structure is found. hasSmiles and getSmiles each rescan the structures, so
      // getSmiles scans twice.
      if(computeSmiles() != LongString.NONE)
         return true;
      else
         return false;
   }


// = Propagator Member protocol ============================================

   @Override
   protected IIglooObject computeIglooObject()
   /** <i>Igloo Pattern</i>: creates a new object when no Amaze candidate
     * exists, clones the single candidate otherwise.
     */
   {
   // 0- variable declaration
      Biopax2AmazeAdapter mainAdapter;
      DatabaseObjectSet   amazeCandidateSet;
      IIglooObject        result;
      String              className;
      DatabaseObjectSet   databaseObjectSet;
      DatabaseObject      databaseObject;
      
   // I- argument processing
   // 1- amaze candidate set retrieval
      mainAdapter        = getMainAdapter();
      // Only the size of this set and its first element are used below.
      amazeCandidateSet  = findAmazeCanditateSet();
      result             = null;
      // The simple class name is used as the statistics key, for example "CompoundAdapter" taken
      // from "be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax.CompoundAdapter".
      className          =
         getClass().getName().substring(
            getClass().getName().lastIndexOf('.') + 1
         );
   // 2- case analysis
      switch(amazeCandidateSet.size()) {
      // No existing Amaze object matches: a new Seed is created and counted as a creation.
      case 0:
      // case 0- candidate creation
         result =
            Seed.newSeed(
               mainAdapter.getMetaDescription().getEffectiveClass(getAmazeType())
            );
         mainAdapter.getStatisticsCollector().incrCounter
            ("# adapters for creation", className);
         break;
      
      // Exactly one match: the candidate is cloned into the main adapter's object graph and the
      // clone is added to its set. Changes therefore go to the copy, and the adapter is counted as
      // an update.
      case 1:
      // case 1- candidate update
         databaseObjectSet  = mainAdapter.getDatabaseObjectSet();
         databaseObject     =
            amazeCandidateSet.getDatabaseObject(0)
               .clone(databaseObjectSet.getDatabaseObjectGraph());
         databaseObjectSet.add(databaseObject);
         result             = databaseObject;
         mainAdapter.getStatisticsCollector().incrCounter
            ("# adapters for update", className);
         break;
         
      // Several matches are ambiguous. The error carries the unified object's public id when there
      // is one, and an empty string otherwise.
      default:
      // case Ø- produce error
         throw
            AmazeAdapterException.newAmazeAdapterException(
               this,
               AmazeAdapterError.MULTIPLE_AMAZE_CANDIDATES,
                 hasUnifiedObjectAdapter()
               ? getUnifiedExternalObjectAdapter().getPublicId().toString()
               : ""
            );
      }
      
   // X- return
      assert result != null;
      return result;
   }


   protected LongString computeSmiles()
   /** <i>Adapter Pattern</i> [invoke by:<ul>
     *    <li/><code>{@link #hasSmiles}</code>
     *        [to check existence]
     *    <li/><code>{@link #getSmiles}</code>
     *        [to retrieve value]
     * </ul>]
     */
   {
   // 0- variable declaration
      LongString  result;
      smallMolecule                    molecule;
      Iterator                          iter;

   // 1- initialization
      result = LongString.NONE;
      molecule = getSmallMolecule();
      
   // 2- find smiles
      if(molecule.hasSTRUCTURE()) {
         iter = molecule.getSTRUCTURE().iterator();
         while(iter.hasNext()) {
            chemicalStructure structure =
               (chemicalStructure)iter.next();
            // The format must match "SMILES" exactly, case included; other formats are skipped.
            if(structure.getSTRUCTURE_FORMAT().equals("SMILES")) {
               // At most one SMILES structure is expected. With assertions disabled, the last one
               // found wins.
               assert result == LongString.NONE;
               result =
                  LongString.newLongString(structure.getSTRUCTURE_DATA());
            }
         } // while
      } // if
      
   // X- return
      assert result != null;
      return result;
   }


// =========================================================================
//
// == LOW-LEVEL ATTRIBUTES =================================================
//
// =========================================================================

// == Linking attributes ===================================================

   private smallMolecule _smallMolecule = null;


// =========================================================================
//
// == EDITED FEATURES ======================================================
//
// =========================================================================

   // translation of biopax edited features to amaze edited features
   public static final String[]
      EDITED_FEATURES =
         new String[] {
            "Label",
            "ObjectType",
            "Owner",
            "PublicId",
            "Name",
            "Formula",
            "Smiles"
         };


// =========================================================================
//
// == AMAZE TYPE INHERITANCE ===============================================
//
// =========================================================================

   public String getAmazeType()
   /** 
     * [invoke by client code]
     */
   {
      return AMAZE_TYPE;
   }

   /**
    * getAmazeType returns this, and computeIglooObject uses it as the class name passed to
    * getEffectiveClass.
    */
   public static final String AMAZE_TYPE = "Compound";


}
