package be.ac.valtevel.scmbb.snow.data.core;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Logger;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DirectoryScanner;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.types.FileSet;

/**
 * An abstract class factorizing every method necessary to the client class 
 * that wants to import DTA kegg genome products.
 */
public abstract class KeggClient
    extends Task{

    /**
     * Common initialization for Kegg client application.
     */
    @Override
    public void init() throws BuildException{

        // Workaround Protege's Logger problem
        ProtegeLoggerIssueWorkaround.workaround();

        // Get the client Properties
        Properties properties = getProperties();

        // Get the ant Project Properties
        Hashtable<?, ?> ant_properties = getProject().getProperties();

        // Iterator to copy the ANT properties into the util Properties
        Enumeration<?> keys = ant_properties.keys();

        // Update subclass properties
        LOGGER.info( "Tranfering the Ant project properties to the Kegg client properties instance." );

        // Transfer all project properties to client properties
        while( keys.hasMoreElements() ){

            // Copies every Ant project property into the static Properties object. That object is
            // shared by all KeggClient tasks, so a later init overwrites keys set by an earlier
            // one.
            Object key = keys.nextElement();
            properties.put( key, ant_properties.get( key ) );

            LOGGER.fine( "\t" + key + "=" + ant_properties.get( key ) );
        }
    }
    
    /**
     * Returns the registered FileSet.
     * 
     * @return the registered FileSet.
     */
    protected Vector<FileSet> getFileSets(){

        // The vector is created with the instance and is never replaced.
        assert _fileSets != null;
        return _fileSets;
    }

    /**
     * Called by ant with the fileset tag.
     * 
     * @param fileset
     *            the FileSet object that defines the files to be used.
     */
    public void addFileset( final FileSet fileset ){

        // Add the new FileSet object to the vector
        getFileSets().addElement( fileset );
    }

    /**
     * Process the registered FileSets and return a File[] with the resolved filenames of files
     * matching extension ext.
     * 
     * @param project
     *            The ant Project instance that declared the fileset.
     * @param filesets
     *            The Vector<FileSet> from getFileSets().
     * @param ext
     *            The extension of the file we expect.
     * @return The File[] with the resolved filenames.
     * @invariant \result != null
     * 
     */
    protected static File[] processFileSets( final Project project, Vector<FileSet> filesets, String ext ){

        assert project != null;
        assert filesets != null;
        assert ext != null;
        
        // An empty fileset list fails the build instead of returning an empty array.
        if( filesets.size() == 0 ){

            throw new BuildException( "The fileset definition is missing!" );
        }

        // Our return value
        File[] result = new File[ 0 ];

        // Scan filesets for files with the expected extension
        for( int i = 0; i < filesets.size(); i++ ){

            // Get the current fileset
            FileSet fs = filesets.elementAt( i );
            
            // Extract the filenames
            DirectoryScanner ds = fs.getDirectoryScanner( project );
            String[] srcFiles = ds.getIncludedFiles();

            // If the extension matches, add them to result.
            if( srcFiles.length > 0 && srcFiles[ 0 ].endsWith( ext ) ){

                // The files of every matching fileset are appended to those gathered so far.
                File[] previous = result;
                result = new File[ previous.length + srcFiles.length ];
                System.arraycopy( previous, 0, result, 0, previous.length );

                // Get the directory
                File fromDir = fs.getDir( project );

                // Build the File objects
                for( int j = 0; j < srcFiles.length; j++ ){

                    assert srcFiles[ j ].endsWith( ext );
                    result[ previous.length + j ] = new File( fromDir, srcFiles[ j ] );
                }
            }
        }

        // If no fileset yields a file ending in ext, result is an empty array here.
        assert result != null;
        return result;
    }

    /**
     * Returns the Properties object used to store the ant Project properties.
     * 
     * @return the Properties object used to store the ant Project properties.
     */
    public static Properties getProperties(){

        // The same instance is returned to every caller and every subclass.
        return PROPERTIES;
    }

    private static final Logger LOGGER = Logger.getLogger( KeggClient.class.getName() );

    // The vector holding the registered FileSets
    private Vector<FileSet> _fileSets = new Vector<FileSet>();

    /** The file extension for flatfiles (ent) of genome products. */
    public static final String GENOME_PRODUCT_EXT = ".ent";

    /** The file extension for pathway files (xml). */
    public static final String PATHWAY_EXT = ".xml";

    /** The biopax OWL file extension. */
    public static final String BIOPAX_EXT = ".owl";

    /** Holds the ant Properties. */
    private static final Properties PROPERTIES = new Properties();
}
