package be.ac.valtevel.scmbb.snow.data.core.kegg.provider;

import be.ac.valtevel.scmbb.snow.util.DBLink;

/**
 * The record of a KEGG Ligand Glycan data file such as "gl_asc.lig".
 * This class presents complex carbohydrate structures
 * (glycans) including glycolipids, peptidoglycans,
 * glycans released from glycoproteins, and some others.
 * 
 * @see <a href="http://www.genome.jp/kegg/glycan/">KEGG Glycan Database</a>
 * 
 * @see <a href="http://www.genome.jp/kegg-bin/get_htext?br08004.keg">br08004 - KEGG Glycan methodology</a>
 * (KEGG Glycan data files description)
 */
public class KeggLigandGlycanRecord extends KeggRecord
{
  /**
   * Constructs a new, uninitialized <code>KeggLigandGlycanRecord</code>.
   */
  protected KeggLigandGlycanRecord()
  {
    super();
  }
  
  
  /**
   * Creates and initializes a new <code>KeggLigandGlycanRecord</code>
   * having the given <code>recordNumber</code>, <code>recordLineNumber</code>
   * and <code>entry</code>.
   * 
   * @param recordNumber the sequence number of the record in the data file from which it has been created.
   * @param recordLineNumber the number of the line of the data file from which it has been created where the record in it starts.
   * @param entry the entry id of this record, e.g. "G00001".
   * 
   * @return a new <code>KeggLigandGlycanRecord</code> having the given <code>recordNumber</code>,
   * <code>recordLineNumber</code> and <code>entry</code>.
   */
  public static KeggLigandGlycanRecord newKeggLigandGlycanRecord(int recordNumber, int recordLineNumber, String entry)
  {
    // Unlike the compound record, this factory sets no name. Name, mass, comment, compound and DB
    // links all stay unset until their setters are called.
    KeggLigandGlycanRecord result = new KeggLigandGlycanRecord();
    result.init(recordNumber, recordLineNumber, entry);
    
    assert(result != null);
    return result;
  }
  
  
  /**
   * Returns compound ids concerning this glycan.
   * 
   * @return compound ids concerning this glycan.
   * 
   * @throws IllegalStateException if there aren't any COMPOUND values.
   */
  public String[] getCompound()
  {
    if(!hasCompound())
      throw new IllegalStateException("No COMPOUND!");
    
    return _compound;
  }
  
  
  /**
   * Sets the compound ids concerning this glycan to be <code>compound</code>.
   * 
   * @param compound compound ids concerning this glycan.
   */
  protected void setCompound(String[] compound)
  {
    assert(compound != null);
    // An empty array is refused because hasCompound tests only for null. The glycan provider would
    // then treat the glycan as having compounds yet index it under none.
    assert(compound.length > 0);
    
    _compound = compound;
    
    assert(getCompound() == compound);
  }
  
  
  /**
   * Returns name values of this glycan.
   * 
   * @return name values of this glycan.
   */
  public String[] getName()
  {
    // The name is optional for this record, so check hasName first. This getter signals absence
    // only through the assertion.
    assert(_name != null);
    return _name;
  }
  
  
  /**
   * Sets the name values of this glycan.
   * 
   * @param name <code>String</code>s used to name this glycan.
   */
  protected void setName(String[] name)
  {
    assert(name != null);
    assert(name.length > 0);
    
    _name = name;
    
    assert(getName() == name);
  }
  
  
  /**
   * Returns the mass values concerning this glycan.
   * 
   * @return the mass values concerning this glycan.
   */
  public double getMass()
  {
    if(!hasMass())
      throw new IllegalStateException("No MASS!");
    
    return _mass;
  }
  
  
  /**
   * Sets the mass values concerning this glycan to be <code>mass</code>.
   * 
   * @param mass the mass values concerning this glycan.
   */
  protected void setMass(double mass)
  {
    assert(!Double.isNaN(mass));
    
    _mass = mass;
    
    assert(getMass() == mass);
  }
  
  
  /**
   * Returns comments about this glycan.
   * 
   * @return comments about this glycan.
   */
  public String getComment()
  {
    if(!hasComment())
      throw new IllegalStateException("No COMMENT!");
    
    return _comment;
  }
  
  
  /**
   * Sets the comments about this glycan to be <code>comment</code>.
   * 
   * @param comment the comments about this glycan.
   */
  protected void setComment(String comment)
  {
    assert(comment != null);
    assert(comment.length() > 0);
    
    _comment = comment;
    
    assert(getComment() == comment);
  }
  
  
  /**
   * Returns the DBs that are linked to this glycan's id by the KEGG
   * Glycan database.
   * @return The DBs that are linked to this glycan's id by the KEGG
   * Glycan database.
   */
  public DBLink[] getDBLinks()
  {
    // Check hasDBLinks first, since this getter signals absence only through the assertion.
    assert(_dbLinks != null);
    return _dbLinks;
  }
  
  
  /**
   * @param dbLinks The DBs that are linked to this glycan's id by the KEGG
   * Glycan database. It must not be <code>null</code> nor an empty array.
   */
  protected void setDBLinks(DBLink[] dbLinks)
  {
    assert(dbLinks != null);
    assert(dbLinks.length > 0);
    
    _dbLinks = dbLinks;
    
    assert(getDBLinks() == dbLinks);
  }
  
  
  /**
   * @return <code>true</code> if compound ids is given for this glycan.
   */
  public boolean hasCompound()
  {
    if(null != _compound)
      return true;
    
    return false;
  }
  
  
  /**
   * @return <code>true</code> if mass values are given for this glycan.
   */
  public boolean hasMass()
  {
    return !Double.isNaN(_mass);
  }
  
  
  /**
   * @return <code>true</code> if a comment is given for this glycan.
   */
  public boolean hasComment()
  {
    if(null != _comment)
      return true;
    
    return false;
  }
  
  
  /**
   * @return <code>true</code> if one or more DB links are given for this glycan.
   */
  public boolean hasDBLinks()
  {
    if(_dbLinks != null)
      return true;
    
    return false;
  }
  
  
  /**
   * @return <code>true</code> if one or more names are given for this glycan.
   */
  public boolean hasName()
  {
    if(_name != null)
      return true;
    
    return false;
  }  
  
  
  private String[] _name = null;
  /**
   * NaN marks a missing mass, so setMass refuses NaN and a mass of 0.0 still counts as given.
   */
  private double _mass = Double.NaN;
  private String _comment = null;
  private String[] _compound = null;
  private DBLink[] _dbLinks = null;
  
}//class KeggLigandGlycanRecord
