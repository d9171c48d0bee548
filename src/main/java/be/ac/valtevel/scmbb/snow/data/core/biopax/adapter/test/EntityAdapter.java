package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.test;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IDataSourceAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IEntityAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IXrefAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IdentifiedAdapter;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicCharacterized;
import be.ac.valtevel.scmbb.snow.util.DBLink;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * Base for graph-backed adapters. Every value is read from the characterized object's attributes
 * by key, so init must run before any getter.
 */
public abstract class EntityAdapter extends IdentifiedAdapter implements IEntityAdapter
{
  private BasicCharacterized _characterized;

  /**
   * Initializes this object.
   *
   * @param characterized the source characterized
   */
  protected void init(BasicCharacterized characterized)
  {
    assert characterized != null;
    //
    setCharacterized(characterized);
    // Initializes identifier, evidence and comments
    super.init();
    //
    assert getCharacterized() == characterized;
  }

  /**
   * Returns the PhysicalEntity name.
   *
   * @return the PhysicalEntity name
   */
  public String getName()
  {
    String result = (String) getCharacterized().getValue("Name");
    //
    assert result != null;
    //
    return result;
  }

  /**
   * Gets the synonyms of this object.
   *
   * @return the synonym collection
   */
  public Collection<String> getSynonyms()
  {
    // This is an unchecked cast. Element types are only checked when the elements are used.
    Collection<String> result = (Collection<String>) getCharacterized().getValue("Synonyms");
    //
    assert result != null;
    //
    return result;
  }
  
  /**
   * Returns the short name of the PhysicalEntity.
   *
   * @return the short name of the PhysicalEntity
   */
  public String getShortName()
  {
    String result = (String) getCharacterized().getValue("ShortName");
    //
    assert result != null;
    //
    return result;
  }

  /**
   * Gets the comments of this object.
   *
   * @return the comment collection
   */
  public Collection<String> getComment()
  {
    Collection<String> result = (Collection<String>) getCharacterized().getValue("Comment");
    //
    assert result != null;
    //
    return result;
  }

  /**
   * Returns one or more DataSource adapter(s) connected to this object.
   *
   * @return one or more DataSource adapter(s) connected to this object
   */
  public Collection<IDataSourceAdapter> getDataSource()
  {
    // Uses the static constant DATA_SOURCE defined in the BiopaxAdapter class
    return BiopaxAdapter.DATA_SOURCE;
  }

  /**
   * Returns the collection of IXrefAdapter(s) for [0,n].
   *
   * @return the collection of IXrefAdapter(s) for [0,n]
   */
  public Collection<IXrefAdapter> getXref()
  {
    // A new set and new xref adapters are built on every call. For links [A, B, C] in stored
    // order, A becomes the unification xref and B and C become relationship xrefs. An empty "XRef"
    // collection gives an empty result, and a missing one throws NullPointerException.
    Collection<IXrefAdapter> result = new LinkedHashSet<IXrefAdapter>();
    //
    boolean hasUnificationReference = false;
    //
    Collection dbLinkSet = (Collection) getCharacterized().getValue("XRef");
    //
    Iterator iter = dbLinkSet.iterator();
    IXrefAdapter xrefAdapter;
    DBLink dbLink;
    while (iter.hasNext())
    {
      dbLink = (DBLink) iter.next();
      xrefAdapter = null;
      // Checks if we have never set and also assigned an UnificationReference object on this process
      if (!hasUnificationReference)
      {
        // The flag flips on the first link, so at most one unification xref is produced, and it
        // depends on the stored order.
        hasUnificationReference = true;
        // The unification adapter comes from the kegg package, while relationship xrefs use the
        // class from this package.
        xrefAdapter = be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg.UnificationXrefAdapter.newUnificationXrefAdapter(dbLink.getDB(), dbLink.getId());
      }
      // Otherwise, all other Xref are assigned to the RelationshipXref roles
      else
      {
        xrefAdapter = RelationshipXrefAdapter.newRelationshipXrefAdapter(dbLink.getDB(), dbLink.getId());
      }
      //
      result.add(xrefAdapter);
    }
    //
    assert result != null;
    //
    return result;
  }

  // Accessors.
  protected BasicCharacterized getCharacterized()
  {
    assert _characterized != null;
    //
    return _characterized;
  }

  protected void setCharacterized(BasicCharacterized value)
  {
    assert value != null;
    //
    _characterized = value;
    //
    assert getCharacterized() == value;
  }

  /*
   * !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!
   * !TODO: Ensure that this is correct for all objects.
   * !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!
   */
  /**
   * Returns true if the name element is available.
   *
   * @return true if the name element is available
   */
  public boolean hasName()
  {
    // These flags are unconditionally true. The getters assert non-null, so a missing attribute
    // shows up there, not here.
    return true;
  }

  /**
   * Returns true if the synonyms element is available.
   *
   * @return true if the synonyms element is available
   */
  public boolean hasSynonyms()
  {
    return true;
  }

  /**
   * Returns true if the short name element is available.
   *
   * @return true if the short name element is available
   */
  public boolean hasShortName()
  {
    return true;
  }

  /**
   * Returns true if the comment element is available.
   *
   * @return true if the comment element is available
   */
  public boolean hasComment()
  {
    return true;
  }

  /**
   * Returns true if at least a data source element is available.
   *
   * @return true if at least a data source element is available
   */
  public boolean hasDataSource()
  {
    return true;
  }

  /**
   * Returns true if a Xref adapter is avilable for this object.
   *
   * @return true if a Xref adapter is avilable for this object
   */
  public boolean hasXref()
  {
    return true;
  }
}
