package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter;

/**
 * The aMaze adapter on external object objects.
 * 
 * All its features are provided by the {@link IActiveObjectAdapter}
 * interface.
 * 
 */
public interface IExternalObjectAdapter extends IActiveObjectAdapter
{

}
