package be.ac.valtevel.scmbb.snow.data.core;

import be.ac.valtevel.scmbb.snow.util.DataException;
import be.ac.valtevel.scmbb.snow.util.collections.SingleElementSortedSet;
import be.ac.valtevel.scmbb.snow.util.reporting.IErrorReportEntry;

import java.util.SortedSet;

/**
 * Adapts a DataException to the reporting interface. Entries never have causes or an object id,
 * and they are ordered by error number.
 */
public class KeggErrorReportEntry implements IErrorReportEntry{
    
    /**
     * Creates a new error report entry.
     * 
     * @param dataException
     *            The wrapped DataException.
     * @param objectClassName
     *            The object's class name.
     */
    protected KeggErrorReportEntry( final DataException dataException, final String objectClassName ){

        assert dataException != null;
        assert objectClassName != null;
        
        setDataException( dataException );
        setObjectClassName( objectClassName );

        assert getDataException() == dataException;
        assert getObjectClassName() == objectClassName;
    }
    
    /**
     * @see be.ac.valtevel.scmbb.snow.util.reporting.IErrorReportEntry#getAllCauses()
     */
    public SortedSet<IErrorReportEntry> getAllCauses() {
        return EMPTY_SET;
    }

    /**
     * @see be.ac.valtevel.scmbb.snow.util.reporting.IErrorReportEntry#getDirectCauses()
     */
    public SortedSet<IErrorReportEntry> getDirectCauses() {
        return KeggErrorReportEntry.EMPTY_SET;
    }

    /**
     * @see be.ac.valtevel.scmbb.snow.util.reporting.IErrorReportEntry#getErrorNumber()
     */
    public Integer getErrorNumber() {

        // The error number is the hashCode of the error code string. Entries with the same code
        // share a number, and different codes may also collide.
        final Integer result = getDataException().getErrorCode().hashCode();
        assert result != null;
        return result;
    }

    /**
     * @see be.ac.valtevel.scmbb.snow.util.reporting.IErrorReportEntry#getErrorReportLine()
     */
    public String getErrorReportLine() {
        return getDataException().toString();
    }

    /**
     * @see be.ac.valtevel.scmbb.snow.util.reporting.IErrorReportEntry#getErrorType()
     */
    public String getErrorType() {

        final String result = getDataException().getErrorCode();
        assert result != null;
        return result;
    }

    /**
     * Returns the object's class name.
     * 
     * @return the object's class name.
     * 
     * @postcondition result != null
     *  
     */
    public String getObjectClassName() {
        
        assert _objectClassName != null;
        // Only "Compound" and "Reaction" are valid, matching the labels the converters pass in.
        // This is checked only when assertions are enabled.
        assert _objectClassName.equals( "Compound" ) || _objectClassName.equals( "Reaction" );
        return _objectClassName;
    }

    /**
     * Sets the object's class name.
     * 
     * @param objectClassName
     *            The object's class name to set.
     * 
     * @precondition objectClassName != null
     *  
     */
    protected void setObjectClassName( String objectClassName ){

        assert objectClassName != null;
        assert objectClassName.equals( "Compound" ) || objectClassName.equals( "Reaction" );
        
        _objectClassName = objectClassName;

        assert getObjectClassName() == objectClassName;
    }

    /**
     * @see be.ac.valtevel.scmbb.snow.util.reporting.IErrorReportEntry#getObjectId()
     */
    public String getObjectId() {

        // No object id is carried; callers always get null.
        return null;
    }

    /**
     * @see be.ac.valtevel.scmbb.snow.util.reporting.IErrorReportEntry#getPrimaryCauses()
     */
    public SortedSet<IErrorReportEntry> getPrimaryCauses() {
        return EMPTY_SET;
    }

    /**
     * Returns the wrapped DataException.
     * 
     * @return the wrapped DataException.
     * 
     * @postcondition result != null
     * 
     */
    protected DataException getDataException() {

        assert _dataException != null;
        return _dataException;
    }

    /**
     * Sets the wrapped DataException.
     * 
     * @param dataException
     *            The wrapped DataException to set.
     * 
     * @precondition dataException != null
     * 
     */
    protected void setDataException( DataException dataException ) {

        assert dataException != null;
        _dataException = dataException;
        assert getDataException() == dataException;
    }


    /**
     * @see be.ac.valtevel.scmbb.snow.util.reporting.IErrorReportEntry#hasCauses()
     */
    public boolean hasCauses() {

        return false;
    }

    /**
     * Compares error report entries using the error number's {@link Integer#compareTo(Integer)}.
     */
    public int compareTo( IErrorReportEntry o ){

        // Entries with equal error numbers compare as 0, which sorted collections treat as the
        // same element.
        return getErrorNumber().compareTo( o.getErrorNumber() );
    }

    // Holder for the wrapped DataException
    private DataException _dataException = null;

    /** The object's class name. */
    private String _objectClassName = null;

    /**
     * A single instance is returned by every cause getter of every entry.
     */
    private static final SortedSet<IErrorReportEntry> EMPTY_SET = new SingleElementSortedSet();
}
