/*
 * Builds debug log lines for a fetch agent, each prefixed with the calling thread's name, the
 * identity hash of an optional owner, the ad unit and, unless it equals the default tag, the tag.
 * The ad unit and tag are copied from the DisplayOptions once, at construction.
 */
package com.heyzap.mediation.fetch;

import com.heyzap.common.lifecycle.DisplayOptions;
import com.heyzap.internal.Constants;
import com.heyzap.internal.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Logging helper for a fetch agent, tagged with its ad unit, tag and owner.
 */

public final class LastLookFetchAgent {

    public Object owner;

    public final Constants.AdUnit adUnit;
    public final String tag;

    public final List<String> messages = Collections.synchronizedList(new ArrayList<>());

    LastLookFetchAgent(DisplayOptions options) {
        this.tag = options.tag;
        this.adUnit = options.adUnit;
    }

    public final void log(String message) {
        StringBuilder builder = new StringBuilder();
        builder.append(Thread.currentThread().getName()).append(":  LastLookFetchAgent");
        if (this.owner != null) {
            // The identity hash in hex tells owners apart even when their class overrides
            // hashCode; with no owner the parenthesised part is left out.
            builder.append('(').append(Integer.toHexString(System.identityHashCode(this.owner))).append(')');
        }
        builder.append(" - ").append(adUnit);
        if (!Constants.DEFAULT_TAG.equals(tag)) {
            builder.append(" - ").append(tag);
        }
        builder.append(" - ");

        Logger.debug(builder.append(message).toString());
    }

}
