package north.graph.core;

import be.ac.valtevel.scmbb.snow.graph.core.IArc;

/**
 * General implementation support for the
 * {@link IArcProvider north.graph.core.IArcProvider}
 * interface.  It also implements the {@code equals} and {@code hashCode}
 * methods as if the provider represented the underlying arc.
 *
 * <p>
 * Most suited for use as an inner class helper in implementations of
 * {@link IArcProvider north.graph.core.IArcProvider}
 * (or its' sub-interfaces) to be returned by e.g.
 * {@link IInNodeRel#getSource() IInNodeRel.getSource()}.
 *
 */
public class ArcProviderSupport implements IArcProvider {
    /**
     * Protected constructor.
     * Prevents inappropriate direct object instanciation
     * by clients.  Ensures that no constructor will return
     * a {@code null}reference.
     */
    protected ArcProviderSupport () {
        super();
    }

    /**
     * Initializes a new instance of this class.
     *
     * @param arc the arc of interest.
     *
     * @invar result != null;
     * @invar result.getArc() == arc;
     */
    public static ArcProviderSupport newArcProviderSupport (IArc arc) {
        // Construction and initialization are separate steps. The constructor leaves the arc unset
        // and init assigns it, so a subclass factory must call init before handing the instance
        // out.
        final ArcProviderSupport result = new ArcProviderSupport();
        result.init(arc);
        assert result != null;
        return result;
    }

    /**
     * Initializes this provider.
     *
     * @param arc the arc of interest.
     *
     * @require arc != null;
     *
     * @ensure getArc() == arc;
     */
    protected void init (IArc arc) {
        assert arc != null;
        setArc(arc);
        assert getArc() == arc;
    }
    /**
     * {@inheritDoc}
     *
     * <p>
     * The default implemantion provides the arc that was specified
     * on construction.  Sub-classes <em>must</em> override this
     * method if they need to specify a different arc than the
     * one that was specified on construction.
     * </p>
     *
     * <p>
     * In conformance with the
     * {@link IArcProvider north.graph.core.IArcProvider}
     * interface,
     * the implemented {@code equals} method always returns
     * {@code true} if the specified object is an instance of
     * {@link IArcProvider north.graph.core.IArcProvider}
     * and the return value of {@code getArc()} is {@code equals}
     * to the return value of {@code getArc()} the specified provider.
     * </p>
     *
     * @return the arc of interest.
     *
     * @invar result != null;
     */
    public IArc getArc () {
        // If called before init or setArc, this fails when assertions are enabled and returns null
        // when they are not.
        assert _arc != null;
        return _arc;
    }
    /**
     * Sets the arc of interest.
     *
     * @param arc the arc of interest.
     *
     * @require arc != null;
     *
     * @invar _arc == arc;
     */
    protected void setArc (IArc arc) {
        assert arc != null;
        _arc = arc;
        assert getArc() == arc;
    }

    /**
     * Designates whether another object (the parameter)
     * is semanically equivalent to this arc provider.
     *
     * @invar result == getArc().equals(((IArcProvider)obj).getArc())
     *   iff obj instanceof IArcProvider;
     * @invar result == false
     *   iff !(obj instanceof IArcProvider);
     */
    public boolean equals (Object obj) {
        boolean result = false;
        if (obj instanceof IArcProvider) {
            // Equality looks only at the provided arcs. This provider therefore equals any
            // IArcProvider, of any class, whose arc is equal.
            result = getArc().equals(((IArcProvider)obj).getArc());
        }
        return result;
    }

    /**
     * The hash code of an arc provider is defined as the hash code of
     * the arc it provides (see {@link #getArc() getArc}).
     */
    public int hashCode () {
        // Kept in step with equals: providers of equal arcs hash alike because both defer to the
        // arc. Calling this before the arc is set ends in an exception.
        return this.getArc().hashCode();
    }


    /** Reference to the underlying arc. **/
    IArc _arc = null;
}
