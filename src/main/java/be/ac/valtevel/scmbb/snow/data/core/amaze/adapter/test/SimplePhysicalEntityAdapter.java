/*
 * Abstract adapter that joins PhysicalEntityAdapter with ISimplePhysicalEntityAdapter and adds no
 * members of its own.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test;

import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.ISimplePhysicalEntityAdapter;

public abstract class SimplePhysicalEntityAdapter extends PhysicalEntityAdapter implements ISimplePhysicalEntityAdapter
{
}
