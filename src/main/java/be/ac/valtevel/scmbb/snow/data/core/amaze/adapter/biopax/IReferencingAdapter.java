package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax;

/**
 * Marker interface for adapters (e.g., aMAZE Protein, aMAZE Reaction etc.)
 * that may have many aMAZE references.
 */
public interface IReferencingAdapter {

}
