package be.ac.valtevel.scmbb.snow.graph.core;

/**
 * Support for querying and manipulating the characterization of graph elements.
 *
 */
public class CharacterizationSupport {

    /**
     * Checks if the specified characterized object
     * has information on the specified attribute in its own
     * characterization, or the
     * characterization rules in the specified data repository
     * apply to it to specify the attribute.
     *
     * @param characterized the characterized object.
     * @param data the data repository.
     * @param key the attribute name.
     * @return {@code true} if the key is known,
     *          and {@code false} otherwise.
     */
    public static boolean containsAttribute (ICharacterized characterized,
                                             IData data,
                                             String key) {
        assert characterized != null;
        assert data != null;
        assert key != null;
        // Short-circuits, so the repository is asked only when the object's own characterization
        // lacks the key.
        boolean result = characterized.containsAttribute(key)
                         || data.containsAttribute(characterized, key);
        return result;
    }

    /**
     * Gets the value associated with the specified attribute.
     *
     * <p>
     * The value may be retrieved from the specified characterized object,
     * or it may be retrieved from the specified data repository
     * via the characterization rules of the specified characterized.
     * <p>
     * The implementation gives priority to the data repository
     * over the characterized's own characterization.
     * </p>
     *
     * @param characterized the characterized object.
     * @param data the data repository.
     * @param key the attribute name.
     * @return an instance of an implementation dependent storage class.
     *
     * @throws IllegalArgumentException if the specified key is unknown to the
     *          characterized object nor the data repository, i.e. it violates the precondition.
     */
    public static Object getValue (ICharacterized characterized,
                                   IData data,
                                   String key) {
        assert characterized != null;
        assert data != null;
        assert key != null;
        // Checking both sources first turns an unknown key into IllegalArgumentException before
        // any value is read.
        if (!containsAttribute(characterized, data, key)) {
            throw new IllegalArgumentException("Neither the specified characterized"
                                               + " object nor the data repository contains"
                                               + " the specified attribute.");
        }
        Object result = null;
        // The repository is asked first. A value supplied by its characterization rules therefore
        // hides one stored on the object itself.
        if (data.containsAttribute(characterized, key)) {
            result = data.getValue(characterized, key);
        }
        else if (characterized.containsAttribute(key)) {
            result = characterized.getValue(key);
        }
        else {
            // Reached only if the two containsAttribute answers change between the check above and
            // this branch.
            throw new IllegalStateException("You just did something impossible.");
        }
        assert result != null;
        return result;
    }

    /**
     * Sets/adds the specified attribute in the characterization of the
     * specified characterized object.
     *
     * @param characterized the characterized object.
     * @param data the editable data repository.
     * @param key the attribute name.
     * @param value an implementation dependent storage class.
     *          (Notice that the primitive types are not allowed, use
     *          their object counterparts instead, e.g. {@link java.lang.Integer Integer}
     *          instead of {@code int}.)
     */
    public static void putAttribute (ICharacterized characterized,
                                 IEditableData data,
                                 String key,
                                 Object value) {
        assert characterized != null;
        assert data != null;
        assert key != null;
        assert value != null;
        data.putAttribute(characterized, key, value);
        // Compared by identity: the repository must hand back the very object that was stored, not
        // a copy of it.
        assert data.getValue(characterized, key) == value;
    }
}
