/*
 * Reads a KEGG reaction file record by record through KeggReactionDataProvider only to validate
 * it; nothing is exported. When next() throws a DataException, each exception in its chain is
 * logged at SEVERE and reading goes on with the following record. An IOException closes the
 * provider and ends the task as a BuildException. setReactionFileName must be called before
 * execute.
 */
package be.ac.valtevel.scmbb.snow.data.core;

import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggReactionDataProvider;
import be.ac.valtevel.scmbb.snow.util.DataException;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.tools.ant.BuildException;

public class KeggLigandReactionCheck extends KeggClient {

    public void setReactionFileName(String aFileName) {

        assert (aFileName != null);
        this._reactionFileName = aFileName;
        assert (getReactionFileName() == aFileName);
    }

    public String getReactionFileName() {

        // An unset name fails here, before any File is created or any reading begins.
        if (this._reactionFileName == null) {
            throw new IllegalArgumentException("Missing file name!");
        }
        return this._reactionFileName;
    }

    public void execute() throws BuildException {

        String reactionFilePath = getReactionFileName();
        File reactionFile = new File(reactionFilePath);
        try {
            KeggReactionDataProvider reactionDataProvider = KeggReactionDataProvider
                    .newKeggReactionDataProvider(reactionFile, "test 1.0");
            try {
            while (reactionDataProvider.hasNext()) {
                try {
                    reactionDataProvider.next();
                } catch (DataException e) {
                    DataException current = e;
                    // Follows hasNextException links so that every problem found for one record is
                    // logged, not only the first.
                    while (current != null) {
                        LOGGER.log(Level.SEVERE, current.toString());
                        if (current.hasNextException()) {
                            current = current.getNextException();
                        } else {
                            current = null;
                        }
                    }
                }
            }
            } finally {
                // Closing in finally releases the file even when reading stops with an
                // IOException.
                reactionDataProvider.close();
            }
        } catch (IOException ioException) {
            throw new BuildException(ioException);
        }
    }

    private final static Logger LOGGER = Logger
            .getLogger(KeggLigandReactionCheck.class.getName());

    private String _reactionFileName = null;

}
