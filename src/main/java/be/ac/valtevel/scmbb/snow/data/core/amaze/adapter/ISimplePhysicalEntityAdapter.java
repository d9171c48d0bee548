package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter;

/**
 * The aMaze adapter on simple physical entities objects.
 * 
 * This aMaze adapter presents the methods to compute the attributes of the
 * aMaze simple physical entity. A simple physical entity includes several
 * features that can be computed, such as:
 * <ul>
 * <li> The names of the simple physical entity:
 * {@link SimplePhysicalEntity#getName()};</li>
 * </ul>
 * 
 */
public interface ISimplePhysicalEntityAdapter extends IPhysicalEntityAdapter
{

}
