/*
 * Finds fields by name among reflected Field objects and assigns a string value to a named field,
 * converting it to the field's type. setFieldValue writes public fields directly and reaches
 * others through a public setter named "set" plus the capitalized field name. Only String, double,
 * int and float fields are handled, and fields of other types are left unchanged.
 */
package app.util;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 反射工具类 
 *
 */
public class ReflectUtils {
	private ReflectUtils() {
    }
    public static Field findDeclaredField(Class<?> clazz, String fieldName) {
        if (clazz == null || TextUtils.isEmpty(fieldName)) {
            throw new IllegalArgumentException("params is illegal");
        }
        // getDeclaredFields returns only fields declared on this class, not inherited ones; a
        // class with no fields makes findFieldByName throw instead of returning null.
        Field[] fields = clazz.getDeclaredFields();
        return findFieldByName(fields, fieldName);
    }
    public static Field findFieldByName(Field[] fieldArray, String targetFieldName) {
        if (fieldArray == null || fieldArray.length == 0 || TextUtils.isEmpty(targetFieldName)) {
            throw new IllegalArgumentException("params is illegal");
        }
        for (Field field : fieldArray) {
            if (targetFieldName.equals(field.getName())) {
                return field;
            }
        }
        // No field has that exact, case-sensitive name.
        return null;
    }
    /** 首字母转大写 */
    private static String capitalizeFirst(String str) throws Exception {
        byte[] items = str.getBytes();
        // Shifts the first byte from lower to upper case by subtracting 'a' and adding 'A', e.g.
        // "price" becomes "Price", which gives the setter name setPrice.
        items[0] = (byte) ((char) items[0] - 'a' + 'A');
        return new String(items);
    }
    /**
     * 根据字段名判断是否匹配
     */
    public static boolean matchesName(Field f, String name) {
        if (f == null || TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("params is illegal");
        }
        if (name.equals(f.getName())) {
            return true;
        }
        return false;
    }
    /**
     *
     * @param obj     实例
     * @param f       字段
     * @param name    字段名
     * @param value   字段的值
     */
    public static <T> void setFieldValue(T obj, Field f, String name, String value) {
        // Does nothing when name differs from the field's name, so callers can pass every field
        // and let this pick the match.
        if (name.equals(f.getName())) {
            Class<?> type = f.getType();
            int mod = f.getModifiers();
            // Class.toString gives "class java.lang.String" for class types but only the bare
            // keyword, such as "double", for primitives, which is what the cases match.
            String className = type.toString();
            try {
                switch (className) {
                    case "class java.lang.String":
                        if (Modifier.isPublic(mod)) {
                            f.set(obj, value);
                        } else {
                            // getMethod finds only public methods, inherited ones included, and
                            // the parameter type must match the field's type exactly.
                            Method setter =
                                obj.getClass()
                                    .getMethod("set" + capitalizeFirst(name), String.class);
                            setter.invoke(obj, value);
                        }
                        break;
                    case "double":
                        if (Modifier.isPublic(mod)) {
                            // Double.valueOf on a non-numeric string throws NumberFormatException,
                            // which is caught below like the other failures.
                            f.setDouble(obj, Double.valueOf(value));
                        } else {
                            Method setter =
                                obj.getClass()
                                    .getMethod("set" + capitalizeFirst(name), double.class);
                            setter.invoke(obj, Double.valueOf(value));
                        }
                        break;
                    case "int":
                        if (Modifier.isPublic(mod)) {
                            f.setInt(obj, Integer.valueOf(value));
                        } else {
                            Method setter =
                                obj.getClass().getMethod("set" + capitalizeFirst(name), int.class);
                            setter.invoke(obj, Integer.valueOf(value));
                        }
                        break;
                    case "float":
                        if (Modifier.isPublic(mod)) {
                            f.setFloat(obj, Float.valueOf(value));
                        } else {
                            Method setter =
                                obj.getClass()
                                    .getMethod("set" + capitalizeFirst(name), float.class);
                            setter.invoke(obj, Float.valueOf(value));
                        }
                        break;
                }
            } catch (NoSuchMethodException e) {
                // Every failure, such as a missing setter or an unparsable number, is printed and
                // swallowed, leaving the field unchanged.
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
