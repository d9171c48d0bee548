package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter;

import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IglooObjectSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.LongString;

/**
 * The basic interface that instances of {@link IDatabaseObjectAdapter}
 * classes are used to extract or compute the necessary information to
 * *create* {@link DatabaseObject} instances. All concrete adapters classes
 * implement this interface somehow.
 * 
 * The basic contract of a {@link IDatabaseObjectAdapter} is to grab
 * information in a source, and map this information to the representation
 * needed by {@link DatabaseObject} instances.
 * 
 */
public interface IDatabaseObjectAdapter
{

    /**
     * Gets the type of the object in the source database (MetaBiology
     * term).
     * 
     * <ul>
     * <li> Builds the {@link String} representing the type of the
     * object to create in MetaBiology.</li>
     * </ul>
     * 
     * @return Type, as a {@link String} of the element to be created
     *         in MetaBiology.
     */
    String getAmazeType();

    /**
     * Gets the public identifier of the object.
     * 
     * <ul>
     * <li> Builds the {@link LongString} representing the public
     * identifier of the database object to create.</li>
     * <li> Useful to uniquely identify this entity in the MetaBiology
     * graph.</li>
     * </ul>
     * 
     * @return Public identifier of the database object to create.
     */
    LongString getPublicId();

    /**
     * Indicates if the source object refers to new information in the
     * loaded database.
     * 
     * @return <b>true</b> iff the source object refers to new
     *         information.
     */
    boolean isNewObject();

    /**
     * Gets the label of the object.
     * 
     * @return The label of the database object to create.
     */
    LongString getLabel();

    /**
     * Gets the owner of the object.
     * 
     * @return The database owner of the database object to create.
     */
    DatabaseObject getOwner();

    /**
     * Gets the {@link IIglooObject} to create.
     * 
     * @return The created database object to handle in present
     *         database.
     */
    IIglooObject getIglooObject();

    /**
     * Gets the database objects to tie with the computed database
     * object, when creating new entities.
     * 
     * @return The {@link IglooObjectSet} of database objects to tie in
     *         the current database.
     */
    IglooObjectSet<IIglooObject> getReferencingObject();

    /**
     * Indicates if the object has a defined referencing object.
     * 
     * <ul>
     * <li> Indicates if the object has a defined referencing object,
     * formalized in {@link IDatabaseObjectAdapter#getReferencingObject()}.</li>
     * </ul>
     * 
     * @return <b>true</b> iff the object has a defined referencing
     *         object.
     */
    boolean hasReferencingObject();

    /**
     * Gets the database objects to tie with the computed database
     * object, when updating existing entities.
     * 
     * @return The {@link IglooObjectSet} of database objects to tie in
     *         the current database.
     */
    IglooObjectSet<IIglooObject> getUnifyingObject();

    /**
     * Indicates if the object has a defined unifying object.
     * 
     * <ul>
     * <li> Indicates if the object has a defined unifying object,
     * formalized in {@link IDatabaseObjectAdapter#getUnifyingObject()}.</li>
     * </ul>
     * 
     * @return <b>true</b> iff the object has a defined unifying
     *         object.
     */
    boolean hasUnifyingObject();

}
