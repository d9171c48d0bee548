/*
 * Common descriptive fields of any entity: a name and short name, comments, synonyms, data sources
 * and cross-references. Each field is paired with a has-method so that optional fields can be
 * checked before they are read.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter;

import java.util.Collection;

public interface IEntityAdapter
    extends IThingAdapter {
  String getName();

  boolean hasName();

  String getShortName();

  boolean hasShortName();

  Collection<String> getComment();

  boolean hasComment();

  Collection<String> getSynonyms();

  boolean hasSynonyms();

  Collection<IDataSourceAdapter> getDataSource();

  boolean hasDataSource();

  Collection<IXrefAdapter> getXref();

  boolean hasXref();
}
