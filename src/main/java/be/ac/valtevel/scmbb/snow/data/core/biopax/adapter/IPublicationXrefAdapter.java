/*
 * Cross-reference to a publication with optional authors, source, title and year; authors and
 * source are raw collections, and the year is a double.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter;

import java.util.Collection;

public interface
IPublicationXrefAdapter
    extends
IXrefAdapter {
  Collection getAuthors();

  Collection getSource();

  String getTitle();

  double getYear();

  boolean hasAuthors();

  boolean hasSource();

  boolean hasTitle();

  boolean hasYear();
}
