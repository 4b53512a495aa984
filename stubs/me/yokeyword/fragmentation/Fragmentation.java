/* Stand-in for Fragmentation (me.yokeyword:fragmentationx 1.0.2, not served): the global settings
 * installed once by the Application, written from the app's calls. There is no floating stack view,
 * so the stack view mode is taken and unused; in debug mode SupportActivity logs the stack on every
 * change. */
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.helper.ExceptionHandler;

public class Fragmentation {

    private static volatile Fragmentation instance;

    private final boolean debug;
    private final ExceptionHandler handler;

    private Fragmentation(FragmentationBuilder builder) {
        this.debug = builder.debug;
        this.handler = builder.handler;
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    static Fragmentation getDefault() {
        if (instance == null) {
            instance = new FragmentationBuilder().install();
        }
        return instance;
    }

    boolean isDebug() {
        return debug;
    }

    /**
     * Hands a stack error to the installed handler; without one it is thrown in debug mode and
     * dropped otherwise.
     */
    void report(RuntimeException e) {
        if (handler != null) {
            handler.onException(e);
        } else if (debug) {
            throw e;
        }
    }

    public static class FragmentationBuilder {
        private boolean debug;
        private ExceptionHandler handler;

        public FragmentationBuilder stackViewMode(int mode) {
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public FragmentationBuilder handleException(ExceptionHandler handler) {
            this.handler = handler;
            return this;
        }

        public Fragmentation install() {
            synchronized (Fragmentation.class) {
                instance = new Fragmentation(this);
                return instance;
            }
        }
    }
}
