/*
 * Builds a BioPAX export limited to data sources, small molecules and RNAs. The factory passes an
 * adapter and a builder to the inherited init. saveBiopaxExport then runs three inherited export
 * steps in a fixed order, and only after that asks the builder to write the result to the given
 * stream.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IBiopaxAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.builder.IBiopaxBuilder;

import java.io.OutputStream;
import java.util.logging.Level;

public class SmallMoleculeBiopaxDirector
    extends BiopaxDirectorImpl {
  protected SmallMoleculeBiopaxDirector() {
  }

  public static SmallMoleculeBiopaxDirector newSmallMoleculeBiopaxDirector(
      final IBiopaxAdapter biopaxAdapter, final IBiopaxBuilder builder) {
    assert biopaxAdapter != null;
    assert builder != null;

    // The constructor is protected, so callers get instances from this factory, which runs init
    // before handing the director out; the asserts check for null only when assertions are
    // enabled.
    final SmallMoleculeBiopaxDirector result = new SmallMoleculeBiopaxDirector();
    result.init(biopaxAdapter, builder);

    return result;
  }

  @Override
  public void saveBiopaxExport(final OutputStream stream) {
    LOGGER.log(Level.FINE, "Exporting DataSources");
    exportDataSources();

    LOGGER.log(Level.FINE, "Exporting SmallMolecules");
    exportSmallMolecules();

    LOGGER.log(Level.FINE, "Exporting Rnas");
    exportRnas();

    LOGGER.log(Level.FINE, "Saving result");
    // Saving comes last so the builder already holds everything the export steps added; the stream
    // is passed on and is not closed here.
    getBuilder().saveResult(stream);
  }
}
