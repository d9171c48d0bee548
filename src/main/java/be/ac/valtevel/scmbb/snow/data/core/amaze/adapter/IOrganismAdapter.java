package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter;

import be.ac.valtevel.scmbb.igloo.core.oodbms.ValueSet;

/**
 * The aMaze adapter on organisms objects.
 * 
 * This aMaze adapter presents the methods to compute the attributes of the
 * aMaze organism.
 * 
 */
public interface IOrganismAdapter extends IActiveObjectAdapter
{
    /**
     * Gets the names of the organism as a value set.
     */
    ValueSet getName();
}
