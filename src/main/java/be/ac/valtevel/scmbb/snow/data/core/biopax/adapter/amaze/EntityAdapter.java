/*
 * Shared base for adapters of single graph nodes, reading their BioPAX fields from annotations on
 * the node named by the source identifier. The name comes from the "Label" annotation and synonyms
 * from the "Name" annotation. Each getter first checks its has method and throws when that field
 * is absent. Every entity reports the shared aMAZE data source.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.amaze;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IDataSourceAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IEntityAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IXrefAdapter;
import be.ac.valtevel.scmbb.snow.graph.core.GraphDataLinker;

import java.util.Collection;

public abstract class EntityAdapter extends Adapter implements IEntityAdapter {
    public String getName() {
        if (!hasName()) {
            throw (new RuntimeException("No Name!"));
        }
        String result;
        result = null;
        // Read from the main adapter's GraphDataLinker under this node's identifier and cast to
        // String.
        result = (String)getMainAdapter().getGraphDataLinker().getDataAnnotation(getSourceIdentifier(), "Label");

        // NOT NECESSARY...
        assert (result != null);

        return (result);
    }

    public Collection<String> getSynonyms() {
        if (!hasSynonyms()) {
            throw (new RuntimeException("No Synonyms!"));
        }
        Collection<String> result;
        result = null;
        // The "Name" annotation is expected to hold a collection of strings; the cast is
        // unchecked.
        result = (Collection<String>)getMainAdapter().getGraphDataLinker().getDataAnnotation(getSourceIdentifier(), "Name");


        // NOT NECESSARY...
        assert (result != null);

        return (result);
    }

    public String getShortName() {
        throw new IllegalStateException("No yet implemented!");
    }

    public Collection<String> getComment() {
        throw new IllegalStateException("No Comment in aMAZE!");
    }

    public Collection<IDataSourceAdapter> getDataSource() {
        return (BiopaxAdapter.DATA_SOURCE);
    }

    public Collection<IXrefAdapter> getXref() {
        throw new IllegalStateException("No yet implemented!");
    }

    public boolean hasName() {
           return (getMainAdapter().getGraphDataLinker().hasDataAnnotation(getSourceIdentifier(), "Label"));
    }

    /**
     * False both when the "Name" annotation is missing and when it holds an empty collection, so
     * getSynonyms never returns an empty collection.
     */
    public boolean hasSynonyms() {
        boolean result = false;
        GraphDataLinker graphDataLinker = getMainAdapter().getGraphDataLinker();
        String id = getSourceIdentifier();
        if(graphDataLinker.hasDataAnnotation(id, "Name")) {
            result = (!((Collection<String>)graphDataLinker.getDataAnnotation(id, "Name")).isEmpty());
        }

        return (result);
    }

    public boolean hasShortName() {
        return(false);
    }

    public boolean hasComment() {
        return (false);
    }

    public boolean hasDataSource() {
        return(true);
    }

    public boolean hasXref() {
        return (false);
    }
}
