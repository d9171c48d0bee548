package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter;

import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;

/**
 * The aMaze adapter on classification link objects.
 * 
 * This aMaze adapter presents the methods to compute the attributes of the
 * aMaze classification link. A classification link includes several
 * features that can be computed, such as:
 * <ul>
 * <li> The category associated with the classification link:
 * {@link ClassificationLink#getCategory()};</li>
 * <li> The classified object which is defined by the classification link:
 * {@link ClassificationLink#getClassifiedObject()};</li>
 * </ul>
 * 
 */
public interface IClassificationLinkAdapter extends IActiveObjectAdapter
{
    //
    // ACCESS SECTION
    //

    /**
     * Gets the category associated with the classification link.
     * 
     * <ul>
     * <li> Builds the {@link Category} of the classification link. Must
     * use the raw igloo attribute, not the MAL attribute, such as
     * <code>be.ac.valtevel.scmbb.sae.aMaze.classificationlink.Link.categories[]</code></li>
     * <li> Useful for {@link BasicGraph} creation.</li>
     * </ul>
     * 
     * @return The {@link Category} associated with the classification
     *         link.
     */
    DatabaseObject getCategory();

    /**
     * Gets the classified object associated with the classification link.
     * 
     * <ul>
     * <li> Builds the object which is classified by the classification
     * link. Must use the raw igloo attribute, not the MAL attribute,
     * such as <code>be.ac.valtevel.scmbb.sae.aMaze.classificationlink.Link.object</code>.</li>
     * <li> Useful for {@link BasicGraph} creation.</li>
     * </ul>
     * 
     * @return The object associated with the classification link.
     */
    IIglooObject getClassifiedObject();

}
