/*
 * Reads a KEGG glycan file record by record through KeggGlycanDataProvider only to surface
 * problems in it; nothing is exported. A record whose next() throws a DataException is logged at
 * SEVERE and reading goes on with the following record, while an IOException ends the task as a
 * BuildException. setGlycanFileName must be called before execute, or the getter throws.
 */
package be.ac.valtevel.scmbb.snow.data.core;

import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggGlycanDataProvider;
import be.ac.valtevel.scmbb.snow.util.DataException;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import org.apache.tools.ant.BuildException;

public class KeggLigandGlycanCheck extends KeggClient {

    public void setGlycanFileName(String aFileName) {

        assert (aFileName != null);
        this._glycanFileName = aFileName;
        assert (getGlycanFileName() == aFileName);
    }

    public String getGlycanFileName() {

        // An unset name fails here with IllegalArgumentException, so execute stops before any File
        // is created.
        if (this._glycanFileName == null) {
            throw new IllegalArgumentException("Missing file name!");
        }
        return this._glycanFileName;
    }

    public void execute() throws BuildException {

        String glycanFilePath = getGlycanFileName();
        File glycanFile = new File(glycanFilePath);
        try {
            KeggGlycanDataProvider glycanDataProvider = KeggGlycanDataProvider
                    .newKeggGlycanDataProvider(glycanFile, "test 1.0");
            try {
                while (glycanDataProvider.hasNext()) {
                    try {
                        glycanDataProvider.next();
                    } catch (DataException e) {
                        // Only this exception's own text is logged; any chained exceptions behind
                        // it are not walked here.
                        LOGGER.severe(e.toString());
                    }
                }
            } finally {
                // Closing in finally releases the file even when reading stops with an
                // IOException.
                glycanDataProvider.close();
            }
        } catch (IOException ioException) {
            throw new BuildException(ioException);
        }
    }

    private final static Logger LOGGER = Logger.getLogger(KeggLigandGlycanCheck.class.getName());

    private String _glycanFileName = null;

}
