/*
 * Wraps a parsed Gson tree in typed, null-tolerant readers so callers can walk nested JSON without
 * checking types or catching exceptions. from parses the text into a Builder. The Builder's
 * forJsonObject, forJsonArray, forPrimitive or forNull picks the extractor for the expected shape.
 * into(key) on an extractor returns a new Builder for the child, so a path is read as alternating
 * into and for* calls. A parse error, a shape mismatch or an out-of-range index in into becomes an
 * ErrorBuilder or ErrorExtractor that carries the exception down the chain, and the getX readers
 * then fall back to 0, 0.0, false, "" or null.
 */
package com.welvelix.photoeditor.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;

/**
 * The base methods answer every lookup with an empty Optional or null, and into with an error
 * builder. Subclasses override only the accessors that fit their shape, so PrimitiveExtractor and
 * NullExtractor, which override nothing, always read as absent.
 */
@SuppressWarnings("rawtypes")
public abstract class JsonExtractor<K, V> {


    /**
     * One converter shared by the object and array extractors for opt(key, Class).
     */
    private static final Gson gson = new Gson();
    /**
     * The wrapped node; it is null only inside an ErrorExtractor.
     */
    protected V jsonElement;

    JsonExtractor(V jsonElement) {
        this.jsonElement = jsonElement;
    }

    public V getJsonElement() {
        return jsonElement;
    }

    /**
     * Malformed text makes JsonParser throw, and the catch turns that into an ErrorBuilder, so
     * from never throws. For example, from("{").forJsonObject().getInt("a") returns 0.
     */
    public static Builder from(String sJson) {
        try {
            return new Builder(JsonParser.parseString(sJson));
        } catch (Exception e) {
            return new ErrorBuilder(e);
        }
    }

    /**
     * Reached only by extractors without children (primitive, null); the returned ErrorBuilder
     * makes any further for* call yield an ErrorExtractor.
     */
    public Builder into(K key) {
        return new ErrorBuilder(new RuntimeException("not implements!"));
    }

    /**
     * Built on get(key), so it follows whichever get the subclass overrides.
     */
    public Optional<JsonElement> opt(K key) {
        return Optional.ofNullable(get(key));
    }


    public <T> Optional<T> opt(K key, Class<T> clazz) {
        return Optional.empty();
    }

    public <T> T get(K key, Class<T> clazz) {
        return opt(key, clazz).orElse(null);
    }

    public Optional<JsonArray> optArray(K key) {
        return Optional.empty();
    }

    /**
     * The get* wrappers replace absence with a fixed default, so a missing key and a stored 0 both
     * give 0; use the opt* form to tell them apart.
     */
    public int getInt(K key) {
        return optInt(key).orElse(0);
    }

    public Optional<Integer> optInt(K key) {
        return Optional.empty();
    }


    public double getDouble(K key) {
        return optDouble(key).orElse(0d);
    }

    public Optional<Double> optDouble(K key) {
        return Optional.empty();
    }


    public boolean getBool(K key) {
        return optBool(key).orElse(false);
    }

    public Optional<Boolean> optBool(K key) {
        return Optional.empty();
    }

    public long getLong(K key) {
        return optLong(key).orElse(0L);
    }

    public Optional<Long> optLong(K key) {
        return Optional.empty();
    }

    public String getString(K key) {
        return optString(key).orElse("");
    }

    public Optional<String> optString(K key) {
        return Optional.empty();
    }

    public void forEach(BiConsumer<K, JsonElement> consumer) {
    }

    public JsonElement get(K key) {
        return null;
    }

    /**
     * Unlike the scalar getters, a missing array gives null rather than an empty array.
     */
    public JsonArray getArray(K key) {
        return optArray(key).orElse(null);
    }


    private static class PrimitiveExtractor extends JsonExtractor<Void, JsonPrimitive> {
        PrimitiveExtractor(JsonPrimitive jsonPrimitive) {
            super(jsonPrimitive);
        }
    }

    private static class ObjectExtractor extends JsonExtractor<String, JsonObject> {

        private ObjectExtractor(JsonObject jsonObject) {
            super(jsonObject);
        }

        @Override
        public Builder into(String key) {
            // A missing key yields a JsonNull builder instead of an error, so forNull on it
            // succeeds while the other for* calls fail with a shape error.
            JsonElement childElement = jsonElement.get(key);
            if (childElement == null) {
                return new Builder(JsonNull.INSTANCE);
            } else {
                return new Builder(childElement);
            }
        }

        @Override
        public JsonElement get(String key) {
            return jsonElement.get(key);
        }

        @Override
        public Optional<JsonArray> optArray(String key) {
            return Optional.ofNullable(jsonElement.getAsJsonArray(key));
        }

        @Override
        public Optional<Integer> optInt(String key) {
            // The isJsonPrimitive filter turns a JSON null, array or object value into an empty
            // result instead of letting getAsInt throw.
            return Optional.ofNullable(jsonElement.get(key)).filter(JsonElement::isJsonPrimitive)
                    .map(JsonElement::getAsInt);
        }

        @Override
        public Optional<Double> optDouble(String key) {
            return Optional.ofNullable(jsonElement.getAsJsonPrimitive(key))
                    .map(JsonPrimitive::getAsDouble);
        }

        @Override
        public Optional<Boolean> optBool(String key) {
            return Optional.ofNullable(jsonElement.getAsJsonPrimitive(key))
                    .map(JsonPrimitive::getAsBoolean);
        }

        @Override
        public Optional<Long> optLong(String key) {
            return Optional.ofNullable(jsonElement.getAsJsonPrimitive(key))
                    .map(JsonPrimitive::getAsLong);
        }

        @Override
        public Optional<String> optString(String key) {
            return Optional.ofNullable(jsonElement.getAsJsonPrimitive(key))
                    .map(JsonPrimitive::getAsString);
        }

        @Override
        public <T> Optional<T> opt(String key, Class<T> clazz) {
            try {
                // The lambda parameter shadows the field, so only the child value is converted,
                // not the whole object; a type mismatch surfaces as JsonSyntaxException and
                // becomes empty.
                return Optional.ofNullable(jsonElement.get(key))
                        .map(jsonElement -> gson.fromJson(jsonElement, clazz));
            } catch (JsonSyntaxException e) {
                return Optional.empty();
            }
        }

        @Override
        public void forEach(BiConsumer<String, JsonElement> consumer) {
            // Visits members in the object's own entry order, passing each name with its raw
            // value.
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) jsonElement).entrySet()) {
                consumer.accept(entry.getKey(), entry.getValue());
            }
        }
    }

    private static class NullExtractor extends JsonExtractor<Void, JsonNull> {
        NullExtractor(JsonNull jsonNull) {
            super(jsonNull);
        }
    }


    /**
     * Stands in for a node that could not be reached. It keeps the exception only so that into can
     * pass it to the next builder; every other read inherits the empty defaults, and
     * getJsonElement returns null.
     */
    private static class ErrorExtractor<K, V> extends JsonExtractor<K, V> {

        private final Exception exception;

        private ErrorExtractor(Exception e) {
            super(null);
            exception = e;
        }

        @Override
        public Builder into(K key) {
            return new ErrorBuilder(exception);
        }
    }

    /**
     * Built with the no-arg Builder constructor, so element stays null; overriding all four for*
     * methods keeps that null from ever being read.
     */
    private static class ErrorBuilder extends Builder {

        private final Exception exception;

        public ErrorBuilder(Exception e) {
            exception = e;
        }

        @Override
        public JsonExtractor<Integer, JsonArray> forJsonArray() {
            return new ErrorExtractor<>(exception);
        }

        @Override
        public JsonExtractor<Void, JsonNull> forNull() {
            return new ErrorExtractor<>(exception);
        }

        @Override
        public JsonExtractor<Void, JsonPrimitive> forPrimitive() {
            return new ErrorExtractor<>(exception);
        }

        @Override
        public JsonExtractor<String, JsonObject> forJsonObject() {
            return new ErrorExtractor<>(exception);
        }
    }

    private static class ArrayExtractor extends JsonExtractor<Integer, JsonArray> {

        private ArrayExtractor(JsonArray array) {
            super(array);
        }

        @Override
        public Builder into(Integer index) {
            try {
                // Negative or too-large indexes throw from the list lookup; with a two-element
                // array, into(5) gives an ErrorBuilder holding that IndexOutOfBoundsException.
                return new Builder(getJsonElement().get(index));
            } catch (IndexOutOfBoundsException e) {
                return new ErrorBuilder(e);
            }
        }

        @Override
        public JsonElement get(Integer index) {
            try {
                // Returning null here means optArray and opt(index, Class), which go through get,
                // treat an out-of-range index as absent.
                return getJsonElement().get(index);
            } catch (IndexOutOfBoundsException e) {
                return null;
            }
        }

        @Override
        public Optional<JsonArray> optArray(Integer index) {
            return Optional.ofNullable(get(index)).filter(JsonElement::isJsonArray).map(JsonElement::getAsJsonArray);
        }

        @Override
        public Optional<Integer> optInt(Integer index) {
            try {
                // An out-of-range index gives an empty result rather than an exception; an element
                // that cannot be read as an int still throws from getAsInt.
                return Optional.ofNullable(getJsonElement().get(index)).map(JsonElement::getAsInt);
            } catch (IndexOutOfBoundsException e) {
                return Optional.empty();
            }
        }

        @Override
        public Optional<Double> optDouble(Integer index) {
            try {
                return Optional.ofNullable(getJsonElement().get(index))
                        .map(JsonElement::getAsDouble);
            } catch (IndexOutOfBoundsException e) {
                return Optional.empty();
            }
        }

        @Override
        public Optional<Boolean> optBool(Integer index) {
            try {
                return Optional.ofNullable(getJsonElement().get(index))
                        .map(JsonElement::getAsBoolean);
            } catch (IndexOutOfBoundsException e) {
                return Optional.empty();
            }
        }

        @Override
        public Optional<Long> optLong(Integer index) {
            try {
                return Optional.ofNullable(getJsonElement().get(index))
                        .map(JsonElement::getAsLong);
            } catch (IndexOutOfBoundsException e) {
                return Optional.empty();
            }
        }

        @Override
        public Optional<String> optString(Integer index) {
            try {
                return Optional.ofNullable(getJsonElement().get(index))
                        .map(JsonElement::getAsString);
            } catch (IndexOutOfBoundsException e) {
                return Optional.empty();
            }
        }

        @Override
        public <T> Optional<T> opt(Integer key, Class<T> clazz) {
            try {
                return Optional.ofNullable(get(key))
                        .map(jsonElement -> gson.fromJson(jsonElement, clazz));
            } catch (JsonSyntaxException e) {
                return Optional.empty();
            }
        }

        @Override
        public void forEach(BiConsumer<Integer, JsonElement> consumer) {
            // Indexes run from 0 to size minus one.
            for (int i = 0; i < getJsonElement().size(); i++) {
                consumer.accept(i, getJsonElement().get(i));
            }
        }
    }

    /**
     * Holds one node whose shape has not been chosen yet; the caller commits to a shape by picking
     * a for* method.
     */
    public static class Builder {

        private JsonElement element;

        protected Builder() {

        }

        public Builder(JsonElement jsonElement) {
            this.element = jsonElement;
        }

        public JsonExtractor<Void, JsonNull> forNull() {
            try {
                // Gson's getAsX casts throw a RuntimeException when the node has another shape.
                // For example, for the text "[1,2]", forJsonObject returns an ErrorExtractor that
                // holds that exception.
                return new NullExtractor(element.getAsJsonNull());
            } catch (RuntimeException e) {
                return new ErrorExtractor<>(e);
            }
        }

        public JsonExtractor<Void, JsonPrimitive> forPrimitive() {
            try {
                return new PrimitiveExtractor(element.getAsJsonPrimitive());
            } catch (RuntimeException e) {
                return new ErrorExtractor<>(e);
            }
        }

        public JsonExtractor<String, JsonObject> forJsonObject() {
            try {
                return new ObjectExtractor(element.getAsJsonObject());
            } catch (RuntimeException e) {
                return new ErrorExtractor<>(e);
            }
        }

        public JsonExtractor<Integer, JsonArray> forJsonArray() {
            try {
                return new ArrayExtractor(element.getAsJsonArray());
            } catch (RuntimeException e) {
                return new ErrorExtractor<>(e);
            }
        }
    }
}
