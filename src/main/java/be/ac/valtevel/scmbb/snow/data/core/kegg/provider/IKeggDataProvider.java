package be.ac.valtevel.scmbb.snow.data.core.kegg.provider;

import java.util.Iterator;

/**
 * A custom Iterator interface for iterating KeGG record. 
 */
public interface IKeggDataProvider extends Iterator<KeggRecord> {
	
	/**
	 * @return the KeGG version number for the file
	 */
	String getVersion();

}
