/*
 * Utility record for a data source that may carry several names, returned as a set, with hasName
 * as its presence check.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter;

import java.util.Set;

public interface IDataSourceAdapter
    extends IUtilityClassAdapter {
  Set<String> getName();

  boolean hasName();
}
