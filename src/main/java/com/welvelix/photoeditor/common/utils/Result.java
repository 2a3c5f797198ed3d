/*
 * Models a computation that produced a value, produced nothing, or failed, so callers can chain
 * map, flatMap and filter without null checks or try blocks. Success holds the value, and Empty is
 * one shared instance. Failure extends Empty, so it inherits empty behaviour (get returns null,
 * forEach does nothing, isPresent is false) while carrying a RuntimeException that map and flatMap
 * pass on unchanged. The static of and from factories turn nullable values, predicates and
 * suppliers into these variants, and the ones taking suppliers or predicates catch the exceptions
 * these throw.
 */
package com.welvelix.photoeditor.common.utils;

import androidx.arch.core.util.Function;
import androidx.core.util.Consumer;
import androidx.core.util.Supplier;

import java.io.Serializable;

/**
 * The private constructor limits subclasses to the nested variants. Each variant answers true to
 * exactly one of isPresent, isEmpty and isError.
 */
@SuppressWarnings("unchecked")
public abstract class Result<V> implements Serializable {

    private Result() {
    }

    public abstract V get();

    public abstract V getOrElse(V elseV);

    public abstract V getOr(Supplier<V> supplier);

    public abstract V getOrThrow() throws Exception;

    public abstract <U> Result<U> map(Function<V, U> mapper);

    public abstract <U> Result<U> flatMap(Function<V, Result<U>> mapper);

    public abstract void forEach(Consumer<V> consumer);

    public abstract void forEachOrThrow(Consumer<V> consumer);

    public abstract Result<Exception> forEachOrException(Consumer<V> consumer);

    public abstract boolean isPresent();

    public abstract boolean isEmpty();

    public abstract boolean isError();

    public Result<V> orElse(Supplier<Result<V>> other) {
        // map(v -> this) keeps a Success as itself, and getOr then returns it. Empty and Failure
        // skip the mapper, so getOr calls other; a failure therefore falls back just like an empty
        // result.
        return (Result<V>) map(v -> this).getOr(other);
    }

    public Result<V> filter(Function<V, Boolean> predicate) {
        // A Success whose predicate is false becomes empty, a predicate that throws becomes a
        // failure, and empty and failed inputs pass through unchanged.
        return flatMap(v -> predicate.apply(v) ? Result.success(v) : Result.empty());
    }

    public boolean exists(Function<V, Boolean> predicate) {
        // Empty and failed results answer false; for Success(3) with predicate v > 2, map gives
        // Success(true) and the answer is true.
        return map(predicate).getOrElse(false);
    }

    public static <V> Result<V> failure(String message) {
        return new Failure<>(message);
    }

    public static <V> Result<V> failure(RuntimeException exception) {
        return new Failure<>(exception);
    }

    /**
     * The overload is chosen by the argument's static type: a RuntimeException is stored as is,
     * while a checked Exception is wrapped in an IllegalStateException with the same message.
     */
    public static <V> Result<V> failure(Exception exception) {
        return new Failure<>(exception);
    }

    public static <V> Result<V> success(V value) {
        return new Success<>(value);
    }

    /**
     * One raw instance serves every type parameter through the unchecked cast in empty(); that
     * works because Empty holds no value.
     */
    private static final Empty empty = new Empty();

    public static <V> Result<V> empty() {
        return (Result<V>) empty;
    }

    public static <V> Result<V> of(V value) {
        return value != null ? Result.success(value) : Result.empty();
    }

    public static <V> Result<V> of(V value, String failureMessage) {
        return value != null ? Result.success(value) : Result.failure(failureMessage);
    }

    /**
     * A predicate that throws becomes a failure wrapping an IllegalStateException whose message
     * includes the cause's message.
     */
    public static <V> Result<V> of(Function<V, Boolean> predicate, V value) {
        try {
            return predicate.apply(value) ? Result.success(value) : Result.empty();
        } catch (Exception e) {
            String message = String.format("Exception while evaluating predicate: %s", e.getMessage());
            return Result.failure(new IllegalStateException(message, e));
        }
    }

    public static <V> Result<V> of(Function<V, Boolean> predicate, V value, String failureMessage) {
        try {
            // failureMessage is a format pattern with the value as its argument: "bad %s" with 5
            // gives "bad 5".
            return predicate.apply(value) ? Result.success(value) : Result.failure(String.format(failureMessage, value));
        } catch (Exception e) {
            return Result.failure(String.format("Exception while evaluating predicate: %s", String.format(failureMessage, value)));
        }
    }

    /**
     * A supplier that returns null gives an empty result, not a failure; only a thrown exception
     * becomes a failure.
     */
    public static <V> Result<V> from(Supplier<V> supplier) {
        V value;
        try {
            value = supplier.get();
        } catch (Exception e) {
            String message = String.format("Exception while evaluating value supplier: %s", e.getMessage());
            return Result.failure(new IllegalStateException(message, e));
        }

        return Result.of(value);
    }

    public static <V> Result<V> from(Supplier<V> supplier, String failureMessage) {
        V value;
        try {
            value = supplier.get();
        } catch (Exception e) {
            String message = String.format("Exception while evaluating value supplier: %s", e.getMessage());
            return Result.failure(new IllegalStateException(message, e));
        }

        return Result.of(value, failureMessage);
    }

    public static <V> Result<V> from(Function<V, Boolean> predicate, Supplier<V> supplier) {
        V value;
        try {
            value = supplier.get();
        } catch (Exception e) {
            String message = String.format("Exception while evaluating value supplier: %s", e.getMessage());
            return Result.failure(new IllegalStateException(message, e));
        }

        return Result.of(predicate, value);
    }

    public static <V> Result<V> from(Function<V, Boolean> predicate, Supplier<V> supplier, String failureMessage) {
        V value;
        try {
            value = supplier.get();
        } catch (Exception e) {
            // Unlike the other from overloads, this message is built from failureMessage alone,
            // unformatted, and the caught exception is not attached.
            return Result.failure(String.format("Exception while evaluating value supplier: %s", failureMessage));
        }

        return Result.of(predicate, value, failureMessage);
    }


    /**
     * Turns a plain function into one over Results. Failures and empties pass through, and an
     * exception from the function becomes a failure.
     */
    public static <A, B> Function<Result<A>, Result<B>> lift(Function<A, B> f) {
        return x -> {
            try {
                return x.map(f);
            } catch (Exception e) {
                return failure(e);
            }
        };
    }

    private static class Success<V> extends Result<V> {

        private final V value;

        Success(V value) {
            super();
            this.value = value;
        }

        @Override
        public V get() {
            return value;
        }

        @Override
        public V getOrElse(V elseV) {
            return value;
        }

        @Override
        public V getOr(Supplier<V> supplier) {
            return value;
        }

        @Override
        public V getOrThrow() {
            return value;
        }

        @Override
        public <U> Result<U> map(Function<V, U> mapper) {
            try {
                // A mapper that throws becomes a failure. Because e has static type Exception, the
                // Exception overload is chosen, which wraps it in an IllegalStateException.
                return Result.success(mapper.apply(value));
            } catch (Exception e) {
                return Result.failure(e);
            }
        }

        @Override
        public <U> Result<U> flatMap(Function<V, Result<U>> mapper) {
            try {
                return mapper.apply(value);
            } catch (Exception e) {
                return Result.failure(e);
            }
        }

        @Override
        public void forEach(Consumer<V> consumer) {
            consumer.accept(value);
        }

        @Override
        public void forEachOrThrow(Consumer<V> consumer) {
            consumer.accept(value);
        }

        /**
         * Exceptions from the consumer are not caught here. A normal return gives empty, so a
         * present result from this method always means a stored failure.
         */
        @Override
        public Result<Exception> forEachOrException(Consumer<V> consumer) {
            consumer.accept(value);
            return Result.empty();
        }

        @Override
        public boolean isPresent() {
            return true;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public boolean isError() {
            return false;
        }
    }

    private static class Failure<V> extends Empty<V> {

        /**
         * Every constructor stores a RuntimeException, so forEachOrThrow and getOrThrow can throw
         * it directly.
         */
        private final RuntimeException exception;

        Failure(RuntimeException exception) {
            super();
            this.exception = exception;
        }

        Failure(String message) {
            super();
            exception = new IllegalStateException(message);
        }

        Failure(Exception exception) {
            super();
            this.exception = new IllegalStateException(exception.getMessage(), exception);
        }

        @Override
        public V getOr(Supplier<V> supplier) {
            return supplier.get();
        }

        @Override
        public <U> Result<U> map(Function<V, U> mapper) {
            // Passes the same exception instance on, keeping the first failure in a chain.
            return Result.failure(exception);
        }

        @Override
        public <U> Result<U> flatMap(Function<V, Result<U>> mapper) {
            return Result.failure(exception);
        }

        @Override
        public void forEachOrThrow(Consumer<V> consumer) {
            // Unlike forEach, which Failure inherits as a no-op from Empty, this surfaces the
            // stored error.
            throw exception;
        }

        @Override
        public Result<Exception> forEachOrException(Consumer<V> consumer) {
            return Result.success(exception);
        }

        @Override
        public V getOrThrow() throws Exception {
            throw exception;
        }

        @Override
        public V getOrElse(V elseV) {
            return elseV;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public boolean isError() {
            return true;
        }
    }

    private static class Empty<V> extends Result<V> {

        Empty() {
            super();
        }

        @Override
        public V getOr(Supplier<V> supplier) {
            return supplier.get();
        }

        @Override
        public V getOrThrow() throws Exception {
            // Each call creates a new IllegalStateException; Failure overrides this to throw its
            // stored exception instead.
            throw new IllegalStateException("empty value!");
        }

        @Override
        public <U> Result<U> map(Function<V, U> mapper) {
            return Result.empty();
        }

        @Override
        public <U> Result<U> flatMap(Function<V, Result<U>> mapper) {
            return Result.empty();
        }

        @Override
        public Result<Exception> forEachOrException(Consumer<V> consumer) {
            return Result.empty();
        }

        /**
         * A no-op, and it is also the behaviour Failure inherits, so forEach silently skips both
         * empty and failed results.
         */
        @Override
        public void forEach(Consumer<V> consumer) {

        }

        @Override
        public void forEachOrThrow(Consumer<V> consumer) {

        }

        @Override
        public V get() {
            return null;
        }

        @Override
        public V getOrElse(V elseV) {
            return elseV;
        }

        @Override
        public boolean isPresent() {
            return false;
        }

        @Override
        public boolean isEmpty() {
            return true;
        }

        @Override
        public boolean isError() {
            return false;
        }
    }
}
