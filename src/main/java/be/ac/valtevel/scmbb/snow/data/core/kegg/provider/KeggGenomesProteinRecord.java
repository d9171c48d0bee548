/*
 * Holds one parsed protein record: product type and organism are set once through the static
 * factory, while definition, classes, DB links and UniProt id stay null until their protected
 * setters run. Each getter for an optional value checks the matching has... method first and
 * throws IllegalStateException when nothing was stored, so callers should test before reading.
 * Records order by entry string alone.
 */
package be.ac.valtevel.scmbb.snow.data.core.kegg.provider;

import be.ac.valtevel.scmbb.snow.util.DBLink;

public class KeggGenomesProteinRecord extends KeggRecord implements
    Comparable<KeggGenomesProteinRecord> {

  protected KeggGenomesProteinRecord() {
  }


  /**
   * Builds through the protected constructor and then init. With assertions on, the entry must
   * match IKeggProteinDataProvider.ENTRY_ID_RULE.
   */
  public static KeggGenomesProteinRecord newKeggGenomesProteinRecord(
      int recordNumber, int recordLineNumber, final String entry,
      final String productType, final String organism) {
    final KeggGenomesProteinRecord result = new KeggGenomesProteinRecord();
    result.init(recordNumber, recordLineNumber, entry, productType, organism);
    assert result != null;
    return result;
  }


  protected void init(int recordNumber, int recordLineNumber,
      final String entry, final String productType, final String organism) {
    assert recordNumber >= 0;
    assert recordLineNumber >= 0;
    assert entry != null;
    assert entry.matches(IKeggProteinDataProvider.ENTRY_ID_RULE);
    assert productType != null;
    assert organism != null;
    super.init(recordNumber, recordLineNumber, entry);
    setProductType(productType);
    setOrganism(organism);
    assert getRecordNumber() == recordNumber;
    assert getRecordLineNumber() == recordLineNumber;
    // These identity checks expect each getter to hand back the very reference passed in, not a
    // copy.
    assert getEntry() == entry;
    assert getProductType() == productType;
    assert getOrganism() == organism;
  }


  public String getOrganism() {
    assert _organism != null;
    return _organism;
  }


  protected void setOrganism(final String organism) {
    assert organism != null;
    _organism = organism;
    assert getOrganism() == organism;
  }


  public String getProductType() {
    assert _productType != null;
    return _productType;
  }


  public String getUniProtId() {
    if (!hasUniqueUniProtId())
      throw new IllegalStateException("No Uniprot identifier available!");
    return _uniProtId;
  }


  protected void setProductType(final String productType) {
    assert productType != null;
    _productType = productType;
    assert getProductType() == productType;
  }


  /**
   * The UniProt id is checked against the same protein entry rule as the entry itself, and only
   * when assertions are enabled.
   */
  protected void setUniProtId(final String uniProtId) {
    assert uniProtId != null;
    assert uniProtId.matches(IKeggProteinDataProvider.ENTRY_ID_RULE);
    _uniProtId = uniProtId;
    assert getUniProtId() == uniProtId;
    assert hasUniqueUniProtId();
  }


  public DBLink[] getDBLinks() {
    if (!hasDBLinks())
      throw new IllegalStateException("No DBLINK!");
    return _dbLinks;
  }


  /**
   * The array reference is stored and returned as is, so later changes by the caller show up in
   * the record.
   */
  protected void setDBLinks(final DBLink[] dbLinks) {
    assert dbLinks != null;
    assert dbLinks.length > 0;
    _dbLinks = dbLinks;
    assert getDBLinks() == dbLinks;
  }


  public String getDefinition() {
    if (!hasDefinition())
      throw new IllegalStateException("No DEFINITION!");
    return _definition;
  }


  protected void setDefinition(final String definition) {
    assert definition != null;
    assert definition.length() > 0;
    _definition = definition;
    assert getDefinition() == definition;
  }


  public String[] getClasses() {
    if (!hasClasses())
      throw new IllegalStateException("No CLASS!");
    return _classes;
  }


  protected void setClasses(final String[] classes) {
    assert classes != null;
    assert classes.length > 0;
    _classes = classes;
    assert getClasses() == classes;
  }


  /**
   * Only entries are compared, so two records with the same entry but different organisms compare
   * as 0, and a sorted set keeps just one of them.
   */
  public int compareTo(final KeggGenomesProteinRecord o) {
    assert o != null;
    return getEntry().compareTo(o.getEntry());
  }


  public boolean hasDefinition() {
    if (_definition != null)
      return true;
    return false;
  }


  public boolean hasClasses() {
    if (_classes != null)
      return true;
    return false;
  }


  public boolean hasDBLinks() {
    if (_dbLinks != null)
      return true;
    return false;
  }


  /**
   * Returns true whenever any id was stored; nothing here checks uniqueness beyond the value being
   * non-null.
   */
  public boolean hasUniqueUniProtId() {
    if (_uniProtId != null)
      return true;
    return false;
  }

  /**
   * Stay null until init runs; their getters assert they are non-null.
   */
  private String _productType = null;
  private String _organism = null;
  private String _definition = null; // optional
  private String[] _classes = null; // optional
  private DBLink[] _dbLinks = null; // optional
  private String _uniProtId = null; // optional
}
