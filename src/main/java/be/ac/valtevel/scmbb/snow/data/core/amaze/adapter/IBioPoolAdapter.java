package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter;

/**
 * The aMaze adapter on bio pools objects.
 * 
 * A bio pool is a bio participant; all its features are provided by the
 * {@link IBioParticipantAdapter} interface.
 * 
 */
public interface IBioPoolAdapter extends IBioParticipantAdapter
{

}
