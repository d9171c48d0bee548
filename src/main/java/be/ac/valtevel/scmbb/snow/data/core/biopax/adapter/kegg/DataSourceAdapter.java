/*
 * Provides the single KEGG LIGAND data source adapter. The shared INSTANCE is created once and
 * stores a comment naming the converting user, the tool class and a fixed version.
 * newDataSourceAdapter returns that same instance after calling init again, so each call replaces
 * the comment that every holder of INSTANCE sees. getComment throws until the first such call,
 * while the name set is fixed from the start.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg;

import be.ac.valtevel.scmbb.snow.data.core.Kegg2Biopax;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IDataSourceAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IdentifiedAdapter;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class DataSourceAdapter extends IdentifiedAdapter implements IDataSourceAdapter {

    /* PUBLIC CONSTANTS
     ******************************************************************************************************************/
    
    // Adapter instance
    public static final DataSourceAdapter INSTANCE = new DataSourceAdapter();
    
    // Adapter name
    public static final Set<String> DATASOURCE_NAME = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList(new String[] {
	"KEGG LIGAND"
    })));
    
    // Adapter default comment
    public static final Set<String> DATASOURCE_COMMENT = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList(new String[] {
	"Kegg converted by Amaze2BiopaxClient"
    })));
    
    /*******************************************************************************************************************
     * CREATION METHODS
     ******************************************************************************************************************/

    public static DataSourceAdapter newDataSourceAdapter(final String userName) {

	// Returns the shared instance rather than a new one; calling again with another user name
	// overwrites the earlier comment.
	final DataSourceAdapter result = INSTANCE;

	result.init(userName);
	
	assert result != null;

	return(result);
    }
    
    
    /*******************************************************************************************************************
     * INITIALIZATION METHODS
     ******************************************************************************************************************/
    /**
     * Constructor
     */
    protected DataSourceAdapter() {
	super();
    }

    
    protected void init(final String userName) {
	
	assert userName != null;
	
	// Keeps only the text after the last dot of the class name, giving the simple name
	// "Kegg2Biopax".
	final String toolName = Kegg2Biopax.class.getName().substring(Kegg2Biopax.class.getName().lastIndexOf('.') + 1);
	final StringBuffer buffer = new StringBuffer();
	buffer.append("Converted by ");
	buffer.append(userName);
	buffer.append(" using ");
	buffer.append(toolName);
	buffer.append(" version ");
	buffer.append("0.9.17");
	
	// The comment set is unmodifiable and holds a single entry.
	final Set<String> comment = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList(new String[] { buffer.toString()})));
	
	setComment(comment);
	
	super.init();
	
	// Confirms that the stored comment mentions the given user name.
	assert getComment().iterator().next().toString().indexOf(userName) != -1;
    }
    
    
    /*****************************************************************************************************************
     * PUBLIC DATA RETRIEVAL METHODS
     *****************************************************************************************************************/

    public Set<String> getName() {

	// Available even before initialization, unlike the comment.
	return(DATASOURCE_NAME);
    }
    
    
    public Set<String> getComment() {

	// The comment stays null until newDataSourceAdapter has run once.
	if (_comment == null) {
	    throw new IllegalStateException("The data source singleton instance has not been initialized yet!");
	}
	return(_comment);
    }
    
    
    /* PROTECTED DATA MODIFICATION METHODS----------------------------------------------------------------- */


    protected void setComment(final Set<String> comment) {
	assert comment != null;
	
	_comment = comment;
	
	assert getComment() == comment;
    }
    

    
    /*******************************************************************************************************************
     * OTHER PUBLIC METHODS
     ******************************************************************************************************************/
    
    
    public boolean hasName() {

	return(true);
    }
    
    
    /**
     * Returns true whether or not the adapter has been initialized; getComment still throws until
     * newDataSourceAdapter has run.
     */
    public boolean hasComment() {

	return(true);
    }
    
    /*******************************************************************************************************************
     * Private fields
     ******************************************************************************************************************/
    
    private Set<String> _comment = null;
}
