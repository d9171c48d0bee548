package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test;

import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IActiveObjectAdapter;

/**
 * <b>Abstract Class</b>
 */
public abstract class ActiveObjectAdapter 
extends DatabaseObjectAdapter 
implements IActiveObjectAdapter {
}
