// Stand-in for libGDX's Json (com.badlogic.gdx.utils.Json): maps objects to JSON and back by
// reflection over their fields, as libGDX does; Gson turns the text into a tree and the tree into
// text. utils.j extends this class.
//
// Mapping (libGDX's rules): every non-static, non-transient field is written, except values equal
// to those of a new instance; fields absent from the JSON keep their constructor values; a JSON name
// with no field is an error (the code never sets ignoreUnknownFields). A value whose class is not the declared one
// (or is unknown: raw Array elements, Map values, the top level of a raw read) is written as an
// object with a "class" name, and read back as that class. Array, Collection and java arrays are
// JSON arrays, their element class taken from the field's generic type; IntArray, FloatArray,
// LongArray, BooleanArray and ShortArray are JSON arrays too (libGDX's form, an object of their
// fields {"items":[...],"size":n}, is also read: the first size items). Maps are JSON objects.
// Enums are their names. Vector2 is {"x":..,"y":..}.
// Every output type writes standard JSON (names and strings quoted); input may be lenient JSON.
package com.badlogic.gdx.utils;

import com.badlogic.gdx.files.FileHandle;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Json {
    private static final String CLASS_KEY = "class";

    /**
     * Stored but never read; libGDX's minimal and javascript output types would leave simple names
     * unquoted.
     */
    private m.b outputType = m.b.minimal;
    private final Map<Class<?>, List<Field>> fieldCache = new HashMap<>();
    private final Map<Class<?>, Object> defaultsCache = new HashMap<>();

    public Json() {
    }

    public void setOutputType(m.b outputType) {
        this.outputType = outputType;
    }

    public String toJson(Object object) {
        JsonElement tree = writeValue(object, object == null ? null : object.getClass(), null);
        return new GsonBuilder().disableHtmlEscaping().serializeNulls().create().toJson(tree);
    }

    public String prettyPrint(Object object) {
        JsonElement tree = writeValue(object, object == null ? null : object.getClass(), null);
        return new GsonBuilder().disableHtmlEscaping().serializeNulls().setPrettyPrinting().create().toJson(tree);
    }

    public <T> T fromJson(Class<T> type, String json) {
        JsonElement tree;
        try {
            tree = JsonParser.parseString(json);
        } catch (RuntimeException ex) {
            // Errors in this stub are plain RuntimeExceptions throughout. libGDX's Json throws
            // SerializationException, so a catch of that type will not see these.
            throw new RuntimeException("Error parsing JSON: " + ex.getMessage(), ex);
        }
        return type.cast(box(type, readValue(type, null, tree)));
    }

    public <T> T fromJson(Class<T> type, FileHandle file) {
        try {
            return fromJson(type, file.readString());
        } catch (RuntimeException ex) {
            throw new RuntimeException("Error reading file: " + file + ": " + ex.getMessage(), ex);
        }
    }

    /** fromJson(Class, FileHandle) */
    public <T> T a(Class<T> type, FileHandle file) {
        return fromJson(type, file);
    }

    /** fromJson(Class, String) */
    public <T> T a(Class<T> type, String json) {
        return fromJson(type, json);
    }

    /** toJson(Object) */
    public String a(Object object) {
        return toJson(object);
    }

    /** setOutputType(OutputType) */
    public void a(m.b outputType) {
        setOutputType(outputType);
    }

    /** prettyPrint(Object) */
    public String c(Object object) {
        return prettyPrint(object);
    }

    // ---- writing ----

    private JsonElement writeValue(Object value, Class<?> knownType, Class<?> elementType) {
        if (value == null) return JsonNull.INSTANCE;
        Class<?> actual = value.getClass();
        if (value instanceof String || value instanceof Character) return new JsonPrimitive(value.toString());
        if (value instanceof Boolean) return new JsonPrimitive((Boolean) value);
        if (value instanceof Number) return new JsonPrimitive((Number) value);
        if (value instanceof Enum) return new JsonPrimitive(((Enum<?>) value).name());
        if (value instanceof CharSequence) return new JsonPrimitive(value.toString());

        JsonArray items = writeItems(value, elementType);
        if (items != null) {
            boolean tagged = knownType != null && knownType != actual && !isDefaultContainer(actual, knownType);
            if (knownType == null && !(value instanceof Array) && !(value instanceof Collection) && !actual.isArray()) {
                tagged = true;
            }
            if (!tagged) return items;
            JsonObject object = new JsonObject();
            object.addProperty(CLASS_KEY, actual.getName());
            object.add("items", items);
            return object;
        }

        JsonObject object = new JsonObject();
        if (knownType == null || knownType != actual && !(value instanceof Map && isDefaultContainer(actual, knownType))) {
            object.addProperty(CLASS_KEY, actual.getName());
        }
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                object.add(String.valueOf(entry.getKey()), writeValue(entry.getValue(), elementType, null));
            }
            return object;
        }
        Object defaults = defaultsOf(actual);
        for (Field field : fieldsOf(actual)) {
            Object fieldValue;
            try {
                fieldValue = field.get(value);
                if (defaults != null) {
                    Object defaultValue = field.get(defaults);
                    if (fieldValue == null && defaultValue == null) continue;
                    // Only equals is used, so a java array field whose contents match the default
                    // array is still written. libGDX's Json also skips such arrays when they are
                    // deep-equal.
                    if (fieldValue != null && defaultValue != null && fieldValue.equals(defaultValue)) continue;
                }
            } catch (IllegalAccessException ex) {
                throw new RuntimeException("Error accessing field: " + field.getName() + " (" + actual.getName() + ")", ex);
            }
            object.add(field.getName(), writeValue(fieldValue, field.getType(), elementTypeOf(field)));
        }
        return object;
    }

    /** The elements of an array-like value as a JSON array, or null if the value is not array-like. */
    private JsonArray writeItems(Object value, Class<?> elementType) {
        JsonArray out = new JsonArray();
        if (value instanceof Array) {
            Array<?> array = (Array<?>) value;
            for (int i = 0; i < array.size; i++) out.add(writeValue(array.get(i), elementType, null));
        } else if (value instanceof Collection) {
            for (Object item : (Collection<?>) value) out.add(writeValue(item, elementType, null));
        } else if (value instanceof IntArray) {
            IntArray array = (IntArray) value;
            for (int i = 0; i < array.size; i++) out.add(array.items[i]);
        } else if (value instanceof FloatArray) {
            FloatArray array = (FloatArray) value;
            for (int i = 0; i < array.b; i++) out.add(array.items[i]);
        } else if (value instanceof LongArray) {
            LongArray array = (LongArray) value;
            for (int i = 0; i < array.size; i++) out.add(array.items[i]);
        } else if (value instanceof BooleanArray) {
            BooleanArray array = (BooleanArray) value;
            for (int i = 0; i < array.size; i++) out.add(array.items[i]);
        } else if (value instanceof ShortArray) {
            ShortArray array = (ShortArray) value;
            for (int i = 0; i < array.size; i++) out.add(array.items[i]);
        } else if (value.getClass().isArray()) {
            Class<?> component = value.getClass().getComponentType();
            int length = java.lang.reflect.Array.getLength(value);
            for (int i = 0; i < length; i++) {
                out.add(writeValue(java.lang.reflect.Array.get(value, i), component, null));
            }
        } else {
            return null;
        }
        return out;
    }

    /** Whether actual is what reading knownType would create anyway, so no class name is needed. */
    private static boolean isDefaultContainer(Class<?> actual, Class<?> knownType) {
        if (actual == knownType) return true;
        if (actual == ArrayList.class && Collection.class.isAssignableFrom(knownType) && knownType.isInterface()) return true;
        if (actual == HashMap.class && knownType == Map.class) return true;
        return false;
    }

    // ---- reading ----

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Object readValue(Class<?> type, Class<?> elementType, JsonElement json) {
        if (json == null || json.isJsonNull()) return null;

        if (json.isJsonObject() && json.getAsJsonObject().has(CLASS_KEY)) {
            String className = json.getAsJsonObject().get(CLASS_KEY).getAsString();
            try {
                type = Class.forName(className);
            } catch (ClassNotFoundException ex) {
                throw new RuntimeException("Class not found: " + className, ex);
            }
            if (json.getAsJsonObject().has("items") && isArrayLike(type)) json = json.getAsJsonObject().get("items");
        }

        if (type == null || type == Object.class) {
            if (json.isJsonPrimitive()) {
                JsonPrimitive primitive = json.getAsJsonPrimitive();
                if (primitive.isBoolean()) return primitive.getAsBoolean();
                if (primitive.isNumber()) return primitive.getAsFloat();
                return primitive.getAsString();
            }
            type = json.isJsonArray() ? Array.class : HashMap.class;
        }

        if (json.isJsonPrimitive()) return readPrimitive(type, json.getAsJsonPrimitive());

        if (isArrayLike(type)) {
            JsonArray items;
            int size = -1;
            if (json.isJsonArray()) {
                items = json.getAsJsonArray();
            } else {
                JsonObject object = json.getAsJsonObject();
                if (!object.has("items")) throw new RuntimeException("Expected a JSON array for " + type.getName() + ": " + json);
                items = object.get("items").getAsJsonArray();
                // a primitive array written as its fields: only the first size items count
                boolean fieldsForm = !Array.class.isAssignableFrom(type) && !Collection.class.isAssignableFrom(type)
                        && !type.isArray();
                if (fieldsForm) size = object.has("size") ? object.get("size").getAsInt() : 0;
            }
            int count = size < 0 ? items.size() : Math.min(size, items.size());
            return readItems(type, elementType, items, count);
        }

        if (!json.isJsonObject()) throw new RuntimeException("Expected a JSON object for " + type.getName() + ": " + json);
        JsonObject object = json.getAsJsonObject();

        if (Map.class.isAssignableFrom(type)) {
            Map map = (Map) newInstance(type.isInterface() ? LinkedHashMap.class : type);
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                if (entry.getKey().equals(CLASS_KEY)) continue;
                map.put(entry.getKey(), readValue(elementType, null, entry.getValue()));
            }
            return map;
        }

        Object result = newInstance(type);
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            String name = entry.getKey();
            if (name.equals(CLASS_KEY)) continue;
            Field field = findField(type, name);
            if (field == null) {
                throw new RuntimeException("Field not found: " + name + " (" + type.getName() + ")");
            }
            Object value = readValue(field.getType(), elementTypeOf(field), entry.getValue());
            // A JSON null for a primitive field is skipped, keeping the constructor value. In
            // libGDX's Json, setting null on a primitive field fails with a
            // SerializationException.
            if (value == null && field.getType().isPrimitive()) continue;
            try {
                field.set(result, box(field.getType(), value));
            } catch (IllegalAccessException | IllegalArgumentException ex) {
                throw new RuntimeException("Error setting field: " + name + " (" + type.getName() + ")", ex);
            }
        }
        return result;
    }

    private static boolean isArrayLike(Class<?> type) {
        return Array.class.isAssignableFrom(type) || Collection.class.isAssignableFrom(type) || type.isArray()
                || type == IntArray.class || type == FloatArray.class || type == LongArray.class
                || type == BooleanArray.class || type == ShortArray.class || type == f.class;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Object readItems(Class<?> type, Class<?> elementType, JsonArray items, int count) {
        if (Array.class.isAssignableFrom(type)) {
            Array array = (Array) newInstance(type);
            for (int i = 0; i < count; i++) array.add(readValue(elementType, null, items.get(i)));
            return array;
        }
        if (Collection.class.isAssignableFrom(type)) {
            Collection collection = (Collection) newInstance(type.isInterface() ? ArrayList.class : type);
            for (int i = 0; i < count; i++) collection.add(readValue(elementType, null, items.get(i)));
            return collection;
        }
        if (type.isArray()) {
            Class<?> component = type.getComponentType();
            Object array = java.lang.reflect.Array.newInstance(component, count);
            for (int i = 0; i < count; i++) {
                java.lang.reflect.Array.set(array, i, box(component, readValue(component, null, items.get(i))));
            }
            return array;
        }
        if (type == IntArray.class) {
            IntArray array = new IntArray();
            for (int i = 0; i < count; i++) array.add(items.get(i).getAsInt());
            return array;
        }
        if (FloatArray.class.isAssignableFrom(type)) {
            FloatArray array = (FloatArray) newInstance(type);
            for (int i = 0; i < count; i++) array.add(items.get(i).getAsFloat());
            return array;
        }
        if (type == LongArray.class) {
            LongArray array = new LongArray();
            for (int i = 0; i < count; i++) array.add(items.get(i).getAsLong());
            return array;
        }
        if (type == BooleanArray.class) {
            BooleanArray array = new BooleanArray();
            for (int i = 0; i < count; i++) array.add(items.get(i).getAsBoolean());
            return array;
        }
        ShortArray array = new ShortArray();
        for (int i = 0; i < count; i++) array.add(items.get(i).getAsShort());
        return array;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object readPrimitive(Class<?> type, JsonPrimitive json) {
        if (type == String.class || type == CharSequence.class) return json.getAsString();
        if (type == int.class || type == Integer.class) return json.getAsInt();
        if (type == float.class || type == Float.class) return json.getAsFloat();
        if (type == long.class || type == Long.class) return json.getAsLong();
        if (type == double.class || type == Double.class) return json.getAsDouble();
        if (type == boolean.class || type == Boolean.class) return json.getAsBoolean();
        if (type == short.class || type == Short.class) return json.getAsShort();
        if (type == byte.class || type == Byte.class) return json.getAsByte();
        if (type == char.class || type == Character.class) {
            String s = json.getAsString();
            return s.isEmpty() ? (char) 0 : s.charAt(0);
        }
        if (type.isEnum()) return Enum.valueOf((Class<? extends Enum>) type, json.getAsString());
        if (type == Number.class) return json.getAsFloat();
        throw new RuntimeException("Cannot read " + json + " as " + type.getName());
    }

    /** Boxes a value for a field or array element of a primitive type (no change otherwise). */
    private static Object box(Class<?> type, Object value) {
        if (value == null || !type.isPrimitive() && !Number.class.isAssignableFrom(type)) return value;
        if (!(value instanceof Number)) return value;
        Number n = (Number) value;
        if (type == int.class || type == Integer.class) return n.intValue();
        if (type == float.class || type == Float.class) return n.floatValue();
        if (type == long.class || type == Long.class) return n.longValue();
        if (type == double.class || type == Double.class) return n.doubleValue();
        if (type == short.class || type == Short.class) return n.shortValue();
        if (type == byte.class || type == Byte.class) return n.byteValue();
        return value;
    }

    // ---- reflection ----

    private List<Field> fieldsOf(Class<?> type) {
        List<Field> fields = fieldCache.get(type);
        if (fields != null) return fields;
        List<Class<?>> hierarchy = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) hierarchy.add(0, c);
        fields = new ArrayList<>();
        for (Class<?> c : hierarchy) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        fieldCache.put(type, fields);
        return fields;
    }

    /**
     * When a subclass field hides a superclass field of the same name, the superclass's field is
     * found first here, since fieldsOf lists superclasses first. libGDX's Json keys fields by
     * name, so there the subclass field wins.
     */
    private Field findField(Class<?> type, String name) {
        for (Field field : fieldsOf(type)) {
            if (field.getName().equals(name)) return field;
        }
        return null;
    }

    /** A new instance of the class with its constructor values, or null if it has no no-arg constructor. */
    private Object defaultsOf(Class<?> type) {
        if (defaultsCache.containsKey(type)) return defaultsCache.get(type);
        Object defaults;
        try {
            defaults = newInstance(type);
        } catch (RuntimeException ex) {
            defaults = null;
        }
        defaultsCache.put(type, defaults);
        return defaults;
    }

    private static Object newInstance(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException | SecurityException ex) {
            throw new RuntimeException("Class cannot be created (missing no-arg constructor): " + type.getName(), ex);
        }
    }

    /** The element class of an Array/Collection field (first type argument) or Map field (second). */
    private static Class<?> elementTypeOf(Field field) {
        Type generic = field.getGenericType();
        if (!(generic instanceof ParameterizedType)) return null;
        Type[] args = ((ParameterizedType) generic).getActualTypeArguments();
        Type arg = Map.class.isAssignableFrom(field.getType()) ? (args.length > 1 ? args[1] : null) : args[0];
        if (arg instanceof Class) return (Class<?>) arg;
        if (arg instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) arg).getRawType();
        return null;
    }
}
