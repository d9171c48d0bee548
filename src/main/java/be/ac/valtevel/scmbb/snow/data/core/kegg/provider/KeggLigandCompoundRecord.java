package be.ac.valtevel.scmbb.snow.data.core.kegg.provider;

import be.ac.valtevel.scmbb.snow.util.DBLink;

/**
 * The record of a KEGG Ligand Compound data file, describing
 * the biological Compound objects.
 * It does not support specific macromolecules such
 * as proteins, or groups of small Compound molecules such as 
 * polysaccharides.
 * Here proteins and polysaccharides are considered to be represented
 * by gene products and glycans objects, respectively.
 * 
 * @see <a href="http://www.genome.jp/dbget-bin/www_bget?cpd:C00047">KEGG Entry: C00047</a>
 */
public class KeggLigandCompoundRecord extends KeggRecord
{
  /**
   * Constructs a new, uninitialized <code>KeggLigandCompoundRecord</code>.
   */
  protected KeggLigandCompoundRecord()
  {
    super();
  }
  
  
  /**
   * Creates and initializes a new <code>KeggLigandCompoundRecord</code>
   * having the given <code>recordNumber</code>, <code>recordLineNumber</code>,
   * <code>entry</code> and <code>name</code>.
   * 
   * @param recordNumber the number of the record in the
   * data file from which it has been created.
   * @param recordLineNumber the number of line of the
   * data file from which it has been created where the
   * record in it starts.
   * @param entry the entry id of this record, e.g. "C00004".
   * @param name the name value(s) of this record, for instance <code>new String[]
   * {"NADPH; TPNH; Reduced nicotinamide adenine dinucleotide phosphate"}}</code>.
   * 
   * @return a new <code>KeggLigandCompoundRecord</code> having the given
   * <code>recordNumber</code>, <code>recordLineNumber</code>,
   * <code>entry</code> and <code>name</code>.
   */
  public static KeggLigandCompoundRecord newKeggLigandCompoundRecord(int recordNumber, int recordLineNumber, String entry, String[] name)
  {
    KeggLigandCompoundRecord result = new KeggLigandCompoundRecord();
    result.init(recordNumber, recordLineNumber, entry, name);
    
    assert(result != null);
    return result;
  }
  
  
  /**
   * Initializes this <code>KeggLigandCompoundRecord</code>
   * so that it has the given <code>recordNumber</code>,
   * <code>recordLineNumber</code>, <code>entry</code>
   * and <code>name</code>.
   * 
   * @param recordNumber the number of the record in the
   * data file from which it has been created.
   * @param recordLineNumber the number of line of the
   * data file from which it has been created where the
   * record in it starts.
   * @param entry the entry id of this record, e.g. "C00004".
   * @param name the name value(s) of this record, for instance <code>new String[]
   * {"NADPH; TPNH; Reduced nicotinamide adenine dinucleotide phosphate"}}</code>.
   */
  protected void init(int recordNumber, int recordLineNumber, String entry, String[] name)
  {
    // These checks run before super.init, so a bad entry id or an empty name fails here. The
    // identity checks at the end show that name is stored by reference, not copied, so later
    // changes to the caller's array show through getName.
    assert(recordNumber >= 0);
    assert(recordLineNumber >= 0);
    
    assert((entry != null) && (entry.matches(KeggCompoundDataProvider.ENTRY_ID_RULE)));
    
    assert(name != null);
    assert(name.length > 0);
    
    
    super.init(recordNumber, recordLineNumber, entry);
    setName(name);
    
    
    assert(getRecordNumber() == recordNumber);
    assert(getRecordLineNumber() == recordLineNumber);
    assert(getEntry() == entry);
    assert(getName() == name);
  }//init(int, int, String, String[])
  
  
  /**
   * Returns formulas concerning this compound.
   * 
   * @return formulas concerning this compound.
   * 
   * @throws IllegalStateException
   *           if there aren't any FORMULA values.
   */
  public String getFormula()
  {
    if(!hasFormula())
      throw new IllegalStateException("No FORMULA!");

    return _formula;
  }
  
  
  /**
   * Sets the formulas concerning this compound to be
   * <code>formula</code>.
   * 
   * @param formula formulas concerning this compound.
   */
  protected void setFormula(String formula)
  {
    assert(formula != null);
    // An empty formula is refused because hasFormula tests only for null, so an empty string would
    // count as present.
    assert(formula.length() > 0);

    _formula = formula;

    assert(getFormula() == formula);
  }
  
  
  /**
   * Returns name values of this compound.
   * 
   * @return name values of this compound.
   */
  public String[] getName()
  {
    // The name is set by init, so unlike the optional fields it has no has-method and no
    // IllegalStateException guard.
    assert(_name != null);
    return _name;
  }
  
  
  /**
   * Sets the name values of this compound.
   * 
   * @param name the <code>String</code>s used to name this compound.
   */
  protected void setName(String[] name)
  {
    assert(name != null);
    assert(name.length > 0);

    _name = name;

    assert(getName() == name);
  }
  
  
  /**
   * Returns the mass values concerning this compound.
   * 
   * @return the mass values concerning this compound.
   * 
   * @throws IllegalStateException
   *           if there aren't any MASS values.
   */
  public double getMass()
  {
    if(!hasMass())
      throw new IllegalStateException("No MASS!");

    return _mass;
  }
  
  
  /**
   * Sets the mass values concerning this compound to be
   * <code>mass</code>.
   * 
   * @param mass the mass values concerning this compound.
   */
  protected void setMass(double mass)
  {
    // NaN is the marker for a missing mass, so it cannot be stored as a value. Infinities and
    // negative values are accepted.
    assert(!Double.isNaN(mass));

    _mass = mass;

    assert(getMass() == mass);
  }
  
  
  /**
   * Returns Remarks/explanations about this compound.
   * 
   * @return Remarks/explanations about this compound.
   * 
   * @throws IllegalStateException
   *           if there aren't any REMARK values.
   */
  public String getRemark()
  {
    if(!hasRemark())
      throw new IllegalStateException("No REMARK!");

    return _remark;
  }
  
  
  /**
   * Sets the Remarks/explanations about this compound to be
   * <code>remark</code>.
   * 
   * @param remark Remarks/explanations about this compound.
   */
  protected void setRemark(String remark)
  {
    assert(remark != null);
    // An empty remark is refused because hasRemark tests only for null.
    assert(remark.length() > 0);

    _remark = remark;

    assert(getRemark() == remark);
  }
  
  
  /**
   * @return the DBs that are linked to this compound's id by the KEGG Ligand
   * database.
   */
  public DBLink[] getDBLinks()
  {
    // Unlike getFormula, this getter has no IllegalStateException. Check hasDBLinks first, since
    // the field stays null until setDBLinks is called.
    assert(_dbLinks != null);
    return _dbLinks;
  }
  
  
  /**
   * @param dbLinks the DBs that are linked to this compound's id by the 
   * KEGG Ligand database. It must not be <code>null</code> or an empty array.
   */
  protected void setDBLinks(DBLink[] dbLinks)
  {
    assert(dbLinks != null);
    // An empty array is refused because hasDBLinks tests only for null, so an empty array would
    // count as present.
    assert(dbLinks.length > 0);

    _dbLinks = dbLinks;

    assert(getDBLinks() == dbLinks);
  }
  
  
  /**
   * Glycans are specified by entry IDs or glycan signatures in Glycan database.
   * 
   * @return the entry IDs or glycan signatures in Glycan database.
   * @throws IllegalStateException if no glycans are defined.
   */
  public String[] getGlycan()
  {
    if(!hasGlycan())
      throw new IllegalStateException("No GLYCAN!");

    return _glycan;
  }
  
  
  /**
   * @param glycanIds the entry IDs or glycan signatures in Glycan database. It
   * must not be <code>null</code> nor an empty array.
   */
  protected void setGlycan(String[] glycanIds)
  {
    assert(glycanIds != null);
    // An empty array is refused for the same reason: hasGlycan tests only for null.
    assert(glycanIds.length > 0);

    _glycan = glycanIds;

    assert(getGlycan() == glycanIds);
  }
  
  
  /**
   * @return <code>true</code> if one or more formula values are given for this compound.
   */
  public boolean hasFormula()
  {
    if(null != _formula)
      return true;

    return false;
  }
  
  
  /**
   * @return <code>true</code> if one or more mass values are given for this compound.
   */
  public boolean hasMass()
  {
    return (!Double.isNaN(_mass));
  }
  
  
  /**
   * @return <code>true</code> if an explanation is given for this compound.
   */
  public boolean hasRemark()
  {
    if(null != _remark)
      return true;

    return false;
  }
  
  
  /**
   * @return <code>true</code> if one or more DB links are given for this compound.
   */
  public boolean hasDBLinks()
  {
    if(_dbLinks != null)
      return true;

    return false;
  }
  
  
  /**
   * @return <code>true</code> if one or more glycans are given for this compound.
   */
  public boolean hasGlycan()
  {
    if(null != _glycan)
      return true;

    return false;
  }
  
  
  private String _formula = null;


  /**
   * NaN rather than 0 marks a missing mass, so a real mass of 0.0 still counts as given.
   */
  private double _mass = Double.NaN;


  private String _remark = null;


  private DBLink[] _dbLinks = null;


  private String[] _name = null;
  
  
  private String[] _glycan = null;
  
}//class KeggLigandCompoundRecord
