package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.test;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IBioSourceAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IXrefAdapter;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicCharacterized;

/**
 * This class must be implemented accordingly with the Biopax data source.
 * It implements the BioSource object adapter.
 *
 */
public class BioSourceAdapter extends UtilityClassAdapter implements IBioSourceAdapter
{
  //
  // Private attribute
  //
  private IXrefAdapter _taxonXref = null;

  /**
   * Builds an adapter for the specified characterized object.
   *
   * @return an adapter for the specified characterized object
   */
  public static BioSourceAdapter newBioSourceAdapter(BasicCharacterized characterized)
  {
    // Callers must pass a non-null object. The adapter is fully initialized before it is returned.
    assert characterized != null;
    //
    BioSourceAdapter result = new BioSourceAdapter();
    //
    result.init(characterized);
    //
    assert result != null;
    //
    return result;
  }

  /**
   * Constructor.
   *
   */
  protected BioSourceAdapter()
  {
  }

  /**
   * Initializes this object.
   *
   * @param characterized the Entity object in Biopax Model
   */
  @Override
  protected void init(BasicCharacterized characterized)
  {
    // The taxon xref is built from the characterized object's identifier, with the database and
    // type strings fixed as shown. The closing assertion expects super.init to keep the same
    // object.
    assert characterized != null;
    //
    super.init(characterized);
    // Taxon
    IXrefAdapter xrefAdapter = XrefAdapterImpl.newXrefAdapter("KEGG GENOMES", "TAX", characterized.getIdentifier());
    setTaxonXref(xrefAdapter);
    //
    assert getCharacterized() == characterized;
  }

  /**
   * Gets the BioSource names.
   *
   * @return the BioSource names
   */
  public String getName()
  {
    // The stored "Name" value must be a String or the cast throws. With assertions enabled, a
    // missing name fails here.
    String result = (String) getCharacterized().getValue("Name");
    //
    assert result != null;
    //
    return result;
  }

  /**
   * Gets the Relationship Xrefs whose id-type is 'taxon'.
   *
   * @return the Relationship Xrefs whose id-type is 'taxon'
   */
  public IXrefAdapter getTaxonXref()
  {
    // This is non-null only after init, so instances must come from newBioSourceAdapter.
    assert _taxonXref != null;
    //
    return _taxonXref;
  }

  /**
   * Sets the Relationship Xrefs whose id-type is 'taxon'.
   *
   * @param taxonXref the Relationship Xrefs whose id-type is 'taxon'
   */
  protected void setTaxonXref(IXrefAdapter taxonXref)
  {
    assert taxonXref != null;
    //
    _taxonXref = taxonXref;
    //
    assert getTaxonXref() == taxonXref;
  }

  /**
   * Returns true if the name element is available.
   *
   * @return true if the name element is available
   */
  public boolean hasName()
  {
    // Always true, consistent with getName asserting a non-null name.
    return true;
  }
}
