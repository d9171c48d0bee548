/*
 * Base for records that are not entities: an identified object that may carry a set of comment
 * strings.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter;

import java.util.Set;

public interface IUtilityClassAdapter
    extends IThingAdapter {
  Set<String> getComment();

  boolean hasComment();
}
