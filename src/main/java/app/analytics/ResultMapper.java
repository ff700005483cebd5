/*
 * Turns a completed Outcome into a reply list and sends it to a ReplySink, with arity fixing the
 * expected success type. On failure the reply has three entries: code, message and details. On
 * success it has one entry. Branches 0, 9 and 11 and the default forward the value cast to Long,
 * String, Boolean and String. Branches 1 to 8 and 10 reply [null] whatever the value. Branch 11
 * and the default read PluginError fields; the rest read PluginException.
 */
package app.analytics;

import android.util.Log;

import app.channel.ReplySink;
import app.error.Failure;
import app.error.Outcome;
import app.plugin.PluginError;

import java.util.Arrays;
import java.util.Collections;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResultMapper implements Function1<Object, Object> {
    /**
     * Fixed per instance and picks the branch in invoke; values outside 0 to 11 use the default
     * branch.
     */
    public final int arity;
    public final ReplySink callback;

    public ResultMapper(ReplySink callback, int arity) {
        this.arity = arity;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object result) {
        List<? extends Object> reply;
        switch (this.arity) {
            case 0: {
                // A non-null throwable from exceptionOf is treated as failure; null means the
                // wrapped value is the success value.
                Throwable error = Outcome.exceptionOf(((Outcome) result).value);
                ReplySink sink = this.callback;
                if (error != null) {
                    // A PluginException supplies its code and details, with null as the third
                    // entry. Any other throwable becomes [simple class name, toString, cause and
                    // stack trace]. Example: an IllegalStateException with message "x" and no
                    // cause gives ["IllegalStateException", "java.lang.IllegalStateException: x",
                    // "Cause: null, Stacktrace: ..."].
                    reply = error instanceof PluginException ? Arrays.asList(((PluginException) error).code, ((PluginException) error).details, null) : Arrays.asList(error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error));
                } else {
                    Object value = ((Outcome) result).value;
                    // A Failure value is replaced by null before the cast. Any other non-Long
                    // value throws ClassCastException, and then no reply is sent.
                    if (value instanceof Failure) {
                        value = null;
                    }
                    // singletonList accepts null, so a null value still produces the one-entry
                    // reply [null].
                    reply = Collections.singletonList((Long) value);
                }
                // Each branch sends exactly one reply at its end, on both the error path and the
                // success path.
                sink.reply(reply);
                break;
            }
            case 1: {
                Throwable error = Outcome.exceptionOf(((Outcome) result).value);
                ReplySink sink = this.callback;
                if (error != null) {
                    reply = error instanceof PluginException ? Arrays.asList(((PluginException) error).code, ((PluginException) error).details, null) : Arrays.asList(error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error));
                } else {
                    // The success value is ignored; the caller learns only that the operation
                    // finished without error.
                    reply = Collections.singletonList(null);
                }
                sink.reply(reply);
                break;
            }
            // Branches 1 through 8 and 10 behave alike: the three-entry error list on failure,
            // otherwise [null].
            case 2: {
                Throwable error = Outcome.exceptionOf(((Outcome) result).value);
                ReplySink sink = this.callback;
                if (error != null) {
                    reply = error instanceof PluginException ? Arrays.asList(((PluginException) error).code, ((PluginException) error).details, null) : Arrays.asList(error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error));
                } else {
                    reply = Collections.singletonList(null);
                }
                sink.reply(reply);
                break;
            }
            case 3: {
                Throwable error = Outcome.exceptionOf(((Outcome) result).value);
                ReplySink sink = this.callback;
                if (error != null) {
                    reply = error instanceof PluginException ? Arrays.asList(((PluginException) error).code, ((PluginException) error).details, null) : Arrays.asList(error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error));
                } else {
                    reply = Collections.singletonList(null);
                }
                sink.reply(reply);
                break;
            }
            case 4: {
                Throwable error = Outcome.exceptionOf(((Outcome) result).value);
                ReplySink sink = this.callback;
                if (error != null) {
                    reply = error instanceof PluginException ? Arrays.asList(((PluginException) error).code, ((PluginException) error).details, null) : Arrays.asList(error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error));
                } else {
                    reply = Collections.singletonList(null);
                }
                sink.reply(reply);
                break;
            }
            case 5: {
                Throwable error = Outcome.exceptionOf(((Outcome) result).value);
                ReplySink sink = this.callback;
                if (error != null) {
                    reply = error instanceof PluginException ? Arrays.asList(((PluginException) error).code, ((PluginException) error).details, null) : Arrays.asList(error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error));
                } else {
                    reply = Collections.singletonList(null);
                }
                sink.reply(reply);
                break;
            }
            case 6: {
                Throwable error = Outcome.exceptionOf(((Outcome) result).value);
                ReplySink sink = this.callback;
                if (error != null) {
                    reply = error instanceof PluginException ? Arrays.asList(((PluginException) error).code, ((PluginException) error).details, null) : Arrays.asList(error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error));
                } else {
                    reply = Collections.singletonList(null);
                }
                sink.reply(reply);
                break;
            }
            case 7: {
                Throwable error = Outcome.exceptionOf(((Outcome) result).value);
                ReplySink sink = this.callback;
                if (error != null) {
                    reply = error instanceof PluginException ? Arrays.asList(((PluginException) error).code, ((PluginException) error).details, null) : Arrays.asList(error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error));
                } else {
                    reply = Collections.singletonList(null);
                }
                sink.reply(reply);
                break;
            }
            case 8: {
                Throwable error = Outcome.exceptionOf(((Outcome) result).value);
                ReplySink sink = this.callback;
                if (error != null) {
                    reply = error instanceof PluginException ? Arrays.asList(((PluginException) error).code, ((PluginException) error).details, null) : Arrays.asList(error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error));
                } else {
                    reply = Collections.singletonList(null);
                }
                sink.reply(reply);
                break;
            }
            case 9: {
                Throwable error = Outcome.exceptionOf(((Outcome) result).value);
                ReplySink sink = this.callback;
                if (error != null) {
                    reply = error instanceof PluginException ? Arrays.asList(((PluginException) error).code, ((PluginException) error).details, null) : Arrays.asList(error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error));
                } else {
                    Object value = ((Outcome) result).value;
                    if (value instanceof Failure) {
                        value = null;
                    }
                    // Same pattern as branch 0, but the success value must be a String or null.
                    reply = Collections.singletonList((String) value);
                }
                sink.reply(reply);
                break;
            }
            case 10: {
                Throwable error = Outcome.exceptionOf(((Outcome) result).value);
                ReplySink sink = this.callback;
                if (error != null) {
                    reply = error instanceof PluginException ? Arrays.asList(((PluginException) error).code, ((PluginException) error).details, null) : Arrays.asList(error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error));
                } else {
                    reply = Collections.singletonList(null);
                }
                sink.reply(reply);
                break;
            }
            case 11: {
                Throwable error = Outcome.exceptionOf(((Outcome) result).value);
                ReplySink sink = this.callback;
                if (error != null) {
                    // PluginError contributes its own message and details. In the PluginException
                    // branches the third entry is always null instead.
                    reply = error instanceof PluginError ? Arrays.asList(((PluginError) error).code, ((PluginError) error).message, ((PluginError) error).details) : Arrays.asList(error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error));
                } else {
                    Object value = ((Outcome) result).value;
                    if (value instanceof Failure) {
                        value = null;
                    }
                    // A null or Failure value replies [null], not [false], so the receiver must
                    // handle a missing Boolean.
                    reply = Collections.singletonList((Boolean) value);
                }
                sink.reply(reply);
                break;
            }
            default: {
                Throwable error = Outcome.exceptionOf(((Outcome) result).value);
                ReplySink sink = this.callback;
                if (error != null) {
                    reply = error instanceof PluginError ? Arrays.asList(((PluginError) error).code, ((PluginError) error).message, ((PluginError) error).details) : Arrays.asList(error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error));
                } else {
                    Object value = ((Outcome) result).value;
                    if (value instanceof Failure) {
                        value = null;
                    }
                    // Forwards a String like branch 9, but reads PluginError fields for errors.
                    reply = Collections.singletonList((String) value);
                }
                sink.reply(reply);
                break;
            }
        }
        // Returning Unit satisfies Function1; the reply itself travels only through the sink.
        return Unit.INSTANCE;
    }
}
