/*
 * Passes a stage and a handler straight to CompletionStage.handleAsync and returns the stage it
 * yields.
 */
package org.xbill.DNS;

import java.util.concurrent.CompletionStage;
import java.util.function.BiFunction;

public abstract class Resolver$$ExternalSyntheticAPIConversion0 {
    /**
     * The handler receives the result or exception, one of them null, using the stage's default
     * asynchronous executor.
     */
    public static CompletionStage handleAsync(CompletionStage completionStage, BiFunction biFunction) {
        return completionStage.handleAsync(biFunction);
    }
}
