package be.ac.valtevel.scmbb.snow.data.core.kegg.provider;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>
 * Shutdown hook that closes remaining open data provider when any other class failed to do it.
 * By other words, it acts like a parachute when a file reader is not marked as closed.
 * </p>
 *
 *
 */
public class KeggDataProviderShutdownHook extends Thread {

    /**
     * Class logger.
     */
    public static final Logger LOGGER = Logger.getLogger(KeggDataProviderShutdownHook.class.getName());

    /**
     * <p>
     * Creates and initializes a new shutdown hook for the indicated data provider.
     * </p>
     *
     * @param dataProvider The data provider for which to create a hook.
     */
    public KeggDataProviderShutdownHook(KeggDataProvider dataProvider) {
        // One hook is built per provider, from KeggDataProvider.init.
        assert dataProvider != null;
        this.setDataProvider(dataProvider);
        // The Throwable records the call stack at construction, inside the provider's init. The
        // warning can then show where an unclosed provider was opened.
        final Throwable stackTrace = new Throwable();
        stackTrace.fillInStackTrace();
        this.setThrowable(stackTrace);
    }

    /**
     * <p>
     * Sets the dataProvider to the indicated data provider.
     * </p>
     *
     * @param dataProvider the indicated data provider
     */
    protected void setDataProvider(KeggDataProvider dataProvider) {
        assert dataProvider != null;
        _dataProvider = dataProvider;
        assert getDataProvider() == dataProvider;
    }

    /**
     * <p>
     * Gets the data provider to be parachuted.
     * </p>
     *
     * @return The data provider to be parachuted
     */
    protected KeggDataProvider getDataProvider() {
        assert _dataProvider != null;
        return _dataProvider;
    }

    /**
     * <p>
     * Gets the stack trace.
     * </p>
     *
     * @return The stack trace
     */
    protected Throwable getThrowable() {
        assert _throwable != null;
        return _throwable;
    }

    /**
     * <p>
     * Sets the stack trace.
     * </p>
     *
     * @param stackTrace The stack trace
     */
    protected void setThrowable(Throwable stackTrace) {
        assert stackTrace != null;
        _throwable = stackTrace;
        assert getThrowable() == stackTrace;
    }

    @Override
    public void run() {
        try {
            // Gets dataProvider
            KeggDataProvider dataProvider = this.getDataProvider();
            // Is data provider closed?
            if (!dataProvider.isClosed()) {
                StringBuffer buffer = new StringBuffer("ERROR: parachute activated: closing remaining open data provider on '");
                buffer.append(dataProvider.getFile().getAbsolutePath());
                buffer.append("!\n");
                final StackTraceElement[] stackTrace = getThrowable().getStackTrace();
                // Each stack frame goes on its own tab-indented line of the message.
                for (int i = 0; i < stackTrace.length; i++) {
                    buffer.append('\t');
                    buffer.append(stackTrace[i].toString());
                    buffer.append('\n');
                }
                LOGGER.log(Level.WARNING, buffer.toString(), getThrowable());
                // Close data provider
                getDataProvider().close();
            }
        } catch (IOException e) {
            // Only IOException is handled here. It is logged with its trace printed, and nothing
            // is rethrown.
            LOGGER.log(Level.SEVERE, new StringBuilder("Severe error in KeggDataProviderShutdownHook: ").append(e.getMessage()).toString());
            e.printStackTrace();
        }
    }

    /**
     * <p>
     * The data provider to be parachuted.
     * </p>
     * <p>
     * <strong>Initial value:</strong> <code>null</code>
     * </p>
     * <p>
     * <strong>Invariant:</strong> <code>_dataProvider != null</code>
     * </p>
     */
    private KeggDataProvider _dataProvider;
    /**
     * <p>
     * A stack trace to be printed in case of emergency.
     * </p>
     * <p>
     * <strong>Initial value:</strong> <code>null</code>
     * </p>
     */
    private Throwable _throwable = null;
}
