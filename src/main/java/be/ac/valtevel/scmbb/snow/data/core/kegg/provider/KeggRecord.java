package be.ac.valtevel.scmbb.snow.data.core.kegg.provider;

/**
 * Base for parsed KEGG records, holding the entry id, the record number and the line where the
 * record starts. Non-negative numbers and a non-null id are checked only by asserts, so with
 * assertions off, bad values are stored.
 */
public abstract class KeggRecord
{
   /**
    * The closing asserts compare with ==, so setEntry must store the given reference rather than a
    * copy.
    */
   protected void init(
      final int recordNumber,
      final int recordLineNumber,
      final String entryId)
   {
      assert recordNumber >= 0;
      assert recordLineNumber >= 0;
      assert entryId != null;
      setEntry(entryId);
      setRecordNumber(recordNumber);
      setRecordLineNumber(recordLineNumber);
      assert getRecordNumber() == recordNumber;
      assert getRecordLineNumber() == recordLineNumber;
      assert getEntry() == entryId;
   }
   
   /**
    * Returns the record number.
    *
    * @return a record number.
    */
   public int getRecordNumber()
   {
      assert _recordNumber >= 0;
      return _recordNumber;
   }
   
   /**
    * Sets the record number.
    *
    * @param recordNumber a record number.
    */
   protected void setRecordNumber(final int recordNumber)
   {
      assert recordNumber >= 0;
      _recordNumber = recordNumber;
      assert getRecordNumber() == recordNumber;
   }
   
   /**
    * Returns the record line number in the file
    * handled by the current data provider.
    *
    * @return a line number.
    */
   public int getRecordLineNumber()
   {
      assert _recordLineNumber >= 0;
      return _recordLineNumber;
   }
   
   /**
    * Sets the record line number.
    *
    * @param recordLineNumber a line number.
    */
   protected void setRecordLineNumber(final int recordLineNumber)
   {
      assert recordLineNumber >= 0;
      _recordLineNumber = recordLineNumber;
      assert getRecordLineNumber() == recordLineNumber;
   }
   
   /**
    * Returns the record KEGG identifier.
    *
    * @return a KEGG id.
    */
   public String getEntry()
   {
      assert _entry != null;
      return _entry;
   }
   
   /**
    * Sets the record KEGG identifier.
    *
    * @param entry a KEGG id.
    */
   protected void setEntry(final String entry)
   {
      assert entry != null;
      _entry = entry;
      assert getEntry() == entry;
   }
   
   private String _entry = null;
   
   /**
    * Both counters stay 0 and _entry stays null until init runs; getEntry asserts on that null.
    */
   private int _recordNumber = 0;
   
   private int _recordLineNumber = 0;
}
