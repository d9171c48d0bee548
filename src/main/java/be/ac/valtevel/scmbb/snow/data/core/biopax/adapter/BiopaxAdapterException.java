/*
 * Unchecked exception that records where a problem was found: a file, a zero-based line and an
 * error code, along with the message. It can also be linked into a singly linked chain of further
 * errors. Instances are made through the factory, which passes the message to the constructor and
 * sets the other fields through init. chainExceptions links a set of errors in its iteration order
 * and returns the head. toString renders the location as path, line and message, with the line
 * shown one-based.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter;

import java.io.File;
import java.util.Iterator;
import java.util.Set;

public class
BiopaxAdapterException
    extends RuntimeException {

  protected BiopaxAdapterException(final String message) {
    super(message);
  }

  public static BiopaxAdapterException newBiopaxAdapterException(
      final File file, final int lineNumber, final String message,
      final String errorCode) {
    // Enforce precondition
    assert file != null;
    // Line numbers count from zero here; toString adds one when printing.
    assert lineNumber >= 0;
    assert message != null;
    assert errorCode != null;

    final BiopaxAdapterException result = new BiopaxAdapterException(message);
    result.init(file, lineNumber, errorCode);

    assert result != null;
    // Identity check that RuntimeException stored the very message string that was passed in.
    assert result.getMessage() == message;

    return result;
  }

  protected void init(final File file, final int lineNumber, final String errorCode) {
    // Enforce precondition
    assert file != null;
    assert lineNumber >= 0;
    assert errorCode != null;

    setFile(file);
    setLineNumber(lineNumber);
    setErrorCode(errorCode);

    assert getFile() == file;
    assert getLineNumber() == lineNumber;
    assert getErrorCode() == errorCode;
  }

  public File getFile() {
    assert _file != null;

    final File result = _file;

    assert result != null;

    return result;
  }

  protected void setFile(final File file) {
    assert file != null;

    _file = file;

    assert getFile() == file;
  }

  public int getLineNumber() {
    assert _lineNumber >= 0;

    final int result = _lineNumber;

    assert result >= 0;

    return result;
  }

  protected void setLineNumber(final int lineNumber) {
    // Enforce precondition
    assert lineNumber >= 0;

    _lineNumber = lineNumber;

    // Enforce postcondition
    assert getLineNumber() == lineNumber;
  }

  /**
   * Callers should test hasNextException first; with assertions disabled this returns null at the
   * end of a chain.
   */
  public BiopaxAdapterException getNextException() {
    assert hasNextException();

    final BiopaxAdapterException result = _nextException;

    assert result != null;

    return result;
  }

  /**
   * Replaces any existing link, so calling this twice on the same exception drops the earlier
   * successor.
   */
  public void setNextException(final BiopaxAdapterException nextException) {
    assert nextException != null;

    _nextException = nextException;

    assert hasNextException();
  }

  public String getErrorCode() {
    assert _errorCode != null;

    final String result = _errorCode;

    assert result != null;

    return result;
  }

  protected void setErrorCode(final String errorCode) {
    assert errorCode != null;

    _errorCode = errorCode;

    assert getErrorCode() == errorCode;
  }

  public boolean hasNextException() {
    boolean result = false;

    if (_nextException != null) {
      result = true;
    }

    return result;
  }

  public String toString() {
    final StringBuffer buffer = new StringBuffer();

    buffer.append(getFile().getAbsolutePath());
    buffer.append(':');
    // Example: for a file whose absolute path is /tmp/a.owl, line number 4 and message "bad id",
    // the result is /tmp/a.owl:5: bad id.
    buffer.append(getLineNumber() + 1);
    buffer.append(':');
    buffer.append(' ');
    buffer.append(getMessage());

    final String result = buffer.toString();

    assert result != null;

    return result;
  }

  /**
   * The chain follows the set's iteration order, so for sets without a defined order the sequence
   * of errors is not predictable; an empty set breaks the assert and, with assertions off, makes
   * iterator().next() throw.
   */
  public static BiopaxAdapterException chainExceptions(final Set<BiopaxAdapterException> errors) {
    // Enforce precondition
    assert errors != null;
    assert !errors.isEmpty();

    BiopaxAdapterException result = null;

    // A single error needs no linking and is returned as it is. For three errors A, B and C in
    // iteration order, the loop sets A's next to B and B's next to C, leaving C with no successor.
    if (errors.size() > 1) {
      BiopaxAdapterException previousException = null;
      final Iterator<BiopaxAdapterException> iter = errors.iterator();
      while (iter.hasNext()) {
        final BiopaxAdapterException currentException = iter.next();

        if (previousException != null) {
          previousException.setNextException(currentException);
        }

        previousException = currentException;
      }
    }

    // Relies on a fresh iterator yielding the same first element the loop started from, which
    // holds as long as the set is not changed in between.
    result = errors.iterator().next();

    assert result != null;

    return result;
  }

  private File _file = null;
  /**
   * Zero is a valid line, so this default already satisfies getLineNumber's assert; _file and
   * _errorCode have no such default and must be set through init.
   */
  private int _lineNumber = 0;
  private BiopaxAdapterException _nextException = null;
  private String _errorCode = null;
  private static final long serialVersionUID = 1L;
}
