package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.amaze;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IdentifiedAdapter;

/** This class represents the adapters... who adapt aMAZE... to the BioPax specificiations... **/
public abstract class Adapter extends IdentifiedAdapter {
    /** Initializes the Adapter instance with a main adapter and a source identifier... **/
    protected void init(BiopaxAdapter mainAdapter, String sourceIdentifier) {
        // Both fields are set before super.init() so that any getter reached from the superclass
        // initializer finds them non-null; the getters assert this.
        assert (mainAdapter != null);
        assert (sourceIdentifier != null);
        setMainAdapter(mainAdapter);
        setSourceIdentifier(sourceIdentifier);

        // IMPORTANT call to the superclass initializer...
        super.init();

        // NOT NECESSARY...
        assert (getMainAdapter() == mainAdapter);
        assert (getSourceIdentifier() == sourceIdentifier);
    }

    /** Returns the main adapter in charge of this adapter... **/
    protected BiopaxAdapter getMainAdapter() {
        // Under assertions this fails when called before init(); without assertions it returns
        // null.
        assert (_mainAdapter != null);

        return (_mainAdapter);
    }

    /** Sets the main adapter in charge of this adapter... **/
    protected void setMainAdapter(BiopaxAdapter mainAdapter) {
        // Null is rejected only by the assertion; once init() has run, the field is expected to
        // stay set.
        assert (mainAdapter != null);
        _mainAdapter = mainAdapter;

        // NOT NECESSARY...
        assert (getMainAdapter() == mainAdapter);
    }

    /** Returns the source identifier for this adapter, identifying the aMAZE entity converted by this adapter... **/
    protected String getSourceIdentifier() {
        assert (_sourceIdentifier != null);

        return (_sourceIdentifier);
    }

    /** Sets the source identifier for this adapter, identifying the aMAZE entity converted by this adapter... **/
    protected void setSourceIdentifier(String identifier) {
        assert (identifier != null);
        _sourceIdentifier = identifier;

        // NOT NECESSARY...
        assert (getSourceIdentifier() == identifier);
    }

     /** The main Adapter in charge of this Adapter... **/
    private BiopaxAdapter _mainAdapter; // Mandatory adapter!!!

    /** The source identifier for this adapter identifiying the aMAZE entity converted... **/
    private String _sourceIdentifier; // Mandatory identifier!!
}
