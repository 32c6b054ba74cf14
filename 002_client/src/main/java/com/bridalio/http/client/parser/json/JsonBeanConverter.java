/*
 * Builds a new instance of a configured class from a map of parsed JSON values and fills its
 * fields by reflection, recursing into nested maps, lists and typed maps. asBean creates the root
 * object and hands it to convertObject, which matches each field of the class and its superclasses
 * to the map key of the same name and picks a converter by the field's declared type. Scalars are
 * converted through the value's string form, lists become arrays, maps become nested beans or
 * TypedMap instances, and strings for other types go to a one-String constructor. Conversion
 * failures surface as ResponseParserException, and the static Class references are filled on first
 * use and shared by all instances.
 */
package com.bridalio.http.client.parser.json;

import com.bridalio.http.client.parser.BeanConverter;
import com.bridalio.http.client.parser.ResponseParserException;
import com.bridalio.http.client.parser.TypedMap;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Converts a nested map with data from Json data structure to beans defined by given type.
 */
public class JsonBeanConverter implements BeanConverter {
    /**
     * The root class built by asBean; it needs an accessible no-argument constructor, since
     * newObject calls Class.newInstance on it.
     */
    private Class targetType;

    public JsonBeanConverter(Class targetType) {
        this.targetType = targetType;
    }

    /**
     * Each call builds a fresh object, so one converter can serve many maps; map keys with no
     * matching field are ignored.
     */
    public Object asBean(Map data) throws ResponseParserException {
        Object result = newObject(targetType);
        convertObject(data, result);
        return result;
    }

    /**
     * Uses the no-argument constructor; both reflective failures are rethrown as
     * ResponseParserException with the original exception kept as cause.
     */
    private Object newObject(Class clazz) throws ResponseParserException {
        try {
            return clazz.newInstance();
        } catch (InstantiationException e) {
            throw new ResponseParserException("Cannot create bean instance: "
                    + e.getMessage(), e);
        } catch (IllegalAccessException e) {
            throw new ResponseParserException("Cannot create bean instance: "
                    + e.getMessage(), e);
        }
    }

    /**
     * Copies the data from source Map to the destination bean attributes.
     */
    private void convertObject(Map src, Object dest)
            throws ResponseParserException {
        // Fields come from the class and every superclass, so inherited fields are filled too; a
        // key that is missing or mapped to null leaves the field at whatever value the constructor
        // gave it.
        final Field[] fields = getAllClassFields(dest.getClass());
        for (int i = 0; i < fields.length; i++) {
            final Field field = fields[i];
            final String fieldName = field.getName();
            if (src.containsKey(fieldName)) {
                final Class fieldType = field.getType();
                // Any type not matched by the branches below falls back to a nested bean for a Map
                // value or to a one-String constructor for a String value, and throws otherwise; a
                // TypedMap field takes the typed-map path only when its value is a Map.
                Object fieldValue = src.get(fieldName);
                if (fieldValue != null) {
                    // Branch order matters: primitives and arrays are tested before reference
                    // types, and String before the fallback, so a String field never reaches the
                    // nested-bean or one-String-constructor path.
                    if (fieldType.isPrimitive()) {
                        setPrimitiveField(dest, field, fieldType, fieldValue);
                    } else if (fieldType.isArray()) {
                        setField(dest, field, toArray(fieldValue, fieldType));
                    } else if ((stringClass == null ? (stringClass = loadClass("java.lang.String"))
                            : stringClass).isAssignableFrom(fieldType)) {
                        // A String field accepts only a String value; a JSON number such as 5 for
                        // a String field throws instead of becoming "5".
                        if (!(fieldValue instanceof String))
                            throw new ResponseParserException(
                                    "Invalid parsed data type "
                                            + fieldValue.getClass().getName()
                                            + "(String expected).");
                        setField(dest, field, fieldValue);
                    } else if ((dateClass == null ? (dateClass = loadClass("java.util.Date"))
                            : dateClass).isAssignableFrom(fieldType))
                        setField(dest, field, toDate(fieldValue));
                    else if ((numberClass == null ? (numberClass = loadClass("java.lang.Number"))
                            : numberClass).isAssignableFrom(fieldType))
                        setField(dest, field, toNumber(fieldValue, fieldType));
                    else if ((booleanClass == null ? (booleanClass = loadClass("java.lang.Boolean"))
                            : booleanClass).isAssignableFrom(fieldType))
                        setField(dest, field, toBoolean(fieldValue));
                    else if ((characterClass == null ? (characterClass = loadClass("java.lang.Character"))
                            : characterClass).isAssignableFrom(fieldType))
                        setField(dest, field, toCharacter(fieldValue));
                    else if ((typedMapClass == null ? (typedMapClass = loadClass("com.bridalio.http.client.parser.TypedMap"))
                            : typedMapClass).isAssignableFrom(fieldType)
                            && fieldValue instanceof Map)
                        setField(dest, field, toTypedMap(fieldValue, fieldType));
                    else
                        if (fieldValue instanceof Map)
                            setField(dest, field, toBean(fieldType,
                                    (Map) fieldValue));
                        else if (fieldValue instanceof String)
                            setField(dest, field, newEnumObject(fieldType,
                                    (String) fieldValue));
                        else
                            throw new ResponseParserException(
                                    "Invalid parsed data type "
                                            + fieldValue.getClass().getName()
                                            + "(Map or String enum value expected).");
                }
            }
        }
    }

    /**
     * Builds a value of any class that declares a constructor taking one String, private ones
     * included because of setAccessible; a missing constructor, a constructor exception or an
     * access failure all become a ResponseParserException whose message carries the details but
     * which has no cause attached.
     */
    private Object newEnumObject(Class enumType, String enumValue)
            throws ResponseParserException {
        try {
            Constructor constructor = enumType.getDeclaredConstructor(new Class[]{
                stringClass == null ? (stringClass = loadClass("java.lang.String"))
                        : stringClass});
            constructor.setAccessible(true);
            return constructor.newInstance(new Object[]{enumValue});
        } catch (Exception e) {
            throw new ResponseParserException(
                    "Unable to create enum type '" + enumType + "'"
                            + " with value '" + enumValue + "',"
                            + " details: " + e.getMessage());
        }
    }

    /**
     * Sets primitive field in the object. If the field is of primitive type
     * then the field primitive type will be corrected by the field type, e.g.
     * if the field is long and the integer value provided to set then it'll be
     * converted to long.
     */
    private void setPrimitiveField(Object dest, Field field, Class fieldType,
            Object fieldValue) throws ResponseParserException {
        // Conversion errors from toPrimitive propagate as ResponseParserException; only an
        // IllegalAccessException from the reflective set is caught here, and the field then keeps
        // its previous value.
        try {
            field.setAccessible(true);
            field.set(dest, toPrimitive(fieldValue, fieldType));
        } catch (IllegalAccessException e) {}
    }

    /**
     * Every primitive is parsed from the value's toString, so the parsed JSON type need not match
     * the field: a parsed 42 becomes "42" and then Integer 42 for an int field. A fractional 4.5
     * for an int field raises NumberFormatException, an IllegalArgumentException, which is
     * rethrown as ResponseParserException.
     */
    private Object toPrimitive(Object fieldValue, Class targetType)
            throws ResponseParserException {
        Object result = null;
        try {
            // Boolean.valueOf never throws: only "true" in any letter case gives true, so "yes" or
            // 1 yields false. A char field takes the first character through toCharacter.
            if (targetType.equals(int.class))
                result = Integer.valueOf(fieldValue.toString());
            else if (targetType.equals(short.class))
                result = Short.valueOf(fieldValue.toString());
            else if (targetType.equals(long.class))
                result = Long.valueOf(fieldValue.toString());
            else if (targetType.equals(double.class))
                result = Double.valueOf(fieldValue.toString());
            else if (targetType.equals(float.class))
                result = Float.valueOf(fieldValue.toString());
            else if (targetType.equals(boolean.class))
                result = Boolean.valueOf(fieldValue.toString());
            else if (targetType.equals(byte.class))
                result = Byte.valueOf(fieldValue.toString());
            else if (targetType.equals(char.class))
                result = toCharacter(fieldValue);
        } catch (IllegalArgumentException e) {
            throw new ResponseParserException("Conversion of value "
                    + fieldValue + " to primitive type "
                    + targetType.getName() + " failed. " + "Reason: "
                    + e.getMessage(), e);
        }
        // The result is still null only when targetType is none of the eight primitive types
        // tested above.
        return result;
    }

    /**
     * Works like toPrimitive for the boxed and big number classes and matches the exact declared
     * class, so any other Number type, such as Number itself, leaves the result null. BigInteger
     * and BigDecimal are built from the string form, so "12345678901234567890" keeps every digit
     * in a BigInteger field.
     */
    private Number toNumber(Object fieldValue, Class targetType)
            throws ResponseParserException {
        Number result = null;
        if (fieldValue != null) {
            try {
                if (targetType
                        .equals(integerClass == null ? (integerClass = loadClass("java.lang.Integer"))
                                : integerClass))
                    result = Integer.valueOf(fieldValue.toString());
                else if (targetType
                        .equals(shortClass == null ? (shortClass = loadClass("java.lang.Short"))
                                : shortClass))
                    result = Short.valueOf(fieldValue.toString());
                else if (targetType
                        .equals(longClass == null ? (longClass = loadClass("java.lang.Long"))
                                : longClass))
                    result = Long.valueOf(fieldValue.toString());
                else if (targetType
                        .equals(doubleClass == null ? (doubleClass = loadClass("java.lang.Double"))
                                : doubleClass))
                    result = Double.valueOf(fieldValue.toString());
                else if (targetType
                        .equals(floatClass == null ? (floatClass = loadClass("java.lang.Float"))
                                : floatClass))
                    result = Float.valueOf(fieldValue.toString());
                else if (targetType
                        .equals(byteClass == null ? (byteClass = loadClass("java.lang.Byte"))
                                : byteClass))
                    result = Byte.valueOf(fieldValue.toString());
                else if (targetType.equals(bigIntegerClass == null ? (bigIntegerClass = loadClass("java.math.BigInteger"))
                        : bigIntegerClass))
                    result = new BigInteger(fieldValue.toString());
                else if (targetType.equals(bigDecimalClass == null ? (bigDecimalClass = loadClass("java.math.BigDecimal"))
                        : bigDecimalClass))
                    result = new BigDecimal(fieldValue.toString());
            } catch (IllegalArgumentException e) {
                throw new ResponseParserException("Conversion of value "
                        + fieldValue + " to number type " + targetType.getName()
                        + " failed. " + "Reason: " + e.getMessage(), e);
            }
        }
        return result;
    }

    /**
     * A null becomes false, and any string other than a case-insensitive "true" also becomes
     * false; this never throws.
     */
    private Boolean toBoolean(Object fieldValue) {
        return Boolean.valueOf(fieldValue != null ? fieldValue.toString()
                : "false");
    }

    private Character toCharacter(Object fieldValue)
            throws ResponseParserException {
        // The empty string is rejected up front because charAt(0) would fail on it; a longer value
        // keeps only its first character, so "abc" gives 'a'.
        if ("".equals(fieldValue))
            throw new ResponseParserException(
                    "Cannot convert empty string to Character type");
        return new Character(fieldValue.toString().charAt(0));
    }

    /**
     * Needs a List value, and the component type picks the path: an int[] field goes through
     * convertPrimitiveListItems, while a String[] or bean array goes through convertListItems. A
     * null value gives a null array and any other value throws.
     */
    private Object toArray(Object fieldValue, Class arrayType)
            throws ResponseParserException {
        if (fieldValue instanceof List) {
            List data = (List) fieldValue;
            Object convertedList;
            if (arrayType.getComponentType().isPrimitive())
                convertedList = convertPrimitiveListItems(data, arrayType
                        .getComponentType());
            else
                convertedList = convertListItems(data, arrayType
                        .getComponentType());
            return convertedList;
        } else if (fieldValue != null)
            throw new ResponseParserException("Invalid parsed data type "
                    + fieldValue.getClass().getName() + "(List expected).");

        return null;
    }

    /**
     * Both callers reach this only after checking that the value is a Map, so the cast holds here.
     */
    private Object toTypedMap(Object fieldValue, Class mapType)
            throws ResponseParserException {
        Map data = (Map) fieldValue;
        return convertTypedMapItems(data, mapType);
    }

    /**
     * Instantiates the declared map class itself, so a TypedMap field needs a concrete type with a
     * no-argument constructor; getItemType on that new instance says what each value is converted
     * to.
     */
    private Map convertTypedMapItems(Map data, Class mapType)
            throws ResponseParserException {
        TypedMap result = (TypedMap) newMap(mapType);
        final Iterator iterator = data.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            final Object key = entry.getKey();
            final Object item = entry.getValue();
            final Class itemType = result.getItemType();
            // A Map value becomes one bean of the item type, a List becomes an ArrayList of such
            // beans, and a String goes to the item type's one-String constructor.
            if (item instanceof Map) {
                Object bean = toBean(itemType, (Map) item);
                result.put(key, bean);
            } else if (item instanceof List) {
                List itemCollection = (List) item;
                int size = itemCollection.size();
                List list = new ArrayList(size);
                // Null elements are skipped rather than stored, so a list of map, null, map gives
                // an ArrayList of two beans; any element that is neither null nor a Map throws.
                for (int i = 0; i < size; i++) {
                    if (itemCollection.get(i) instanceof Map)
                        list.add(toBean(itemType, (Map) itemCollection.get(i)));
                    else if (itemCollection.get(i) != null)
                        throw new ResponseParserException(
                                "Invalid parsed data type "
                                        + itemCollection.get(i).getClass().getName()
                                        + "(Map expected).");
                }
                result.put(key, list);
            } else if (item != null) {
                if (item instanceof String) {
                    result.put(key, newEnumObject(itemType, (String) item));
                } else {
                    throw new ResponseParserException("Invalid parsed data type "
                            + item.getClass().getName()
                            + "(Map or String enum value expected).");
                }
            }
        }
        return result;
    }

    /**
     * Both instantiation failures carry the map class name and the original exception as cause.
     */
    private Map newMap(Class declaredMapType) throws ResponseParserException {
        try {
            Map result = (Map) declaredMapType.newInstance();
            return result;
        } catch (InstantiationException e) {
            throw new ResponseParserException(
                    "Cannot create map instance: " + declaredMapType.getName(),
                    e);
        } catch (IllegalAccessException e) {
            throw new ResponseParserException(
                    "Cannot create map instance: " + declaredMapType.getName(),
                    e);
        }
    }

    /**
     * Produces an array of the component type as long as the list; the index i moves once per item
     * in every branch, null items included, so each converted value stays at its source position.
     */
    private Object[] convertListItems(List list, Class targetType)
            throws ResponseParserException {
        Object[] result = (Object[]) java.lang.reflect.Array.newInstance(
                targetType, list.size());
        final Iterator iterator = list.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            final Object item = iterator.next();
            // Nested lists such as [[1,2],[3]] for an int[][] field recurse through toArray once
            // per dimension, ending in convertPrimitiveListItems for the innermost level.
            if (targetType.isArray()) {
                result[i++] = toArray(item, targetType);
            } else if ((stringClass == null ? (stringClass = loadClass("java.lang.String"))
                    : stringClass).isAssignableFrom(targetType))
                result[i++] = item;
            else if ((dateClass == null ? (dateClass = loadClass("java.util.Date"))
                    : dateClass).isAssignableFrom(targetType))
                result[i++] = toDate(item);
            else if ((numberClass == null ? (numberClass = loadClass("java.lang.Number"))
                    : numberClass).isAssignableFrom(targetType))
                result[i++] = toNumber(item, targetType);
            else if ((booleanClass == null ? (booleanClass = loadClass("java.lang.Boolean"))
                    : booleanClass).isAssignableFrom(targetType))
                result[i++] = toBoolean(item);
            else if ((characterClass == null ? (characterClass = loadClass("java.lang.Character"))
                    : characterClass).isAssignableFrom(targetType))
                result[i++] = toCharacter(item);
            else
                if ((typedMapClass == null ? (typedMapClass = loadClass("com.bridalio.http.client.parser.TypedMap"))
                        : typedMapClass).isAssignableFrom(targetType) && item instanceof Map) {
                    result[i++] = toTypedMap(item, targetType);
                } else if (item instanceof Map) {
                    // Map items with no more specific match become nested beans through toBean,
                    // which recurses into convertObject.
                    Object bean = toBean(targetType, (Map) item);
                    result[i++] = bean;
                } else if (item != null)
                    throw new ResponseParserException("Invalid parsed data type "
                            + item.getClass().getName() + "(Map expected).");
                else
                    i++;
        }
        return result;
    }

    /**
     * The array length comes from the list size and each element goes through toPrimitive, so
     * ["1","2"] for an int[] field gives {1, 2}; the first element that fails to convert throws
     * and ends the conversion.
     */
    private Object convertPrimitiveListItems(List list, Class targetType)
            throws ResponseParserException {
        Object result = java.lang.reflect.Array.newInstance(targetType, list
                .size());
        final Iterator iterator = list.iterator();
        for (int i = 0; i < list.size(); i++)
            java.lang.reflect.Array.set(result, i, toPrimitive(iterator.next(),
                    targetType));
        return result;
    }

    /**
     * The same two steps as asBean but for any class, used for nested objects, array items and
     * typed-map values.
     */
    private Object toBean(Class targetType, Map data)
            throws ResponseParserException {
        Object bean = newObject(targetType);
        convertObject(data, bean);
        return bean;
    }

    /**
     * Accepts any object through its string form and rejects null with its own message before
     * parsing.
     */
    Date toDate(Object date) throws ResponseParserException {
        try {
            if (date == null)
                throw new ResponseParserException(
                        "Cannot convert null to Date type");
            // A new SimpleDateFormat is made on each call, so no format, which is not thread-safe,
            // is shared between threads. The pattern requires milliseconds and an RFC 822 zone, so
            // "2003-07-14T12:23:34.659+0000" parses, while a value without the ".SSS" part fails
            // and is rethrown as ResponseParserException.
            DateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            Date result = dateFormat
                    .parse(normalizeDateString(date.toString()));
            return result;
        } catch (java.text.ParseException e) {
            throw new ResponseParserException("Conversion of date " + date
                    + " failed.", e);
        }
    }

    /**
     * Drops a colon in the third-from-last position so an ISO offset fits the Z pattern letter:
     * for the 29-character "2003-07-14T12:23:34.659+00:00" colonPos is 26, and joining characters
     * 0 to 25 with 27 to 28 gives "...659+0000". Strings shorter than three characters or without
     * that colon come back unchanged, and the length test runs first so charAt stays in range.
     */
    private String normalizeDateString(String date) {
        String result = date;
        int colonPos = date.length() - 3;
        //convert 2003-07-14T12:23:34.659+00:00 to 2003-07-14T12:23:34.659+0000
        if (date.length() >= 3 && date.charAt(date.length() - 3) == ':')
            result = new StringBuffer().append(date.substring(0, colonPos))
                    .append(date.substring(colonPos + 1, date.length()))
                    .toString();
        return result;
    }

    /**
     * Makes private fields writable before setting them; an IllegalAccessException is caught and
     * the field keeps its previous value.
     */
    private void setField(Object obj, Field field, Object fieldValue) {
        try {
            field.setAccessible(true);
            field.set(obj, fieldValue);
        } catch (IllegalAccessException e) {}
    }

    /**
     * Walks from the given class up to Object and lists each class's declared fields, subclass
     * fields first; static fields are included, and a field hidden by a subclass field of the same
     * name appears twice, so both are filled from the same key.
     */
    private Field[] getAllClassFields(Class clazz) {
        List fieldList = new LinkedList();
        Class c = clazz;
        do {
            Field[] classFields = c.getDeclaredFields();
            fieldList.addAll(Arrays.asList(classFields));
            c = c.getSuperclass();
        } while (c != null);

        Field[] result = new Field[fieldList.size()];
        return (Field[]) fieldList.toArray(result);
    }

    // Lazily loaded class references used for the type checks above
    static Class stringClass;
    /**
     * Shared by all instances and filled on first use; loadClass returns the same Class object for
     * a given name, so two threads filling one cache at once only repeat the lookup.
     */
    static Class dateClass;
    static Class numberClass;
    static Class booleanClass;
    static Class characterClass;
    static Class typedMapClass;
    static Class integerClass;
    static Class shortClass;
    static Class longClass;
    static Class doubleClass;
    static Class floatClass;
    static Class byteClass;
    static Class bigIntegerClass;
    static Class bigDecimalClass;

    /**
     * Looks up a class by name; a missing class becomes a NoClassDefFoundError carrying the
     * ClassNotFoundException as its cause, an Error that is not a ResponseParserException and so
     * passes through the converter's own error handling.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
