/*
 * Describes the aMAZE database as the one BioPAX data source, with a fixed name and comment. Both
 * getters return shared, unmodifiable one-element sets, and both has methods return true, so
 * callers may always read them.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.amaze;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IDataSourceAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IdentifiedAdapter;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class DataSourceAdapter extends IdentifiedAdapter implements IDataSourceAdapter {
    protected DataSourceAdapter() {
    }

    /**
     * Runs the inherited init before returning, so the instance is ready for use.
     */
    public static DataSourceAdapter newDataSourceAdapter() {
        DataSourceAdapter result = new DataSourceAdapter();
        result.init();

        // NOT NECESSARY
        assert (result != null);
        return (result);
    }

     public Set<String> getName() {
        return (DATASOURCE_NAME);
    }

    public Set<String> getComment() {
        return (DATASOURCE_COMMENT);
    }

    public boolean hasName() {
        return(true);
    }

    public boolean hasComment() {
        return (true);
    }

    /**
     * Unmodifiable, so any caller of getName sees the same single name and cannot change it.
     */
    public static final Set<String> DATASOURCE_NAME = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList("aMAZE Database")));

    public static final Set<String> DATASOURCE_COMMENT = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList("aMAZE converted by Amaze2BiopaxClient")));

}
