package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter;

/**
 * The aMaze base adapter used for all aMaze objects that have a cross-database
 * identifier that ensures their uniqueness and allows to relate labels to
 * them.
 * 
 * All computation goes through the adaptation process already provided by the
 * {@link IDatabaseObjectAdapter} interface, so no further methods need to be
 * added.
 */
public interface IActiveObjectAdapter extends
    IDatabaseObjectAdapter
{

}
