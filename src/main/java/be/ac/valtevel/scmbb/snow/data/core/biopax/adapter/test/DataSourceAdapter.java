package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.test;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IDataSourceAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IdentifiedAdapter;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Specific DataSourceAdapter for the KEGG_AMAZE test provider.
 * It provides an adapter for the DataSource of the AMAZE graph.
 *
 */
public class DataSourceAdapter extends IdentifiedAdapter implements IDataSourceAdapter
{

  public static final String DATASOURCE_ID = "KEGG LIGAND";
  /**
   * Unmodifiable sets, returned as the same instances on every call, so callers cannot alter the
   * data source description.
   */
  public static final Set<String> DATASOURCE_NAME = Collections.unmodifiableSet(new HashSet<>(Arrays.asList("KEGG LIGAND")));
  public static final Set<String> DATASOURCE_COMMENT = Collections.unmodifiableSet(new HashSet<>(Arrays.asList("test data source")));

  /**
   * Builds a DataSource adapter.
   *
   * @return a DataSource adapter
   */
  public static DataSourceAdapter newDataSourceAdapter()
  {
    // Uses the inherited no-argument init. Name and comment come only from the constants above.
    DataSourceAdapter result = new DataSourceAdapter();
    //
    result.init();
    //
    assert result != null;
    //
    return result;
  }

  /**
   * Constructor.
   *
   */
  protected DataSourceAdapter()
  {
  }

  /**
   * Gets the generic name of this data source.
   *
   * @return the generic name of this data source
   */
  public Set<String> getName()
  {
    return DATASOURCE_NAME;
  }

  /**
   * Gets comments associated with this data source.
   *
   * @return comments associated with this data source
   */
  public Set<String> getComment()
  {
    return DATASOURCE_COMMENT;
  }

  /**
   * Returns true if the name element is available.
   *
   * @return true if the name element is available
   */
  public boolean hasName()
  {
    // True because the constant name set is never empty.
    return true;
  }

  /**
   * Returns true if the comment element is available.
   *
   * @return true if the comment element is available
   */
  public boolean hasComment()
  {
    // True because the constant comment set is never empty.
    return true;
  }
}
