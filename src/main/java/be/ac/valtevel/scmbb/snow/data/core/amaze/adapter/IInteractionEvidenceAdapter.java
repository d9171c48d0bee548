package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter;

/**
 * The aMaze adapter on interaction evidence.
 * 
 * All its features are provided by the {@link IActiveObjectAdapter}
 * interface.
 * 
 */
public interface IInteractionEvidenceAdapter extends IActiveObjectAdapter
{

}
